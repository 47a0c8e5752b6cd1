package com.zenmelia.seedling.dialog;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup window over the screen of the given context; subclasses build their view and hand it to
 * setContent.
 */
public class BasePopup extends PopupWindow {
    protected Context context;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
    }

    public void setContent(View view) {
        setContentView(view);
    }
}
