/*
 * Plain Dialog holding only a spinning ProgressBar; touches outside don't dismiss it, though the
 * back key still can.
 */
package com.zenmelia.seedling.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 网络请求时的加载框。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
