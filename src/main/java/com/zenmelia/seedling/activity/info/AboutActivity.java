/*
 * Shows the about screen, whose three rows open the agreement screen, open the dialer, or run an
 * update check. The check calls findByMaxVendorId with the device id from getUniqueId. onSuccess
 * then compares the server's version number with the installed versionCode from getLocalVersion.
 * Only a higher server number with a non-empty apk path opens the UpdateManager dialog; every
 * other outcome shows the same "latest version" toast. installApk, from the CallBack interface,
 * passes a finished download to the system installer.
 */
package com.zenmelia.seedling.activity.info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.login.AgreementActivity;
import com.zenmelia.seedling.modle.UpdateVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.service.UpdateManager;
import com.zenmelia.seedling.view.Listener.CallBack;

import java.io.File;

/**
 * 描述 关于
 **/
public class AboutActivity extends BaseActivity implements View.OnClickListener, CallBack {
    private NetSerivce netSerivce;
    private UpdateVo updateVo;

    @Override
    public void onClick(View v) {
        // Each successful response replaces the stored one, so later taps compare against the
        // newest result.
        leftBack(v);
        // leftBack is called for every clicked view before the switch; ids other than the three
        // rows registered in initData get no further action.
        switch (v.getId()) {
            case R.id.rl_tk: {
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            }
            case R.id.rl_version: {
                getVersion();
                break;
            }
            case R.id.rl_cell:{
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_about;
    }

    @Override
    public void initData() {
        findViewById(R.id.rl_tk).setOnClickListener(this);
        findViewById(R.id.rl_cell).setOnClickListener(this);
        findViewById(R.id.rl_version).setOnClickListener(this);
        // getVersion uses this service, so a version tap works only after initData has created it.
        netSerivce = new NetSerivce(this);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.user_title_about, this);
    }

    private void getVersion() {
        // onStart and loginFail are empty, so the user gets feedback only on success or failure.
        netSerivce.findByMaxVendorId(this, 0, new BaseTask.ResponseListener<UpdateVo>() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(UpdateVo o, int todo) {
                // Each successful response replaces the stored one, so later taps compare
                // against the newest result.
                AboutActivity.this.updateVo = o;
                // A null response, a null apk path or an empty path all end in the "already
                // latest" toast, the same as an equal or older version.
                if (AboutActivity.this.updateVo != null && AboutActivity.this.updateVo.getApkurl() != null &&
                        !"".equals(AboutActivity.this.updateVo.getApkurl())) {
                    // For example, server versions 12 against local 11 opens the dialog, while 11
                    // against 11 shows the toast. Because getLocalVersion returns 0 when its
                    // lookup fails, any positive server version then counts as newer.
                    if (AboutActivity.this.updateVo.getVersions() > AboutActivity.getLocalVersion(AboutActivity.this)) {
                        // The download URL is the server_url string followed directly by the apk
                        // path. The second argument is true only when getRenewal() equals 1.
                        UpdateManager manager = new UpdateManager(AboutActivity.this);
                        // 检查软件更新
                        manager.showDialogUpdate(getString(R.string.server_url) + AboutActivity.this.updateVo.getApkurl(), AboutActivity.this.updateVo.getRenewal() == 1);
                    } else {
                        showToast("已经是最新版本");
                    }
                } else {
                    showToast("已经是最新版本");
                }
            }

            @Override
            public void onFail(int todo, String message) {
                // A failed request tells the user the check did not complete.
                showToast("检查更新失败");
            }

            @Override
            public void loginFail(int code) {

            }
        }, getUniqueId());

    }

    /**
     * The downloaded package goes to the system installer.
     */
    @Override
    public void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is wrapped as a file URI and typed as an Android package archive, so the system
        // installer is the handler that opens it.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void loadNewVersionProgress(String uri) {
    }

    @Override
    public void selectTab(int position) {
    }

    @Override
    public String getUniqueId() {
        // The id is ANDROID_ID followed directly by Build.SERIAL with no separator; a null
        // ANDROID_ID is appended as the text "null".
        StringBuilder devIDShort = new StringBuilder();
        String m_szAndroidID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        devIDShort.append(m_szAndroidID);
        devIDShort.append(Build.SERIAL);
        return devIDShort.toString();
    }

    public static int getLocalVersion(Context ctx) {
        // Stays 0 if the package lookup throws, which the update check then treats as the
        // installed version.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public static String getLocalVersionName(Context ctx) {
        // Unlike getLocalVersion, a failed lookup here yields the empty string.
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            Log.d("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
