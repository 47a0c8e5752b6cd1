/*
 * Shows the logged-in employee's customers as markers on an AMap 2D map, and lets the user narrow
 * the set by employee name, by picked employees or by a customer type filter. initView wires up
 * the map, the marker info windows, the search bar and the employee spinner, and initSearch sends
 * the first load. Every customer load goes through NetSerivce.findCustomerNEStatusPage with the
 * shared mResponseListener. That listener rebuilds mDatas, adds one marker per customer that has
 * coordinates and updates the count, then fetches an area string and geocodes it to recenter the
 * map. The fields state, ids and u_id carry the current type filter and employee selection from
 * one load to the next.
 */
package com.zenmelia.seedling.activity.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.AuthService;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;
import com.zenmelia.seedling.view.wheelview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户维护地图
 */
public class MapServiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Obtained from mapView in initView. Every marker, camera move and clear in this class goes
     * through it, and initView assigns it before initSearch sends the first request.
     */
    private AMap aMap;
    private MapView mapView = null;
    /**
     * Holds the customers of the latest successful response. onSuccess clears and refills it, and
     * its size is what the count label shows, including customers without coordinates that get no
     * marker.
     */
    private List<CustomerVo> mDatas = new ArrayList<>();
    /**
     * Created lazily in ListResponseListener.onStart and dismissed by each of that listener's
     * other callbacks, which therefore depend on onStart having run first.
     */
    private CustomDialog mCustomDialog = null;
    private LinearLayout show;
    private TextView cusCount;
    private LinearLayout llSearch;
    private EditText etMapSearch;
    private TextView tvSearch;
    private LinearLayout llSelectType;
    private TextView tvSelectType;
    /**
     * Rebuilt on each click of the type row, so no picker state survives between clicks.
     */
    private OptionsPickerView pvBusinessType;

    private EmployeeObj employeeObj;
    private NetSerivce mNetService;
    private MaterialSpinner mSpinner;
    private List<EmployeeObj> employeeObjs = new ArrayList<>();
    private SpinnerAdapter mSpinnerAdapter;
    private TextView selectTextView;
    /**
     * Employee ids from the latest employee-list event, in the order onEventMainThread built them.
     * It stays empty until then, which makes onSuccess give every marker the first icon. The
     * position of an id (0 to 4) picks the icon for customers linked to that employee.
     */
    private String[] ids = {};
    /**
     * Labels for the type picker, filled in initView. The chosen index, not the label, decides
     * state in onClick.
     */
    private List<String> types = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // leftBack receives every click first. The two id checks then handle the employee picker
        // row and the type filter row, and any other view is left to leftBack alone.
        leftBack(v);
        if (v.getId() == R.id.selectTypeLayout) {
            // Passes the current selection map and a "map" flag of "y" to the personnel screen.
            // onEventMainThread later replaces employeeObjs_data when an employee-list event
            // arrives.
            Intent intent = new Intent();
            intent.setClass(this, CompanyPersonnelActivity.class);
            intent.putExtra("itemdata", employeeObjs_data);
            intent.putExtra("map", "y");
            startActivity(intent);
        } else if (v.getId() == R.id.ll_select_type) {
            pvBusinessType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    tvSelectType.setText(types.get(options1));

                    // Index 0 clears the filter so state is sent as null, index 1 sends "4" and
                    // index 2 sends "0". The same state is reused by every later load, including
                    // searches and spinner changes, until the picker changes it again.
                    if (options1 == 0)
                        state = null;
                    else if (options1 == 1)
                        state = "4";
                    else
                        state = "0";

                    if (mNetService == null) {
                        mNetService = new NetSerivce(MapServiceActivity.this);
                    }

                    // Reloads for the employees chosen through the event when u_id is set,
                    // otherwise for the user in baserUserObj. The spinner's current choice plays
                    // no part here.
                    aMap.clear();
                    if (u_id != null) {
                        getCustomerList("" + u_id);
                    } else {
                        getCustomerList("" + baserUserObj.getEmployeeId());
                    }
                }
            }).build();

            // Only the one-level types list is given; the second and third picker levels are null.
            pvBusinessType.setPicker(types, null, null);
            pvBusinessType.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_map_service;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        // mapView.onCreate needs the view that initView finds, so mapView must already be assigned
        // when this runs. The saved state is passed through to the map view.
        super.initBundle(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back,
                0, R.string.costomer_map, this);
        // The lookup must happen before initSearch below, which starts the first load whose
        // response uses aMap.
        mapView = findViewById(R.id.bmapView);
        aMap = null;
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        types.add("全部客户");
        types.add("成交客户");
        types.add("潜在客户");

        findViewById(R.id.selectTypeLayout).setOnClickListener(this);
        selectTextView = findViewById(R.id.selectTextView);

        // The location layer refreshes every 2000 ms and draws the user's own position with
        // icon_point.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000L);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
            }
        });

        aMap.setInfoWindowAdapter(new MyInfoWindow());
        // Toggles the info window on each tap. Returning true consumes the click so the map's
        // default marker handling does not also run.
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
        // show and cusCount are looked up before initSearch, because initSearch sets show's
        // visibility and its load ends with onSuccess writing cusCount.
        show = findViewById(R.id.show);
        cusCount = findViewById(R.id.cusCount);
        initSearch();
        // The spinner and its adapter are built over employeeObjs, which starts empty.
        // findEmployeeIsMe fills it asynchronously and then calls notifyDataSetChanged.
        mSpinner = findViewById(R.id.spinner);
        mSpinner.setItems(employeeObjs);
        mSpinnerAdapter = new SpinnerAdapter(this, employeeObjs);
        mSpinner.setAdapter(mSpinnerAdapter);
        findEmployeeIsMe();

        mSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                employeeObj = (EmployeeObj) item;
                aMap.clear();
                // The first entry is the placeholder with tid 0, so choosing it, or any entry with
                // a tid not above 0, loads the stored user's own customers. Any other choice loads
                // that employee's customers by tid.
                if (employeeObj != null && employeeObj.getTid() > 0) {

                    getCustomerList(employeeObj.getTid() + "");
                } else {
                    UserObj obj = (UserObj) PreferencesUtil.getPreferences(MapServiceActivity.this, "user");
                    getCustomerList(obj.getEmployeeId());
                }
            }
        });

        llSelectType = findViewById(R.id.ll_select_type);
        tvSelectType = findViewById(R.id.tv_select_type);

        // The type label starts at index 0, matching state's initial null.
        tvSelectType.setText(types.get(0));

        llSelectType.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the MapView follows the activity lifecycle.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy and the field is nulled, so nothing after
        // this point may touch mapView.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    /**
     * One shared listener serves all customer loads, so whichever response arrives last decides
     * mDatas and the count label.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();

    class ListResponseListener implements BaseTask.ResponseListener<ListObj<CustomerVo>> {

        public void setLoad(boolean load) {
            this.isLoad = load;
        }

        public boolean isLoad = false;

        @Override
        public void onSuccess(ListObj<CustomerVo> listObj, int todo) {
            mCustomDialog.dismiss();
            // This never removes markers from the map. The spinner, type-filter, search and
            // employee-list paths clear aMap before they reload.
            if (listObj != null) {
                // A null listObj skips the list and the count but still falls through to getArea.
                // A non-null one with null or empty content clears mDatas, shows the no-data toast
                // and sets the count to 0.
                List<CustomerVo> customerVos = listObj.getContent();
                mDatas.clear();
                if (customerVos != null && customerVos.size() > 0) {
                    mDatas.addAll(customerVos);
                    boolean isMoveCenterPoint = false;//是否需要将坐标点移动到地图中间
                    // Example: with three customers where only the second lacks a latitude, mDatas
                    // and the count show 3, and markers titled "0" and "2" are added. A title is
                    // therefore the index within this response, not a running marker count.
                    for (int i = 0; i < customerVos.size(); i++) {

                        CustomerVo customerVo = customerVos.get(i);
                        // Only customers with both coordinate strings non-empty get a marker. Each
                        // string goes through Double.parseDouble, so it must hold a decimal
                        // number.
                        if (!TextUtils.isEmpty(customerVo.getLatitude()) && !TextUtils.isEmpty(customerVo.getLongitude())) {
                            LatLng signLatLng = new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));
                            //添加基础坐标点
                            MarkerOptions overlayOptions;
                            Marker marker;
                            // Without an employee selection from the event, every marker gets
                            // icon_location1 and stores its CustomerVo for MyInfoWindow.render.
                            if (ids.length == 0 || ids[0] == null || "".equals(ids[0])) {

                                overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location1))
                                        .position(signLatLng).draggable(true).title(i + "").snippet("");

                                marker = aMap.addMarker(overlayOptions);
                                marker.setObject(customerVo);
                            } else {
                                // Each position j in ids that matches this customer's sale, visit
                                // or any comma-separated conserve employee id sets the icon for
                                // slot j+1, and later positions overwrite earlier ones. Positions
                                // past 4 have no case and change nothing. Example: ids {"7","9"}
                                // with conserveEmpId "7,9" gives icon_location1 at j=0, then
                                // icon_location2 at j=1, so icon_location2 is used. A customer
                                // matching no id keeps icon_location1.
                                int iconRes = R.mipmap.icon_location1;

                                for (int j = 0; j < ids.length; j++) {

                                    String saleEmpId = customerVo.getSaleEmpId();

                                    String[] conserveEmpId = null;

                                    if (customerVo.getConserveEmpId() != null) {
                                        conserveEmpId = customerVo.getConserveEmpId().split(",");
                                    }
                                    String visitEmpId = customerVo.getVisitEmpId();

                                    switch (j) {
                                        case 0:
                                            if (saleEmpId != null && ids[j].equals(saleEmpId)) {
                                                iconRes = R.mipmap.icon_location1;
                                            } else if (visitEmpId != null && ids[j].equals(visitEmpId)) {
                                                iconRes = R.mipmap.icon_location1;
                                            } else if (conserveEmpId != null) {
                                                for (String strId : conserveEmpId) {
                                                    if (ids[j].equals(strId)) {
                                                        iconRes = R.mipmap.icon_location1;
                                                    }
                                                }
                                            }

                                            break;
                                        case 1:
                                            if (saleEmpId != null && ids[j].equals(saleEmpId)) {
                                                iconRes = R.mipmap.icon_location2;
                                            } else if (visitEmpId != null && ids[j].equals(visitEmpId)) {
                                                iconRes = R.mipmap.icon_location2;
                                            } else if (conserveEmpId != null) {
                                                for (String strId : conserveEmpId) {
                                                    if (ids[j].equals(strId)) {
                                                        iconRes = R.mipmap.icon_location2;
                                                    }
                                                }
                                            }
                                            break;
                                        case 2:
                                            if (saleEmpId != null && ids[j].equals(saleEmpId)) {
                                                iconRes = R.mipmap.icon_location3;
                                            } else if (visitEmpId != null && ids[j].equals(visitEmpId)) {
                                                iconRes = R.mipmap.icon_location3;
                                            } else if (conserveEmpId != null) {
                                                for (String strId : conserveEmpId) {
                                                    if (ids[j].equals(strId)) {
                                                        iconRes = R.mipmap.icon_location3;
                                                    }
                                                }
                                            }
                                            break;
                                        case 3:
                                            // This case folds the sale and visit checks into one
                                            // condition, which gives the same result as the
                                            // separate branches in the other cases.
                                            if (saleEmpId != null && ids[j].equals(saleEmpId)
                                                    || visitEmpId != null && ids[j].equals(visitEmpId)) {
                                                iconRes = R.mipmap.icon_location4;
                                            } else if (conserveEmpId != null) {
                                                for (String strId : conserveEmpId) {
                                                    if (ids[j].equals(strId)) {
                                                        iconRes = R.mipmap.icon_location4;
                                                    }
                                                }
                                            }
                                            break;
                                        case 4:
                                            if (saleEmpId != null && ids[j].equals(saleEmpId)) {
                                                iconRes = R.mipmap.icon_location5;
                                            } else if (visitEmpId != null && ids[j].equals(visitEmpId)) {
                                                iconRes = R.mipmap.icon_location5;
                                            } else if (conserveEmpId != null) {
                                                for (String strId : conserveEmpId) {
                                                    if (ids[j].equals(strId)) {
                                                        iconRes = R.mipmap.icon_location5;
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                                overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(iconRes))
                                        .position(signLatLng).draggable(true).title(i + "").snippet("");

                                marker = aMap.addMarker(overlayOptions);
                                marker.setObject(customerVo);
                            }

                            overlayOptions.setGps(true);
                            // The camera moves to every marker in turn at zoom 15, tilt 30 and
                            // bearing 0. After the loop the view therefore sits on the last
                            // customer with coordinates, and getArea's geocode may move it again
                            // at zoom 11.
                            CameraUpdate mCameraUpdate =
                                    CameraUpdateFactory.newCameraPosition(
                                            new CameraPosition(
                                                    signLatLng,
                                                    15f,
                                                    30,
                                                    0));
                            aMap.moveCamera(mCameraUpdate);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("customer", customerVo);
                            if (!isMoveCenterPoint) {
                                isMoveCenterPoint = true;
                                LatLng latLng = new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));
                            }
                        }

                    }


                } else {
                    showToast("没有找到数据");
                }
                cusCount.setText("客户数量：" + mDatas.size() + "家");

            }
            // Runs after every successful response, including a null listObj, so each load also
            // requests the area and recenters on it.
            getArea();
        }

        private void getArea() {
            // The stored user's employee and user ids are parsed as ints, so both must be numeric
            // strings. mNetService is already set, because the customer request that led here was
            // sent through it.
            UserObj obj = (UserObj) PreferencesUtil.getPreferences(MapServiceActivity.this, "user");

            mNetService.getArea(MapServiceActivity.this, Integer.parseInt(obj.getEmployeeId()), Integer.parseInt(obj.getUserId()), getUniqueId(), 0, new BaseTask.ResponseListener<Object>() {
                @Override
                public void onSuccess(Object value, int todo) {
                    // A null or empty area is ignored. Any other value is used as both the address
                    // and the city of the geocode query.
                    if (value != null && !"".equals(value)) {

                        getAddress(value.toString(), value.toString());
                    }
                }

                @Override
                public void loginFail(int code) {
                }

                @Override
                public void onFail(int todo, String message) {

                }

                @Override
                public void onStart(int todo) {
                }
            });
        }

        @Override
        public void loginFail(int code) {
            // A login failure shows the error dialog for the code and then closes the progress
            // dialog.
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

            // The progress dialog is created once and reused, and it is shown at the start of each
            // customer request.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(MapServiceActivity.this);
            }
            mCustomDialog.show();
        }
    }

    /**
     * 初始化搜索栏
     */
    private void initSearch() {
        llSearch = findViewById(R.id.ll_search);
        etMapSearch = findViewById(R.id.et_map_search);
        tvSearch = findViewById(R.id.tv_search);
        // The search button and the keyboard's send or Enter key both run the same name search.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCustomerListByLeader();
            }
        });

        etMapSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Checking only ACTION_DOWN keeps one hardware Enter press from searching twice.
                // Returning false leaves every other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    getCustomerListByLeader();
                    return true;
                }
                return false;
            }
        });
        // Leaders see the show layout and load by baserUserObj's employee id. Everyone else has it
        // hidden and loads by the user stored in preferences, so both paths send the first request
        // from initView.
        if (isLeaderAuth()) {
            show.setVisibility(View.VISIBLE);
            getCustomerList(baserUserObj.getEmployeeId());
        } else {
            show.setVisibility(View.GONE);
            UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");

            getCustomerList(obj.getEmployeeId());
        }
    }

    /**
     * 主管模式可以搜索客户列表
     */
    private void getCustomerListByLeader() {
        // An empty name stops with a toast and sends nothing. Otherwise the query goes out under
        // the stored user's employee id with the name and the current state; u_id and the spinner
        // choice are not used.
        String employeeName = etMapSearch.getText().toString();
        if (TextUtils.isEmpty(employeeName)) {
            showToast("请输入员工姓名");
            return;
        }
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");

        aMap.clear();
        mNetService.findCustomerNEStatusPage(obj.getEmployeeId(), 197971114, mResponseListener, employeeName, state);
    }

    /**
     * Type filter sent with every customer request: null for all customers, or the value chosen in
     * the picker.
     */
    private String state = null;

    /**
     * 获取负责的客户列表
     */
    private void getCustomerList(String id) {
        // The id string is passed through unchanged, so it may be a single employee id or, from
        // onEventMainThread, several comma-joined ids. The name filter is always null here.
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        mNetService.findCustomerNEStatusPage(id, 197971114, mResponseListener, null, state);
    }

    /**
     * 判断是否有主管权限
     */
    private boolean isLeaderAuth() {
        return AuthService.isLeaderAuth(this);

    }
    /**
     * 获取销售之家列表
     */
    private void findEmployeeIsMe() {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // The stored user's vendor, employee and user ids are all parsed as ints, so each must be
        // a numeric string.
        mNetService.findEmployeeIsMe(this, Integer.parseInt(obj.getVendorId()), Integer.parseInt(obj.getEmployeeId()), Integer.parseInt(obj.getUserId()), 197971114, getUniqueId(), new BaseTask.ResponseListener<List<EmployeeObj>>() {

            @Override
            public void loginFail(int code) {

            }

            @Override
            public void onSuccess(List<EmployeeObj> list, int todo) {
                Log.e("eeeeeee", list.toString());
                // The list is rebuilt with a placeholder entry of tid 0 first, which the spinner
                // listener treats as the user's own customers, followed by the server's employees.
                employeeObjs.clear();
                employeeObjs.add(new EmployeeObj(0L, "所有"));
                employeeObjs.addAll(list);
                mSpinnerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void onStart(int todo) {

            }
        });
    }

    //获得的信息
    private HashMap<Integer,EmployeeObj> employeeObjs_data = new HashMap<>();
    /**
     * Comma-joined tids from the last employee-list event, or null before one arrives. The type
     * picker in onClick reloads for these ids when the field is set.
     */
    private String u_id = null;//记录所有的id

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        // Only events whose action matches the employee-list string are handled; all other events
        // are ignored.
        if (message.getAction().equals("员工列表")) {
            aMap.clear();
            employeeObjs_data = message.getList();


            String name = null;
            u_id = null;
            // The values of a HashMap come in hash order, so the ids, their icon slots and the
            // joined names follow that order, not the order in which employees were picked.
            // Example: if tids 12 then 30 are iterated with names A and B, u_id becomes "12,30",
            // ids becomes {"12","30"}, the label reads "A,B", and customers of 30 get
            // icon_location2.
            List<EmployeeObj> employeeObjs_list = new ArrayList<>(employeeObjs_data.values());

            for (int i = 0; i < employeeObjs_list.size(); i++) {

                EmployeeObj data = employeeObjs_list.get(i);

                if (u_id != null) {
                    u_id = u_id + "," + data.getTid();
                } else {
                    u_id = data.getTid() + "";
                }

                if (name != null) {
                    name = name + "," + data.getName();
                } else {
                    name = data.getName() + "";
                }

            }
            ids = u_id.split(",");
            getCustomerList(""+u_id);

            selectTextView.setText(name);
        }

    }

    /**
     * 根据地址查询坐标并移动地图
     *
     * @param adressname
     */
    private void getAddress(String adressname, String city) {
        // Both parameters receive the same area string from getArea.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        GeocodeQuery query = new GeocodeQuery(adressname, city);//第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        geocodeSearch.getFromLocationNameAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // The geocode runs asynchronously. On the success code, the first returned address
                // becomes the camera target at zoom 11, tilt 30 and bearing 0. A success with no
                // addresses shows a failure toast, and any other code is ignored.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && !result.getGeocodeAddressList().isEmpty()) {
                        LatLonPoint latLonPoint = result.getGeocodeAddressList().get(0).getLatLonPoint();
                        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());

                        CameraUpdate mCameraUpdate =
                                CameraUpdateFactory.newCameraPosition(
                                        new CameraPosition(
                                                latLng,
                                                11f,
                                                30,
                                                0));
                        aMap.moveCamera(mCameraUpdate);
                    } else {
                        showToast("获取地址失败！");
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
    }
    /**
     * 自定义infowindow
     */
    private class MyInfoWindow implements AMap.InfoWindowAdapter {

        /**
         * One info-window view is inflated on first use and reused for every marker. Its text
         * views are looked up again on each call and then filled by render.
         */
        View infoWindow = null;
        TextView moneyTextView, tempAddresssTextView, nameTextView;

        @Override
        public View getInfoWindow(Marker marker) {
            if (infoWindow == null) {
                infoWindow = LayoutInflater.from(MapServiceActivity.this).inflate(
                        R.layout.infowindow_map, null);
            }
            tempAddresssTextView = infoWindow.findViewById(R.id.addresssTextView);
            nameTextView = infoWindow.findViewById(R.id.nameTextView);
            moneyTextView = infoWindow.findViewById(R.id.moneyTextView);
            render(marker, infoWindow);
            return infoWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Returns null, because getInfoWindow already supplies the whole window view.
            return null;
        }

        public void render(Marker marker, View view) {
            // Every marker added in onSuccess carries its CustomerVo through setObject, so this
            // cast holds for those markers. The rent, address and owner name fill the three text
            // views.
            CustomerVo customerVo = (CustomerVo) marker.getObject();
            moneyTextView.setText("租金：" + customerVo.getRent() + "元/月");
            moneyTextView.setVisibility(View.VISIBLE);
            tempAddresssTextView.setText("地址：" + customerVo.getAddress());
            nameTextView.setText(customerVo.getOwnername());
        }
    }


    /**
     * Spinner adapter that shows each EmployeeObj by its name, including the placeholder entry
     * added by findEmployeeIsMe.
     */
    class SpinnerAdapter extends MaterialSpinnerAdapter<EmployeeObj> {

        public SpinnerAdapter(Context context, List<EmployeeObj> items) {
            super(context, items);
        }

        @Override
        public String getItemText(int position) {

            return ((EmployeeObj) getItem(position)).getName();
        }
    }
}
