/*
 * Tests the customer-warehouse web screen, whose loaded page address is built from the caller's
 * operation code and the chosen customer. A helper rebuilds the expected address, and another
 * fetches the JavaScript bridge registered on the screen's web view under the name "android". The
 * tests call the bridge as the page would: setCustomerId stores the customer, and goActivity opens
 * a return or replacement page or refuses without a customer. A reload, a new intent and a history
 * update are checked for how they keep the customer and clear history.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.JSInterface.AndroidInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.archives.ArchivesListForOperationActivity;
import com.zenmelia.seedling.activity.warehouse.botany.SeedReplaceWebActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.utils.DeviceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer-warehouse page: its callers' operation and customer decide it; its bridge opens the return and replacement pages. */
public class WarehouseWebListActivityTest extends AppTest {

    /**
     * Expected page address: the type is the operation code, or 0 when reached from the customer
     * list, and the user and employee are both 1 for the logged-in boss; the device id comes from
     * the same helper the screen uses. An empty customerId leaves the address ending in
     * "customerId=".
     */
    private static String page(WarehouseWebListActivity warehouse, String type, String customerId) {
        return "file:///android_asset/kehucangku.html?type=" + type + "&userId=1&ismi=" + DeviceUtil.getDeviceId(warehouse)
                + "&employeeId=1&customerId=" + customerId;
    }

    /**
     * The page's JavaScript reaches the screen through this object, so calling it directly stands
     * in for a script call.
     */
    private static AndroidInterface bridge(WarehouseWebListActivity warehouse) {
        return (AndroidInterface) shadowOf(WarehouseSteps.web(warehouse)).getJavascriptInterface("android");
    }

    @Test
    public void aCustomersWarehousePageOpensAReplacementPage() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        // Popup slot 8 opens the customer list that leads to a customer's warehouse.
        click(home, R.id.show);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.menu_layout8).performClick();
        idle();
        ArchivesListForOperationActivity customers = (ArchivesListForOperationActivity) next(home);
        RecyclerView rows = customers.findViewById(R.id.mRecyclerview);
        // Waits until all five customers of the stub data have loaded before looking for one by
        // name.
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 5);
        idle();
        View row = null;
        // Scrolls one position at a time so each row's view holder gets bound, then reads the
        // customer from the tag of the row's parrentLayout and stops at the matching one.
        for (int i = 0; row == null; i++) {
            rows.scrollToPosition(i);
            idle();
            View candidate = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.parrentLayout);
            row = "华联商厦".equals(((CustomerVo) candidate.getTag()).getName()) ? candidate : null;
        }
        row.performClick();
        WarehouseWebListActivity warehouse = (WarehouseWebListActivity) next(customers);
        // Opened from the customer list, the page gets type 0 and the tapped customer's id, 2.
        assertEquals(page(warehouse, "0", "2"), shadowOf(WarehouseSteps.web(warehouse)).getLastLoadedUrl());

        bridge(warehouse).setCustomerId(2);
        // Kind 2 is the same-kind replacement, so the next page is change-tongzhong.html for model
        // 614 and customer 2.
        bridge(warehouse).goActivity(2, 614, 1);
        SeedReplaceWebActivity replace = (SeedReplaceWebActivity) next(warehouse);
        assertEquals("file:///android_asset/change-tongzhong.html?modelId=614&customerId=2&vendorId=1&userId=1&ismi="
                + DeviceUtil.getDeviceId(replace) + "&ywstyle=1&employeeId=1", shadowOf(WarehouseSteps.web(replace)).getLastLoadedUrl());
    }

    /** Each caller's operation goes to the page; a customer the page picks stays for the reload; no customer, no page. */
    @Test
    public void theCallersOperationAndThePagesCustomerDecideThePage() {
        logIn(BOSS, PASSWORD);
        // Launched with only an operation code, the screen has no customer yet, so customerId
        // stays empty.
        WarehouseWebListActivity warehouse = AppHost.launch(WarehouseWebListActivity.class, new Intent().putExtra("operation", 14540237));
        WebView web = WarehouseSteps.web(warehouse);
        assertEquals(page(warehouse, "14540237", ""), shadowOf(web).getLastLoadedUrl());
        // Without a customer, goActivity only toasts and starts nothing.
        bridge(warehouse).goActivity(3, 610, 1);
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(warehouse).getNextStartedActivity());

        // The customer the page reports is kept; the title bar's right button reloads the page,
        // which now carries customerId 1.
        bridge(warehouse).setCustomerId(1);
        click(warehouse, R.id.rightLayout);
        assertEquals(page(warehouse, "14540237", "1"), shadowOf(web).getLastLoadedUrl());
        bridge(warehouse).goActivity(3, 610, 1);
        Intent returns = shadowOf(warehouse).getNextStartedActivity();
        // Kind 3 opens the replacement screen in return-goods mode, with the customer passed as a
        // long.
        assertEquals(SeedReplaceWebActivity.TO_UER_RETURN_GOODS, returns.getIntExtra(SeedReplaceWebActivity.KEY_USE, 0));
        assertEquals(1L, returns.getLongExtra(SeedReplaceWebActivity.CUSTOMER_ID, 0));
        // Kind 1 opens the same screen in other-kind replacement mode.
        bridge(warehouse).goActivity(1, 610, 1);
        assertEquals(SeedReplaceWebActivity.TO_UER_VARIETIES_REPLACE,
                shadowOf(warehouse).getNextStartedActivity().getIntExtra(SeedReplaceWebActivity.KEY_USE, 0));

        // A new intent with no extras keeps the earlier operation and customer, so the reload
        // gives the same address.
        warehouse.onNewIntent(new Intent());
        assertEquals(page(warehouse, "14540237", "1"), shadowOf(web).getLastLoadedUrl());
        // A history update reported by the web view client makes the screen clear the web view's
        // history.
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, shadowOf(web).getLastLoadedUrl(), false);
        assertTrue(shadowOf(web).wasClearHistoryCalled());

        // Customer 3 is read from the stub store as JSON and passed as the KEY_VO extra; together
        // with the same-kind operation it gives type 14540238 and customerId 3.
        CustomerVo customer = new Gson().fromJson(server.store.first("customers", "tid", "3"), CustomerVo.class);
        WarehouseWebListActivity sameKind = AppHost.launch(WarehouseWebListActivity.class, new Intent()
                .putExtra(ArchivesListForOperationActivity.KEY_OPERATION, ArchivesListForOperationActivity.OPERATION_SAME_REPALCE)
                .putExtra(WarehouseWebListActivity.KEY_VO, customer));
        assertEquals(page(sameKind, "14540238", "3"), shadowOf(WarehouseSteps.web(sameKind)).getLastLoadedUrl());
    }
}
