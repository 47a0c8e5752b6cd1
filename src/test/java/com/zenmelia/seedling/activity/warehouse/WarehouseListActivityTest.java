/*
 * Robolectric tests that log in as the boss, launch the warehouse list, replace menu and return
 * screens directly rather than through a menu, and check which activity each tap starts. The stub
 * server's data gives the list screens 20 rows each. Each start is read back from the launching
 * activity's shadow right after its tap, so taps and started activities stay paired one to one.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.ShoppingCartActivity;
import com.zenmelia.seedling.activity.warehouse.botany.MaintainActivity;
import com.zenmelia.seedling.activity.warehouse.botany.SameBotanyReplaceActivity;
import com.zenmelia.seedling.activity.warehouse.botany.VarietiesBotanyReplaceActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The warehouse, replace and return demo screens, which nothing starts, open with their layouts and lead on. */
public class WarehouseListActivityTest extends AppTest {

    /**
     * Returns the class name of the oldest intent this activity has started and not yet handed
     * out, taking it off the shadow's queue, so each call matches the tap just before it.
     */
    private static String started(android.app.Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theWarehouseListsRowsLeadToTheirScreens() {
        logIn(BOSS, PASSWORD);
        WarehouseListActivity warehouses = AppHost.launch(WarehouseListActivity.class);
        RecyclerView rows = warehouses.findViewById(R.id.mRecyclerview);
        assertEquals(20, rows.getAdapter().getItemCount());
        // Row 0 is on screen right after launch, so its view holder exists without scrolling; the
        // three buttons on the row lead to three different screens.
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.tv_maintain).performClick();
        assertEquals(MaintainActivity.class.getName(), started(warehouses));
        row.findViewById(R.id.tv_thesamereplace).performClick();
        assertEquals(SameBotanyReplaceActivity.class.getName(), started(warehouses));
        row.findViewById(R.id.tv_variety_replacement).performClick();
        assertEquals(VarietiesBotanyReplaceActivity.class.getName(), started(warehouses));
        // The title bar's right button leads away from the row actions, to the operations menu.
        click(warehouses, R.id.rightLayout);
        assertEquals(WarehouseOperationActivity.class.getName(), started(warehouses));
    }

    @Test
    public void theReplaceMenuAndTheReturnScreenLeadOn() {
        logIn(BOSS, PASSWORD);
        ReplaceOperationActivity replace = AppHost.launch(ReplaceOperationActivity.class);
        click(replace, R.id.thesamereplaceLayout);
        assertEquals(SameBotanyReplaceActivity.class.getName(), started(replace));
        click(replace, R.id.varietiesReplaceLayout);
        assertEquals(VarietiesBotanyReplaceActivity.class.getName(), started(replace));
        click(replace, R.id.ll_maintain);
        assertEquals(MaintainActivity.class.getName(), started(replace));

        BotanyReturnActivity botanyReturn = AppHost.launch(BotanyReturnActivity.class);
        assertEquals(20, ((RecyclerView) botanyReturn.findViewById(R.id.mRecyclerview)).getAdapter().getItemCount());
        click(botanyReturn, R.id.other_warehouseTextView);
        // Wheel positions start at 0, so position 2 picks the third option, and the screen toasts
        // the picked option's text.
        WarehouseSteps.choose(2);
        assertEquals("仓库3", ShadowToast.getTextOfLatestToast());
        // On the return screen the same title bar button opens the cart instead of the operations
        // menu.
        click(botanyReturn, R.id.rightLayout);
        assertEquals(ShoppingCartActivity.class.getName(), started(botanyReturn));
    }
}
