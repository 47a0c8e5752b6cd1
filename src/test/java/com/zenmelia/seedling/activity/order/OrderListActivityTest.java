/*
 * Tests 阳光酒店's order list, filtered from a start day, and merging two of its orders on
 * CombineOrderActivity. A changed final price on order 400 checks that the row shows both the
 * final and the list price. The merge refuses a single selection. A merge of orders 400 and 401
 * files a new order whose parentOrder lists both ids, and after a resume the list has one row
 * fewer.
 */
package com.zenmelia.seedling.activity.order;

import android.app.Activity;

import com.zenmelia.seedling.R;

import org.junit.Test;

import androidx.test.platform.app.InstrumentationRegistry;
import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.row;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.rows;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The customer's orders since a day; two of them merged into one, which the list then shows. */
public class OrderListActivityTest extends OrderSteps {

    @Test
    public void twoOrdersOfTheCustomerAreMergedIntoOne() {
        // Set before the list opens, so row 0 shows 81.00元 against its list price of 90.00元.
        server.store.first("orders", "tid", "400").addProperty("finalPrice", "81.0");
        Activity orders = ordersOfSunHotel();
        assertEquals("阳光酒店", text(row(orders, 0), R.id.tv_customer_name));
        assertTrue(text(row(orders, 0), R.id.tv_price).startsWith("81.00元"));
        assertTrue(text(row(orders, 0), R.id.tv_mulujia).startsWith("90.00元"));
        assertEquals("类型", text(row(orders, 2), R.id.tv_type));

        click(orders, R.id.rightTextView);
        CombineOrderActivity combine = (CombineOrderActivity) next(orders);
        // The combine screen needs the same customer and day filter; it then lists 4 orders.
        filter(combine, "3");
        AppHost.waitFor(() -> rows(combine) == 4);
        // A single selection is refused with a toast asking for at least two orders.
        row(combine, 0).findViewById(R.id.iv_check).performClick();
        click(combine, R.id.rightTextView);
        assertEquals("请选择2个以上的订单进行合并", toast());
        row(combine, 1).findViewById(R.id.iv_check).performClick();
        click(combine, R.id.rightTextView);
        assertEquals("合并订单成功", toast());
        // The merged order's parentOrder is the two merged ids joined by a comma.
        assertEquals("阳光酒店", Store.text(server.store.first("orders", "parentOrder", "400,401"), "customerName"));

        // The list refreshes only on resume; two orders becoming one turns 4 rows into 3, row 2
        // now reads 明细, and order 400 is gone from the store.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(orders);
        AppHost.waitFor(() -> rows(orders) == 3);
        assertEquals("明细", text(row(orders, 2), R.id.tv_type));
        assertEquals(null, server.store.first("orders", "tid", "400"));
    }
}
