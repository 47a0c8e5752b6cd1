/*
 * Settings screen for changing the password, editing the profile, revising the address and logging
 * out. initView shows the address row only when IdentityUtil finds more than one login identity.
 * It also starts a location lookup that stores coordinates in mBaseLatLng when the result has both
 * a city code and a road. Logout picks a sign mode from cached resources and sends an encrypted
 * sign-out request that includes those coordinates if they are set. It then clears cached
 * preferences, resets the push alias, posts an event for the home screen and opens login without
 * waiting for the response.
 */
package com.zenmelia.seedling.activity.info;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.activity.map.ReviseAddressActivity;
import com.zenmelia.seedling.activity.personalcenter.MyInformationActivity;
import com.zenmelia.seedling.activity.personalcenter.UpdatePasswordActivity;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.EventMessage;
import com.zenmelia.seedling.modle.UseResourceVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.GooleMapUtils;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    private LatLng mBaseLatLng;
    private LinearLayout llReviseAddr;
    private View lineRevise;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.user_title_setting, this);
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.update_phone).setOnClickListener(this);
        findViewById(R.id.update_pwd).setOnClickListener(this);
        llReviseAddr = findViewById(R.id.ll_revise_addr);
        llReviseAddr.setOnClickListener(SettingActivity.this);
        lineRevise = findViewById(R.id.line_revise);

        List<AppMenuResource> menuResources = baserUserObj.getXaCmsAPPResourceList();
        // Exactly one identity hides the row and its divider, and more than one shows them. With
        // zero identities neither branch runs and both views keep their layout visibility.
        if (IdentityUtil.getLoginIdentitys(menuResources).size() == 1) {
            llReviseAddr.setVisibility(View.GONE);
            lineRevise.setVisibility(View.GONE);
        } else if (IdentityUtil.getLoginIdentitys(menuResources).size() > 1) {
            llReviseAddr.setVisibility(View.VISIBLE);
            lineRevise.setVisibility(View.VISIBLE);
        }
        location();
    }

    private void location() {
        GooleMapUtils.getInstence().init2(this, new GooleMapUtils.GetGooleMapListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onMapListener(String cityName, AMapLocation aMapLocation, boolean location) {
                // If either field is empty, mBaseLatLng keeps its earlier value, which is null
                // until a qualifying result arrives.
                if (!TextUtils.isEmpty(aMapLocation.getCityCode()) && !TextUtils.isEmpty(aMapLocation.getRoad())) {
                    mBaseLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
            }
        });
    }

    /**
     * The sign-out position is sent only once location() has filled mBaseLatLng.
     */
    private void signoutForAll(int signMold) {
        Map<String, Object> parms = new HashMap<String, Object>();
        // customerId is sent only while a current customer is held.
        if (mBaseCustomerVo != null) {
            parms.put("customerId", mBaseCustomerVo.getTid());
        }
        // Without a location result the request simply lacks both coordinate entries.
        if (mBaseLatLng != null) {
            parms.put("signoutlon", mBaseLatLng.longitude);
            parms.put("signoutlat", mBaseLatLng.latitude);
        }
        parms.put("signoutType", 4);
        parms.put("signMold", signMold);
        parms.put("ismi", getUniqueId());
        parms.put("employeeId", baserUserObj.getEmployeeId());
        // The map becomes JSON, which is encrypted with the 16-character MD5 of the user id and
        // the public key. The request key is the MD5 of the public key, the ciphertext and that
        // same 16-character hash, concatenated in that order.
        String content = AES128Util.MapToJson(parms);
        String neiron = AES128Util.Encrypt(content, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.signoutForAll(SettingActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                // Two string events tell subscribers to refresh. The cached vendor data and the
                // current customer are then cleared.
                EventBus.getDefault().post("data_change_action_for_task");
                EventBus.getDefault().post("action_refresh_curing");
                //清空本地缓存
                PreferencesUtil.setPreferences(getApplicationContext(), "vendordata", null);
                mBaseCustomerVo = null;
            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void loginFail(int code) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.exit) {
            int signMold = 0;
            // Every cached resource with id 1 is scanned, and the last sub-resource matching 68,
            // 69 or 70 decides signMold, giving 0, 1 or 2. Id 82 changes nothing. For example,
            // sub-resources 69 then 70 give 2, and no match leaves 0.
            List<UseResourceVo> useResourceVos = (List<UseResourceVo>) PreferencesUtil.getPreferences(getApplicationContext(), "use_key");
            for (int i = 0; i < useResourceVos.size(); i++) {
                UseResourceVo useResourceVo = useResourceVos.get(i);
                if (useResourceVo.getResourceId() == 1) {
                    List<AppMenuResource> cmsSjResourceList = useResourceVo.getXaCmsSjResourceList();
                    for (AppMenuResource appMenuResource : cmsSjResourceList) {
                        if (appMenuResource.getResourceId() == 68) {// 是否上班
                            signMold = 0;
                        } else if (appMenuResource.getResourceId() == 69) {// 延后
                            signMold = 1;
                        } else if (appMenuResource.getResourceId() == 70) {// 手动
                            signMold = 2;
                        } else if (appMenuResource.getResourceId() == 82) {// 质检
                        }
                    }

                }
            }
            // The request is built from baserUserObj and mBaseCustomerVo inside this call, so it
            // must run before the cached user is cleared below. Its response arrives later, after
            // this screen has moved on.
            signoutForAll(signMold);
            Intent intent = new Intent();
            PreferencesUtil.setPreferences(this, "user", null);
            PreferencesUtil.setPreferences(this, "pollingdata", null);
            PreferencesUtil.setPreferences(this, "pollingdata2", null);
            PreferencesUtil.setPreferences(this, "vendordata", null);
            PreferencesUtil.setPreferences(this, "use_key", null);
            JPushInterface.setAlias(this, 0, "");//注销停止推送  alias 别名 sequence 序列号
            intent.setClass(this, LoginActivity.class);
            // The home screen is told to finish before login starts and this screen finishes too.
            EventBus.getDefault().post(new EventMessage("homeactivity_finish"));
            startActivity(intent);
            finish();
        }
        // This is a separate if, but the exit id matches none of these branches, so a logout click
        // starts only the login screen.
        if (v.getId() == R.id.update_pwd) {
            Intent intent = new Intent();
            intent.setClass(this, UpdatePasswordActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.update_phone) {
            Intent intent = new Intent();
            intent.setClass(this, MyInformationActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_revise_addr) {
            startActivity(new Intent(SettingActivity.this, ReviseAddressActivity.class));
        }
    }
}
