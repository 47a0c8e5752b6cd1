/*
 * Started service (not bound) that begins location updates when it is created and stops them when
 * it is destroyed. Each GPS or network fix is kept as the current position and posted on EventBus,
 * and any other fix type clears that position. A QuickSignIn passed in through the AUDIO_TASK
 * extra is held, and each fix then measures the distance from the current position to that
 * record's customer coordinates. SignResponeListener's callbacks clear the held record or set
 * isSignOuting, which the distance check reads.
 */
package com.zenmelia.seedling.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zenmelia.seedling.location.LocationService;
import com.zenmelia.seedling.modle.QuickSignIn;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;

import org.greenrobot.eventbus.EventBus;

public class AudioSignOutService extends Service {
    private LocationService mLocationService;
    private QuickSignIn mQuickSignIn = null;
    private LatLng mCurrentLalng = null;
    private NetSerivce mNetService = null;
    /**
     * Reset to false whenever a new task arrives, and set to true by every SignResponeListener
     * callback except onStart.
     */
    private boolean isSignOuting = false;
    public static final String AUDIO_TASK="task_sign_out";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationService = new LocationService(getApplicationContext(), new MyLocationListener());
        mLocationService.start();
        mNetService=new NetSerivce(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or an intent without the extra, keeps whatever task is already held.
        if(intent!=null&&intent.getSerializableExtra(AUDIO_TASK)!=null) {
            mQuickSignIn = (QuickSignIn) intent.getSerializableExtra(AUDIO_TASK);
            isSignOuting=false;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Stopping before dropping the reference ends the location callbacks, which would
        // otherwise keep arriving after the service is gone.
        mLocationService.stop();
        mLocationService = null;
        super.onDestroy();
    }

    class SignResponeListener implements BaseTask.ResponseListener<QuickSignIn> {

        @Override
        public void onStart(int flag) {

        }

        @Override
        public void onSuccess(QuickSignIn signResult, int flag) {
            // Clearing the task makes later fixes return before the distance check.
            mQuickSignIn=null;

            EventBus.getDefault().post("com.zenmelia.quicksignin");
            isSignOuting = true;
        }

        @Override
        public void loginFail(int code) {
            mQuickSignIn=null;
            isSignOuting = true;
        }

        /**
         * Unlike the other outcomes, a failure keeps the held task.
         */
        @Override
        public void onFail(int flag, String stt) {
            isSignOuting = true;
        }


    }

    public  class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                mCurrentLalng = new LatLng(location.getLatitude(), location.getLongitude());
                EventBus.getDefault().post(location);
                if (mQuickSignIn == null) {
                    return;
                }
                if (mQuickSignIn != null) {
                    LatLng mCustomerLatLng = new LatLng(mQuickSignIn.getCusLat(), mQuickSignIn.getCusLng());
                    // Only a distance above 200 with isSignOuting set has its own early return.
                    double distance = DistanceUtil.getDistance(mCurrentLalng, mCustomerLatLng);
                    if (distance > 200) {
                        if (isSignOuting) {
                            return;
                        }

                    }
                }
            }else {
                mCurrentLalng=null;
            }
        }
    }
}
