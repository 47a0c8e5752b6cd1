/*
 * Opens contract boards through openBoard and checks each tab's rows against the seeded records.
 * The first test reads the basics, order, warehouse, bill, invoice and gathering tabs of an
 * itemised contract, then deletes its quotation and checks both the store and the screen. The
 * second test shows a by-type contract's stock counted per category. The third test checks that
 * the board survives recreation with its tab still chosen.
 */
package com.zenmelia.seedling.activity.contract;

import com.zenmelia.seedling.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A contract's board, each tab over the records of this contract; its quotation deleted. */
public class ContractBoardActivityTest extends ContractTest {

    @Test
    public void showsTheContractsRecordsTabByTab() {
        ContractBoardActivity board = openBoard("阳光酒店租摆合同");
        waitForText(board, "HT-2024-300");
        String basics = AppHost.texts(board);
        // The basics appear in this order, one field per line: title, customer, tv_pb value,
        // service type, start and end dates, payment, transfer and number.
        assertTrue(basics.contains("阳光酒店租摆合同\n阳光酒店\n(1)6%\n养护外包\n2023-02-01\n2024-01-31\n先用后付\n转账\nHT-2024-300"));
        assertTrue(basics.contains("合同续签")); // it has ended

        // Each tab loads its records asynchronously, so every click is followed by a wait for a
        // known text.
        click(board, R.id.rl_order);
        waitForText(board, "2024-02-12 09:00:00");
        assertTrue(AppHost.texts(board).contains("已收货"));
        click(board, R.id.rl_warehouse);
        waitForText(board, "龙血树组合");
        click(board, R.id.rl_bill);
        waitForText(board, "应收：320.00");
        assertFalse(AppHost.texts(board).contains("应收：1200.00")); // another contract's bill
        click(board, R.id.rl_invoice);
        waitForText(board, "FP-0331");
        click(board, R.id.rl_gathering);
        waitForText(board, "LS-0340");

        click(board, R.id.rl_quotation);
        waitForText(board, "阳光酒店报价单");
        click(board, R.id.rl_delete);
        AppHost.waitFor(() -> ShadowToast.showedToast("删除成功")); // the emptied tab then says so too
        // Quotation 310 is the one that was shown, and it is gone from the store.
        assertNull(server.store.first("quotations", "tid", "310"));
        AppHost.waitFor(() -> !AppHost.texts(board).contains("阳光酒店报价单"));
    }

    @Test
    public void aByTypeContractsStockIsCountedByCategory() {
        ContractBoardActivity board = openBoard("滨江写字楼按类合同");
        waitForText(board, "HT-2024-301");
        click(board, R.id.rl_warehouse);
        waitForText(board, "大型绿植");
        // The warehouse tab counts stock per category, for example 2 large plants and 8 small
        // ones, rather than per item.
        assertTrue(AppHost.texts(board).contains("大型绿植\n2个\n中小型绿植\n8个"));
        click(board, R.id.rl_order);
        // A by-type contract has no orders, so the order tab gives the no-data toast.
        assertEquals("没有查到数据", toast());
    }

    @Test
    public void theBoardComesBackWithItsTabsAfterTheSystemRecreatesIt() {
        ContractBoardActivity opened = openBoard("阳光酒店租摆合同");
        // A second board is built only from the first one's intent, which shows that the board
        // needs nothing beyond its intent.
        ActivityController<ContractBoardActivity> controller = Robolectric.buildActivity(ContractBoardActivity.class, opened.getIntent()).setup();
        ContractBoardActivity board = controller.get();
        waitForText(board, "HT-2024-300");
        click(board, R.id.rl_warehouse);
        waitForText(board, "龙血树组合");
        click(board, R.id.rl_bill);
        waitForText(board, "应收：320.00");
        // recreate destroys and rebuilds the activity; the bill text must return without a new tab
        // click, so the chosen tab survives.
        controller.recreate();
        waitForText(controller.get(), "应收：320.00");
    }
}
