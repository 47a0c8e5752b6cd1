/*
 * Works the big plant change form, a list of positions that each hold their own list of items. It
 * covers drafts loaded from the change list and a new change built from a customer's warehouse.
 * item reaches one item row by position and index, so each test can tap that row's cause, price,
 * type, delete or goods fields. Deletes and goods replacements show in the server's store before
 * the draft is kept. A submitted change is stored as committed and unaudited, with a process
 * record of kind plantChange added.
 */
package com.zenmelia.seedling.activity.change;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;

import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.activity.warehouse.SelectWarehouseBotanyActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseInfoActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;

import java.io.File;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A big change's draft: its items' causes, prices and deletions by their place in the list, the draft prompt, submit. */
public class BigChangeEditActivityTest extends ChangeTest {

    /** The row of item `item` of position `position` on the form, scrolled into view. */
    private static View item(BigChangeEditActivity big, int position, int item) {
        // Both lists are scrolled and idled in turn, since the inner list exists only inside a
        // laid-out outer row and its own rows exist only once laid out.
        RecyclerView positions = big.findViewById(R.id.mRecyclerview);
        positions.scrollToPosition(position);
        idle();
        RecyclerView items = positions.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mRecyclerview);
        items.scrollToPosition(item);
        idle();
        return items.findViewHolderForAdapterPosition(item).itemView;
    }

    private BigChangeEditActivity openDraft(ChangeListActivity list) {
        // Opens the draft by its row's time; two rows on the form mean both positions have loaded.
        BigChangeEditActivity big = (BigChangeEditActivity) open(list, "2024-05-09 11:40:00");
        AppHost.waitFor(() -> rows(big, R.id.mRecyclerview) == 2);
        return big;
    }

    @Test
    public void aDraftsItemsAreChangedWhereTheyStandThenKeptAndSubmitted() {
        ChangeListActivity list = openChangeList();
        // The start date is set before the draft is opened from the list.
        click(list, R.id.tv_start_time);
        pick(2024, 5, 1);
        BigChangeEditActivity big = openDraft(list);
        String texts = AppHost.texts(big);
        assertTrue(texts.contains("星河湾物业\n王立"));
        assertTrue(texts.contains("5楼2层大会议室\n虎皮兰\n植物更换\n病虫害"));

        item(big, 1, 0).findViewById(R.id.tv_cause).performClick(); // 植物枯萎, the cause of the second position's item
        ChangeSelectCauseListActivity causes = (ChangeSelectCauseListActivity) next(big);
        waitForText(causes, "病虫害");
        // Two causes are tapped and confirmed, and the field lists them joined by a comma with the
        // later tap first.
        tap(causes, "病虫害");
        tap(causes, "客户要求");
        click(causes, R.id.rightTextView);
        AppHost.waitFor(() -> "客户要求,病虫害".equals(((TextView) item(big, 1, 0).findViewById(R.id.tv_cause)).getText().toString()));
        item(big, 1, 0).findViewById(R.id.ll_same_price).performClick(); // one price for that position
        idle();
        // Deleting an item reaches the server's store at once: before any save, the first position
        // has one item left, and the form shows 虎皮兰 as its only row.
        item(big, 0, 1).findViewById(R.id.deleteImageView).performClick(); // 龟背竹 of the first position
        AppHost.waitFor(() -> "虎皮兰".equals(((TextView) item(big, 0, 0).findViewById(R.id.tv_name)).getText().toString())
                && ((RecyclerView) item(big, 0, 0).getParent()).getAdapter().getItemCount() == 1);
        JsonArray positions = server.store.first("plantChanges", "tid", "513").getAsJsonArray("positionList");
        assertEquals(1, positions.get(0).getAsJsonObject().getAsJsonArray("itemList").size());

        // Going back on an unsaved draft asks whether to keep it; answer(true) confirms and
        // returns the prompt's text, and keeping the draft ends the screen.
        pressBack(big);
        assertEquals("您的植物更换单还未保存，是否暂存？", answer(true));
        waitForToast("暂存更换单成功");
        assertTrue(big.isFinishing());
        JsonObject change = server.store.first("plantChanges", "tid", "513");
        positions = change.getAsJsonArray("positionList");
        JsonObject second = positions.get(1).getAsJsonObject();
        // The kept draft stores the two cause ids as one comma-joined text, sets same price on the
        // second position only, and is not committed.
        assertEquals("502,503", Store.text(second.getAsJsonArray("itemList").get(0).getAsJsonObject(), "plantChangeCauseIds"));
        assertEquals("1", Store.text(second, "samePrice"));
        assertEquals("0", Store.text(positions.get(0).getAsJsonObject(), "samePrice"));
        assertEquals("0", Store.text(change, "isCommit"));

        // The list is returned to and the same draft is loaded again before the submit.
        backTo(list);
        BigChangeEditActivity again = openDraft(list);
        click(again, R.id.rightTextView); // 提交: the reporter kept with the draft
        waitForToast("新增更换单成功");
        // Submitting commits the change, leaves it unaudited and adds a process of kind
        // plantChange for record 513.
        assertEquals("1", Store.text(change, "isCommit"));
        assertEquals("0", Store.text(change, "auditStatus"));
        assertEquals("plantChange", Store.text(server.store.first("processes", "recordId", "513"), "kind"));
    }

    /** A type picked again rebuilds the form; its items keep their own ids, so one can still be deleted. */
    @Test
    public void anItemIsDeletedAfterTheFormIsRebuilt() {
        ChangeListActivity list = openChangeList();
        click(list, R.id.tv_start_time);
        pick(2024, 5, 1);
        BigChangeEditActivity big = openDraft(list);
        // Picking the change type again rebuilds the form's rows.
        item(big, 0, 0).findViewById(R.id.tv_change_type).performClick();
        pick(0); // 植物更换
        // The delete of the second row removes that item in the store; the one left has tid 532,
        // so the delete hit the intended item and not the first.
        item(big, 0, 1).findViewById(R.id.deleteImageView).performClick();
        JsonArray positions = server.store.first("plantChanges", "tid", "513").getAsJsonArray("positionList");
        AppHost.waitFor(() -> positions.get(0).getAsJsonObject().getAsJsonArray("itemList").size() == 1);
        assertEquals("532", Store.text(positions.get(0).getAsJsonObject().getAsJsonArray("itemList").get(0).getAsJsonObject(), "tid"));
    }

    @Test
    public void aBigChangeFromTheCustomersWarehouseIsSubmittedWithAPhoto() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        // The customer's warehouse is opened from the menu and the customer is picked, after which
        // its two plants are listed.
        WarehouseInfoActivity warehouse = (WarehouseInfoActivity) WarehouseSteps.openMenu(home, "customersWarehouse");
        click(warehouse, R.id.tv_customer);
        WarehouseSteps.pickCustomer(warehouse, "星河湾物业");
        AppHost.waitFor(() -> rows(warehouse, R.id.mRecyclerview) == 2); // its warehouse's plants
        click(warehouse, R.id.bt_change);
        SelectWarehouseBotanyActivity select = (SelectWarehouseBotanyActivity) next(warehouse);
        AppHost.waitFor(() -> rows(select, R.id.mRecyclerview) == 2);
        // Each plant's check-all box is tapped so both positions go to the form.
        for (int position = 0; position < 2; position++) {
            ((RecyclerView) select.findViewById(R.id.mRecyclerview)).findViewHolderForAdapterPosition(position)
                    .itemView.findViewById(R.id.iv_check_all).performClick();
            idle();
        }
        click(select, R.id.rightTextView);
        BigChangeEditActivity big = (BigChangeEditActivity) next(select);
        AppHost.waitFor(() -> rows(big, R.id.mRecyclerview) == 2);
        assertTrue(AppHost.texts(big).contains("星河湾物业"));
        assertTrue(AppHost.texts(big).contains("3楼1层前台\n发财树\n植物更换"));

        // A photo is added to the second position's item through its photo list.
        takePhoto(big, item(big, 1, 0).findViewById(R.id.itemRecyclerView));
        // Submitting checks the reporter first and then the causes, and each missing one stops the
        // submit with a toast.
        click(big, R.id.rightTextView);
        assertEquals("请选择汇报对象", toast());
        click(big, R.id.tv_report);
        CompanyPersonnelActivity people = (CompanyPersonnelActivity) next(big);
        waitForText(people, "赵新");
        tap(people, "赵新");
        click(people, R.id.rightLayout);
        click(big, R.id.rightTextView);
        waitForToast("请选择更换原因");
        // Each position's first item gets 客户要求 as its cause.
        for (int position = 0; position < 2; position++) {
            item(big, position, 0).findViewById(R.id.tv_cause).performClick();
            ChangeSelectCauseListActivity causes = (ChangeSelectCauseListActivity) next(big);
            waitForText(causes, "客户要求");
            tap(causes, "客户要求");
            click(causes, R.id.rightTextView);
        }
        click(big, R.id.rightTextView);
        waitForToast("新增更换单成功");
        // The new change is the last one in the store's table.
        JsonObject change = server.store.table("plantChanges").get(server.store.table("plantChanges").size() - 1);
        // The stored change carries the customer's, warehouse's and reporter's ids, pattern 0 and
        // audit status 0.
        assertEquals("4", Store.text(change, "customerId"));
        assertEquals("540", Store.text(change, "storehouseId"));
        assertEquals("0", Store.text(change, "pattern"));
        assertEquals("3", Store.text(change, "reportEmployeeId"));
        assertEquals("0", Store.text(change, "auditStatus"));
        assertEquals("plantChange", Store.text(server.store.first("processes", "recordId", Store.text(change, "tid")), "kind"));
        JsonArray positions = change.getAsJsonArray("positionList");
        assertEquals(2, positions.size());
        JsonObject item = positions.get(1).getAsJsonObject().getAsJsonArray("itemList").get(0).getAsJsonObject();
        assertEquals("虎皮兰", Store.text(item, "changeGoodsNameBefore"));
        assertEquals("502", Store.text(item, "plantChangeCauseIds"));
        // The item's photourl names a file in the server's uploads.
        assertTrue(new File(server.uploads, Store.text(item, "photourl")).isFile());
    }

    @Test
    public void anItemsNewGoodsAreReplacedFromTheCatalogue() {
        ChangeListActivity list = openChangeList();
        click(list, R.id.tv_start_time);
        pick(2024, 5, 1);
        BigChangeEditActivity big = openDraft(list);
        // Tapping the item's old-goods area opens its goods page, which shows the current goods.
        item(big, 0, 0).findViewById(R.id.rl_old).performClick();
        idle();
        BigChangeGoodsInfoActivity goods = (BigChangeGoodsInfoActivity) next(big);
        waitForText(goods, "龟背竹");
        // The goods page's right button opens the plant search, and checking 发财树 in the second
        // list then confirming replaces the new goods.
        click(goods, R.id.rightLayout);
        ChangeSearchBotanyActivity search = (ChangeSearchBotanyActivity) next(goods);
        waitForText(search, "发财树");
        check(search, R.id.mRecyclerview2, "发财树");
        click(search, R.id.rightTextView);
        waitForText(goods, "发财树");
        // The store's first new-goods entry of the first item now holds goods 210, named 发财树.
        JsonObject after = server.store.first("plantChanges", "tid", "513").getAsJsonArray("positionList").get(0).getAsJsonObject()
                .getAsJsonArray("itemList").get(0).getAsJsonObject().getAsJsonArray("changeGoodsAfterList").get(0).getAsJsonObject();
        assertEquals("210", Store.text(after, "goodsId"));
        assertEquals("发财树", Store.text(after, "name"));
        // Finishing the goods page returns to the form, whose item row shows the new goods name.
        goods.finish();
        assertEquals("发财树", ((TextView) item(big, 0, 0).findViewById(R.id.tv_new_lab)).getText().toString());
    }
}
