/*
 * Opens two quotations from the boss's list, checks their detail screens, then shares one and
 * binds it to a contract. The by-type one opens a type screen and the itemised one an info screen
 * whose counts and prices come from the server's store, so a store edit made before opening
 * changes what it shows. Sharing is tried before and after the share target's package is
 * installed, and binding needs a contract delivered by event before OK.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.pm.PackageInfo;
import android.view.View;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.contract.SlectContractListActivity;
import com.zenmelia.seedling.modle.ContractListVo;
import com.zenmelia.seedling.modle.EventObj;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An itemised quotation opens its items and counts, a by-type one its types; sharing; binding to a contract. */
public class QuotionInfoActivityTest extends QuotationTest {

    @Test
    public void itemisedOrByTypeSharedAndBound() {
        QuotationListActivity list = openList();
        tapIn(list, "2024-05-08 09:00:00", R.id.parent);
        QuotaionByTypeInfoActivity byType = (QuotaionByTypeInfoActivity) next(list);
        waitForText(byType, "中小型绿植");
        assertTrue(AppHost.texts(byType).contains("阳光酒店"));

        // The first sub-item of quotation 230 is edited before its screen opens, so the screen
        // loads it at rate 50; 45.00 at half rate gives the 22.50 checked below.
        server.store.first("quotations", "tid", "230").getAsJsonArray("positionList").get(0).getAsJsonObject()
                .getAsJsonArray("itemList").get(0).getAsJsonObject()
                .getAsJsonArray("subItemList").get(0).getAsJsonObject().addProperty("rate", "50");
        tapIn(list, "2024-05-06 10:00:00", R.id.parent);
        QuotionInfoActivity info = (QuotionInfoActivity) next(list);
        waitForText(info, "绿植：2棵");
        String texts = AppHost.texts(info);
        assertTrue(texts, texts.contains("盆器：3棵") && texts.contains("盆景：1棵") && texts.contains("201.40元/月"));
        assertTrue(texts, texts.contains("45.00元") && texts.contains("22.50元")); // a material at half rate

        click(info, R.id.tv_share);
        assertEquals("您还未安装微信，请安装微信！", toast());
        // Installing a package of this name in the shadow package manager is what turns the
        // missing-app toast into a started share intent.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(info.getPackageManager()).installPackage(weChat);
        click(info, R.id.tv_share);
        android.os.Bundle request = shadowOf(info).getNextStartedActivity().getExtras(); // to WeChat, the device's part
        assertEquals("绿地中心的长租报价单", request.getString("_wxobject_title"));
        assertTrue(request.getString("_wxwebpageobject_webpageUrl").endsWith("/mmglpt/quotationOfPricesSunItemList.html?tid=230"));

        click(info, R.id.rightTextView);
        SlectContractListActivity contracts = (SlectContractListActivity) next(info);
        assertEquals("1", contracts.getIntent().getStringExtra("customId"));
        ContractListVo contract = new ContractListVo();
        contract.setTid(120);
        EventBus.getDefault().post(new EventObj<>(contract, "合同列表")); // the contract list's row, as it posts it
        // OK sends the picked contract; afterwards the bind button is hidden and quotation 230's
        // stored agreementId is 120, the tid of the posted contract.
        click(info, R.id.btnOk);
        assertEquals("添加到订单成功", toast());
        assertEquals(View.GONE, info.findViewById(R.id.rightTextView).getVisibility());
        assertEquals("120", server.store.first("quotations", "tid", "230").get("agreementId").getAsString());
    }
}
