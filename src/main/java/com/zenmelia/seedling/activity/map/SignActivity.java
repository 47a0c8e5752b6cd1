/*
 * Runs the field sign-in screen for one curing task: the map shows the user's live position and
 * the customer's marker, with a circle of the customer's allowed radius around the marker. The
 * user can take photos, pick a curing type from CuringTypesActivity and sign in. Pressing sign
 * checks that a position fix exists, that a type has been chosen, and that the user is inside the
 * radius. CompressAndUpImageTask then shrinks and uploads each photo off the main thread, joins
 * the returned paths and calls sign, and SignResponeListener handles the reply. Users with more
 * than one login identity also get a button that ends the task. mLatLng is shared by two location
 * sources, and curingBean stays null until an EventBus message sets it.
 */
package com.zenmelia.seedling.activity.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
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
import com.bigkoo.pickerview.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.management.CuringTypesActivity;
import com.zenmelia.seedling.adpter.GridImageSignAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.ConserveDto;
import com.zenmelia.seedling.modle.CuringBean;
import com.zenmelia.seedling.modle.CuringVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.GooleMapUtils;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.EmojiExcludeFilter;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class SignActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result codes that doInBackground returns to onPostExecute.
     */
    public static final int UP_IMAGE_FIAL = 16776123; // 上传失败
    public static final int LOGIN_ERROR = 16776124;  // 登录失败
    public static final int UP_IMAGE_SUCESS = 16775850; // 图片上传成功
    public static final String VO_KEY = "curingvo";

    RecyclerView mrecyclerview;
    private GridImageSignAdapter adapter;
    private ScrollView scrollView;
    private TextView timeTextView;
    private TextView selectTextView;
    private boolean isSucessLocation = false;
    private CuringVo mCuringVo = null;
    /**
     * Shared with the adapter as its backing list. It is replaced by the camera result in
     * onActivityResult, so the adapter must then be handed the new reference.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    private OptionsPickerView mOptionsPickerView;
    private List<ConserveDto> dtos = new ArrayList<>();
    private CustomDialog mProgressDialog, customDialog;
    private int selectType = 0;
    private int distance;
    private CuringBean curingBean = null;
    private NetSerivce mNetService;
    private EditText et_remark;
    private MapView mMapView = null;
    private AMap mAMap = null;
    /**
     * Last known user position, written by both the map's location listener and GooleMapUtils. It
     * stays null until the first fix, and the sign button relies on that to refuse signing.
     */
    private LatLng mLatLng;
    private CustomerVo customerVo;
    private TextView customerName, rightTextView;
    /**
     * Parsed once from the customer's string coordinates. It is used as the circle centre and as
     * the end point of the distance check.
     */
    private LatLng mCustomerLatLng;

    // 拍照添加图片
    private GridImageSignAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSignAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the camera for images only and passes the current selection along. The result
            // comes back to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(SignActivity.this).openCamera(PictureMimeType.ofImage())
                    .selectionMedia(selectList).forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.sign_for_sale_layout;
    }

    @Override
    public void initData() {
        // initView reads mCuringVo, mNetService and mProgressDialog, so this method must have run
        // before it.
        mCuringVo = (CuringVo) getIntent().getSerializableExtra(VO_KEY);
        mProgressDialog = new CustomDialog(this);
        mNetService = new NetSerivce(this);
    }

    @Override
    public void initView() {
        customDialog = new CustomDialog(this);
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.field_sign_title, this);
        mMapView = findViewById(R.id.bmapView);
        customerName = findViewById(R.id.customerName);
        rightTextView = findViewById(R.id.rightTextView);
        // Shows the end-task button only when the user has more than one login identity.
        if (IdentityUtil.getLoginIdentitys(baserUserObj.getXaCmsAPPResourceList()).size() > 1) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setOnClickListener(this);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
        mAMap = null;
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));
        mAMap.setMyLocationStyle(myLocationStyle);
        // With myLocationStyle.interval(2000), the listener below fires about every two seconds.
        // Each fix overwrites mLatLng and re-centres the camera at zoom 18 with 30° tilt, which
        // replaces the zoom-19 customer view set further down.
        mAMap.setMyLocationEnabled(true);
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {

            @Override
            public void onMyLocationChange(Location location) {
                mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mLatLng, 18, 30, 0));
                mAMap.moveCamera(mCameraUpdate);
            }
        });
        // 开始定位
        location();
        initImage();
        mAMap.setInfoWindowAdapter(new MyAddrInfoWindow());
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Toggles the info window by hand. Returning true consumes the click, so the map's
                // default marker handling does not also run.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });
        scrollView = findViewById(R.id.scrollView);
        customerVo = mCuringVo.getCustomer();
        customerName.setText(customerVo.getName());
        // Double.parseDouble throws if either coordinate is null or not numeric, which would end
        // initView here.
        mCustomerLatLng = new LatLng(Double.parseDouble(customerVo.getLatitude()),
                Double.parseDouble(customerVo.getLongitude()));
        MarkerOptions overlayOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding))
                .position(mCustomerLatLng)
                .draggable(true)
                .title("")
                .snippet("");
        Marker marker = mAMap.addMarker(overlayOptions);
        // The customer is attached to the marker so that MyAddrInfoWindow.render can read it back.
        marker.setObject(customerVo);
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mCustomerLatLng, 19, 30, 0));
        mAMap.moveCamera(mCameraUpdate);
        // 地图圆选框
        mAMap.addCircle(new CircleOptions().center(mCustomerLatLng)
                .radius(customerVo.getDistance())
                .fillColor(Color.parseColor("#a07971C1"))
                .strokeColor(Color.parseColor("#a0000000"))
                .strokeWidth(0f));
        findViewById(R.id.signTextView).setOnClickListener(this);
        et_remark = findViewFromId(R.id.et_remark);
        // Caps the remark at 200 characters and passes input through EmojiExcludeFilter.
        et_remark.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200),
                new EmojiExcludeFilter()});
        timeTextView = findViewFromId(R.id.timeTextView);
        timeTextView.setText(mCuringVo.getTime());
        selectTextView = findViewById(R.id.selectTextView);
        selectTextView.setOnClickListener(this);
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // Loads the curing types that selectTextView will later hand to CuringTypesActivity.
        // customDialog is shown in onStart and dismissed in each of the three result callbacks.
        mNetService.findConserveTypeList(this, Integer.parseInt(userObj.getVendorId()),
                Integer.parseInt(userObj.getUserId()), getUniqueId(), 11184845, new BaseTask.ResponseListener<List<ConserveDto>>() {
                    @Override
                    public void onSuccess(List<ConserveDto> conserveDtos, int todo) {
                        // Clearing first means a repeated load replaces the list instead of adding
                        // to it. An empty reply leaves dtos empty.
                        dtos.clear();
                        if (conserveDtos.size() > 0)
                            dtos.addAll(conserveDtos);
                        customDialog.dismiss();
                    }

                    @Override
                    public void loginFail(int code) {
                        customDialog.dismiss();
                        showDialogForError(code);
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        customDialog.dismiss();
                        Toast.makeText(SignActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart(int todo) {
                        customDialog.show();
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // mMapView is assigned in initView, so this must be called after initView. The map view
        // needs its own onCreate before it can draw.
        mMapView.onCreate(savedInstanceState);
    }

    //开始异步定位：
    private void location() {
        GooleMapUtils.getInstence().
                init(SignActivity.this, new GooleMapUtils.GetGooleMapListener() {
                    @Override
                    public void onMapListener(String cityName, AMapLocation aMapLocation, boolean isLocated) {
                        // This second, separate location source also writes mLatLng. Whichever fix
                        // arrives last is the one used when signing.
                        mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                });
    }

    private void initImage() {
        mrecyclerview = findViewById(R.id.mrecyclerview);
        // Four-column grid of photo thumbnails plus the add button.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        mrecyclerview.setLayoutManager(manager);
        adapter = new GridImageSignAdapter(SignActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        // Passes 5 as the adapter's selection maximum.
        adapter.setSelectMax(5);
        mrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSignAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // Maps the stored picture type onto the image, video or audio constant, and
                // previews with the matching viewer.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(SignActivity.this).externalPicturePreview(position, selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(SignActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(SignActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must follow the activity's resume, pause, save and destroy calls, or it
        // stops rendering or leaks resources.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the GooleMapUtils location updates before the map view is torn down.
        GooleMapUtils.getInstence().stop(this);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every click goes through leftBack first, then the switch handles the buttons of this
        // screen.
        leftBack(v);
        switch (v.getId()) {
            case R.id.signTextView:
                // The checks run in a fixed order: missing fix, then missing curing type, then
                // distance. A user with no type selected sees the type message even when out of
                // range.
                if (mLatLng == null) {
                    showToast("定位失败，请稍候重试！");
                    return;
                }
                distance = customerVo.getDistance();
                // Straight-line distance in metres. For example, with a radius of 200, a user 150
                // m away proceeds to upload, while one 250 m away gets the out-of-range toast.
                double distances = AMapUtils.calculateLineDistance(mLatLng, mCustomerLatLng);
                if (curingBean == null) {
                    showToast("请选择养护类型");
                    return;
                }
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
                List<File> files = new ArrayList<>();
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia tempMedia : selectList) {
                        files.add(new File(tempMedia.getPath()));
                    }
                }
                // With no photos the array is empty, and the task still runs and signs with no
                // picture paths.
                File[] fileArray = new File[files.size()];
                files.toArray(fileArray);
                if (distances > distance) {
                    showToast("您已超过客户可签到范围");
                } else {
                    new CompressAndUpImageTask(mCuringVo.getTid(), userObj.getEmployeeId(), et_remark.getText().toString(), mLatLng, "0").execute(fileArray);
                }
                break;
            case R.id.selectTextView:
                Intent intent = new Intent(this, CuringTypesActivity.class);
                // dtos is an ArrayList, so the cast to Serializable succeeds and the list travels
                // in the intent.
                intent.putExtra("ConserveDtos", (Serializable) dtos);
                startActivity(intent);
                break;
            case R.id.rightTextView:
                // Ends the curing task instead of signing in. Success, failure and login errors
                // are all reported to the user.
                mNetService.updateConserve(this, mCuringVo.getName(), mCuringVo.getTime(), mCuringVo.getRemark(),
                        Integer.parseInt("" + mCuringVo.getCustomerId()), Integer.parseInt("" + mCuringVo.getEmployeeId()),
                        1, (int) mCuringVo.getTid(), Integer.parseInt(baserUserObj.getUserId()),
                        Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 0, new BaseTask.ResponseListener() {
                            @Override
                            public void onSuccess(Object o, int todo) {
                                showToast("养护任务终止成功");
                                finish();
                            }

                            @Override
                            public void loginFail(int code) {
                                showDialogForError(code);
                            }

                            @Override
                            public void onFail(int todo, String message) {
                                showToast(message);
                            }

                            @Override
                            public void onStart(int todo) {

                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The old list reference held by the adapter is now stale, so the new one must be
            // passed in before notifying.
            selectList = PictureSelector.obtainMultipleResult(data);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shrinks the photo in two stages. First it lowers the decode resolution, then it lowers the
     * JPEG quality until the bytes fit in 512 KiB. It runs on the upload task's background thread.
     */
    private byte[] compressImage(File image) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This first decode only fills in outWidth and outHeight and returns no pixels.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 按像素数估算采样率
        newOpts.inSampleSize = (int) Math.sqrt((double) (w * h) / (1024 * 512));
        bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // The first pass inside the loop re-encodes at quality 100 before the first decrement. The
        // quality sequence is therefore 100, 100, 95, 90 and so on until the output is 524,288
        // bytes or less.
        while (baos.toByteArray().length > (1024 * 512)) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 5;// 每次都减少5
        }
        // The compressed bytes already sit in baos, so the bitmap's pixel memory can be freed
        // before returning.
        bitmap.recycle();
        return baos.toByteArray();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Receives the curing type chosen in CuringTypesActivity. Until this message arrives,
        // curingBean stays null and the sign button refuses to proceed.
        if (message.getAction().equals("养护类型")) {
            curingBean = (CuringBean) message.getObj();
            selectTextView.setText(curingBean.getNames());
        }
    }

    /**
     * Handles the reply to sign. Both the success path and the failure paths dismiss the progress
     * dialog that the upload task opened.
     */
    class SignResponeListener implements BaseTask.ResponseListener<CuringVo> {

        @Override
        public void onSuccess(CuringVo curingVo, int todo) {
            mProgressDialog.dismiss();
            showToast("于" + DateUtil.getMillon(System.currentTimeMillis()) + "签到成功!");
            // The two string events tell other screens to reload, and the signed customer is
            // stored under "vendordata" before the screen closes.
            EventBus.getDefault().post("data_change_action_for_task");
            EventBus.getDefault().post("action_refresh_curing");
            PreferencesUtil.setPreferences(SignActivity.this, "vendordata", customerVo);
            finish();
        }

        @Override
        public void onFail(int todo, String message) {
            mProgressDialog.dismiss();
            showToast(message);
        }

        @Override
        public void loginFail(int code) {
            mProgressDialog.dismiss();
            showDialogForError(code);
        }

        @Override
        public void onStart(int todo) {

        }
    }

    /**
     * Takes the photo files as parameters and keeps the sign-in values captured when the button
     * was pressed.
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {
        private long tid;
        private String employeeId;
        private String signRemark;
        private LatLng latLng;
        private String signType;
        private List<UpImageResult> mUpImages = new ArrayList<>();

        public CompressAndUpImageTask(long tid, String employeeId, String signRemark, LatLng latLng, String signType) {
            this.tid = tid;
            this.employeeId = employeeId;
            this.signRemark = signRemark;
            this.latLng = latLng;
            this.signType = signType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(File... params) {
            Response<BaseEntity<UpImageResult>> responseImage;
            // Uploads run one after another. The first upload that fails, whether from an HTTP
            // error, a body code other than 1 or an IOException, returns immediately, so later
            // files are not sent and sign is never called.
            for (File file : params) {
                byte[] fileByte = compressImage(file);
                try {
                    responseImage = mNetService.photoSignUpload(fileByte, file.getName());
                    if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                        BaseEntity<UpImageResult> model = responseImage.body();
                        if (model.getCode() == 1) {
                            mUpImages.add(model.getObject());
                        } else {
                            return UP_IMAGE_FIAL;
                        }
                    } else {
                        return UP_IMAGE_FIAL;
                    }
                } catch (IOException e) {
                    return UP_IMAGE_FIAL;
                }
            }

            String picturePaths = "";
            // The counts match only when every upload succeeded. Zero photos also match, which
            // gives an empty path string.
            if (mUpImages.size() == params.length) {
                for (int m = 0; m < mUpImages.size(); m++) {
                    // Paths are comma-joined with no leading comma. Uploads returning a, b and c
                    // give "a,b,c".
                    picturePaths = TextUtils.isEmpty(picturePaths) ?
                            (picturePaths + mUpImages.get(m).getPicturePath()) :
                            (picturePaths + "," + mUpImages.get(m).getPicturePath());
                }
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(SignActivity.this, "user");
                // Longitude is passed before latitude, both as strings. The curing type ids come
                // from the curingBean chosen earlier.
                mNetService.sign(tid, employeeId, picturePaths, signRemark,
                        "" + latLng.longitude, "" + latLng.latitude,
                        12233405, new SignResponeListener(),
                        curingBean.getIds(), Integer.parseInt(userObj.getUserId()), getUniqueId(),
                        signType);
            } else {
                return UP_IMAGE_FIAL;
            }

            return UP_IMAGE_SUCESS;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Only the failure code is handled here. On success the dialog stays up until
            // SignResponeListener closes it.
            switch (result) {
                case UP_IMAGE_FIAL:
                    mProgressDialog.dismiss();
                    showToast(getResources().getString(R.string.fail_to_up_image));
                    break;
            }
        }
    }

    /**
     * Builds the whole info window for the customer marker, the only marker this screen adds, from
     * infowindow_map.
     */
    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {
        TextView addresssTextView, nameTextView, moneyTextView;

        @Override
        public View getInfoWindow(Marker marker) {
            View view = LayoutInflater.from(SignActivity.this).inflate(R.layout.infowindow_map, null);
            addresssTextView = view.findViewById(R.id.addresssTextView);
            nameTextView = view.findViewById(R.id.nameTextView);
            moneyTextView = view.findViewById(R.id.moneyTextView);
            render(marker);
            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // getInfoWindow always returns a complete view, so no content-only view is supplied.
            return null;
        }

        public void render(Marker marker) {
            // The object was attached to the marker in initView, so this cast reads back that same
            // customer.
            CustomerVo customer = (CustomerVo) marker.getObject();
            addresssTextView.setText("地址：" + customer.getAddress());
            nameTextView.setText(customer.getName());
        }

    }
}
