/*
 * Lets a user create a new customer archive or edit an existing one, with a map that shows the
 * geocoded location of the typed address. initData reads the mode and, in edit mode, the customer
 * object. initView then wires the form, the map and both spinners and loads the customer
 * categories; in edit mode the form is filled through refreshCustomerVo only after that load
 * succeeds. Editing the address starts an asynchronous geocode whose newest result fills the
 * longitude and latitude fields and places a marker. Saving validates the form, uploads a newly
 * picked avatar first if there is one, then sends a create or update request whose success posts
 * refresh events and finishes the activity.
 */
package com.zenmelia.seedling.activity.archives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.GridImageRenZhengAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.ConfigInformationVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.AddressPickerView;
import com.zenmelia.seedling.view.EmojiExcludeFilter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the title bar, the avatar link and the area field; onClick
 * dispatches on the view id.
 */
public class EditArchivesActivity extends BaseActivity implements View.OnClickListener {
    private EditText archivesNameEditText, addressTextView, floorEditText, contactsEditText, contactsPhoneEditText;
    private TextView latitudeTextView, longitudeTextView, ownernamNameEditText;
    private ScrollView scrollView;
    /**
     * Mode values for the TYPE_KEY extra; initData falls back to ADD_ARCHIVES when the caller does
     * not pass one.
     */
    public static final int ADD_ARCHIVES = 13421499;
    public static final int EDIT_ARCHIVES = 13421500;
    /**
     * Intent extra keys. BEAN_VO holds a serializable CustomerVo and is read only in edit mode.
     */
    public static final String BEAN_VO = "customer_ben";
    public static final String TYPE_KEY = "edit_type";
    /**
     * Set once in initData. It decides which rows are visible, which request the save button
     * sends, and whether the form is filled after the categories load.
     */
    private int edit_type;
    private CircleImageView head_portrait;
    private TextView tv_edit_head_portrait;
    /**
     * Last result of the picture picker. It is handed back to the picker as its preselection and
     * replaced on each OK result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private NetSerivce mNetSerivce = null;
    /**
     * Avatar state. A picked image with a cut path means an upload must run before saving;
     * otherwise the stored server path is sent as is.
     */
    private MyPicture myPicture = new MyPicture();
    private CustomDialog mCustomDialog = null;
    /**
     * The customer being edited, or null in add mode. Its tid names the record in updateCustomer.
     */
    private CustomerVo mCustomerVo = null;
    private MapView mapview = null;
    private AMap mAMap = null;
    /**
     * One list object shared by the category spinner and its adapter. getCusTypes refills it in
     * place, so the adapter sees the new items after notifyDataSetChanged.
     */
    private List<ConfigInformationVo> configInformationVos = new ArrayList<>();
    private SpinnerAdapter mSpinnerAdapter;
    private MaterialSpinner mSpinner;
    /**
     * The chosen category, whose configkey is sent as the customer's state. In edit mode it stays
     * null until refreshCustomerVo finds a match or the user picks one, and checkItems refuses to
     * save while it is null.
     */
    private ConfigInformationVo configInformationVo;
    private TextView archivesTypeTv;

    private RelativeLayout ll_user_type, rl_isBonsai;
    private TextView tv_area;
    private LinearLayout ll_area;
    /**
     * Area text confirmed in the address picker. It is prefixed to the street address for
     * geocoding and for the add-mode saved address. While it is null, no geocode runs from typing
     * and add mode cannot save.
     */
    private String mArea;

