/*
 * Opens the after-sales menu through WarehouseOperationActivityTest.afterSales and checks that
 * each of its three buttons starts its own form.
 */
package com.zenmelia.seedling.activity.warehouse;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.SynergismReportActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTaskActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** The after-sales service menu of the "+" popup opens a task, a report or a feedback. */
public class FeedbackTypeActivityTest extends AppTest {

    @Test
    public void eachEntryOpensItsForm() {
        FeedbackTypeActivity feedback = (FeedbackTypeActivity) WarehouseOperationActivityTest.afterSales(logIn(BOSS, PASSWORD));
        // ids and screens are parallel arrays: index i pairs a button with the screen it must
        // start.
        int[] ids = {R.id.btTask, R.id.btReport, R.id.btFback};
        Class<?>[] screens = {SynergismTaskActivity.class, SynergismReportActivity.class, SynergismTicklingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(feedback, ids[i]);
            // getNextStartedActivity consumes the intent, so each pass reads only the one its own
            // click started.
            assertEquals(screens[i].getName(), Shadows.shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
