package com.zenmelia.seedling.activity.warehouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.AppHost;

/** What a user does on the way through the warehouse screens: the Apps tab's entries, the customer list, the pickers. */
public final class WarehouseSteps {
    private WarehouseSteps() {
    }

    /** Taps the Apps tab's entry that calls this method and returns the screen it opens. */
    public static Activity openMenu(HomeActivity home, String method) {
        HomeActivityTest.tapTab(home, 2);
        RecyclerView groups = home.findViewById(R.id.rv_Uses);
        View[] entry = new View[1];
        AppHost.waitFor(() -> {
            for (int i = 0; i < groups.getAdapter().getItemCount() && entry[0] == null; i++) {
                groups.scrollToPosition(i);
                idle();
                entry[0] = find(groups, method);
            }
            return entry[0] != null;
        });
        entry[0].performClick();
        return AppHost.next(home);
    }

    private static View find(View view, String method) {
        if (view.getId() == R.id.ll_parent && view.getTag() instanceof AppMenuResource
                && method.equals(((AppMenuResource) view.getTag()).getMethod())) {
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

    /** On the customer list (ClienteleActivity) that this screen opens: taps the customer of this name and confirms. */
    public static void pickCustomer(Activity from, String name) {
        Activity customers = AppHost.next(from);
        ListView list = customers.findViewById(R.id.list_view);
        AppHost.waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CustomerVo) list.getAdapter().getItem(i)).getName())) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
        customers.findViewById(R.id.rightLayout).performClick();
        idle();
    }

    /** On the colleague list (CompanyPersonnelActivity) that this screen opens: taps the colleagues of these names and confirms. */
    public static void pickEmployees(Activity from, String... names) {
        Activity colleagues = AppHost.next(from);
        ListView list = colleagues.findViewById(R.id.list_view);
        AppHost.waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (java.util.Arrays.asList(names).contains(((EmployeeObj) list.getAdapter().getItem(i)).getName())) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
        colleagues.findViewById(R.id.rightLayout).performClick();
        idle();
    }

    /** On the picker dialog that shows: turns the first wheel to this position and confirms. */
    public static void choose(int position) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        wheel(dialog.getWindow().getDecorView()).setValue(position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The options of the picker dialog that shows. */
    public static String[] options() {
        return wheel(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).getDisplayedValues();
    }

    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The web view that a web screen (AgentWeb) shows in its parrentLayout. */
    public static WebView web(Activity screen) {
        return find(screen.findViewById(R.id.parrentLayout));
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void idle() {
        AppHost.settle();
    }
}
