/*
 * Inflates test_mvvm through data binding, fills an OrderInfo's observable name, age and sex
 * fields, and hands it to the binding as the order. It also holds two static date formats.
 */
package com.zenmelia.seedling.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.databinding.TestMvvmBinding;
import com.zenmelia.seedling.modle.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TestMapActivity extends Activity {
    TestMvvmBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.test_mvvm);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.name.set("张三");
        orderInfo.age.set(28);
        orderInfo.sex.set("男");
        binding.setOrder(orderInfo);
    }

    /**
     * Both formats are shared static instances; SimpleDateFormat is not thread-safe, so concurrent
     * use needs care. WEEK_FORMAT uses the US locale, so weekdays come out as short English names.
     */
    public static final SimpleDateFormat DAY_UI_MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat WEEK_FORMAT = new SimpleDateFormat("EEE", Locale.US);

}
