/*
 * Drives the team-work screen through Robolectric as a logged-in user would, and reads back what
 * it shows. open reaches the screen from the home activity, and shownList finds the visible
 * fragment's view. sections, waitForSections and tapRow all read the three RecyclerViews named in
 * SECTIONS inside that view, so they only work once data has loaded into the visible fragment. The
 * two tests check each tab's lists, search, pull-to-refresh against rows inserted straight into
 * the stub server's store, and the chosen tab surviving recreation. The report, task, feedback and
 * details tests reuse open, waitForSections and tapRow.
 */
package com.zenmelia.seedling.activity.synergy;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The team-work lists (tasks, reports, feedback) by section, their search and refresh, and the tab kept. */
public class SynergismActivityTest extends AppTest {
    /**
     * The order of these ids fixes the order of the lists that sections returns and that
     * waitForSections compares against, so reordering them breaks every expectation passed in by
     * this and the other tests.
     */
    public static final int[] SECTIONS = {R.id.mXRecyclerView, R.id.old_RecyclerView, R.id.replace_RecyclerView};

    /** Opens team work from the My tab, as a user does. */
    public static SynergismActivity open(HomeActivity home) {
        // Index 3 is the tab holding ll_synergy; next(home) is relied on to return the activity
        // that this click started.
        HomeActivityTest.tapTab(home, 3);
        click(home, R.id.ll_synergy);
        return (SynergismActivity) next(home);
    }

    /** The list the activity shows. */
    public static View shownList(SynergismActivity screen) {
        // Several fragments can sit in the manager at once; only the first visible one is
        // returned, so an attached but hidden tab fragment is skipped.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        // Throwing here makes a missing list fail with this message instead of a
        // NullPointerException later in the caller.
        throw new AssertionError("no list shows");
    }

    /** The titles each section shows (mine, naming me, others), an empty list for a hidden section. */
    public static List<List<String>> sections(SynergismActivity screen) {
        List<List<String>> sections = new ArrayList<>();
        for (int id : SECTIONS) {
            RecyclerView list = shownList(screen).findViewById(id);
            List<String> titles = new ArrayList<>();
            // Visibility is read from the list's parent, so a section whose wrapper is hidden
            // yields an empty list even if its RecyclerView still holds rows.
            if (((View) list.getParent()).getVisibility() == View.VISIBLE) {
                // getChildCount counts only laid-out rows, so rows scrolled out of view are never
                // included; expected lists must fit on screen.
                for (int i = 0; i < list.getChildCount(); i++) {
                    titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
                }
            }
            sections.add(titles);
        }
        return sections;
    }

