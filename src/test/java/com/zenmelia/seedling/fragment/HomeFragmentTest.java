/*
 * Robolectric tests of the dashboard fragment against the stub server. Each test seeds or edits
 * rows in server.store, logs in, and swaps the dashboard into the home screen with openDashboard.
 * It then uses AppHost.waitFor for the loaded data to reach the views: the marquee notice, the
 * unread red dot, menu labels, tab badges and the banner image. Store edits made after the screen
 * is up reach the views only after a reload, which the tests trigger by posting the "homefragment"
 * event or by pausing and resuming the activity.
 */
package com.zenmelia.seedling.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.map.SignTempActivity;
import com.zenmelia.seedling.activity.personalcenter.MessageActivity;
import com.zenmelia.seedling.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;

/** The old home dashboard, opened in the home screen's content area after a real login. */
public class HomeFragmentTest extends AppTest {

    @Test
    public void anInspectorSeesMenuNoticeBannerAndTeamWork() {
        // The notice is inserted before login, so the dashboard's first load already returns it.
        JsonObject notice = new JsonObject();
        notice.addProperty("vendorId", 1);
        notice.addProperty("title", "仓库盘点");
        notice.addProperty("content", "今晚仓库盘点，明早暂停出库。");
        notice.addProperty("createTime", "2099-01-01 08:00:00");
        server.store.insert("vendorNotices", notice);
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        View dashboard = openDashboard(home);

        TextView marquee = dashboard.findViewById(R.id.mMarqueeView);
        // The marquee text arrives after the notice request answers, so the check waits instead of
        // asserting at once.
        AppHost.waitFor(() -> "今晚仓库盘点，明早暂停出库。".equals(marquee.getText().toString()));
        AppHost.waitFor(() -> dashboard.findViewById(R.id.redPoint).getVisibility() == View.VISIBLE);
        assertEquals("签到", text(dashboard, R.id.menu_textView1));
        assertEquals("快速巡检", text(dashboard, R.id.menu_textView2));
        TabLayout tabs = dashboard.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("巡检", text(tabs.getTabAt(0).getCustomView(), R.id.title));
        assertEquals("协同", text(tabs.getTabAt(1).getCustomView(), R.id.title));
        // The second tab's side label is the team-work count: 3 open feedback rows for this
        // account, as the last test also shows.
        AppHost.waitFor(() -> "3".equals(text(tabs.getTabAt(1).getCustomView(), R.id.side)));
        ImageView banner = (ImageView) ((ViewGroup) dashboard.findViewById(R.id.mBanner)).getChildAt(0);
        // The banner's first child gets a drawable only after its image has loaded.
        AppHost.waitFor(() -> banner.getDrawable() != null);

        // click finds views by id in the whole activity, so both the header's message button and
        // the dashboard's menu are reached from home.
        click(home, R.id.ll_home_message);
        assertEquals(MessageActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.menu_layout1);
        assertEquals(SignTempActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBossReadsPlatformNoticesAndTheDotGoesOnceAllAreRead() {
        // The user row with userId 2, which the INSPECTOR login uses, is flagged as boss before
        // login, so the dashboard shows the "notices" table's text instead of the vendor notice.
        server.store.first("users", "userId", "2").addProperty("isBoss", 1);
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        View dashboard = openDashboard(home);
        TextView marquee = dashboard.findViewById(R.id.mMarqueeView);
        AppHost.waitFor(() -> "2.2.5 版新增客户仓库与维修服务，欢迎使用。".equals(marquee.getText().toString()));
        AppHost.waitFor(() -> dashboard.findViewById(R.id.redPoint).getVisibility() == View.VISIBLE);

        // One read record is added for each platform notice for user 2; the dot clears only once
        // all of them are read.
        for (JsonObject row : server.store.table("notices")) {
            JsonObject read = new JsonObject();
            read.addProperty("table", "notices");
            read.addProperty("noticeId", row.get("tid").getAsString());
            read.addProperty("userId", "2");
            server.store.insert("noticeReads", read);
        }
        // The string event makes the dashboard reload; without it the new read records would not
        // reach the view.
        EventBus.getDefault().post("homefragment");
        AppHost.waitFor(() -> dashboard.findViewById(R.id.redPoint).getVisibility() == View.GONE);
    }

    @Test
    public void theTeamBadgeCountsOnlyOpenWorkAndRecountsOnReturn() {
        HomeActivity home = logIn(INSPECTOR, PASSWORD);
        View dashboard = openDashboard(home);
        TabLayout tabs = dashboard.findViewById(R.id.tabLayout);
        AppHost.waitFor(() -> "3".equals(text(tabs.getTabAt(1).getCustomView(), R.id.side)));

        // Marking one feedback with execStatus 1 drops the badge from 3 to 2, so only open rows
        // are counted.
        server.store.first("teamFeedbacks", "tid", "1").addProperty("execStatus", 1);
        // Pausing and then resuming drives the activity's resume path, which recounts the badge.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppHost.waitFor(() -> "2".equals(text(tabs.getTabAt(1).getCustomView(), R.id.side)));
    }

    /** Shows the dashboard in the home screen's content area, in place of the home tab. */
    private static View openDashboard(HomeActivity home) {
        // showFragment is given the current home tab fragment to hide; the new tag lets the view
        // be found once idle has run the transaction.
        FragmentUtils.showFragment(home, R.id.mFramelayout,
                home.getSupportFragmentManager().findFragmentByTag(home.HOME_FRAGMENT_TAG), new HomeFragment(), "home_dashboard");
        idle();
        return home.getSupportFragmentManager().findFragmentByTag("home_dashboard").getView();
    }

    /**
     * Casts the found view to TextView, so the id must name a text view inside the parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
