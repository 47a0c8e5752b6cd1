/*
 * Tests allotting consumables from the boss's consumables list, both a working allotment and the
 * ways one is refused. open logs in, opens the menu and waits for the three seeded rows. stock
 * reads a consumable's live row in the server's store, so a test can both check it and change it.
 * A row reads as name|spec|action|amount through MatterSteps.rows, and an allotment is always a
 * customer, an amount typed in a row, that row's operate button, then the confirmation dialog.
 */
package com.zenmelia.seedling.activity.matter;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Consumables are allotted to a customer out of the stock. */
public class ConsumableListActivityTest extends AppTest {

    /**
     * Waits for all three rows, because rows fill in later and a lookup by position before then
     * finds no view holder.
     */
    private ConsumableListActivity open() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        ConsumableListActivity list = (ConsumableListActivity) WarehouseSteps.openMenu(home, "consumables");
        MatterSteps.waitForRows(list, 3);
        return list;
    }

    /**
     * Returns the store's own object, so a change made to it is seen by the server's next answer.
     */
    private JsonObject stock(String id) {
        return server.store.first("consumables", "id", id);
    }

    @Test
    public void consumablesGoToACustomerOutOfTheStock() {
        ConsumableListActivity list = open();
        assertEquals(Arrays.asList("营养液|500ml|立即调拨|50瓶", "缓释肥|1kg|立即调拨|30袋", "杀虫剂|250ml|立即调拨|12瓶"),
                MatterSteps.rows(list));
        click(list, R.id.tv_select_client);
        WarehouseSteps.pickCustomer(list, "华联商厦");
        // 4 is taken from row 0, 营养液, which shows 50 in stock.
        MatterSteps.amount(MatterSteps.row(list, 0), "4");
        MatterSteps.row(list, 0).findViewById(R.id.tv_operate).performClick();
        idle();
        MatterSteps.confirm(list);
        assertEquals("调拨成功", toast());
        // After the refresh, stock is 50 − 4 = 46, both in the list text and in consumable 660's
        // stored quantity.
        stubserver.AppHost.waitFor(() -> MatterSteps.rows(list).get(0).endsWith("|46瓶"));
        assertEquals(46, stock("660").get("quantity").getAsInt());
        // The allotment is filed under customerId 2 (华联商厦), with the consumable id, the number 4
        // and the logged-in boss's name.
        JsonObject allot = server.store.where("consumablesAllots", "customerId", "2").get(0);
        assertEquals("660", allot.get("consumablesId").getAsString());
        assertEquals(4, allot.get("number").getAsInt());
        assertEquals("王立", allot.get("empName").getAsString());
    }

    /** No customer, no amount, more than the stock shows, more than the stock holds by now: nothing is allotted. */
    @Test
    public void anAllotmentNeedsACustomerAndAnAmountWithinTheStock() {
        ConsumableListActivity list = open();
        // Row 2 is 杀虫剂 with 12 in stock; with no customer chosen, the refusal comes only after the
        // dialog is confirmed.
        MatterSteps.amount(MatterSteps.row(list, 2), "3");
        MatterSteps.row(list, 2).findViewById(R.id.tv_operate).performClick();
        idle();
        MatterSteps.confirm(list);
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());

        click(list, R.id.tv_select_client);
        WarehouseSteps.pickCustomer(list, "华联商厦");
        // An amount of 0 is refused at the operate tap itself, before any dialog, so nothing is
        // confirmed here.
        MatterSteps.amount(MatterSteps.row(list, 2), "0");
        MatterSteps.row(list, 2).findViewById(R.id.tv_operate).performClick();
        assertEquals("调拨消耗品数量不能为0", ShadowToast.getTextOfLatestToast());

        // Typing 99 is cut back to 12, the stock that the row shows.
        MatterSteps.amount(MatterSteps.row(list, 2), "99");
        assertEquals("12", ((EditText) ((ViewGroup) MatterSteps.row(list, 2).findViewById(R.id.amount_matter)).getChildAt(1)).getText().toString());
        // Stored stock drops to 10 while the row still shows 12, so the server refuses with 库存不足,
        // keeps 10 and files no allotment.
        stock("662").addProperty("quantity", 10);
        MatterSteps.row(list, 2).findViewById(R.id.tv_operate).performClick();
        idle();
        MatterSteps.confirm(list);
        stubserver.AppHost.waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, stock("662").get("quantity").getAsInt());
        assertEquals(0, server.store.where("consumablesAllots", "customerId", "2").size());
    }
}