    private MaterialSpinner spinnerIsBonsai;
    /**
     * Selected index of the yes/no spinner: 0 for the first item, 1 for the second. It is sent
     * unchanged in update requests.
     */
    private int isBonsai = 0;
    /**
     * Raised for each geocode request and again when the address is cleared. A callback whose
     * captured id no longer matches is ignored, so only the newest request can move the marker or
     * set coordinates.
     */
    private int mGeocodeRequestId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.act_archives_edit;
    }

    @Override
    public void initData() {
        // initView branches on edit_type and reads mCustomerVo, so both must be set before it
        // runs.
        edit_type = getIntent().getIntExtra(TYPE_KEY, ADD_ARCHIVES);
        if (edit_type == EDIT_ARCHIVES) {
            mCustomerVo = (CustomerVo) getIntent().getSerializableExtra(BEAN_VO);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView keeps its own state and needs the activity lifecycle forwarded to it; onResume,
        // onPause and onDestroy do the same.
        mapview.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // mapview must already be assigned by initView at this point, or this call throws.
        mapview.onCreate(bundle);
    }

    @Override
    public void initView() {
        mNetSerivce = new NetSerivce(this);

        ll_user_type = findViewById(R.id.ll_user_type);
        rl_isBonsai = findViewById(R.id.rl_isBonsai);

        tv_area = findViewById(R.id.tv_area);
        tv_area.setOnClickListener(this);
        ll_area = findViewById(R.id.ll_area);

        // Add mode shows the area picker and hides the yes/no row. Edit mode shows the user type
        // and yes/no rows but hides the area picker, so mArea stays null in edit mode.
        if (edit_type == ADD_ARCHIVES) {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_save, R.string.add_clientele, this);
            rl_isBonsai.setVisibility(View.GONE);
            configInformationVo = new ConfigInformationVo();
            // Add mode starts with a category whose configkey is 4, so the null check in checkItems
            // passes even if the user never touches the category spinner. A spinner selection
            // replaces it.
            configInformationVo.setConfigkey(4);

            ll_area.setVisibility(View.VISIBLE);

        } else if (edit_type == EDIT_ARCHIVES) {
            ll_user_type.setVisibility(View.VISIBLE);
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_save, R.string.client_details_edit, this);
            rl_isBonsai.setVisibility(View.VISIBLE);
            ll_area.setVisibility(View.GONE);
        }

        head_portrait = findViewById(R.id.head_portrait);
        tv_edit_head_portrait = findViewById(R.id.tv_edit_head_portrait);
        tv_edit_head_portrait.setOnClickListener(this);
        ownernamNameEditText = findViewFromId(R.id.ownernamNameEditText);
        // Each field gets a length cap plus an emoji filter. The caps are 50 for the customer
        // name, 100 for the address, 3 for the floor and 11 for the other three fields.
        ownernamNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), new EmojiExcludeFilter()});
        archivesNameEditText = findViewFromId(R.id.archivesNameEditText);
        archivesNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new EmojiExcludeFilter()});
        addressTextView = findViewFromId(R.id.addressTextView);
        addressTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), new EmojiExcludeFilter()});
        floorEditText = findViewFromId(R.id.floorEditText);
        floorEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3), new EmojiExcludeFilter()});
        contactsEditText = findViewFromId(R.id.contactsEditText);
        contactsEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new EmojiExcludeFilter()});
        contactsPhoneEditText = findViewFromId(R.id.contactsPhoneEditText);
        contactsPhoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new EmojiExcludeFilter()});
        longitudeTextView = findViewFromId(R.id.longitudeTextView);
        latitudeTextView = findViewFromId(R.id.latitudeTextView);
        archivesTypeTv = findViewById(R.id.archivesTypeTv);
        scrollView = findViewById(R.id.scrollView);
        mapview = findViewById(R.id.mapview);
        mAMap = null;
        if (mAMap == null) {
            // Every marker and camera change below goes through this map instance.
            mAMap = mapview.getMap();
        }
        // Keeps the coordinates in step with the address text: every edit either clears them or
        // starts a new geocode.
        addressTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the address bumps the request id so that a geocode still in flight
                // cannot refill the coordinates just emptied. It then removes all markers.
                if (TextUtils.isEmpty(addressTextView.getText().toString())) {
                    mGeocodeRequestId++;
                    longitudeTextView.setText("");
                    latitudeTextView.setText("");
                    mAMap.clear();
                } else {
                    // With no area chosen, nothing is sent and the coordinates keep their last
                    // values. Otherwise each keystroke starts a new request for mArea joined to
                    // the text; for example, area A and street B query AB.
                    if (mArea != null) {
                        getAddress(mArea + addressTextView.getText().toString(), "");
                    }
                }
            }
        });
        archivesNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both coordinates must be present because they are parsed as doubles below. A
                // name edit then redraws the single marker at the current coordinates and
                // recentres the camera.
                if (TextUtils.isEmpty(longitudeTextView.getText().toString()) || TextUtils.isEmpty(latitudeTextView.getText().toString())) {
                    return;
                }
                View infosViews = LayoutInflater.from(EditArchivesActivity.this).inflate(R.layout.infowindow_map, null);
                TextView addresssTextView = infosViews.findViewById(R.id.addresssTextView);
                addresssTextView.setText(addressTextView.getText().toString());
                TextView nameTextView = infosViews.findViewById(R.id.nameTextView);
                nameTextView.setText(archivesNameEditText.getText().toString());
                LatLng latLng = new LatLng(Double.parseDouble(latitudeTextView.getText().toString()), Double.parseDouble(longitudeTextView.getText().toString()));
                MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng).draggable(true).title("").snippet("");
                // Clears every overlay first, so only one marker remains.
                mAMap.clear();
                mAMap.addMarker(markerOptions);

                // The arguments are target, zoom 18, tilt 30 degrees and bearing 0. The other two
                // camera moves in this class use the same view.
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
                mAMap.moveCamera(mCameraUpdate);
            }
        });
        mCustomDialog = new CustomDialog(this);
        mSpinner = findViewById(R.id.spinner);
        // The spinner gets the shared list both as its items and through the adapter, which
        // renders each entry by its config value.
        mSpinner.setItems(configInformationVos);
        mSpinnerAdapter = new SpinnerAdapter(this, configInformationVos);
        mSpinner.setAdapter(mSpinnerAdapter);
        mSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Replaces the add-mode default or the category matched by refreshCustomerVo.
                configInformationVo = (ConfigInformationVo) item;
            }
        });


        // The position in this list is the stored value, so the spinner index and isBonsai are the
        // same number: 0 selects the first item and 1 the second.
        List<String> list = new ArrayList<>();
        list.add("否");
        list.add("是");
        spinnerIsBonsai = findViewById(R.id.spinnerIsBonsai);
        spinnerIsBonsai.setItems(list);
        spinnerIsBonsai.setSelectedIndex(isBonsai);
        SpinnerAdapter2 mSpinnerAdapter = new SpinnerAdapter2(this, list);

        spinnerIsBonsai.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                isBonsai = position;
            }
        });

        // The categories must load before edit mode can fill the form; see onSuccess in
        // getCusTypes.
        getCusTypes();
        if (edit_type == ADD_ARCHIVES) {
            tv_edit_head_portrait.setText("上传头像");
        } else {
            tv_edit_head_portrait.setText("修改头像");
            // Keeps the customer's existing photo path, so a save without a new picture resends
            // it.
            myPicture.setNetImageSrc(mCustomerVo.getPhotourl());
        }
    }

    private void getAddress(final String address, final String city) {
        // Pre-increment, so the first request gets id 1. Any later request, or a cleared address,
        // makes this request stale.
        final int requestId = ++mGeocodeRequestId;
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // 名称、城市
        GeocodeQuery query = new GeocodeQuery(address, city);
        geocodeSearch.getFromLocationNameAsyn(query);

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Drops results overtaken by a newer request or by clearing the address.
                if (requestId != mGeocodeRequestId) {
                    return;
                }
                // Non-success codes end here with no message. Only a successful search that finds
                // no address shows the failure toast.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null && !result.getGeocodeAddressList().isEmpty()) {
                        // Only the first match is used.
                        LatLonPoint p = result.getGeocodeAddressList().get(0).getLatLonPoint();
                        LatLng mGps = new LatLng(p.getLatitude(), p.getLongitude());
                        mAMap.clear();
                        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(mGps).draggable(true).title("").snippet("");
                        Marker marker = mAMap.addMarker(markerOptions);
                        // The marker carries the match's adcode as its attached object.
                        marker.setObject(result.getGeocodeAddressList().get(0).getAdcode());
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mGps, 18, 30, 0));
                        mAMap.moveCamera(mCameraUpdate);
                        // These text fields are what save and update send and what the name
                        // watcher parses, so they must hold plain numbers.
                        longitudeTextView.setText(p.getLongitude() + "");
                        latitudeTextView.setText(p.getLatitude() + "");
                    } else {
                        showToast("获取地址失败！");
                    }
                }
            }
        });
    }

    /**
     * Renders each category by its config value.
     */
    class SpinnerAdapter extends MaterialSpinnerAdapter<ConfigInformationVo> {

        public SpinnerAdapter(Context context, List<ConfigInformationVo> items) {
            super(context, items);
        }

        @Override
        public String getItemText(int position) {

            return getItem(position).getConfigValue();

        }

    }


    /**
     * Renders each string item as the item itself.
     */
    class SpinnerAdapter2 extends MaterialSpinnerAdapter<String> {

        public SpinnerAdapter2(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public String getItemText(int position) {

            return getItem(position);

        }

    }

    /**
     * Fills the form from a customer: avatar, text fields, category, yes/no choice and, when both
     * coordinates exist, a marker with the camera on it. It runs only after the categories load,
     * so the customer's state can be matched against them.
     */
    private void refreshCustomerVo(CustomerVo customerVo) {
        if (customerVo != null) {

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_touxiang)
                    .error(R.mipmap.ic_touxiang)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // The avatar URL is the server_url string plus mmglpt/ plus the photo path.
            // Placeholder and error both show the default avatar, and disk caching is off for this
            // load.
            Glide.with(EditArchivesActivity.this)
                    .load(getString(R.string.server_url) + "mmglpt/" + customerVo.getPhotourl())
                    .apply(options)
                    .into(head_portrait);
        }

        myPicture.setNetImageSrc(customerVo.getPhotourl());
        archivesNameEditText.setText(customerVo.getName());
        addressTextView.setText(customerVo.getAddress());
        floorEditText.setText(customerVo.getFloor() + "");
        contactsEditText.setText(customerVo.getContactperson());
        contactsPhoneEditText.setText(customerVo.getCellNumber());
        ownernamNameEditText.setText(customerVo.getOwnername());
        addressTextView.setText(customerVo.getAddress());
        // Coordinates are restored as text, so saving without touching the address resends them
        // unchanged.
        longitudeTextView.setText(customerVo.getLongitude());
        latitudeTextView.setText(customerVo.getLatitude());
        if (customerVo == null) {
            configInformationVo = new ConfigInformationVo();
            configInformationVo.setConfigkey(0);
        }
        // Matches the customer's state against each category configkey. There is no break, so the
        // last match wins; the category shown is the category chosen. With no match the spinner
        // keeps its current selection.
        for (int i = 0; i < configInformationVos.size(); i++) {
            if (customerVo.getState() == configInformationVos.get(i).getConfigkey()) {
                mSpinner.setSelectedIndex(i);
                configInformationVo = configInformationVos.get(i);
            }
        }

        // The stored value doubles as the spinner index, so it must be 0 or 1 to select one of the
        // two items.
        isBonsai = customerVo.getIsBonsai();
        spinnerIsBonsai.setSelectedIndex(isBonsai);

        // Without both coordinates no marker is drawn, since parseDouble below needs both.
        if (TextUtils.isEmpty(customerVo.getLatitude()) || TextUtils.isEmpty(customerVo.getLongitude())) {
            return;
        }
        LatLng latLng = new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));
        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(latLng).draggable(true).title("").snippet("");
        mAMap.addMarker(markerOptions);

        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
        mAMap.moveCamera(mCameraUpdate);
        View infosViews = LayoutInflater.from(this).inflate(R.layout.infowindow_map, null);
        TextView addresssTextView = infosViews.findViewById(R.id.addresssTextView);
        TextView nameTextView = infosViews.findViewById(R.id.nameTextView);
        addresssTextView.setText(customerVo.getAddress());
        nameTextView.setText(customerVo.getName());

    }

    private void upLoadImage(String imageSrc, int todo) {
        if (mNetSerivce == null) {
            mNetSerivce = new NetSerivce(this);
        }
        mNetSerivce.photoUpload(imageSrc, todo, new EditArchivesActivity.UpImageReponse());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onDestroy() {
        mapview.onDestroy();
        mapview = null;
        super.onDestroy();

    }


    @Override
    public void onClick(View view) {
        leftBack(view);
        switch (view.getId()) {
            // Save button of the title bar set up by initStandardTitle. checkItems stops here on
            // the first invalid field.
            case R.id.rightLayout:
                if (!checkItems()) {
                    return;
                }

                // a newly picked picture is uploaded first; saving continues in UpImageReponse
                if (ADD_ARCHIVES == edit_type) {
                    // A cut path exists only after an image is picked and cropped in
                    // onActivityResult.
                    if (myPicture != null && myPicture.getLocalMedia() != null && myPicture.getLocalMedia().getCutPath() != null) {
                        upLoadImage(myPicture.getLocalMedia().getCutPath(), 12233387);
                    } else {
                        // The logged-in user stored under the user preference key supplies the
                        // employee and vendor ids. Add mode saves mArea plus the street text as
                        // the address, and sends the customer name both as sellerName and as
                        // ownernam.
                        UserObj user = (UserObj) PreferencesUtil.getPreferences(this, "user");
                        saveCustomer(ownernamNameEditText.getText().toString(), contactsPhoneEditText.getText().toString(), mArea + addressTextView.getText().toString(), myPicture.getNetImageSrc(), contactsEditText.getText().toString(), contactsPhoneEditText.getText().toString(), floorEditText.getText().toString(), longitudeTextView.getText().toString(), latitudeTextView.getText().toString(), user.getEmployeeId(), user.getVendorId(), ownernamNameEditText.getText().toString(), configInformationVo.getConfigkey());
                    }
                } else {
                    if (myPicture != null && myPicture.getLocalMedia() != null && myPicture.getLocalMedia().getCutPath() != null) {
                        upLoadImage(myPicture.getLocalMedia().getCutPath(), 12233390);
                    } else {
                        UserObj user = (UserObj) PreferencesUtil.getPreferences(this, "user");
                        // Edit mode sends the street text without an area prefix, identifies the
                        // record by the edited customer's tid, and adds isBonsai.
                        updateCustomer(mCustomerVo.getTid(), archivesNameEditText.getText().toString(), contactsPhoneEditText.getText().toString(), addressTextView.getText().toString(), myPicture.getNetImageSrc(), contactsEditText.getText().toString(), contactsPhoneEditText.getText().toString(), floorEditText.getText().toString(), longitudeTextView.getText().toString(), latitudeTextView.getText().toString(), user.getEmployeeId(), user.getVendorId(), ownernamNameEditText.getText().toString(), configInformationVo.getConfigkey(), isBonsai);
                    }
                }
                break;
            case R.id.tv_edit_head_portrait:
                onAddPicClickListener.onAddPicClick();
                break;
            case R.id.tv_area:
                showAddressPickerPop();
                break;
        }
    }

    /**
     * Shows a full-screen popup anchored below the area field. Confirming stores and shows the
     * address and re-geocodes; tapping the show layout only dismisses it.
     */
    private void showAddressPickerPop() {
        final PopupWindow popupWindow = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_address_picker, null, false);
        AddressPickerView addressPickerView = contentView.findViewById(R.id.apvAddress);
        addressPickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                tv_area.setText(address);
                mArea = address;
                // Also runs when the street field is empty; the query is then the area alone. For
                // example, area A with no street queries A.
                if (addressTextView.getText().toString() != null) {
                    getAddress(mArea + addressTextView.getText().toString(), "");
                }
                popupWindow.dismiss();
            }
        });
        LinearLayout ll_show = contentView.findViewById(R.id.show);
        ll_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tv_area);
    }

    /**
     * Opens the gallery for exactly one image, with the camera allowed, a square 1:1 crop and no
     * compression. The result returns to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageRenZhengAdapter.onAddPicClickListener onAddPicClickListener = new GridImageRenZhengAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(EditArchivesActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .compressGrade(3)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(true)
                    .showCropGrid(true)
                    .compress(false)
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (resultCode == RESULT_OK) {
                    // The picker result becomes the new preselection list.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Picking the same cropped file again changes nothing.
                    if (myPicture.getLocalMedia() != null) {
                        if (selectList.get(0).getCutPath().equals(myPicture.getLocalMedia().getCutPath())) {
                            return;
                        }
                    }
                    myPicture.setLocalMedia(selectList.get(0));
                    // Drops the old server path. From now on onClick takes the upload branch,
                    // because the cut path is set.
                    myPicture.setNetImageSrc("");
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Log.i("图片为", selectList.get(0).getCutPath() + "");
                    Glide.with(EditArchivesActivity.this)
                            .load(selectList.get(0).getCutPath())
                            .apply(options)
                            .into(head_portrait);
                }
                break;
        }
    }

    /**
     * Checks fields in order and stops at the first problem with a toast: customer name not blank,
     * category chosen, area chosen (add mode only), contact not blank, address not empty. The
     * address only needs to be non-empty, so whitespace passes. Phone, floor and coordinates are
     * not checked.
     */
    private boolean checkItems() {
        if (TextUtils.isEmpty(ownernamNameEditText.getText().toString()) || ownernamNameEditText.getText().toString().trim().length() == 0) {
            showToast("请输入客户名称！");
            return false;
        }
        if (configInformationVo == null) {
            showToast("请选择客户类别");
            return false;
        }
        if (edit_type == ADD_ARCHIVES) {
            if (mArea == null) {
                showToast("请选择客户所在区域！");
                return false;
            }
        }



        if (TextUtils.isEmpty(contactsEditText.getText().toString()) || contactsEditText.getText().toString().trim().length() == 0) {
            showToast("请输入联系人！");
            return false;
        }
        if (TextUtils.isEmpty(addressTextView.getText().toString())) {
            showToast("请输入联系地址！");
            return false;
        }
        return true;
    }

    //保存客户档案
    private void saveCustomer(String sellerName, String sellerPhone, String address, String headImg,
                              String consigneeName, String consigneePhone, String floor, String longitude,
                              String lattitude, String employeeId, String vendorId, String ownernam, int state) {
        // Sends the create request tagged 12233389. SaveResponeListener shows the progress dialog
        // on start and, on success, posts only the list refresh event.
        if (mNetSerivce == null) {
            mNetSerivce = new NetSerivce(this);
        }
        mNetSerivce.saveCustomer(sellerName, sellerPhone, address, headImg, consigneeName, consigneePhone,
                floor, longitude, lattitude, employeeId, vendorId, ownernam, state,
                12233389, new SaveResponeListener());
    }

    //修改客箱档案
    private void updateCustomer(long tid, String sellerName, String sellerPhone, String address, String headImg,
                                String consigneeName, String consigneePhone, String floor, String longitude,
                                String lattitude, String employeeId, String vendorId, String ownernam, int state, int isBonsai) {
        // Tagged 12233402, so on success SaveResponeListener posts the list refresh plus an
        // EventObj carrying the updated customer.
        if (mNetSerivce == null) {
            mNetSerivce = new NetSerivce(this);
        }
        mNetSerivce.updateCustomer(tid, sellerName, sellerPhone, address, headImg, consigneeName, consigneePhone,
                floor, longitude, lattitude, employeeId, vendorId, ownernam, state, isBonsai,
                12233402, new SaveResponeListener());
    }

    //保存回调
    public class SaveResponeListener implements BaseTask.ResponseListener<CustomerVo> {
        @Override
        public void onSuccess(CustomerVo result, int todo) {
            // Any tag other than the create tag is handled as an update.
            if (todo == 12233389) {
                EventBus.getDefault().post("custonmer_list_refresh");
            } else {
                EventBus.getDefault().post("custonmer_list_refresh");
                EventBus.getDefault().post(new EventObj<CustomerVo>(result, "refresh_custonmer_bean_action_for_edit"));
            }
            // Every outcome dismisses the progress dialog. On success the activity also finishes.
            EditArchivesActivity.this.finish();
            mCustomDialog.dismiss();
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
            mCustomDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String message) {
            mCustomDialog.dismiss();
            EditArchivesActivity.this.showToast(message);
        }

        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(EditArchivesActivity.this);
            }
            mCustomDialog.show();
        }
    }

    /**
     * Holds a picked LocalMedia and the avatar's server path. onActivityResult replaces both
     * together, and the path is replaced again after an upload.
     */
    public class MyPicture {
        private LocalMedia localMedia;
        private String netImageSrc;

        public LocalMedia getLocalMedia() {
            return localMedia;
        }

        public void setLocalMedia(LocalMedia localMedia) {
            this.localMedia = localMedia;
        }

        public String getNetImageSrc() {
            return netImageSrc;
        }

        public void setNetImageSrc(String netImageSrc) {
            this.netImageSrc = netImageSrc;
        }
    }

    //获取客户分类
    private void getCusTypes() {
        // The vendor and user ids must be numeric strings, or parseInt throws here. A failure shows
        // its message and leaves the category spinner empty and, in edit mode, the form unfilled.
        mNetSerivce.getBusinessByType(this, Integer.parseInt(baserUserObj.getVendorId()), 4, Integer.parseInt(baserUserObj.getUserId()), 1, getUniqueId(), new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                // Refilled in place because the spinner and adapter hold this same list object.
                configInformationVos.clear();
                configInformationVos.addAll((List<ConfigInformationVo>) result);
                mSpinnerAdapter.notifyDataSetChanged();
                // Edit mode fills the form only here, once the categories exist to match the
                // customer's state against.
                if (edit_type != ADD_ARCHIVES) {
                    refreshCustomerVo(mCustomerVo);
                }
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    class UpImageReponse implements BaseTask.ResponseListener<UpImageResult> {
        @Override
        public void onSuccess(UpImageResult result, int todo) {
            // Dismisses the upload dialog before the follow-up request shows it again through
            // SaveResponeListener.
            mCustomDialog.dismiss();
            myPicture.setNetImageSrc(result.getPicturePath());
            UserObj user = (UserObj) PreferencesUtil.getPreferences(EditArchivesActivity.this, "user");
            if (todo == 12233387) {
                saveCustomer(ownernamNameEditText.getText().toString(), contactsPhoneEditText.getText().toString(), mArea + addressTextView.getText().toString(), result.getPicturePath(), contactsEditText.getText().toString(), contactsPhoneEditText.getText().toString(), floorEditText.getText().toString(), longitudeTextView.getText().toString(), latitudeTextView.getText().toString(), user.getEmployeeId(), user.getVendorId(), ownernamNameEditText.getText().toString(), configInformationVo.getConfigkey());
            } else if (todo == 12233390) {
                updateCustomer(mCustomerVo.getTid(), archivesNameEditText.getText().toString(), contactsPhoneEditText.getText().toString(), addressTextView.getText().toString(), result.getPicturePath(), contactsEditText.getText().toString(), contactsPhoneEditText.getText().toString(), floorEditText.getText().toString(), longitudeTextView.getText().toString(), latitudeTextView.getText().toString(), user.getEmployeeId(), user.getVendorId(), ownernamNameEditText.getText().toString(), configInformationVo.getConfigkey(), isBonsai);
            }
        }

        @Override
        public void onFail(int todo, String message) {
            mCustomDialog.dismiss();
            showToast(message);
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            // mCustomDialog is created in initView, before any upload can start.
            mCustomDialog.show();
        }
    }
}
