package com.zenmelia.seedling.activity.matter;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.dialog.EnterDialog;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;

/** What a user sees and does on the consumables and equipment lists and their allotment lists. */
public final class MatterSteps {
    private MatterSteps() {
    }

    /** Each row of the list as its texts (name, spec, amount, ...), joined by "|". */
    public static List<String> rows(FragmentActivity screen) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(row(screen, i), texts);
            rows.add(texts.toString());
        }
        return rows;
    }

    /** Waits until the list shows this many rows. */
    public static void waitForRows(FragmentActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == count);
        idle();
    }

    /** The list's row at this position, scrolled into view. */
    public static View row(FragmentActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types an amount into the row's amount box. */
    public static void amount(View row, String amount) {
        ((EditText) ((ViewGroup) row.findViewById(R.id.amount_matter)).getChildAt(1)).setText(amount);
        idle();
    }

    /** Answers the "are you sure" dialog with its OK. */
    public static void confirm(FragmentActivity screen) {
        EnterDialog dialog = (EnterDialog) screen.getSupportFragmentManager().findFragmentByTag("enterDialog");
        dialog.getView().findViewById(R.id.enterTextView).performClick();
        idle();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && !(view instanceof EditText) && !(view instanceof Button) && view.getVisibility() == View.VISIBLE) {
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void idle() {
        AppHost.settle();
    }
}
