/*
 * Reaches the customer picker through a plant return, its cart and the quotation entry. It checks
 * that the picker refuses to confirm with no customer chosen, and that picking one closes the
 * picker and opens a quick inspection showing that customer's name.
 */
package com.zenmelia.seedling.activity.management;

import android.app.Activity;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.quotation.QuotationEnterActivity;
import com.zenmelia.seedling.activity.warehouse.BotanyReturnActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The customer picked from the quotation entry opens a quick inspection of that customer. */
public class SelectClientActivityTest extends ManagementTest {

    @Test
    public void theChosenCustomerOpensAQuickInspection() {
        logIn(BOSS, PASSWORD);
        BotanyReturnActivity botanyReturn = AppHost.launch(BotanyReturnActivity.class);
        click(botanyReturn, R.id.rightLayout);
        Activity cart = next(botanyReturn);
        click(cart, R.id.submitCartView);
        Activity entry = next(cart);
        assertEquals(QuotationEnterActivity.class, entry.getClass());
        click(entry, R.id.tv_customer);
        Activity picker = next(entry);
        assertEquals(SelectClientActivity.class, picker.getClass());

        // Waiting for a loaded list before confirming means the refusal comes from having no
        // selection, not from an empty list.
        AppHost.waitFor(() -> withText(picker.findViewById(R.id.list_view), "滨江写字楼") != null);
        click(picker, R.id.rightLayout);
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        pickCustomer(picker, "阳光酒店");
        // The picker finishes itself as it starts the quick inspection, so the next screen is read
        // from the picker.
        assertTrue(picker.isFinishing());
        Activity polling = next(picker);
        assertEquals(QuicklyPollingActivity.class, polling.getClass());
        assertEquals("阳光酒店", ((TextView) polling.findViewById(R.id.customerNameTextView)).getText().toString());
    }
}
