/*
 * Puts the team-work, recording and handling fragments by hand into the content frame of a
 * logged-in HomeActivity and checks which activity each tap starts. Each step swaps a fragment in
 * through FragmentUtils and runs idle so the transaction and views are ready. It then clicks a
 * view and reads the next started activity from the Robolectric shadow.
 */
package com.zenmelia.seedling.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.recording.AudioRecordingActivity;
import com.zenmelia.seedling.activity.recording.MediaRecorderActivity;
import com.zenmelia.seedling.activity.synergy.SynergismReportActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;
import com.zenmelia.seedling.utils.FragmentUtils;

import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The team-work pages that nothing shows (SynergismFragment, VideoFileConnemtFragment, HandleWorkFragment), each
 * shown in the home screen's content area after a real login.
 */
public class SynergismFragmentTest extends AppTest {

    /**
     * Hides the fragment tagged HOME_FRAGMENT_TAG and adds the page under "unjoined_page", the tag
     * the second test later looks up to replace it. The idle call commits the transaction, so
     * getView is non-null on return.
     */
    private static View show(HomeActivity home, Fragment page) {
        FragmentUtils.showFragment(home, R.id.mFramelayout,
                home.getSupportFragmentManager().findFragmentByTag(home.HOME_FRAGMENT_TAG), page, "unjoined_page");
        idle();
        return page.getView();
    }

    /**
     * Each call takes one entry off the shadow's queue of started activities, so calling it
     * straight after a click ties that click to the activity it started.
     */
    private static String started(HomeActivity home) {
        return Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theTeamWorkPageSwitchesListsAndOpensTheFormOfItsTab() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        SynergismFragment page = new SynergismFragment();
        View view = show(home, page);
        Fragment tasks = page.getChildFragmentManager().findFragmentByTag(page.TASKWORK_FRAGMENT_TAG);
        // The task list fills from the stub server asynchronously; waiting until its ll_old_day
        // section shows means the child fragments exist before the tab is switched.
        AppHost.waitFor(() -> tasks.getView().findViewById(R.id.ll_old_day).isShown());
        view.findViewById(R.id.tv_report).performClick();
        idle();
        Fragment reports = page.getChildFragmentManager().findFragmentByTag(page.REPORTWORK_FRAGMENT_TAG);
        assertTrue(reports.isVisible() && !tasks.isVisible());
        // The same rightLayout button opens a different form depending on the selected tab: the
        // report form after tv_report, the feedback form after tv_tickling.
        view.findViewById(R.id.rightLayout).performClick();
        assertEquals(SynergismReportActivity.class.getName(), started(home));
        view.findViewById(R.id.tv_tickling).performClick();
        idle();
        view.findViewById(R.id.rightLayout).performClick();
        assertEquals(SynergismTicklingActivity.class.getName(), started(home));
    }

    @Test
    public void theRecordingPageOpensTheRecordersAndTheHandlingPageShowsItsLayout() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        View recording = show(home, new VideoFileConnemtFragment());
        recording.findViewById(R.id.iv_voice).performClick();
        assertEquals(AudioRecordingActivity.class.getName(), started(home));
        recording.findViewById(R.id.ic_video).performClick();
        assertEquals(MediaRecorderActivity.class.getName(), started(home));

        HandleWorkFragment handling = new HandleWorkFragment();
        // The recording page was shown under "unjoined_page", so that is the fragment hidden when
        // the handling page goes in.
        FragmentUtils.showFragment(home, R.id.mFramelayout, home.getSupportFragmentManager().findFragmentByTag("unjoined_page"),
                handling, "handle_work");
        idle();
        assertTrue(handling.getView().isShown());
    }
}
