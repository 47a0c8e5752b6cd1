/*
 * Checks the boss's change list filters and the two kinds of new-change form. The first test moves
 * the start date to 2024-05-07, which shows three rows. An end date before the start date is
 * rejected with a toast. Filtering by one customer leaves two rows. The second test shows that the
 * customer picked for a new change decides whether the small or the big form opens.
 */
package com.zenmelia.seedling.activity.change;

import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The boss's plant changes by date and customer; a new change opens the small or the big form by the customer's kind. */
public class ChangeListActivityTest extends ChangeTest {

    @Test
    public void listsByDateAndCustomer() {
        ChangeListActivity list = openChangeList();
        waitForToast("没有查到数据"); // the seeded changes are older than the last seven days

        click(list, R.id.tv_start_time);
        pick(2024, 5, 7);
        // From 2024-05-07 the list holds three changes; the 05-06 change of 绿地中心 drops out.
        AppHost.waitFor(() -> rows(list, R.id.mRecyclerview) == 3);
        String texts = AppHost.texts(list);
        assertTrue(texts.contains("华联商厦\n王立\n未完成\n2024-05-07 15:30:00\n暂存"));
        assertTrue(texts.contains("星河湾物业\n王立\n已完成\n2024-05-08 09:15:00\n审核中"));
        assertFalse(texts.contains("绿地中心")); // written 2024-05-06
        click(list, R.id.tv_end_time);
        pick(2024, 5, 1);
        // An end date of 2024-05-01 comes before the 05-07 start, so the app answers with a toast.
        assertEquals("开始时间不能大于结束时间", toast());

        click(list, R.id.tv_customer);
        ClienteleActivity customers = (ClienteleActivity) next(list);
        waitForText(customers, "星河湾物业");
        tap(customers, "星河湾物业");
        click(customers, R.id.rightLayout);
        assertEquals("星河湾物业", ((TextView) list.findViewById(R.id.tv_customer)).getText().toString());
        // Only the two 星河湾物业 changes are left after the customer filter.
        AppHost.waitFor(() -> rows(list, R.id.mRecyclerview) == 2);
        assertFalse(AppHost.texts(list).contains("华联商厦"));
    }

    @Test
    public void aNewChangeIsSmallOrBigByTheCustomer() {
        ChangeListActivity list = openChangeList();
        // rightLayout starts a new change by first asking for its customer.
        click(list, R.id.rightLayout);
        ChangeClienteleActivity clientele = (ChangeClienteleActivity) next(list);
        waitForText(clientele, "绿地中心");
        click(clientele, R.id.rightLayout);
        // Confirming with no customer chosen is refused with a toast, and no form opens.
        assertEquals("请选择客户", toast());
        clientele.finish();

        // 绿地中心 gets the small form (ChangeEditActivity), while 星河湾物业 gets the big form
        // (BigChangeEditActivity).
        ChangeEditActivity small = (ChangeEditActivity) newChange(list, "绿地中心");
        assertEquals("绿地中心", ((TextView) small.findViewById(R.id.tv_customer)).getText().toString());
        BigChangeEditActivity big = (BigChangeEditActivity) newChange(list, "星河湾物业");
        assertEquals("星河湾物业", ((TextView) big.findViewById(R.id.tv_customer)).getText().toString());
    }
}
