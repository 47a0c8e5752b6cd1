/*
 * Tests that reach the warehouse operations screen from the home screen's popup and check the
 * start made by each entry on it. Three entries open the same web list screen and differ only in
 * the integer "operation" extra they pass. Three more entries open their own screens, and the add
 * entry opens nothing and toasts instead.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.Intent;
import android.widget.PopupWindow;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.matter.ConsumableListActivity;
import com.zenmelia.seedling.activity.matter.EquipmentListActivity;
import com.zenmelia.seedling.activity.warehouse.botany.MaintainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The after-sales menu of the "+" popup opens the warehouse operations, each with its own operation code. */
public class WarehouseOperationActivityTest extends AppTest {

    /** Taps the popup's fifth slot (增加售后 for an inspector, 售后服务 for a boss) and returns the screen it opens. */
    static android.app.Activity afterSales(HomeActivity home) {
        click(home, R.id.show);
        // The popup is not part of the home screen's view tree, so it is fetched from the
        // application shadow as the latest popup shown.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.menu_layout5).performClick();
        // Lets the click's work finish before next reads the screen that opened.
        idle();
        return next(home);
    }

    private static Intent tap(WarehouseOperationActivity operations, int id) {
        click(operations, id);
        return Shadows.shadowOf(operations).getNextStartedActivity();
    }

    @Test
    public void eachOperationOpensItsScreen() {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        WarehouseOperationActivity operations = (WarehouseOperationActivity) afterSales(home);
        // Each pair is a layout id and the operation code its intent must carry; the read below
        // defaults to 0, so an intent without the extra fails the comparison.
        int[][] webs = {{R.id.returnLayout, 14540237}, {R.id.thesamereplaceLayout, 14540238}, {R.id.varietiesReplaceLayout, 14540239}};
        for (int[] web : webs) {
            Intent intent = tap(operations, web[0]);
            assertEquals(WarehouseWebListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(web[1], intent.getIntExtra("operation", 0));
        }
        assertEquals(MaintainActivity.class.getName(), tap(operations, R.id.ll_Other_Services).getComponent().getClassName());
        assertEquals(ConsumableListActivity.class.getName(), tap(operations, R.id.consumables).getComponent().getClassName());
        assertEquals(EquipmentListActivity.class.getName(), tap(operations, R.id.equipment).getComponent().getClassName());
        // The add entry starts nothing, so the shadow has no next intent and the screen only
        // toasts a message pointing to the iPad.
        assertNull(tap(operations, R.id.add_layout));
        assertEquals("请至iPad端进行增加操作", ShadowToast.getTextOfLatestToast());
    }
}
