/*
 * Tests the web pages for returns and replacements, reached through the warehouse screen's bridge.
 * The open helper passes a customer and a kind to that bridge and waits for the cart badge. The
 * pick helper completes a resource choice started by the page's "seedObj" bridge and hands the
 * result back as the page's activity result. The reloaded address shows which goods and counts
 * were chosen. Later steps follow the page to a quotation or to the cart screen opened beside it,
 * whose "shop" bridge can open an order, empty the cart and close the page.
 */
package com.zenmelia.seedling.activity.warehouse.botany;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.JSInterface.AndroidInterface;
import com.zenmelia.seedling.JSInterface.CarInterface;
import com.zenmelia.seedling.JSInterface.SeedInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.ShoppingCarWebActivity;
import com.zenmelia.seedling.activity.ShoppingCartActivity;
import com.zenmelia.seedling.activity.quotation.QuotationEnterWebActivity;
import com.zenmelia.seedling.activity.web.OrderWebActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;
import com.zenmelia.seedling.activity.warehouse.WarehouseWebListActivity;
import com.zenmelia.seedling.modle.ResourceVo;
import com.zenmelia.seedling.utils.DeviceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The return and replacement pages: goods picked for them, the quotation they lead to, the cart beside them. */
public class SeedReplaceWebActivityTest extends AppTest {

    /** The warehouse page's bridge opens the page for this kind (1 other kind, 2 same kind, 3 return) of the item. */
    private SeedReplaceWebActivity open(int kind, long item, long customer) {
        // The warehouse screen is launched with no extras, so the bridge's own setCustomerId call
        // supplies the customer the page needs.
        logIn(BOSS, PASSWORD);
        WarehouseWebListActivity warehouse = AppHost.launch(WarehouseWebListActivity.class);
        AndroidInterface bridge = (AndroidInterface) shadowOf(WarehouseSteps.web(warehouse)).getJavascriptInterface("android");
        bridge.setCustomerId(customer);
        bridge.goActivity(kind, item, 1);
        SeedReplaceWebActivity replace = (SeedReplaceWebActivity) next(warehouse);
        TextView badge = replace.findViewById(R.id.rightRedTextView);
        // The badge appears only once the customer's cart count has loaded, so the page is ready
        // when this returns.
        AppHost.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        return replace;
    }

    private static SeedInterface seed(SeedReplaceWebActivity replace) {
        return (SeedInterface) shadowOf(WarehouseSteps.web(replace)).getJavascriptInterface("seedObj");
    }

    private static String url(SeedReplaceWebActivity replace) {
        return shadowOf(WarehouseSteps.web(replace)).getLastLoadedUrl();
    }

