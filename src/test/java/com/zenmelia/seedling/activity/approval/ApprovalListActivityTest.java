/*
 * Opens the approval inbox as the boss through the home screen's entry, decides tasks on their
 * detail screens, and reads the outcome both from the list and from the server.store records. Row
 * text comes from ArchivesListActivityTest's row helpers, and heads keeps only the first three
 * '|'-separated parts, so stale customer text in recycled rows does not matter. Most steps wait
 * with AppHost.waitFor because list loads and decisions are answered asynchronously.
 */
package com.zenmelia.seedling.activity.approval;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.archives.ArchivesListActivityTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.row;
import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.rowOf;
import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The approval inbox; approving or rejecting a quotation, contract or plant change sets its status. */
public class ApprovalListActivityTest extends AppTest {

    private ApprovalListActivity openInbox() {
        ApprovalListActivity inbox = (ApprovalListActivity) ArchivesListActivityTest.openEntry(logIn(BOSS, PASSWORD), "approval");
        // The inbox asks twice (on creating and on resuming): the later answer must not replace a tab chosen next.
        AppHost.waitFor(() -> server.answered.getOrDefault("/mmglpt/m/workflowtype/getProcessList", 0) == 2);
        // The seeded inbox holds four open tasks.
        AppHost.waitFor(() -> list(inbox).getAdapter().getItemCount() == 4);
        idle();
        return inbox;
    }

    private static RecyclerView list(ApprovalListActivity inbox) {
        return inbox.findViewById(R.id.mRecyclerview);
    }

    /** Each row's status, date and title (a recycled row may still show another row's customer below them). */
    private static List<String> heads(ApprovalListActivity inbox) {
        List<String> heads = new ArrayList<>();
        for (String row : rows(list(inbox))) {
            // copyOf pads with null if a row has fewer than three parts, and the join turns that
            // into the text "null".
            heads.add(String.join("|", Arrays.copyOf(row.split("\\|"), 3)));
        }
        return heads;
    }

    private static Activity open(ApprovalListActivity inbox, String title, int shown) {
        // rowOf finds the row's position by its title, and the click goes to that row's parent
        // view.
        row(list(inbox), rowOf(list(inbox), title)).findViewById(R.id.parent).performClick();
        Activity details = next(inbox);
        // Waits until the given field has text, which shows that the details have loaded.
        AppHost.waitFor(() -> ((TextView) details.findViewById(shown)).getText().length() > 0);
        return details;
    }

    private String status(String table, String tid, String field) {
        // Reads one field of the first record in the table whose tid matches.
        return Store.text(server.store.first(table, "tid", tid), field);
    }

    @Test
    public void aRejectedQuotationLeavesTheInbox() {
        ApprovalListActivity inbox = openInbox();
        // The open tasks are listed newest first.
        assertEquals(Arrays.asList("审批中|2024-04-20 09:05:00|合同：绿地中心", "审批中|2024-04-19 16:00:00|植物更换：滨江写字楼",
                "审批中|2024-04-18 11:05:00|植物更换：华联商厦", "审批中|2024-04-15 10:05:00|报价单：绿地中心"), heads(inbox));

        Activity quotation = open(inbox, "报价单：绿地中心", R.id.tv_customer_name);
        assertTrue(AppHost.texts(quotation).contains("绿地中心\n开拓单\n租摆\n180.00元\n9折\n2024-06-30"));
        click(quotation, R.id.tv_approval);
        // The remark is typed before the reject button, which sends it with the decision.
        type(quotation, R.id.ed_content, "价格偏高");
        click(quotation, R.id.tv_no);
        assertEquals("审批成功", toast());
        assertTrue(quotation.isFinishing());
        // Rejecting sets the quotation's isCommit to "0" and stores the remark on its process
        // record.
        assertEquals("0", status("quotations", "110", "isCommit"));
        assertEquals("价格偏高", status("processes", "140", "remark"));

        // Resuming by hand makes the inbox load again, and the rejected quotation is gone from the
        // open tasks.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(inbox);
        AppHost.waitFor(() -> list(inbox).getAdapter().getItemCount() == 3);
        // The finished tab then lists the rejected quotation next to an earlier approved one.
        click(inbox, R.id.ll_accomplish);
        AppHost.waitFor(() -> rows(list(inbox)).size() == 2);
        assertEquals(Arrays.asList("审批不通过|2024-04-15 10:05:00|报价单：绿地中心", "审批通过|2024-04-01 15:05:00|报价单：华联商厦"), heads(inbox));
    }

    @Test
    public void aContractAndAPlantChangeAreApprovedWithTheirRemarks() {
        ApprovalListActivity inbox = openInbox();
        Activity contract = open(inbox, "合同：绿地中心", R.id.ed_htbh);
        assertEquals("HT-2024-120", ((TextView) contract.findViewById(R.id.ed_htbh)).getText().toString());
        // tv_ok opens the approval input, and tv_show_ok confirms it with the typed remark.
        click(contract, R.id.tv_ok);
        type(contract, R.id.ed_content, "同意");
        click(contract, R.id.tv_show_ok);
        assertEquals("审批成功", toast());
        assertEquals("2", status("agreements", "120", "agreementStatus"));

        Activity change = open(inbox, "植物更换：华联商厦", R.id.tv_customer);
        assertEquals("赵新", ((TextView) change.findViewById(R.id.tv_report)).getText().toString());
        click(change, R.id.tv_no);
        click(change, R.id.tv_show_ok);
        // An empty remark is refused, and the record stays at "0".
        assertEquals("请输入审批意见", toast());
        assertEquals("0", status("plantChanges", "130", "auditStatus"));
        type(change, R.id.ed_content, "换成绿萝");
        click(change, R.id.tv_show_ok);
        // The save answers asynchronously, so the change to "2" is awaited.
        AppHost.waitFor(() -> "2".equals(status("plantChanges", "130", "auditStatus")));
        assertEquals("2", status("processes", "142", "state"));
    }

    @Test
    public void onlyTheOpenTasksOfTheInboxCanBeDecided() {
        ApprovalListActivity inbox = openInbox();
        click(inbox, R.id.ll_accomplish);
        AppHost.waitFor(() -> rows(list(inbox)).size() == 1);
        Activity decided = open(inbox, "报价单：华联商厦", R.id.tv_customer_name);
        // A finished task's detail screen shows no approve button.
        assertEquals(View.GONE, decided.findViewById(R.id.tv_approval).getVisibility());
        click(inbox, R.id.ll_mine);
        // The tasks listed under ll_mine show no approve button either.
        AppHost.waitFor(() -> heads(inbox).equals(Arrays.asList("审批中|2024-04-19 16:00:00|植物更换：滨江写字楼")));
        Activity mine = open(inbox, "植物更换：滨江写字楼", R.id.tv_customer);
        assertEquals(View.GONE, mine.findViewById(R.id.tv_ok).getVisibility());
    }
}
