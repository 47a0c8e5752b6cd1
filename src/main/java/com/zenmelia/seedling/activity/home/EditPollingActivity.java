/*
 * Lets the user create a new inspection plan or change an existing one, with the mode read from
 * the intent in initData before initView builds and fills the form. The customer fields open
 * ClienteleActivity, and the form is filled from an EventBus EventObj whose action is "客户列表". Each
 * change to the address text starts an asynchronous AMap geocode, which writes the coordinate
 * labels and re-centres a marker on the embedded map. Saving first validates the form, then calls
 * NetSerivce to add or update, and SaveResponeListener shows a progress dialog, posts refresh
 * events and closes the screen. The MapView's lifecycle is forwarded from the activity callbacks
 * at the end.
 */
package com.zenmelia.seedling.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.amap.api.services.geocoder.GeocodeAddress;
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
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.EmojiExcludeFilter;
import com.zenmelia.seedling.utils.GooleMapUtils;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.utils.ScreenUtils;
import com.zenmelia.seedling.view.MyTimePickerView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改巡检计划
 *
 */

public class EditPollingActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Starts as the logged-in user's employee id in initView and is replaced by the employee
     * picked in onEventMainThread2; both save calls send it.
     */
    private int employeeId;
    private NetSerivce mNeService = null;
    private CustomDialog mCustomDialog = null;
    private EditText et_principal_name, et_principal_phone, et_company_title, et_remark;
    private TextView tv_visit_time;
    private ImageView iv_visit_time;
    /**
     * Plan time as "yyyy-MM-dd HH:mm" text; it is shown in tv_visit_time and is the value sent
     * when saving.
     */
    private String specifictime;
    private MyTimePickerView mTimePickerView;
    private EditText addressEdit;
    private TextView longitudeTextView;
    private TextView latitudeTextView;
    /**
     * Customer the plan belongs to; in edit mode it comes from the plan, in add mode only from the
     * customer event, and its tid is sent on save.
     */
    private CustomerVo customerVo_data;
    /**
     * Holds ADD_MODEL or EDIT_MODEL; initView disables fields when the value is not ADD_MODEL but
     * prefills them only when it equals EDIT_MODEL.
     */
    private int model = ADD_MODEL;
    /**
     * Set only in edit mode and stays null in add mode.
     */
    private AttendanceVo mPollingVo = null;
    private MapView mapView = null;
    private AMap aMap;
    /**
     * Written by the location callback only when the fix has both a city code and a road.
     */
    private LatLng mLatLng = null;
    private Date selectDate;
    private LinearLayout ll_employee;
    private TextView tv_employee;
    private ScrollView scollview;

    /**
     * Values for the KEY_MODEL extra; a missing extra counts as ADD_MODEL.
     */
    public static final int ADD_MODEL = 268434090;
    public static final int EDIT_MODEL = 268434363;
    public static final String KEY_MODEL = "model";
    /**
     * Extra holding the serializable AttendanceVo to edit; initData reads it only in edit mode.
     */
    public static final String KEY_OBJ = "saleVo";

    @Override
    public int getLayoutId() {
        return R.layout.act_polling_planning;
    }

    @Override
    public void initData() {
        // Must run before initView, which branches on model for the title, locked fields and
        // prefill.
        model = getIntent().getIntExtra(KEY_MODEL, ADD_MODEL);
        if (model == ADD_MODEL) {
            // A new plan defaults to the current minute.
            specifictime = DateUtil.date2Str1(new Date(), "yyyy-MM-dd HH:mm");
        } else {
            // In edit mode the KEY_OBJ extra must be present, since its time and customer are read
            // straight away.
            mPollingVo = (AttendanceVo) getIntent().getSerializableExtra(KEY_OBJ);
            specifictime = mPollingVo.getTime();
            customerVo_data = mPollingVo.getCustomer();
        }
    }

    @Override
    public void initView() {
        if (model == ADD_MODEL) {
            initStandardTitle(com.zenmelia.seedling.R.color.home_colorPrimary, R.mipmap.back, 0, R.string.plain_polling, this);

        } else {
            initStandardTitle(com.zenmelia.seedling.R.color.home_colorPrimary, R.mipmap.back, 0, R.string.edit_plain_polling, this);

        }
        // Integer.parseInt throws NumberFormatException unless the stored employee id is integer
        // text.
        employeeId = Integer.parseInt(baserUserObj.getEmployeeId());
        et_company_title = findViewById(R.id.et_company_title);
        // Clicks on the company, contact, phone and address fields all lead to the customer list
        // through onClick.
        et_company_title.setOnClickListener(this);
        et_principal_name = findViewById(R.id.et_principal_name);
        et_principal_name.setOnClickListener(this);
        et_principal_phone = findViewById(R.id.et_principal_phone);
        et_principal_phone.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        addressEdit = findViewFromId(R.id.addressTextView);
        addressEdit.setOnClickListener(this);
        et_remark = findViewFromId(R.id.et_remark);
        // setFilters replaces any filters from the layout; the limits are 30, 10, 11, 20 and 200
        // characters, and EmojiExcludeFilter is applied to each field.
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
        ll_employee = findViewById(R.id.ll_employee);
        tv_employee = findViewById(R.id.tv_employee);
        // 多于一个身份时显示员工选择
        if (IdentityUtil.getLoginIdentitys(baserUserObj.getXaCmsAPPResourceList()).size() > 1) {
            ll_employee.setVisibility(View.VISIBLE);
        } else {
            ll_employee.setVisibility(View.GONE);
        }
        ll_employee.setOnClickListener(this);
        // Editing locks the customer fields, and disabled views deliver no clicks, so the customer
        // list cannot be reopened; the time and remark stay editable.
        if (model != ADD_MODEL) {
            et_company_title.setEnabled(false);
            et_principal_name.setEnabled(false);
            et_principal_phone.setEnabled(false);
            addressEdit.setEnabled(false);
            longitudeTextView.setEnabled(false);
            latitudeTextView.setEnabled(false);
        }
        scollview = findViewFromId(R.id.scollview);

        mapView = findViewById(R.id.sales_map);
        aMap = null;
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mapView.getLayoutParams();
        // The map is half as tall as the screen is wide, e.g. 1080 px wide gives a 540 px map.
        layoutParams.height = ScreenUtils.getScreenWidth(EditPollingActivity.this) / 2;
        mapView.setLayoutParams(layoutParams);
        // Starts the location listener that onDestroy stops.
        location();
        aMap.setInfoWindowAdapter(new MyAddrInfoWindow());
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Tapping a marker toggles its info window, and returning true reports the click
                // as handled.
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
                // Also runs for the setText calls in the edit prefill and the customer event.
                // Clearing the address empties both coordinates, so checkItems then rejects the
                // form until a new address is geocoded.
                if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                    longitudeTextView.setText("");
                    latitudeTextView.setText("");
                } else {
                    // An empty city leaves the geocode query unrestricted by city.
                    getAddress(addressEdit.getText().toString(), "");
                }
            }

        });
        final LinearLayout view = findViewFromId(R.id.patterLayout);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the background layout moves focus off the text fields and hides the
                // keyboard; returning false lets the touch carry on to other handlers.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
                return false;
            }
        });


        //时间选择器

        Calendar endYear = Calendar.getInstance();
        // The picker range runs from now to the same moment 50 years ahead, e.g. year Y to year Y
        // + 50.
        endYear.set(Calendar.YEAR, endYear.get(Calendar.YEAR) + 50);
        // Only the last of the six type flags is off, which matches the minute-precision format
        // used for specifictime.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener).setRangDate(Calendar.getInstance(), endYear).setType(new boolean[]{true, true, true, true, true, false}).setLabel("", "", "", "", "", "").build();
        tv_visit_time.setText(specifictime);
        // Prefills the form from the plan being edited and centres the map on its saved position.
        if (model == EDIT_MODEL) {
            et_company_title.setText(mPollingVo.getCustomer().getName());
            et_principal_name.setText(mPollingVo.getCustomer().getOwnername());
            et_principal_phone.setText(mPollingVo.getCustomer().getCellNumber());
            addressEdit.setText(mPollingVo.getCustomer().getAddress());
            longitudeTextView.setText(mPollingVo.getLongitude() + "");
            latitudeTextView.setText(mPollingVo.getLatitude() + "");
            et_remark.setText(mPollingVo.getRemark());
            LatLng latLng = null;
            try {
                // The coordinates are parsed from their string form; a null value becomes "null",
                // which throws, so any unparsable value falls back to (0, 0).
                latLng = new LatLng(Double.parseDouble(mPollingVo.getLatitude() + ""), Double.parseDouble(mPollingVo.getLongitude() + ""));
            } catch (Exception e) {
                latLng = new LatLng(0, 0);
            }
            MarkerOptions overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng).draggable(true).title("").snippet("");
            Marker marker = aMap.addMarker(overlayOptions);
            // The marker object is the text MyAddrInfoWindow prints after the address label.
            marker.setObject(mPollingVo.getCustomer().getAddress());
            // Camera at zoom 18 with a 30 degree tilt and bearing 0.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
            aMap.moveCamera(mCameraUpdate);
        }
    }

    private void location() {
        // 获取地址信息回调
        GooleMapUtils.getInstence().init(this, new GooleMapUtils.GetGooleMapListener() {

            @Override
            public void onMapListener(String cityName, AMapLocation aMapLocation, boolean location) {
                // Fixes lacking a city code or road are ignored, so mLatLng keeps its previous
                // value.
                if (!TextUtils.isEmpty(aMapLocation.getCityCode()) && !TextUtils.isEmpty(aMapLocation.getRoad())) {
                    mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
            }
        });
    }

    /**
     * Stores only the formatted text and the raw Date; the picker cannot go earlier than the
     * moment it was built.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {
            specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd HH:mm");
            tv_visit_time.setText(specifictime);
            selectDate = date;
        }
    };

    @Override
    public void onClick(View v) {
        // Every click is passed to leftBack first, then dispatched by view id.
        leftBack(v);
        switch (v.getId()) {
            case R.id.et_company_title:
            case R.id.et_principal_name:
            case R.id.et_principal_phone:
            case R.id.addressTextView:
                Intent intent = new Intent();
                intent.setClass(this, ClienteleActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_save:
                // Nothing is sent unless checkItems passes; the service is created on the first
                // save and reused.
                if (checkItems()) {
                    if (mNeService == null) {
                        mNeService = new NetSerivce(this);
                    }
                    PreferencesUtil.getPreferences(EditPollingActivity.this, "user");
                    if (model == ADD_MODEL) {
                        // In add mode a customer must have arrived through the customer event,
                        // even if the fields hold text.
                        if (customerVo_data == null) {
                            showToast("请选择客户！");
                            break;
                        }
                        String name = et_company_title.getText().toString();
                        mNeService.saveVisitdetail(this, name, specifictime, et_remark.getText().toString(), (int) customerVo_data.getTid(),
                                employeeId, Integer.parseInt(baserUserObj.getVendorId()), employeeId, Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 12233423, new SaveResponeListener());
                    } else {
                        // The plan id is converted to int through its string form.
                        mNeService.updateVisitdetail(this, et_company_title.getText().toString(), specifictime, et_remark.getText().toString(), (int) customerVo_data.getTid(),
                                Integer.parseInt(baserUserObj.getVendorId()), employeeId, Integer.parseInt(mPollingVo.getTid() + ""), Integer.parseInt(baserUserObj.getUserId()), Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 0, new SaveResponeListener());
                    }
                }
                break;
            case R.id.iv_visit_time:
                mTimePickerView.show();
                break;
            case R.id.ll_employee:
                Intent i = new Intent(EditPollingActivity.this, SelectSubordinateActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Shared by the add and update calls: onStart creates the progress dialog on first use and
     * shows it, and every outcome callback dismisses it.
     */
    class SaveResponeListener implements BaseTask.ResponseListener<Object> {

        @Override
        public void onSuccess(Object saleVo, int todo) {

            if (todo == 12233423) {
                EventBus.getDefault().post("data_change_action_for_OnSiteInspection");
                EventBus.getDefault().post("data_change_action_for_OnSiteInspection");
                EventBus.getDefault().post("com.seedling.activity.WorkAddTypeActivity.finish");
                showToast("新增巡检任务成功");
            } else {
                EventBus.getDefault().post("data_change_action_for_OnSiteInspection");
                EventBus.getDefault().post("data_change_action_for_OnSiteInspection");
                // The update also posts the response with PollingDetailsActivity.REFRESH_ACTION
                // for subscribers on the details screen.
                EventBus.getDefault().post(new EventObj<>(saleVo, PollingDetailsActivity.REFRESH_ACTION));
                showToast("修改巡检任务成功");
            }

            // The screen closes only on success; after a failure the form stays open for another
            // try.
            finish();
            mCustomDialog.dismiss();
        }

        @Override
        public void loginFail(int errCode) {
            showDialogForError(errCode);
            mCustomDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String resonse) {

            mCustomDialog.dismiss();
            // The server's failure text is shown as it arrives.
            showToast(resonse);
        }

        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
            	 mCustomDialog = new CustomDialog(EditPollingActivity.this);
            }
            mCustomDialog.show();

        }

    }

    /**
     * Checks run in form order, and the first empty field shows its own toast and stops the save.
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
        // The address needs both coordinates too; e.g. an address typed just before saving fails
        // here until its geocode result has filled the labels.
        if (TextUtils.isEmpty(addressEdit.getText().toString()) || TextUtils.isEmpty(longitudeTextView.getText().toString()) || (TextUtils.isEmpty(latitudeTextView.getText().toString()))) {
            showToast("请输入联系地址！");
            return false;
        }

        return true;
    }

    /**
     * A new view is inflated on each getInfoWindow call, and the fields keep references to the
     * most recent one.
     */
    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {
        TextView addresssTextView;
        TextView nameTextView;
        TextView moneyTextView;

        // 定制Marker点击时的弹出窗口
        @Override
        public View getInfoWindow(Marker marker) {
            View view = LayoutInflater.from(EditPollingActivity.this).inflate(R.layout.infowindow_map, null);
            addresssTextView = view.findViewById(R.id.addresssTextView);
            nameTextView = view.findViewById(R.id.nameTextView);
            moneyTextView = view.findViewById(R.id.moneyTextView);
            render(marker);
            return view;
        }

        // 监听自定义infowindow窗口的infocontents事件回调
        @Override
        public View getInfoContents(Marker marker) {
            // Returns null because getInfoWindow already supplies the whole window view.
            return null;
        }

        // 自定义infowindow窗口
        public void render(Marker marker) {
            // Each marker this screen adds has an address set as its object before it can be
            // tapped.
            addresssTextView.setText("地址：" + marker.getObject().toString());
            nameTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves editor actions to the default handling.
        return false;
    }

    /**
     * 获取坐标位置
     *
     * @param addr
     * @param city
     */
    private void getAddress(final String addr, String city) {
        // Each call uses its own GeocodeSearch, so several lookups can be in flight as the user
        // types.
        final GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        GeocodeQuery query = new GeocodeQuery(addr, city);
        geocodeSearch.getFromLocationNameAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Drops stale results: if "A" is typed and then "AB", the reply for "A" arrives
                // when the text is "AB" and is ignored.
                if (!addr.equals(addressEdit.getText().toString())) {
                    return;
                }
                // Non-success codes change nothing; a success with no matches shows a toast and
                // keeps the old coordinates.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null && !result.getGeocodeAddressList().isEmpty()) {
                        // Only the first match is used.
                        LatLonPoint latLonPoint = result.getGeocodeAddressList().get(0).getLatLonPoint();
                        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        longitudeTextView.setText(latLonPoint.getLongitude() + "");
                        latitudeTextView.setText(latLonPoint.getLatitude() + "");
                        // Clearing first leaves exactly one marker, for the geocoded address.
                        aMap.clear();
                        MarkerOptions overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng).draggable(true).title("").snippet("");
                        Marker marker = aMap.addMarker(overlayOptions);
                        // The info window prints this address after the address label, as
                        // customer markers do.
                        marker.setObject(result.getGeocodeAddressList().get(0).getFormatAddress());
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
                        aMap.moveCamera(mCameraUpdate);
                    } else {
                        showToast("获取地址失败！");
                    }
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Filled from the customer the event carries; any other action is ignored by this method.
        if (message.getAction().equals("客户列表")) {
            customerVo_data = (CustomerVo) message.getObj();
            et_company_title.setText(customerVo_data.getName());
            et_principal_name.setText(customerVo_data.getContactperson());
            et_principal_phone.setText(customerVo_data.getCellNumber());
            // Setting the address starts a geocode in afterTextChanged, so the customer's
            // coordinates set next may later be overwritten by the geocode result for the same
            // address.
            addressEdit.setText(customerVo_data.getAddress());
            longitudeTextView.setText(customerVo_data.getLongitude());
            latitudeTextView.setText(customerVo_data.getLatitude());
            LatLng latLng = null;
            try {
                // Same fallback as the edit prefill: unparsable coordinates place the marker at
                // (0, 0).
                latLng = new LatLng(Double.parseDouble(customerVo_data.getLatitude() + ""), Double.parseDouble(customerVo_data.getLongitude() + ""));
            } catch (Exception e) {
                latLng = new LatLng(0, 0);
            }
            MarkerOptions overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng).draggable(true).title("").snippet("");
            // Unlike the geocode path, the map is not cleared first, so earlier markers remain.
            Marker marker = aMap.addMarker(overlayOptions);
            marker.setObject(customerVo_data.getAddress());
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
            aMap.moveCamera(mCameraUpdate);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map state goes into the same bundle that initBundle later gives to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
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
        // Stops the location listener started in location().
        GooleMapUtils.getInstence().stop(this);
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
    }

    /**
     * EventBus delivers every EventObj to both subscriber methods, and each one acts only on its
     * own action string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {
        if (message.getAction().equals("员工列表")) {
            EmployeeObj emobj = (EmployeeObj) message.getObj();
            tv_employee.setText(emobj.getName());
            // The tid is cast to int before being stored, and it is used as the employee in later
            // save calls.
            employeeId = (int) emobj.getTid();
        }
    }

}
