/*
 * Sends feedback from slot 6 of the home popup, checks that saving without colleagues is refused,
 * then reads the stored row and the inspector's list. Both colleagues and a customer are picked
 * through the shared personnel helper before the second save.
 */
package com.zenmelia.seedling.activity.synergy;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.synergy.SynergismTaskActivityTest.text;
import static org.junit.Assert.assertEquals;

/** Feedback from the "+" popup: about a customer, to colleagues, who then see it. */
public class SynergismTicklingActivityTest extends AppTest {

    @Test
    public void bossSendsFeedbackAboutACustomerAndTheColleagueSeesIt() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        SynergismTicklingActivity feedback = (SynergismTicklingActivity) SynergismReportActivityTest.tapSlot(home, R.id.menu_layout6);
        assertEquals("协同反馈", text(feedback, R.id.titleTextView));
        type(feedback, R.id.et_title, "华联商厦客户要求加花");
        type(feedback, R.id.et_remark, "二楼电梯口加两盆");
        click(feedback, R.id.tv_save);
        // Title and remark are filled, so this refusal comes from the missing colleagues alone.
        assertEquals("请选择协同人员", ShadowToast.getTextOfLatestToast());
        CompanyPersonnelActivityTest.pick(feedback, R.id.tv_company, "陈明", "赵新");
        CompanyPersonnelActivityTest.pick(feedback, R.id.tv_client, "华联商厦");
        click(feedback, R.id.tv_save);
        AppHost.waitFor(feedback::isFinishing);

        JsonObject saved = server.store.first("teamFeedbacks", "title", "华联商厦客户要求加花");
        assertEquals("2", Store.text(saved, "customerId"));
        assertEquals("华联商厦", Store.text(saved, "customerName"));
        // employeeIds is a comma-joined text of ids; splitting it checks for exactly 2 then 3.
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(Store.text(saved, "employeeIds").split(",")));

        // The inspector sees the new feedback in the second section, above the seeded one naming
        // him.
        SynergismActivity list = SynergismActivityTest.open(logIn(INSPECTOR, PASSWORD));
        click(list, R.id.tv_tickling);
        SynergismActivityTest.waitForSections(list, Collections.emptyList(), Arrays.asList("华联商厦客户要求加花", "华联商厦绿萝发黄"),
                Collections.emptyList());
    }
}
