/*
 * Runs the same-kind and other-kind replacement screens through one shared sequence. Each screen
 * shows 20 rows, turns the other-warehouse picker to a position, toasts the picked option and
 * opens the cart from the title bar.
 */
package com.zenmelia.seedling.activity.warehouse.botany;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.ShoppingCartActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The same-kind and other-kind replacement demos show their lists, pick another warehouse and open the cart. */
public class SameBotanyReplaceActivityTest extends AppTest {

    private static void pickAndOpenTheCart(Activity replace, int option, String picked) {
        assertEquals(20, ((RecyclerView) replace.findViewById(R.id.mRecyclerview)).getAdapter().getItemCount());
        click(replace, R.id.other_warehouseTextView);
        // The wheel position starts at 0, and the toast carries the text of the picked option.
        WarehouseSteps.choose(option);
        assertEquals(picked, ShadowToast.getTextOfLatestToast());
        click(replace, R.id.rightLayout);
        assertEquals(ShoppingCartActivity.class.getName(), Shadows.shadowOf(replace).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bothReplacementsPickAWarehouseAndOpenTheCart() {
        logIn(BOSS, PASSWORD);
        // The two screens offer different option lists, so the same sequence expects a different
        // position and text for each.
        pickAndOpenTheCart(AppHost.launch(SameBotanyReplaceActivity.class), 2, "122");
        pickAndOpenTheCart(AppHost.launch(VarietiesBotanyReplaceActivity.class), 1, "仓库2");
    }
}
