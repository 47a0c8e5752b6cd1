/*
 * Gives one customer (id 3, shown as 阳光酒店) exactly two placed items and one agreement, opens the
 * customer survey as the boss and checks that customer's row for plant count, money and agreement
 * dates. place() builds one storehouse item whose sub-items come in triples of category, number
 * and unit price.
 */
package com.zenmelia.seedling.activity.report;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.utils.PriceUtils;

import org.junit.Test;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** Each customer's plants by category, what they cost a month and the agreement's dates. */
public class CustomerSurveyReportActivityTest extends ReportTest {

    /**
     * subItems must come in triples of String, Integer, Integer. A wrong type throws
     * ClassCastException, and a short last triple throws ArrayIndexOutOfBoundsException.
     */
    private void place(int itemNum, Object... subItems) {
        JsonObject item = new JsonObject();
        item.addProperty("customerId", 3);
        item.addProperty("itemNum", itemNum);
        JsonArray subs = new JsonArray();
        for (int i = 0; i < subItems.length; i += 3) {
            JsonObject sub = new JsonObject();
            sub.addProperty("categoryName", (String) subItems[i]);
            sub.addProperty("goodsNum", (Integer) subItems[i + 1]);
            sub.addProperty("price", (Integer) subItems[i + 2]);
            subs.add(sub);
        }
        item.add("subItemList", subs);
        server.store.insert("storehouseItems", item);
    }

    @Test
    public void theCustomersPlantsAndMoneyComeFromWhatIsPlacedThere() {
        for (String table : new String[]{"storehouseItems", "agreements"}) { // 阳光酒店 has only what this test places
            server.store.table(table).removeIf(row -> "3".equals(Store.text(row, "customerId")));
        }
        place(2, "绿植", 1, 80, "花盆", 1, 20);
        place(3, "绿植", 2, 15);
        JsonObject agreement = new JsonObject();
        agreement.addProperty("customerId", 3);
        agreement.addProperty("beginDt", "2023-06-01");
        agreement.addProperty("endDt", "2024-05-31");
        agreement.addProperty("createTime", "2023-05-20 09:00:00");
        server.store.insert("agreements", agreement);

        Activity screen = open("customerSurvey");
        assertEquals(CustomerSurveyReportActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> rows(list, R.id.tv_customer).contains("阳光酒店"));
        // Rows of other customers remain, so the row is found by its name rather than by a fixed
        // position.
        int row = rows(list, R.id.tv_customer).indexOf("阳光酒店");
        // The count multiplies each item's itemNum by its goods numbers: 2 × (1 + 1) + 3 × 2 = 10.
        assertEquals("10", rows(list, R.id.tv_all_cout).get(row));
        // The money sums itemNum × number × price: 2 × (80 + 20) + 3 × (2 × 15) = 290. It is shown
        // through PriceUtils.toMyriad.
        assertEquals(PriceUtils.toMyriad(290.0), rows(list, R.id.tv_price).get(row));
        assertEquals("2023-06-01", rows(list, R.id.tv_start_date).get(row));
        assertEquals("2024-05-31", rows(list, R.id.tv_end_date).get(row));
    }
}
