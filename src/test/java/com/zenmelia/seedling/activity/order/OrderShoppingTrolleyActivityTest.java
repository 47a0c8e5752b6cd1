/*
 * Tests editing order 400's cart: one more of its first plant, one more of that plant's first
 * material, and a reduction before tax. The plant sits inside the first position's nested list,
 * and its materials open on a screen of their own. submit then btn_save stores the order, and the
 * test reads back the counts and the two prices.
 */
package com.zenmelia.seedling.activity.order;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;

import org.junit.Test;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** An order's cart edited: one more of a plant, one more of its material; updateOrder stores both and the prices. */
public class OrderShoppingTrolleyActivityTest extends OrderSteps {

    @Test
    public void countsAndMaterialsOfAnOrderAreStored() {
        Activity order = open(ordersOfSunHotel(), 0, R.id.list, "发财树");
        click(order, R.id.tv_orderInfo);
        OrderShoppingTrolleyActivity cart = (OrderShoppingTrolleyActivity) next(order);
        AppHost.waitFor(() -> shown(cart.findViewById(R.id.mRecyclerview)).contains("发财树"));
        click(cart, R.id.rightTextView);
        // The plant is row 0 of the nested recyclerView inside the cart's first row, not a row of
        // the outer list.
        View plant = at(at(cart.findViewById(R.id.mRecyclerview), 0).findViewById(R.id.recyclerView), 0);
        // One more plant; the stored itemNum becomes 3.
        plant.findViewById(R.id.iv_add).performClick();
        // parent1 opens the plant's materials; one more of the first gives goodsNum 2.
        plant.findViewById(R.id.parent1).performClick();
        Activity materials = next(cart);
        AppHost.waitFor(() -> shown(materials.findViewById(R.id.mRecyclerview)).contains("发财树"));
        at(materials.findViewById(R.id.mRecyclerview), 0).findViewById(R.id.iv_add).performClick();
        idle();
        type(cart, R.id.ed_sqtzx, "20"); // taken off before tax
        click(cart, R.id.submit);
        // Saving takes two taps, submit and then btn_save.
        click(cart, R.id.btn_save);
        assertEquals("修改成功", toast());
        JsonObject item = server.store.first("orders", "tid", "400").getAsJsonArray("positionList").get(0).getAsJsonObject()
                .getAsJsonArray("itemList").get(0).getAsJsonObject();
        assertEquals("3", Store.text(item, "itemNum"));
        assertEquals("2", Store.text(item.getAsJsonArray("subItemList").get(0).getAsJsonObject(), "goodsNum"));
        // muluPrice is the total before the reduction, 270.00; 270 − 20 = 250, and 6% of 250 is
        // 15, giving 265.00.
        assertEquals("270.00", Store.text(server.store.first("orders", "tid", "400"), "muluPrice"));
        assertEquals("265.00", Store.text(server.store.first("orders", "tid", "400"), "finalPrice")); // 270 - 20 + 6% of 250
    }
}
