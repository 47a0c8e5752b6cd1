package com.zenmelia.seedling.activity.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.HomeActivityTest;
import com.zenmelia.seedling.modle.AppMenuResource;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;

/** What a user does on the report screens: the apps-tab entry, the calendar and the date wheels, list rows. */
abstract class ReportTest extends AppTest {

    /** Logs in as the boss and taps the apps-tab entry whose method is given; returns the screen it opens. */
    Activity open(String method) {
        HomeActivity home = logIn(BOSS, PASSWORD);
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

    /** Taps a date field, pages the calendar to the day's month and taps the day. */
    static void pickDay(View field, String day) {
        field.performClick();
        idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < 60 && root.findViewWithTag(day) == null; i++) {
            String shown = ((TextView) withText(root, "年")).getText().toString().replaceAll("\\D", "");
            withText(root, shown.compareTo(day.substring(0, 7).replace("-", "")) > 0 ? "<" : ">").performClick();
            idle();
        }
        root.findViewWithTag(day).performClick();
        idle();
    }

    /** Taps a date field and turns the date wheels (year, month, day as shown) to the date, then confirms. */
    static void turnTo(View field, String date) {
        field.performClick();
        idle();
        AlertDialog wheels = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> shown = new ArrayList<>();
        collect(wheels.getWindow().getDecorView(), shown);
        String[] parts = date.split("-");
        for (int i = 0; i < shown.size(); i++) {
            shown.get(i).setValue(Integer.parseInt(parts[i]));
        }
        wheels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first view under root whose text contains the given text. */
    static View withText(View root, String text) {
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

    /** The text of one view in each row of the list, laying out each row. */
    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A sign record (table sales, conserves, visitdetails or quickVisitdetails) as the field-work screens keep it. */
    JsonObject sign(String table, int employeeId, int customerId, String planned, String in, String out) {
        JsonObject row = new JsonObject();
        row.addProperty("employeeId", employeeId);
        row.addProperty("customerId", customerId);
        row.addProperty(table.equals("quickVisitdetails") ? "visitTime" : "time", planned);
        row.addProperty("signTime", in);
        row.addProperty("signoutTime", out);
        return server.store.insert(table, row);
    }

    /** A plant change (of area H) made by the employee at the customer on the day, its items as name, number and cause. */
    void change(int employeeId, int customerId, String day, Object... items) {
        JsonObject change = new JsonObject();
        change.addProperty("employeeId", employeeId);
        change.addProperty("customerId", customerId);
        change.addProperty("customerName", server.store.first("customers", "tid", "" + customerId).get("name").getAsString());
        change.addProperty("createTime", day + " 10:00:00");
        JsonArray list = new JsonArray();
        for (int i = 0; i < items.length; i += 3) {
            JsonObject item = new JsonObject();
            item.addProperty("changeGoodsNameBefore", (String) items[i]);
            item.addProperty("changeGoodsNumBefore", (Integer) items[i + 1]);
            item.addProperty("plantChangeCauseName", (String) items[i + 2]);
            list.add(item);
        }
        change.add("itemList", list);
        server.store.insert("plantChanges", change);
    }

    /** The bars of the chart's first data set as "label=value" (empty when the chart holds no data). */
    static List<String> bars(BarChart chart) {
        List<String> bars = new ArrayList<>();
        for (int i = 0; chart.getData() != null && i < chart.getData().getDataSetByIndex(0).getEntryCount(); i++) {
            Entry bar = chart.getData().getDataSetByIndex(0).getEntryForIndex(i);
            bars.add(chart.getXAxis().getValueFormatter().getFormattedValue(bar.getX(), chart.getXAxis()) + "=" + bar.getY());
        }
        return bars;
    }

    /** The slices of the pie as "label=value" (empty when the chart holds no data). */
    static List<String> slices(PieChart chart) {
        List<String> slices = new ArrayList<>();
        IDataSet<?> set = chart.getData() == null ? null : chart.getData().getDataSetByIndex(0);
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            PieEntry slice = (PieEntry) set.getEntryForIndex(i);
            slices.add(slice.getLabel() + "=" + slice.getY());
        }
        return slices;
    }

    /** The text of one view in each row of the recycler list, each row bound afresh. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Pulls the list down (refresh) or up (load more) with a finger. */
    static void pull(ViewGroup list, boolean down) {
        if (!down) {
            list.scrollBy(0, 100000);
        }
        long now = SystemClock.uptimeMillis();
        float from = down ? 10 : 800;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, down ? from + 400 : from - 400, 0));
        idle();
    }
}
