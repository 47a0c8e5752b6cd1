/*
 * Drives the inspection plan form end to end against the test server. One test adds a plan as the
 * inspector through the add-work chooser; the other seeds a plan, reaches it through the boss's
 * inspection records and map details, and edits it. A picker tap here only starts another screen,
 * so each test posts the chosen customer or employee on the default EventBus with the tag the form
 * listens for, then idles so the form's subscriber runs. Results are checked on the rows the store
 * holds as well as on screen.
 */
package com.zenmelia.seedling.activity.home;

import android.app.Activity;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.map.SelectSubordinateActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventObj;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.home.EditCuringActivityTest.TOMORROW;
import static com.zenmelia.seedling.activity.home.EditCuringActivityTest.pick;
import static com.zenmelia.seedling.activity.home.EditCuringActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An inspection plan added from today's work, and one changed from its details on the map. */
public class EditPollingActivityTest extends AppTest {
    /**
     * The three parts of TOMORROW are parsed as year, month and day for the date picker;
     * Integer.parseInt turns a part such as "06" into 6.
     */
    private static final String[] DAY = TOMORROW.split("-");

    @Test
    public void anInspectorPlansAVisit() {
        logIn(INSPECTOR, PASSWORD);
        WorkAddTypeActivity types = AppHost.launch(WorkAddTypeActivity.class);
        click(types, R.id.inspectionLayout);
        // The chooser's inspection row opens the inspection list, and that list's right header
        // button opens the form in add mode.
        Activity polling = next(types);
        click(polling, R.id.rightLayout);
        EditPollingActivity form = (EditPollingActivity) next(polling);
        assertEquals("巡检计划", text(form, R.id.titleTextView));

        click(form, R.id.et_company_title);
        assertEquals(ClienteleActivity.class.getName(), Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The picker screen is only checked as started. The customer it would return is posted
        // directly, built from the store's customer row with tid 5.
        EventBus.getDefault().post(new EventObj<>(new Gson().fromJson(server.store.first("customers", "tid", "5"), CustomerVo.class), "客户列表"));
        idle();
        click(form, R.id.iv_visit_time);
        pick(Integer.parseInt(DAY[0]), Integer.parseInt(DAY[1]), Integer.parseInt(DAY[2]), 9, 15);
        click(form, R.id.tv_save);

        // A successful save also finishes the chooser it was reached from.
        assertEquals("新增巡检任务成功", toast());
        assertTrue(types.isFinishing());
        // The new row is found by its time. Name and customerId come from the picked customer.
        // employeeId 2 is the logged-in inspector, since no employee was picked.
        JsonObject plan = server.store.first("visitdetails", "time", TOMORROW + " 09:15");
        assertEquals("滨江写字楼", Store.text(plan, "name"));
        assertEquals("5", Store.text(plan, "customerId"));
        assertEquals("2", Store.text(plan, "employeeId"));
    }

    @Test
    public void theBossHandsHisPlannedVisitToAnInspector() {
        // The boss's plan is employee 1 at customer 3, dated after the 2024-05-01 start date
        // chosen below. The checks at the end read this same inserted object, so they see the
        // values the form's save writes into the store.
        JsonObject row = new JsonObject();
        row.addProperty("name", "阳光酒店巡检");
        row.addProperty("time", "2024-05-07 10:00");
        row.addProperty("customerId", 3);
        row.addProperty("employeeId", 1);
        row.addProperty("vendorId", 1);
        JsonObject plan = server.store.insert("visitdetails", EditCuringActivityTest.fill(server, row));
        Activity records = UseCuringRecordActivityTest.openMenu(logIn(BOSS, PASSWORD), "inspectionRecords");
        UseCuringRecordActivityTest.pickDate(records, R.id.tv_start_time, "2024-05-01");
        click(records, R.id.rightTextView);
        // The search with the earlier start date yields three rows, and row 1 is the one that
        // opens this plan's details.
        AppHost.waitFor(() -> UseCuringRecordActivityTest.rows(records) == 3);
        UseCuringRecordActivityTest.row(records, 1).findViewById(R.id.ll_parent).performClick();
        PollingDetailsActivity details = (PollingDetailsActivity) next(records);

        AppHost.waitFor(() -> "阳光酒店".equals(text(details, R.id.tv_company_title)));
        // The details map is centred on the customer's coordinates, compared to four decimal
        // places.
        LatLng target = ((MapView) details.findViewById(R.id.mapview)).getMap().getCameraPosition().target;
        assertEquals(31.223, target.latitude, 0.0001);
        assertEquals(121.451, target.longitude, 0.0001);
        click(details, R.id.rightLayout);
        EditPollingActivity form = (EditPollingActivity) next(details);
        assertEquals("编辑巡检计划", text(form, R.id.titleTextView));
        assertEquals("阳光酒店", text(form, R.id.et_company_title));
        click(form, R.id.ll_employee);
        assertEquals(SelectSubordinateActivity.class.getName(), Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Handing the plan over is choosing employee 2, posted with the employee list tag the form
        // listens for.
        EventBus.getDefault().post(new EventObj<>(new Gson().fromJson(server.store.first("employees", "tid", "2"), EmployeeObj.class), "员工列表"));
        idle();
        assertEquals("陈明", text(form, R.id.tv_employee));
        click(form, R.id.iv_visit_time);
        pick(Integer.parseInt(DAY[0]), Integer.parseInt(DAY[1]), Integer.parseInt(DAY[2]), 14, 0);
        click(form, R.id.tv_save);

        // Employee and time change while vendorId keeps its seeded value 1.
        assertEquals("修改巡检任务成功", toast());
        assertEquals(TOMORROW + " 14:00", Store.text(plan, "time"));
        assertEquals("2", Store.text(plan, "employeeId"));
        assertEquals("1", Store.text(plan, "vendorId"));
    }
}
