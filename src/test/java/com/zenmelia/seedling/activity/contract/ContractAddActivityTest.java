/*
 * Drives the new-contract form from the boss's contract list through to the stub server's store
 * and upload folder. The first test picks a quotation, fills the form, attaches a file through the
 * chooser and submits, then checks the agreement and its link back to the quotation. The second
 * test walks the form's refusals in turn and checks that nothing was saved. Both tests share
 * pickQuotation and fill.
 */
package com.zenmelia.seedling.activity.contract;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.quotation.SelectQuotationListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** A new contract from a quotation, with an attachment; the rules of its form. */
public class ContractAddActivityTest extends ContractTest {

    @Test
    public void savesAContractBoundToItsQuotation() throws Exception {
        ContractListActivity list = openContractList();
        // rightLayout on the list opens the add form, and next returns the activity that the list
        // started.
        click(list, R.id.rightLayout);
        ContractAddActivity add = (ContractAddActivity) next(list);
        pickQuotation(add, "滨江写字楼报价单");
        // Picking a quotation copies its customer and its tv_pb value into the form.
        assertEquals("滨江写字楼", text(add, R.id.tv_sskh));
        assertEquals("(1)6%", text(add, R.id.tv_pb));
        fill(add);

        click(add, R.id.iv_fujian);
        // Tapping iv_fujian starts a chooser for a result, and the test answers that chooser
        // itself.
        Intent chooser = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://documents/contract.pdf");
        // The shadow content resolver serves the bytes "signed" for this URI, so the activity can
        // read the file that the chooser returns.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(file, new ByteArrayInputStream("signed".getBytes()));
        Shadows.shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals("附件上传成功", toast());

        click(add, R.id.rightTextView);
        assertEquals("上传合同成功", toast());
        // The agreement is found by linkBjId 312, which is the tid of the picked quotation.
        JsonObject saved = server.store.first("agreements", "linkBjId", "312");
        assertEquals("5", Store.text(saved, "customerId"));
        assertEquals("滨江写字楼报价单", Store.text(saved, "quotationName"));
        // accessory names a file under server.uploads, and that file must hold exactly the bytes
        // registered for the URI.
        assertEquals("signed", new String(Files.readAllBytes(new File(server.uploads, Store.text(saved, "accessory")).toPath())));
        // The binding goes both ways: the quotation stores the new agreement's tid as its
        // agreementId.
        assertEquals(Store.text(saved, "tid"), Store.text(server.store.first("quotations", "tid", "312"), "agreementId"));
        // The list is resumed so it reloads, and a contract made today falls inside its default
        // recent-days range.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list); // the user is back on the list
        AppHost.waitFor(() -> AppHost.texts(list).contains("滨江写字楼租摆合同")); // created today
    }

    @Test
    public void refusesAnIncompleteForm() throws Exception {
        ContractListActivity list = openContractList();
        click(list, R.id.rightLayout);
        ContractAddActivity add = (ContractAddActivity) next(list);
        // Picking a start date before any quotation is linked is refused.
        click(add, R.id.tv_qsrq);
        assertEquals("请关联报价单", toast());
        click(add, R.id.rightTextView);
        assertEquals("请选择关联报价单", toast());

        pickQuotation(add, "阳光酒店报价单"); // 阳光酒店 has a 长租 contract already
        // The first pick is refused by the customer-and-business-type rule.
        assertEquals("该客户已经存在相同业务类型的合同，不能新增", toast());
        fill(add);

        pickQuotation(add, "滨江写字楼报价单");
        click(add, R.id.tv_jzrq);
        // An end date of 2020-01-01 falls before the start date, so it is refused.
        pick(2020, 1, 1);
        assertEquals("开始时间不能大于结束时间", toast());
        // A bill day of 0 is treated like an empty one.
        type(add, R.id.ed_czr, "0");
        Thread.sleep(1000); // the submit button ignores a second tap within a second
        click(add, R.id.rightTextView);
        assertEquals("请输入出账日", toast());
        // None of the refusals saved an agreement for quotation 312.
        assertEquals(null, server.store.first("agreements", "linkBjId", "312"));
    }

    /** Opens the quotation list from the form, shows February 2024 and picks the quotation of this name. */
    private static void pickQuotation(ContractAddActivity add, String name) {
        click(add, R.id.tv_glbj);
        SelectQuotationListActivity quotations = (SelectQuotationListActivity) next(add);
        click(quotations, R.id.tv_start_time);
        pick(2024, 2, 1);
        tapRow(quotations, name);
        // The quotation list only returns once the form shows the picked name in tv_glbj.
        AppHost.waitFor(() -> name.equals(text(add, R.id.tv_glbj)));
    }

    /**
     * Fills the contract number and the four day and period fields, which the form needs before it
     * can be submitted.
     */
    private static void fill(ContractAddActivity add) {
        type(add, R.id.ed_htbh, "HT-2024-NEW");
        type(add, R.id.ed_kprq, "10");
        type(add, R.id.ed_czzq, "1");
        type(add, R.id.ed_czr, "5");
        type(add, R.id.ed_zwfkr, "20");
    }
}
