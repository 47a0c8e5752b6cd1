package com.zenmelia.seedling.activity.quotation;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.modle.QuotaionVo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A company of the full kind writes a new quotation: customer, business type, validity; it goes on to its goods and shows in the list. */
public class QuotaionEditActivityTest extends QuotationTest {

    @Test
    public void aNewQuotationIsSavedAndListed() {
        QuotaionSearchBotanyActivity goods = (QuotaionSearchBotanyActivity) newQuotation("星河湾物业", 1, false);
        String tid = ((QuotaionVo) goods.getIntent().getSerializableExtra("quotaionVo")).getTid();
        assertEquals("4", goods.getIntent().getStringExtra("customerId"));
        assertEquals("2", goods.getIntent().getStringExtra("businessType"));
        JsonObject saved = server.store.first("quotations", "tid", tid);
        assertEquals("[星河湾物业, 短租, 1, 0, 0, 1]", java.util.Arrays.asList(saved.get("customerName").getAsString(),
                saved.get("businessTypeName").getAsString(), saved.get("bussType").getAsString(), saved.get("pattern").getAsString(),
                saved.get("isCommit").getAsString(), saved.get("employeeId").getAsString()).toString());
        resume(list);
        waitForText(list, "星河湾物业");
    }
}
