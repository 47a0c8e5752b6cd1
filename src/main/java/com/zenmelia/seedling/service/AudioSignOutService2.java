/*
 * Watches location in the background and signs the user out once a fix lands beyond LEAVE_DISTANCE
 * of where they signed in. onCreate asks for a fix every 30 seconds and each good fix goes to
 * checkLeave, which reads the stored user and checks a pending task first, else the stored
 * customer. Each target has its own guard flag so one departure sends one request, and a
 * successful sign-out clears the target and posts EventBus strings for other screens to refresh.
 */
package com.zenmelia.seedling.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.QuickSignIn;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DeviceUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动签退：定时定位，离开已签到的客户 200 米以外时替用户签退。
 * 临时签到（SignTemp）的任务随启动 intent 的 "task_sign_out" 传入，走 signOutForTemp；
 * 快捷签到（AttendanceInLocation）的客户存于 "vendordata"，走 signoutForAll。
 */
public class AudioSignOutService2 extends Service {
    public static final String AUDIO_TASK = "task_sign_out";
    /**
     * Metres, compared with Location.distanceBetween results: a fix 201 m away triggers, one
     * exactly 200 m away does not.
     */
    private static final float LEAVE_DISTANCE = 200;

    private AMapLocationClient mLocationClient;
    private NetSerivce mNetService;
    private QuickSignIn mQuickSignIn = null;
    /**
     * Set while a sign-out is sent or after one failed, so each task is tried once.
     */
    private boolean isSignOuting = false;
    /**
     * Guards the customer sign-out; it is never reset on success, where clearing vendordata ends
     * the repeats instead.
     */
    private boolean isCustomerSignOuting = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNetService = new NetSerivce(this);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(30000);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == 0) {
                    checkLeave(location.getLatitude(), location.getLongitude());
                }
            }
        });
        mLocationClient.startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an intent that carries a task replaces the pending one and re-arms it.
        if (intent != null && intent.getSerializableExtra(AUDIO_TASK) != null) {
            mQuickSignIn = (QuickSignIn) intent.getSerializableExtra(AUDIO_TASK);
            isSignOuting = false;
        }
        // Cleared on every start, even one without a task, so restarting the service lets a failed
        // customer sign-out be tried again.
        isCustomerSignOuting = false;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Decides on one location fix; package-private so that a test can hand it the fix the AMap client would deliver.
     */
    void checkLeave(double lat, double lng) {
        // Without a stored user there is no employee id or key to sign with, so the fix is ignored
        // and no flag changes.
        UserObj user = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (user == null) {
            return;
        }
        // A pending task always wins: the method returns after checking it, so the stored customer
        // is not looked at until the task is cleared.
        if (mQuickSignIn != null) {
            // Example: a task at 30.000000,120.000000 and a fix 0.002 degrees of latitude north is
            // about 222 m apart, over 200, so one request goes out and the flag blocks later
            // fixes.
            if (!isSignOuting && distance(lat, lng, mQuickSignIn.getCusLat(), mQuickSignIn.getCusLng()) > LEAVE_DISTANCE) {
                isSignOuting = true;
                mNetService.signOutForTemp(mQuickSignIn.getTid(), user.getEmployeeId(), "", "", lng + "", lat + "", 0, new QuickSignOutListener(), "1");
            }
            return;
        }
        CustomerVo customer = (CustomerVo) PreferencesUtil.getPreferences(this, "vendordata");
        if (customer == null || TextUtils.isEmpty(customer.getLatitude()) || TextUtils.isEmpty(customer.getLongitude())) {
            return;
        }
        if (!isCustomerSignOuting && distance(lat, lng, Double.parseDouble(customer.getLatitude()), Double.parseDouble(customer.getLongitude())) > LEAVE_DISTANCE) {
            isCustomerSignOuting = true;
            signoutForAll(user, customer, lat, lng);
        }
    }

    private float distance(double lat1, double lng1, double lat2, double lng2) {
        // distanceBetween writes metres into results[0]; bearings go to later slots only if the
        // array is longer.
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * Signed like the screens' calls; signoutType 1 is the out-of-range sign-out and signMold 1
     * the distance mode.
     */
    private void signoutForAll(UserObj user, CustomerVo customer, double lat, double lng) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("customerId", customer.getTid());
        parms.put("signoutlon", lng);
        parms.put("signoutlat", lat);
        parms.put("signoutType", 1);
        parms.put("signMold", 1);
        parms.put("ismi", DeviceUtil.getDeviceId(this));
        parms.put("employeeId", user.getEmployeeId());
        // The key from getMD5String16(userId) drives the AES call, and the sign is MD5 over public
        // key, ciphertext and key in exactly that order, so reordering changes the sign.
        String key16 = MD5Util.getMD5String16(user.getUserId());
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms), key16, user.getPublicKey());
        String sign = MD5Util.getMD5String(user.getPublicKey() + content + key16);
        mNetService.signoutForAll(this, user.getUserId(), content, sign, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object o, int todo) {
                // With vendordata cleared, later fixes find no customer and return early.
                PreferencesUtil.setPreferences(getApplicationContext(), "vendordata", null);
                EventBus.getDefault().post("data_change_action_for_task");
                EventBus.getDefault().post("action_refresh_curing");
            }

            // On failure the flag stays set and vendordata is kept, so no retry happens until
            // onStartCommand clears the flag.
            @Override
            public void onFail(int todo, String msg) {
            }

            @Override
            public void loginFail(int code) {
            }
        });
    }

    class QuickSignOutListener implements BaseTask.ResponseListener<QuickSignIn> {
        @Override
        public void onStart(int todo) {
        }

        @Override
        public void onSuccess(QuickSignIn result, int todo) {
            // Dropping the task sends checkLeave to the stored-customer branch on the next fix.
            mQuickSignIn = null;
            EventBus.getDefault().post("com.zenmelia.quicksignin");
        }

        @Override
        public void onFail(int todo, String msg) {
        }

        @Override
        public void loginFail(int code) {
            // A login failure drops the task without posting the refresh event, so the next fix
            // falls through to the stored customer.
            mQuickSignIn = null;
        }
    }
}
