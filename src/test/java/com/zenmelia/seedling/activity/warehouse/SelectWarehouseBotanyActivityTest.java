/*
 * Checks that plants ticked on the warehouse plant picker reach a big change, along two paths.
 * From the customer-warehouse menu, confirming starts a new BigChangeEditActivity. From a big
 * change, the picker answers the change already open. tick waits for the picker's three positions,
 * checks the place name at one and ticks all its plants; rows counts the entries a change lists.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.change.BigChangeEditActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.CustomerstorehousePosition;

import org.junit.Test;

import java.util.List;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plants chosen in a customer's warehouse go to a big change. */
public class SelectWarehouseBotanyActivityTest extends AppTest {

    /** Waits for the warehouse's positions and ticks the one at this place in the list. */
    private static void tick(SelectWarehouseBotanyActivity select, int position, String place) {
        RecyclerView rows = select.findViewById(R.id.mRecyclerview);
        // Waiting for exactly three positions keeps the tick from running before the list has
        // loaded.
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        rows.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        // Checking the place name makes a shifted list fail here instead of ticking another
        // position.
        assertEquals(place, ((TextView) row.itemView.findViewById(R.id.tv_position)).getText().toString());
        row.itemView.findViewById(R.id.iv_check_all).performClick();
        idle();
    }

    private static int rows(BigChangeEditActivity change) {
        return ((RecyclerView) change.findViewById(R.id.mRecyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void plantsOfTheWarehouseStartABigChange() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        WarehouseInfoActivity warehouse = (WarehouseInfoActivity) WarehouseSteps.openMenu(home, "customersWarehouse");
        click(warehouse, R.id.tv_customer);
        WarehouseSteps.pickCustomer(warehouse, "绿地中心");
        // The change button is shown only after the picked customer's warehouse has loaded.
        AppHost.waitFor(() -> warehouse.findViewById(R.id.bt_change).isShown());
        click(warehouse, R.id.bt_change);
        SelectWarehouseBotanyActivity select = (SelectWarehouseBotanyActivity) next(warehouse);
        RecyclerView positions = select.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> positions.getAdapter().getItemCount() == 3);
        // Confirming with nothing ticked only shows a toast and starts no screen.
        click(select, R.id.rightTextView);
        assertEquals("请选择需要更换的植物", toast());
        assertNull(shadowOf(select).getNextStartedActivity());

        tick(select, 1, "1楼2层会议室");
        click(select, R.id.rightTextView);
        BigChangeEditActivity change = (BigChangeEditActivity) next(select);
        // The change gets the warehouse id "600" and the ticked positions as a serializable list,
        // read here with an unchecked cast.
        assertEquals("600", change.getIntent().getStringExtra("storehouseId"));
        List<CustomerstorehousePosition> chosen = (List<CustomerstorehousePosition>) change.getIntent().getSerializableExtra("selectCustomerstorehousePositions");
        assertEquals("绿萝组合", chosen.get(0).getItemList().get(0).getName());
        assertEquals("绿地中心", ((TextView) change.findViewById(R.id.tv_customer)).getText().toString());
        assertEquals(1, rows(change));
        // The picker finishes once it has handed the plants on.
        assertTrue(select.isFinishing());
    }

    /** A big change gets the warehouse's plants under the names it waits for: first through the warehouse, then directly. */
    @Test
    public void aBigChangeGetsPlantsThroughTheWarehouseAndThenDirectly() {
        logIn(BOSS, PASSWORD);
        CustomerVo customer = new Gson().fromJson(server.store.first("customers", "tid", "1"), CustomerVo.class);
        // The change is launched directly for customer 1, read from the stub store.
        BigChangeEditActivity change = AppHost.launch(BigChangeEditActivity.class, new Intent().putExtra("CustomerVo", customer));
        click(change, R.id.rl_add);
        WarehouseInfoActivity warehouse = (WarehouseInfoActivity) next(change);
        AppHost.waitFor(() -> warehouse.findViewById(R.id.bt_change).isShown());
        click(warehouse, R.id.bt_change);
        SelectWarehouseBotanyActivity select = (SelectWarehouseBotanyActivity) next(warehouse);
        tick(select, 0, "1楼2层前台");
        click(select, R.id.rightTextView);
        // Here confirming starts BigChangeEditActivity with CLEAR_TOP and SINGLE_TOP, which lets
        // the change already running take the result instead of a new one; that change already
        // lists 1 row.
        Intent back = shadowOf(select).getNextStartedActivity();
        assertEquals(BigChangeEditActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertEquals(1, rows(change));

        // The second add goes straight to the picker, which is told so by ifChange "true".
        click(change, R.id.rl_add);
        select = (SelectWarehouseBotanyActivity) next(change);
        assertEquals("true", select.getIntent().getStringExtra("ifChange"));
        tick(select, 2, "2楼5层大厅");
        click(select, R.id.rightTextView);
        // This time the picker starts nothing and just finishes, and the open change now lists 2
        // rows.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertTrue(select.isFinishing());
        assertEquals(2, rows(change));
    }
}
