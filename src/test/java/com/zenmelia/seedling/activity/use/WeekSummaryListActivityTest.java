/*
 * Reaches the weekly summary list as the boss from the home tab's shortcut row titled 一周小结. It
 * checks the two weeks, newest first, and opens the older one to read its totals on
 * WeekSummaryInfoActivity.
 */
package com.zenmelia.seedling.activity.use;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;

import org.junit.Test;

import stubserver.AppHost;

import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.row;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.rows;
import static com.zenmelia.seedling.activity.use.UseCuringRecordActivityTest.text;
import static org.junit.Assert.assertEquals;

/** The weekly work summaries (encrypted answers), from the home tab's 一周小结 row to one summary. */
public class WeekSummaryListActivityTest extends AppTest {

    @Test
    public void theBossReadsHisWeeksNewestFirstAndOpensOne() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        RecyclerView shortcuts = home.findViewById(R.id.mRecyclerview);
        // The home list holds seven shortcuts. The summary row is the last, index 6, and is
        // scrolled into view so its holder exists.
        AppHost.waitFor(() -> shortcuts.getAdapter().getItemCount() == 7);
        shortcuts.scrollToPosition(6);
        idle();
        View week = shortcuts.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("一周小结", ((TextView) week.findViewById(R.id.tv_title)).getText().toString());
        week.findViewById(R.id.parent).performClick();
        Activity summaries = next(home);

        AppHost.waitFor(() -> rows(summaries) == 2);
        // Row 0 holds the later week, so the list runs newest first.
        assertEquals("2024-05-06 - 2024-05-12", text(row(summaries, 0), R.id.tv_time));
        assertEquals("服务客户4个", text(row(summaries, 1), R.id.tv_customer_count));
        row(summaries, 1).findViewById(R.id.ll_parent).performClick();
        WeekSummaryInfoActivity info = (WeekSummaryInfoActivity) next(summaries);
        // The info screen fills after it opens, so this waits on the date text before the other
        // fields are compared.
        AppHost.waitFor(() -> "2024-04-29 - 2024-05-05".equals(((TextView) info.findViewById(R.id.tv_date)).getText().toString()));
        assertEquals("服务总时长12小时30分钟", ((TextView) info.findViewById(R.id.tv_customer_conntent)).getText().toString());
        // Normal and abnormal counts share one text view, on two lines.
        assertEquals("正常：8次\n异常：1次", ((TextView) info.findViewById(R.id.tv_time_conntent)).getText().toString());
    }
}
