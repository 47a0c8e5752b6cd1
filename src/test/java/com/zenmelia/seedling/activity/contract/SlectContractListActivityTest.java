/*
 * From a quotation opened on a contract's board, rightTextView opens SlectContractListActivity,
 * which lists only that quotation's customer's contracts. Picking one returns to the quotation,
 * and the reaction depends on its kind. An itemised QuotionInfoActivity shows its rl_show panel,
 * while a by-type QuotaionByTypeInfoActivity asks in a dialog whether to make an order.
 */
package com.zenmelia.seedling.activity.contract;

import android.view.View;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.quotation.QuotaionByTypeInfoActivity;
import com.zenmelia.seedling.activity.quotation.QuotionInfoActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A quotation opened from a contract's board picks one of its customer's contracts. */
public class SlectContractListActivityTest extends ContractTest {

    @Test
    public void returnsThePickedContractToTheQuotation() {
        QuotionInfoActivity itemised = (QuotionInfoActivity) openQuotation("阳光酒店租摆合同", "阳光酒店报价单");
        SlectContractListActivity contracts = pickFrom(itemised);
        waitForText(contracts, "阳光酒店租摆合同");
        assertFalse(AppHost.texts(contracts).contains("滨江写字楼")); // another customer's
        tap(contracts, "阳光酒店短租合同");
        assertEquals(View.VISIBLE, itemised.findViewById(R.id.rl_show).getVisibility()); // asks to bind it

        QuotaionByTypeInfoActivity byType = (QuotaionByTypeInfoActivity) openQuotation("滨江写字楼按类合同", "滨江写字楼报价单");
        contracts = pickFrom(byType);
        waitForText(contracts, "滨江写字楼按类合同");
        tap(contracts, "滨江写字楼按类合同");
        // The by-type quotation answers the pick with a dialog asking whether to create an order.
        assertEquals("是否生成订单？", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Opens the contract's board, its quotations, and the quotation of this name. */
    private android.app.Activity openQuotation(String contract, String quotation) {
        // This goes through openBoard, so it logs in as the boss and uses the 2024-02-01 start
        // date.
        ContractBoardActivity board = openBoard(contract);
        click(board, R.id.rl_quotation);
        waitForText(board, quotation);
        tap(board, quotation);
        // next returns the started quotation screen, and each caller casts it to the kind it
        // expects.
        return next(board);
    }

    private static SlectContractListActivity pickFrom(android.app.Activity quotation) {
        // rightTextView shows only once the quotation has loaded, so clicking it earlier would do
        // nothing.
        AppHost.waitFor(() -> quotation.findViewById(R.id.rightTextView).getVisibility() == View.VISIBLE);
        click(quotation, R.id.rightTextView);
        return (SlectContractListActivity) next(quotation);
    }
}
