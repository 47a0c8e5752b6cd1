/*
 * The stored user read at view creation is what getContent and getKey use to encrypt and sign
 * request bodies, and showDialogForError clears it from storage. EventBus registration follows the
 * view: it is made in onCreateView and dropped in onDestroyView. The title helpers assume the
 * layout carries a fixed set of view ids.
 */
package com.zenmelia.seedling.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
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
 * 所有 Fragment 的基类：加载 getLayoutId() 的布局后依次 initData、initView(rootView)、getInstanceState；读取已登录用户与当前客户，
 * 注册 EventBus，提供标题栏、提示、登录失效对话框与请求加密。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Re-read on every onCreateView; getContent and getKey dereference it, so both need a stored
     * user.
     */
    public UserObj baserUserObj;
    public CustomerVo mBaseCustomerVo;
    public NetSerivce mNetSerive;
    public ImageView leftImageView;
    protected View rootView;

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; container only
        // supplies layout params.
        rootView = inflater.inflate(getLayoutId(), container, false);
        baserUserObj = (UserObj) PreferencesUtil.getPreferences(getActivity(), "user");
        mBaseCustomerVo = (CustomerVo) PreferencesUtil.getPreferences(getActivity(), "vendordata");
        mNetSerive = new NetSerivce(getActivity());
        // EventBus register throws for an object that is already registered. It also needs at
        // least one @Subscribe method, which actionEvent gives every subclass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData runs first so initView can show its results, and getInstanceState runs last so
        // restored state overrides the freshly built views.
        initData();
        initView(rootView);
        getInstanceState(savedInstanceState);
        return rootView;
    }

    public void getInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so the fragment receives events only while its
        // view exists.
        EventBus.getDefault().unregister(this);
    }

    public <T extends View> T findViewFromId(int id) {
        // Unchecked cast: choosing the wrong T fails with ClassCastException at the caller.
        // rootView exists only after onCreateView.
        return (T) rootView.findViewById(id);
    }

    public void initStandardTitle(int colorId, int leftIconId, int rightIconId, int titleId, View.OnClickListener listener) {
        initStandardTitle(colorId, leftIconId, rightIconId, getString(titleId), listener);
    }

    /**
     * 标题栏：背景色、左右图标（0 为不显示）与标题；左右两侧的点击交给 listener。
     */
    public void initStandardTitle(int colorId, int leftIconId, int rightIconId, String title, View.OnClickListener listener) {
        // The layout must contain titleTextView, leftImageView, rightImageView, leftLayout and
        // rightLayout. The title's parent gets the background, and one listener serves both sides,
        // so it has to tell them apart by view id.
        TextView titleTextView = findViewFromId(R.id.titleTextView);
        ((View) titleTextView.getParent()).setBackgroundResource(colorId);
        titleTextView.setText(title);
        leftImageView = findViewFromId(R.id.leftImageView);
        setIcon(leftImageView, leftIconId);
        setIcon((ImageView) findViewFromId(R.id.rightImageView), rightIconId);
        findViewFromId(R.id.leftLayout).setOnClickListener(listener);
        findViewFromId(R.id.rightLayout).setOnClickListener(listener);
    }

    private void setIcon(ImageView view, int iconId) {
        if (iconId == 0) {
            // GONE rather than INVISIBLE, so an absent icon takes no space.
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(iconId);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    public void showDialogForError(int code) {
        showDialogForError(getActivity(), code);
    }

    /**
     * 登录失效：8 为帐号被禁用，其余为在另一台设备登录；确认后关闭所有页面、清除用户并回到登录。
     */
    public void showDialogForError(final Context context, int code) {
        // Code 8 selects the disabled-account text; any other code gets the other-device text.
        String msg = code == 8 ? " 对不起，您的帐号已被禁止使用。" : "对不起，您的帐号在另外一台设备登录，请确认是否密码已经泄露";
        new MyAlertDialog(context, R.style.dialog_notify, msg, new MyAlertDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Order matters: other screens are told to finish, the stored user is cleared, and
                // then login starts. The given context must be able to start activities.
                dialog.dismiss();
                EventBus.getDefault().post(BaseActivity.FINISH_ALL);
                PreferencesUtil.setPreferences(context, "user", null);
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }).show();
    }

    /**
     * 用系统程序打开附件。
     */
    public void openFiles(String url) {
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public String getUniqueId() {
        return DeviceUtil.getDeviceId(getActivity());
    }

    public String getContent(Object parms) {
        // Serializes parms to JSON with Gson, then encrypts the JSON using the getMD5String16
        // digest of the user id and the user's public key.
        return AES128Util.Encrypt(new Gson().toJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
    }

    public String getKey(String content) {
        // The MD5 input joins the public key, content and the same user-id digest in that order;
        // changing the order changes every key.
        return MD5Util.getMD5String(baserUserObj.getPublicKey() + content + MD5Util.getMD5String16(baserUserObj.getUserId()));
    }

    /**
     * EventBus 的字符串事件，子类覆盖以响应。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEvent(String action) {
    }
}
