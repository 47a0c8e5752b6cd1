/*
 * Tests that a name search narrows the boss's equipment list and that the one row found can be
 * allotted to a customer. The list starts with two seeded rows, and searching "剪" leaves one.
 * Choosing 阳光酒店 and allotting 2 lowers that item's stock in both the list and the store, and adds
 * an allotment record under that customer.
 */
package com.zenmelia.seedling.activity.matter;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;

import java.util.Arrays;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** Equipment is allotted to a customer out of the stock, found by its name. */
public class EquipmentListActivityTest extends AppTest {

    @Test
    public void equipmentFoundByNameGoesToACustomer() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        EquipmentListActivity list = (EquipmentListActivity) WarehouseSteps.openMenu(home, "equipment");
        MatterSteps.waitForRows(list, 2);
        // The search runs only on the tv_search tap; the wait for one row is what shows the filter
        // took effect.
        type(list, R.id.et_map_search, "剪");
        click(list, R.id.tv_search);
        MatterSteps.waitForRows(list, 1);
        assertEquals(Arrays.asList("修枝剪|8寸|立即调拨|6把"), MatterSteps.rows(list));

        click(list, R.id.tv_select_client);
        WarehouseSteps.pickCustomer(list, "阳光酒店");
        MatterSteps.amount(MatterSteps.row(list, 0), "2");
        MatterSteps.row(list, 0).findViewById(R.id.tv_operate).performClick();
        idle();
        MatterSteps.confirm(list);
        assertEquals("调拨成功", toast());
        // 6 − 2 = 4 把, matched against the whole list so no other row reappears.
        AppHost.waitFor(() -> MatterSteps.rows(list).equals(Arrays.asList("修枝剪|8寸|立即调拨|4把")));
        // 阳光酒店 is customerId 3; the record names equipment 671 and the number 2.
        JsonObject allot = server.store.where("equipmentAllots", "customerId", "3").get(0);
        assertEquals("671", allot.get("equipmentId").getAsString());
        assertEquals(2, allot.get("number").getAsInt());
        assertEquals(4, server.store.first("equipments", "id", "671").get("quantity").getAsInt());
    }
}
