/*
 * Seeds three bills for one customer, opens the receivables report over a range that holds the
 * later two, and checks the beginning, period and end figures, the chart, the bills behind the
 * period figure and the empty result for another customer.
 */
package com.zenmelia.seedling.activity.report;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivityTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** What the customers owe at the start, in and at the end of the range, and the bills behind a figure. */
public class AccountReceivableReportActivityTest extends ReportTest {

    /**
     * Inserts one bill for customer 3, the only customer given bills here, with its creation day,
     * receivable amount and receive status.
     */
    private void bill(String day, String amount, int received) {
        JsonObject bill = new JsonObject();
        bill.addProperty("customerId", 3);
        bill.addProperty("createTime", day);
        bill.addProperty("yingShouAmount", amount);
        bill.addProperty("receiveStatus", received);
        server.store.insert("bills", bill);
    }

    @Test
    public void theFiguresComeFromTheBillsAndLeadToThem() {
        bill("2023-05-20", "500.00", 0);
        bill("2023-06-10", "300.00", 2);
        bill("2023-06-20", "200.00", 0);
        Activity screen = open("receipt");
        assertEquals(AccountReceivableReportActivity.class, screen.getClass());
        turnTo(screen, R.id.startDate, "2023-06-01");
        turnTo(screen, R.id.endDate, "2023-06-30");
        ListView list = screen.findViewById(R.id.list);
        AppHost.waitFor(() -> column(list, R.id.tv_customer_name).equals(Collections.singletonList("阳光酒店")));

        assertEquals(Arrays.asList("500.0元"), column(list, R.id.tv_beginning));
        assertEquals(Arrays.asList("500.0元"), column(list, R.id.tv_period));
        // Traced: beginning 500 is the one bill before the range; period 500 is 300 + 200; end 700
        // fits 500 + 500 less the 300 bill whose receiveStatus is 2.
        assertEquals(Arrays.asList("700.0元"), column(list, R.id.tv_end));
        BarChart chart = screen.findViewById(R.id.bar_chart);
        // The chart's third data set carries the end figure, 700 for the single customer.
        assertEquals(700f, chart.getData().getDataSetByIndex(2).getEntryForIndex(0).getY(), 0);

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_period).performClick();
        Activity bills = next(screen);
        assertEquals(AccountReceivableReportInfoActivity.class, bills.getClass());
        RecyclerView rows = bills.findViewById(R.id.list);
        // The period figure opens the bills made in the range, 300 then 200, in creation order.
        AppHost.waitFor(() -> rows(rows, R.id.tv_account).equals(Arrays.asList("300.00元", "200.00元")));
        assertEquals(Arrays.asList("2023-06-10", "2023-06-20"), rows(rows, R.id.tv_date));

        CompanyPersonnelActivityTest.pick(screen, R.id.tv_customer, "绿地中心");
        assertEquals("没有查到数据", toast());
        // For a customer with no bills the screen toasts and sets the chart's data to null.
        assertEquals(null, chart.getData());
    }
}
