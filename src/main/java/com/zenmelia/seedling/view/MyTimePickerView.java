/*
 * Shows a dialog of six NumberPicker columns for year through second, hides the columns whose type
 * flag is off, and passes the chosen time to a listener. The Builder collects the flags, labels
 * and an optional range. The constructor creates every picker once, and every show reuses them.
 * Changing the year or month recomputes the day maximum. show seeds the columns from the current
 * time clamped to the range. Confirm builds a Date from the visible columns and clamps it again.
 */
package com.zenmelia.seedling.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：年、月、日、时、分、秒六列滚轮(NumberPicker)，按 setType 显示其中几列，
 * 年份限在 setRangDate 给出的范围内；确定时把选中的时间交给 OnTimeSelectListener。
 */
public class MyTimePickerView {
    /**
     * Indices into pickers, type and labels, in column order.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final Context context;
    private final OnTimeSelectListener listener;
    /**
     * Column visibility flags indexed like the pickers; a shorter array hides the columns it
     * lacks.
     */
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final LinearLayout layout;
    private AlertDialog dialog;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private Calendar startDate;
        private Calendar endDate;
        private String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * 可选的起止时间，null 表示不限
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * 年、月、日、时、分、秒各列是否显示
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * 各列后面的单位文字
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public MyTimePickerView build() {
            return new MyTimePickerView(this);
        }
    }

    private MyTimePickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.type = builder.type;
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        // Bounds given in reverse order are swapped rather than rejected.
        if (start != null && end != null && start.after(end)) {
            Calendar t = start;
            start = end;
            end = t;
        }
        this.startDate = start;
        this.endDate = end;

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // Only the year column follows the range; with no bound it spans 1900 to 2100. Days start
        // at 1 to 31 and updateDays narrows them.
        int[] min = {start != null ? start.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {end != null ? end.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            if (i >= HOUR) {
                // Hour, minute and second values get a leading zero, so 5 shows as 05.
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value < 10 ? "0" + value : String.valueOf(value);
                    }
                });
            }
            pickers[i] = picker;
            // Hidden columns are still created and added as GONE, so pickers always holds six
            // entries.
            boolean shown = type.length > i && type[i];
            picker.setVisibility(shown ? View.VISIBLE : View.GONE);
            layout.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            String label = builder.labels[i];
            // A label follows only a shown column, and only when the label is non-null and
            // non-empty.
            if (shown && label != null && label.length() > 0) {
                TextView tvLabel = new TextView(context);
                tvLabel.setText(label);
                layout.addView(tvLabel);
            }
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // The day maximum depends on both year and month, so a change to either triggers
        // updateDays.
        pickers[YEAR].setOnValueChangedListener(monthChange);
        pickers[MONTH].setOnValueChangedListener(monthChange);
    }

    /**
     * 按当前年月设置日的最大值
     */
    private void updateDays() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Calendar months are zero-based, hence the minus one; clear() leaves no leftover time
        // fields. For example, year 2024 and month 2 give a maximum of 29.
        cal.set(pickers[YEAR].getValue(), pickers[MONTH].getValue() - 1, 1);
        // NumberPicker pulls its current value down when it exceeds the new maximum, so 31 becomes
        // 30 in a 30-day month.
        pickers[DAY].setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 打开选择器，停在当前时间(超出范围时停在边界)
     */
    public void show() {
        // If now lies outside the range, a copy of the nearest bound is used instead.
        Calendar now = clamp(Calendar.getInstance());
        pickers[YEAR].setValue(now.get(Calendar.YEAR));
        pickers[MONTH].setValue(now.get(Calendar.MONTH) + 1);
        // setValue does not fire the change listener, so the day maximum is recomputed here, after
        // year and month and before the day is set.
        updateDays();
        pickers[DAY].setValue(now.get(Calendar.DAY_OF_MONTH));
        pickers[HOUR].setValue(now.get(Calendar.HOUR_OF_DAY));
        pickers[MINUTE].setValue(now.get(Calendar.MINUTE));
        pickers[SECOND].setValue(now.get(Calendar.SECOND));
        if (dialog == null) {
            // A null negative listener still closes the dialog, because AlertDialog buttons
            // dismiss it.
            dialog = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            returnData();
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    private void returnData() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // 不显示的列取最小值(月、日为1，时分秒为0)
        int year = pickers[YEAR].getValue();
        // Hidden columns fall back to their lowest value; the year is read even when its column is
        // hidden.
        int month = type.length > MONTH && type[MONTH] ? pickers[MONTH].getValue() : 1;
        int day = type.length > DAY && type[DAY] ? pickers[DAY].getValue() : 1;
        int hour = type.length > HOUR && type[HOUR] ? pickers[HOUR].getValue() : 0;
        int minute = type.length > MINUTE && type[MINUTE] ? pickers[MINUTE].getValue() : 0;
        int second = type.length > SECOND && type[SECOND] ? pickers[SECOND].getValue() : 0;
        cal.set(year, month - 1, day, hour, minute, second);
        if (listener != null) {
            // The time is clamped again because only the year column respects the range. With a
            // start of 15 March, picking 1 January of that year returns 15 March. The view
            // argument is always null.
            listener.onTimeSelect(clamp(cal).getTime(), null);
        }
    }

    private Calendar clamp(Calendar cal) {
        if (startDate != null && cal.before(startDate)) {
            // Returns a copy so callers can't change the stored bound.
            return (Calendar) startDate.clone();
        }
        if (endDate != null && cal.after(endDate)) {
            return (Calendar) endDate.clone();
        }
        return cal;
    }
}
