/*
 * Checks the boss's contract list filters in turn: the default recent range is empty, and moving
 * the start date back shows the seeded contracts but hides another employee's. A start date later
 * than the end date is refused, and a customer chosen on ClienteleActivity narrows the rows.
 */
package com.zenmelia.seedling.activity.contract;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The boss's contracts by date and customer. */
public class ContractListActivityTest extends ContractTest {

    @Test
    public void listsByDateAndCustomer() {
        ContractListActivity list = openContractList();
        assertEquals("没有查到数据", toast()); // the seeded contracts are older than the last seven days

        // Moving the start back to 2024-02-01 brings the seeded contracts into range.
        click(list, R.id.tv_start_time);
        pick(2024, 2, 1);
        waitForText(list, "滨江写字楼按类合同");
        String texts = AppHost.texts(list);
        // A row reads customer, creation time, title, period, service type and then status.
        assertTrue(texts.contains("阳光酒店\n2024-02-05 09:00:00\n阳光酒店租摆合同\n2023-02-01\n2024-01-31\n养护外包\n已过期"));
        assertTrue(texts.contains("阳光酒店短租合同"));
        assertFalse(texts.contains("绿地中心租摆合同")); // another employee's
        click(list, R.id.tv_end_time);
        // An end of 2024-01-01 falls before the start of 2024-02-01, so it is refused.
        pick(2024, 1, 1);
        assertEquals("开始时间不能大于结束时间", toast());

        click(list, R.id.tv_customer);
        ClienteleActivity customers = (ClienteleActivity) next(list);
        waitForText(customers, "滨江写字楼");
        tap(customers, "滨江写字楼");
        // rightLayout confirms the chosen customer, and the list then keeps only that customer's
        // contracts.
        click(customers, R.id.rightLayout);
        AppHost.waitFor(() -> !AppHost.texts(list).contains("阳光酒店"));
        assertTrue(AppHost.texts(list).contains("滨江写字楼按类合同"));
    }
}
