/*
 * Drives the single-customer picker that the new synergy task form opens, as the boss. It checks
 * the five customers in pinyin order, the letter bar, the search by pinyin initials and the
 * refusal to confirm with nothing picked. It then checks that the picked customer fills the form
 * and shows checked when the picker opens again.
 */
package com.zenmelia.seedling.activity.synergy;

import android.app.Activity;
import android.widget.ListView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.AppHost;

import static com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivityTest.names;
import static com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivityTest.tap;
import static com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivityTest.touchLetter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picking one customer: the user's customers by letter and pinyin, the choice shown again when the picker reopens. */
public class ClienteleActivityTest extends AppTest {

    @Test
    public void oneCustomerIsPickedByLetterOrPinyinAndShowsCheckedWhenThePickerReopens() {
        SynergismActivity list = SynergismActivityTest.open(logIn(BOSS, PASSWORD));
        click(list, R.id.rightLayout);
        SynergismTaskActivity task = (SynergismTaskActivity) next(list);
        click(task, R.id.tv_client);
        Activity picker = next(task);
        // The list fills after loading, so the test waits for all five rows.
        AppHost.waitFor(() -> names(picker).size() == 5);
        // The order follows the pinyin initials B, H, L, X, Y.
        assertEquals(Arrays.asList("滨江写字楼", "华联商厦", "绿地中心", "星河湾物业", "阳光酒店"), names(picker));
        assertEquals("Y", touchLetter(picker, 0.95f));
        // yg are the pinyin initials of 阳光酒店.
        type(picker, R.id.et_search, "yg");
        assertEquals(Collections.singletonList("阳光酒店"), names(picker));
        click(picker, R.id.rightLayout);
        // Nothing is tapped yet, so confirming is refused.
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());

        tap(picker, "阳光酒店");
        click(picker, R.id.rightLayout);
        assertEquals("阳光酒店", SynergismTaskActivityTest.text(task, R.id.tv_client));
        click(task, R.id.tv_client);
        Activity again = next(task);
        AppHost.waitFor(() -> names(again).size() == 5);
        ListView rows = again.findViewById(R.id.list_view);
        // 阳光酒店 is row 4. setSelection scrolls it into view, and the child index subtracts the
        // first visible position because only visible rows are children.
        rows.setSelection(4);
        idle();
        assertTrue(rows.getChildAt(4 - rows.getFirstVisiblePosition()).findViewById(R.id.cb_check).isSelected());
        // Confirming with the earlier choice still checked finishes the picker and leaves the
        // field as it was.
        click(again, R.id.rightLayout);
        assertTrue(again.isFinishing());
        assertEquals("阳光酒店", SynergismTaskActivityTest.text(task, R.id.tv_client));
    }
}
