/*
 * Drives the customer file screen from end to end. It opens the file from the customer list,
 * checks each field against the stub server's record, then taps each button and reads the intent
 * that tap starts. openFile and text are shared helpers that other archive tests import
 * statically. openFile must be given a list screen that is already open, since it waits on that
 * list's rows before tapping. A record changed in the server's store before openFile is called is
 * what the file then shows, as the first test does with the sales name.
 */
package com.zenmelia.seedling.activity.archives;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.order.OrderListActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseInfoActivity;
import com.zenmelia.seedling.activity.web.H5webActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.row;
import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.rowOf;
import static org.junit.Assert.assertEquals;

/** A customer's file as the server holds it, and its buttons to orders, warehouse, bill and edit. */
public class ArchivesDetailsActivityTest extends AppTest {

    /** Opens the customer files and taps the customer's row. */
    static ArchivesDetailsActivity openFile(ArchivesListActivity files, String name) {
        RecyclerView list = files.findViewById(R.id.mRecyclerview);
        // Five rows is the list's full first load in these tests, so waiting for it means the list
        // is ready before a row is looked up by name.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 5);
        row(list, rowOf(list, name)).findViewById(R.id.parrentLayout).performClick();
        // The click starts the file screen, and next takes that started screen so its views can be
        // read.
        ArchivesDetailsActivity file = (ArchivesDetailsActivity) next(files);
        // The fields fill only after the record arrives, so a non-empty category is the sign that
        // the file is ready; reading fields before this would see empty text.
        AppHost.waitFor(() -> text(file, R.id.companyType).length() > 0);
        return file;
    }

    /**
     * Reads one text view of the file by id as plain text, for comparison with the server's
     * values.
     */
    static String text(ArchivesDetailsActivity file, int id) {
        return ((TextView) file.findViewById(id)).getText().toString();
    }

    @Test
    public void theFileShowsTheServersRecordAndLeadsToItsPages() {
        ArchivesListActivity files = (ArchivesListActivity) ArchivesListActivityTest.openEntry(logIn(BOSS, PASSWORD), "customerFiles");
        // Giving customer 1 a sales name in the store before the file opens lets the test see that
        // name on the file and again inside the edit intent at the end.
        server.store.first("customers", "tid", "1").addProperty("saleEmpIdName", "陈明");
        ArchivesDetailsActivity file = openFile(files, "绿地中心");
        assertEquals("绿地中心", text(file, R.id.archivesNameTextView));
        assertEquals("写字楼", text(file, R.id.companyType));
        assertEquals("李娜", text(file, R.id.companyNameTextView));
        assertEquals("李娜", text(file, R.id.contactsTextView));
        assertEquals("13900000011", text(file, R.id.contactsTelTextView));
        assertEquals("上海市黄浦区西藏中路268号", text(file, R.id.addressTextView));
        assertEquals("业务员：陈明", text(file, R.id.tv_sales_man));
        assertEquals("养花师：赵新", text(file, R.id.tv_conserve_man));
        assertEquals("客服经理：陈明", text(file, R.id.tv_service_man));

        // Each tap below starts one screen, and getNextStartedActivity takes the intents in order,
        // so each check reads the intent of the tap just made.
        click(file, R.id.rightrightLayout);
        Intent orders = Shadows.shadowOf(file).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1L, ((CustomerVo) orders.getSerializableExtra("customerVo")).getTid());
        click(file, R.id.warehouseLayout);
        Intent warehouse = Shadows.shadowOf(file).getNextStartedActivity();
        assertEquals(WarehouseInfoActivity.class.getName(), warehouse.getComponent().getClassName());
        // The warehouse page gets the customer id as a string extra, while the orders page gets
        // the whole customer and the bill page gets a long.
        assertEquals("1", warehouse.getStringExtra("customerid"));
        click(file, R.id.billLayout);
        Intent bill = Shadows.shadowOf(file).getNextStartedActivity();
        assertEquals(H5webActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(1L, bill.getLongExtra("customer_id", 0));
        click(file, R.id.rightLayout);
        Intent edit = Shadows.shadowOf(file).getNextStartedActivity();
        assertEquals(EditArchivesActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen starts in edit mode and carries the customer, including the sales name
        // set in the store above.
        assertEquals(EditArchivesActivity.EDIT_ARCHIVES, edit.getIntExtra(EditArchivesActivity.TYPE_KEY, 0));
        assertEquals("陈明", ((CustomerVo) edit.getSerializableExtra(EditArchivesActivity.BEAN_VO)).getSaleEmpIdName());
    }

    @Test
    public void aRefreshWithoutACustomerKeepsTheFileShown() {
        ArchivesListActivity files = (ArchivesListActivity) ArchivesListActivityTest.openEntry(logIn(BOSS, PASSWORD), "customerFiles");
        ArchivesDetailsActivity file = openFile(files, "绿地中心");
        // A refresh event that carries no customer must leave the shown name and the held customer
        // id as they were.
        EventBus.getDefault().post(new EventObj<CustomerVo>(null, ArchivesDetailsActivity.REFRESH_ACTION));
        idle();
        assertEquals("绿地中心", text(file, R.id.archivesNameTextView));
        // The warehouse tap still sends id 1, which shows that the customer behind the buttons was
        // not replaced by the null.
        click(file, R.id.warehouseLayout);
        assertEquals("1", Shadows.shadowOf(file).getNextStartedActivity().getStringExtra("customerid"));
    }
}
