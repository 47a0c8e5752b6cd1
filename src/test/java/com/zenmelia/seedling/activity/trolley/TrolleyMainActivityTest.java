/*
 * Exercises the cart screen reached by picking a customer, extending OrderSteps for shared steps
 * such as tap, check, at, shown and answered. cartOfSunHotel checks that confirming without a
 * customer is refused, opens one seeded customer's cart and waits for its rows. choose ticks one
 * item and total reads the sum label. The tests cover grouping by position, ticking, deleting and
 * adding through the bonsai search, and turning the ticked items into a quotation that removes
 * them from the cart.
 */
package com.zenmelia.seedling.activity.trolley;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.home.EditCuringActivityTest;
import com.zenmelia.seedling.activity.order.OrderSteps;
import com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The cart of the customer picked for it; items chosen, deleted and added; a quotation of the chosen ones. */
public class TrolleyMainActivityTest extends OrderSteps {

    /** The cart of 阳光酒店 as the boss opens it from the apps tab. */
    protected TrolleyMainActivity cartOfSunHotel() {
        // openMenu reaches the customer list from the apps tab through its shoppingCart entry.
        Activity customers = UseCuringRecordActivityTest.openMenu(logIn(BOSS, PASSWORD), "shoppingCart");
        click(customers, R.id.rightLayout);
        assertEquals("请选择客户", toast());
        tap(customers, "阳光酒店");
        click(customers, R.id.rightLayout);
        TrolleyMainActivity cart = (TrolleyMainActivity) next(customers);
        // Waiting for a known plant name makes sure the cart's items have arrived before any test
        // ticks them.
        AppHost.waitFor(() -> shown(cart.findViewById(R.id.mRecyclerview)).contains("蝴蝶兰"));
        return cart;
    }

    /** Ticks item i of the cart's position p. */
    static void choose(Activity cart, int p, int i) {
        // Two levels: p picks a row of the outer mRecyclerview, whose inner recyclerView lists
        // that position's items, and i indexes that inner list.
        at(at(cart.findViewById(R.id.mRecyclerview), p).findViewById(R.id.recyclerView), i).findViewById(R.id.iv_check).performClick();
        idle();
    }

    static String total(Activity cart) {
        return ((TextView) cart.findViewById(R.id.tv_total)).getText().toString();
    }

