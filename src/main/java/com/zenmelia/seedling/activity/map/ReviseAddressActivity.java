/*
 * Map screen that moves a customer's stored position to the device's current location. Tapping the
 * customer field opens ClienteleActivity. The chosen customer arrives back through an EventBus
 * EventObj and is drawn as a marker inside a circle. A location listener keeps mLatLng and the
 * camera on the device's latest fix. The revise button writes mLatLng into the customer and sends
 * updateCustomer. On success the marker and circle are redrawn at the new point and refresh events
 * are posted. The MapView lifecycle is forwarded from the activity's own callbacks.
 */
package com.zenmelia.seedling.activity.map;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;

import java.io.File;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址校正
 */

public class ReviseAddressActivity extends BaseActivity implements View.OnClickListener {
    private AMap aMap;
    private MapView mapView;

    /**
     * Stays null until a customer event arrives, and the revise button does nothing until then.
     */
    private CustomerVo customerVo;

    private TextView tvCustomer;
    private ImageView ivRevise;
    /**
     * Latest device position from the location callback; null before the first fix, which also
     * blocks revising.
     */
    private LatLng mLatLng;

    @Override
    public int getLayoutId() {
        return R.layout.act_revise_address;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.map_adjustement_title, this);
        tvCustomer = findViewById(R.id.tv_customer);
        ivRevise = findViewById(R.id.iv_revise);
        tvCustomer.setOnClickListener(this);
        ivRevise.setOnClickListener(this);
        mapView = findViewById(R.id.bmapView);
        aMap = null;
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // Locations are requested every 2000 ms, and each fix triggers the change listener below.
        myLocationStyle.interval(2000L); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
            }
        });
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Every fix recenters the camera at zoom 18, tilt 30 and bearing 0 on the device,
                // so the view returns to the device even after a customer was centered.
                mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mLatLng, 18, 30, 0));
                aMap.moveCamera(mCameraUpdate);
            }
        });
        aMap.setInfoWindowAdapter(new MyInfoWindow());
        // 对 marker 添加点击相应事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each tap toggles the info window, and returning true marks the click as handled.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // leftBack runs for every click before the switch.
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_customer:
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            case R.id.iv_revise:
                if (customerVo != null && mLatLng != null) {
                    // Coordinates are stored as text by string concatenation; for example, a
                    // latitude of 31.5 becomes "31.5".
                    customerVo.setLatitude(mLatLng.latitude + "");
                    customerVo.setLongitude(mLatLng.longitude + "");

                    updateCustomer(customerVo);
                }
                break;
            default:
                break;
        }
    }


    private void renderMap(CustomerVo customerVo) {
        // A customer with an empty latitude or longitude is not drawn at all and the previous map
        // contents stay, although the name field has already been updated.
        if (!TextUtils.isEmpty(customerVo.getLatitude()) && !TextUtils.isEmpty(customerVo.getLongitude())) {
            // clear() removes earlier markers and circles; the location style is then set again
            // before drawing.
            aMap.clear();
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.interval(2000L); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            // parseDouble throws NumberFormatException on non-numeric stored coordinates.
            double mlat = Double.parseDouble(customerVo.getLatitude());
            double mlon = Double.parseDouble(customerVo.getLongitude());
            LatLng signLatLng = new LatLng(mlat, mlon);

            // The circle is centered on the stored point, and its radius comes from the customer's
            // distance value.
            aMap.addCircle((new CircleOptions()).center(signLatLng)
                    .radius(customerVo.getDistance())
                    .fillColor(Color.parseColor("#a07971C1"))
                    .strokeColor(Color.parseColor("#a0000000"))
                    .strokeWidth(0));
            MarkerOptions overlayOptions = new MarkerOptions().position(signLatLng).title("")
                    .draggable(true).snippet("")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
            Marker mMarkerD = aMap.addMarker(overlayOptions);
            // The customer is attached to the marker so that MyInfoWindow.render can read it back.
            mMarkerD.setObject(customerVo);
            Bundle b = new Bundle();
            b.putSerializable("customer", customerVo);
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(signLatLng, 18, 30, 0));
            aMap.moveCamera(mCameraUpdate);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its own state into the same bundle as the activity.
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // 初始化地图
        mapView.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Only events whose action equals the customer-list key are handled; anything else is
        // ignored.
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            renderMap(customerVo);
        }
    }

    /**
     * One inflated view is reused for every marker, and its child views are looked up again and
     * refilled on each request.
     */
    private class MyInfoWindow implements AMap.InfoWindowAdapter {
        TextView nameTextView;
        TextView tempAddresssTextView;

        TextView moneyTextView;
        LinearLayout parent;
        View infoWindow = null;

        @Override
        public View getInfoWindow(Marker marker) {
            // The layout is inflated only on the first request.
            if (infoWindow == null) {
                infoWindow = LayoutInflater.from(ReviseAddressActivity.this).inflate(
                        R.layout.infowindow_map, null);
            }
            tempAddresssTextView = infoWindow.findViewById(R.id.addresssTextView);
            nameTextView = infoWindow.findViewById(R.id.nameTextView);
            moneyTextView = infoWindow.findViewById(R.id.moneyTextView);
            parent = infoWindow.findViewById(R.id.parent);
            render(marker, infoWindow);
            return infoWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // getInfoWindow already supplies the whole window, so no contents view is given here.
            return null;
        }

        public void render(Marker marker, View view) {
            // The cast depends on every marker carrying a CustomerVo, which both marker-adding
            // paths in this class set.
            final CustomerVo customerVo = (CustomerVo) marker.getObject();
            moneyTextView.setText(customerVo.getName());
            moneyTextView.setVisibility(View.VISIBLE);
            tempAddresssTextView.setText(customerVo.getAddress());
            nameTextView.setText(customerVo.getOwnername());
            // A new listener is set on each render, so it always captures the customer of the
            // marker currently shown.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The destination coordinates are concatenated as stored, and only the
                        // address is URI-encoded, since it can contain spaces or reserved
                        // characters; a malformed result throws URISyntaxException, which is
                        // caught below.
                        Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname" +
                                "&sname=我的位置&dlat=" + customerVo.getLatitude() +
                                "&dlon=" + customerVo.getLongitude() +
                                "&dname=" + Uri.encode(customerVo.getAddress()) + "&dev=0&m=0&t=1");

                        // The intent is started only when that package is installed; otherwise the
                        // tap does nothing.
                        if (isInstallByread("com.autonavi.minimap")) {
                            startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Treats a package as installed when the package manager knows it.
     */
    private boolean isInstallByread(String packageName) {
        try {
            // Flag 0 asks for no extra package details; an absent package throws
            // NameNotFoundException, which maps to false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 更新客户信息
     */
    private void updateCustomer(CustomerVo vo) {
        // The inherited service is created on first use and reused afterwards.
        if (mBaseNetService == null) {
            mBaseNetService = new NetSerivce(this);
        }
        // Every current field of the customer is sent back unchanged except the coordinates
        // written in onClick; the vendor id is converted to text by concatenation.
        mBaseNetService.updateCustomer(vo.getTid(), vo.getName(), vo.getCellNumber(),
                vo.getAddress(), vo.getPhotourl(), vo.getContactperson(), vo.getTelephone(),
                vo.getFloor(), vo.getLongitude(), vo.getLatitude(), vo.getEmployeeId(),
                vo.getVendorId() + "", vo.getOwnername(), vo.getState(), vo.getIsBonsai(),12233402,
                new SaveResponeListener());
    }

    public class SaveResponeListener implements BaseTask.ResponseListener<CustomerVo> {
        @Override
        public void onStart(final int todo) {
        }

        @Override
        public void onSuccess(CustomerVo customerVo, int todo) {
            showToast("地址校正成功");
            // Redraws at mLatLng, the device position when this callback runs, rather than at
            // coordinates read from the returned customer; the circle radius comes from the
            // returned customer.
            aMap.clear();
            MarkerOptions overlayOptions = new MarkerOptions().position(mLatLng).title("")
                    .snippet("")
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
            Marker mMarkerD = aMap.addMarker(overlayOptions);
            mMarkerD.setObject(customerVo);
            Bundle b = new Bundle();
            b.putSerializable("customer", customerVo);
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mLatLng, 18, 30, 0));
            aMap.addCircle((new CircleOptions()).center(mLatLng)
                    .radius(customerVo.getDistance())
                    .fillColor(Color.parseColor("#a07971C1"))
                    .strokeColor(Color.parseColor("#a0000000"))
                    .strokeWidth(0));
            aMap.moveCamera(mCameraUpdate);
            if (todo == 12233389) {
                EventBus.getDefault().post("custonmer_list_refresh");
            } else {
                EventBus.getDefault().post("custonmer_list_refresh");
                EventBus.getDefault().post(new EventObj(customerVo, "refresh_custonmer_bean_action_for_edit"));

            }

        }

        @Override
        public void onFail(final int todo, final String message) {

            // Failure only shows the message; the map keeps its previous marker.
            showToast(message);

        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
        }
    }
}
