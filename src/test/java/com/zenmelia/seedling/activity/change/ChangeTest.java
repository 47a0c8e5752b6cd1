package com.zenmelia.seedling.activity.change;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.modle.AppMenuResource;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;

/**
 * What the plant-change tests do as a user: open the list from the apps tab, tap what shows a text, pick in a picker.
 * The screen is a tall phone's, so that a list shows all its rows.
 */
@Config(qualifiers = "h1600dp")
public abstract class ChangeTest extends AppTest {

    /** Logs in as the boss and opens 植物更换 on the apps tab. */
    protected ChangeListActivity openChangeList() {
        return (ChangeListActivity) openMenu(logIn(BOSS, PASSWORD), "plantsToReplace");
    }

    /** Opens the entry of the apps tab that calls this method. */
    protected static Activity openMenu(HomeActivity home, String method) {
        HomeActivityTest.tapTab(home, 2);
        RecyclerView groups = home.findViewById(R.id.rv_Uses);
        AppHost.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            groups.scrollToPosition(i);
            idle();
            for (View entry : views(groups.findViewHolderForAdapterPosition(i).itemView)) {
                if (entry.getTag() instanceof AppMenuResource && method.equals(((AppMenuResource) entry.getTag()).getMethod())) {
                    entry.performClick();
                    idle();
                    return AppHost.follow(home);
                }
            }
        }
        throw new AssertionError("no entry " + method);
    }

    /** Taps what shows this text (the nearest view that takes clicks), as a user does. */
    public static void tap(Activity activity, String text) {
        View view = null;
        for (View each : views(activity.getWindow().getDecorView())) {
            if (view == null && each instanceof TextView && each.isShown() && text.equals(((TextView) each).getText().toString())) {
                view = each;
            }
        }
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Starts a new change on the list for this customer and returns the form it opens. */
    protected static Activity newChange(ChangeListActivity list, String customer) {
        click(list, R.id.rightLayout);
        ChangeClienteleActivity clientele = (ChangeClienteleActivity) next(list);
        waitForText(clientele, customer);
        tap(clientele, customer);
        click(clientele, R.id.rightLayout);
        return next(clientele);
    }

    /** Opens the row of the change created at this time, and the screen it starts. */
    protected static android.app.Activity open(ChangeListActivity list, String createTime) {
        waitForText(list, createTime);
        tap(list, createTime);
        return next(list);
    }

    /** The screen that this one started closes and the user is back on this one, which resumes. */
    protected static void backTo(Activity activity) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    /** Waits for this toast. */
    protected static void waitForToast(String text) {
        AppHost.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits until the screen shows the text. */
    protected static void waitForText(Activity activity, String text) {
        AppHost.waitFor(() -> AppHost.texts(activity).contains(text));
    }

    /** Sets the shown picker (a date or an option list) to the values, column by column, and confirms. */
    public static void pick(int... values) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        int column = 0;
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE && column < values.length) {
                ((NumberPicker) view).setValue(values[column++]);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the add cell of a picture grid, and the camera takes a picture (the device's part). */
    protected static void takePhoto(Activity activity, RecyclerView grid) {
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        idle();
        android.content.Intent camera = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        android.net.Uri picture = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new java.io.ByteArrayInputStream("photo of the plants".getBytes()));
        org.robolectric.Shadows.shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** Checks the goods of this name in a list of goods (its iv_check). */
    protected static void check(Activity activity, int list, String name) {
        for (View view : views(activity.findViewById(list))) {
            if (view.getId() == R.id.tv_name && name.equals(((TextView) view).getText().toString())) {
                ((View) view.getParent()).findViewById(R.id.iv_check).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no goods " + name);
    }

    /** Presses the device's back key. */
    protected static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Answers the dialog that shows (the app's support-library AlertDialog) with its positive or negative button. */
    protected static String answer(boolean positive) {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        return message;
    }

    /** The rows a list shows. */
    protected static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }
}
