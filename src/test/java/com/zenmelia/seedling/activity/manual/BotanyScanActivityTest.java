/*
 * Drives the handbook search screen through the shared test host. A search types into the search
 * field, fires the keyboard's search action, and then the tests check which screen, if any, was
 * started next. One test follows a hit through the results list into a plant's introduction. The
 * other checks that an empty query starts nothing and that a query with no matches only shows a
 * toast.
 */
package com.zenmelia.seedling.activity.manual;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.archives.ArchivesListActivityTest;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import stubserver.AppHost;

import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.row;
import static com.zenmelia.seedling.activity.archives.ArchivesListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Searching the plant handbook and reading a plant's introduction. */
public class BotanyScanActivityTest extends AppTest {

    private static void search(BotanyScanActivity scan, String text) {
        // Typing alone does not run the search; it runs from the editor action on the next line,
        // so both steps are needed.
        type(scan, R.id.ed_sacn, text);
        ((EditText) scan.findViewById(R.id.ed_sacn)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // idle() lets the queued work and any reply settle before the caller looks for the next
        // started screen.
        idle();
    }

    @Test
    public void aFoundPlantOpensItsIntroduction() {
        BotanyScanActivity scan = (BotanyScanActivity) ArchivesListActivityTest.openEntry(logIn(BOSS, PASSWORD), "workingInTheManual");
        search(scan, "科");
        BotanyScanResultActivity results = (BotanyScanResultActivity) next(scan);
        RecyclerView list = results.findViewById(R.id.mRecyclerview);
        // Each row's text is split on '|' and only the first field is compared, so the order of
        // the first three results matters as well as their names.
        assertEquals(Arrays.asList("发财树", "平安树", "龟背竹"), Arrays.asList(rows(list).get(0).split("\\|")[0],
                rows(list).get(1).split("\\|")[0], rows(list).get(2).split("\\|")[0]));

        row(list, 1).findViewById(R.id.ll_parent).performClick();
        BotanyIntroductionInfoActivity plant = (BotanyIntroductionInfoActivity) next(results);
        // The introduction is filled in only after its reply arrives, so the test waits for the
        // name before reading the other fields.
        AppHost.waitFor(() -> "平安树".equals(((TextView) plant.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("樟科", ((TextView) plant.findViewById(R.id.tv_variety)).getText().toString());
        assertEquals("播种", ((TextView) plant.findViewById(R.id.tv_breed)).getText().toString());
        assertEquals(1, plant.<RecyclerView>findViewById(R.id.mRecyclerview).getAdapter().getItemCount()); // its care steps
    }

    @Test
    public void anEmptySearchAsksNothingAndAMissFindsNothing() {
        BotanyScanActivity scan = (BotanyScanActivity) ArchivesListActivityTest.openEntry(logIn(BOSS, PASSWORD), "workingInTheManual");
        search(scan, "");
        // Null means the empty query started no activity at all.
        assertNull(Shadows.shadowOf(scan).getNextStartedActivity());
        search(scan, "仙人掌");
        // The miss shows a toast and, as the next line checks, still opens no results screen.
        assertEquals("没有查询到数据", toast());
        assertNull(Shadows.shadowOf(scan).getNextStartedActivity());
    }
}
