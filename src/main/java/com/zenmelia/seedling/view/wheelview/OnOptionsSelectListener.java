/*
 * Single-method callback that takes three int positions and a View.
 */
package com.zenmelia.seedling.view.wheelview;

import android.view.View;

/**
 * 选项选择器确定后的回调，参数是三列各自选中的位置
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
