/*
 * GridLayoutManager subclass that only passes its four constructor arguments to the parent and
 * overrides nothing, so measuring and layout are those of GridLayoutManager.
 */
package com.zenmelia.seedling.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局：RecyclerView 包裹内容时量出全部行的高度(嵌在滚动视图中使用)
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
