/*
 * Opens the cart of the 15:30 draft, then the materials of its 虎皮兰 row, and checks that a goods
 * item added through the picker and a deleted material show both in the list and in the server's
 * store. A second test checks that the picker's goods list reports its end before another
 * category's goods are shown.
 */
package com.zenmelia.seedling.activity.quotation;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.google.gson.JsonArray;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** An item's materials in the cart: a bonsai's goods added (priced for short hire), a material deleted. */
public class QuotionShoppingMaterialListActivityTest extends QuotationTest {

    /**
     * Walks from store.first each call, to quotation 231's first position and its second item, so
     * the waits below see the store's current sub-item list.
     */
    private JsonArray materials() {
        return server.store.first("quotations", "tid", "231").getAsJsonArray("positionList").get(0).getAsJsonObject()
                .getAsJsonArray("itemList").get(1).getAsJsonObject().getAsJsonArray("subItemList");
    }

    /** The materials of the cart's 虎皮兰, opened from the cart. */
    private QuotionShoppingMaterialListActivity openMaterials() {
        QuotionShoppingTrolleyActivity cart = openCart(openList());
        tapIn(cart, "虎皮兰", R.id.parent);
        return (QuotionShoppingMaterialListActivity) next(cart);
    }

    @Test
    public void materialsAreAddedAndDeleted() {
        QuotionShoppingMaterialListActivity list = openMaterials();
        click(list, R.id.rightLayout);
        QuotaionSlectBotanyActivity pick = (QuotaionSlectBotanyActivity) next(list);
        // Confirming with nothing ticked is refused with a toast.
        click(pick, R.id.rightTextView);
        assertEquals("请选择物料", toast());
        waitForText(pick, "松柏盆景"); // all bonsai show first, then those of the first subcategory
        AppHost.waitFor(() -> AppHost.texts(pick).contains("罗汉松·紫砂盆") && !AppHost.texts(pick).contains("小叶榕"));
        tapIn(pick, "罗汉松·紫砂盆", R.id.iv_check);
        click(pick, R.id.rightTextView);
        waitForText(list, "紫砂盆");
        // Screen and store are checked apart: the store goes from two sub-items to three, and the
        // new second one is 罗汉松 priced 30.
        AppHost.waitFor(() -> materials().size() == 3);
        assertEquals("罗汉松 30", materials().get(1).getAsJsonObject().get("name").getAsString() + " "
                + materials().get(1).getAsJsonObject().get("price").getAsString());

        // Deleting the material row that shows 虎皮兰 brings the store back to two, with 罗汉松 now
        // first.
        tapIn(list, "虎皮兰", R.id.rl_delete);
        AppHost.waitFor(() -> materials().size() == 2);
        assertEquals("罗汉松", materials().get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void anotherCategorysGoodsShowAfterTheListWasScrolledToItsEnd() {
        QuotionShoppingMaterialListActivity list = openMaterials();
        click(list, R.id.rightLayout);
        QuotaionSlectBotanyActivity pick = (QuotaionSlectBotanyActivity) next(list);
        waitForText(pick, "松柏盆景");
        click(pick, R.id.tv_botany_type);
        pick(1); // 绿植
        waitForText(pick, "发财树");
        XRecyclerView goods = pick.findViewById(R.id.mRecyclerview2);
        long now = SystemClock.uptimeMillis();
        // A drag from y 300 up to y 100, then an idle scroll state, makes the list check for
        // another page; with none left for this category it toasts no_more_data.
        goods.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        goods.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
        goods.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(pick.getString(R.string.no_more_data), toast());
        click(pick, R.id.tv_botany_type);
        pick(3); // 时令花卉
        waitForText(pick, "红掌");
    }
}
