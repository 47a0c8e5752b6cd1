package com.zenmelia.seedling.adpter;

import android.content.Context;

/**
 * Goods lines inside one group of the quotation-entry screen, reached from the shopping cart: the
 * cart's own item rows, shown without the amount control.
 */
public class QuotationEnterItemAdapter extends ShoppingCartItemAdapter {

    public QuotationEnterItemAdapter(Context context) {
        super(context, false);
    }
}
