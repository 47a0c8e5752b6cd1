/*
 * Covers the item screen of a small change and the order of its checks. The form needs a reporter
 * before submit. The item needs its place, plants and count, and each missing field gets its own
 * toast. The last test then reads the stored change, item by item, down to the uploaded photo
 * bytes. The customer chosen on the form travels to the floor picker as customerId. The warehouse
 * entry opens the form and its item screen already filled in for the warehouse's customer.
 */
package com.zenmelia.seedling.activity.change;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.quotation.QuotionFloorActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.activity.quotation.QuotaionLocationListActivity;

import com.zenmelia.seedling.activity.warehouse.WarehouseInfoActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An item of a small change for the customer picked on the form; a draft kept without a reporter asks for one. */
public class ChangeSelectBotanyActivityTest extends ChangeTest {

    /** An uploaded file as the stand-in keeps it. */
    private byte[] read(String picturePath) {
        // Reads the file under the server's uploads folder, and turns a read failure into an
        // AssertionError so the test fails instead of throwing a checked exception.
        try {
            return Files.readAllBytes(new File(server.uploads, picturePath).toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anItemIsForTheFormsCustomerAndNeedsItsPlace() {
        ChangeEditActivity edit = (ChangeEditActivity) newChange(openChangeList(), "绿地中心");
        click(edit, R.id.rightTextView);
        // Submitting a form that has no reporter is refused before anything else is checked.
        assertEquals("请选择汇报对象", toast());
        click(edit, R.id.tv_customer);
        ClienteleActivity customers = (ClienteleActivity) next(edit);
        waitForText(customers, "华联商厦");
        tap(customers, "华联商厦");
        click(customers, R.id.rightLayout);
        // The customer can be changed on the form; the item screen then works for 华联商厦 instead of
        // 绿地中心.
        assertEquals("华联商厦", ((TextView) edit.findViewById(R.id.tv_customer)).getText().toString());

        click(edit, R.id.rl_add);
        ChangeSelectBotanyActivity select = (ChangeSelectBotanyActivity) next(edit);
        click(select, R.id.tv_type);
        // pick sets the single option column to value 2, which the screen shows as 退货.
        pick(2);
        assertEquals("退货", ((TextView) select.findViewById(R.id.tv_type)).getText().toString());
        click(select, R.id.rightTextView);
        // With no place chosen, the item's confirm button stops at the place check.
        assertEquals("请选择位置信息", toast());
        click(select, R.id.tv_louceng);
        Intent floors = Shadows.shadowOf(select).getNextStartedActivity();
        assertEquals(QuotionFloorActivity.class.getName(), floors.getComponent().getClassName());
        // The floor picker gets customerId "2", the form's current customer 华联商厦. 绿地中心, the first
        // customer, is "1", as the stored change later shows.
        assertEquals("2", floors.getStringExtra("customerId"));

        select.finish();
        pressBack(edit); // nothing chosen yet: no draft to keep
        assertTrue(edit.isFinishing());
    }

    @Test
    public void anItemWithPlacePlantsCauseCountAndPhotoJoinsTheChange() {
        ChangeListActivity list = openChangeList();
        ChangeEditActivity edit = (ChangeEditActivity) newChange(list, "绿地中心");
        click(edit, R.id.rl_add);
        ChangeSelectBotanyActivity select = (ChangeSelectBotanyActivity) next(edit);
        click(select, R.id.tv_louceng);
        QuotionFloorActivity floors = (QuotionFloorActivity) next(select);
        waitForText(floors, "1栋/楼3层");
        tap(floors, "1栋/楼3层");
        click(select, R.id.tv_weizhi);
        QuotaionLocationListActivity positions = (QuotaionLocationListActivity) next(select);
        waitForText(positions, "前台");
        tap(positions, "前台");
        // The chosen floor and position show on the item screen as 1楼3层 and 前台.
        assertTrue(AppHost.texts(select).contains("1楼3层\n前台"));

        click(select, R.id.tv_old_name); // the plant that goes
        ChangeSearchBotanyActivity search = (ChangeSearchBotanyActivity) next(select);
        waitForText(search, "发财树");
        click(search, R.id.rightTextView);
        // Confirming the plant search with nothing checked gives a toast and keeps the search
        // open.
        assertEquals("请选择要更换的植物", toast());
        check(search, R.id.mRecyclerview2, "发财树");
        click(search, R.id.rightTextView);
        click(select, R.id.tv_new_name); // and the one that comes
        search = (ChangeSearchBotanyActivity) next(select);
        waitForText(search, "龟背竹");
        check(search, R.id.mRecyclerview2, "龟背竹");
        click(search, R.id.rightTextView);
        click(select, R.id.tv_type);
        pick(1); // 品种更换

        click(select, R.id.rightTextView);
        // The place, plants and type are set at this point, so the next check to fail is the
        // count.
        assertEquals("请输入需要更换植物的数量", toast());
        click(select, R.id.tv_yuanyin);
        ChangeSelectCauseListActivity causes = (ChangeSelectCauseListActivity) next(select);
        waitForText(causes, "植物枯萎");
        tap(causes, "植物枯萎");
        click(causes, R.id.rightTextView);
        type(select, R.id.ed_old_count, "2");
        type(select, R.id.ed_new_count, "2");
        // The photo grid's last cell is the add cell; takePhoto registers the picture bytes and
        // returns RESULT_OK for the camera request.
        takePhoto(select, select.findViewById(R.id.recycler));
        click(select, R.id.rightTextView);
        // With place, plants, type, cause, counts and photo set, confirming closes the item screen
        // and adds the row to the form.
        AppHost.waitFor(select::isFinishing);
        waitForText(edit, "龟背竹");
        assertTrue(AppHost.texts(edit).contains("前台\n品种更换\n发财树\n龟背竹\n数量：2\n2.0"));
        pressBack(edit); // kept as a draft without a reporter, and opened again
        answer(true);
        waitForToast("暂存更换单成功");
        backTo(list);
        // The draft just kept is the last entry in the plantChanges table, so its createTime finds
        // its row on the list.
        edit = (ChangeEditActivity) open(list, Store.text(server.store.table("plantChanges").get(server.store.table("plantChanges").size() - 1), "createTime"));
        waitForText(edit, "龟背竹");
        // The reopened draft has no reporter, so submitting it again stops at the reporter check.
        assertEquals("", ((TextView) edit.findViewById(R.id.tv_report)).getText().toString());
        click(edit, R.id.rightTextView);
        assertEquals("请选择汇报对象", toast());

        click(edit, R.id.tv_report);
        CompanyPersonnelActivity people = (CompanyPersonnelActivity) next(edit);
        waitForText(people, "陈明");
        tap(people, "陈明");
        click(people, R.id.rightLayout);
        // Picking 陈明 fills tv_report; the stored change records him as reportEmployeeId "2".
        assertEquals("陈明", ((TextView) edit.findViewById(R.id.tv_report)).getText().toString());
        click(edit, R.id.rightTextView);
        waitForToast("新增更换单成功");
        JsonObject change = server.store.table("plantChanges").get(server.store.table("plantChanges").size() - 1);
        // customerId "1" is 绿地中心, the customer the form was started with.
        assertEquals("1", Store.text(change, "customerId"));
        assertEquals("1", Store.text(change, "pattern"));
        assertEquals("2", Store.text(change, "reportEmployeeId"));
        assertEquals("0", Store.text(change, "auditStatus"));
        assertEquals("plantChange", Store.text(server.store.first("processes", "recordId", Store.text(change, "tid")), "kind"));
        JsonObject item = change.getAsJsonArray("itemList").get(0).getAsJsonObject();
        // 210 and 211 are the ids of the old and new goods, 发财树 and 龟背竹, and each also appears in
        // its one-element goods list.
        assertEquals("210", Store.text(item, "changeGoodsBefore"));
        assertEquals("211", Store.text(item, "changeGoodsAfter"));
        assertEquals("210 211", Store.text(item.getAsJsonArray("changeGoodsBeforeList").get(0).getAsJsonObject(), "goodsId") + " "
                + Store.text(item.getAsJsonArray("changeGoodsAfterList").get(0).getAsJsonObject(), "goodsId"));
        // changeType "1" is the value chosen by pick(1), and cause 501 is 植物枯萎.
        assertEquals("1", Store.text(item, "changeType"));
        assertEquals("501", Store.text(item, "plantChangeCauseIds"));
        assertEquals("前台", Store.text(item, "position"));
        // The stored photourl names the uploaded file, whose bytes equal those takePhoto handed to
        // the camera result.
        assertEquals("photo of the plants", new String(read(Store.text(item, "photourl"))));
    }

    @Test
    public void aWarehousePlantOpensTheItemOfANewChangeForItsCustomer() {
        WarehouseInfoActivity warehouse = (WarehouseInfoActivity) openMenu(logIn(BOSS, PASSWORD), "customersWarehouse");
        click(warehouse, R.id.tv_customer);
        WarehouseSteps.pickCustomer(warehouse, "绿地中心");
        // 绿地中心's warehouse lists three plants; the first row's btn_pzgh starts a change for that
        // plant.
        AppHost.waitFor(() -> rows(warehouse, R.id.mRecyclerview) == 3);
        ((RecyclerView) warehouse.findViewById(R.id.mRecyclerview)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_pzgh).performClick(); // 品种更换
        idle();
        ChangeEditActivity edit = (ChangeEditActivity) next(warehouse);
        assertEquals("绿地中心", ((TextView) edit.findViewById(R.id.tv_customer)).getText().toString());
        // The form opens its item screen by itself, already filled with the warehouse plant's
        // place, change type and plant.
        ChangeSelectBotanyActivity select = (ChangeSelectBotanyActivity) next(edit);
        assertTrue(AppHost.texts(select).contains("1楼2层\n前台\n同种更换\n发财树"));
        click(select, R.id.tv_louceng);
        // The floor picker gets customerId "1", the warehouse's customer 绿地中心.
        assertEquals("1", Shadows.shadowOf(select).getNextStartedActivity().getStringExtra("customerId"));
    }
}
