/*
 * Opens items from the team-work list and checks their details screens, editing and completion.
 * The first test follows a task from its row to details and into the edit form, opened with type
 * update. It comes back with the remark changed in the store and on screen, then marks the task
 * done. The second shows that report and feedback rows open their own subclasses of
 * SynergismTaskDetailsActivity, that the report details hide the edit button, and that editing
 * feedback writes the new title back.
 */
package com.zenmelia.seedling.activity.synergy;

import android.view.View;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.SynergismObj;

import org.junit.Test;

import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.synergy.SynergismTaskActivityTest.text;
import static org.junit.Assert.assertEquals;

/** A team-work item as its details show it, its edit screen, and marking it done; each kind its own. */
public class SynergismTaskDetailsActivityTest extends AppTest {

    @Test
    public void bossReadsATaskEditsItAndMarksItDone() {
        SynergismActivity list = SynergismActivityTest.open(logIn(BOSS, PASSWORD));
        SynergismActivityTest.waitForSections(list, java.util.Arrays.asList("阳光酒店换花协同", "绿地中心年底布置"),
                java.util.Collections.singletonList("华联商厦补货"), java.util.Collections.emptyList());
        SynergismTaskDetailsActivity details = (SynergismTaskDetailsActivity) SynergismActivityTest.tapRow(list, "阳光酒店换花协同");
        // Details fill in after loading, so the title is waited for before the other fields are
        // read.
        AppHost.waitFor(() -> "阳光酒店换花协同".equals(text(details, R.id.tv_title)));
        assertEquals("任务详情", text(details, R.id.titleTextView));
        assertEquals("发起人：王立", text(details, R.id.tv_author));
        assertEquals("客户：阳光酒店", text(details, R.id.tv_customer));
        // Colleague names are joined with a comma and no space, as in the edit form below.
        assertEquals("协同人员：陈明,赵新", text(details, R.id.tv_persons));
        assertEquals("未完成", text(details, R.id.tv_status));

        click(details, R.id.rightLayout);
        SynergismTaskActivity edit = (SynergismTaskActivity) next(details);
        // The edit form is the same SynergismTaskActivity used for creating; the update extra and
        // the prefilled fields make it change the existing row.
        assertEquals("update", edit.getIntent().getStringExtra("type"));
        assertEquals("阳光酒店换花协同", text(edit, R.id.et_title));
        assertEquals("陈明,赵新", text(edit, R.id.tv_company));
        assertEquals("阳光酒店", text(edit, R.id.tv_client));
        type(edit, R.id.et_remark, "大堂换花改为三人");
        click(edit, R.id.tv_save);
        AppHost.waitFor(edit::isFinishing);
        // The row still has tid 1, so the edit updated the seeded item instead of adding a new
        // one.
        assertEquals("大堂换花改为三人", Store.text(server.store.first("teamWorks", "tid", "1"), "remark"));
        // The details screen shows the new remark after the form closes, without being reopened.
        AppHost.waitFor(() -> "大堂换花改为三人".equals(text(details, R.id.tv_remark)));

        // Marking done sets execStatus to 1 in the store, and the finish button is then hidden.
        click(details, R.id.tv_finish);
        AppHost.waitFor(() -> "已完成".equals(text(details, R.id.tv_status)));
        assertEquals("1", Store.text(server.store.first("teamWorks", "tid", "1"), "execStatus"));
        assertEquals(View.GONE, details.findViewById(R.id.tv_finish).getVisibility());
    }

    @Test
    public void reportsAndFeedbackOpenTheirOwnDetailsAndOnlyTheAuthorEdits() {
        SynergismActivity list = SynergismActivityTest.open(logIn(BOSS, PASSWORD));
        click(list, R.id.tv_report);
        SynergismActivityTest.waitForSections(list, java.util.Collections.emptyList(), java.util.Arrays.asList("四月巡检小结", "四月养护小结"),
                java.util.Collections.emptyList());
        SynergismTaskDetailsActivity report = (SynergismTaskDetailsActivity) SynergismActivityTest.tapRow(list, "四月养护小结");
        // Comparing exact classes catches the plain task details opening where the report subclass
        // should.
        assertEquals(SynergismrReportDetailsActivity.class, report.getClass());
        AppHost.waitFor(() -> "四月养护小结".equals(text(report, R.id.tv_title)));
        assertEquals("汇报详情", text(report, R.id.titleTextView));
        assertEquals("已完成", text(report, R.id.tv_status));
        // No edit button shows on this seeded report's details.
        assertEquals(View.GONE, report.findViewById(R.id.rightTextView).getVisibility());

        click(list, R.id.tv_tickling);
        SynergismActivityTest.waitForSections(list, java.util.Collections.singletonList("滨江写字楼浇水过量"),
                java.util.Collections.singletonList("华联商厦绿萝发黄"), java.util.Collections.emptyList());
        // This feedback sits in the boss's first section, and its details keep the edit button.
        SynergismTaskDetailsActivity feedback = (SynergismTaskDetailsActivity) SynergismActivityTest.tapRow(list, "滨江写字楼浇水过量");
        assertEquals(SynergismTicklingDetailsActivity.class, feedback.getClass());
        AppHost.waitFor(() -> "滨江写字楼浇水过量".equals(text(feedback, R.id.tv_title)));
        assertEquals("客户：滨江写字楼", text(feedback, R.id.tv_customer));
        click(feedback, R.id.rightLayout);
        SynergismTicklingActivity edit = (SynergismTicklingActivity) next(feedback);
        // The feedback edit form receives the whole item as a Serializable extra under
        // feedback_data.
        assertEquals("滨江写字楼浇水过量", ((SynergismObj) edit.getIntent().getSerializableExtra("feedback_data")).getTitle());
        assertEquals("赵新", text(edit, R.id.tv_company));
        type(edit, R.id.et_title, "滨江写字楼浇水过量已处理");
        click(edit, R.id.tv_save);
        AppHost.waitFor(edit::isFinishing);
        // The row is looked up by the seeded feedback's tid 1000, so the title was changed in
        // place.
        assertEquals("滨江写字楼浇水过量已处理", Store.text(server.store.first("teamFeedbacks", "tid", "1000"), "title"));
        AppHost.waitFor(() -> "滨江写字楼浇水过量已处理".equals(text(feedback, R.id.tv_title)));
    }
}
