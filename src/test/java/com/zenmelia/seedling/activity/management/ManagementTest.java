package com.zenmelia.seedling.activity.management;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.modle.AppMenuResource;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;

/** What a user does on the field-management screens: menus, home rows, list rows, the calendar, pulling a list. */
public abstract class ManagementTest extends AppTest {

    /** Taps the apps-tab entry whose method is given and returns the screen it opens. */
    static Activity openMenu(HomeActivity home, String method) {
        HomeActivityTest.tapTab(home, 2);
        RecyclerView groups = home.findViewById(R.id.rv_Uses);
        AppHost.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            groups.scrollToPosition(i);
            idle();
            View entry = entry(groups.findViewHolderForAdapterPosition(i).itemView, method);
            if (entry != null) {
                entry.performClick();
                return next(home);
            }
        }
        throw new AssertionError("no entry " + method);
    }

    private static View entry(View view, String method) {
        if (view.getTag() instanceof AppMenuResource && method.equals(((AppMenuResource) view.getTag()).getMethod())) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof GridView && ((GridView) view).getAdapter() == null)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = entry(((ViewGroup) view).getChildAt(i), method);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the home tab's row with this title (waiting for it) and returns the screen it opens. */
    static Activity tapHomeRow(HomeActivity home, String title) {
        RecyclerView list = home.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> rowWith(list, R.id.tv_title, title) != null);
        rowWith(list, R.id.tv_title, title).findViewById(R.id.parent).performClick();
        return next(home);
    }

    /** The list's row at this position, scrolled into view (read it before scrolling elsewhere). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        for (int frame = 0; frame < 10 && list.findViewHolderForAdapterPosition(position) == null; frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of one view of each row ("" where it is not shown). */
    static List<String> column(RecyclerView list, int id) {
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** The first row whose view shows this text, scrolled into view, or null. */
    static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text.equals(text(row, id))) {
                return row;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view.isShown() ? view.getText().toString() : "";
    }

    /** Taps a date field, pages the calendar to the day's month and taps the day. Returns the calendar. */
    static Dialog pickDay(Activity screen, int field, String day) {
        screen.findViewById(field).performClick();
        idle();
        Dialog calendar = ShadowDialog.getLatestDialog();
        View root = calendar.getWindow().getDecorView();
        for (int i = 0; i < 60 && root.findViewWithTag(day) == null; i++) {
            String shown = ((TextView) withText(root, "年")).getText().toString().replaceAll("\\D", "");
            withText(root, shown.compareTo(day.substring(0, 7).replace("-", "")) > 0 ? "<" : ">").performClick();
            idle();
        }
        root.findViewWithTag(day).performClick();
        idle();
        return calendar;
    }

    /**
     * Once the calendar's answers have all come, pages it on and back, one answer at a time, so that the month shown
     * holds its own marks (answers to a quick run of month changes may come in any order). Returns the day's cell.
     */
    TextView dayCell(Dialog calendar, String path, String day) throws InterruptedException {
        for (int seen = -1; seen != server.answered.getOrDefault(path, 0); ) {
            seen = server.answered.getOrDefault(path, 0);
            Thread.sleep(300);
            idle();
        }
        View root = calendar.getWindow().getDecorView();
        for (String arrow : new String[]{">", "<"}) {
            int before = server.answered.getOrDefault(path, 0);
            withText(root, arrow).performClick();
            AppHost.waitFor(() -> server.answered.getOrDefault(path, 0) > before);
            Thread.sleep(100);
            idle();
        }
        return root.findViewWithTag(day);
    }

    /** The first view under root whose text is or contains the given text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In a customer picker: waits for the list, taps the customer with this name and confirms. */
    public static void pickCustomer(Activity picker, String name) {
        ListView list = picker.findViewById(R.id.list_view);
        AppHost.waitFor(() -> list.getAdapter() != null);
        for (int i = 0; withText(list, name) == null && i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            idle();
        }
        View item = withText(list, name);
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.performClick();
        click(picker, R.id.rightLayout);
    }

    /** The gallery's or camera's part: the user picks or takes a picture (a small JPEG), which comes back as a content Uri. */
    static void answerPicture(Activity screen) {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Uri picture = MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())
                ? (Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : Uri.parse("content://com.android.providers.media.documents/document/image%3A" + System.nanoTime());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        Shadows.shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    /** Pulls the list down (refresh) or up (load more) with a finger. */
    static void pull(ViewGroup refreshLayout, boolean down) {
        for (int i = 0; !down && i < refreshLayout.getChildCount(); i++) {
            refreshLayout.getChildAt(i).scrollBy(0, 100000);
        }
        long now = SystemClock.uptimeMillis();
        float from = down ? 10 : 800;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, from, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, down ? from + 400 : from - 400, 0));
        idle();
    }
}
