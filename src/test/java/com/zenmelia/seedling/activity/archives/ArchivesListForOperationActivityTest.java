/*
 * Checks the customer picker, which lists customers and, on a tap, starts the page it was opened
 * for with that customer. It is reached once from the apps tab's bill entry and once from the home
 * popup's warehouse slot. pick waits for the list and returns the started intent.
 */
package com.zenmelia.seedling.activity.archives;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseWebListActivity;
import com.zenmelia.seedling.activity.web.H5webActivity;
import com.zenmelia.seedling.modle.CustomerVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.row;
import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.rowOf;
import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.rows;
import static org.junit.Assert.assertEquals;

/** Picking a customer, by its name, for the bill page or the warehouse page. */
public class ArchivesListForOperationActivityTest extends AppTest {

    /**
     * Waits for all five customers, taps the row that holds the name and returns the intent the
     * tap started, without opening that screen.
     */
    private static Intent pick(ArchivesListForOperationActivity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 5);
        row(list, rowOf(list, name)).findViewById(R.id.parrentLayout).performClick();
        return Shadows.shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void theCustomerBillOpensTheBillOfThePickedCustomer() {
        ArchivesListForOperationActivity picker = (ArchivesListForOperationActivity)
                ArchivesListActivityTest.openEntry(logIn(BOSS, PASSWORD), "theCustomerBill");
        Intent bill = pick(picker, "华联商厦");
        // Rows here carry no labels: phone, name and address only.
        assertEquals("13900000012|华联商厦|上海市黄浦区南京东路353号", rows(picker.<RecyclerView>findViewById(R.id.mRecyclerview)).get(3));
        assertEquals(H5webActivity.class.getName(), bill.getComponent().getClassName());
        // The picked customer's id travels as a long extra.
        assertEquals(2L, bill.getLongExtra("customer_id", 0));
    }

    @Test
    public void theWarehouseSlotOfThePopupOpensThePickedCustomersWarehouses() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        // The home screen's show button opens a popup, and its menu_layout8 slot opens the picker
        // for warehouses.
        click(home, R.id.show);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.menu_layout8).performClick();
        idle();
        ArchivesListForOperationActivity picker = (ArchivesListForOperationActivity) next(home);
        Intent warehouses = pick(picker, "绿地中心");
        assertEquals(WarehouseWebListActivity.class.getName(), warehouses.getComponent().getClassName());
        // The warehouse list gets the whole customer object rather than its id.
        assertEquals("绿地中心", ((CustomerVo) warehouses.getSerializableExtra("customer_vo")).getName());
    }
}