    /** Waits until the shown list's sections are these. */
    public static void waitForSections(SynergismActivity screen, List<?>... sections) {
        try {
            // Polls until the displayed sections equal the expected ones; on timeout the
            // assertEquals reads them once more, so the failure shows the expected and actual
            // lists rather than a bare timeout.
            AppHost.waitFor(() -> sections(screen).equals(Arrays.asList(sections)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(sections), sections(screen));
        }
    }

    /** Taps the row of this title in the shown list and returns the screen it opens. */
    public static android.app.Activity tapRow(SynergismActivity screen, String title) {
        // Sections are searched in SECTIONS order and the first matching title is clicked, so a
        // title present in two sections resolves to the earlier one.
        for (int id : SECTIONS) {
            RecyclerView list = shownList(screen).findViewById(id);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                    list.getChildAt(i).performClick();
                    // idle lets the click's posted work run before next reads the started
                    // activity.
                    idle();
                    return next(screen);
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void bossBrowsesTasksReportsAndFeedbackSearchesAndRefreshes() {
        // With the seeded data the boss has two tasks of his own, one task naming him, and nothing
        // in the third section.
        SynergismActivity screen = open(logIn(BOSS, PASSWORD));
        waitForSections(screen, Arrays.asList("阳光酒店换花协同", "绿地中心年底布置"), Collections.singletonList("华联商厦补货"), Collections.emptyList());
        // Row 1 is the second of the boss's own tasks; its status and customer labels check how a
        // row formats those fields.
        View row = ((RecyclerView) shownList(screen).findViewById(R.id.mXRecyclerView)).getChildAt(1);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("客户：绿地中心", ((TextView) row.findViewById(R.id.customerName)).getText().toString());

        // Search filters all three sections at once: only the matching task remains, still in the
        // second section.
        type(screen, R.id.et_search, "华联");
        click(screen, R.id.iv_search);
        waitForSections(screen, Collections.emptyList(), Collections.singletonList("华联商厦补货"), Collections.emptyList());
        type(screen, R.id.et_search, "仓库");
        click(screen, R.id.iv_search);
        // A keyword that matches nothing shows a toast and leaves the list as it was, and a blank
        // keyword is refused before any search with a different toast.
        assertEquals("无搜索记录", toast());
        type(screen, R.id.et_search, " ");
        click(screen, R.id.iv_search);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        // Switching tabs changes the visible fragment, so shownList now returns the report list's
        // view.
        click(screen, R.id.tv_report);
        waitForSections(screen, Collections.emptyList(), Arrays.asList("四月巡检小结", "四月养护小结"), Collections.emptyList());
        click(screen, R.id.tv_tickling);
        waitForSections(screen, Collections.singletonList("滨江写字楼浇水过量"), Collections.singletonList("华联商厦绿萝发黄"), Collections.emptyList());

        // The feedback row is written straight into the stub server's teamFeedbacks table without
        // going through the app, so only a refresh can bring it into view; employeeIds of 1 names
        // the boss and puts it in his second section.
        JsonObject feedback = new JsonObject();
        feedback.addProperty("title", "星河湾物业加盆");
        feedback.addProperty("time", "2024-05-09");
        feedback.addProperty("author", 2);
        feedback.addProperty("authorName", "陈明");
        feedback.addProperty("employeeIds", "1");
        feedback.addProperty("execStatus", 0);
        server.store.insert("teamFeedbacks", feedback);
        // The drag is aimed at the visible fragment's refreshLayout; after the reload the new row
        // heads the second section, ahead of the seeded one.
        pullDown(shownList(screen).findViewById(R.id.refreshLayout));
        waitForSections(screen, Collections.singletonList("滨江写字楼浇水过量"), Arrays.asList("星河湾物业加盆", "华联商厦绿萝发黄"), Collections.emptyList());
    }

    @Test
    public void theChosenTabIsKeptWhenTheScreenIsMadeAgain() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        HomeActivityTest.tapTab(home, 3);
        click(home, R.id.ll_synergy);
        // The activity is built from the intent home tried to start, through an
        // ActivityController, because recreate is only available on the controller.
        ActivityController<SynergismActivity> controller = Robolectric.buildActivity(SynergismActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup();
        click(controller.get(), R.id.tv_report);
        waitForSections(controller.get(), Collections.emptyList(), Arrays.asList("四月巡检小结", "四月养护小结"), Collections.emptyList());
        // recreate destroys and rebuilds the activity from its saved state; the report list
        // showing and tv_report selected, with tv_task_work not, prove the tab was restored rather
        // than reset.
        controller.recreate();
        SynergismActivity again = controller.get();
        waitForSections(again, Collections.emptyList(), Arrays.asList("四月巡检小结", "四月养护小结"), Collections.emptyList());
        assertTrue(again.findViewById(R.id.tv_report).isSelected());
        assertFalse(again.findViewById(R.id.tv_task_work).isSelected());
        // With the report tab restored, the header's right button starts SynergismReportActivity,
        // where on the task tab it opens the task form.
        click(again, R.id.rightLayout);
        assertEquals(SynergismReportActivity.class.getName(), Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends a press at y 10 and, 300 ms later, a release at y 400 on the same x, a 390-pixel
     * downward drag that the refresh layout takes as a pull; idle then runs the refresh it
     * triggered.
     */
    public static void pullDown(View layout) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, 400, 0));
        idle();
    }
}
