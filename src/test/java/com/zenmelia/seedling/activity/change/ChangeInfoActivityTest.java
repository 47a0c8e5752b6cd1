/*
 * Drives the change detail screens through audit outcomes and checks both the stored auditStatus
 * and the list label. auditStatus "2" shows as rejected and "1" shows as passed. Change 510 is
 * rejected by its reporter. Change 512, a big change, is passed after edits of 510's owners show
 * that non-reporters get no audit bar or edit button. Change 511 is submitted from the form and
 * then passed from the approval inbox.
 */
package com.zenmelia.seedling.activity.change;

import android.view.View;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;

import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.approval.ApprovalChangeInfoActivity;
import com.zenmelia.seedling.activity.approval.ApprovalListActivity;

import org.junit.Test;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reporter, or the approval inbox, sees a change and its items and passes or rejects it; the list shows the result. */
public class ChangeInfoActivityTest extends ChangeTest {

    /**
     * Starts from 2024-05-01 so that changes 510 to 512 are inside the list's date range.
     */
    private ChangeListActivity listFromMay() {
        ChangeListActivity list = openChangeList();
        click(list, R.id.tv_start_time);
        pick(2024, 5, 1);
        return list;
    }

    @Test
    public void theReporterRejectsASmallChangeWithAReason() {
        ChangeListActivity list = listFromMay();
        ChangeInfoActivity info = (ChangeInfoActivity) open(list, "2024-05-06 10:00:00");
        waitForText(info, "绿萝");
        String texts = AppHost.texts(info);
        // The customer and its reporter show as adjacent texts on the detail screen.
        assertTrue(texts.contains("绿地中心\n王立"));
        assertTrue(texts.contains("大堂\n品种更换\n绿萝\n龟背竹"));
        assertTrue(texts.contains("电梯口\n同种更换\n发财树"));

        tap(info, "绿萝"); // one item
        ChangeSelectBotanyInfoActivity item = (ChangeSelectBotanyInfoActivity) next(info);
        // The item screen repeats the place, change type and the old and new plants, followed by
        // the item's two figures.
        assertTrue(AppHost.texts(item).contains("大堂\n品种更换\n绿萝\n龟背竹\n2.0\n2"));
        item.finish();

        // tv_save selects the reject choice; the commit button then requires an audit remark
        // before it sends anything.
        click(info, R.id.tv_save); // 不同意
        click(info, R.id.tv_audit_commint);
        assertEquals("请输入审核意见", toast());
        type(info, R.id.ed_audit_remark, "请换成同种");
        click(info, R.id.tv_audit_commint);
        waitForToast("审核完成");
        assertTrue(info.isFinishing());
        JsonObject change = server.store.first("plantChanges", "tid", "510");
        // Rejection stores auditStatus "2" together with the remark as rejectRemark.
        assertEquals("2", Store.text(change, "auditStatus"));
        assertEquals("请换成同种", Store.text(change, "rejectRemark"));
        backTo(list);
        waitForText(list, "2024-05-06 10:00:00\n审核不通过");
    }

    @Test
    public void theReporterPassesABigChangeAndOthersOnlySeeIt() {
        // Reassigns change 510 in the store before the list loads. The boss (employee 1) becomes
        // its writer and employee 2 its reporter, so the logged-in boss only views it.
        JsonObject written = server.store.first("plantChanges", "tid", "510"); // the boss wrote it, 陈明 audits it
        written.addProperty("employeeId", 1);
        written.addProperty("reportEmployeeId", 2);
        ChangeListActivity list = listFromMay();
        ChangeInfoActivity other = (ChangeInfoActivity) open(list, "2024-05-06 10:00:00");
        waitForText(other, "绿萝");
        // A viewer who is not the reporter gets neither the audit bar nor the edit button.
        assertEquals(View.GONE, other.findViewById(R.id.ll_audit_save).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.rightTextView).getVisibility());
        other.finish();

        // The 09:15 row belongs to a big change, so it opens BigChangeInfoActivity instead of
        // ChangeInfoActivity.
        BigChangeInfoActivity info = (BigChangeInfoActivity) open(list, "2024-05-08 09:15:00");
        waitForText(info, "发财树");
        assertTrue(AppHost.texts(info).contains("3楼1层前台\n发财树\n植物更换\n客户要求"));
        click(info, R.id.rightTextView); // 编辑
        BigChangeEditActivity edit = (BigChangeEditActivity) next(info);
        // The big-change edit form loads its items asynchronously; the check waits for its one
        // row.
        AppHost.waitFor(() -> rows(edit, R.id.mRecyclerview) == 1);
        assertTrue(AppHost.texts(edit).contains("3楼1层前台\n发财树"));
        edit.finish();
        tap(info, "发财树");
        ChangeSelectBotanyInfoActivity item = (ChangeSelectBotanyInfoActivity) next(info);
        assertTrue(AppHost.texts(item).contains("植物更换\n发财树"));
        item.finish();

        // tv_audit_save selects agree; the same commit button then sends the decision, and no
        // remark is needed to pass.
        click(info, R.id.tv_audit_save); // 同意
        click(info, R.id.tv_audit_commint);
        waitForToast("审核完成");
        assertTrue(info.isFinishing());
        assertEquals("1", Store.text(server.store.first("plantChanges", "tid", "512"), "auditStatus"));
        backTo(list);
        waitForText(list, "2024-05-08 09:15:00\n审核通过");
    }

    @Test
    public void aSubmittedChangeIsDecidedInTheApprovalInbox() {
        // Keeps the home screen so the approval inbox can be opened from the same session after
        // submitting.
        HomeActivity home = logIn(BOSS, PASSWORD);
        ChangeListActivity list = (ChangeListActivity) openMenu(home, "plantsToReplace");
        click(list, R.id.tv_start_time);
        pick(2024, 5, 1);
        ChangeEditActivity draft = (ChangeEditActivity) open(list, "2024-05-07 15:30:00");
        waitForText(draft, "虎皮兰");
        // Submitting the draft creates the process record that puts it into the approval inbox.
        click(draft, R.id.rightTextView);
        waitForToast("新增更换单成功");

        ApprovalListActivity inbox = (ApprovalListActivity) openMenu(home, "approval");
        waitForText(inbox, "植物更换：华联商厦"); // the newest first
        tap(inbox, "植物更换：华联商厦");
        ApprovalChangeInfoActivity change = (ApprovalChangeInfoActivity) next(inbox);
        waitForText(change, "三楼走廊");
        tap(change, "龟背竹");
        ChangeSelectBotanyInfoActivity item = (ChangeSelectBotanyInfoActivity) next(change);
        assertTrue(AppHost.texts(item).contains("三楼走廊\n品种更换\n龟背竹\n虎皮兰"));
        item.finish();
        // tv_ok opens the approve confirmation and tv_show_ok confirms it.
        click(change, R.id.tv_ok);
        click(change, R.id.tv_show_ok);
        waitForToast("审批成功");
        // Approving from the inbox sets the same auditStatus "1" as passing on the detail screen.
        assertEquals("1", Store.text(server.store.first("plantChanges", "tid", "511"), "auditStatus"));
        backTo(list);
        waitForText(list, "2024-05-07 15:30:00\n审核通过");
    }
}
