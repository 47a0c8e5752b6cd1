package com.zenmelia.seedling.activity.change;

import android.content.Intent;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.quotation.QuotionFloorActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H3: an item of a small change for the customer picked on the form. */
public class ChangeSelectBotanyActivityTest extends ChangeTest {

    @Test
    public void anItemIsForTheFormsCustomerAndNeedsItsPlace() {
        ChangeEditActivity edit = (ChangeEditActivity) newChange(openChangeList(), "绿地中心");
        click(edit, R.id.rightTextView);
        assertEquals("请选择汇报对象", toast());
        click(edit, R.id.tv_customer);
        ClienteleActivity customers = (ClienteleActivity) next(edit);
        waitForText(customers, "华联商厦");
        tap(customers, "华联商厦");
        click(customers, R.id.rightLayout);
        assertEquals("华联商厦", ((TextView) edit.findViewById(R.id.tv_customer)).getText().toString());

        click(edit, R.id.rl_add);
        ChangeSelectBotanyActivity select = (ChangeSelectBotanyActivity) next(edit);
        click(select, R.id.tv_type);
        pick(2);
        assertEquals("退货", ((TextView) select.findViewById(R.id.tv_type)).getText().toString());
        click(select, R.id.rightTextView);
        assertEquals("请选择位置信息", toast());
        click(select, R.id.tv_louceng);
        Intent floors = Shadows.shadowOf(select).getNextStartedActivity();
        assertEquals(QuotionFloorActivity.class.getName(), floors.getComponent().getClassName());
        assertEquals("2", floors.getStringExtra("customerId"));

        select.finish();
        pressBack(edit); // nothing chosen yet: no draft to keep
        assertTrue(edit.isFinishing());
    }
}
