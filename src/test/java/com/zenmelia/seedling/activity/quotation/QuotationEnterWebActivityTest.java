/*
 * Drives the warehouse page's JavaScript bridge into a same-kind replacement, then checks the
 * quotation web screen that opens: its loaded URL, two packaged pages, the server's goods list and
 * both ways to a cart. The warehouse bridge sets the customer before its goActivity opens the
 * replacement page, whose own bridge call opens the quotation. Each later step reads the screen
 * the step before started, so the order of steps cannot change.
 */
package com.zenmelia.seedling.activity.quotation;

import com.zenmelia.seedling.JSInterface.AndroidInterface;
import com.zenmelia.seedling.JSInterface.QuotaInterface;
import com.zenmelia.seedling.JSInterface.SeedInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.ShoppingCarWebActivity;
import com.zenmelia.seedling.activity.ShoppingCartActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;
import com.zenmelia.seedling.activity.warehouse.WarehouseWebListActivity;
import com.zenmelia.seedling.activity.warehouse.botany.SeedReplaceWebActivity;
import com.zenmelia.seedling.utils.DeviceUtil;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A same-kind replacement's quotation page, with the query it reads; its confirm opens the cart page, the title the native cart. */
public class QuotationEnterWebActivityTest extends QuotationTest {

    @Test
    public void theReplacementQuotationLeadsToTheCart() throws Exception {
        logIn(BOSS, PASSWORD);
        WarehouseWebListActivity warehouse = AppHost.launch(WarehouseWebListActivity.class);
        AndroidInterface bridge = (AndroidInterface) shadowOf(WarehouseSteps.web(warehouse)).getJavascriptInterface("android");
        bridge.setCustomerId(1);
        bridge.goActivity(2, 610, 1);
        SeedReplaceWebActivity replace = (SeedReplaceWebActivity) next(warehouse);
        ((SeedInterface) shadowOf(WarehouseSteps.web(replace)).getJavascriptInterface("seedObj")).goActivity(1, 610, 0, 600, 2, "", 1);

        QuotationEnterWebActivity quotation = (QuotationEnterWebActivity) next(replace);
        String url = shadowOf(WarehouseSteps.web(quotation)).getLastLoadedUrl();
        // Traced from the two bridge calls: houseId 600, vendorHouseId 0, tradeType 2 and the
        // empty tid all appear among the replacement page's arguments, and customerId 1 is the
        // value set on the warehouse bridge; ismi is whatever DeviceUtil reports for this screen.
        assertEquals("file:///android_asset/changeconfirmbaojiadan.html?modelId=610&tradeType=2&oldOrderinfodetailId=610&userId=1"
                + "&vendorHouseId=0&customerId=1&employeeId=1&houseId=600&ismi=" + DeviceUtil.getDeviceId(quotation) + "&tid=&ywstyle=1&employeeId=1", url);
        assertTrue(page(quotation, "changeconfirmbaojiadan.html").contains("quotaInterface.goActivity()"));
        assertTrue(page(quotation, "confirmpinzhongbaojiadan.html").contains("param('subdetailJson')"));
        // The other-kind confirm page names the new goods by its goods request: the company's goods of every category.
        java.net.HttpURLConnection goods = (java.net.HttpURLConnection) new java.net.URL(quotation.getString(R.string.server_url)
                + "mmglpt/m/goods/findPtGoodsList").openConnection();
        // setDoOutput must come before getOutputStream, or the connection refuses to give an
        // output stream for the form body.
        goods.setDoOutput(true);
        goods.getOutputStream().write(("nextPage=0&pageSize=1000&sortData=" + java.net.URLEncoder.encode("[{property:'createTime',direction:'DESC'}]", "UTF-8")
                + "&jsonFilter=" + java.net.URLEncoder.encode("{'search_EQ_vendorId':1}", "UTF-8")).getBytes("UTF-8"));
        // With the \A delimiter the whole body is one token, so next() returns all of it; an empty
        // body would make next() throw.
        String names = new java.util.Scanner(goods.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(names, names.contains("\"name\":\"龟背竹\"") && names.contains("\"name\":\"白色陶瓷盆\""));

        click(quotation, R.id.rightLayout);
        // Robolectric's getNextStartedActivity takes the native cart's intent off the shadow's
        // queue of started intents.
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(quotation).getNextStartedActivity().getComponent().getClassName());
        ((QuotaInterface) shadowOf(WarehouseSteps.web(quotation)).getJavascriptInterface("quotaInterface")).goActivity();
        idle();
        ShoppingCarWebActivity cart = (ShoppingCarWebActivity) next(quotation);
        assertEquals(1L, cart.getIntent().getLongExtra("customerId", 0));
        assertTrue(quotation.isFinishing());
    }

    /**
     * Reads a packaged asset whole as UTF-8 text; a missing asset makes open throw an IOException,
     * which the test passes on.
     */
    private static String page(QuotationEnterWebActivity screen, String name) throws java.io.IOException {
        return new java.util.Scanner(screen.getAssets().open(name), "UTF-8").useDelimiter("\\A").next();
    }
}
