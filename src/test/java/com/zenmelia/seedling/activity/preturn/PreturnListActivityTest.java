/*
 * Enters part of a customer's goods receipt and checks what the server records. The receipt list
 * is opened from the menu, filtered, and its first row opened. On the counts screen a submit with
 * nothing chosen is refused, and so is a count above the one still to enter, before a count of 2
 * is accepted. The store then shows the receipt's status, the item's outstanding count and the
 * stock row, and the receipt screen is resumed so it redraws its new status.
 */
package com.zenmelia.seedling.activity.preturn;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.order.OrderSteps;
import com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest;

import org.junit.Test;

import androidx.test.platform.app.InstrumentationRegistry;
import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.row;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.rows;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.text;
import static org.junit.Assert.assertEquals;

/** A goods receipt of the customer entered in part, a count over the one to enter refused; the warehouse's stock grows. */
public class PreturnListActivityTest extends OrderSteps {

    /** Row i of the list of counts, as it is drawn now. */
    private static View count(Activity screen, int i) {
        // getChildAt counts the rows as drawn, not adapter positions, so the list is fetched and
        // checked again on each call.
        ListView list = screen.findViewById(R.id.list);
        shown(list);
        return list.getChildAt(i);
    }

    @Test
    public void aReceiptIsEnteredInPart() {
        Activity entries = UseCuringRecordActivityTest.openMenu(logIn(BOSS, PASSWORD), "godownEntry");
        filter(entries, "2");
        // The filter leaves two receipts, and the second is already entered, so the first row is
        // the one to enter.
        AppHost.waitFor(() -> rows(entries) == 2);
        assertEquals("状态：已入库", text(row(entries, 1), R.id.tv_status));
        row(entries, 0).findViewById(R.id.parent).performClick();
        Activity entry = next(entries);
        // The receipt's details load after the server answers, so the test waits for the 7-item,
        // not-entered line.
        AppHost.waitFor(() -> AppHost.texts(entry).contains("物料数量：7\n状态：未入库"));

        click(entry, R.id.rightTextView);
        Activity counts = next(entry);
        click(counts, R.id.tv_select_all); // all come chosen: none now
        click(counts, R.id.rightTextView);
        assertEquals("请选择要入库的组合", toast());
        // After the empty submit is refused, row 0 alone is chosen again.
        count(counts, 0).findViewById(R.id.iv_check).performClick();
        idle();
        ((EditText) count(counts, 0).findViewById(R.id.ed_this_count)).setText("5");
        // Typing 5 into a row with 3 still to enter brings the toast, and the field falls back to
        // 3.
        assertEquals("入库数不能大于应入库数", toast());
        assertEquals("3", ((TextView) count(counts, 0).findViewById(R.id.ed_this_count)).getText().toString());
        ((EditText) count(counts, 0).findViewById(R.id.ed_this_count)).setText("2");
        click(counts, R.id.rightTextView);
        // Entering 2 of the 3 leaves 1 still to enter, which the item's notReceiveTheGoodsNum
        // below shows.
        assertEquals("入库成功", toast());

        JsonObject receipt = server.store.first("godownEntries", "tid", "470");
        assertEquals("1", Store.text(receipt, "godownEntryStatus"));
        assertEquals("1", Store.text(receipt.getAsJsonArray("itemList").get(0).getAsJsonObject(), "notReceiveTheGoodsNum"));
        assertEquals("3", Store.text(server.store.first("storehouseItems", "tid", "614"), "itemNum"));
        // Resuming the receipt screen makes it reload, so it shows the partial entry status.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(entry);
        AppHost.waitFor(() -> AppHost.texts(entry).contains("状态：部分入库"));
    }
}
