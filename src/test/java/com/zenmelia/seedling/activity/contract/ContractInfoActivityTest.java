package com.zenmelia.seedling.activity.contract;

import android.content.Intent;
import android.view.View;

import com.zenmelia.seedling.R;

import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A contract read-only (nothing in the app starts this screen: opened with the intent it reads). */
public class ContractInfoActivityTest extends ContractTest {

    @Test
    public void showsTheContract() {
        logIn(BOSS, PASSWORD);
        ContractInfoActivity info = AppHost.launch(ContractInfoActivity.class, new Intent().putExtra("contractId", "301"));
        waitForText(info, "HT-2024-301");
        assertTrue(AppHost.texts(info).contains("滨江写字楼报价单\n滨江写字楼\n(1)6%\n自养\n2023-02-01\n2024-01-31\n先用后付\n转账\nHT-2024-301\n1\n5\n10\n15"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.rightTextView).getVisibility()); // renewal: the contract has ended
    }
}
