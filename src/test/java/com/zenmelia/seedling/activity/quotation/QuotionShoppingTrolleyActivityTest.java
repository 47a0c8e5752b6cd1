/*
 * Opens the cart of a draft continued from the boss's list, checks its totals as adjustments are
 * typed, deletes an item and submits. Other tests check a typed count, a stored change-days value
 * and saving a draft with no goods added. Each store edit is made before the cart opens, because
 * the cart reads the draft as it loads.
 */
package com.zenmelia.seedling.activity.quotation;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;

import org.junit.Test;

import java.time.Duration;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The draft's cart totals its items (count x price, tax at its rate, an adjustment), loses one, and is submitted for approval. */
public class QuotionShoppingTrolleyActivityTest extends QuotationTest {

    private static String shown(QuotionShoppingTrolleyActivity cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsDeletesAndSubmits() {
        QuotationListActivity list = openList();
        QuotionShoppingTrolleyActivity cart = openCart(list);
        // Starting figures: list price 26.00, tax 1.56 (6% of 26.00), total 27.56.
        assertEquals("￥26.00 ￥1.56 ￥27.56", shown(cart, R.id.tv_mulujia) + " " + shown(cart, R.id.tv_shuijin) + " " + shown(cart, R.id.tv_shthj));
        type(cart, R.id.ed_sqtzx, "2"); // taken off before tax
        // With 2 taken off before tax, tax is 6% of 24.00, 1.44, and the total 24.00 + 1.44 =
        // 25.44.
        assertEquals("￥1.44 ￥25.44", shown(cart, R.id.tv_shuijin) + " " + shown(cart, R.id.tv_shthj));
        type(cart, R.id.ed_sqtzx, "");
        type(cart, R.id.ed_shtzx, "-"); // on the way to a negative adjustment
        // A lone minus is not yet a number and leaves the total as it was.
        assertEquals("￥27.56", shown(cart, R.id.tv_shthj));
        type(cart, R.id.ed_shtzx, "6");
        // With the after-tax adjustment at six, the total is 27.56 - 6 = 21.56.
        assertEquals("￥21.56", shown(cart, R.id.tv_shthj));

        tapIn(cart, "绿萝", R.id.rl_delete);
        AppHost.waitFor(() -> !AppHost.texts(cart).contains("绿萝"));
        // After 绿萝 goes: list price 10.00, tax 0.60, total 10.00 + 0.60 - 6 = 4.60, so the
        // after-tax adjustment stays applied.
        assertEquals("￥10.00 ￥.60 ￥4.60", shown(cart, R.id.tv_mulujia) + " " + shown(cart, R.id.tv_shuijin) + " " + shown(cart, R.id.tv_shthj));
        click(cart, R.id.btn_save);
        assertEquals("报价单提交成功", toast());
        // Submitting marks the stored draft committed and stores the shown total, 4.60, as its
        // final price.
        assertEquals("1 4.60", server.store.first("quotations", "tid", "231").get("isCommit").getAsString() + " "
                + server.store.first("quotations", "tid", "231").get("finalPrice").getAsString());
        assertEquals("quotation", server.store.first("processes", "recordId", "231").get("kind").getAsString()); // in the approval inbox

        // After resume the list is waited on for the 华联商厦 row at 4.60 a month; the draft row
        // ending in the draft status must be gone.
        resume(list);
        AppHost.waitFor(() -> AppHost.texts(list).contains("华联商厦\n4.60元/月"));
        assertFalse(AppHost.texts(list).contains("华联商厦\n4.60元/月\n100折\n2024-05-07 15:30:00\n10.00元/月\n暂存")); // submitted: not continued
    }

    /** A count typed into a row is kept: plus counts on from it. */
    @Test
    public void aTypedCountIsKept() {
        QuotionShoppingTrolleyActivity cart = openCart(openList());
        EditText count = cart.findViewById(R.id.ed_count);
        count.setText("3");
        // Lets 800 ms of main-looper time pass after typing so the work pending on the count runs
        // before plus is tapped; plus then counts on from 3 to 4.0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ((View) count.getParent()).findViewById(R.id.iv_add).performClick();
        assertEquals("4.0", count.getText().toString());
    }

    /** A placed item (type 2) shows the change days stored with it. */
    @Test
    public void aPlacedItemShowsItsStoredChangeDays() {
        JsonObject item = server.store.first("quotations", "tid", "231").getAsJsonArray("positionList").get(0).getAsJsonObject()
                .getAsJsonArray("itemList").get(0).getAsJsonObject();
        // The first item is stored as type 2 with change days 3 before the cart loads it.
        item.addProperty("itemType", "2");
        item.addProperty("changeDays", "3");
        QuotionShoppingTrolleyActivity cart = openCart(openList());
        assertEquals("3", ((EditText) cart.findViewById(R.id.ed_zghcs)).getText().toString());
    }

    @Test
    public void anEmptyCartIsNotSaved() {
        // The 14:00 draft is continued like the others, but its cart is saved without any goods
        // being added.
        QuotaionSearchBotanyActivity goods = continueDraft(openList(), "2024-05-10 14:00:00");
        click(goods, R.id.iv_trolley);
        QuotionShoppingTrolleyActivity cart = (QuotionShoppingTrolleyActivity) next(goods);
        click(cart, R.id.btn_save);
        assertEquals("请选择植物", toast());
    }
}
