/*
 * Renews two ended contracts and checks the agreement saved with renewedFrom. The itemised
 * contract 300 is renewed from its board: the edited form leads to
 * ContractShoppingTrolleyActivity, whose goods come over by position. The by-type contract 301 is
 * renewed from the info screen with an uploaded attachment: the form leads to
 * ContractTypeShoppingTrolleyActivity, where a category's count and price are changed. In both
 * paths, submitting the form only moves on to the goods screen, and the renewal is saved from
 * there.
 */
package com.zenmelia.seedling.activity.contract;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A renewal carries the edited form; an itemised contract renews its goods by position, a by-type one by category. */
public class RenewContractActivityTest extends ContractTest {

    @Test
    public void renewsAnItemisedContractFromTheBoard() {
        ContractBoardActivity board = openBoard("阳光酒店租摆合同");
        waitForText(board, "合同续签");
        click(board, R.id.rightTextView);
        RenewContractActivity renew = (RenewContractActivity) next(board);
        // The renewal form is prefilled from the old contract asynchronously, so the test waits
        // for its contract number.
        AppHost.waitFor(() -> "HT-2024-300".equals(text(renew, R.id.ed_htbh)));
        assertEquals("先用后付", text(renew, R.id.tv_fkfs));
        click(renew, R.id.tv_jzrq);
        pick(2030, 6, 30);
        click(renew, R.id.tv_fkfs);
        // This sets the payment option wheel to 1, which is stored as payType "1".
        pick(1);
        // Emptying the bill day blocks submission with its toast, and the form stays open.
        type(renew, R.id.ed_czr, "");
        click(renew, R.id.rightTextView);
        assertEquals("请输入出账日", toast());
        type(renew, R.id.ed_czr, "8");
        // With a valid bill day, submit opens the goods screen instead of saving.
        click(renew, R.id.rightTextView);

        ContractShoppingTrolleyActivity trolley = (ContractShoppingTrolleyActivity) next(renew);
        waitForText(trolley, "龙血树组合");
        type(trolley, R.id.ed_sqtzx, "8");
        type(trolley, R.id.ed_sqtzx, ""); // cleared again: no adjustment
        // submit and then btn_save are both needed before the renewal is saved.
        click(trolley, R.id.submit);
        click(trolley, R.id.btn_save);
        assertEquals("合同续签成功", toast());
        // After saving, the renewal form closes as well as the goods screen.
        assertTrue(renew.isFinishing());
        JsonObject renewed = server.store.first("agreements", "renewedFrom", "300");
        assertEquals("2030-06-30", Store.text(renewed, "endDt"));
        assertEquals("1", Store.text(renewed, "payType"));
        assertEquals("8", Store.text(renewed, "billDay"));
        assertEquals(2, renewed.getAsJsonArray("housePositionList").size()); // 大堂 and 餐厅
        // The adjustment field ended empty and is stored as "0".
        assertEquals("0", Store.text(renewed, "adjustZhekou"));
    }

    @Test
    public void renewsAByTypeContractFromTheInfoScreenWithAnAttachment() throws Exception {
        logIn(BOSS, PASSWORD);
        // The info screen is launched directly with contractId 301, the by-type contract.
        ContractInfoActivity info = AppHost.launch(ContractInfoActivity.class, new Intent().putExtra("contractId", "301"));
        waitForText(info, "合同续签");
        click(info, R.id.rightTextView);
        RenewContractActivity renew = (RenewContractActivity) next(info);
        AppHost.waitFor(() -> "HT-2024-301".equals(text(renew, R.id.ed_htbh)));
        click(renew, R.id.iv_fujian);
        // As for a new contract, the chooser is answered by the test with a URI whose bytes the
        // shadow content resolver serves.
        Intent chooser = Shadows.shadowOf(renew).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://documents/renewal.pdf");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(file, new ByteArrayInputStream("renewed".getBytes()));
        Shadows.shadowOf(renew).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals("附件上传成功", toast());
        click(renew, R.id.rightTextView);

        ContractTypeShoppingTrolleyActivity trolley = (ContractTypeShoppingTrolleyActivity) next(renew);
        waitForText(trolley, "大型绿植");
        trolley.findViewById(R.id.iv_add).performClick(); // 大型绿植 2 -> 3
        type(trolley, R.id.ed_price, "1500");
        // This advances the main looper 800 ms so the delayed work queued by typing runs; the
        // saved sumPrice 1500.0 shows that the price was taken before submit.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        click(trolley, R.id.rightTextView);
        assertEquals("合同续签成功", toast());
        JsonObject renewed = server.store.first("agreements", "renewedFrom", "301");
        assertEquals("renewed", new String(Files.readAllBytes(new File(server.uploads, Store.text(renewed, "accessory")).toPath())));
        // The first goods entry is the category that was raised from 2 to 3.
        assertEquals("3", Store.text(renewed.getAsJsonArray("goodsNumList").get(0).getAsJsonObject(), "goodsNum"));
        assertEquals("1500.0", Store.text(renewed.getAsJsonArray("goodsNumList").get(0).getAsJsonObject(), "sumPrice"));
    }
}
