/*
 * Opens the visit records from the apps tab as the boss and filters them from a start date. It
 * checks that a row opens PlanningDetailsActivity with its record, that an end date narrows the
 * list, and that the add button starts SalesPlanningActivity. Row helpers come from
 * UseCuringRecordActivityTest.
 */
package com.zenmelia.seedling.activity.use;

import android.app.Activity;
import android.content.Intent;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.management.PlanningDetailsActivity;
import com.zenmelia.seedling.activity.management.SalesPlanningActivity;
import com.zenmelia.seedling.modle.AttendanceVo;

import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.row;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.rows;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.text;
import static org.junit.Assert.assertEquals;

/** The sales visits of a date range, opening a visit's plan, or adding one. */
public class UseSaleRecordActivityTest extends AppTest {

    @Test
    public void theBossReadsHisVisitsOfARangeAndOpensOne() {
        Activity records = UseCuringRecordActivityTest.openMenu(logIn(BOSS, PASSWORD), "visitRecord");
        assertEquals(UseSaleRecordActivity.class, records.getClass());
        UseCuringRecordActivityTest.pickDate(records, R.id.tv_start_time, "2024-05-01");
        AppHost.waitFor(() -> rows(records) == 2);
        assertEquals("阳光酒店", text(row(records, 0), R.id.tv_customer_name));
        assertEquals("星河湾物业", text(row(records, 1), R.id.tv_customer_name));
        // The principal's name is shown with a prefix, so the full label is compared.
        assertEquals("负责人：孙磊", text(row(records, 1), R.id.tv_principal));

        row(records, 1).findViewById(R.id.ll_parent).performClick();
        Intent planning = Shadows.shadowOf(records).getNextStartedActivity();
        assertEquals(PlanningDetailsActivity.class.getName(), planning.getComponent().getClassName());
        // The record travels under the "SALEVO" extra; the visit in row 1 has tid 1.
        assertEquals(1, ((AttendanceVo) planning.getSerializableExtra("SALEVO")).getTid());

        // Adding an end date cuts the two rows down to one.
        UseCuringRecordActivityTest.pickDate(records, R.id.tv_end_time, "2024-05-08");
        AppHost.waitFor(() -> rows(records) == 1);
        // The right-hand title button starts the planning screen for a new visit.
        click(records, R.id.rightLayout);
        assertEquals(SalesPlanningActivity.class.getName(), Shadows.shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }
}
