package com.zenmelia.seedling.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Keeps a location client running with GPS on and hands every fix to the listener given here.
 */
public class LocationService {
    private LocationClient client;

    public LocationService(Context context, BDLocationListener listener) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setScanSpan(5000);
        client.setLocOption(option);
        client.registerLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
