/*
 * Splash screen that decides where the app goes after launch. If a saved advertisement is in
 * preferences, it shows the ad image with a seconds countdown that moves on when it runs out, when
 * skip is tapped, or when the ad is tapped, which also opens a WeChat mini program. Without an ad
 * it first makes sure all PERMS are granted, then waits two seconds. Every path ends in
 * startActivity(), which clears cached user data after an app version change and picks the login,
 * home or password screen. The timer and handler are fields so onClick and onDestroy can stop a
 * pending jump.
 */
package com.zenmelia.seedling.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.activity.personalcenter.UpdatePasswordActivity;
import com.zenmelia.seedling.adpter.ViewPagerAdapter;
import com.zenmelia.seedling.modle.AdvertisingVo;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LoadingActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private final static int RC_STOREGE_PERM = 4096;
    public static final String KEY_IS_FIRST = "isFirst";
    private ViewPagerAdapter viewPagerAdapter;
    private ImageView ivLoading;
    private TextView tv_go_home;
    /**
     * The no-ad path moves on only when all five are held; onPermissionsGranted compares the
     * granted count against this length.
     */
    static String[] PERMS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
    };
    private ViewPager viewpager;
    private RelativeLayout rlDefault, rlAdvertising;
    private TextView tvSeconds;
    private ImageView ivAdvertising;
    /**
     * Kept so the skip button, the ad tap and onDestroy can cancel it before onFinish starts a
     * second navigation.
     */
    private CountDownTimer downTimer;
    /**
     * Created only by jumpHomeLogin; stays null on the ad path, hence the null check in onDestroy.
     */
    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.act_loading;
    }

    @Override
    public void initView() {
        ivLoading = findViewById(R.id.iv_loading);
        tv_go_home = findViewById(R.id.tv_go_home);
        viewpager = findViewById(R.id.viewpager);
        rlDefault = findViewById(R.id.rl_default);
        rlAdvertising = findViewById(R.id.rl_advertising);
        tvSeconds = findViewById(R.id.tv_seconds);
        ivAdvertising = findViewById(R.id.iv_advertising);

        tvSeconds.setOnClickListener(this);
        rlAdvertising.setOnClickListener(this);

        iniViewPager();
    }

    @Override
    public void initData() {

    }

    /**
     * The ad path never asks for permissions; only the no-ad branch goes through
     * methodRequiresTwoPermission.
     */
    private void iniViewPager() {
        viewpager.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);

        // A non-null saved ad object selects the ad layout; otherwise the default layout stays
        // visible.
        if (PreferencesUtil.getPreferences(LoadingActivity.this, "user_advertising_data") != null) {
            AdvertisingVo advertisingVo = (AdvertisingVo) PreferencesUtil.getPreferences(LoadingActivity.this, "user_advertising_data");
            rlAdvertising.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
            tvSeconds.setText(advertisingVo.getDuration() + "  跳过");
            String filePath = advertisingVo.getAttachUrl();
            // attachUrl is treated as a local file path, so Glide loads the image from storage
            // rather than the network.
            File file = new File(filePath);
            Glide.with(LoadingActivity.this).load(file).into(ivAdvertising);
            // Duration is in seconds, so a duration of 5 gives a 5000 ms timer that ticks every
            // 1000 ms.
            downTimer = new CountDownTimer(advertisingVo.getDuration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so 3400 ms left shows "3  跳过".
                    tvSeconds.setText(millisUntilFinished / 1000 + "  跳过");
                }

                @Override
                public void onFinish() {
                    // Reaching the end of the countdown with no tap navigates exactly as a skip
                    // does.
                    startActivity();
                }
            };
            downTimer.start();
        } else {
            methodRequiresTwoPermission();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_seconds) {
            // 跳过广告时停止倒计时，避免倒计时结束后再次跳转
            if (downTimer != null) {
                downTimer.cancel();
            }
            startActivity();
        } else if (v.getId() == R.id.rl_advertising) {
            // Stops the countdown first so its onFinish cannot navigate again after the mini
            // program is launched.
            downTimer.cancel();
            startActivity();
            String appId = "YOUR_WECHAT_APP_ID"; // 替换成你的AppID
            final IWXAPI api = WXAPIFactory.createWXAPI(LoadingActivity.this, appId);

            final AdvertisingVo advertisingVo = (AdvertisingVo) PreferencesUtil.getPreferences(LoadingActivity.this, "user_advertising_data");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            // The saved ad is read again here; its adUrl becomes the page path inside the mini
            // program.
            req.path = advertisingVo.getAdUrl();   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown and drops the delayed runnable, so neither starts a new screen
        // after this activity is destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void jumpHomeLogin() {
        // Stored in the field so onDestroy can remove the pending runnable if the user leaves
        // within the two seconds.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity();
            }
        }, 2000);
    }

    /**
     * Compares the stored "user_key_version" from the "Constant" preferences with
     * getLocalVersion(). A missing value (read as 0) or an older value wipes the cached user,
     * polling and vendor data, stores the new version and goes to login. Otherwise a saved user
     * goes to home, or to the password screen when baserUserObj has no uuid, and no saved user
     * goes to login.
     */
    private void startActivity() {
        Intent intent = new Intent();
        SharedPreferences sp = getSharedPreferences("Constant", MODE_PRIVATE);

        // A default of 0 means no version was ever stored, which is handled like an upgrade.
        if (sp.getInt("user_key_version", 0) == 0) {
            PreferencesUtil.setPreferences(this, "user", null);
            PreferencesUtil.setPreferences(this, "pollingdata", null);
            PreferencesUtil.setPreferences(this, "pollingdata2", null);
            PreferencesUtil.setPreferences(this, "vendordata", null);
            PreferencesUtil.setPreferences(this, "user_key_version", getLocalVersion(this));
            intent.setClass(this, LoginActivity.class);
            PreferencesUtil.setPreferences(this, "user_key_version", getLocalVersion(this));
        } else {
            int keyversion = sp.getInt("user_key_version", 0);
            // For example, stored 3 and local 4 clears the data and goes to login; stored 4 and
            // local 4 falls through to the saved-user check.
            if (getLocalVersion(this) > keyversion) {
                PreferencesUtil.setPreferences(this, "user", null);
                PreferencesUtil.setPreferences(this, "pollingdata", null);
                PreferencesUtil.setPreferences(this, "pollingdata2", null);
                PreferencesUtil.setPreferences(this, "vendordata", null);
                PreferencesUtil.setPreferences(this, "user_key_version", getLocalVersion(this));
                intent.setClass(this, LoginActivity.class);
                // This branch starts login and returns at once, skipping the shared
                // startActivity/finish at the end.
                startActivity(intent);
                finish();
                return;
            }
            if (PreferencesUtil.getPreferences(this, "user") != null) {
                // A saved user without a uuid is sent to UpdatePasswordActivity with status
                // "login" and the user object as extras.
                if (null != baserUserObj.getUuid()) {
                    intent.setClass(this, HomeActivity.class);
                } else {
                    intent.setClass(this, UpdatePasswordActivity.class);
                    intent.putExtra("user", baserUserObj);
                    intent.putExtra("status", "login");
                }
            } else {
                intent.setClass(this, LoginActivity.class);
            }
        }


        startActivity(intent);
        finish();
    }


    //请求权限
    @AfterPermissionGranted(RC_STOREGE_PERM)
    private void methodRequiresTwoPermission() {
        // With all permissions already held, it goes straight to the two-second delayed jump.
        if (EasyPermissions.hasPermissions(this, PERMS)) {
            jumpHomeLogin();//有定位权限
        } else {
            // Shows the rationale text and asks for all of PERMS under RC_STOREGE_PERM; results
            // come back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "APP需要权限", RC_STOREGE_PERM, PERMS);
        }
    }


    public void requestStoragePermission() {
        jumpHomeLogin();//有定位权限
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only shows a toast on a partial grant; navigation happens when the annotated method is
        // called again after every permission is granted.
        if (perms.size() < PERMS.length) {
            showToast("没有允许全部权限");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when some denial is permanent; an ordinary denial
        // asks for the permissions again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showToast("部分权限选择不再提醒,请在设置界面打开权限!");
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("权限选择").setRationale("请允许相关权限").build().show();
            }
        } else {
            // A denial that is not permanent asks again, so the user stays on this screen until
            // they grant or deny permanently.
            methodRequiresTwoPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls
        // onPermissionsGranted/onPermissionsDenied and, on a full grant, the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the system settings screen, the activity closes and the user must
        // start the app again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            showToast("完成权限设置,退出应用.请重新登录!");
            finish();
            // Do something after user returned from app settings screen, like showing a Toast.
        }
    }

}
