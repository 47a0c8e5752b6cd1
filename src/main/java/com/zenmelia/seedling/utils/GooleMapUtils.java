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
    private static GooleMapUtils instence;
    private AMapLocationClient mLocationClient;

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

    private void start(Context context, final GetGooleMapListener listener, boolean once) {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        try {
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(once);
        if (!once) {
            option.setInterval(2000);
        }
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null || listener == null) {
                    return;
                }
                listener.onMapListener(aMapLocation.getCity(), aMapLocation, aMapLocation.getErrorCode() == 0);
            }
        });
        mLocationClient.startLocation();
    }
}
