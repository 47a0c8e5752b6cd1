/*
 * Checks the two ways a quotation is priced by category, using QuotationTest's list and navigation
 * helpers. A new quotation by type waits until its category prices have loaded, adds two
 * categories, refuses the same category a second time, and is submitted; the saved row, its
 * process record and the info screen opened from the list all show both categories. A draft priced
 * per position adds one category to a position, refuses it a second time, and is saved, leaving
 * that position with two categories.
 */
package com.zenmelia.seedling.activity.quotation;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;
import com.zenmelia.seedling.modle.QuotaionVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new quotation by type takes category prices, once each, and is submitted with them; its view shows them. */
public class QuotaionByTypeActivityTest extends QuotationTest {

    @Test
    public void categoriesArePricedAndSubmitted() {
        QuotaionByTypeActivity byType = (QuotaionByTypeActivity) newQuotation("阳光酒店", 0, true);
        // The date dialog is captured first so the loop below can tell when the add button shows a
        // different dialog.
        android.app.Dialog date = ShadowAlertDialog.getLatestAlertDialog();
        String tid = ((QuotaionVo) byType.getIntent().getSerializableExtra("quotaionVo")).getTid();
        AppHost.waitFor(() -> { // the category prices are in when the add button shows their picker
            // Each pass taps add again until the newest dialog is no longer the date dialog.
            click(byType, R.id.rightLayout);
            return ShadowAlertDialog.getLatestAlertDialog() != date;
        });
        WarehouseSteps.choose(0);
        click(byType, R.id.rightLayout);
        // Choice 3 adds the category whose name the next line waits for.
        WarehouseSteps.choose(3);
        waitForText(byType, "兰花");
        android.widget.EditText count = byType.findViewById(R.id.ed_count); // cleared, then one more
        count.setText("");
        ((android.view.View) count.getParent()).findViewById(R.id.iv_add).performClick();
        assertEquals("1", count.getText().toString());
        click(byType, R.id.rightLayout);
        // Choosing the same category again brings the toast and adds nothing, which is why
        // typeList holds two entries below.
        WarehouseSteps.choose(3);
        assertEquals("该类型已经存在", toast());
        click(byType, R.id.tv_save);
        assertEquals("报价单新增成功", toast());
        JsonObject saved = server.store.first("quotations", "tid", tid);
        // The saved quotation is committed, has pattern 1, and lists both categories in the order
        // they were added.
        assertEquals("1 1 [大型绿植, 兰花]", saved.get("isCommit").getAsString() + " " + saved.get("pattern").getAsString() + " ["
                + saved.getAsJsonArray("typeList").get(0).getAsJsonObject().get("categoryName").getAsString() + ", "
                + saved.getAsJsonArray("typeList").get(1).getAsJsonObject().get("categoryName").getAsString() + "]");
        // Submitting also writes a process row that points at this quotation by recordId.
        assertEquals("quotation", server.store.first("processes", "recordId", tid).get("kind").getAsString());

        resume(list); // its row shows the saved types
        // The saved bjTime is the text used to find this quotation's row in the list.
        String bjTime = saved.get("bjTime").getAsString();
        waitForText(list, bjTime);
        tapIn(list, bjTime, R.id.parent);
        QuotaionByTypeInfoActivity info = (QuotaionByTypeInfoActivity) next(list);
        waitForText(info, "兰花");
        assertTrue(AppHost.texts(info).contains("大型绿植"));
    }

    @Test
    public void aDraftPerPositionTakesACategoryAndIsSubmitted() {
        QuotationListActivity list = openList();
        // The continue button on the row with this time opens the per-position draft, which is
        // quotation 233 in the store.
        tapIn(list, "2024-05-09 11:00:00", R.id.tv_continue);
        QuotaionTypeOfAddrActivty byPlace = (QuotaionTypeOfAddrActivty) next(list);
        waitForText(byPlace, "会议室");
        tapIn(byPlace, "会议室", R.id.tv_add);
        WarehouseSteps.choose(3);
        waitForText(byPlace, "兰花");
        // Adding the same category to the same position is refused with the same toast as by type.
        tapIn(byPlace, "会议室", R.id.tv_add);
        WarehouseSteps.choose(3);
        assertEquals("该类型已经存在", toast());
        click(byPlace, R.id.tv_save);
        assertEquals("报价单新增成功", toast());
        JsonObject place = server.store.first("quotations", "tid", "233").getAsJsonArray("positionList").get(0).getAsJsonObject();
        // The position ends with two categories, and the second is the one just added, so the
        // draft already had one.
        assertEquals("会议室 2 兰花", place.get("position").getAsString() + " " + place.getAsJsonArray("typeList").size() + " "
                + place.getAsJsonArray("typeList").get(1).getAsJsonObject().get("categoryName").getAsString());
    }
}
