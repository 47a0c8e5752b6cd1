/*
 * Checks that the maintenance form, opened from the Apps tab entry whose method is "rests",
 * refuses to submit until every required field is filled. Submitting checks the fields in this
 * order: title, principal, customer, amount. Each missing field stops the submit with its own
 * toast and leaves the screen open. Once all fields are filled, the screen finishes after the
 * save, and the stored row shows what each field was sent as.
 */
package com.zenmelia.seedling.activity.warehouse.botany;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A maintenance request with its principal and customer is filed. */
public class MaintainActivityTest extends AppTest {

    @Test
    public void aMaintenanceRequestIsFiledOnceEveryFieldIsThere() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        MaintainActivity maintain = (MaintainActivity) WarehouseSteps.openMenu(home, "rests");
        // The title is checked first, so an empty form gets the title prompt.
        click(maintain, R.id.tv_commint);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(maintain, R.id.et_title, "大厅发财树枯叶");
        click(maintain, R.id.tv_commint);
        assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());

        // The principal is chosen on the colleague list and shows in its text field after
        // confirmation.
        click(maintain, R.id.iv_maintain_principal);
        WarehouseSteps.pickEmployees(maintain, "赵新");
        assertEquals("赵新", ((TextView) maintain.findViewById(R.id.et_maintain_principal)).getText().toString());
        click(maintain, R.id.tv_commint);
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        // The customer is picked the same way, on the customer list.
        click(maintain, R.id.iv_clientele);
        WarehouseSteps.pickCustomer(maintain, "阳光酒店");
        assertEquals("阳光酒店", ((TextView) maintain.findViewById(R.id.et_clientele)).getText().toString());
        click(maintain, R.id.tv_commint);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the screen open.
        assertFalse(maintain.isFinishing());

        type(maintain, R.id.et_maintain_intro, "更换两盆，修剪一盆");
        type(maintain, R.id.et_maintain_money, "150");
        click(maintain, R.id.tv_commint);
        // The screen finishes only after a submit that passes every check, so waiting for it also
        // waits for the save.
        AppHost.waitFor(maintain::isFinishing);
        JsonObject saved = server.store.table("maintenances").get(0);
        assertEquals("大厅发财树枯叶", saved.get("title").getAsString());
        // Both ids are 3 because that is the stub data's id for each of the two picks; userId 1 is
        // the logged-in boss.
        assertEquals("3", saved.get("custmerId").getAsString());
        assertEquals("3", saved.get("employeeId").getAsString());
        assertEquals("更换两盆，修剪一盆", saved.get("remark").getAsString());
        assertEquals("150", saved.get("price").getAsString());
        assertEquals("1", saved.get("userId").getAsString());
    }
}
