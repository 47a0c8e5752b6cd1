/*
 * Walks from quotation 230's info screen to its read-only cart and on to one item's materials,
 * waiting on each screen until a known name shows.
 */
package com.zenmelia.seedling.activity.quotation;

import com.zenmelia.seedling.R;

import org.junit.Test;

/** A quotation's cart, read only, from its view; an item's materials. */
public class QuotionShoppingTrolleyInfoActivityTest extends QuotationTest {

    @Test
    public void theCartAndAnItemsMaterialsAreShown() {
        QuotationListActivity list = openList();
        tapIn(list, "2024-05-06 10:00:00", R.id.parent);
        QuotionInfoActivity info = (QuotionInfoActivity) next(list);
        waitForText(info, "罗汉松·紫砂盆");
        // The info screen is waited on until its items have loaded, so the cart button is tapped
        // with data present.
        click(info, R.id.tv_qd);
        QuotionShoppingTrolleyInfoActivity cart = (QuotionShoppingTrolleyInfoActivity) next(info);
        waitForText(cart, "发财树");
        tapIn(cart, "罗汉松·紫砂盆", R.id.parent);
        QuotionShoppingMaterialListInfoActivity materials = (QuotionShoppingMaterialListInfoActivity) next(cart);
        waitForText(materials, "紫砂盆");
    }
}
