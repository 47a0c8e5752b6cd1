/*
 * Checks the customer-warehouse screen: goods grouped by warehouse with totals, switching
 * warehouse, searching, and handing a plant to ChangeEditActivity through the row options or a row
 * button. It also covers the by-type view of a customer whose customerMold is null and returning a
 * warehouse. Helpers open the screen for a customer, read the intent an option starts, and gather
 * every text of the list by scrolling through it, since only laid-out rows have view holders.
 * Customers and warehouses come from the stub server's store, and the return is checked there as
 * well.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.archives.ArchivesDetailsActivity;
import com.zenmelia.seedling.activity.change.ChangeEditActivity;
import com.zenmelia.seedling.modle.CustmerstorehouseVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.WarehouseInfoVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's warehouses and their goods; a plant goes into a change; a warehouse is returned. */
public class WarehouseInfoActivityTest extends AppTest {

    private static WarehouseInfoActivity openForCustomer(HomeActivity home, String customer) {
        // Opens the warehouse from the menu, then picks the customer on the picker its customer
        // field opens.
        WarehouseInfoActivity warehouse = (WarehouseInfoActivity) WarehouseSteps.openMenu(home, "customersWarehouse");
        click(warehouse, R.id.tv_customer);
        WarehouseSteps.pickCustomer(warehouse, customer);
        return warehouse;
    }

    /** Taps the goods row of this item (its position in the list) and returns the change's intent for the option picked. */
    private static Intent changeFor(WarehouseInfoActivity warehouse, int item, int goods, int option) {
        // item is the row's position in the outer list and goods the position in that row's nested
        // list.
        RecyclerView goodsRows = row(warehouse, item).findViewById(R.id.mRecyclerview);
        goodsRows.findViewHolderForAdapterPosition(goods).itemView.findViewById(R.id.one_parent).performClick();
        // Fixing the menu's order makes option index 0, 1 or 2 always mean the same action.
        assertArrayEquals(new String[]{"同种更换", "品种更换", "退货"}, WarehouseSteps.options());
        WarehouseSteps.choose(option);
        // Returns the intent that choosing the option started, or null if it started none.
        return shadowOf(warehouse).getNextStartedActivity();
    }

