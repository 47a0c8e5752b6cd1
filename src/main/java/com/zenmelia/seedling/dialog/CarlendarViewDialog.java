/*
 * Calendar dialog whose view is built in code in onCreate: a header with previous and next arrows
 * around the month title, a weekday row starting on Sunday, and six rows of seven day cells kept
 * in cells. refresh fills those cells from month and markData and stores each shown day's
 * yyyy-MM-dd key as the cell's tag, which a tap hands to OnDataSelect. The arrows move month,
 * redraw and then report the new month. setMarkData may come before onCreate, because refresh does
 * nothing until the views exist.
 */
package com.zenmelia.seedling.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 日历对话框：按月显示日期，有记录的日期(setMarkData 的 key，yyyy-MM-dd)下面画一个点；
 * 点某一天回调 OnDataSelect.selectTime(yyyy-MM-dd)，翻月回调 MontherSelectListener.select(yyyy-MM)。
 */
public class CarlendarViewDialog extends Dialog {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    /**
     * Always on the first day of the shown month: the constructor sets it, and adding whole months
     * keeps day 1, so refresh can read the month's starting weekday straight from it.
     */
    private final Calendar month = Calendar.getInstance();
    private Map<String, String> markData = new HashMap<String, String>();
    private OnDataSelect onDataSelect;
    private MontherSelectListener montherSelect;
    private TextView tvTitle;
    /**
     * 42 = 6 × 7 cells cover any month: the longest layout, 31 days starting on Saturday, ends at
     * cell 6 + 31 − 1 = 36.
     */
    private final TextView[] cells = new TextView[42];

    public interface OnDataSelect {
        void selectTime(String time);
    }

    public interface MontherSelectListener {
        void select(String time);
    }

    public CarlendarViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    public void setOnDataSelect(OnDataSelect onDataSelect) {
        this.onDataSelect = onDataSelect;
    }

    public void setMontherSelect(MontherSelectListener montherSelect) {
        this.montherSelect = montherSelect;
    }

    /**
     * 要标记的日期，key 为 yyyy-MM-dd
     */
    public void setMarkData(Map<String, String> markData) {
        // The map is kept by reference and the grid is redrawn at once; null clears all marks.
        this.markData = markData;
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 8 dp in pixels, e.g. 16 px at density 2.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvPrev = headerText("<");
        tvTitle = headerText("");
        TextView tvNext = headerText(">");
        header.addView(tvPrev, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        header.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
        header.addView(tvNext, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tvPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        root.addView(header);

        // The weekday titles come first, then row indexes 0 to 5, which fill cells 0 to 41 in
        // order.
        root.addView(row(context, null, WEEK));
        for (int r = 0; r < 6; r++) {
            root.addView(row(context, r, null));
        }
        setContentView(root);
        // First draw: any setMarkData before this returned early because tvTitle was still null.
        refresh();
    }

    private TextView headerText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        return tv;
    }

    /**
     * 一行七格：有 titles 时是星期行，否则是第 rowIndex 行日期格
     */
    private LinearLayout row(Context context, Integer rowIndex, String[] titles) {
        LinearLayout row = new LinearLayout(context);
        for (int c = 0; c < 7; c++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 8, 0, 8);
            if (titles != null) {
                tv.setText(titles[c]);
                tv.setTextColor(0xFF999999);
            } else {
                // Two lines keep marked and unmarked days the same height.
                tv.setLines(2);
                cells[rowIndex * 7 + c] = tv;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank cells carry a null tag, so taps on them are ignored.
                        if (v.getTag() != null && onDataSelect != null) {
                            onDataSelect.selectTime((String) v.getTag());
                        }
                    }
                });
            }
            row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private void changeMonth(int amount) {
        // Calendar.add carries into the year, e.g. January − 1 gives December of the year before.
        month.add(Calendar.MONTH, amount);
        refresh();
        // Reported after the redraw, so if the listener answers with setMarkData, its marks are
        // drawn last.
        if (montherSelect != null) {
            montherSelect.select(monthFormat.format(month.getTime()));
        }
    }

    /**
     * 按当前月份和标记重画日期格
     */
    private void refresh() {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(new SimpleDateFormat("yyyy年MM月").format(month.getTime()));
        String today = dayFormat.format(Calendar.getInstance().getTime());
        // A clone, so setting each day below leaves month on day 1.
        Calendar day = (Calendar) month.clone();
        // The number of blank cells before day 1, since SUNDAY is the first column: a month
        // starting on a Wednesday (DAY_OF_WEEK 4) gives offset 3.
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            // E.g. with offset 3, cell 0 gives day −2 (blank) and cell 10 gives day 8.
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                cell.setText("");
                cell.setTag(null);
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String key = dayFormat.format(day.getTime());
            boolean marked = markData != null && markData.containsKey(key);
            cell.setText(dayOfMonth + (marked ? "\n•" : "\n"));
            // Today's key, read once per redraw, picks the highlight colour.
            cell.setTextColor(key.equals(today) ? 0xFF3399FF : 0xFF333333);
            cell.setTag(key);
        }
    }
}
