package com.zenmelia.seedling.activity.order;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.home.EditCuringActivityTest;

import org.junit.Test;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** A plant with a pot added to an order at a floor and position of the customer; the cart shows it. */
public class OrderSearchBotanyActivityTest extends OrderSteps {

    @Test
    public void aPlantInAPotJoinsTheOrderAtItsPlace() {
        Activity order = open(ordersOfSunHotel(), 0, R.id.list, "发财树");
        click(order, R.id.tv_orderInfo);
        OrderShoppingTrolleyActivity cart = (OrderShoppingTrolleyActivity) next(order);
        AppHost.waitFor(() -> shown(cart.findViewById(R.id.mRecyclerview)).contains("发财树"));
        at(cart.findViewById(R.id.mRecyclerview), 0).findViewById(R.id.rl_add).performClick();
        OrderSearchBotanyActivity search = (OrderSearchBotanyActivity) next(cart);
        answered("/mmglpt/m/vendorPrestoreBonsai/findVendorPrestoreBonsaiByFilter", 2); // the first category's lists are in
        click(search, R.id.tv_botany_type);
        EditCuringActivityTest.pick(1); // 绿植
        // both lists it asks for (the category's and its first kind's) are in; the kind is picked again to be sure
        answered("/mmglpt/m/vendorGoods/findGoodsByFilter", 2);
        click(search, R.id.tv_botany_specification);
        EditCuringActivityTest.pick(0); // 大型绿植
        check(search, R.id.mRecyclerview2, "龟背竹");
        click(search, R.id.rightTextView);
        check(search, R.id.mRecyclerview_basin, "紫砂盆");
        click(search, R.id.rightTextView);
        click(search, R.id.save);
        assertEquals("请选择楼层", toast());
        click(search, R.id.tv_floor);
        tap(next(search), "3栋/楼1层");
        click(search, R.id.tv_location);
        tap(next(search), "会所");
        click(search, R.id.iv_add);
        click(search, R.id.save);
        assertEquals("加入订单成功", toast());
        AppHost.waitFor(() -> shown(cart.findViewById(R.id.mRecyclerview)).contains("龟背竹·紫砂盆"));
        JsonObject item = server.store.first("orders", "tid", "400").getAsJsonArray("positionList").get(1).getAsJsonObject()
                .getAsJsonArray("itemList").get(0).getAsJsonObject();
        assertEquals("2", Store.text(item, "itemNum"));
        assertEquals("55.0", Store.text(item, "itemPrice"));
    }
}
