/*
 * Screen for creating or editing a sales visit plan, with a map showing where the visit takes
 * place. initData reads the mode and, in edit mode, the existing record from the intent. initView
 * then wires the fields, map, geocoding and time picker, and prefills edit data, so it relies on
 * initData having run first. Customer and employee choices return from other screens as EventBus
 * events that refill the form, and typing an address geocodes it into the longitude and latitude
 * fields. Saving validates the form, then sends an insert or update request whose listener shows a
 * progress dialog and posts change events on success.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.map.SelectSubordinateActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.GooleMapUtils;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.utils.ScreenUtils;
import com.zenmelia.seedling.view.EmojiExcludeFilter;
import com.zenmelia.seedling.view.MyTimePickerView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every clickable view it wires and as the address field's
 * editor-action listener.
 */
public class SalesPlanningActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Record being edited; set only in initData's edit branch, so in add mode it stays null and
     * every use is behind a model check.
     */
    private AttendanceVo mSaleVo = null;

    private TextView tv_employee;
    private LinearLayout ll_employee;
    private TextView longitudeTextView;
    private TextView latitudeTextView;
    private EditText addressEdit;
    private EditText et_company_title, et_principal_name, et_principal_phone;
    private TextView tv_visit_time;
    private EditText et_remark;
    private NetSerivce mNeService = null;
    private CustomDialog mCustomDialog = null;

    //地图
    private AMap aMap;
    private MapView mapView = null;

    /**
     * Filled from the device location fix, but only when that fix reports both a city code and a
     * road.
     */
    private LatLng mLatLng = null;
    private ScrollView scollview;
    /**
     * ADD_MODEL and EDIT_MODEL are the values passed under KEY_MODEL; initData treats any value
     * other than ADD_MODEL as edit and then expects KEY_OBJ.
     */
    public final static int ADD_MODEL = 268434090; //  增加模式
    public final static int EDIT_MODEL = 268434363; //  编辑模式
    public final static String KEY_MODEL = "model"; //  模式
    /**
     * Intent key for the serialized AttendanceVo that is edited in edit mode.
     */
    public final static String KEY_OBJ = "saleVo"; //  对象
    /**
     * Stays ADD_MODEL when the intent carries no mode extra.
     */
    private int model = ADD_MODEL; // 当前模式
    private Date selectDate;
    /**
     * Starts as the logged-in user's employee id and is replaced when a subordinate is picked;
     * sent as a string on save.
     */
    private int employeeId;
    /**
     * Visit time as a "yyyy-MM-dd HH:mm" string; it is both displayed and sent to the server, and
     * the picker overwrites it.
     */
    private String specifictime;
    private ImageView iv_visit_time;
    /**
     * Customer chosen from the customer list; null until one is picked, and its tid becomes the
     * customer id sent on save.
     */
    private CustomerVo customerVo_data;

    @Override
    public int getLayoutId() {
        return R.layout.act_sales_planning;
    }

    @Override
    public void initData() {
        model = getIntent().getIntExtra(KEY_MODEL, ADD_MODEL);
        if (model == ADD_MODEL) {
            // A new plan defaults to the current time, formatted to the minute.
            specifictime = DateUtil.date2Str1(new Date(), "yyyy-MM-dd HH:mm");

        } else {
            // Edit mode needs KEY_OBJ; the stored visit time becomes the initial picker value.
            mSaleVo = (AttendanceVo) getIntent().getSerializableExtra(KEY_OBJ);
            specifictime = mSaleVo.getTime();
        }
    }

    @Override
    public void initView() {
        if (model == ADD_MODEL) {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.sales_planning, this);
        } else {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.sales_planning_edit, this);
        }
        // Integer.parseInt throws NumberFormatException if the stored employee id is not a decimal
        // integer.
        employeeId = Integer.parseInt(baserUserObj.getEmployeeId());
        et_company_title = findViewById(R.id.et_company_title);
        // Clicking any customer field opens the customer list instead of letting the user type
        // freely (see onClick).
        et_company_title.setOnClickListener(this);
        et_principal_name = findViewById(R.id.et_principal_name);
        et_principal_name.setOnClickListener(this);
        et_principal_phone = findViewById(R.id.et_principal_phone);
        et_principal_phone.setOnClickListener(this);
        addressEdit = findViewFromId(R.id.addressTextView);
        addressEdit.setOnClickListener(this);
        et_remark = findViewFromId(R.id.et_remark);
        // Caps input at 30, 10, 11, 20 and 200 characters, and strips emoji from every field; the
        // phone's 11-character cap is its only length rule here.
        et_company_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new EmojiExcludeFilter()});
        et_principal_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new EmojiExcludeFilter()});
        et_principal_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new EmojiExcludeFilter()});
        addressEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiExcludeFilter()});
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter()});
        tv_visit_time = findViewById(R.id.tv_visit_time);
        iv_visit_time = findViewById(R.id.iv_visit_time);
        iv_visit_time.setOnClickListener(this);
        longitudeTextView = findViewFromId(R.id.longitudeTextView);
        latitudeTextView = findViewFromId(R.id.latitudeTextView);
        addressEdit.setOnEditorActionListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        ll_employee = findViewById(R.id.ll_employee);
        tv_employee = findViewById(R.id.tv_employee);
        // The employee picker row shows only when the user holds more than one login identity.
        if ((IdentityUtil.getLoginIdentitys(baserUserObj.getXaCmsAPPResourceList())).size() > 1) ll_employee.setVisibility(View.VISIBLE);
        else ll_employee.setVisibility(View.GONE);
        ll_employee.setOnClickListener(this);
        scollview = findViewFromId(R.id.scollview);
        //获取地图控件引用
        mapView = findViewById(R.id.sales_map);
        //初始化地图控制器对象
        aMap = null;
        if (aMap == null) {
            // The map controller comes from the MapView found in the layout.
            aMap = mapView.getMap();
        }
        // Makes the map half as tall as the screen is wide, e.g. a 1080-px-wide screen gives a
        // 540-px map.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mapView.getLayoutParams();
        linearParams.height = ScreenUtils.getScreenWidth(this) / 2;
        mapView.setLayoutParams(linearParams);
        // Starts a location fix whose callback fills mLatLng; onDestroy stops it.
        location();
        //绑定信息窗
        aMap.setInfoWindowAdapter(new MyAddrInfoWindow());
        // Tapping a marker toggles its info window; returning true marks the tap handled so only
        // this toggle applies.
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
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied address clears both coordinates, which makes checkItems reject the
                // form; any other edit, including a programmatic setText, starts a new geocode
                // request.
                if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                    longitudeTextView.setText("");
                    latitudeTextView.setText("");
                } else {
                    getAddress(addressEdit.getText().toString(), "");
                }
            }
        });
        // Touching the background layout moves focus to it and hides the keyboard; returning false
        // lets the touch continue to other handlers.
        final LinearLayout view = findViewFromId(R.id.patterLayout);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
                return false;
            }
        });
        // The picker allows times from now up to fifty years ahead and shows year through minute,
        // without seconds.
        Calendar setDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 50);
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(setDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .build();
        tv_visit_time.setText(specifictime);
        // Edit prefill: setting the address fires the watcher's geocode first, then the stored
        // coordinates are written; a later geocode reply for the same address replaces them and
        // clears the map.
        if (model == EDIT_MODEL) {
            et_company_title.setText(mSaleVo.getCustomer().getName());
            et_principal_name.setText(mSaleVo.getCustomer().getContactperson());
            et_principal_phone.setText(mSaleVo.getCustomer().getCellNumber());
            addressEdit.setText(mSaleVo.getCustomer().getAddress());
            longitudeTextView.setText(mSaleVo.getLongitude() + "");
            latitudeTextView.setText(mSaleVo.getLatitude() + "");
            et_remark.setText(mSaleVo.getRemark());
            LatLng latLng;
            try {
                // Coordinates are parsed through string concatenation; any parse failure puts the
                // marker at 0,0.
                latLng = new LatLng(Double.parseDouble(mSaleVo.getLatitude() + ""), Double.parseDouble(mSaleVo.getLongitude() + ""));
            } catch (Exception e) {
                latLng = new LatLng(0, 0);
            }
            // The marker's object holds the address that MyAddrInfoWindow prints.
            MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng).draggable(true)
                    .title("").snippet("");
            Marker marker = aMap.addMarker(markerOption);
            marker.setObject(mSaleVo.getCustomer().getAddress());
            // CameraPosition takes target, zoom 18, tilt 30 degrees and bearing 0.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
            aMap.moveCamera(mCameraUpdate);

        }
    }

    /**
     * Hands a callback to the shared location helper, which reports each fix with its city and
     * success flag.
     */
    private void location() {
        GooleMapUtils.getInstence().init(this, new GooleMapUtils.GetGooleMapListener() {
            @Override
            public void onMapListener(String cityName, AMapLocation amapLocation, boolean isSuccessFull) {
                if (!TextUtils.isEmpty(amapLocation.getCityCode()) && !TextUtils.isEmpty(amapLocation.getRoad())) {
                    mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                }
            }
        });
    }

    /**
     * Every click first passes through the base class's leftBack, then is dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        this.leftBack(v);
        switch (v.getId()) {
            case R.id.ll_employee:
                // The chosen employee comes back as an "员工列表" event handled by onEventMainThread2.
                Intent i = new Intent(this, SelectSubordinateActivity.class);
                startActivity(i);
                break;
            case R.id.et_company_title:
            case R.id.et_principal_name:
            case R.id.et_principal_phone:
            case R.id.addressTextView:
                // The chosen customer comes back as a "客户列表" event handled by onEventMainThread.
                Intent intent = new Intent();
                intent.setClass(this, ClienteleActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_save:
                // Nothing is sent unless every required field passes checkItems; the service is
                // created on first save and reused.
                if (checkItems()) {
                    if (mNeService == null) {
                        mNeService = new NetSerivce(this);
                    }
                    // The stored user object supplies the vendor id sent with the plan.
                    UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
                    if (model == ADD_MODEL) {
                        mNeService.insertSale(et_company_title.getText().toString(), et_principal_name.getText().toString(), et_principal_phone.getText().toString(),
                                specifictime, addressEdit.getText().toString(), longitudeTextView.getText().toString(), latitudeTextView.getText().toString(),
                                employeeId + "", obj.getVendorId(), et_remark.getText().toString(), customerVo_data == null ? null : Long.toString(customerVo_data.getTid()), new SaveResponeListener());
                    } else {
                        // Edit keeps the record's existing customer id unless a different customer
                        // was picked.
                        String customerId = Long.toString(mSaleVo.getCustomerId());
                        if (customerVo_data != null) {
                            customerId = Long.toString(customerVo_data.getTid());
                        }
                        mNeService.updataSale(mSaleVo.getTid(), et_company_title.getText().toString(), et_principal_name.getText().toString(), et_principal_phone.getText().toString(),
                                specifictime, addressEdit.getText().toString(), longitudeTextView.getText().toString(), latitudeTextView.getText().toString(),
                                employeeId + "", obj.getVendorId(), et_remark.getText().toString(), customerId, new SaveResponeListener());
                    }
                }
                break;
            case R.id.iv_visit_time:
                mTimePickerView.show();
                break;
            default:
                break;
        }
    }

    /**
     * onStart creates the progress dialog on first use and shows it; the other callbacks dismiss
     * it.
     */
    class SaveResponeListener implements BaseTask.ResponseListener<SaleVo> {
        @Override
        public void onSuccess(SaleVo saleVo, int todo) {
            // Closes this screen before dismissing the dialog and posting the change events.
            SalesPlanningActivity.this.finish();
            mCustomDialog.dismiss();
            if (todo == 12233423) {
                EventBus.getDefault().post("data_change_action_for_sale");
            } else {
                EventBus.getDefault().post("data_change_action_for_sale");
                EventBus.getDefault().post(new EventObj<>(saleVo, "updata_planing_detail_action"));
            }
        }

        @Override
        public void loginFail(int code) {
            // A login failure shows the base class's error dialog for the code.
            showDialogForError(code);
            mCustomDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String message) {
            mCustomDialog.dismiss();
            showToast(message);
        }

        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(SalesPlanningActivity.this);
            }
            mCustomDialog.show();
        }
    }

    /**
     * Checks fields in order and toasts only the first one missing, so e.g. a blank company name
     * hides a blank phone.
     */
    private boolean checkItems() {
        if (TextUtils.isEmpty(et_company_title.getText().toString())) {
            showToast("请输入公司名称！");
            return false;
        }
        if (TextUtils.isEmpty(et_principal_name.getText().toString())) {
            showToast("请输入负责人姓名！");
            return false;
        }
        if (TextUtils.isEmpty(et_principal_phone.getText().toString())) {
            showToast("请输入负责人电话号码！");
            return false;
        }
        if (TextUtils.isEmpty(tv_visit_time.getText().toString())) {
            showToast("请选择时间！");
            return false;
        }
        // An address counts as filled only when both coordinate fields are non-empty as well;
        // those are set by geocoding, a picked customer or the edit prefill.
        if (TextUtils.isEmpty(addressEdit.getText().toString()) || TextUtils.isEmpty(longitudeTextView.getText().toString())
                || TextUtils.isEmpty(latitudeTextView.getText().toString())) {
            showToast("请输入联系地址！");
            return false;
        }
        return true;
    }

    /**
     * Returning false leaves the keyboard action to its default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    //根据地址获取经纬度
    private void getAddress(final String address, String city) {
        // A new GeocodeSearch is built on every call; a reply updates the map only while its address
        // is still the text in the field.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // The city is whatever the caller passes; the watcher passes an empty string.
        GeocodeQuery query = new GeocodeQuery(address, city);
        geocodeSearch.getFromLocationNameAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (!address.equals(addressEdit.getText().toString())) {
                    return;
                }
                // Non-success codes end silently; only a successful reply with no results shows
                // the toast.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                            && !geocodeResult.getGeocodeAddressList().isEmpty()) {
                        // Only the first geocode match is used.
                        LatLonPoint arriveAddr = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
                        LatLng latLng = new LatLng(arriveAddr.getLatitude(), arriveAddr.getLongitude());
                        longitudeTextView.setText(arriveAddr.getLongitude() + "");
                        latitudeTextView.setText(arriveAddr.getLatitude() + "");
                        // Clearing the map removes every earlier marker, so one marker remains
                        // after each resolved address.
                        aMap.clear();
                        MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng).draggable(true)
                                .title("").snippet("");
                        Marker marker = aMap.addMarker(markerOption);
                        // The info window prints this address, as customer markers do.
                        marker.setObject(geocodeResult.getGeocodeAddressList().get(0).getFormatAddress());
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
                        aMap.moveCamera(mCameraUpdate);
                    } else {
                        showToast("获取地址失败！");
                    }
                }
            }
        });
    }

    /**
     * A picked time replaces the displayed and submitted string and keeps the raw Date in
     * selectDate.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd HH:mm");
            tv_visit_time.setText(specifictime);
            selectDate = date;
        }
    };

    private MyTimePickerView mTimePickerView;
    /**
     * Receives every EventObj but acts only on the customer-list action; the cast assumes that
     * action carries a CustomerVo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if(message.getAction().equals("客户列表")){
            customerVo_data = (CustomerVo) message.getObj();
            Log.e("111111",customerVo_data.toString());
            et_company_title.setText(customerVo_data.getName());
            et_principal_name.setText(customerVo_data.getContactperson());
            et_principal_phone.setText(customerVo_data.getCellNumber());
            // Setting the address also fires the text watcher, so a geocode reply for this address
            // may later replace the customer's coordinates.
            addressEdit.setText(customerVo_data.getAddress());
            longitudeTextView.setText(customerVo_data.getLongitude());
            latitudeTextView.setText(customerVo_data.getLatitude());
            LatLng latLng;
            try {
                // Same fallback as the edit prefill: unparsable coordinates place the marker at
                // 0,0.
                latLng = new LatLng(Double.parseDouble(customerVo_data.getLatitude() + ""), Double.parseDouble(customerVo_data.getLongitude() + ""));
            } catch (Exception e) {
                latLng = new LatLng(0, 0);
            }
            MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng).draggable(true)
                    .title("").snippet("");
            // This marker is added without clearing the map, so earlier markers stay until a
            // geocode reply clears them.
            Marker marker = aMap.addMarker(markerOption);
            marker.setObject(customerVo_data.getAddress());
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
            aMap.moveCamera(mCameraUpdate);
        }
    }
    //获取信息窗
    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {
        /**
         * Rebound on each getInfoWindow call and used only by the render that follows it.
         */
        TextView addresssTextView, nameTextView, moneyTextView;

        @Override
        public View getInfoWindow(Marker marker) {
            // A fresh view is inflated for each info window shown; because it is non-null, the map
            // uses it instead of getInfoContents.
            View infoWindow = LayoutInflater.from(SalesPlanningActivity.this).inflate(R.layout.infowindow_map, null);
            addresssTextView = infoWindow.findViewById(R.id.addresssTextView);
            nameTextView = infoWindow.findViewById(R.id.nameTextView);
            moneyTextView = infoWindow.findViewById(R.id.moneyTextView);
            render(marker);
            return infoWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        public void render(Marker marker) {
            // Relies on the marker carrying an object; each marker added in this class sets its
            // address as that object.
            addresssTextView.setText("地址：" + marker.getObject().toString());
            nameTextView.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map state is saved into the same bundle as the activity state.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    /**
     * mapView is assigned only in initView, so initView has to run before this.
     */
    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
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

    /**
     * The location helper is stopped before the activity tears down, and the map is destroyed
     * last.
     */
    @Override
    protected void onDestroy() {
        GooleMapUtils.getInstence().stop(this);
        super.onDestroy();
        mapView.onDestroy();
    }
    /**
     * Also receives every EventObj and acts only on the employee-list action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {
        if (message.getAction().equals("员工列表")) {
            EmployeeObj emobj =(EmployeeObj)message.getObj();
            tv_employee.setText(emobj.getName());
            // The employee tid is cast to int, and that value is used for the employee id on save.
            employeeId = (int) emobj.getTid();
        }
    }
}
