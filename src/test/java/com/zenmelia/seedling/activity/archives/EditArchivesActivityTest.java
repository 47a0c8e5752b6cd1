/*
 * Drives the customer edit screen in add mode and in edit mode, then checks the result both on
 * screen and in the server's store. openAdd keeps the list screen in a field so that the list can
 * still be read after saving, when the edit screen has finished. The category spinner, area popup
 * and gallery are worked through helpers. choose taps a spinner option, pickArea calls the area
 * popup's listener directly, and pickPhoto answers the gallery request with a registered content
 * Uri.
 */
package com.zenmelia.seedling.activity.archives;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.view.AddressPickerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import stubserver.AppHost;
import stubserver.Store;

import static com.zenmelia.seedling.activity.archives.ArchivesDetailsActivityTest.text;
import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding a customer (category, area, photo) and editing one; the list and the file show the change. */
public class EditArchivesActivityTest extends AppTest {
    /**
     * The bytes the content resolver returns for the picked picture Uri.
     */
    private static final byte[] PHOTO = "front door photo".getBytes(StandardCharsets.UTF_8);

    /**
     * Set by openAdd, or by the test itself, before list() is called, since list() reads through
     * it.
     */
    private ArchivesListActivity files;

    /**
     * Opens the list, waits for its five rows and taps add; four spinner items mean the categories
     * have loaded, and choosing one earlier would find no options.
     */
    private EditArchivesActivity openAdd() {
        files = (ArchivesListActivity) ArchivesListActivityTest.openEntry(logIn(BOSS, PASSWORD), "customerFiles");
        AppHost.waitFor(() -> list().getAdapter().getItemCount() == 5);
        click(files, R.id.rightLayout);
        EditArchivesActivity add = (EditArchivesActivity) next(files);
        AppHost.waitFor(() -> spinner(add).getItems().size() == 4);
        return add;
    }

    private RecyclerView list() {
        return files.findViewById(R.id.mRecyclerview);
    }

    private static MaterialSpinner spinner(Activity edit) {
        return edit.findViewById(R.id.spinner);
    }

    /** Opens the category spinner and taps the category with this name. */
    private static void choose(Activity edit, String category) {
        // getView with no convert view builds a fresh option view for each index so its label can
        // be read, and each option whose label matches is clicked.
        spinner(edit).expand();
        ListView options = spinner(edit).getListView();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View option = options.getAdapter().getView(i, null, options);
            if (((TextView) option.findViewById(R.id.tv_tinted_spinner)).getText().toString().equals(category)) {
                options.performItemClick(option, i, i);
            }
        }
    }

    /** The area picker's part: AMap's districts cannot be had here, so the picked area is handed to its listener. */
    private static void pickArea(EditArchivesActivity edit, String area) throws Exception {
        click(edit, R.id.tv_area);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AddressPickerView picker = popup.getContentView().findViewById(R.id.apvAddress);
        // The listener is private, so it is read by reflection and called the way the popup's sure
        // button would call it, with the area text and the three codes.
        Field listener = AddressPickerView.class.getDeclaredField("mOnAddressPickerSureListener");
        listener.setAccessible(true);
        ((AddressPickerView.OnAddressPickerSureListener) listener.get(picker)).onSureClick(area, "310000", "310100", "310115");
        idle();
    }

    /** The gallery's part: the user picks a picture, which Android hands back as a content Uri. */
    private static void pickPhoto(Activity edit) {
        click(edit, R.id.tv_edit_head_portrait);
        // The gallery request intent is taken from the started-for-result list and answered with
        // RESULT_OK and the Uri, whose stream the resolver serves as PHOTO.
        Intent request = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A9");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(PHOTO));
        Shadows.shadowOf(edit).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    @Test
    public void aNewCustomerWithCategoryAreaAndPhotoJoinsTheList() throws Exception {
        EditArchivesActivity add = openAdd();
        type(add, R.id.ownernamNameEditText, "金茂大厦");
        type(add, R.id.contactsEditText, "刘洋");
        type(add, R.id.contactsPhoneEditText, "13900000016");
        type(add, R.id.addressTextView, "世纪大道88号");
        choose(add, "酒店");
        pickArea(add, "上海市浦东新区");
        pickPhoto(add);
        click(add, R.id.rightLayout);

        // Saving finishes the edit screen, and the list reloads to six rows with the new customer
        // at position 2.
        AppHost.waitFor(() -> list().getAdapter().getItemCount() == 6);
        assertTrue(add.isFinishing());
        assertEquals("电 话：13900000016|客 户：金茂大厦|地 址：上海市浦东新区世纪大道88号|头像|联系人:刘洋", rows(list()).get(2));
        JsonObject customer = server.store.first("customers", "name", "金茂大厦");
        // With the hotel category chosen, the stored state is 2.
        assertEquals("2", Store.text(customer, "state"));
        assertEquals("王立", Store.text(customer, "saleEmpIdName"));
        // The stored photourl names a non-empty file among the server's uploads.
        assertTrue(new File(server.uploads, Store.text(customer, "photourl")).length() > 0); // the picture, cut square
    }

    @Test
    public void anEditedCustomerShowsInItsFile() {
        files = (ArchivesListActivity) ArchivesListActivityTest.openEntry(logIn(BOSS, PASSWORD), "customerFiles");
        ArchivesDetailsActivity file = ArchivesDetailsActivityTest.openFile(files, "阳光酒店");
        click(file, R.id.rightLayout);
        EditArchivesActivity edit = (EditArchivesActivity) next(file);
        AppHost.waitFor(() -> "周敏".equals(((TextView) edit.findViewById(R.id.ownernamNameEditText)).getText().toString()));
        // The category spinner starts on index 0 for this customer.
        assertEquals(0, spinner(edit).getSelectedIndex());

        type(edit, R.id.contactsEditText, "钱进"); // the category shown is kept
        click(edit, R.id.rightLayout);
        AppHost.waitFor(() -> "钱进".equals(text(file, R.id.contactsTextView)));
        assertEquals("写字楼", text(file, R.id.companyType));
        JsonObject customer = server.store.first("customers", "tid", "3");
        assertEquals("钱进", Store.text(customer, "contactperson"));
        // Saved with the kept category, the state is 1.
        assertEquals("1", Store.text(customer, "state"));
    }

    @Test
    public void aCustomerNeedsANameAndAnArea() throws Exception {
        EditArchivesActivity add = openAdd();
        type(add, R.id.contactsEditText, "刘洋");
        type(add, R.id.addressTextView, "世纪大道88号");
        // Validation checks the name first and then the area; each failed save shows one toast and
        // stays on the screen.
        click(add, R.id.rightLayout);
        assertEquals("请输入客户名称！", toast());
        type(add, R.id.ownernamNameEditText, "金茂大厦");
        click(add, R.id.rightLayout);
        assertEquals("请选择客户所在区域！", toast());
        pickArea(add, "上海市浦东新区");
        click(add, R.id.rightLayout);
        AppHost.waitFor(() -> list().getAdapter().getItemCount() == 6);
        // Saved with no category chosen, the stored state is 4.
        assertEquals("4", Store.text(server.store.first("customers", "name", "金茂大厦"), "state"));
    }
}
