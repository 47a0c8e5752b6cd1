/*
 * Filters the boss's quotation list by customer, deletes one draft and continues another, checking
 * each step both on screen and in the server's store. A filter change reloads the list later, so
 * each check after one waits for the other customer's rows to go.
 */
package com.zenmelia.seedling.activity.quotation;

import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;
import com.zenmelia.seedling.modle.QuotaionVo;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The boss's quotations by date and customer; a draft is deleted or continued, a submitted one only opened. */
public class QuotationListActivityTest extends QuotationTest {

    @Test
    public void filtersDeletesAndContinues() {
        QuotationListActivity list = openList();
        String texts = AppHost.texts(list);
        assertTrue(texts, texts.contains("华联商厦\n27.56元/月\n100折\n2024-05-07 15:30:00\n26.00元/月\n暂存\n继续\n明细"));
        assertTrue(texts.contains("阳光酒店\n750.00元/月\n0折\n2024-05-08 09:00:00\n750.00元/月\n已提交\n类型"));
        assertFalse(texts.contains("2024-04-15")); // quotation 110 is another employee's

        click(list, R.id.tv_customer);
        WarehouseSteps.pickCustomer(list, "绿地中心");
        assertEquals("绿地中心", ((TextView) list.findViewById(R.id.tv_customer)).getText().toString());
        // Tapping before the reload lands could hit a row of the old, unfiltered list.
        AppHost.waitFor(() -> !AppHost.texts(list).contains("华联商厦"));
        tapIn(list, "2024-05-09 11:00:00", R.id.rl_delete);
        assertEquals("删除成功", toast());
        AppHost.waitFor(() -> !AppHost.texts(list).contains("2024-05-09"));
        // The deletion reaches the server: quotation 233 is gone from the store, not only from the
        // screen.
        assertNull(server.store.first("quotations", "tid", "233"));
        assertFalse(AppHost.texts(list).contains("继续")); // 230, submitted, is no longer continued

        click(list, R.id.tv_customer);
        WarehouseSteps.pickCustomer(list, "华联商厦");
        waitForText(list, "2024-05-07 15:30:00");
        tapIn(list, "2024-05-07 15:30:00", R.id.tv_continue);
        QuotaionSearchBotanyActivity goods = (QuotaionSearchBotanyActivity) next(list);
        // Continuing hands the goods screen the draft's customer, its QuotaionVo with tid 231 and
        // its business type, the ids as strings.
        assertEquals("2", goods.getIntent().getStringExtra("customerId"));
        assertEquals("231", ((QuotaionVo) goods.getIntent().getSerializableExtra("quotaionVo")).getTid());
        assertEquals("2", goods.getIntent().getStringExtra("businessType"));
    }
}
