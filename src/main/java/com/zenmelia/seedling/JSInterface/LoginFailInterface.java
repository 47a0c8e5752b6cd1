/*
 * Handles a login failure reported by the web page by showing a modal notice. Code 8 shows an
 * account-banned message, and any other code says the account was signed in on another device.
 * Both dialogs react to a click the same way, whatever the confirm flag is. The click dismisses
 * the dialog, broadcasts a finish-all event over EventBus, clears the saved "user" preference and
 * opens LoginActivity.
 */
package com.zenmelia.seedling.JSInterface;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.library.AgentWeb;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.utils.L;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.MyAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class LoginFailInterface {
    private Handler deliver = new Handler(Looper.getMainLooper());
    private AgentWeb agent;
    private Context context;
    /**
     * Replaced with a new dialog on every showDialogForError call.
     */
    private MyAlertDialog mDialog=null;
    public LoginFailInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }

    @JavascriptInterface
    public void log(String msg) {
        L.i("OP", ":" + msg);
    }

    @JavascriptInterface
    public void loginError(int code) {

        showDialogForError(code);

        L.i("OP", "登录失效！");
    }
    /**
     * This method is public but not annotated, so Java code can call it directly, while the page
     * reaches it only through loginError.
     */
    public void showDialogForError(int code) {
        if (code == 8) {
            mDialog = new MyAlertDialog(context, R.style.dialog_notify,
                    " 对不起，您的帐号已被禁止使用。",
                    new MyAlertDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            // The finish-all event is posted before LoginActivity starts.
                            EventBus.getDefault().post("com.zenmelia.seeding.activity.finish_all");
                            // Setting "user" to null removes the stored login, so the session is
                            // cleared.
                            PreferencesUtil.setPreferences(context, "user", null);
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    });
        }else{
            mDialog = new MyAlertDialog(context, R.style.dialog_notify,
                    "对不起，您的帐号在另外一台设备登录，请确认是否密码已经泄露", new MyAlertDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    EventBus.getDefault().post("com.zenmelia.seeding.activity.finish_all");
                    PreferencesUtil.setPreferences(context, "user", null);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        // Runs for both branches, so every call shows exactly one dialog.
        mDialog.show();

    }
}