    /** A row of the list, scrolled into view. */
    private static View row(WarehouseInfoActivity warehouse, int position) {
        RecyclerView rows = warehouse.findViewById(R.id.mRecyclerview);
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the screen, its list scrolled through, shows all these texts. */
    private static boolean shows(WarehouseInfoActivity warehouse, String... texts) {
        // Starts from the screen's texts as AppHost reads them, then adds each row's texts,
        // scrolling each position into view so it has a holder.
        StringBuilder shown = new StringBuilder(AppHost.texts(warehouse));
        RecyclerView rows = warehouse.findViewById(R.id.mRecyclerview);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            // A row that cannot be laid out makes the whole check false, so a waitFor around it
            // keeps waiting.
            if (holder == null) {
                return false;
            }
            collect(holder.itemView, shown);
        }
        // Scrolls back to the top so later row lookups start from the first position.
        rows.scrollToPosition(0);
        idle();
        for (String text : texts) {
            // Each text matches as a substring anywhere in the joined text.
            if (shown.indexOf(text) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the tree depth-first, adding each TextView's text and a newline. The loop's instanceof
     * test stops the walk at views that are not groups.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aCustomersGoodsShowByWarehouseAndAPlantGoesIntoAChange() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        WarehouseInfoActivity warehouse = openForCustomer(home, "绿地中心");
        // The 14 plants are the 9 greenery and 5 pots checked next.
        AppHost.waitFor(() -> shows(warehouse, "植物数量：14"));
        assertTrue(shows(warehouse, "绿地中心主楼仓库", "发财树组合", "绿萝组合", "虎皮兰", "绿植：9棵", "花盆：5棵"));

        click(warehouse, R.id.tv_warehouse);
        // The warehouse picker lists the customer's two warehouses; index 1 switches to the
        // second.
        assertArrayEquals(new String[]{"绿地中心主楼仓库", "绿地中心裙楼仓库"}, WarehouseSteps.options());
        WarehouseSteps.choose(1);
        // The second warehouse holds 4 plants: 2 greenery and 2 pots.
        AppHost.waitFor(() -> shows(warehouse, "植物数量：4"));
        assertTrue(shows(warehouse, "绿地中心裙楼仓库", "龟背竹组合", "绿植：2棵", "花盆：2棵"));
        assertFalse(shows(warehouse, "发财树组合"));

        // Row 0, goods row 1 and option 1 give type 1 and position 1. The intent carries the
        // plant, warehouse 601 and the customer, and the warehouse screen finishes.
        Intent change = changeFor(warehouse, 0, 1, 1);
        assertEquals(ChangeEditActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(1, change.getIntExtra("type", 0));
        assertEquals(1, change.getIntExtra("position", 0));
        assertEquals("龟背竹组合", ((WarehouseInfoVo) change.getSerializableExtra("WarehouseInfoVo")).getName());
        assertEquals("601", ((CustmerstorehouseVo) change.getSerializableExtra("custmerstorehouseVo")).getTid());
        assertEquals("绿地中心", ((CustomerVo) change.getSerializableExtra("customerVo")).getName());
        assertTrue(warehouse.isFinishing());
    }

    /** The rows a search leaves are the ones the picker hands on. */
    @Test
    public void aSearchedRowAndARowButtonHandOnTheRowShown() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        WarehouseInfoActivity warehouse = openForCustomer(home, "绿地中心");
        AppHost.waitFor(() -> shows(warehouse, "植物数量：14"));
        // The search leaves only rows matching "会议室". The first goods row is then 绿萝组合, and option
        // 0 gives type 2.
        type(warehouse, R.id.et_search, "会议室");
        idle();
        assertFalse(shows(warehouse, "发财树组合"));
        Intent change = changeFor(warehouse, 0, 0, 0);
        assertEquals(2, change.getIntExtra("type", 0));
        assertEquals("绿萝组合", ((WarehouseInfoVo) change.getSerializableExtra("WarehouseInfoVo")).getName());
    }

    /** A customer of the plain kind (customerMold 1 or none) sees goods by type; returning a warehouse drops it from the list. */
    @Test
    public void plainCustomersSeeTypesAndAReturnedWarehouseLeavesTheList() {
        server.store.first("customers", "tid", "1").add("customerMold", JsonNull.INSTANCE);
        HomeActivity home = logIn(BOSS, PASSWORD);
        WarehouseInfoActivity warehouse = openForCustomer(home, "绿地中心");
        AppHost.waitFor(() -> shows(warehouse, "1楼2层前台"));
        // This customer sees positions with their counts instead of the goods totals.
        assertTrue(shows(warehouse, "1楼2层前台", "2楼5层大厅", "6个", "3个"));

        // Returning a warehouse first shows a framework date dialog, then a support-library
        // confirmation; the two classes need different shadows.
        click(warehouse, R.id.rightTextView);
        android.app.AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> ShadowToast.showedToast("退仓成功")); // the list that follows has its own word
        AppHost.waitFor(() -> shows(warehouse, "绿地中心裙楼仓库"));
        // The store marks warehouse 600 with status "0" and today's date in LocalDate's ISO form.
        assertEquals("0", server.store.first("custmerstorehouses", "tid", "600").get("status").getAsString());
        assertEquals(java.time.LocalDate.now().toString(), server.store.first("custmerstorehouses", "tid", "600").get("takeTime").getAsString());
        click(warehouse, R.id.tv_warehouse);
        // Only the remaining warehouse is left on the picker.
        assertArrayEquals(new String[]{"绿地中心裙楼仓库"}, WarehouseSteps.options());
    }

    /** From a customer's file the warehouse opens for that customer; its change opens a change as from the menu. */
    @Test
    public void fromTheCustomerFileARowButtonOpensAChange() {
        logIn(BOSS, PASSWORD);
        CustomerVo customer = new Gson().fromJson(server.store.first("customers", "tid", "2"), CustomerVo.class);
        // Opens customer 2's file directly, and from it the warehouse.
        ArchivesDetailsActivity file = AppHost.launch(ArchivesDetailsActivity.class,
                new Intent().putExtra(ArchivesDetailsActivity.CUSTOMER_KEY, customer));
        click(file, R.id.warehouseLayout);
        WarehouseInfoActivity warehouse = (WarehouseInfoActivity) next(file);
        AppHost.waitFor(() -> shows(warehouse, "华联商厦仓库", "植物数量：14"));
        // The customer is fixed by the file, so its field is disabled.
        assertFalse(warehouse.findViewById(R.id.tv_customer).isEnabled());
        // Row 1's button starts the change with type 3, with no options menu in between.
        row(warehouse, 1).findViewById(R.id.btn_tuihuo).performClick();
        Intent change = shadowOf(warehouse).getNextStartedActivity();
        assertEquals(ChangeEditActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(3, change.getIntExtra("type", 0));
        assertEquals("绿萝组合", ((WarehouseInfoVo) change.getSerializableExtra("WarehouseInfoVo")).getName());
        // The right-hand title button is hidden when the screen is opened from the file.
        assertEquals(View.GONE, warehouse.findViewById(R.id.rightTextView).getVisibility());
    }
}
