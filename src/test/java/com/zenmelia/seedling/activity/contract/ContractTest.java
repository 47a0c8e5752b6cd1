package com.zenmelia.seedling.activity.contract;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.change.ChangeTest;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.modle.AppMenuResource;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;

/** What the contract tests do as a user: open 合同 on the apps tab, tap what shows a text, pick in a picker. */
@Config(qualifiers = "h1600dp")
abstract class ContractTest extends AppTest {

    /** Logs in as the boss and opens 合同 on the apps tab. */
    protected ContractListActivity openContractList() {
        HomeActivity home = logIn(BOSS, PASSWORD);
        HomeActivityTest.tapTab(home, 2);
        RecyclerView groups = home.findViewById(R.id.rv_Uses);
        AppHost.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            groups.scrollToPosition(i);
            idle();
            for (View entry : views(groups.findViewHolderForAdapterPosition(i).itemView)) {
                if (entry.getTag() instanceof AppMenuResource && "agreement".equals(((AppMenuResource) entry.getTag()).getMethod())) {
                    entry.performClick();
                    idle();
                    return (ContractListActivity) AppHost.follow(home);
                }
            }
        }
        throw new AssertionError("no entry agreement");
    }

    /** Opens the list, picks the start date 2024-02-01 (the seeded contracts' month) and opens the contract of this title. */
    protected ContractBoardActivity openBoard(String title) {
        ContractListActivity list = openContractList();
        click(list, R.id.tv_start_time);
        pick(2024, 2, 1);
        waitForText(list, title);
        tap(list, title);
        return (ContractBoardActivity) next(list);
    }

    /** Taps what shows this text (the nearest view that takes clicks), as a user does. */
    protected static void tap(Activity activity, String text) {
        ChangeTest.tap(activity, text);
    }

    /** Waits for the list (mRecyclerview) to hold a row showing this text, scrolls to it and taps it. */
    protected static void tapRow(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() && !AppHost.texts(activity).contains(text); i++) {
                list.scrollToPosition(i);
                idle();
            }
            return AppHost.texts(activity).contains(text);
        });
        tap(activity, text);
    }

    protected static void waitForText(Activity activity, String text) {
        AppHost.waitFor(() -> AppHost.texts(activity).contains(text));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the shown picker (a date or an option list) to the values, column by column, and confirms. */
    protected static void pick(int... values) {
        ChangeTest.pick(values);
    }

    static List<View> views(View root) {
        return ChangeTest.views(root);
    }
}
