/*
 * Edits the data of a customer care task, either as a new record or as a change to an existing
 * AttendanceVo passed in the intent. The customer, the assigned employee and the visit time come
 * back to this screen through two EventBus subscribers and a time picker. Typing an address starts
 * an asynchronous geocode lookup that fills the coordinate fields and pins a marker on the AMap
 * view. Saving first runs checkItems, then calls NetSerivce's saveConserve or updateConserve;
 * SaveResponeListener shows a progress dialog, posts refresh events and closes the screen.
 * initView reads model and mCuringVo, so it needs initData to have run first, and initBundle uses
 * mapView, so it needs initView to have run first.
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
 * 日常维护任务员编辑／新增底表
 */
public class EditCuringActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Intent extra keys: KEY_MODEL holds ADD_MODEL or EDIT_MODEL, and KEY_OBJ holds the
     * AttendanceVo that is read only when the mode is not ADD_MODEL.
     */
    public static final String KEY_MODEL = "model";
    public static final String KEY_OBJ = "saleVo";

    private NetSerivce mNeService = null;
    private CustomDialog mCustomDialog = null;

    /**
     * initData, onClick and the field locking treat any value other than ADD_MODEL as editing, but
     * the prefill in initView runs only for the exact EDIT_MODEL value.
     */
    public static final int ADD_MODEL = 268434090;
    public static final int EDIT_MODEL = 268434363;

    /**
     * A caller that sends no KEY_MODEL extra gets add mode.
     */
    private int model = ADD_MODEL;
    /**
     * Stays null in add mode; in edit mode it supplies the prefill values and the tid sent to
     * updateConserve.
     */
    private AttendanceVo mCuringVo = null;

    private EditText et_company_title, et_principal_name, et_principal_phone, et_remark;
    private LinearLayout ll_employee;
    private TextView tv_employee;
    private TextView tv_visit_time;
    private ImageView iv_visit_time;
    private ScrollView scollview;

    private MapView mapView = null;
    /**
     * Written by the location callback only when the fix reports both a city code and a road.
     */
    private LatLng mLatLng = null;
    private AMap aMap;
    private EditText addressEdit;
    private TextView latitudeTextView;
    private TextView longitudeTextView;
    /**
     * Visit time as "yyyy-MM-dd HH:mm" text; it is shown in tv_visit_time and sent as the time
     * argument of both save calls.
     */
    private String specifictime;
    private MyTimePickerView mTimePickerView;
    private Date selectDate;
    /**
     * Starts as the logged-in user's employee id and is replaced when an employee event arrives;
     * both save calls pass it in two argument positions.
     */
    private int employeeId;//员工ID
    /**
     * Customer the task belongs to: set from the edit record or from a customer event. Its tid is
     * sent on save, and checkItems refuses to save while it is null.
     */
    private CustomerVo customerVo_data;

    @Override
    public int getLayoutId() {
        return R.layout.act_curing_planning;
    }

    @Override
    public void initData() {
        model = getIntent().getIntExtra(KEY_MODEL, ADD_MODEL);
        if (model == ADD_MODEL){
            // A new task defaults to the current moment, formatted to minute precision with no
            // seconds.
            specifictime = DateUtil.date2Str1(new Date(),"yyyy-MM-dd HH:mm");
        }else {
            // The cast throws if KEY_OBJ holds anything but an AttendanceVo, and a missing extra
            // leaves mCuringVo null for the next line.
            mCuringVo = (AttendanceVo) getIntent().getSerializableExtra(KEY_OBJ);
            customerVo_data=mCuringVo.getCustomer();
            specifictime=mCuringVo.getTime();
        }
    }

    @Override
    public void initView() {
        if (model == ADD_MODEL)
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.plain_curing, this);
        else
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.edit_plain_curing, this);
        // parseInt throws NumberFormatException if the stored employee id is not a plain integer
        // string.
        employeeId =  Integer.parseInt(baserUserObj.getEmployeeId()) ;

        // The customer fields and the address take clicks, and onClick opens the customer list for
        // each of them instead of relying only on typing.
        et_company_title = findViewById(R.id.et_company_title);
        et_company_title.setOnClickListener(this);
        et_principal_name = findViewById(R.id.et_principal_name);
        et_principal_name.setOnClickListener(this);
        et_principal_phone = findViewById(R.id.et_principal_phone);
        et_principal_phone.setOnClickListener(this);
        addressEdit = findViewFromId(R.id.addressTextView);
        addressEdit.setOnClickListener(this);

        et_remark = findViewFromId(R.id.et_remark);
        // Length caps: title 30, contact name 10, phone 11, address 20, remark 200 characters;
        // every field also gets the emoji-excluding filter.
        et_company_title.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30),
                new EmojiExcludeFilter() });
        et_principal_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10),
                new EmojiExcludeFilter() });
        et_principal_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11),
                new EmojiExcludeFilter() });
        addressEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20),
                new EmojiExcludeFilter() });
        et_remark.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200),
                new EmojiExcludeFilter() });
        tv_visit_time = findViewById(R.id.tv_visit_time);
        iv_visit_time = findViewById(R.id.iv_visit_time);
        iv_visit_time.setOnClickListener(this);

        longitudeTextView = findViewFromId(R.id.longitudeTextView);
        latitudeTextView = findViewFromId(R.id.latitudeTextView);
        addressEdit.setOnEditorActionListener(this);
        scollview = findViewFromId(R.id.scollview);
        mapView = findViewById(R.id.sales_map);

        ll_employee = findViewById(R.id.ll_employee);
        tv_employee = findViewById(R.id.tv_employee);
        // The employee picker row appears only when the user has more than one login identity;
        // otherwise the task stays assigned to the user's own employeeId.
        if (IdentityUtil.getLoginIdentitys(baserUserObj.getXaCmsAPPResourceList()).size() > 1)
            ll_employee.setVisibility(View.VISIBLE);
        else
            ll_employee.setVisibility(View.GONE);
        ll_employee.setOnClickListener(this);

        if (model != ADD_MODEL) {

            // Editing locks the customer and location fields, and disabled views do not deliver
            // clicks, so the customer list cannot be reopened to change the customer.
            et_company_title.setEnabled(false);
            et_principal_name.setEnabled(false);
            et_principal_phone.setEnabled(false);
            addressEdit.setEnabled(false);
            longitudeTextView.setEnabled(false);
            latitudeTextView.setEnabled(false);

        }

        findViewById(R.id.tv_save).setOnClickListener(this);
        aMap = null;
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The cast needs the map's parent to be a LinearLayout; the height becomes half the screen
        // width, for example 540 px on a 1080 px wide screen.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mapView.getLayoutParams(); //取控件mapView当前的布局参数
        linearParams.height = ScreenUtils.getScreenWidth(this) / 2;
        mapView.setLayoutParams(linearParams);

        location();

        // Info windows come from MyAddrInfoWindow, which reads the text each marker stores with
        // setObject.
        aMap.setInfoWindowAdapter(new MyAddrInfoWindow());

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                // Returning true consumes the tap, so only this show or hide toggle runs for a
                // marker click.
                return true;
            }
        });

        // Every edit of the address starts a new geocode lookup. Replies are asynchronous, so a
        // reply is used only while its address is still the text in the field.
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the address also clears both coordinates, and checkItems then blocks
                // saving; any non-empty text is geocoded with an empty city.
                if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                    longitudeTextView.setText("");
                    latitudeTextView.setText("");
                } else {
                    getAddress(addressEdit.getText().toString(), "");
                }
            }
        });

        final LinearLayout view = findViewFromId(R.id.patterLayout);
        // Any touch on this layout moves focus onto it and hides the keyboard; returning false
        // lets the touch carry on to other handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
                return false;
            }
        });
        /**
         * 时间选择器
         */
        Calendar endYear = Calendar.getInstance();
        // The picker range runs from now to 50 years ahead, so no earlier time can be picked.
        endYear.set(Calendar.YEAR, endYear.get(Calendar.YEAR) + 50);

        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(Calendar.getInstance(), endYear)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .build();

        // In both modes the label starts with specifictime, whether from the current time or from
        // the record.
        tv_visit_time.setText(specifictime);
        if (model == EDIT_MODEL) {
            et_company_title.setText(mCuringVo.getCustomer().getName());
            et_principal_name.setText(mCuringVo.getCustomer().getOwnername());
            et_principal_phone.setText(mCuringVo.getCustomer().getCellNumber());
            // setText fires the address watcher, so a geocode lookup starts here; if it succeeds
            // for this address, it replaces the coordinates set on the next two lines and the
            // marker placed below.
            addressEdit.setText(mCuringVo.getCustomer().getAddress());
            longitudeTextView.setText(mCuringVo.getCustomer().getLongitude());
            latitudeTextView.setText(mCuringVo.getCustomer().getLatitude());
            tv_employee.setText(mCuringVo.getEmployee().getName());
            et_remark.setText(mCuringVo.getRemark());
            LatLng latLng = null;
            // Missing or non-numeric coordinates, including null, which makes parseDouble throw,
            // fall back to a marker at 0,0 rather than aborting the prefill.
            try {
                latLng = new LatLng(Double.parseDouble(mCuringVo.getCustomer().getLatitude()),
                        Double.parseDouble(mCuringVo.getCustomer().getLongitude()));
            }catch (Exception e){
                latLng = new LatLng(0,0);
            }
            MarkerOptions overlayOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng)
                    .draggable(true).title("").snippet("");
            Marker marker = aMap.addMarker(overlayOptions);
            // The stored address is what the info window shows for this marker.
            marker.setObject(mCuringVo.getCustomer().getAddress());
            // Zoom 18, tilt 30 and bearing 0; the same camera settings are used after a geocode
            // and after a customer pick.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                    18, 30, 0));
            aMap.moveCamera(mCameraUpdate);
        }
    }

    private void location() {
        // The location fix is kept only when both the city code and the road are non-empty.
        GooleMapUtils.getInstence().init(this, new GooleMapUtils.GetGooleMapListener() {
            @Override
            public void onMapListener(final String cityName, AMapLocation aMapLocation, boolean boo) {
                if (!TextUtils.isEmpty(aMapLocation.getCityCode()) && !TextUtils.isEmpty(aMapLocation.getRoad())) {
                    mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.et_company_title:
            case R.id.et_principal_name:
            case R.id.et_principal_phone:
            // When an EventObj with action "客户列表" arrives, onEventMainThread fills all four of
            // these fields.
            case R.id.addressTextView: {
                Intent intent = new Intent();
                intent.setClass(EditCuringActivity.this, ClienteleActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_save: {
                // Nothing is sent unless every check passes; the network service is created on the
                // first save and reused after that.
                if (checkItems()) {
                    if (mNeService == null) {
                        mNeService = new NetSerivce(this);
                    }
                    PreferencesUtil.getPreferences(this, "user");
                    if (model == ADD_MODEL) {
                        String title=et_company_title.getText().toString();
                        // The customer tid is narrowed to int, and the vendor and user ids are
                        // parsed from strings and throw if they are not numeric. The add call
                        // passes 12233423 as its final number, the same value onSuccess tests to
                        // pick its add branch.
                        mNeService.saveConserve(this,title, specifictime, et_remark.getText().toString(), (int) customerVo_data.getTid(),
                                employeeId, Integer.parseInt(baserUserObj.getVendorId()), employeeId,Integer .parseInt(baserUserObj.getUserId()),getUniqueId(), 12233423, new SaveResponeListener());
                    } else {
                        String title= et_company_title.getText().toString();
                        // The task tid is turned into text and parsed back to int, which throws
                        // for a value outside the int range; the update call passes 0 where the
                        // add call passes 12233423.
                        mNeService.updateConserve(this, title, specifictime, et_remark.getText().toString(), (int) customerVo_data.getTid(),
                                employeeId, Integer.parseInt(mCuringVo.getTid()+""),employeeId, Integer .parseInt(baserUserObj.getUserId()),getUniqueId(), 0, new SaveResponeListener());
                    }
                }
                break;
            }

            case R.id.iv_visit_time:
                // A picked time comes back through OnTimeSelectListener, which updates
                // specifictime and the label.
                mTimePickerView.show();
                break;
            case R.id.ll_employee:
                // onEventMainThread2 picks up an EventObj with action "员工列表" and updates the
                // assignee.
                Intent i = new Intent(this, SelectSubordinateActivity.class);
                startActivity(i);
        }
    }

    /**
     * Checks run in this order and stop at the first failure with a toast, so the user sees one
     * missing item at a time. The address passes only when both coordinate fields are also filled
     * by a geocode reply, a customer pick or the edit record.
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

        if (TextUtils.isEmpty(addressEdit.getText().toString()) || TextUtils.isEmpty(longitudeTextView.getText().toString())
                || TextUtils.isEmpty(latitudeTextView.getText().toString())) {
            showToast("请输入联系地址！");
            return false;
        }

        if (customerVo_data == null) {
            showToast("请选择客户！");
            return false;
        }

        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to the default handling.
        return false;
    }

    /**
     * 地址转经纬度 异步
     */
    private void getAddress(final String addr, final String city) {
        // Each call builds its own GeocodeSearch, so lookups started by earlier keystrokes still
        // run and reply separately.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        GeocodeQuery query = new GeocodeQuery(addr, city);
        geocodeSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {//异步查询
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // For example, typing "ab" and then "abc" starts two lookups, and the reply for
                // "ab" is dropped here because the field now reads "abc".
                if (!addr.equals(addressEdit.getText().toString())) {
                    return;
                }
                // Only a success code is handled; other codes are ignored without a message, while
                // a success with no matches shows a toast.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && !result.getGeocodeAddressList().isEmpty()) {
                        // Only the first match is used, and its coordinates are written as plain
                        // decimal text via string concatenation.
                        LatLonPoint latLonPoint = result.getGeocodeAddressList().get(0).getLatLonPoint();
                        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());

                        longitudeTextView.setText(latLonPoint.getLongitude() + "");
                        latitudeTextView.setText(latLonPoint.getLatitude() + "");
                        // clear removes every earlier marker, so after a successful geocode the
                        // map shows one pin.
                        aMap.clear();
                        MarkerOptions overlayOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng)
                                .draggable(true).title("").snippet("");
                        Marker marker = aMap.addMarker(overlayOptions);
                        // This marker holds the address text, which its info window shows.
                        marker.setObject(result.getGeocodeAddressList().get(0).getFormatAddress());
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                                18, 30, 0));
                        aMap.moveCamera(mCameraUpdate);
                    } else {
                        showToast("获取地址失败！");
                    }
                }
            }
        });
    }

    /**
     * Both subscriber methods take EventObj, so each one filters by its action string and ignores
     * other events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            // The picked customer replaces any earlier one, and its tid is what the next save
            // sends.
            customerVo_data = (CustomerVo) message.getObj();
            et_company_title.setText(customerVo_data.getName());
            et_principal_name.setText(customerVo_data.getContactperson());
            et_principal_phone.setText(customerVo_data.getCellNumber());
            // As in edit mode, this setText starts a geocode lookup that may later overwrite the
            // customer's stored coordinates and marker.
            addressEdit.setText(customerVo_data.getAddress());
            longitudeTextView.setText(customerVo_data.getLongitude());
            latitudeTextView.setText(customerVo_data.getLatitude());
            LatLng latLng = null;
            // A customer with missing or non-numeric coordinates is pinned at 0,0.
            try {
                latLng = new LatLng(Double.parseDouble(customerVo_data.getLatitude()),
                        Double.parseDouble(customerVo_data.getLongitude()));
            }catch (Exception e){
                latLng = new LatLng(0,0);
            }
            MarkerOptions overlayOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng)
                    .draggable(true).title("").snippet("");
            Marker marker = aMap.addMarker(overlayOptions);
            marker.setObject(customerVo_data.getAddress());
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                    18, 30, 0));
            aMap.moveCamera(mCameraUpdate);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView must receive each lifecycle call alongside the activity, so every override below
        // forwards to it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // mapView must already be assigned here, so this depends on initView running before
        // initBundle.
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
        // The location utility is stopped before the map is torn down.
        GooleMapUtils.getInstence().stop(this);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Builds a fresh info window view on each call and stores its text views in fields that render
     * then fills; render needs every marker to carry an object, and each marker here gets one.
     */
    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {
        TextView addresssTextView;
        TextView nameTextView;
        TextView moneyTextView;

        @Override
        public View getInfoWindow(Marker marker) {
            LayoutInflater mInflater = LayoutInflater.from(EditCuringActivity.this);
            View view = mInflater.inflate(R.layout.infowindow_map, null);
            addresssTextView = view.findViewById(R.id.addresssTextView);
            nameTextView = view.findViewById(R.id.nameTextView);
            moneyTextView = view.findViewById(R.id.moneyTextView);
            render(marker);

            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // getInfoWindow always returns a view, so this content hook returns null.
            return null;
        }

        public void render(Marker marker) {
            // Shows the marker's stored address after a fixed prefix and hides the name line; the
            // money line is left as the layout defines it.
            addresssTextView.setText("地址：" + marker.getObject().toString());
                nameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 时间选择回调
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The picked date is cut to minute precision; selectDate keeps the full Date.
            specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd HH:mm");
            tv_visit_time.setText(specifictime);
            selectDate = date;
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {
        if (message.getAction().equals("员工列表")) {
            EmployeeObj emobj = (EmployeeObj) message.getObj();
            tv_employee.setText(emobj.getName());
            // The employee tid is narrowed to int and replaces the id sent with the next save.
            employeeId = (int) emobj.getTid();
        }
    }

    class SaveResponeListener implements BaseTask.ResponseListener<Object> {

        @Override
        public void onStart(int todo) {
            // One dialog is created on the first request and reused for later saves.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(EditCuringActivity.this);
            }
            mCustomDialog.show();
        }

        @Override
        public void onSuccess(Object saleVo, int todo) {
            // The add branch also posts the event string that names WorkAddTypeActivity's finish;
            // the edit branch instead posts an EventObj with the saved object and
            // CuringDetailsActivity.REFRESH_ACTION.
            if(todo == 12233423){
                EventBus.getDefault().post("data_change_action_for_task");
                EventBus.getDefault().post("data_change_action_for_task");
                EventBus.getDefault().post("com.seedling.activity.WorkAddTypeActivity.finish");
                showToast("新增养护任务成功");
            }else{
                EventBus.getDefault().post("data_change_action_for_task");
                EventBus.getDefault().post("data_change_action_for_task");
                EventBus.getDefault().post(new EventObj(saleVo, CuringDetailsActivity.REFRESH_ACTION));
                showToast("修改养护任务成功");
            }
            // The activity is finished before the dialog is dismissed, and both branches end this
            // way.
            finish();
            mCustomDialog.dismiss();
        }

        @Override
        public void loginFail(int code) {
            // A login failure shows the error dialog for its code; an ordinary failure below shows
            // the server's message as a toast.
            showDialogForError(code);
            mCustomDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String message) {
            mCustomDialog.dismiss();
            showToast(message);
        }
    }
}
