/*
 * Three equal-width NumberPickers are built once, in the constructor, and reused for every data
 * set; setPicker and setNPicker fill the columns through fill, which hides a column that has no
 * items. In linked mode, the first column's value listener refills the second and third columns,
 * and the second column's listener refills the third, so the lower columns are rebuilt from the
 * current upper selections. show creates one dialog around the same layout the first time it is
 * called, and the dialog's positive button reads the current column values in returnData.
 */
package com.zenmelia.seedling.view.wheelview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 选项选择器：最多三列滚轮(NumberPicker)，确定时把各列选中的位置交给 OnOptionsSelectListener。
 * setPicker 为联动数据(第二列随第一列、第三列随前两列变化)，setNPicker 为三列互不相关的数据。
 * 每项显示其 toString()。
 */
public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final LinearLayout layout;
    /**
     * Index 0 to 2 are the columns from left to right; each column's value is an index into its
     * current item list.
     */
    private final NumberPicker[] pickers = new NumberPicker[3];
    private AlertDialog dialog;

    /**
     * Decides whether the value listeners refill the lower columns; linked2 and linked3 are read
     * only when this is true.
     */
    private boolean linked;
    private List<?> options1;
    private List<?> options2;
    private List<?> options3;
    private List<? extends List<?>> linked2;
    private List<? extends List<? extends List<?>>> linked3;

    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(context);
            // Keeps the picker's inner text field from taking focus, so a column changes by
            // scrolling rather than by typing.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            pickers[i] = picker;
            // A width of 0 with weight 1 gives each visible column an equal share, and a column
            // set to GONE takes no space, so the remaining columns widen.
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // fillLinked2 must run before fillLinked3, because fillLinked3 reads the second
                // column's value after it has been clamped to the new list.
                if (linked) {
                    fillLinked2();
                    fillLinked3();
                }
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked) {
                    fillLinked3();
                }
            }
        });
    }

    /**
     * 联动数据：options2.get(i) 是第一列第 i 项下的第二列，options3.get(i).get(j) 同理
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.linked = true;
        this.options1 = options1;
        this.linked2 = options2;
        this.linked3 = options3;
        // The first column is filled before fillLinked2 reads its value, so the second column
        // matches the first column's kept or clamped index.
        fill(pickers[0], options1);
        fillLinked2();
        fillLinked3();
    }

    /**
     * 不联动的数据：三列各自独立
     */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        this.linked = false;
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(pickers[0], options1);
        fill(pickers[1], options2);
        fill(pickers[2], options3);
    }

    private void fillLinked2() {
        int i1 = pickers[0].getValue();
        // A missing or too-short list of second columns is treated as empty and hides the column;
        // for example, with 3 first-column items but only 2 lists, selecting index 2 hides column
        // two.
        fill(pickers[1], linked2 != null && i1 < linked2.size() ? linked2.get(i1) : null);
    }

    private void fillLinked3() {
        // When column two is hidden, fill has set its range to 0..0, so i2 is 0 and column three
        // falls back to linked3.get(i1).get(0) if that exists.
        int i1 = pickers[0].getValue();
        int i2 = pickers[1].getValue();
        List<?> column = null;
        if (linked3 != null && i1 < linked3.size() && linked3.get(i1) != null && i2 < linked3.get(i1).size()) {
            column = linked3.get(i1).get(i2);
        }
        fill(pickers[2], column);
    }

    private static void fill(NumberPicker picker, List<?> items) {
        // An empty column ends with the range 0..0, so getValue returns 0 for it and returnData
        // also reports 0.
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            // Displayed values are cleared before the range shrinks, because NumberPicker rejects
            // an array that is shorter than the range.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(0);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // String.valueOf shows a null item as the text "null" instead of throwing.
            texts[i] = String.valueOf(items.get(i));
        }
        // The previous index is kept so that a refill stays on the same position where the new
        // list allows it.
        int old = picker.getValue();
        // 先清掉旧的显示值，避免新旧长度不同时越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        // Clamps the kept index to the new list; for example, an old value of 4 with a new list of
        // 3 items gives 2.
        picker.setValue(Math.min(old, texts.length - 1));
        // Visibility is set last, which shows again a column that an earlier empty fill had
        // hidden.
        picker.setVisibility(View.VISIBLE);
    }

    public void show() {
        // The dialog is created once and reused, because the layout can have only one parent and a
        // second dialog could not take it.
        if (dialog == null) {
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
        // With no listener or no first-column data, nothing is reported, although the dialog still
        // closes.
        if (listener == null || options1 == null || options1.isEmpty()) {
            return;
        }
        // A hidden column reports 0, the same value that fill leaves in it.
        int o2 = pickers[1].getVisibility() == View.VISIBLE ? pickers[1].getValue() : 0;
        int o3 = pickers[2].getVisibility() == View.VISIBLE ? pickers[2].getValue() : 0;
        listener.onOptionsSelect(pickers[0].getValue(), o2, o3, null);
    }
}
