/*
 * Drives the order-receipt screens as the boss and checks each result on screen and in the stub
 * server's store. The orders list is filtered from a start date. One order is received item by
 * item and another by type, and each receipt ends in receiveInto, which picks the warehouse from
 * the list the receipt opens and accepts the confirmation dialog. item reaches a row of the list
 * nested inside a receipt row. The orders list is then reloaded to show what is still pending.
 * Row, count and text lookups come from UseCuringRecordActivityTest.
 */
package com.zenmelia.seedling.activity.use;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.order.OrderWarehouselistActivity;
import com.zenmelia.seedling.modle.CustmerstorehouseVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.row;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.rows;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.text;
import static org.junit.Assert.assertEquals;

/** Orders awaiting receipt, received item by item (partly) or type by type (in full) into a customer's warehouse. */
public class ConfirmOrderListActivityTest extends AppTest {

    /** Picks the customer's warehouse on the list that the receipt opens, and confirms it. */
    private static void receiveInto(Activity receipt, String warehouse) {
        OrderWarehouselistActivity warehouses = (OrderWarehouselistActivity) next(receipt);
        ListView list = warehouses.findViewById(R.id.list);
        // The warehouse list fills after the screen opens, so this waits for at least one entry;
        // reading getView(0) before that would fail.
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0);
        // Row 0 is built straight from the adapter rather than found among laid-out children, so
        // no scrolling or layout is needed; the tag on its parent view holds the warehouse record
        // the click acts on.
        View first = list.getAdapter().getView(0, null, list);
        // Checking the name first makes a changed warehouse order fail here instead of receiving
        // into another warehouse.
        assertEquals(warehouse, ((CustmerstorehouseVo) first.findViewById(R.id.parent).getTag()).getName());
        first.findViewById(R.id.parent).performClick();
        // Lets the click's work run so the confirmation dialog exists before getLatestDialog reads
        // it.
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否添加到：" + warehouse, ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Item i of the nested list of position p on the receipt by item. */
    private static View item(Activity receipt, int p, int i) {
        RecyclerView items = row(receipt, p).findViewById(R.id.mRecyclerview);
        // Measures the nested list at an exact 1080-pixel width and at most 4000 pixels tall, then
        // lays it out at its measured height. findViewHolderForAdapterPosition only finds laid-out
        // positions, so without this the lookup on the next line can return null.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, items.getMeasuredHeight());
        return items.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void theBossReceivesAnOrderPartlyByItemAndAnotherInFullByType() {
        // Opens the apps-tab entry whose menu method is "confirmReceipt".
        Activity orders = UseCuringRecordActivityTest.openMenu(logIn(BOSS, PASSWORD), "confirmReceipt");
        UseCuringRecordActivityTest.pickDate(orders, R.id.tv_start_time, "2024-05-01");
        // From the start date on there are two orders: row 0 received by item, row 1 by type.
        AppHost.waitFor(() -> rows(orders) == 2);
        assertEquals("绿地中心", text(row(orders, 0), R.id.tv_customer_name));
        assertEquals("待收货", text(row(orders, 0), R.id.tv_status));
        assertEquals("类型", text(row(orders, 1), R.id.tv_type));

        row(orders, 0).findViewById(R.id.parent).performClick();
        Activity byItem = next(orders);
        AppHost.waitFor(() -> rows(byItem) == 1);
        // Item 0 of the first order starts with 4 pending.
        assertEquals("待收货：4", text(item(byItem, 0, 0), R.id.tv_await_count));
        // Confirming before any item is checked only warns with a toast.
        click(byItem, R.id.rightTextView);
        assertEquals("请选择要收货的数量", ShadowToast.getTextOfLatestToast());
        // Checks item 0 and types 2 as its count, then checks item 1 without typing a count.
        item(byItem, 0, 0).findViewById(R.id.iv_check).performClick();
        ((EditText) item(byItem, 0, 0).findViewById(R.id.ed_this_count)).setText("2");
        item(byItem, 0, 1).findViewById(R.id.iv_check).performClick();
        click(byItem, R.id.rightTextView);
        // Clears earlier toasts, so the toast read after receiveInto is the confirmation's.
        ShadowToast.reset();
        receiveInto(byItem, "绿地中心主楼仓库");
        assertEquals("确认收货成功", toast());
        // Order 700 must now carry status 40 and the id of the warehouse picked above.
        JsonObject order = server.store.first("orders", "tid", "700");
        assertEquals("40", Store.text(order, "orderStatus"));
        assertEquals("600", Store.text(order, "storehouseId"));

        // The orders list is still open behind the receipt, so its row 1 can be tapped directly.
        row(orders, 1).findViewById(R.id.parent).performClick();
        Activity byType = next(orders);
        AppHost.waitFor(() -> rows(byType) == 2);
        assertEquals("大型绿植", text(row(byType, 0), R.id.tv_type_name));
        click(byType, R.id.rightTextView);
        click(byType, R.id.tv_save);
        ShadowToast.reset();
        receiveInto(byType, "华联商厦仓库");
        assertEquals("确认收货成功", toast());
        // The order received in full by type ends with status 41, not the 40 of the partial
        // receipt.
        assertEquals("41", Store.text(server.store.first("orders", "tid", "710"), "orderStatus"));

        // Pausing and resuming the orders screen makes it list again. The fully received order
        // drops out, leaving one row.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(orders);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(orders);
        AppHost.waitFor(() -> rows(orders) == 1);
        assertEquals("部分收货", text(row(orders, 0), R.id.tv_status));
        row(orders, 0).findViewById(R.id.parent).performClick();
        Activity rest = next(orders);
        AppHost.waitFor(() -> rows(rest) == 1);
        // 4 pending minus the 2 received leaves 2 on item 0. Item 1, checked with no count typed,
        // has 0 left.
        assertEquals("待收货：2", text(item(rest, 0, 0), R.id.tv_await_count));
        assertEquals("待收货：0", text(item(rest, 0, 1), R.id.tv_await_count));
    }
}
