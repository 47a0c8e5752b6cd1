/*
 * Shows one inspection record: the customer's name, contact, phone and address, the visit time,
 * the remark, and a map marker at the customer's coordinates. The record first comes from the
 * intent under KEY_VO. After that it is replaced either by the network result that findVisitdetail
 * requests on every resume, or by an EventBus event carrying REFRESH_ACTION; both paths redraw
 * through refreshVisitdetail. The edit icon and the edit navigation depend on whether the record
 * belongs to the stored user and on its sign-in and sign-out flags. mapView stays null until
 * initView assigns it, and every MapView lifecycle forwarder below dereferences it.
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

public class PollingDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * actionEvent compares incoming events against this string and ignores events with any other
     * action.
     */
    public static final String REFRESH_ACTION = "updata_curing_detail_action";
    public static final String KEY_VO = "CURINGVO";
    /**
     * Current record, shared by the title logic, the click handler and the network request; each
     * fetch or event replaces it.
     */
    private AttendanceVo mVisitedtail = null;
    private NetSerivce mNetSerivce;
    /**
     * Created lazily in FindResponeListener.onStart and reused for every request; the other
     * callbacks dismiss it.
     */
    private CustomDialog mCustomDialog = null;
    private TextView tv_company_title, tv_principal_name, tv_principal_phone, tv_visit_time, tv_remark;
    private ScrollView mScollerView;
    private MapView mapView = null;
    private AMap aMap;
    private TextView tvCustomerAddress;

    @Override
    public int getLayoutId() {
        return R.layout.act_planning_details;
    }

    @Override
    public void initData() {

        // Null when the intent has no KEY_VO extra; initView checks for null before choosing the
        // title.
        mVisitedtail = (AttendanceVo) getIntent().getSerializableExtra(KEY_VO);

    }

    @Override
    public void initView() {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // Ownership test: the record's numeric employee id must equal the stored user's id string
        // parsed as a long, e.g. "57" matches 57L; a non-numeric stored id throws
        // NumberFormatException.
        if (userObj != null && mVisitedtail != null && mVisitedtail.getEmployeeId() == Long.parseLong(userObj.getEmployeeId())) {
            // A record that is signed in or signed out gets 0 as the right icon, so only an
            // untouched record owned by this user shows the edit icon.
            if (mVisitedtail.getSignin() == 1 || mVisitedtail.getSignout() == 1)
                initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.plain_polling, this);
            else
                initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_edit, R.string.plain_polling, this);
        } else initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.plain_polling, this);


        tv_company_title = findViewById(R.id.tv_company_title);
        tv_principal_name = findViewById(R.id.tv_principal_name);
        tv_principal_phone = findViewById(R.id.tv_principal_phone);
        tv_visit_time = findViewById(R.id.tv_visit_time);
        tv_remark = findViewById(R.id.tv_remark);
        mapView = findViewById(R.id.mapview);
        mScollerView = findViewFromId(R.id.mScollerView);
        tvCustomerAddress = findViewById(R.id.tv_customer_address);

        // The null assignment makes the next check always true, so the map is taken from mapView
        // on each initView call.
        aMap = null;
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The adapter builds the popup from the CustomerVo that refreshVisitdetail attaches to the
        // marker.
        aMap.setInfoWindowAdapter(new MyAddrInfoWindow());
        // Each click toggles the popup; returning true marks the click as handled, so the map's
        // own marker-click behaviour does not run.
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
     * 刷新VisitedVo
     *
     * @param visitdetail
     */
    private void refreshVisitdetail(AttendanceVo visitdetail) {
        CustomerVo customerVo = visitdetail.getCustomer();
        tv_company_title.setText(customerVo.getName());
        tv_principal_name.setText(customerVo.getContactperson());
        tv_principal_phone.setText(customerVo.getTelephone());
        tvCustomerAddress.setText(customerVo.getAddress());
        tv_visit_time.setText(visitdetail.getTime());
        tv_remark.setText(visitdetail.getRemark());
        LatLng latLng;
        // A null or non-numeric coordinate throws inside the try, e.g. latitude "abc" gives
        // NumberFormatException, and the marker falls back to (0, 0).
        try {
            latLng = new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));
        } catch (Exception e) {
            latLng = new LatLng(0, 0);
        }
        // Title and snippet are empty because MyAddrInfoWindow fills the popup from the marker's
        // attached object.
        MarkerOptions overlayOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding))
                .position(latLng)
                .draggable(true)
                .title("")
                .snippet("");

        // Clearing first keeps exactly one marker on the map after each refresh.
        aMap.clear();
        Marker marker = aMap.addMarker(overlayOptions);
        // render reads this object back, so without it the popup would keep only the inflated
        // template text.
        marker.setObject(customerVo);
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer", customerVo);
        // Centres on the customer at zoom 15, tilt 30 and bearing 0.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 0));
        aMap.moveCamera(mCameraUpdate);
    }

    /**
     * MAIN thread mode lets the handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEvent(EventObj<AttendanceVo> action) {

        if (action.getAction().equals(REFRESH_ACTION)) {
            mVisitedtail = action.getObj();
            refreshVisitdetail(action.getObj());
        }
    }

    private void findVisitdetail() {
        if (mNetSerivce == null)
            mNetSerivce = new NetSerivce(this);
        mNetSerivce.findVisitDetailItemsById(this, (int) mVisitedtail.getTid(), Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 12233435, new FindResponeListener());
    }


    @Override
    public void onClick(View v) {
        // leftBack receives every click first; only the right title layout is handled below.
        leftBack(v);
        if (v.getId() == R.id.rightLayout) {
            UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
            if (userObj != null && mVisitedtail != null && mVisitedtail.getEmployeeId() == Long.parseLong(userObj.getEmployeeId())) {
                // Only the sign-out flag blocks editing here, whereas the title also hid the icon
                // for a signed-in record.
                if (mVisitedtail.getSignout() != 1) {
                    Intent intent = new Intent(this, EditPollingActivity.class);
                    intent.putExtra("model", EditPollingActivity.EDIT_MODEL);
                    intent.putExtra("saleVo", mVisitedtail);
                    startActivity(intent);
                }
                // The owner's tap always closes this screen, and when the record is signed out no
                // editor opens.
                finish();
            }
        }
    }

    /*
     *MapView的生命周期方法
     *必须重写，意义： 在activity执行onCreate时，执行mMapView.onCreate(savedInstanceState)，创建地图
     * 在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
     * 在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
     * 在activity执行onDestroy时执行mMapView.onDestroy ()，销毁地图
     * 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
     * */
    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // Passing the saved state lets the map restore itself.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Re-fetching on every resume means edits made in EditPollingActivity appear when the user
        // returns.
        findVisitdetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity, and the reference is cleared afterwards.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    class FindResponeListener implements BaseTask.ResponseListener<AttendanceVo> {

        @Override
        public void onSuccess(AttendanceVo visitdetail, int todo) {
            mCustomDialog.dismiss();
            mVisitedtail = visitdetail;
            refreshVisitdetail(mVisitedtail);

        }

        @Override
        public void loginFail(int code) {
            mCustomDialog.dismiss();
            showDialogForError(code);
        }

        @Override
        public void onFail(int todo, String message) {
            mCustomDialog.dismiss();
            showToast(message);
            // On failure the right title icon is hidden. INVISIBLE keeps its space in the title
            // layout.
            ImageView rightImageView = findViewFromId(R.id.rightImageView);
            if (rightImageView != null)
                rightImageView.setVisibility(View.INVISIBLE);

        }

        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(PollingDetailsActivity.this);
            }
            mCustomDialog.show();
        }
    }

    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {
        TextView addresssTextView;
        TextView nameTextView;
        TextView moneyTextView;

        @Override
        public View getInfoWindow(Marker marker) {
            // A new view is inflated for every popup, and the text-view fields are repointed to it
            // before render fills them.
            View v = LayoutInflater.from(PollingDetailsActivity.this).inflate(R.layout.infowindow_map, null);
            addresssTextView = v.findViewById(R.id.addresssTextView);
            nameTextView = v.findViewById(R.id.nameTextView);
            moneyTextView = v.findViewById(R.id.moneyTextView);
            render(marker);
            return v;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // getInfoWindow always returns a full view, so no separate contents view is supplied.
            return null;
        }

        public void render(Marker marker) {
            CustomerVo customerVo = (CustomerVo) marker.getObject();
            // A marker with no attached customer shows the template unchanged.
            if (customerVo == null)
                return;
            addresssTextView.setText("地址：" + customerVo.getAddress());
            nameTextView.setText(customerVo.getName());
        }
    }


}
