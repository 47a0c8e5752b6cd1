package com.zenmelia.seedling.activity.quotation;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;
import com.zenmelia.seedling.modle.QuotaionVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E2: a company of the full kind writes a new quotation: customer, business type, validity; it goes on to its goods and shows in the list. */
public class QuotaionEditActivityTest extends QuotationTest {

    @Test
    public void aNewQuotationIsSavedAndListed() {
        server.store.first("vendors", "tid", "1").addProperty("customerType", "0");
        QuotationListActivity list = openList();
        click(list, R.id.rightLayout);
        QuotaionEditActivity edit = (QuotaionEditActivity) next(list);
        click(edit, R.id.tv_save);
        assertEquals("请选择客户", toast());
        click(edit, R.id.tv_customer);
        WarehouseSteps.pickCustomer(edit, "星河湾物业");
        click(edit, R.id.tv_save);
        assertEquals("请选择业务类型", toast());
        click(edit, R.id.tv_business_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(edit, R.id.tv_date);
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        date.updateDate(2024, 5, 30);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(edit, R.id.rb_buss_self);
        click(edit, R.id.tv_save);

        QuotaionSearchBotanyActivity goods = (QuotaionSearchBotanyActivity) next(edit);
        String tid = ((QuotaionVo) goods.getIntent().getSerializableExtra("quotaionVo")).getTid();
        assertEquals("4", goods.getIntent().getStringExtra("customerId"));
        assertEquals("2", goods.getIntent().getStringExtra("businessType"));
        JsonObject saved = server.store.first("quotations", "tid", tid);
        assertEquals("[星河湾物业, 短租, 1, 0, 2024-06-30, 0, 1]", java.util.Arrays.asList(saved.get("customerName").getAsString(),
                saved.get("businessTypeName").getAsString(), saved.get("bussType").getAsString(), saved.get("pattern").getAsString(),
                saved.get("bjLimitDt").getAsString(), saved.get("isCommit").getAsString(), saved.get("employeeId").getAsString()).toString());

        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        waitForText(list, "星河湾物业");
    }
}
