// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): a plain dialog with one
// NumberPicker column over the options it was given; 确定 reports the chosen index to the
// listener, 取消 closes it.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, android.view.View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Builds with the fixed texts 确定 and 取消 and no title; the library's Builder also takes
         * titles, colours and cyclic settings.
         */
        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }

    private final NumberPicker picker;
    private final AlertDialog dialog;

    private OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOptionsSelect(picker.getValue(), 0, 0,
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE));
                    }
                })
                .create();
    }

    public void setPicker(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) {
            picker.setDisplayedValues(texts);
        }
        picker.setValue(0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
