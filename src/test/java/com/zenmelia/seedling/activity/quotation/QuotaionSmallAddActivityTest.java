package com.zenmelia.seedling.activity.quotation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A simple quotation with its photo, uploaded from the list of the simple-kind company (13800000005), and viewed from its row. */
public class QuotaionSmallAddActivityTest extends QuotationTest {

    /**
     * Uploads a simple quotation with a photo as the simple-kind company's user, then views it
     * from the list. The add screen checks its fields in order, first the customer and then the
     * tax rate, before it sends anything. A photo is picked through the grid's add cell, and the
     * test waits until its upload has finished. The saved row then holds the customer, the final
     * price, the discount, the commit flag and the new photo's file name, and its list row opens
     * the simple info screen, which shows the amount.
     */
    @Test
    public void aSimpleQuotationIsUploadedAndViewed() {
        // The list is opened through the menu entry keyed "theQuotation".
        QuotationListActivity list = (QuotationListActivity) WarehouseSteps.openMenu(logIn("13800000005", PASSWORD), "theQuotation");
        click(list, R.id.rightLayout);
        QuotaionSmallAddActivity add = (QuotaionSmallAddActivity) next(list);
        // Submitting with no customer brings the first toast; with only the customer chosen, the
        // tax rate is the next one missing.
        click(add, R.id.rightTextView);
        assertEquals("请选择客户", toast());
        click(add, R.id.tv_customer_name);
        WarehouseSteps.pickCustomer(add, "海港大厦");
        click(add, R.id.rightTextView);
        assertEquals("请输入税率", toast());
        // Tax 6, discount 95, final price 950 and amount 1000; the discount and final price are
        // read back from the store, and the amount from the info screen.
        type(add, R.id.ed_sl, "6");
        type(add, R.id.ed_zhekou, "95");
        type(add, R.id.ed_cjj, "950");
        type(add, R.id.ed_jine, "1000");

        // The upload file names are kept so the saved photo name can be shown to be a new file.
        java.util.Set<String> before = new java.util.HashSet<>(java.util.Arrays.asList(server.uploads.list()));
        RecyclerView grid = add.findViewById(R.id.itemRecyclerView);
        // The grid's last cell is the one that starts the gallery request read on the next line.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult(); // the gallery: a photo is picked
        Uri photo = Uri.parse("content://com.android.providers.media.documents/document/image%3A77");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream("jpeg".getBytes()));
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The test waits until one new file exists and no AsyncTask thread is still running, so
        // the upload has finished and not only written its file before the submit.
        java.util.concurrent.ThreadPoolExecutor uploading = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        AppHost.waitFor(() -> server.uploads.list().length == before.size() + 1 && uploading.getActiveCount() == 0);
        click(add, R.id.rightTextView);
        assertEquals("报价单上传成功", toast());
        java.util.List<JsonObject> quotations = server.store.table("quotations");
        // The last quotations row is the one this submit wrote.
        JsonObject saved = quotations.get(quotations.size() - 1);
        assertFalse(before.contains(saved.get("photourl").getAsString()));
        assertTrue(new java.io.File(server.uploads, saved.get("photourl").getAsString()).isFile());
        assertEquals("海港大厦 950 95 1", saved.get("customerName").getAsString() + " " + saved.get("finalPrice").getAsString() + " "
                + saved.get("actZhekou").getAsString() + " " + saved.get("isCommit").getAsString());

        resume(list);
        waitForText(list, saved.get("bjTime").getAsString());
        tapIn(list, saved.get("bjTime").getAsString(), R.id.parent); // a simple quotation's row opens the simple view
        QuotaionSmallInfoActivity info = (QuotaionSmallInfoActivity) next(list);
        waitForText(info, "海港大厦");
        assertTrue(AppHost.texts(info).contains("1000"));
    }
}
