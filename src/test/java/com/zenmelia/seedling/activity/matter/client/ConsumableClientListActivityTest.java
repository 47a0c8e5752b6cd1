/*
 * Tests a customer's consumable allotment list, reached from the consumables list once a customer
 * is chosen. Its rows read name|time|spec|amount|employee|删除. Deleting an allotment that another
 * employee made is refused before any dialog. Deleting the boss's own allotment removes the record
 * whole and returns its amount to stock.
 */
package com.zenmelia.seedling.activity.matter.client;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.matter.ConsumableListActivity;
import com.zenmelia.seedling.activity.matter.MatterSteps;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A customer's consumables; an allotment is deleted whole and its stock comes back, by its own employee only. */
public class ConsumableClientListActivityTest extends AppTest {

    @Test
    public void theEmployeeDeletesTheirOwnAllotmentAndTheStockComesBack() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        ConsumableListActivity consumables = (ConsumableListActivity) WarehouseSteps.openMenu(home, "consumables");
        // Without a chosen customer, rightLayout only shows a toast and opens nothing.
        click(consumables, R.id.rightLayout);
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        click(consumables, R.id.tv_select_client);
        WarehouseSteps.pickCustomer(consumables, "绿地中心");
        click(consumables, R.id.rightLayout);
        ConsumableClientListActivity allots = (ConsumableClientListActivity) next(consumables);
        MatterSteps.waitForRows(allots, 2);
        // The title is built from the chosen customer's name.
        assertEquals("绿地中心的调拨清单", ((android.widget.TextView) allots.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(Arrays.asList("营养液|2024-05-10 09:00:00|500ml|5瓶|王立|删除", "缓释肥|2024-05-08 15:30:00|1kg|2袋|陈明|删除"),
                MatterSteps.rows(allots));

        // Row 1 was allotted by 陈明, not the logged-in boss (王立), so the tap only shows a
        // permission toast and creates no confirmation dialog.
        MatterSteps.row(allots, 1).findViewById(R.id.tv_right_del).performClick();
        idle();
        assertEquals("您无权限操作", ShadowToast.getTextOfLatestToast());
        assertNull(allots.getSupportFragmentManager().findFragmentByTag("enterDialog"));

        // Row 0 is the boss's own allotment, tid 680 for 5 of consumable 660; after deletion the
        // stock goes from 50 to 55 and one row is left.
        MatterSteps.row(allots, 0).findViewById(R.id.tv_right_del).performClick();
        idle();
        MatterSteps.confirm(allots);
        AppHost.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        MatterSteps.waitForRows(allots, 1);
        assertEquals("缓释肥", MatterSteps.rows(allots).get(0).split("\\|")[0]);
        assertNull(server.store.first("consumablesAllots", "tid", "680"));
        assertEquals(55, server.store.first("consumables", "id", "660").get("quantity").getAsInt());
    }
}
