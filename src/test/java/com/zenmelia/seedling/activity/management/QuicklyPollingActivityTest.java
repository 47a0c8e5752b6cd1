/*
 * Fills in a quick inspection for the customer stored in preferences as the signed-in one, and
 * saves it. The customer is stored before login so the screen can read it when it opens. Each
 * validation refusal is checked on the way. The test removes the customer from the store to make
 * the server refuse the save, puts it back, retries, and then reads the stored visit and item.
 */
package com.zenmelia.seedling.activity.management;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** On a tall screen (the form's fields stack up), a quick inspection at the customer signed in at: an item with its type, place and photo, a grade, and the save. */
@Config(qualifiers = "h1000dp")
public class QuicklyPollingActivityTest extends ManagementTest {

    /**
     * Walks the view tree depth first and collects each NumberPicker in the order it is met, so
     * index 0 is the first wheel in the layout.
     */
    private static void collectPickers(View view, List<NumberPicker> pickers) {
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    @Test
    public void anInspectorReportsAQuickInspectionAndAFailedSaveSaysSo() {
        CustomerVo signedAt = new CustomerVo();
        signedAt.setTid(1);
        signedAt.setName("绿地中心");
        signedAt.setVendorId(1);
        // The key vendordata holds the customer the inspection is made for, and its tid 1 is the
        // customerId the saved visit must carry.
        PreferencesUtil.setPreferences(RuntimeEnvironment.getApplication(), "vendordata", signedAt);
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        Activity screen = tapHomeRow(home, "快捷巡检");
        assertEquals(QuicklyPollingActivity.class, screen.getClass());
        RecyclerView items = screen.findViewById(R.id.recyclerView);
        // Waiting for an adapter keeps the item count reads below from meeting a null adapter.
        AppHost.waitFor(() -> items.getAdapter() != null);
        click(screen, R.id.tv_save_service);
        assertEquals("请添加巡检事项！", ShadowToast.getTextOfLatestToast());
        AppHost.waitFor(() -> {
            click(screen, R.id.add_poling_item);
            return items.getAdapter().getItemCount() == 1;
        });
        assertEquals("病虫害", text(row(items, 0), R.id.selectTextView));

        row(items, 0).findViewById(R.id.tv_position).performClick();
        AlertDialog places = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collectPickers(places.getWindow().getDecorView(), pickers);
        // Index 1 on both wheels picks the second floor entry and its second position. The row
        // then reads 2楼1层会议室, which is stored split into floor and position.
        pickers.get(0).setValue(1);
        pickers.get(1).setValue(1);
        assertEquals("会议室", pickers.get(1).getDisplayedValues()[1]); // the wheel shows the positions' names
        places.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the dialog's result reach the row before the row's text is read.
        idle();
        assertEquals("2楼1层会议室", text(row(items, 0), R.id.tv_position));
        click(screen, R.id.tv_save_service);
        assertEquals("请添加照片！", ShadowToast.getTextOfLatestToast());

        RecyclerView pictures = row(items, 0).findViewById(R.id.itemRecyclerView);
        row(pictures, 0).performClick();
        answerPicture(screen);
        // Clicking start4 sets the grade that the saved visit stores as 5.
        click(screen, R.id.start4);
        type(screen, R.id.et_remark, "绿萝需补光");
        JsonObject customer = server.store.first("customers", "tid", "1");
        // Without the customer row the server refuses with its customer-or-employee message and
        // the screen stays open. The same object is added back so the retry succeeds with every
        // input still filled in.
        server.store.table("customers").remove(customer);
        ShadowToast.reset();
        click(screen, R.id.tv_save_service);
        assertEquals("客户或员工不存在", toast());
        assertFalse(screen.isFinishing());

        server.store.table("customers").add(customer);
        click(screen, R.id.tv_save_service);
        AppHost.waitFor(screen::isFinishing);
        JsonObject visit = server.store.first("quickVisitdetails", "finishRemark", "绿萝需补光");
        assertEquals("1", Store.text(visit, "customerId"));
        assertEquals("5", Store.text(visit, "grade"));
        JsonObject item = server.store.first("visitDetailItems", "visitdetailId", Store.text(visit, "tid"));
        // 833 is the type of the default item shown in the row, and the test never changes it.
        assertEquals("833", Store.text(item, "inspectionTypeId"));
        assertEquals("2楼1层", Store.text(item, "floor"));
        assertEquals("会议室", Store.text(item, "position"));
        assertTrue(new File(server.uploads, Store.text(item, "photorul")).length() > 0);
    }
}
