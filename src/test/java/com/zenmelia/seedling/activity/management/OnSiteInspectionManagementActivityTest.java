/*
 * Takes the inspector from the home screen through a date range to the visit list, and then to the
 * inspection form of one visit. The first test covers which buttons and row actions start a
 * screen, and what the form refuses. The second adds an item, a photo and a remark, saves, and
 * reads the stored visit and item back from the stub server's store. Both tests depend on the
 * seeded visit 811, and the second depends on the picture that answerPicture supplies.
 */
package com.zenmelia.seedling.activity.management;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.home.EditPollingActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;
import com.zenmelia.seedling.modle.AttendanceVo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My inspection visits by day, their buttons, and the form of a visit signed in at. */
public class OnSiteInspectionManagementActivityTest extends ManagementTest {

    @Test
    public void anInspectorSeesTheVisitsOfTheDaysAndOpensTheFormOfTheOneUnderWay() {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        Activity screen = tapHomeRow(home, "巡检任务");
        assertEquals(OnSiteInspectionManagementActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        pickDay(screen, R.id.startDate, "2024-04-08");
        pickDay(screen, R.id.endDate, "2024-04-09");
        // waitFor retries because the rows arrive after the range changes. Comparing the whole
        // column also pins the order of the two visits in the range.
        AppHost.waitFor(() -> column(list, R.id.customerName).equals(Arrays.asList("滨江写字楼巡检", "华联商厦巡检")));

        click(screen, R.id.right_toRightLayout);
        Intent map = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MapSchedulingActivity.class.getName(), map.getComponent().getClassName());
        // The map is sent a fixed type value. The sales list sends 11390413 to the same map screen
        // where this list sends 11390415.
        assertEquals(11390415, map.getIntExtra("type", 0));
        click(screen, R.id.rightLayout);
        assertEquals(EditPollingActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // On the second visit, the feedback button starts the feedback screen and the form button
        // starts nothing. The form is only reached through the other visit below.
        rowWith(list, R.id.customerName, "华联商厦巡检").findViewById(R.id.patrolFeedbackLayout).performClick();
        assertEquals(SynergismTicklingActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        rowWith(list, R.id.customerName, "华联商厦巡检").findViewById(R.id.patrolFeedbackLayout_list).performClick();
        assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivity());

        rowWith(list, R.id.customerName, "滨江写字楼巡检").findViewById(R.id.patrolFeedbackLayout_list).performClick();
        Activity form = next(screen);
        assertEquals(PollingFormActivity.class, form.getClass());
        // The form gets the whole visit under the key visitdetail_vo, and its tid 811 is the key
        // the second test later uses to find the saved record.
        assertEquals(811, ((AttendanceVo) form.getIntent().getSerializableExtra("visitdetail_vo")).getTid());
        assertEquals("滨江写字楼", ((TextView) form.findViewById(R.id.customerNameTextView)).getText().toString());
        assertEquals("陈明", ((TextView) form.findViewById(R.id.inspectionNameTextView)).getText().toString());
        // Saving with no items is refused first, and once an item exists the refusal is about the
        // photo, so the checks run items before photos.
        click(form, R.id.tv_save);
        assertEquals("请添加巡检事项！", ShadowToast.getTextOfLatestToast());
        RecyclerView items = form.findViewById(R.id.recyclerView);
        // The add click sits inside the wait so it is repeated until exactly one row exists. If a
        // second add succeeded the count would pass 1 and the condition would no longer be met.
        AppHost.waitFor(() -> {
            click(form, R.id.add_poling_item);
            return items.getAdapter().getItemCount() == 1;
        });
        // A new item starts with a default type and the result 一般. The second test saves such an
        // untouched item and finds result 0 with type 834.
        assertEquals("室外草坪", text(row(items, 0), R.id.selectTextView));
        assertEquals("一般", text(row(items, 0), R.id.resultStatusTextView));
        click(form, R.id.tv_save);
        assertEquals("请添加照片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormOfAVisitIsSavedWithItsPhotoAndRemark() {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        Activity screen = tapHomeRow(home, "巡检任务");
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        pickDay(screen, R.id.startDate, "2024-04-08");
        AppHost.waitFor(() -> rowWith(list, R.id.customerName, "滨江写字楼巡检") != null);
        rowWith(list, R.id.customerName, "滨江写字楼巡检").findViewById(R.id.patrolFeedbackLayout_list).performClick();
        Activity form = next(screen);
        RecyclerView items = form.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> {
            click(form, R.id.add_poling_item);
            return items.getAdapter().getItemCount() == 1;
        });
        RecyclerView pictures = row(items, 0).findViewById(R.id.itemRecyclerView);
        // The first picture cell opens the picker and answerPicture supplies one image. The item's
        // picture list then counts 2 cells, so the clickable cell stays alongside the new picture.
        row(pictures, 0).performClick();
        answerPicture(form);
        assertEquals(2, ((RecyclerView) row(items, 0).findViewById(R.id.itemRecyclerView)).getAdapter().getItemCount());
        type(form, R.id.et_remark, "二层发财树需换盆");
        click(form, R.id.tv_save);
        // The form finishes only once the save has gone through, so waiting on isFinishing puts
        // the store reads below after the write.
        AppHost.waitFor(form::isFinishing);

        JsonObject visit = server.store.first("visitdetails", "tid", "811");
        assertEquals("二层发财树需换盆", Store.text(visit, "finishRemark"));
        assertEquals("1", Store.text(visit, "execState"));
        JsonObject item = server.store.first("visitDetailItems", "visitdetailId", "811");
        assertEquals("834", Store.text(item, "inspectionTypeId"));
        assertEquals("0", Store.text(item, "result"));
        // photorul is resolved against the stub server's upload directory, and a non-empty file
        // shows that the picture bytes themselves arrived.
        assertTrue(new File(server.uploads, Store.text(item, "photorul")).length() > 0);
    }
}