    @Test
    public void theCustomerPickedOpensItsCartByPosition() {
        TrolleyMainActivity cart = cartOfSunHotel();
        assertEquals("长租", ((TextView) cart.findViewById(R.id.titleTextView)).getText().toString());
        // The customer's items fall into two positions, one outer row each.
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.mRecyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void itemsOfTheCartAreChosenDeletedAndAdded() {
        TrolleyMainActivity cart = cartOfSunHotel();
        // Asking for a quotation with nothing ticked is refused.
        click(cart, R.id.rightTextView);
        assertEquals("请选择植物", toast());
        choose(cart, 0, 0);
        // Item 0 of position 0 alone gives 110.00; adding item 1 brings it to 142.00, so that item
        // counts 32.00.
        assertEquals("合计：￥110.00", total(cart));
        choose(cart, 0, 1);
        assertEquals("合计：￥142.00", total(cart));
        // This item is ticked just before it is deleted, which is what makes the unchanged total
        // below meaningful.
        choose(cart, 1, 0);
        at(at(cart.findViewById(R.id.mRecyclerview), 1).findViewById(R.id.recyclerView), 0).findViewById(R.id.rl_delete).performClick();
        // The delete reaches the server: cart row tid 442 leaves the store.
        AppHost.waitFor(() -> server.store.first("cartItems", "tid", "442") == null);
        AppHost.waitFor(() -> "合计：￥142.00".equals(total(cart))); // the deleted item no longer counts

        click(cart, R.id.tv_add);
        TrolleySearchBotanyActivity search = (TrolleySearchBotanyActivity) next(cart);
        answered("/mmglpt/m/vendorPrestoreBonsai/findVendorPrestoreBonsaiByFilter", 2); // all bonsai, then those of the first kind
        check(search, R.id.mRecyclerview, "罗汉松·紫砂盆");
        // Floor and location are then picked from their own lists before the second press adds the
        // plant.
        click(search, R.id.rightTextView);
        click(search, R.id.tv_floor);
        tap(next(search), "3栋/楼1层");
        click(search, R.id.tv_location);
        tap(next(search), "会所");
        click(search, R.id.rightTextView);
        assertEquals("加入购物车成功", toast());
        // The newest cart row is the table's last; joining customerId, ridgepole, tower, position,
        // name and itemPrice with | checks them in one comparison.
        JsonObject added = server.store.table("cartItems").get(server.store.table("cartItems").size() - 1);
        assertEquals("3|3|1|会所|罗汉松·紫砂盆|80.0", String.join("|", Store.text(added, "customerId"), Store.text(added, "ridgepole"),
                Store.text(added, "tower"), Store.text(added, "position"), Store.text(added, "name"), Store.text(added, "itemPrice")));
        click(search, R.id.iv_trolley);
        // onResume is called directly on the cart so it reloads, as it would when the user returns
        // to it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(cart);
        AppHost.waitFor(() -> shown(cart.findViewById(R.id.mRecyclerview)).contains("罗汉松·紫砂盆"));
        // The reload does not bring the deleted row back.
        assertNull(server.store.first("cartItems", "tid", "442"));
    }

    @Test
    public void theChosenItemsMakeAQuotationAndLeaveTheCart() {
        TrolleyMainActivity cart = cartOfSunHotel();
        // Item 1 of position 0 and item 0 of position 1 are ticked; the goods text lists each
        // position followed by its items and quantities.
        choose(cart, 0, 1);
        choose(cart, 1, 0);
        click(cart, R.id.rightTextView);
        ProduceQuotaionActivity quotation = (ProduceQuotaionActivity) next(cart);
        assertEquals("阳光酒店", ((TextView) quotation.findViewById(R.id.tv_customer)).getText().toString());
        assertEquals("3楼1层 会所\n    绿萝 × 4\n5楼1层 宴会厅\n    蝴蝶兰 × 3\n", ((TextView) quotation.findViewById(R.id.tv_goods)).getText().toString());
        click(quotation, R.id.tv_save);
        // Saving without a business type is refused first.
        assertEquals("请选择业务类型", toast());
        // The click is repeated inside the wait because the type options load from the server; the
        // wait ends only once the dialog offers three options.
        AppHost.waitFor(() -> {
            click(quotation, R.id.tv_business_type);
            return WarehouseSteps.options() != null && WarehouseSteps.options().length == 3;
        });
        WarehouseSteps.choose(1); // 短租
        click(quotation, R.id.tv_date);
        // The helper answers the date dialog that the tv_date click opened.
        EditCuringActivityTest.pick(2024, 6, 30);
        click(quotation, R.id.tv_save);
        assertEquals("报价单生成成功", toast());
        // Saving removes both ticked rows, tid 441 and 442, but leaves the unticked row of the
        // same customer.
        assertNull(server.store.first("cartItems", "tid", "441"));
        assertNull(server.store.first("cartItems", "tid", "442"));
        assertEquals("发财树·白色陶瓷盆", Store.text(server.store.first("cartItems", "customerId", "3"), "name"));
        // made starts at the first draft and is replaced by the last row for this customer whose
        // type is 短租 and whose bjTime starts with today's date, so the quotation just made is
        // picked over seeded ones.
        JsonObject made = server.store.first("quotations", "isCommit", "0"); // a draft of the quotation list
        for (JsonObject row : server.store.where("quotations", "customerName", "阳光酒店")) {
            made = "短租".equals(Store.text(row, "businessTypeName")) && Store.text(row, "bjTime").startsWith(java.time.LocalDate.now().toString()) ? row : made;
        }
        assertEquals("阳光酒店", Store.text(made, "customerName"));
        // Two positionList entries match the two positions the ticked items came from.
        assertEquals(2, made.getAsJsonArray("positionList").size());
    }
}
