/*
 * Tests the two order detail screens reached from 阳光酒店's order list. Row 0 is an order by item:
 * its goods show in R.id.list and it has no action on the right. Row 3 is a merged order opened as
 * OrderByTypeInfoActivity. There, the right action, once confirmed, cancels the merge: order 403
 * is removed, and after a resume the list shows its orders again.
 */
package com.zenmelia.seedling.activity.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenmelia.seedling.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;
import stubserver.AppHost;

import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.row;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An order by item and a merged order by type; the merge is cancelled and its orders come back. */
public class OrderInfoActivityTest extends OrderSteps {

    @Test
    public void anOrderShowsItsGoodsAndAMergedOneIsSplit() {
        Activity orders = ordersOfSunHotel();
        Activity byItem = open(orders, 0, R.id.list, "发财树");
        assertTrue(byItem instanceof OrderInfoActivity);
        assertTrue(AppHost.texts(byItem).contains("阳光酒店\n"));
        // An order by item offers no cancel-merge action, so its right control is hidden.
        assertEquals(View.GONE, byItem.findViewById(R.id.rightTextView).getVisibility());

        OrderByTypeInfoActivity merged = (OrderByTypeInfoActivity) open(orders, 3, R.id.mRecyclerview, "兰花");
        assertTrue(AppHost.texts(merged).contains("中小型绿植"));
        // The cancel asks for confirmation first; the next line answers with the positive button.
        click(merged, R.id.rightTextView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("取消订单合并成功", toast());
        assertNull(server.store.first("orders", "tid", "403"));
        // The list reloads only on resume, so the test resumes it by hand; 4 rows becoming 5 shows
        // the merged one split back into its orders.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(orders);
        AppHost.waitFor(() -> rows(orders) == 5);
    }
}
