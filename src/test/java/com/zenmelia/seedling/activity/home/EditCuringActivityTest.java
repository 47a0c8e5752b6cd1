/*
 * Creates and edits curing plans, starting from the curing screen on WorkAddTypeActivity. The
 * first test fills an empty form and saves a new plan. The second test inserts a plan for today,
 * opens its details and map, changes its time and checks both the store and the details screen.
 * Both tests answer the form's customer and employee pickers with pickCustomerAndEmployee instead
 * of driving those screens, and set date and time with pick. fill builds a store row in the shape
 * the details screen reads.
 */
package com.zenmelia.seedling.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.map.SelectSubordinateActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventObj;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A curing plan made, seen on its map and changed, from the list of today's work. */
public class EditCuringActivityTest extends AppTest {
    /**
     * Tomorrow by the JVM clock in ISO form, so splitting on "-" gives the year, month and day,
     * for example "2024-04-13" gives 2024, 4 and 13.
     */
    static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    /** Picks in the open date (and time) picker: the values of its wheels as shown, then 确定. */
    public static void pick(int... values) {
        // The most recently shown dialog is taken to be the picker.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        ViewGroup layout = (ViewGroup) Shadows.shadowOf(picker).getView();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only the visible NumberPicker children directly under the dialog's view are
            // collected, in layout order, so the values map to the wheels from left to right.
            if (layout.getChildAt(i) instanceof NumberPicker && layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                wheels.add((NumberPicker) layout.getChildAt(i));
            }
        }
        for (int i = 0; i < values.length; i++) {
            // If there are more values than visible wheels, get throws; if there are fewer, the
            // remaining wheels keep their values.
            wheels.get(i).setValue(values[i]);
        }
        // The positive button confirms the pick, and idle lets the form show the result.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The pick of a customer and an employee, as the pickers that the form opens answer it. */
    static void pickCustomerAndEmployee(StubServer server, Activity form, String customerId, String employeeId) {
        click(form, R.id.et_company_title);
        // The form must have started ClienteleActivity; that screen is not run.
        assertEquals(ClienteleActivity.class.getName(), Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The pick is answered on the default EventBus with an EventObj tagged 客户列表, carrying the
        // store's customer row converted to CustomerVo by Gson.
        EventBus.getDefault().post(new EventObj<>(new Gson().fromJson(server.store.first("customers", "tid", customerId), CustomerVo.class), "客户列表"));
        click(form, R.id.ll_employee);
        assertEquals(SelectSubordinateActivity.class.getName(), Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new EventObj<>(new Gson().fromJson(server.store.first("employees", "tid", employeeId), EmployeeObj.class), "员工列表"));
        // idle delivers both events before the form's texts are read.
        idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBossPlansCuringForHisTeamFromTodaysWork() {
        logIn(BOSS, PASSWORD);
        WorkAddTypeActivity types = AppHost.launch(WorkAddTypeActivity.class);
        click(types, R.id.curingLayout);
        Activity curing = next(types);
        click(curing, R.id.rightLayout);
        EditCuringActivity form = (EditCuringActivity) next(curing);

        click(form, R.id.tv_save);
        // Saving an empty form is refused first for the missing company name.
        assertEquals("请输入公司名称！", ShadowToast.getTextOfLatestToast());
        // Customer 4 and employee 3 appear in the form as 星河湾物业 and 赵新.
        pickCustomerAndEmployee(server, form, "4", "3");
        assertEquals("星河湾物业", text(form, R.id.et_company_title));
        assertEquals("赵新", text(form, R.id.tv_employee));
        click(form, R.id.iv_visit_time);
        String[] day = TOMORROW.split("-");
        // Five values go to the year, month, day, hour and minute wheels; 10 and 30 give the shown
        // time 10:30.
        pick(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]), 10, 30);
        assertEquals(TOMORROW + " 10:30", text(form, R.id.tv_visit_time));
        type(form, R.id.et_remark, "会所绿植换盆");
        click(form, R.id.tv_save);

        assertEquals("新增养护任务成功", toast());
        assertTrue(form.isFinishing());
        // A successful save closes the form and also the WorkAddTypeActivity it came from.
        assertTrue(types.isFinishing());
        // The new plan is found by its remark, because no id is known to the test.
        JsonObject plan = server.store.first("conserves", "remark", "会所绿植换盆");
        assertEquals("星河湾物业", Store.text(plan, "name"));
        assertEquals("4", Store.text(plan, "customerId"));
        assertEquals("3", Store.text(plan, "employeeId"));
        assertEquals(TOMORROW + " 10:30", Store.text(plan, "time"));
    }

    @Test
    public void aPlanShowsOnItsMapAndItsChangeReachesTheDetails() {
        JsonObject row = new JsonObject();
        row.addProperty("name", "华联商厦养护");
        // The time is today at 15:00, so the plan appears among today's work.
        row.addProperty("time", LocalDate.now() + " 15:00");
        row.addProperty("customerId", 2);
        row.addProperty("employeeId", 1);
        row.addProperty("remark", "浇水");
        // insert returns the stored row, and after the edit this same object is expected to hold
        // the new time.
        JsonObject plan = server.store.insert("conserves", fill(server, row));
        logIn(BOSS, PASSWORD);
        WorkAddTypeActivity types = AppHost.launch(WorkAddTypeActivity.class);
        click(types, R.id.curingLayout);
        Activity curing = next(types);
        // The wait is for exactly one row, the inserted plan.
        AppHost.waitFor(() -> WorkAddTypeActivityTest.rows(curing) == 1);
        WorkAddTypeActivityTest.row(curing, 0).findViewById(R.id.parrentLayout).performClick();
        CuringDetailsActivity details = (CuringDetailsActivity) next(curing);

        AppHost.waitFor(() -> "华联商厦".equals(text(details, R.id.tv_company_title)));
        assertEquals("上海市黄浦区南京东路353号", text(details, R.id.tv_customer_address));
        LatLng target = ((MapView) details.findViewById(R.id.mapview)).getMap().getCameraPosition().target;
        // The map camera centres on the customer's coordinates, within 0.0001 degrees.
        assertEquals(31.238, target.latitude, 0.0001);
        assertEquals(121.484, target.longitude, 0.0001);

        // rightLayout on the details screen opens the edit form, prefilled with the plan's
        // customer and employee.
        click(details, R.id.rightLayout);
        EditCuringActivity form = (EditCuringActivity) next(details);
        assertEquals("华联商厦", text(form, R.id.et_company_title));
        assertEquals("王立", text(form, R.id.tv_employee));
        click(form, R.id.iv_visit_time);
        String[] day = TOMORROW.split("-");
        pick(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]), 16, 0);
        click(form, R.id.tv_save);

        assertEquals("修改养护任务成功", toast());
        assertEquals(TOMORROW + " 16:00", Store.text(plan, "time"));
        // The details screen shows the new time without being reopened.
        assertEquals(TOMORROW + " 16:00", text(details, R.id.tv_visit_time));
    }

    /** A plan as the stand-in keeps it: with its customer and employee, not signed in. */
    static JsonObject fill(StubServer server, JsonObject row) {
        // The customer and employee rows are nested by the ids already in the row; Store.text
        // turns a number into its text, so customerId 2 is looked up as "2".
        row.add("customer", server.store.first("customers", "tid", Store.text(row, "customerId")));
        row.add("employee", server.store.first("employees", "tid", Store.text(row, "employeeId")));
        // The sign-in, sign-out and termination flags start at 0.
        row.addProperty("signin", 0);
        row.addProperty("signout", 0);
        row.addProperty("isTermination", 0);
        return row;
    }
}
