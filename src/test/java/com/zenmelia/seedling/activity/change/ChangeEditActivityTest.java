/*
 * Walks a small change through the edit form against the server's store. The first test keeps
 * change 511 as a draft on back, reopens it and submits it. The second test opens change 510 from
 * its detail screen, edits it and passes it there. Both tests read the stored JSON afterwards to
 * check what the form wrote.
 */
package com.zenmelia.seedling.activity.change;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;

import org.junit.Test;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A small change is kept as a draft, submitted for audit, or edited and passed by its reporter. */
public class ChangeEditActivityTest extends ChangeTest {

    /**
     * Moves the list's start date back to 2024-05-01 so that the seeded early-May changes show;
     * the list otherwise shows only the last seven days.
     */
    private ChangeListActivity listFromMay() {
        ChangeListActivity list = openChangeList();
        click(list, R.id.tv_start_time);
        pick(2024, 5, 1);
        return list;
    }

    @Test
    public void aDraftIsKeptOnLeavingAndThenSubmittedForAudit() {
        ChangeListActivity list = listFromMay();
        // The 15:30 row opens the edit form rather than the detail screen because that change is
        // still a draft.
        ChangeEditActivity edit = (ChangeEditActivity) open(list, "2024-05-07 15:30:00");
        waitForText(edit, "虎皮兰");
        assertTrue(AppHost.texts(edit).contains("华联商厦\n王立"));
        type(edit, R.id.ed_remark, "三楼换季，周五进场");
        click(edit, R.id.tv_end_date);
        pick(2024, 5, 17);
        // Back with unsaved edits brings up the keep-as-draft prompt. answer(true) returns the
        // prompt's text and presses its positive button.
        pressBack(edit);
        assertEquals("您的植物更换单还未保存，是否暂存？", answer(true));
        waitForToast("暂存更换单成功");
        assertTrue(edit.isFinishing());
        JsonObject change = server.store.first("plantChanges", "tid", "511");
        assertEquals("三楼换季，周五进场", Store.text(change, "remarks"));
        assertEquals("2024-05-17", Store.text(change, "exitTime"));
        // isCommit "0" marks a draft. The same field becomes "1" once the change is submitted.
        assertEquals("0", Store.text(change, "isCommit"));

        backTo(list);
        edit = (ChangeEditActivity) open(list, "2024-05-07 15:30:00");
        waitForText(edit, "三楼换季，周五进场");
        click(edit, R.id.rightTextView); // 提交: the reporter kept with the draft
        waitForToast("新增更换单成功");
        assertEquals("1", Store.text(change, "isCommit"));
        assertEquals("0", Store.text(change, "auditStatus"));
        // Submitting also writes a process record keyed by the change's tid, which is what the
        // approval inbox lists.
        JsonObject process = server.store.first("processes", "recordId", "511");
        assertEquals("plantChange", Store.text(process, "kind"));
        backTo(list);
        // An unaudited change (auditStatus "0") shows on the list with the in-review label.
        waitForText(list, "2024-05-07 15:30:00\n审核中");
    }

    @Test
    public void theReporterEditsAndPassesAChange() {
        ChangeListActivity list = listFromMay();
        ChangeInfoActivity info = (ChangeInfoActivity) open(list, "2024-05-06 10:00:00");
        waitForText(info, "绿萝");
        click(info, R.id.rightTextView); // 编辑
        ChangeEditActivity edit = (ChangeEditActivity) next(info);
        waitForText(edit, "绿萝");
        assertEquals("提交", ((TextView) edit.findViewById(R.id.rightTextView)).getText().toString()); // as its click does
        type(edit, R.id.ed_remark, "大堂绿萝全部换掉");
        // On this form tv_audit_save both saves the edits and passes the change: auditStatus
        // becomes "1" and the new remark is stored.
        click(edit, R.id.tv_audit_save);
        waitForToast("审核完成");
        assertTrue(edit.isFinishing());
        assertTrue(info.isFinishing()); // told by the edit screen
        JsonObject change = server.store.first("plantChanges", "tid", "510");
        assertEquals("1", Store.text(change, "auditStatus"));
        assertEquals("大堂绿萝全部换掉", Store.text(change, "remarks"));
        // Both items of change 510 survive the edit.
        assertEquals(2, change.getAsJsonArray("itemList").size());
    }
}
