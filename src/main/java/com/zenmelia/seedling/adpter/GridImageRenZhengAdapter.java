package com.zenmelia.seedling.adpter;

import android.content.Context;

/**
 * Picture grid of the authentication, avatar and customer-file screens; the same grid as
 * GridImageSignAdapter, whose onAddPicClickListener these screens implement.
 */
public class GridImageRenZhengAdapter extends GridImageSignAdapter {

    public GridImageRenZhengAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }
}
