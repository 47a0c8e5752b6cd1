/*
 * Runs AMap location for one page at a time through a shared singleton. Starting continuous or
 * single location first stops the client held for the previous owner, builds a new client on the
 * application context and records the calling context as owner; each result goes to the listener
 * with its city and a success flag. stop releases the client only when called with that same owner
 * context.
 */
package com.zenmelia.seedling.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位：把定位结果交给调用者
 */
public class GooleMapUtils {
    /**
     * Created lazily under the class lock by getInstence.
     */
    private static GooleMapUtils instence;
    private AMapLocationClient mLocationClient;
    private Context mOwner;

    public interface GetGooleMapListener {
        /**
         * @param cityName      定位到的城市
         * @param aMapLocation  定位结果
         * @param isSuccessFull 是否定位成功
         */
        void onMapListener(String cityName, AMapLocation aMapLocation, boolean isSuccessFull);
    }

    public static synchronized GooleMapUtils getInstence() {
        if (instence == null) {
            instence = new GooleMapUtils();
        }
        return instence;
    }

    /**
     * 连续定位，每2秒回调一次
     */
    public void init(Context context, GetGooleMapListener listener) {
        start(context, listener, false);
    }

    /**
     * 单次定位
     */
    public void init2(Context context, GetGooleMapListener listener) {
        start(context, listener, true);
    }

    /**
     * 停止该页面开启的定位，页面销毁时调用
     */
    public void stop(Context context) {
        // Comparing by identity means a page destroyed after another page started location leaves
        // the newer page's client running.
        if (mLocationClient != null && mOwner == context) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
            mOwner = null;
        }
    }

    private void start(Context context, final GetGooleMapListener listener, boolean once) {
        // Only one client is kept, so a new request from any page replaces the previous one.
        stop(mOwner);
        try {
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            mOwner = context;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(once);
        if (!once) {
            // Continuous results arrive every 2000 ms until stop.
            option.setInterval(2000);
        }
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null || listener == null) {
                    return;
                }
                // Success means error code 0; any other code is passed as false with the same
                // location object.
                listener.onMapListener(aMapLocation.getCity(), aMapLocation, aMapLocation.getErrorCode() == 0);
            }
        });
        mLocationClient.startLocation();
    }
}
