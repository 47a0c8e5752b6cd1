/*
 * Drives the boss's sales work list: rows for a picked date range with their status, duration and
 * buttons; a new plan for a customer chosen in the customer picker; and opening, editing and
 * summing up existing plans. Each change is checked on screen and in the stub server's sales
 * table. The tests depend on the seeded sales 821 and 822, and on today's date for the new plan.
 */
package com.zenmelia.seedling.activity.management;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.modle.AttendanceVo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My sales work by day, making a plan, its details, editing it and its summary. */
public class SaleManagementActivityTest extends ManagementTest {

    /**
     * Every test begins by logging in as the boss and opening the sales row on the home screen.
     */
    private Activity openMySales() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        return tapHomeRow(home, "销售任务");
    }

    /**
     * Reads a TextView found directly on a screen. The text helper used on rows takes a row view
     * instead.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bossSeesTheSalesOfTheDaysPickedAndTheirButtons() {
        // A sign-out time on sale 822 makes that row show 已完成, and the duration of 1 hour 30
        // minutes ends at this time. Sale 821 has no sign-out and shows an empty status.
        server.store.first("sales", "tid", "822").addProperty("signoutTime", "2024-04-09 16:33:00");
        Activity screen = openMySales();
        assertEquals(SaleManagementActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        pickDay(screen, R.id.startDate, "2024-04-08");
        pickDay(screen, R.id.endDate, "2024-04-09");
        AppHost.waitFor(() -> column(list, R.id.customerName).equals(Arrays.asList("阳光酒店", "绿地中心")));
        assertEquals(Arrays.asList("", "已完成"), column(list, R.id.tv_status));
        assertEquals("工作时长1小时30分钟", ((TextView) rowWith(list, R.id.customerName, "绿地中心").findViewById(R.id.tv_work_time)).getText().toString());

        // The sign button of the unfinished visit, sale 821, opens location attendance with the
        // visit under curingvo and attendanceType 4.
        rowWith(list, R.id.customerName, "阳光酒店").findViewById(R.id.signTextView).performClick();
        Intent sign = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(AttendanceInLocationActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(821, ((AttendanceVo) sign.getSerializableExtra("curingvo")).getTid());
        assertEquals(4, sign.getIntExtra("attendanceType", 0));

        // Resetting makes sure the dialog read below is the one this click opens.
        ShadowDialog.reset();
        click(screen, R.id.right_toRightLayout);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(screen, R.id.right_TwoRightLayout);
        Intent map = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MapSchedulingActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(11390413, map.getIntExtra("type", 0));
    }

    @Test
    public void bossPlansAVisitToACustomerAndItShowsInTodaysList() {
        Activity screen = openMySales();
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        // With no plan today the counter shows zero customers and zero visited. After the save it
        // shows one customer and still zero visited.
        AppHost.waitFor(() -> text(screen, R.id.dataTextView).equals("总客户数：0家 已经拜访：0家"));
        click(screen, R.id.rightLayout);
        Activity planning = next(screen);
        assertEquals(SalesPlanningActivity.class, planning.getClass());
        // Saving before any customer is picked is refused with the enter-company toast.
        click(planning, R.id.tv_save);
        assertEquals("请输入公司名称！", ShadowToast.getTextOfLatestToast());

        click(planning, R.id.et_company_title);
        Activity picker = next(planning);
        assertEquals(ClienteleActivity.class, picker.getClass());
        // Picking a customer fills the contact field from that customer, and the saved plan stores
        // that customer's id, 5.
        pickCustomer(picker, "滨江写字楼");
        assertEquals("吴芳", text(planning, R.id.et_principal_name));
        type(planning, R.id.et_remark, "介绍春节花卉");
        click(planning, R.id.tv_save);
        AppHost.waitFor(planning::isFinishing);

        JsonObject sale = server.store.first("sales", "remark", "介绍春节花卉");
        assertEquals("5", Store.text(sale, "customerId"));
        // employeeId 1 is the boss who made the plan.
        assertEquals("1", Store.text(sale, "employeeId"));
        // The plan is stamped with today's date, which is why it appears in the list shown by
        // default without picking days.
        assertTrue(Store.text(sale, "time").startsWith(LocalDate.now().toString()));
        AppHost.waitFor(() -> column(list, R.id.customerName).equals(Collections.singletonList("滨江写字楼")));
        AppHost.waitFor(() -> text(screen, R.id.dataTextView).equals("总客户数：1家 已经拜访：0家"));
    }

    @Test
    public void aPlanIsReadEditedAndSummedUp() {
        Activity screen = openMySales();
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        pickDay(screen, R.id.startDate, "2024-04-08");
        AppHost.waitFor(() -> rowWith(list, R.id.customerName, "阳光酒店") != null);
        rowWith(list, R.id.customerName, "阳光酒店").findViewById(R.id.parrentLayout).performClick();
        Activity details = next(screen);
        assertEquals(PlanningDetailsActivity.class, details.getClass());
        AppHost.waitFor(() -> text(details, R.id.tv_company_title).equals("阳光酒店"));
        assertEquals("周敏", text(details, R.id.tv_principal_name));
        assertEquals("2024-04-08 11:00", text(details, R.id.tv_visit_time));

        // On the details of unfinished sale 821, the right button opens the planning form filled
        // with the plan, and saving writes the new remark into that same sale.
        click(details, R.id.rightLayout);
        Activity edit = next(details);
        assertEquals(SalesPlanningActivity.class, edit.getClass());
        assertEquals("阳光酒店", text(edit, R.id.et_company_title));
        assertEquals("周敏", text(edit, R.id.et_principal_name));
        type(edit, R.id.et_remark, "改为推荐绿植租摆");
        click(edit, R.id.tv_save);
        AppHost.waitFor(edit::isFinishing);
        assertEquals("改为推荐绿植租摆", Store.text(server.store.first("sales", "tid", "821"), "remark"));

        // Extending the range to the 9th brings in sale 822, the finished one.
        pickDay(screen, R.id.endDate, "2024-04-09");
        AppHost.waitFor(() -> rowWith(list, R.id.customerName, "绿地中心") != null);
        rowWith(list, R.id.customerName, "绿地中心").findViewById(R.id.parrentLayout).performClick();
        Activity done = next(screen);
        AppHost.waitFor(() -> text(done, R.id.tv_company_title).equals("绿地中心"));
        // On a finished plan's details the same right button opens the summary instead of the edit
        // form.
        click(done, R.id.rightLayout);
        Activity summary = next(done);
        assertEquals(SummaryActivity.class, summary.getClass());
        click(summary, R.id.rightLayout);
        // An empty summary is refused, and the text saved afterwards lands in the resultmark field
        // of sale 822.
        assertEquals("请输入小结内容", ShadowToast.getTextOfLatestToast());
        type(summary, R.id.content, "客户同意续约一年");
        click(summary, R.id.rightLayout);
        AppHost.waitFor(summary::isFinishing);
        assertEquals("客户同意续约一年", Store.text(server.store.first("sales", "tid", "822"), "resultmark"));
    }
}
