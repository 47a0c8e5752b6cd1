/*
 * Exercises the customer list and holds the shared steps that other screen tests use to reach and
 * read lists. openEntry finds an entry on the home screen's apps tab by the method of the
 * AppMenuResource tagged on its view, taps it and returns the started screen. rows, rowOf and row
 * turn a RecyclerView into one text per row, so tests find rows by their visible text rather than
 * by position. pullUp fakes the finger drag that asks a list for its next page.
 */
package com.zenmelia.seedling.activity.archives;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.dialog.EnterDialog;
import com.zenmelia.seedling.modle.AppMenuResource;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The customer files: list with letters and search, call, delete, add; paging to the last page. */
public class ArchivesListActivityTest extends AppTest {

    /** Taps the apps tab's entry whose method is given and returns the screen it opens. */
    public static Activity openEntry(HomeActivity home, String method) {
        // The apps tab is tab index 2, and its groups list is read only after switching to it.
        HomeActivityTest.tapTab(home, 2);
        RecyclerView groups = home.findViewById(R.id.rv_Uses);
        // A one-slot array holds the found view because the lambda below can assign to an array
        // element but not to a local variable.
        View[] entry = new View[1];
        // The menu arrives from the server, so the whole scan is retried until some group holds
        // the entry; within one pass, the loop stops at the first group that does.
        AppHost.waitFor(() -> {
            for (int i = 0; entry[0] == null && i < groups.getAdapter().getItemCount(); i++) {
                // Each group is scrolled into view and laid out first, since a view holder exists
                // only for a position that has been laid out.
                groups.scrollToPosition(i);
                idle();
                entry[0] = find(groups.findViewHolderForAdapterPosition(i).itemView, method);
            }
            return entry[0] != null;
        });
        entry[0].performClick();
        idle();
        // Takes the screen that the tap started.
        return AppHost.next(home);
    }

    /**
     * Searches depth-first from the view, parent before children and children in order; the first
     * view whose tag is a menu resource with this method wins, and null means none matched.
     */
    private static View find(View view, String method) {
        if (view.getTag() instanceof AppMenuResource && method.equals(((AppMenuResource) view.getTag()).getMethod())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), method);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows of a list as one text each (its visible text views joined by "|"). */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(row(list, i)));
        }
        return rows;
    }

    /** The position of the first row that holds the text. */
    public static int rowOf(RecyclerView list, String text) {
        // Matching is by substring, so a name that is part of another row's text picks whichever
        // such row comes first; with no match, the assertion error lists every row.
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    /**
     * Scrolls and idles before asking for the holder, since findViewHolderForAdapterPosition gives
     * null for a row that is not laid out.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A view that is not visible yields empty text, so hidden fields leave no trace in a row.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Empty child texts are dropped before joining, so a row with three visible texts gives
        // "a|b|c" with no stray separators.
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join("|", texts);
    }

    private ArchivesListActivity openFiles() {
        ArchivesListActivity files = (ArchivesListActivity) openEntry(logIn(BOSS, PASSWORD), "customerFiles");
        // Five rows means the first page of customers is shown.
        AppHost.waitFor(() -> list(files).getAdapter().getItemCount() == 5);
        return files;
    }

    static RecyclerView list(Activity files) {
        return files.findViewById(R.id.mRecyclerview);
    }

    @Test
    public void bossBrowsesSearchesCallsDeletesAndAdds() {
        ArchivesListActivity files = openFiles();
        // The first row reads phone, customer, address, the avatar's text and the contact, in view
        // order.
        assertEquals("电 话：13900000015|客 户：滨江写字楼|地 址：上海市浦东新区滨江大道2777号|头像|联系人:吴芳", rows(list(files)).get(0));
        View letters = files.findViewById(R.id.side_bar);
        // A touch one pixel above the letter bar's bottom lands on its last letter, which the bar
        // then shows in the big letter view.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letters.getHeight() - 1, 0));
        assertEquals("Y", ((TextView) files.findViewById(R.id.txt_show_current_letter)).getText().toString());

        // Searching an address fragment leaves one row, and field 1 of its joined text is the
        // customer name.
        type(files, R.id.et_search, "南京东路");
        assertEquals(1, list(files).getAdapter().getItemCount());
        assertEquals("客 户：华联商厦", rows(list(files)).get(0).split("\\|")[1]);
        // An empty search restores all five rows.
        type(files, R.id.et_search, "");
        assertEquals(5, list(files).getAdapter().getItemCount());

        // Tapping a phone number opens the dialer with that number rather than placing a call.
        row(list(files), 0).findViewById(R.id.telTxtView).performClick();
        Intent dial = Shadows.shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000015", dial.getDataString());

        // The delete tap shows a confirm dialog as a fragment, and idle lets it attach before the
        // fragments are searched for it.
        row(list(files), rowOf(list(files), "华联商厦")).findViewById(R.id.deleteImageView).performClick();
        idle();
        for (Fragment dialog : files.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof EnterDialog) {
                ((EnterDialog) dialog).getDialog().findViewById(R.id.enterTextView).performClick();
            }
        }
        // After confirming, the list drops to four rows and the customer is gone from the server's
        // store.
        AppHost.waitFor(() -> list(files).getAdapter().getItemCount() == 4);
        assertNull(server.store.first("customers", "name", "华联商厦"));

        // The add button opens the edit screen in add mode.
        click(files, R.id.rightLayout);
        Intent add = Shadows.shadowOf(files).getNextStartedActivity();
        assertEquals(EditArchivesActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(EditArchivesActivity.ADD_ARCHIVES, add.getIntExtra(EditArchivesActivity.TYPE_KEY, 0));
    }

    @Test
    public void aDealCustomerStaysAndLoadingMoreStopsAtTheLastPage() {
        // Customer 2 is marked as type 4 in the store before the list loads, and the row at
        // position 1 is expected to be that customer.
        server.store.first("customers", "tid", "2").addProperty("customerType", 4);
        int customers = server.store.table("customers").size();
        ArchivesListActivity files = openFiles();
        row(list(files), 1).findViewById(R.id.deleteImageView).performClick();
        // Its delete is refused with a toast, and no customer leaves the store.
        assertEquals("成交客户，不可删除", toast());
        assertEquals(customers, server.store.table("customers").size());

        // Pulling up past the end asks for a next page; the server has none, so a toast says so
        // and the five rows remain.
        pullUp(files);
        AppHost.waitFor(() -> "没有更多数据了".equals(toast()));
        assertEquals(5, list(files).getAdapter().getItemCount());
    }

    /** A pull up at the list's end, as a finger makes it. */
    static void pullUp(Activity screen) {
        // The list is first put at its last row and then scrolled far past it, so it sits at its
        // end before the drag starts.
        RecyclerView list = list(screen);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        list.scrollBy(0, 10000);
        idle();
        View layout = screen.findViewById(R.id.refreshLayout);
        // A down at y 600 and an up at y 100, 10 ms apart, make a 500-pixel upward drag on the
        // refresh layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }
}
