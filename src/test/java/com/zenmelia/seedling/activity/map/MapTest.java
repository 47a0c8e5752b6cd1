package com.zenmelia.seedling.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.management.ManagementTest;
import com.zenmelia.seedling.utils.GooleMapUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;

/** What the device and a user do on the map screens: a location fix, a photo, home rows, picking from a list. */
abstract class MapTest extends AppTest {

    /** The device's part: the map's location source hands the screen's map a fix (an AMapLocation). */
    static void fix(Activity screen, double lat, double lng) {
        AMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        final LocationSource.OnLocationChangedListener[] device = new LocationSource.OnLocationChangedListener[1];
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
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        device[0].onLocationChanged(location);
        idle();
    }

    /** A plan of the employee for today at the customer, not signed in, as the stand-in keeps it. */
    JsonObject plan(String table, String name, int customerId, int employeeId) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("time", LocalDate.now() + " 09:00");
        row.addProperty("customerId", customerId);
        row.add("customer", server.store.first("customers", "tid", String.valueOf(customerId)));
        row.addProperty("employeeId", employeeId);
        row.addProperty("signin", 0);
        row.addProperty("signout", 0);
        row.addProperty("isTermination", 0);
        return server.store.insert(table, row);
    }

    /** The device's part: the location client that GooleMapUtils started hands its listener a fix with an address. */
    @SuppressWarnings("unchecked")
    static void locate(double lat, double lng) throws ReflectiveOperationException {
        Object client = read(GooleMapUtils.getInstence(), "mLocationClient");
        List<AMapLocationListener> listeners = (List<AMapLocationListener>) read(read(client, "b"), "e");
        AppHost.waitFor(() -> !listeners.isEmpty());
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setCityCode("021");
        location.setRoad("中山东二路");
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
        idle();
    }

    static Object read(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The row of the screen's list whose customerName shows this text (waiting for it). */
    static View row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerview);
        View[] row = new View[1];
        AppHost.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.customerName)).getText().toString())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Taps the view of a row and returns the screen it opens. */
    static Activity tap(Activity screen, View row, int id) {
        row.findViewById(id).performClick();
        idle();
        return next(screen);
    }

    /** Opens the home screen's "+" popup, taps the slot and returns the screen it opens. */
    static Activity popup(HomeActivity home, int slot) {
        click(home, R.id.show);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(slot).performClick();
        idle();
        return next(home);
    }

    /** Taps the home tab's row with this title and returns the screen it opens. */
    static Activity tapHomeRow(HomeActivity home, String title) {
        RecyclerView list = home.findViewById(R.id.mRecyclerview);
        AppHost.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                    list.getChildAt(i).findViewById(R.id.parent).performClick();
                    return true;
                }
            }
            return false;
        });
        return next(home);
    }

    /** The first view under root whose text contains the given text. */
    static View withText(View root, String text) {
        return ManagementTest.withText(root, text);
    }

    /** In a customer picker: taps the customer with this name and confirms. */
    static void pickCustomer(Activity picker, String name) {
        ManagementTest.pickCustomer(picker, name);
    }

    /** Opens the spinner, once it holds more than the placeholder and one item, and taps the item. */
    static void choose(Activity screen, String item) {
        MaterialSpinner spinner = screen.findViewById(R.id.spinner);
        AppHost.waitFor(() -> spinner.getItems().size() > 2);
        spinner.expand();
        ListView options = spinner.getListView();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View option = options.getAdapter().getView(i, null, options);
            if (((TextView) option.findViewById(R.id.tv_tinted_spinner)).getText().toString().equals(item)) {
                options.performItemClick(option, i, i);
            }
        }
        idle();
    }

    /** The camera's part: the user takes a picture (a small JPEG). */
    static void answerPicture(Activity screen) {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Uri picture = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        Shadows.shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }
}
