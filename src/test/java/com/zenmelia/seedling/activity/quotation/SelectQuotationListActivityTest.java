/*
 * Marks quotation 232 as linked to a contract in the store, opens the contract form directly, and
 * checks that the quotation picker hides the linked one and fills the form from the row tapped.
 * The store edit comes before the picker opens, so its first load already sees it.
 */
package com.zenmelia.seedling.activity.quotation;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.contract.ContractAddActivity;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A new contract picks one of the quotations not yet bound to a contract. */
public class SelectQuotationListActivityTest extends QuotationTest {
    @Test
    public void anUnboundQuotationIsPicked() {
        server.store.first("quotations", "tid", "232").addProperty("linkedAgreement", "1");
        logIn(BOSS, PASSWORD);
        ContractAddActivity contract = AppHost.launch(ContractAddActivity.class);
        click(contract, R.id.tv_glbj);
        SelectQuotationListActivity select = (SelectQuotationListActivity) next(contract);
        click(select, R.id.tv_start_time);
        pick(2024, 5, 1);
        waitForText(select, "2024-05-06 10:00:00");
        assertFalse(AppHost.texts(select).contains("阳光酒店")); // 232 is bound to a contract
        // Tapping the 15:30 row fills the contract form's quotation and invoice fields and closes
        // the picker.
        tapIn(select, "2024-05-07 15:30:00", R.id.parent);
        assertEquals("华联商厦", ((android.widget.TextView) contract.findViewById(R.id.tv_glbj)).getText().toString());
        assertEquals("(2)6%", ((android.widget.TextView) contract.findViewById(R.id.tv_pb)).getText().toString()); // its invoice
        assertTrue(select.isFinishing());
    }
}
