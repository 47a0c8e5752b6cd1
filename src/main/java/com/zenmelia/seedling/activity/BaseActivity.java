/*
 * Base class for every screen. onCreate runs setContentView(getLayoutId()), reads the logged-in
 * user and current customer from preferences, creates the network service and loading dialog,
 * registers with EventBus, then calls initData, initView and initBundle in that order. Subclasses
 * use the shared title-bar builder, toasts and the login-lost dialog. Requests go out through
 * getContent and getKey, and replies come back through getJson, all keyed on the stored user. The
 * login-lost dialog and a phone change post FINISH_ALL, which every registered BaseActivity
 * answers by finishing.
 */
package com.zenmelia.seedling.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DeviceUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.MyAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * 所有页面的基类：依次 setContentView(getLayoutId())、initData、initView、initBundle；读取已登录用户与当前客户，
 * 注册 EventBus，提供标题栏、提示、登录失效对话框与请求加密。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * String event that closes screens: onFinishAll in each registered BaseActivity compares
     * incoming String events with this value.
     */
    public static final String FINISH_ALL = "com.zenmelia.seeding.activity.finish_all";

    /**
     * Read from the "user" preference in onCreate and null when none is stored; getContent, getKey
     * and getJson dereference it, so they need a logged-in user.
     */
    public UserObj baserUserObj;
    public CustomerVo mBaseCustomerVo;
    public NetSerivce mBaseNetService;
    public CustomDialog mBaseDialog;
    public View leftLayout;
    public View rightLayout;
    public TextView titleTextView;
    public TextView rightTextView;
    public ImageView rightImageView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * Last step of onCreate, after initData and initView; the default does nothing.
     */
    public void initBundle(Bundle savedInstanceState) {
    }

    /**
     * Overload that onCreate calls; the default ignores the saved state and delegates to the
     * no-argument initView that subclasses implement.
     */
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initData, so subclasses may look up views in initData, as the
        // detail screens do.
        setContentView(getLayoutId());
        baserUserObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mBaseCustomerVo = (CustomerVo) PreferencesUtil.getPreferences(this, "vendordata");
        mBaseNetService = new NetSerivce(this);
        mBaseDialog = new CustomDialog(this);
        // EventBus refuses to register a class with no @Subscribe methods; the two declared here
        // let every subclass register even if it adds none.
        EventBus.getDefault().register(this);
        initData();
        initView(savedInstanceState);
        initBundle(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed screen; the dialog is dismissed so it
        // does not outlive its window.
        EventBus.getDefault().unregister(this);
        mBaseDialog.dismiss();
    }

    public <T extends View> T findViewFromId(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) findViewById(id);
    }

    public void initStandardTitle(int colorId, int leftIconId, int rightIconId, int titleId, View.OnClickListener listener) {
        // A title id of 0 becomes an empty title, because getString(0) would throw
        // Resources.NotFoundException.
        initStandardTitle(colorId, leftIconId, rightIconId, titleId == 0 ? "" : getString(titleId), listener);
    }

    /**
     * 标题栏：背景色、左侧返回图标、右侧图标（0 为不显示）与标题；左右两侧的点击交给 listener。
     */
    public void initStandardTitle(int colorId, int leftIconId, int rightIconId, String title, View.OnClickListener listener) {
        // The layout from getLayoutId must contain all these ids, or the calls below throw
        // NullPointerException.
        leftLayout = findViewById(R.id.leftLayout);
        rightLayout = findViewById(R.id.rightLayout);
        titleTextView = findViewById(R.id.titleTextView);
        rightTextView = findViewById(R.id.rightTextView);
        ((View) titleTextView.getParent()).setBackgroundResource(colorId);
        titleTextView.setText(title);
        setIcon((ImageView) findViewById(R.id.leftImageView), leftIconId);
        rightImageView = findViewById(R.id.rightImageView);
        setIcon(rightImageView, rightIconId);
        leftLayout.setOnClickListener(listener);
        rightLayout.setOnClickListener(listener);
    }

    /**
     * An icon id of 0 hides the view (GONE); any other id sets that image and makes it visible
     * again.
     */
    private void setIcon(ImageView view, int iconId) {
        if (iconId == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(iconId);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击左侧返回时关闭页面。
     */
    public void leftBack(View view) {
        // Both sides share one listener, so only a leftLayout click closes the screen; right-side
        // clicks pass through unchanged.
        if (view.getId() == R.id.leftLayout) {
            finish();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    /**
     * 登录失效：8 为帐号被禁用，其余为在另一台设备登录；确认后关闭所有页面、清除用户并回到登录。
     */
    public void showDialogForError(int code) {
        // Code 8 picks the disabled-account text; any other code picks the logged-in-elsewhere
        // text.
        String msg = code == 8 ? " 对不起，您的帐号已被禁止使用。" : "对不起，您的帐号在另外一台设备登录，请确认是否密码已经泄露";
        new MyAlertDialog(this, R.style.dialog_notify, msg, new MyAlertDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                // Every registered BaseActivity, this one included, finishes on this event. The
                // user is then cleared, so the next screen's onCreate reads a null user, and the
                // login screen is started.
                EventBus.getDefault().post(FINISH_ALL);
                PreferencesUtil.setPreferences(BaseActivity.this, "user", null);
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
            }
        }).show();
    }

    /**
     * 用系统程序打开附件。
     */
    public void openFiles(String url) {
        // With no app able to show the URI, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 选择一个附件，结果以 requestCode 1 回到 onActivityResult。
     */
    public void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "选择附件"), 1);
    }

    public String getUniqueId() {
        // Sent as "ismi" in request parameters.
        return DeviceUtil.getDeviceId(this);
    }

    /**
     * 请求参数加密为 content。
     */
    public String getContent(Object parms) {
        // The parameters are serialised to JSON and AES-encrypted with two secrets: getMD5String16
        // of the user id and the user's public key. getJson reverses this with the same two
        // values.
        return AES128Util.Encrypt(new Gson().toJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
    }

    /**
     * content 的签名。
     */
    public String getKey(String content) {
        // The signature is the MD5 of publicKey, then content, then the same user-id digest;
        // changing the order changes the key.
        return MD5Util.getMD5String(baserUserObj.getPublicKey() + content + MD5Util.getMD5String16(baserUserObj.getUserId()));
    }

    /**
     * 应答解密为 JSON。
     */
    public String getJson(Object result) {
        // Inverse of getContent. result.toString() lets any reply object through, provided its
        // text is the encrypted string.
        return AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
    }

    public static int getLocalVersion(Context context) {
        try {
            // Returns versionCode, or 0 when the package manager cannot find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * EventBus 的字符串事件，子类覆盖以响应。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEvent(String action) {
    }

    /**
     * Every String event reaches both this method and actionEvent; only FINISH_ALL closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishAll(String action) {
        if (FINISH_ALL.equals(action)) {
            finish();
        }
    }
}
