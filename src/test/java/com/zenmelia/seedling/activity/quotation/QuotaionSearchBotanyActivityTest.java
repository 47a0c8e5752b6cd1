/*
 * Continues a long-hire draft on the goods screen: a plant is picked, then its pot, the count is
 * set, and the first save is refused because no floor is chosen. A floor and a position are then
 * added and chosen on their own screens, each of which returns to the goods screen. Joining the
 * draft opens the cart, whose price is the plant's price plus the pot's, and quotation 234 in the
 * store gets a position holding the item with both prices.
 */
package com.zenmelia.seedling.activity.quotation;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A plant is picked with its pot for a new floor and position of the customer (added on the way) and joins
 * the draft, priced for its business (long hire); the cart opens with it.
 */
public class QuotaionSearchBotanyActivityTest extends QuotationTest {

    @Test
    public void aPlantWithItsPotJoinsTheQuotation() {
        // Quotation 234, read at the end, is the draft opened by this time.
        QuotaionSearchBotanyActivity goods = continueDraft(openList(), "2024-05-10 14:00:00");
        click(goods, R.id.tv_botany_type);
        // Choice 1 of the type picker lists the plants, among them the one waited for.
        WarehouseSteps.choose(1);
        waitForText(goods, "龟背竹");
        tapIn(goods, "发财树", R.id.iv_check);
        // With the plant ticked, the right button moves on to the pots.
        click(goods, R.id.rightTextView);
        waitForText(goods, "紫砂盆");
        assertFalse(goods.findViewById(R.id.mRecyclerview2).isShown()); // the pots show instead of the plants
        tapIn(goods, "白色陶瓷盆", R.id.iv_check);
        click(goods, R.id.rightTextView);
        type(goods, R.id.ed_count, "");
        // Clearing the count and pressing plus gives "1", so the item is added once.
        click(goods, R.id.iv_add);
        assertEquals("1", ((android.widget.TextView) goods.findViewById(R.id.ed_count)).getText().toString());
        click(goods, R.id.save);
        assertEquals("请选择楼层", toast());

        click(goods, R.id.tv_floor);
        QuotionFloorActivity floors = (QuotionFloorActivity) next(goods);
        click(floors, R.id.rightLayout);
        QuotionAddFloorActivity floor = (QuotionAddFloorActivity) next(floors);
        // Building 5 and floor 2 show as one row in the floor list and are saved as ridgepole 5
        // and tower 2.
        type(floor, R.id.ed_lou, "5");
        type(floor, R.id.ed_ceng, "2");
        click(floor, R.id.rightTextView);
        assertEquals("新增成功", toast());
        // The floor list is resumed so it reloads and shows the new floor before its row is tapped
        // to choose it.
        resume(floors);
        tapRow(floors, "5栋/楼2层");
        click(goods, R.id.tv_location);
        QuotaionLocationListActivity positions = (QuotaionLocationListActivity) next(goods);
        click(positions, R.id.rightLayout);
        QuotaionAddLocationActivity position = (QuotaionAddLocationActivity) next(positions);
        type(position, R.id.ed_location, "前台");
        click(position, R.id.rightTextView);
        assertEquals("新增成功", toast());
        // The position list is reloaded the same way, and tapping the new position chooses it for
        // the goods screen.
        resume(positions);
        tapRow(positions, "前台");

        click(goods, R.id.rightTextView);
        assertEquals("加入报价单成功", toast());
        QuotionShoppingTrolleyActivity cart = (QuotionShoppingTrolleyActivity) next(goods);
        // The cart's price is polled because it loads from the server: 45 for the plant plus 10
        // for the pot gives 55.00.
        AppHost.waitFor(() -> "￥55.00".equals(((android.widget.TextView) cart.findViewById(R.id.tv_mulujia)).getText().toString()));
        JsonObject place = server.store.first("quotations", "tid", "234").getAsJsonArray("positionList").get(0).getAsJsonObject();
        assertEquals("5/2/前台", place.get("ridgepole").getAsString() + "/" + place.get("tower").getAsString() + "/" + place.get("position").getAsString());
        JsonObject item = place.getAsJsonArray("itemList").get(0).getAsJsonObject();
        assertEquals("发财树 55.0 [45, 10]", item.get("name").getAsString() + " " + item.get("itemPrice").getAsString() + " ["
                + item.getAsJsonArray("subItemList").get(0).getAsJsonObject().get("price").getAsString() + ", "
                + item.getAsJsonArray("subItemList").get(1).getAsJsonObject().get("price").getAsString() + "]");
    }
}
