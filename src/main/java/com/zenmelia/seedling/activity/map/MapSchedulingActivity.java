/*
 * Shows on an AMap map where staff signed in and out for one kind of work record (curing, sale or
 * inspection) on a given date. initData reads the record kind and the date from the launching
 * intent, and initView sets up the title, the map and the search bar. Users without leader rights
 * get their own list loaded at once; leaders must type an employee name first. Every request
 * reports back through ListResponseListener, which clears the map and looks up the address of each
 * sign point. Each address lookup then adds a marker whose tap shows that address in a custom info
 * window.
 */
package com.zenmelia.seedling.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.location.LocationService;
import com.zenmelia.seedling.modle.ForMapPortVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.AuthService;
import com.zenmelia.seedling.utils.GooleMapUtils;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * type must be set from the intent before initView runs, because the title and the request
 * endpoint are both chosen from it.
 */
public class MapSchedulingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 养护管理*
     */
    public static final int CURING = 11390414;
    /**
     * 销售管理*
     */
    public static final int SALE = 11390413;
    /**
     * 抽查管理*
     */
    public static final int INSPECTION = 11390415;
    /**
     * 参入的类型参数Key*
     */
    public static final String KeyType = "type";
    /**
     * 传入的时间Key*
     */
    public static final String KeyTime = "time";
    /**
     * Assigned in initView; every lifecycle callback below forwards to it, and onDestroy sets it
     * back to null.
     */
    private MapView mMapView = null;
    private AMap mAMap = null;
    /**
     * Created lazily by whichever fetch method runs first, then shared by both.
     */
    private NetSerivce mNetService;
    /**
     * Created in ListResponseListener.onStart; the success and failure callbacks dismiss it.
     */
    private CustomDialog mCustomDialog;
    /**
     * One listener instance receives the results of all six request variants.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    /**
     * Compared against CURING, SALE and INSPECTION. Any other value matches no request branch, so
     * nothing is fetched and the generic title is shown.
     */
    int type = CURING;
    private LocationService mLocationService;
    /**
     * Holds the most recent non-empty result list; an empty or null result leaves it unchanged.
     */
    private List<ForMapPortVo> mapPortVos;
    private LinearLayout llSearch;
    private EditText etMapSearch;
    private TextView tvSearch;
    /**
     * Date string from the intent. Both fetch methods return without sending a request when it is
     * null or empty.
     */
    private String time;

    @Override
    public void onClick(View v) {
        // This listener is registered only with the title bar through initStandardTitle, so every
        // click it receives is handled as a back action.
        leftBack(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_map_scheduling;
    }

    @Override
    public void initData() {
        // A missing type extra falls back to CURING. A missing time extra gives null, which later
        // stops any request.
        type = getIntent().getIntExtra(KeyType, CURING);
        time = getIntent().getStringExtra(KeyTime);

    }

    private void findConserveList(String time) {
        if (TextUtils.isEmpty(time))
            return;
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        // The stored "user" object is dereferenced without a check, so a logged-in user must
        // already be saved in preferences.
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // Each record kind calls its own endpoint with its own numeric tag, but all of them share
        // mResponseListener.
        if (type == MapSchedulingActivity.CURING) {
            mNetService.findConserveListFormap(time, obj.getEmployeeId(), 12233451,
                    mResponseListener);
        } else if (type == MapSchedulingActivity.SALE) {
            mNetService.findConserveListFormapToSale(time, obj.getEmployeeId(), 12233452,
                    mResponseListener);
        } else if (type == MapSchedulingActivity.INSPECTION) {
            mNetService.findConserveListFormapToInspection(time, obj.getEmployeeId(),
                    12233453, mResponseListener);
        }

    }


    @Override
    public void initView() {
        // The title string is picked by type; an unknown type gets the generic map_scheduling
        // title.
        if (type == MapSchedulingActivity.CURING) {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                    R.string.map_scheduling_curing, this);
        } else if (type == MapSchedulingActivity.SALE) {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                    R.string.map_scheduling_sale, this);
        } else if (type == MapSchedulingActivity.INSPECTION) {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                    R.string.map_scheduling_inspecton, this);
        } else {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                    R.string.map_scheduling, this);
        }

        mMapView = this.findViewById(R.id.bmapView);
        mAMap = null;
        if (mAMap == null) {
            // The map must be obtained before initSearch runs, because the response listener may
            // clear mAMap as soon as a request returns.
            mAMap = mMapView.getMap();
        }
        // Starts the GooleMapUtils location session; onDestroy releases it with stop(this).
        location();
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                return false;
            }
        });
        // Runs last because it may start a request at once for users without leader rights.
        initSearch();
    }

    /**
     * 定位
     */
    private void location() {
        GooleMapUtils.getInstence().init(this, new GooleMapUtils.GetGooleMapListener() {
            @Override
            public void onMapListener(String ciytName, AMapLocation location, boolean isLocated) {
                if (!TextUtils.isEmpty(location.getCityCode())) {
                    if (!TextUtils.isEmpty(location.getRoad())) {
                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the saved state so the MapView can restore its own state in onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // mMapView is read here, so it must already have been assigned by initView.
        mMapView.onCreate(savedInstanceState);
    }

    private void initSearch() {
        llSearch = findViewById(R.id.ll_search);
        etMapSearch = findViewById(R.id.et_map_search);
        tvSearch = findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findConserveListByLeader();
            }
        });
        etMapSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's Send action, or on a hardware Enter key-down. The event
                // can be null for soft-keyboard actions, hence the null check. Returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    findConserveListByLeader();
                    return true;
                }
                return false;
            }
        });
        // Leaders see the search bar and nothing loads until a name is entered. Everyone else has
        // the bar hidden and their own records requested immediately.
        if (isLeaderAuth()) {
            llSearch.setVisibility(View.VISIBLE);
        } else {
            llSearch.setVisibility(View.GONE);
            findConserveList(time);
        }
    }

    private void findConserveListByLeader() {
        // The text is not trimmed, so a name made only of spaces, such as " ", is not empty and is
        // sent as-is.
        String employeeName = etMapSearch.getText().toString();
        if (TextUtils.isEmpty(employeeName)) {
            showToast("请输入员工姓名");
            return;
        }
        findConserveListByLeader(time, employeeName);
    }

    private boolean isLeaderAuth() {
        return AuthService.isLeaderAuth(this);
    }

    /**
     * Mirrors findConserveList, but also passes the typed employeeName. It still sends the
     * logged-in user's own employee id.
     */
    private void findConserveListByLeader(String time, String employeeName) {
        if (TextUtils.isEmpty(time))
            return;
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (type == MapSchedulingActivity.CURING) {
            mNetService.findConserveListFormapByLeader(time, obj.getEmployeeId(),
                    12233451, mResponseListener, employeeName);
        } else if (type == MapSchedulingActivity.SALE) {
            mNetService.findConserveListFormapToSaleByLeader(time, obj.getEmployeeId(),
                    12233452, mResponseListener, employeeName);
        } else if (type == MapSchedulingActivity.INSPECTION) {
            mNetService.findConserveListFormapToInspectionByLeader(time, obj.getEmployeeId(),
                    12233453, mResponseListener, employeeName);
        }
    }

    // 通过坐标 --》 地址
    public void getAddress(final double latitude, final double lontitude) {
        // Reverse-geocodes one point within a 500 m radius using AMAP coordinates. The answer
        // arrives asynchronously in onRegeocodeSearched, so calls for several points can finish in
        // any order.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude,
                lontitude), 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch
                .setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result,
                                                    int rCode) {
                        // Only a success code with no formatted address shows a toast; other
                        // result codes add no marker and show no message.
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (result != null
                                    && result.getRegeocodeAddress() != null
                                    && result.getRegeocodeAddress()
                                    .getFormatAddress() != null) {

                                LatLng latLng = new LatLng(latitude, lontitude);
                                // Each successful lookup reinstalls the info-window adapter and
                                // click listener, replacing the earlier ones, including the one
                                // set in initView.
                                mAMap.setInfoWindowAdapter(new MyAddrInfoWindow());
                                mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                                    @Override
                                    public boolean onMarkerClick(Marker marker) {
                                        // Tapping a marker toggles its info window. Returning true
                                        // marks the click as consumed, so the map's default marker
                                        // handling does not also run.
                                        if (marker.isInfoWindowShown()) {
                                            marker.hideInfoWindow();
                                        } else {
                                            marker.showInfoWindow();
                                        }

                                        return true;
                                    }
                                });
                                // 构建MarkerOption，用于在地图上添加Marker
                                MarkerOptions overlayOptions = new MarkerOptions()
                                        .icon(BitmapDescriptorFactory
                                                .fromResource(R.drawable.icon_gcoding)).position(latLng)
                                        .draggable(true).title("").snippet("");
                                // 在地图上添加Marker，并显示
                                Marker marker = mAMap.addMarker(overlayOptions);

                                // MyAddrInfoWindow.render reads this object to fill in the address
                                // text.
                                marker.setObject(result.getRegeocodeAddress()
                                        .getFormatAddress());

                                // Moves the camera to the new marker at zoom 18, tilt 30 and
                                // bearing 0, so the last lookup to return decides the final view.
                                CameraUpdate mCameraUpdate = CameraUpdateFactory
                                        .newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
                                mAMap.moveCamera(mCameraUpdate);

                            } else {
                                showToast("获取地址失败！");
                            }
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult,
                                                  int i) {

                    }

                });
    }


    @Override
    protected void onResume() {
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the map is destroyed.
        GooleMapUtils.getInstence().stop(this);
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }


    /**
     * getInfoWindow supplies the entire window, so getInfoContents returning null is never used
     * for layout. A fresh view is inflated on every call and the field is rebound before render
     * reads it.
     */
    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {
        TextView addresssTextView;

        public View getInfoWindow(Marker marker) {
            View view = LayoutInflater.from(MapSchedulingActivity.this)
                    .inflate(R.layout.infowindow_edit_archives_map, null);
            addresssTextView = (TextView) view
                    .findViewById(R.id.addresssTextView);

            render(marker);
            return view;
        }

        public View getInfoContents(Marker marker) {
            return null;
        }

        public void render(Marker marker) {
            /**
             * 将信息写入布局中
             */
            addresssTextView.setText(""
                    + marker.getObject());

        }
    }

    /**
     * Drives the progress dialog and turns each non-empty result list into map markers.
     */
    class ListResponseListener implements BaseTask.ResponseListener<List<ForMapPortVo>> {

        @Override
        public void onSuccess(List<ForMapPortVo> listObj, int todo) {
            // Assumes onStart has already created the dialog for this request.
            mCustomDialog.dismiss();
            // Removes all markers from any earlier search before adding the new ones.
            mAMap.clear();
            if (listObj != null && listObj.size() > 0) {
                mapPortVos = listObj;
                List<AMap> bmapList = new ArrayList<AMap>();
                // The first record's sign-in point is geocoded and the camera is centered there
                // right away. Its marker's own camera move follows when the lookup returns.
                getAddress(listObj.get(0).getSignlat(), listObj.get(0).getSignlon());
                CameraUpdate mCameraUpdate = CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(new LatLng(listObj.get(0).getSignlat(), listObj.get(0).getSignlon()), 18, 30, 0));
                mAMap.moveCamera(mCameraUpdate);
                // Each record adds up to two lookups: the sign-in point when getSignin() is 1 and
                // the sign-out point when getSignout() is 1. For example, a record with signin 1
                // and signout 0 yields one marker. The first record's sign-in point is looked up
                // again here if its signin is 1.
                for (ForMapPortVo forMapPortVo : mapPortVos) {
                    if (forMapPortVo.getSignin() == 1) {
                        LatLng signLatLng = new LatLng(forMapPortVo.getSignlat(), forMapPortVo.getSignlon());
                        getAddress(signLatLng.latitude, signLatLng.longitude);
                    }
                    if (forMapPortVo.getSignout() == 1) {
                        LatLng signOutLatLng = new LatLng(forMapPortVo.getSignoutlat(), forMapPortVo.getSignoutlon());
                        getAddress(signOutLatLng.latitude, signOutLatLng.longitude);
                    }
                }
            } else {
                showToast("没有找到数据");
            }
        }

        @Override
        public void loginFail(int code) {
            // Shows an error dialog for the given code and then dismisses the progress dialog.
            showDialogForError(code);
            mCustomDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String message) {
            // Shows the server's failure message as a toast.
            showToast(message);
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            // The dialog is created once and reused for every later request.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(MapSchedulingActivity.this);
            }
            mCustomDialog.show();
        }
    }
}
