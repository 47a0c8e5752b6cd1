/*
 * Holds the context and selection listener given to its constructor and passes both to a new
 * OptionsPickerView on each build call, so one builder can make several independent pickers.
 */
package com.zenmelia.seedling.view.wheelview;

import android.content.Context;

/**
 * 创建 OptionsPickerView
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener);
    }
}
