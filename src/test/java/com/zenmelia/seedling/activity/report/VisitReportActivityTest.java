/*
 * Opens the inspection report as the boss, sets the year 2023 on the year-only wheel and checks
 * per-customer counts for the quarters ticked. The sign records straddle quarter edges: 04-03 and
 * 06-30 fall inside the second quarter and 07-01 opens the third. Moving any of these dates
 * changes which quarter counts it.
 */
package com.zenmelia.seedling.activity.report;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.management.PollingListActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** Inspections planned and quick visits made per customer in the chosen quarters of a year. */
public class VisitReportActivityTest extends ReportTest {

    @Test
    public void theQuartersChosenCountEachCustomersVisits() {
        sign("visitdetails", 2, 1, "2023-05-10 10:00", null, null);
        // The tids of the two second-quarter quick visits are kept to check the details link.
        String first = sign("quickVisitdetails", 2, 1, "2023-04-03 10:00:00", null, null).get("tid").getAsString();
        String second = sign("quickVisitdetails", 2, 1, "2023-06-30 10:00:00", null, null).get("tid").getAsString();
        sign("quickVisitdetails", 2, 2, "2023-07-01 10:00:00", null, null);
        Activity screen = open("inspection");
        assertEquals(VisitReportActivity.class, screen.getClass());
        // A single number turns only the year wheel.
        turnTo(screen, R.id.startDate, "2023");
        click(screen, R.id.btnSave);
        assertEquals("请选择季度", ShadowToast.getTextOfLatestToast());

        ((CheckBox) screen.findViewById(R.id.cb_quarter_2)).setChecked(true);
        // Ticking a box does not query by itself. Each save runs the query for all the quarters
        // ticked.
        click(screen, R.id.btnSave);
        ListView list = screen.findViewById(R.id.list);
        // In the second quarter only 绿地中心 has records. Its visit on 05-10 gives 1次 in tvDate, and
        // the quick visits on 04-03 and 06-30 give 2次 in tvTime.
        AppHost.waitFor(() -> column(list, R.id.cName).equals(Arrays.asList("绿地中心")));
        assertEquals(Arrays.asList("1次"), column(list, R.id.tvDate));
        assertEquals(Arrays.asList("2次"), column(list, R.id.tvTime));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvDetails).performClick();
        Intent details = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PollingListActivity.class.getName(), details.getComponent().getClassName());
        // Tapping details starts PollingListActivity with the quarter's quick-visit tids joined by
        // commas in record order.
        assertEquals(first + "," + second, details.getStringExtra("tids"));

        ((CheckBox) screen.findViewById(R.id.cb_quarter_3)).setChecked(true);
        click(screen, R.id.btnSave);
        // With the third quarter added, 华联商厦's quick visit on 07-01 brings a second row.
        AppHost.waitFor(() -> column(list, R.id.cName).equals(Arrays.asList("绿地中心", "华联商厦")));
    }
}
