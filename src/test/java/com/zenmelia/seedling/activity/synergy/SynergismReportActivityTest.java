/*
 * Creates a report from the home screen's popup, checks that saving without an addressee is
 * refused, then confirms the stored row and how the list and details show it. tapSlot opens the
 * popup from home and is reused by the feedback test. People, photos and field text are handled by
 * the personnel, task and list tests' helpers.
 */
package com.zenmelia.seedling.activity.synergy;

import android.app.Activity;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.warehouse.FeedbackTypeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.synergy.SynergismTaskActivityTest.text;
import static org.junit.Assert.assertEquals;

/** A report from the "+" popup's after-sales entry: to one addressee, with colleagues and a photo. */
public class SynergismReportActivityTest extends AppTest {

    /** Taps the "+" popup's slot (menu_layout1 to 8) and returns the screen it opens. */
    public static Activity tapSlot(HomeActivity home, int slot) {
        // The popup is taken as the latest one the application shadow recorded, so this must run
        // right after the show click, before another popup opens.
        click(home, R.id.show);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // slot is a view id inside the popup's content, not an index.
        popup.getContentView().findViewById(slot).performClick();
        idle();
        return next(home);
    }

    @Test
    public void bossReportsToOneColleagueAndTheReportListsShowIt() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        // Slot 5 opens a type chooser, whose btReport button leads on to the report form.
        FeedbackTypeActivity kinds = (FeedbackTypeActivity) tapSlot(home, R.id.menu_layout5);
        click(kinds, R.id.btReport);
        SynergismReportActivity report = (SynergismReportActivity) next(kinds);
        type(report, R.id.et_title, "五月客户回访汇总");
        CompanyPersonnelActivityTest.pick(report, R.id.tv_company, "陈明");
        type(report, R.id.et_remark, "五家客户均满意");
        click(report, R.id.tv_save);
        // Title, colleague and remark are already filled, so this refusal comes from the missing
        // addressee alone.
        assertEquals("请选择汇报对象", ShadowToast.getTextOfLatestToast());

        click(report, R.id.tv_report_object);
        Activity picker = next(report);
        CompanyPersonnelActivityTest.tap(picker, "陈明", "赵新"); // one addressee: the second tap takes the place of the first
        click(picker, R.id.rightLayout);
        assertEquals("赵新", text(report, R.id.tv_report_object));
        SynergismTaskActivityTest.pickPhoto(report, "visit sheet");
        click(report, R.id.tv_save);
        AppHost.waitFor(report::isFinishing);

        JsonObject saved = server.store.first("teamReports", "title", "五月客户回访汇总");
        // Author and colleague are stored as id text, while the addressee is kept as a nested
        // reportToPerson object with its own name.
        assertEquals("3", Store.text(saved, "reportAuthor"));
        assertEquals("2", Store.text(saved, "employeeIds"));
        assertEquals("赵新", Store.text(saved.getAsJsonObject("reportToPerson"), "name"));

        SynergismActivity list = SynergismActivityTest.open(home);
        click(list, R.id.tv_report);
        // The new report appears in the first section, with the two seeded reports still in the
        // second.
        SynergismActivityTest.waitForSections(list, Collections.singletonList("五月客户回访汇总"), Arrays.asList("四月巡检小结", "四月养护小结"),
                Collections.emptyList());
        SynergismTaskDetailsActivity details = (SynergismTaskDetailsActivity) SynergismActivityTest.tapRow(list, "五月客户回访汇总");
        // Details load after the screen opens, so the addressee label is waited for before the
        // colleague label is read.
        AppHost.waitFor(() -> "汇报对象：赵新".equals(text(details, R.id.tv_report_to)));
        assertEquals("协同人员：陈明", text(details, R.id.tv_persons));
    }
}
