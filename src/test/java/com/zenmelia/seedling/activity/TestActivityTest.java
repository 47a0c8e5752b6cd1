/*
 * Launches the map demo and gives its map a location source that captures the map's listener, so
 * the test can deliver a fix by hand. The camera is read right after the fix and again after the
 * main looper clock moves three seconds, when it is expected on a different, fixed point.
 * assertNear compares with a tolerance of 0.0001 degrees.
 */
package com.zenmelia.seedling.activity;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map demo (not started by anything; it reads no extras): a location fix moves the camera, then the fixed point. */
public class TestActivityTest extends AppTest {

    @Test
    public void aFixMovesTheCameraThenTheDemoPointFollows() {
        TestActivity demo = AppHost.launch(TestActivity.class);
        AMap map = ((MapView) demo.findViewById(R.id.bmapView)).getMap();
        assertTrue(map.isMyLocationEnabled());

        // The device's part: the location source hands the map a fix.
        final LocationSource.OnLocationChangedListener[] device = new LocationSource.OnLocationChangedListener[1];
        // Enabling my-location after setting the source makes the map call activate with its
        // listener; without that call, device[0] stays null and delivering the fix throws.
        map.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                device[0] = listener;
            }

            @Override
            public void deactivate() {
            }
        });
        map.setMyLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        device[0].onLocationChanged(fix);
        idle();
        assertNear(new LatLng(31.2, 121.5), map.getCameraPosition().target);
        // The camera also zooms to 18 on the fix.
        assertEquals(18f, map.getCameraPosition().zoom, 0.01f);

        // Advances the main looper clock so the demo's delayed move to its fixed point runs.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNear(new LatLng(40.002302, 116.406344), map.getCameraPosition().target);
    }

    private static void assertNear(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 0.0001);
        assertEquals(expected.longitude, actual.longitude, 0.0001);
    }
}
