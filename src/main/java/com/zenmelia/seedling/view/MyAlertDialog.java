/*
 * Dialog that builds its own view in onCreate: a centred message above a row of two equal-width
 * buttons. Either button calls OnCloseListener with whether confirm was pressed, and the listener
 * then decides whether to dismiss. With no listener, either button simply dismisses the dialog.
 */
package com.zenmelia.seedling.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：一段文字，取消/确定两个按钮，点击后把结果交给 OnCloseListener
 */
public class MyAlertDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final OnCloseListener listener;
    private Button btnCancel;
    private Button btnConfirm;

    public interface OnCloseListener {
        /**
         * confirm is true only for the confirm button. The dialog is passed in so the implementer
         * can dismiss it.
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    public MyAlertDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog don't close it, so only the buttons or the back key do.
        setCanceledOnTouchOutside(false);
        float density = getContext().getResources().getDisplayMetrics().density;
        // 16dp in pixels, truncated; the bottom padding is half of that.
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView tvContent = new TextView(getContext());
        tvContent.setText(content);
        tvContent.setTextSize(16);
        tvContent.setTextColor(0xFF333333);
        tvContent.setGravity(Gravity.CENTER);
        root.addView(tvContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, pad, 0, 0);
        btnCancel = new Button(getContext());
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(this);
        btnConfirm = new Button(getContext());
        btnConfirm.setText("确定");
        btnConfirm.setOnClickListener(this);
        // Zero width with weight 1 makes the two buttons split the row evenly.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnConfirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The dialog stays open here; dismissing it is left to the listener.
            listener.onClick(this, v == btnConfirm);
        } else {
            dismiss();
        }
    }
}
