/*
 * Tests the notices list opened from the My tab. openNotices logs in, goes through the tab and
 * waits for a first row; the helpers then read and tap rows by their child index. The boss reads a
 * notice, which files one read record. An inspector sees the vendor's notices, and whether one is
 * read is kept per user, so another user's record neither counts for the inspector nor stops the
 * inspector's own record, and reading again adds nothing. The last test seeds ten more notices:
 * the first page shows 10, a pull up adds the last 2, and a further pull gets the end toast.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;

import org.junit.Test;

import java.util.List;

import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Read notices from the My tab. */
public class MessageActivityTest extends AppTest {

    private MessageActivity openNotices(String account) {
        HomeActivity home = logIn(account, PASSWORD);
        click(home, R.id.tv_mine);
        click(home, R.id.ll_my_message);
        MessageActivity notices = (MessageActivity) next(home);
        // Waits for at least one row, then settles so the rows are laid out before any child is
        // read.
        AppHost.waitFor(() -> list(notices).getAdapter().getItemCount() > 0);
        idle();
        return notices;
    }

    private static RecyclerView list(MessageActivity notices) {
        return (RecyclerView) notices.findViewById(R.id.recyclerView);
    }

    /**
     * getChildAt counts laid-out children, not adapter positions, so positions match only while
     * the list is scrolled to its top.
     */
    private static String title(MessageActivity notices, int position) {
        return ((TextView) list(notices).getChildAt(position).findViewById(R.id.tv_message_title)).getText().toString();
    }

    private static void tap(MessageActivity notices, int position) {
        list(notices).getChildAt(position).findViewById(R.id.ll_message_parent).performClick();
        idle();
    }

    @Test
    public void bossReadsANotice() {
        MessageActivity notices = openNotices(BOSS);
        // The boss sees 3 notices, with the newest first.
        assertEquals(3, list(notices).getAdapter().getItemCount());
        assertEquals("新版本上线", title(notices, 0));

        tap(notices, 0);
        MessageDetailsActivity details = (MessageDetailsActivity) next(notices);
        assertEquals("新版本上线", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2.2.5 版新增客户仓库与维修服务，欢迎使用。", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2024-05-20 08:00:00", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());
        // Opening the notice files exactly one read record: table notices, noticeId 3, userId 1
        // for the boss.
        List<JsonObject> reads = server.store.table("noticeReads");
        assertEquals(1, reads.size());
        assertEquals("notices", Store.text(reads.get(0), "table"));
        assertEquals("3", Store.text(reads.get(0), "noticeId"));
        assertEquals("1", Store.text(reads.get(0), "userId"));
    }

    @Test
    public void staffReadTheirVendorsNoticesWithTheirOwnReadState() {
        // Another user of the vendor has read the newer notice; for the inspector it is still unread.
        JsonObject read = new JsonObject();
        // A read record by user 3 for vendor notice 2, before the inspector logs in.
        read.addProperty("table", "vendorNotices");
        read.addProperty("noticeId", "2");
        read.addProperty("userId", "3");
        server.store.insert("noticeReads", read);

        MessageActivity notices = openNotices(INSPECTOR);
        // The inspector sees the vendor's 2 notices, and notice 2 comes first.
        assertEquals(2, list(notices).getAdapter().getItemCount());
        assertEquals("端午节放假安排", title(notices, 0));
        assertEquals("五月养护排班", title(notices, 1));

        tap(notices, 0);
        assertTrue(next(notices) instanceof MessageDetailsActivity);
        // Two records for notice 2 now: user 3's and the inspector's own.
        assertEquals(2, server.store.where("noticeReads", "noticeId", "2").size());

        // Read now: the next time the list opens, it opens at once, with no second mark.
        MessageActivity again = AppHost.launch(MessageActivity.class);
        AppHost.waitFor(() -> list(again).getAdapter().getItemCount() == 2);
        idle();
        tap(again, 0);
        assertTrue(AppHost.follow(again) instanceof MessageDetailsActivity);
        assertEquals(2, server.store.where("noticeReads", "noticeId", "2").size());
    }

    @Test
    public void moreNoticesLoadPageByPage() {
        // Ten more notices of vendor 1, each with its own day built from i.
        for (int i = 1; i <= 10; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("vendorId", 1);
            notice.addProperty("title", "巡检提醒 " + i);
            notice.addProperty("content", "请按时完成巡检。");
            notice.addProperty("createTime", "2024-03-" + (10 + i) + " 08:00:00");
            server.store.insert("vendorNotices", notice);
        }
        MessageActivity notices = openNotices(INSPECTOR);
        // The first page holds 10 of the 12 notices.
        assertEquals(10, list(notices).getAdapter().getItemCount());

        pullUp(notices);
        AppHost.waitFor(() -> list(notices).getAdapter().getItemCount() == 12);
        idle();
        // The second pull adds nothing: a toast says there is no more data, and the count stays
        // 12.
        pullUp(notices);
        AppHost.waitFor(() -> "没有更多数据了".equals(toast()));
        assertEquals(12, list(notices).getAdapter().getItemCount());
    }

    /** A pull up at the list's end, as a finger makes it. */
    private static void pullUp(MessageActivity notices) {
        // Scrolls to the last row first, because only a pull at the list's end asks for the next
        // page.
        RecyclerView list = list(notices);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        View layout = notices.findViewById(R.id.refreshLayout);
        // A press at y 600, then a release at y 100 10 ms later: a 500 px upward drag on the
        // refresh layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }
}
