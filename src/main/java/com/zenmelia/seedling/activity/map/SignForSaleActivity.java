/*
 * Runs a check-in screen for a sale visit. It reads a SaleVo from the intent and draws the
 * customer's position on an AMap map as a marker, plus a circle whose radius is the customer's
 * allowed check-in distance. GooleMapUtils keeps the device position in mLatLng. The user may add
 * up to five camera photos and a remark. Tapping sign compares the straight-line distance between
 * device and customer with that radius. If it is within range, CompressAndUpImageTask compresses
 * and uploads each photo off the UI thread, then submits the check-in, whose answer reaches
 * SignResponeListener. The title's right button instead resends the sale through updataSale.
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
import com.zenmelia.seedling.adpter.GridImageSignAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.ConserveDto;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.GooleMapUtils;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.EmojiExcludeFilter;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * The fields below are shared by the map callbacks, the picture grid, the upload task and the
 * response listener.
 */
public class SignForSaleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to null in onDestroy after the map is destroyed; every lifecycle forward below
     * dereferences it.
     */
    private MapView mMapView = null;

    private NetSerivce mNetService;

    /**
     * Intent extra key under which callers must put the SaleVo; initView reads mSaleVo without a
     * null check.
     */
    public static final String VO_KEY = "salevo";

    /**
     * Null when the sale has no customer; the allowed distance is then 0 and no range circle is
     * drawn.
     */
    private CustomerVo customerVo;

    /**
     * Results returned by CompressAndUpImageTask.doInBackground; onPostExecute acts only on
     * UP_IMAGE_FIAL.
     */
    public static final int UP_IMAGE_SUCESS = 16775850;
    public static final int UP_IMAGE_FIAL = 16776123;
    public static final int LOGIN_ERROR = 16776124;

    /**
     * Allowed radius, compared in onClick against AMapUtils.calculateLineDistance, which is in
     * metres.
     */
    private int distance;

    /**
     * Shown while the conserve type list is being requested.
     */
    private CustomDialog customDialog;

    private GridImageSignAdapter adapter;
    private RecyclerView mrecyclerview;
    private boolean isSucessLocation = false;
    private SaleVo mSaleVo = null;
    /**
     * Shown from the start of a photo upload until an upload fails or SignResponeListener gets an
     * answer.
     */
    private CustomDialog mProgressDialog;
    private AMap mAMap = null;

    private EditText et_remark;

    /**
     * Photos chosen so far. onActivityResult replaces this object, so it must be handed to the
     * adapter again there.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    private TextView customerName;
    private TextView timeTextView;

    private TextView rightTextView;
    private TextView selectTextView;
    private ScrollView scrollView;

    /**
     * Device position; it stays null until a fix with a city code and a road arrives, and signing
     * is refused while it is null.
     */
    private LatLng mLatLng;
    /**
     * Customer position used for the marker, the circle and the distance check; it is (0,0) when
     * the coordinates cannot be parsed.
     */
    private LatLng mCustomerLatLng;


    /**
     * Replaced, not appended to, on each successful conserve type response.
     */
    private List<ConserveDto> dtos = new ArrayList<>();
    /**
     * 选择照片的
     */
    private GridImageSignAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSignAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the camera rather than a gallery and passes the current selection. The result
            // returns in onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(SignForSaleActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
    private OptionsPickerView mOptionsPickerView;

    @Override
    public int getLayoutId() {
        return R.layout.act_sign;
    }

    @Override
    public void initData() {
        // initView reads this object at once, so the extra must be present.
        mSaleVo = (SaleVo) getIntent().getSerializableExtra(VO_KEY);
        mProgressDialog = new CustomDialog(SignForSaleActivity.this);
        mNetService = new NetSerivce(this);
    }

    @Override
    public void initView() {
        customDialog = new CustomDialog(SignForSaleActivity.this);
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.field_sign_title, SignForSaleActivity.this);
        mMapView = findViewById(R.id.bmapView);

        timeTextView = findViewFromId(R.id.timeTextView);
        timeTextView.setText(mSaleVo.getTime());
        customerName = findViewById(R.id.customerName);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);

        mAMap = null;
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));// 设置小蓝点的图标
        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Each blue-dot update moves the camera, so after the first jump to the customer the view
        // keeps following the device.
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Recenters on the location passed in, at zoom 18 and tilt 30.
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(location.getLatitude(), location.getLongitude()), 18, 30, 0));
                mAMap.moveCamera(mCameraUpdate);
            }
        });



        // Location updates from this helper feed mLatLng; onDestroy stops them.
        GooleMapUtils.getInstence().init(SignForSaleActivity.this, new GooleMapUtils.GetGooleMapListener() {
            @Override
            public void onMapListener(String cityName, AMapLocation location, boolean isLocated) {
                // Fixes lacking a city code or road are ignored, so mLatLng keeps its previous
                // value, possibly null.
                if (!TextUtils.isEmpty(location.getCityCode()) && !TextUtils.isEmpty(location.getRoad())) {
                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        });

        initImage();


        // Info windows are built by MyAddrInfoWindow from the object stored on the marker.
        mAMap.setInfoWindowAdapter(new MyAddrInfoWindow());
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true marks the click as handled, so this toggle alone decides whether
                // the window shows.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });


        scrollView = findViewById(R.id.scrollView);

        // Customer coordinates come first, then the sale's own. Any exception, such as a null or
        // non-numeric string, falls back to (0,0) with a toast.
        try {
            customerVo = mSaleVo.getCustomer();
            if (customerVo != null) {
                customerName.setText(customerVo.getName());
                mCustomerLatLng = new LatLng(Double.parseDouble(customerVo.getLatitude()),
                        Double.parseDouble(customerVo.getLongitude()));
            } else {
                mCustomerLatLng = new LatLng(Double.parseDouble(mSaleVo.getLatitude()),
                        Double.parseDouble(mSaleVo.getLongitude()));
            }

        } catch (Exception e) {
            mCustomerLatLng = new LatLng(0, 0);
            showToast("无法从服务器获取经纬度信息");
        }

        MarkerOptions overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding)).position(mCustomerLatLng).draggable(true).title("").snippet("");
        //添加Marker overlay
        Marker marker = mAMap.addMarker(overlayOptions);
        // render in MyAddrInfoWindow casts this object back to CustomerVo.
        marker.setObject(customerVo);
        /**
         * 移动到指定位置
         */
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mCustomerLatLng, 19, 30, 0));
        mAMap.moveCamera(mCameraUpdate);
        if (customerVo != null) {
            // The radius is the same getDistance value that onClick checks, so the shaded area is
            // where signing is accepted.
            CircleOptions circleOptions = new CircleOptions().center(mCustomerLatLng).radius(customerVo.getDistance())
                    .fillColor(Color.parseColor("#a07971C1"))
                    .strokeColor(Color.parseColor("#a0000000"))
                    .strokeWidth(0);
            mAMap.addCircle(circleOptions);
        }

        findViewById(R.id.signTextView).setOnClickListener(this);
        et_remark = findViewFromId(R.id.et_remark);
        // Caps the remark at 200 characters and applies the emoji filter.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter()});
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(SignForSaleActivity.this, "user");

        // Vendor and user ids are parsed as ints, so a non-numeric stored value throws
        // NumberFormatException. onStart shows customDialog and each outcome dismisses it.
        mNetService.findConserveTypeList(SignForSaleActivity.this, Integer.parseInt(userObj.getVendorId()),
                Integer.parseInt(userObj.getUserId()), getUniqueId(), 11184845, new BaseTask.ResponseListener<List<ConserveDto>>() {
                    @Override
                    public void onSuccess(List<ConserveDto> t, int todo) {
                        // An empty list leaves dtos empty rather than keeping older entries.
                        dtos.clear();
                        if (t.size() > 0) {
                            dtos.addAll(t);
                        }
                        customDialog.dismiss();
                    }

                    @Override
                    public void onFail(int fail, String msg) {
                        customDialog.dismiss();
                        Toast.makeText(SignForSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart(int start) {
                        customDialog.show();
                    }

                    @Override
                    public void loginFail(int loginFail) {
                        customDialog.dismiss();
                        showDialogForError(loginFail);
                    }
                });
    }

    private void initImage() {
        mrecyclerview = findViewById(R.id.mrecyclerview);
        // Four columns; setSelectMax limits the grid to five photos.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mrecyclerview.setLayoutManager(manager);
        adapter = new GridImageSignAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(5);
        mrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSignAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes selectList. Images are previewed over the whole list from
                // that position, while videos and audio open by path.
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(SignForSaleActivity.this).externalPicturePreview(position, selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(SignForSaleActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(SignForSaleActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards saved state so the map can restore itself.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // The map SDK needs MapView.onCreate with the saved state before the map is used.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the map view is torn down.
        GooleMapUtils.getInstence().stop(this);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every click goes to leftBack first and is then dispatched by view id below.
        leftBack(v);
        if (v.getId() == R.id.signTextView) {

            if (mLatLng == null) {
                showToast("定位失败，请稍候重试！");
                return;
            }
            final UserObj userObj = (UserObj) PreferencesUtil.getPreferences(SignForSaleActivity.this, "user");
            final List<File> files = new ArrayList<>();
            // With no photos the array is empty and the upload task sends the check-in with no
            // pictures.
            if (selectList != null && selectList.size() > 0) {
                for (LocalMedia tempMedia : selectList) {
                    files.add(new File(tempMedia.getPath()));
                }
            }


            File[] fileArray = new File[files.size()];
            files.toArray(fileArray);

            // For example, a radius of 100 and a device 120.5 m away gives 120.5 > 100, so a toast
            // is shown and nothing is uploaded. Exactly 100 m proceeds. Without a customer the
            // radius is 0, so any positive distance is rejected.
            distance = customerVo == null ? 0 : customerVo.getDistance();

            double distances = AMapUtils.calculateLineDistance(mLatLng, mCustomerLatLng);

            if (distances > distance) {
                showToast("您已超过客户可签到范围");
            } else {
                // Captures the remark and the fix at tap time; signType "0" is passed through to
                // signForSaleVo.
                new CompressAndUpImageTask(mSaleVo.getTid(), userObj.getEmployeeId(),
                        et_remark.getText().toString(),
                        mLatLng, "0"
                ).execute(fileArray);
            }
        } else if (v.getId() == R.id.rightTextView) {
            // Sends the sale's stored fields back with a final flag of 1, with numbers joined to
            // "" to make strings. Only onSuccess acts, showing a toast and closing the screen.
            mNetService.updataSale(mSaleVo.getTid(), mSaleVo.getCompanyName(),
                    mSaleVo.getContactname(), mSaleVo.getContactphone(), mSaleVo.getTime(),
                    mSaleVo.getCompanyAddress(), mSaleVo.getLongitude() + "", mSaleVo.getLatitude() + "",
                    mSaleVo.getEmployeeId() + "", baserUserObj.getVendorId(), mSaleVo.getRemark(),
                    mSaleVo.getCustomerId() + "", 1, new BaseTask.ResponseListener() {
                        @Override
                        public void onSuccess(Object o, int todo) {
                            showToast("销售任务终止成功");
                            finish();
                        }

                        @Override
                        public void onStart(int todo) {

                        }

                        @Override
                        public void loginFail(int loginFail) {

                        }

                        @Override
                        public void onFail(int fail, String msg) {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture leaves the current selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // onAddPicClick reads the field at click time, so the next camera call
                    // preselects this new list.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 上传图片的异步任务
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {
        /**
         * Holds upload results in file order; the list is compared in size with the files passed
         * to execute.
         */
        private List<UpImageResult> mUpImages = new ArrayList<>();
        private LatLng mLatlng;
        private String employeeId;
        private long tid;
        private String signRemark;
        private String signType;

        public CompressAndUpImageTask(long tid, String employeeId, String signRemark, LatLng latlng, String
                signType) {
            this.tid = tid;
            this.employeeId = employeeId;
            this.signRemark = signRemark;
            mLatlng = latlng;
            this.signType = signType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before any upload starts.
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(File... params) {
            // Files upload one at a time. The first failure, whether an unsuccessful response, a
            // body code other than 1 or an IOException, returns UP_IMAGE_FIAL, and no check-in is
            // sent.
            for (File tempImage : params) {
                byte[] fileBytes = compressImage(tempImage);
                Response<BaseEntity<UpImageResult>> response = null;
                try {
                    // A synchronous call made on the background thread; its Response is inspected
                    // directly.
                    response = mNetService.photoSignForSaleUpload(fileBytes, tempImage.getName());
                    if (response.isSuccessful() && null == response.errorBody()) {
                        BaseEntity<UpImageResult> model = response.body();
                        if (model.getCode() == 1) {
                            mUpImages.add(model.getObject());
                            continue;
                        }
                    }

                    return UP_IMAGE_FIAL;

                } catch (IOException e) {
                    return UP_IMAGE_FIAL;
                }

            }
            // Joins the returned paths with commas. For example, a.jpg and b.jpg give
            // "a.jpg,b.jpg", and zero files give an empty string, since 0 equals 0.
            if (mUpImages.size() == params.length) {
                String picturePaths = "";

                for (int i = 0; i < mUpImages.size(); i++) {
                    // The first path gets no leading comma.
                    if (TextUtils.isEmpty(picturePaths)) {
                        picturePaths += mUpImages.get(i).getPicturePath();
                    } else {
                        picturePaths += "," + mUpImages.get(i).getPicturePath();
                    }
                }

                // Longitude is passed before latitude, both as strings. The check-in's outcome
                // arrives through SignResponeListener, not through this method's return value.
                mNetService.signForSaleVo(tid, employeeId, picturePaths, signRemark,
                        mLatlng.longitude +
                                "",
                        mLatlng.latitude + "", 12233436, new SignResponeListener(),signType);

            } else {
                return UP_IMAGE_FIAL;
            }
            return UP_IMAGE_SUCESS;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // On success the dialog stays up until SignResponeListener dismisses it.
            if (result == UP_IMAGE_FIAL) {
                mProgressDialog.dismiss();

                showToast(getResources().getString(R.string.fail_to_up_image));
            }

        }


    }

    /**
     * Handles the check-in answer started by CompressAndUpImageTask.
     */
    class SignResponeListener implements BaseTask.ResponseListener<SaleVo> {

        @Override
        public void onSuccess(SaleVo saleVo, int todo) {
            mProgressDialog.dismiss();
            // Notifies EventBus subscribers with two string events and stores customerVo under
            // "vendordata" before showing the sign time and closing.
            EventBus.getDefault().post("data_change_action_for_sale");
            EventBus.getDefault().post("action_refresh_sale");
            PreferencesUtil.setPreferences(SignForSaleActivity.this, "vendordata", customerVo);
            showToast("于" + DateUtil.getMillon(System.currentTimeMillis()) + "签到成功!");
            finish();
        }


        @Override
        public void onFail(int fail, String msg) {
            mProgressDialog.dismiss();
            showToast(msg);
        }

        @Override
        public void onStart(int start) {

        }

        @Override
        public void loginFail(int loginFail) {

            // A login failure dismisses the progress dialog and shows the error dialog.
            mProgressDialog.dismiss();
            showDialogForError(loginFail);
        }
    }

    /**
     * 压缩图片
     */
    private byte[] compressImage(File image) {
        // The first decode reads only the dimensions into newOpts; no pixels are loaded.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        //按采样率解码
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // inSampleSize applies per side, so it is the square root of the pixel count divided by
        // 524288; a 4000x3000 photo gives sqrt(12000000 / 524288) = 4. Images under 524288 pixels
        // give 0, which decodes at full size.
        newOpts.inSampleSize = (int) Math.sqrt(w * h / 524288.0);
        bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // Quality starts at 100 for the first encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);        //循环判断如果压缩后图片是否大于512KB,大于继续压缩
        // Repeats while the JPEG exceeds 524288 bytes (512 KB). Quality drops after each pass, so
        // a 700 KB result re-encodes at 100 first, then at 95, 90 and so on.
        while (baos.toByteArray().length / 524288.0 > 1) {
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存到baos中
            options -= 5;//图片质量每次减少5
        }
        // Only the encoded bytes are returned, so the decoded bitmap is released here.
        bitmap.recycle();
        return baos.toByteArray();
    }

    /**
     * Supplies the whole info window view, so getInfoContents returns null.
     */
    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {

        /**
         * Rebound on every getInfoWindow call, then filled by render.
         */
        TextView addresssTextView, nameTextView, moneyTextView;

        @Override
        public View getInfoWindow(Marker marker) {
            View view = LayoutInflater.from(SignForSaleActivity.this).inflate(R.layout.infowindow_map, null);

            addresssTextView = view.findViewById(R.id.addresssTextView);
            nameTextView = view.findViewById(R.id.nameTextView);
            moneyTextView = view.findViewById(R.id.moneyTextView);
            render(marker);
            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        public void render(Marker marker) {
            // Reads the CustomerVo stored on the marker in initView.
            CustomerVo customer = (CustomerVo) marker.getObject();
            addresssTextView.setText("地址：" + customer.getAddress());
            nameTextView.setText(customer.getName());

        }

    }
}
