package com.zenmelia.seedling.activity.report;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.activity.archives.ArchivesListActivityTest;
import com.zenmelia.seedling.activity.home.EditCuringActivityTest;
import com.zenmelia.seedling.activity.management.ManagementTest;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a user does on the report screens, and the records (of other screens) that the reports read. */
abstract class ReportTest extends AppTest {

    /** Logs in as the boss and taps the apps-tab entry whose method is given; returns the screen it opens. */
    Activity open(String method) {
        return ArchivesListActivityTest.openEntry(logIn(BOSS, PASSWORD), method);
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

    /** Taps a date field and turns the date wheels to the date (yyyy-MM-dd or yyyy). */
    static void turnTo(Activity screen, int field, String date) {
        click(screen, field);
        EditCuringActivityTest.pick(java.util.Arrays.stream(date.split("-")).mapToInt(Integer::parseInt).toArray());
    }

    static View withText(View root, String text) {
        return ManagementTest.withText(root, text);
    }

    /** The text of one view in each row of the list. */
    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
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
        list.scrollBy(0, down ? 0 : 100000);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, down ? 10 : 800, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, down ? 410 : 400, 0));
        idle();
    }

    /** The entries of the chart's first data set as "label=value": the x-axis label of a bar, a slice's own. */
    static List<String> entries(Chart<?> chart) {
        List<String> entries = new ArrayList<>();
        IDataSet<?> set = chart.getData() == null ? null : chart.getData().getDataSetByIndex(0);
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            XAxis axis = entry instanceof PieEntry ? null : ((BarChart) chart).getXAxis();
            entries.add((axis == null ? ((PieEntry) entry).getLabel() : axis.getValueFormatter().getFormattedValue(entry.getX(), axis)) + "=" + entry.getY());
        }
        return entries;
    }

    /** A sign record (sales, conserves, visitdetails or quickVisitdetails) as the field-work screens keep it. */
    JsonObject sign(String table, int employeeId, int customerId, String planned, String in, String out) {
        JsonObject row = new JsonObject();
        row.addProperty("employeeId", employeeId);
        row.addProperty("customerId", customerId);
        row.addProperty(table.equals("quickVisitdetails") ? "visitTime" : "time", planned);
        row.addProperty("signTime", in);
        row.addProperty("signoutTime", out);
        return server.store.insert(table, row);
    }

    /** A plant change by the employee at the customer on the day, its items as name, number and cause. */
    void change(int employeeId, int customerId, String day, Object... items) {
        JsonObject change = new JsonObject();
        change.addProperty("employeeId", employeeId);
        change.addProperty("customerId", customerId);
        change.add("customerName", server.store.first("customers", "tid", "" + customerId).get("name"));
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
}
