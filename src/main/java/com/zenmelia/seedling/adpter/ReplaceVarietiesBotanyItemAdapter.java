package com.zenmelia.seedling.adpter;

import android.content.Context;

import com.zenmelia.seedling.R;

/**
 * Plant lines inside one warehouse group of the replace screen: the three fixed rows of
 * BotanyReturnItemAdapter with the replace screen's row layout.
 */
public class ReplaceVarietiesBotanyItemAdapter extends BotanyReturnItemAdapter {

    public ReplaceVarietiesBotanyItemAdapter(Context context) {
        super(context, R.layout.item_replace_varieties_botany_item);
    }
}
