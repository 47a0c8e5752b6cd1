/*
 * Shows one customer's archive record: name, contacts, address, assigned staff, company type and a
 * map marker at the customer's coordinates. The customer arrives as an intent extra. Each onResume
 * reloads the company-type list, then refetches the customer by id whether that load succeeded or
 * failed. The fetched copy replaces mCustomerVo and redraws every view through refreshCustomerVo,
 * and an event bus subscription can swap in an edited customer the same way. Clicks open editing,
 * warehouse, bill, order list or an external route screen, each reading the current mCustomerVo,
 * while the MapView is driven by the activity's lifecycle callbacks.
 */
package com.zenmelia.seedling.activity.archives;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.order.OrderListActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseInfoActivity;
import com.zenmelia.seedling.activity.web.H5webActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.ConfigInformationVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 档案详情页面
 */
public class ArchivesDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Action string matched in updataCustomer to accept a posted customer.
     */
    public static final String REFRESH_ACTION = "refresh_custonmer_bean_action_for_edit";
    /**
     * Intent extra key read in initData; despite its value, the extra holds a whole serialized
     * CustomerVo, not an id.
     */
    public static final String CUSTOMER_KEY = "user_id";

    private NetSerivce mNetService = null;
    private CustomDialog mCustomDialog = null;
    /**
     * The customer currently shown, replaced by a fetched or posted copy and read by every click
     * branch and by the refetch in getCusTypes.
     */
    private CustomerVo mCustomerVo = null;


    private MapView mapview = null;
    private AMap mAMap = null;

    /**
     * Company-type entries filled by getCusTypes and matched against the customer's state in
     * refreshCustomerVo; only the contents change, the list object stays.
     */
    private List<ConfigInformationVo> configInformationVos = new ArrayList<>();
    private TextView companyType;

     private TextView tvConserveMan;
     private TextView tvSalesMan;
     private TextView tvServiceMan;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map keeps its own state, so it is forwarded into the same bundle.
        mapview.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // mapview is found in initView, so it must already be assigned when this runs or the call
        // throws a NullPointerException.
        mapview.onCreate(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_archives_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();//在activity执行onResume时必须调用mMapView. onResume ()
        // Each resume starts the chain getCusTypes then findCustomerById, so returning from the
        // editor or another screen reloads the customer from the server.
        getCusTypes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();//在activity执行onPause时必须调用mMapView. onPause ()
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy and the reference then cleared, so no later
        // callback may touch mapview.
        mapview.onDestroy();//在activity执行onDestroy时必须调用mMapView.onDestroy()
        mapview = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataCustomer(EventObj<CustomerVo> obj) {
        // Only events carrying REFRESH_ACTION and a customer replace the shown customer. Any other
        // event of the same type is ignored.
        if (obj != null && obj.getAction().equals(REFRESH_ACTION) && obj.getObj() != null) {
            mCustomerVo = obj.getObj();
            refreshCustomerVo(mCustomerVo);
        }
    }

    public void initData() {
        // The extra under CUSTOMER_KEY is a serialized CustomerVo. initView dereferences it,
        // so callers must always supply it.
        mCustomerVo = (CustomerVo) this.getIntent().getSerializableExtra(CUSTOMER_KEY);
    }

    /**
     * Sends the lookup with FindDetailsRespone as listener, which shows a loading dialog and
     * redraws on success; the service is created here if initView has not set it.
     */
    private void findCustomerById(long id) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }

        mNetService.findCustomerById(id, 12233388, new FindDetailsRespone());
    }

    public ScrollView scollview;

    private CircleImageView profile_image;
    private TextView archivesNameTextView;
    private TextView telTextView;
    private TextView contactsAddressTextView;
    private TextView contactsTextView;
    private TextView contactsTelTextView;
    private TextView companyNameTextView;
    private TextView addressTextView;
    private TextView foolTextView;

    public void initView() {
        mNetService = new NetSerivce(this);
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // Both employee ids are parsed as longs, so a non-numeric id throws NumberFormatException.
        // The owner of the customer gets the edit icon; anyone else loses the right and left-left
        // title areas.
        if (Long.parseLong(obj.getEmployeeId()) == Long.parseLong(mCustomerVo.getEmployeeId())) {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_edit, R.string.customerfile, this);
        } else {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.customerfile, this);
            findViewById(R.id.rightLayout).setVisibility(View.GONE);
            findViewById(R.id.leftleftLayout).setVisibility(View.GONE);
        }

        // A user with more than one login identity gets the edit icon and right area back even for
        // customers they don't own, overriding the branch above.
        if (IdentityUtil.getLoginIdentitys(obj.getXaCmsAPPResourceList()).size() > 1) {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_edit, R.string.customerfile, this);
            findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        }
        // The right-right title slot always shows the order-list icon and opens OrderListActivity
        // in onClick.
        ImageView rightImageView = findViewFromId(R.id.rightrightImageView);
        rightImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.order_list_icon));
        findViewById(R.id.rightrightLayout).setOnClickListener(this);

        companyType = findViewById(R.id.companyType);


        // Sale identities get the warehouse and bill entries with click listeners; others get
        // INVISIBLE, which hides them but keeps their space in the layout.
        if(IdentityUtil.isSaleIndentity(obj.getXaCmsAPPResourceList())){
            findViewById(R.id.warehouseLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.billLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.warehouseLayout).setOnClickListener(this);
            findViewById(R.id.billLayout).setOnClickListener(this);
        } else {
            findViewById(R.id.warehouseLayout).setVisibility(View.INVISIBLE);
            findViewById(R.id.billLayout).setVisibility(View.INVISIBLE);
        }


        scollview = findViewById(R.id.scollview);

        //加载地图
        mapview = this.findViewById(R.id.mapview);
        mAMap = null;
        if (mAMap == null) {
            mAMap = mapview.getMap();

        }
        // Info windows are drawn by MyAddrInfoWindow from the CustomerVo attached to each marker.
        mAMap.setInfoWindowAdapter(new MyAddrInfoWindow());
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }

                // Returning true marks the click as handled here, so each tap only toggles the
                // marker's info window.
                return true;
            }
        });
        profile_image = findViewFromId(R.id.profile_image);
        addressTextView = findViewFromId(R.id.addressTextView);

        companyNameTextView = findViewFromId(R.id.companyNameTextView);
        addressTextView = findViewFromId(R.id.addressTextView);
        archivesNameTextView = findViewFromId(R.id.archivesNameTextView);
        telTextView = findViewFromId(R.id.telTextView);
        contactsAddressTextView = findViewFromId(R.id.contactsAddressTextView);
        foolTextView = findViewFromId(R.id.foolTextView);
        contactsTextView = findViewFromId(R.id.contactsTextView);
        contactsTelTextView = findViewFromId(R.id.contactsTelTextView);

        // Tapping the address starts the route request in onClick.
        addressTextView.setOnClickListener(this);

        tvConserveMan = findViewById(R.id.tv_conserve_man);
        tvSalesMan = findViewById(R.id.tv_sales_man);
        tvServiceMan = findViewById(R.id.tv_service_man);
    }

    @Override
    public void onClick(View v) {
        // leftBack runs for every click before the id checks below.
        leftBack(v);
        // Edit opens EditArchivesActivity in archive-edit mode with the current customer; changes
        // come back through updataCustomer or the refetch on resume.
        if (v.getId() == R.id.rightLayout) {

            if (mCustomerVo != null) {
                Intent intent = new Intent(this, EditArchivesActivity.class);
                intent.putExtra("edit_type", EditArchivesActivity.EDIT_ARCHIVES);
                intent.putExtra("customer_ben", mCustomerVo);
                startActivity(intent);
            } else {
                showToast("获取数据失败！");
            }


        } else if (v.getId() == R.id.warehouseLayout) {

            if (mCustomerVo == null) {
                showToast("获取数据失败！");
                return;
            }
            Intent addIntent = new Intent(this, WarehouseInfoActivity.class);
            // The warehouse screen gets the id as a string plus the name and the full customer.
            addIntent.putExtra("customerid", mCustomerVo.getTid() + "");
            addIntent.putExtra("customer", mCustomerVo.getName());
            addIntent.putExtra("customerVo", mCustomerVo);
            startActivity(addIntent);
        } else if (v.getId() == R.id.billLayout) {
            // Opens the bill web page keyed by the customer's tid.
            Intent intent = new Intent(this, H5webActivity.class);
            intent.putExtra("customer_id", mCustomerVo.getTid());
            startActivity(intent);

        } else if (v.getId() == R.id.rightrightLayout) {
            Intent intent = new Intent(this, OrderListActivity.class);
            intent.putExtra("customerVo", mCustomerVo);
            startActivity(intent);

        } else if (v.getId() == R.id.addressTextView) {
            Intent intent2 = null;
            try {
                // Builds a route request to the customer's address, starting from the current
                // position. It is only started when the map app's package is installed;
                // otherwise the click does nothing.
                intent2 = Intent.getIntent("androidamap://route?sourceApplication=softname&" + "sname=我的位置&dlat="
                        + mCustomerVo.getLatitude() + "&dlon=" + mCustomerVo.getLongitude() + "&dname="
                        + Uri.encode(mCustomerVo.getAddress()) + "&dev=0&m=0&t=1");
                if(isInstallByread("com.autonavi.minimap")){
                    startActivity(intent2);
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Writes every field of customerVo into the views and places the map marker; called from the
     * bus event and from the fetch reply, so both paths redraw alike.
     */
    private void refreshCustomerVo(CustomerVo customerVo) {


        if (customerVo != null) {
            // Disk caching is off, so each refresh asks the server for the photo again instead of
            // using a stored copy; the placeholder shows until then and on error.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_touxiang)
                    .error(R.mipmap.ic_touxiang)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // Photo URL is the server_url string resource, then "mmglpt/", then the customer's
            // photo path.
            Glide.with(this).load(getString(R.string.server_url) + "mmglpt/" + customerVo.getPhotourl()).apply(options).into(profile_image);
        }

        archivesNameTextView.setText(customerVo.getName());
        telTextView.setText(customerVo.getTelephone());
        contactsAddressTextView.setText(customerVo.getAddress());
        contactsTextView.setText(customerVo.getContactperson());
        contactsTelTextView.setText(customerVo.getCellNumber());
        companyNameTextView.setText(customerVo.getOwnername());
        addressTextView.setText(customerVo.getAddress());


        // Each staff label shows its prefix followed by the name, or by a dash when the name is
        // null.
        if(customerVo.getConserveEmpIdName()!=null){
            tvConserveMan.setText("养花师：" +  customerVo.getConserveEmpIdName());
        }else{
            tvConserveMan.setText("养花师：-");

        }

        if(customerVo.getSaleEmpIdName()!=null){
            tvSalesMan.setText("业务员：" +  customerVo.getSaleEmpIdName());
        }else{
            tvSalesMan.setText("业务员：-");

        }

        if(customerVo.getVisitEmpIdName()!=null){
            tvServiceMan.setText("客服经理：" + customerVo.getVisitEmpIdName());
        }else{
            tvServiceMan.setText("客服经理：-");

        }

        // With a loaded list and state 3, the entry whose configkey is 3 supplies the text; if
        // several match the last wins, and if none match the previous text stays. A state of zero
        // or below shows the first entry, and an empty list blanks the field.
        if(configInformationVos != null && configInformationVos.size() > 0) {
        if(customerVo.getState()>0){
            for (int i = 0; i < configInformationVos.size(); i++) {
                if(customerVo.getState() == configInformationVos.get(i).getConfigkey()){
                    companyType.setText(configInformationVos.get(i).getConfigValue());
                }
            }
        }else{
            companyType.setText(configInformationVos.get(0).getConfigValue());
        }
        }else {
            companyType.setText("");
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.infowindow_map, null);

        TextView addresssTextView = contentView.findViewById(R.id.addresssTextView);
        TextView nameTextView = contentView.findViewById(R.id.nameTextView);

        addresssTextView.setText(customerVo.getAddress());
        nameTextView.setText(customerVo.getName());

        // The marker is placed only when both coordinates are present; they are strings parsed
        // with Double.parseDouble, so a non-numeric value throws.
        if (customerVo.getLatitude() != null && customerVo.getLongitude() != null) {

            LatLng latLng = new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));
            MarkerOptions option1 = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_gcoding))
                    .position(latLng)
                    .draggable(true)
                    .title("")
                    .snippet("");

            //在地图上添加Marker，并显示
            mAMap.clear();
            // The map was cleared just above, so each refresh leaves only this marker. The
            // customer is attached to it so MyAddrInfoWindow can read it back.
            Marker marker = mAMap.addMarker(option1);
            marker.setObject(customerVo);

            // Centres on the marker at zoom 18, tilt 30 and bearing 0.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 000));
            mAMap.moveCamera(mCameraUpdate);
        }

    }

    /**
     * Loads the company-type list for the signed-in user's vendor, then triggers the customer
     * fetch from either result callback.
     */
    private void getCusTypes() {

        mNetService.getBusinessByType(this, Integer.parseInt(baserUserObj.getVendorId()), 4, Integer.parseInt(baserUserObj.getUserId()), 1, getUniqueId(), new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object obj, int todo) {
                // Clearing first keeps entries from an earlier resume from doubling up.
                configInformationVos.clear();
                configInformationVos.addAll((List) obj);
                findCustomerById(mCustomerVo.getTid());
            }

            @Override
            public void onFail(int todo, String errorStr) {
                showToast(errorStr);
                // The customer is still refetched on failure, so details reload even without fresh
                // types; companyType then uses whatever entries an earlier load left.
                findCustomerById(mCustomerVo.getTid());
            }

            @Override
            public void loginFail(int todo) {
                // After a login failure no customer fetch follows.
                showDialogForError(todo);
            }
        });


    }

    /**
     * Builds the whole info window for a marker from the customer object attached in
     * refreshCustomerVo.
     */
    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {
        TextView addresssTextView;
        TextView moneyTextView;
        TextView nameTextView;

        @Override
        public View getInfoWindow(Marker arg0) {
            // A fresh view is inflated per call, and the fields point at it before render fills
            // them.
            View contentView = LayoutInflater.from(ArchivesDetailsActivity.this).inflate(R.layout.infowindow_map, null);

            addresssTextView = contentView.findViewById(R.id.addresssTextView);
            nameTextView = contentView.findViewById(R.id.nameTextView);
            moneyTextView = contentView.findViewById(R.id.moneyTextView);
            render(arg0);
            return contentView;

        }

        @Override
        public View getInfoContents(Marker marker) {

            return null;
        }

        /**
         * 自定义infowinfow窗口
         */
        public void render(Marker marker) {
            // The cast relies on refreshCustomerVo attaching a CustomerVo to every marker it adds.
            CustomerVo customerVo = (CustomerVo) marker.getObject();
            addresssTextView.setText("地址：" + customerVo.getAddress());
            nameTextView.setText(customerVo.getName());

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which becomes false.
     */
    private boolean isInstallByread(String packageName) {
        // Only checks whether the package manager knows that package.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Handles the customer lookup, showing the loading dialog while it runs and dismissing it on
     * every outcome.
     */
    class FindDetailsRespone implements BaseTask.ResponseListener<CustomerVo> {
        @Override
        public void onStart(int todo) {
            // The dialog is made once and reused across lookups on later resumes.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(ArchivesDetailsActivity.this);
            }
            mCustomDialog.show();
        }

        @Override
        public void onSuccess(CustomerVo bean, int todo) {
            // The stored customer is replaced with the server copy before redrawing, so later
            // clicks use the fresh data. An empty reply keeps the customer already shown.
            mCustomDialog.dismiss();
            if (bean != null) {
                mCustomerVo = bean;
                refreshCustomerVo(bean);
            }

        }

        @Override
        public void onFail(int todo, String errorStr) {
            // The error text from the service is shown as a toast, and the customer already on
            // screen stays.
            mCustomDialog.dismiss();
            showToast(errorStr);

        }

        @Override
        public void loginFail(int todo) {
            // The login error dialog is shown before the loading dialog is closed.
            showDialogForError(todo);
            mCustomDialog.dismiss();
        }
    }
}
