/*
 * Shows one care visit record. The record arrives as an AttendanceVo in the launching Intent, is
 * fetched again by its id from the server on every resume, and can also be replaced by an EventBus
 * event. refreshCuringVo copies the record into text views and places one map marker at the
 * customer's coordinates. The map view gets its lifecycle calls from the activity callbacks. The
 * title's right button opens a report or an edit screen, but only for the employee who owns the
 * record.
 */
package com.zenmelia.seedling.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.management.CuringReportActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CuringDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key read in initData; the caller must put a Serializable AttendanceVo under it.
     */
    public static final String KEY_VO = "CURINGVO";
    /**
     * Action string matched in actionEvent; events carrying any other action are ignored.
     */
    public static final String REFRESH_ACTION = "updata_curing_detail_action";

    /**
     * The current record. The network response and the refresh event both replace it, and its tid
     * drives the fetch in findCuringVo.
     */
    private AttendanceVo mCuringVo = null;
    private NetSerivce mNetSerivce;
    /**
     * Created lazily in FindResponeListener.onStart; the other listener callbacks dismiss it and
     * rely on onStart having run first.
     */
    private CustomDialog mCustomDialog = null;
    private TextView tv_company_title, tv_principal_name, tv_principal_phone, tv_visit_time, tvCustomerAddress, tv_remark;
    private MapView mapView = null;
    private ScrollView mScollerView;

    private AMap aMap;

    @Override
    public int getLayoutId() {
        return R.layout.act_planning_details;
    }

    @Override
    public void initData() {
        mCuringVo = (AttendanceVo) getIntent().getSerializableExtra(KEY_VO);
    }

    @Override
    public void initView() {

        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");

        // Ownership check: the stored user's employee id string is parsed as a long and compared
        // with the record's employee id. Only a match gets the edit icon on the title's right
        // side.
        if (userObj != null && mCuringVo != null && mCuringVo.getEmployeeId() == Long.parseLong(userObj.getEmployeeId())) {

            if (mCuringVo.getSignin() == 1 || mCuringVo.getSignout() == 1) {
                initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_edit, R.string.plain_curing,
                        this);
            } else {
                initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_edit, R.string.plain_curing,
                        this);
            }

        } else {
            // Non-owners get 0 as the right icon resource.
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.plain_curing,
                    this);
        }
        tv_company_title = findViewById(R.id.tv_company_title);
        tv_principal_name = findViewById(R.id.tv_principal_name);
        tv_principal_phone = findViewById(R.id.tv_principal_phone);
        tv_visit_time = findViewById(R.id.tv_visit_time);
        tvCustomerAddress = findViewById(R.id.tv_customer_address);
        tv_remark = findViewById(R.id.tv_remark);
        mapView = findViewById(R.id.mapview);
        mScollerView = findViewFromId(R.id.mScollerView);
        // The map is obtained once and kept in aMap, which refreshCuringVo and the info window
        // adapter both use.
        if (aMap == null) {
            aMap = mapView.getMap();

        }
        aMap.setInfoWindowAdapter(new MyAddrInfoWindow());
        // Returning true consumes the click, so this listener alone toggles the marker's info
        // window on each tap.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });
    }

    /**
     * Needs initView to have run, because it writes to the text views and aMap;
     * curingVo.getCustomer() must return a customer.
     */
    private void refreshCuringVo(AttendanceVo curingVo) {
        CustomerVo customerVo = curingVo.getCustomer();
        tv_company_title.setText(customerVo.getName());
        tv_principal_name.setText(customerVo.getContactperson());
        tv_principal_phone.setText(customerVo.getTelephone());
        tvCustomerAddress.setText(customerVo.getAddress());
        tv_visit_time.setText(curingVo.getTime());
        tv_remark.setText(curingVo.getFinishRemark());

        LatLng latLng;
        // Missing or unparseable coordinates fall back to (0, 0). For example, an empty latitude
        // string makes parseDouble throw, so the marker goes to 0,0 and the screen still fills in.
        try {
            latLng = new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));
        } catch (Exception e) {
            latLng = new LatLng(0, 0);
        }

        // Refreshes happen on every resume and every event, so clearing first leaves a single
        // marker on the map.
        aMap.clear();
        MarkerOptions overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng).draggable(true).title("").snippet("");
        Marker marker = aMap.addMarker(overlayOptions);
        // the info window reads the customer from the marker
        marker.setObject(customerVo);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("customer", customerVo);
        CameraUpdate mCameraUpdate = null;
        // Centres on the customer at zoom 15, tilt 30 and bearing 0.
        mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 0));
        aMap.moveCamera(mCameraUpdate);

    }

    /**
     * Delivered on the main thread because it updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEvent(EventObj<AttendanceVo> action) {
        if (action.getAction().equals(REFRESH_ACTION)) {
            mCuringVo = action.getObj();
            refreshCuringVo(action.getObj());
        }
    }

    /**
     * Reuses one NetSerivce instance. It sends the record's tid and the user id parsed as an int,
     * and FindResponeListener receives the result.
     */
    private void findCuringVo() {
        if (mNetSerivce == null) {
            mNetSerivce = new NetSerivce(this);
        }

        mNetSerivce.findConserveById(this, mCuringVo.getTid(), Integer.parseInt(baserUserObj.getUserId()), getUniqueId(),
                12233435, new FindResponeListener());
    }

    @Override
    public void onClick(View v) {
        // leftBack gets every click first; the switch then handles only the right title layout.
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout:
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");

                if (userObj != null && mCuringVo != null && mCuringVo.getEmployeeId() == Long.parseLong(userObj.getEmployeeId())) {

                    // Once the visit is signed in or out (either flag equals 1), the record goes
                    // to the report screen under "tid". Otherwise it opens in the edit screen in
                    // EDIT_MODEL under "saleVo".
                    if (mCuringVo.getSignin() == 1 || mCuringVo.getSignout() == 1) {
                        Intent intent = new Intent(CuringDetailsActivity.this, CuringReportActivity.class);
                        intent.putExtra("tid", mCuringVo);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CuringDetailsActivity.this, EditCuringActivity.class);
                        intent.putExtra("model", EditCuringActivity.EDIT_MODEL);
                        intent.putExtra("saleVo", mCuringVo);
                        startActivity(intent);
                    }

                }
                break;
        }
    }

    @Override
    public void initBundle(Bundle mSavedInstanceState) {
        super.initBundle(mSavedInstanceState);
        // The map view needs onCreate with the saved state to restore itself; onSaveInstanceState
        // below writes its state back into the same bundle.
        mapView.onCreate(mSavedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
        // Fetching on every resume means that returning from the report or edit screen shows the
        // server's latest copy.
        findCuringVo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, and the reference is dropped afterwards.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    class FindResponeListener implements BaseTask.ResponseListener<AttendanceVo> {

        @Override
        public void onSuccess(AttendanceVo curingVo, int todo) {
            // Replaces both the field and the displayed views with the server's copy.
            mCustomDialog.dismiss();
            mCuringVo = curingVo;
            refreshCuringVo(mCuringVo);

        }

        @Override
        public void onFail(int todo, String message) {
            mCustomDialog.dismiss();
            showToast(message);
            // On failure the right-hand icon is hidden so the user no longer sees the report or
            // edit entry.
            ImageView rightImageView = findViewFromId((R.id.rightImageView));
            if (rightImageView != null) {
                rightImageView.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(CuringDetailsActivity.this);
            }
            // Shown for every request that starts; the success, fail and login-fail callbacks
            // close it.
            mCustomDialog.show();

        }

        @Override
        public void loginFail(int what) {
            // Login failures go to the shared error dialog instead of a toast.
            mCustomDialog.dismiss();
            showDialogForError(what);

        }
    }

    /**
     * Builds the whole window in getInfoWindow, so getInfoContents returns null and the map does
     * not supply its default frame.
     */
    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {
        TextView addresssTextView, nameTextView, moneyTextView;

        @Override
        public View getInfoWindow(Marker marker) {
            // A fresh view is inflated for each call, and the three fields are pointed at it so
            // render fills the view being returned.
            View localView = LayoutInflater.from(CuringDetailsActivity.this).inflate(R.layout.infowindow_map, null);
            addresssTextView = localView.findViewById(R.id.addresssTextView);
            nameTextView = localView.findViewById(R.id.nameTextView);
            moneyTextView = localView.findViewById(R.id.moneyTextView);
            render(marker);
            return localView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        /**
         * 自定义infowindow窗口
         */
        public void render(Marker marker) {
            // The object was attached in refreshCuringVo; only the address and name views are
            // filled, and the third view keeps its layout text.
            CustomerVo customerVo = (CustomerVo) marker.getObject();
            addresssTextView.setText("地址：" + customerVo.getAddress());
            nameTextView.setText(customerVo.getName());
        }

    }

}
