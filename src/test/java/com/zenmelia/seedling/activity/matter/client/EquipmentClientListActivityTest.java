/*
 * Tests revoking part of an equipment allotment from a customer's allotment list. Unlike a
 * consumable deletion, a revoke takes back only the typed amount, and the allotment stays until
 * nothing is left. revoke drives one round: amount, operate, confirm, then a wait on both the
 * toast and equipment 670's stock. The test revokes one of two, tries zero, then asks for more
 * than remains.
 */
package com.zenmelia.seedling.activity.matter.client;

import android.view.View;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.matter.EquipmentListActivity;
import com.zenmelia.seedling.activity.matter.MatterSteps;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A customer's equipment; part of an allotment is revoked, unlike a deleted one it stays until none is left. */
public class EquipmentClientListActivityTest extends AppTest {

    /**
     * Waits for both the toast and the stock value, since the toast can show before the store has
     * changed. It clears toasts at the end so that a later wait cannot pass on this round's 删除成功.
     */
    private void revoke(EquipmentClientListActivity allots, String amount, String stock) {
        MatterSteps.amount(MatterSteps.row(allots, 0), amount);
        MatterSteps.row(allots, 0).findViewById(R.id.tv_operate).performClick();
        idle();
        MatterSteps.confirm(allots);
        AppHost.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
                && server.store.first("equipments", "id", "670").get("quantity").getAsString().equals(stock));
        ShadowToast.reset();
    }

    @Test
    public void equipmentIsRevokedPartByPart() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        EquipmentListActivity equipment = (EquipmentListActivity) WarehouseSteps.openMenu(home, "equipment");
        click(equipment, R.id.tv_select_client);
        WarehouseSteps.pickCustomer(equipment, "绿地中心");
        click(equipment, R.id.rightLayout);
        EquipmentClientListActivity allots = (EquipmentClientListActivity) next(equipment);
        MatterSteps.waitForRows(allots, 2);
        // Only the row that the boss allotted carries 撤回; row 1, by another employee, has no
        // action, and its amount box is gone.
        assertEquals(Arrays.asList("喷壶|2024-05-09 10:00:00|2L|2个|王立|撤回", "修枝剪|2024-05-07 11:20:00|8寸|1把|赵新"),
                MatterSteps.rows(allots));
        assertEquals(View.GONE, MatterSteps.row(allots, 1).findViewById(R.id.amount_matter).getVisibility());

        // Revoking 1 of 2 leaves allotment 690 with 1 and raises stock from 10 to 11.
        revoke(allots, "1", "11");
        AppHost.waitFor(() -> MatterSteps.rows(allots).get(0).contains("|1个|"));
        assertEquals(1, server.store.first("equipmentAllots", "tid", "690").get("number").getAsInt());

        // 0 is refused at the operate tap, before any dialog.
        MatterSteps.amount(MatterSteps.row(allots, 0), "0");
        MatterSteps.row(allots, 0).findViewById(R.id.tv_operate).performClick();
        assertEquals("撤回设备数量不能为0", ShadowToast.getTextOfLatestToast());

        // Asking for 5 with only 1 left raises stock just from 11 to 12; the allotment record then
        // disappears and the list drops to one row.
        revoke(allots, "5", "12");
        MatterSteps.waitForRows(allots, 1);
        assertNull(server.store.first("equipmentAllots", "tid", "690"));
    }
}