    /** Picks the resource list's row of this name (the first row when null) and hands the result back to the page. */
    private static long pick(SeedReplaceWebActivity replace, String name) {
        // The select call opened the resource list for a result; the pending request is kept so
        // its result can be routed back.
        SlectResourcesActivity resources = (SlectResourcesActivity) next(replace);
        ShadowActivity.IntentForResult request = shadowOf(replace).getNextStartedActivityForResult();
        RecyclerView rows = resources.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        idle();
        View row = null;
        // Scrolls until the wanted row is bound, reading each row's ResourceVo from its tag; a
        // null name takes row 0.
        for (int i = 0; row == null; i++) {
            rows.scrollToPosition(i);
            idle();
            View candidate = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.parrentLayout);
            row = name == null || name.equals(((ResourceVo) candidate.getTag()).getName()) ? candidate : null;
        }
        row.performClick();
        // Tapping a row sets the list's result and finishes it.
        assertTrue(resources.isFinishing());
        // Delivers the list's result code and intent to the page as its activity result, matched
        // to the original request.
        shadowOf(replace).receiveResult(request.intent, shadowOf(resources).getResultCode(), shadowOf(resources).getResultIntent());
        return ((ResourceVo) row.getTag()).getTid();
    }

    @Test
    public void anotherKindIsPickedAndGoesToAQuotation() {
        SeedReplaceWebActivity replace = open(1, 610, 1);
        String query = "?modelId=610&customerId=1&vendorId=1&userId=1&ismi=" + DeviceUtil.getDeviceId(replace);
        // The first load has flag=0 and an empty selection.
        assertEquals("file:///android_asset/change-pinzhong.html" + query + "&flag=0&ywstyle=1&json={\"miaomu\":[],\"prenum\":[]}", url(replace));
        // Customer 1 has three cart items in the stub data.
        AppHost.waitFor(() -> "3".equals(((TextView) replace.findViewById(R.id.rightRedTextView)).getText().toString()));

        // The last argument picks the position to replace: 1 replaces 210, so [210,216] with
        // counts [2,1] becomes [211,216] with counts [1,1].
        seed(replace).select("1", "1", "[\"210\",\"216\"]", "[\"2\",\"1\"]", "1", 1);
        assertEquals(211, pick(replace, "龟背竹"));
        // After a pick the page reloads with flag=1 and employeeId, carrying the new selection.
        assertEquals("file:///android_asset/change-pinzhong.html" + query + "&flag=1&ywstyle=1&employeeId=1"
                + "&json={\"miaomu\":[\"211\",\"216\"],\"prenum\":[\"1\",\"1\"]}", url(replace));

        // The page's order call opens the quotation and closes the replacement page.
        seed(replace).goActivity(1, 610, 0, 600, 4, "[{\"goodsId\":\"211\",\"goodsNum\":\"1\"}]", "", 1);
        QuotationEnterWebActivity quotation = (QuotationEnterWebActivity) next(replace);
        assertTrue(replace.isFinishing());
        Intent asked = quotation.getIntent();
        assertEquals(610, asked.getLongExtra(QuotationEnterWebActivity.MODELID, 0));
        // The model id 610 is passed both as the model and as the old order detail, and house 600
        // and trade type 4 come from the same call.
        assertEquals(610, asked.getLongExtra(QuotationEnterWebActivity.OLDORDERINFODETAILID, 0));
        assertEquals(600, asked.getLongExtra(QuotationEnterWebActivity.HOUSEID, 0));
        assertEquals(4, asked.getIntExtra(QuotationEnterWebActivity.TRADETYPE, 0));
        assertEquals("[{\"goodsId\":\"211\",\"goodsNum\":\"1\"}]", asked.getStringExtra(QuotationEnterWebActivity.SUBDETAILJSON));
        // The quotation's title bar button opens the cart.
        click(quotation, R.id.rightLayout);
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(quotation).getNextStartedActivity().getComponent().getClassName());
    }

    /** A pot picked again keeps its count; the cart and its order page open beside the page, the cart's changes show on the badge, its return closes the page. */
    @Test
    public void potsAndTheCartBesideTheReturnPage() {
        // Kind 3 opens the return page, change-return.html, for model 614; customer 2 has one cart
        // item.
        SeedReplaceWebActivity replace = open(3, 614, 2);
        assertEquals("file:///android_asset/change-return.html?modelId=614&customerId=2&vendorId=1&userId=1&ismi="
                + DeviceUtil.getDeviceId(replace) + "&ywstyle=1&employeeId=1", url(replace));
        assertEquals("1", ((TextView) replace.findViewById(R.id.rightRedTextView)).getText().toString());

        seed(replace).select("2", "1", "[\"210\",\"216\"]", "[\"2\",\"3\"]", "1", 2);
        long pot = pick(replace, "紫砂盆");
        // Position 2 replaces the second entry, 216, with the pot, whose count is set to 1.
        assertTrue(url(replace).endsWith("&json={\"miaomu\":[\"210\",\"" + pot + "\"],\"prenum\":[\"2\",\"1\"]}"));
        // Picking the pot again while it already holds position 2 with count 3 leaves the count at
        // 3.
        seed(replace).select("2", "1", "[\"210\",\"" + pot + "\"]", "[\"2\",\"3\"]", "1", 2);
        pick(replace, "紫砂盆");
        assertTrue(url(replace).endsWith("&json={\"miaomu\":[\"210\",\"" + pot + "\"],\"prenum\":[\"2\",\"3\"]}"));

        click(replace, R.id.rightLayout);
        // The cart opens as a web screen for the same customer, 2.
        ShoppingCarWebActivity cart = (ShoppingCarWebActivity) next(replace);
        assertEquals(2L, cart.getIntent().getLongExtra("customerId", 0));
        assertTrue(shadowOf(WarehouseSteps.web(cart)).getLastLoadedUrl().startsWith("file:///android_asset/cart.html?userId=1&customerId=2&"));
        CarInterface shop = (CarInterface) shadowOf(WarehouseSteps.web(cart)).getJavascriptInterface("shop");
        // Order 400 opens the order page for that id.
        shop.goToOrderPage("400");
        OrderWebActivity order = (OrderWebActivity) next(cart);
        assertTrue(shadowOf(WarehouseSteps.web(order)).getLastLoadedUrl().startsWith("file:///android_asset/dingdan.html?tid=400&"));
        // Emptying the stub cart and then calling deleteshop makes the return page hide its badge,
        // so a change in the cart shows on the page beside it.
        server.store.table("cartItems").clear();
        shop.deleteshop();
        AppHost.waitFor(() -> replace.findViewById(R.id.rightRedTextView).getVisibility() == View.GONE);
        // Leaving the cart closes the return page and opens the customer-warehouse screen again.
        shop.goActivity();
        assertTrue(replace.isFinishing());
        assertEquals(WarehouseWebListActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }
}
