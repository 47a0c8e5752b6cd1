/*
 * Holds three observable fields for data binding.
 */
package com.zenmelia.seedling.modle;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

/**
 * 数据绑定示例中的订单信息，字段可观察，改动后绑定的视图随之更新
 */
public class OrderInfo {
    /**
     * The fields are final, so the holders are never replaced; change their values through set,
     * for example age.set(3).
     */
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableInt age = new ObservableInt();
    public final ObservableField<String> sex = new ObservableField<>();
}
