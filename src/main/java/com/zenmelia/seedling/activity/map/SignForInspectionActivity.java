/*
 * Runs a check-in screen for one inspection visit. It places the customer's point on an AMap map,
 * shades a circle whose radius is the customer's allowed check-in distance, and keeps the device
 * position that GooleMapUtils reports in mLatLng. That field is the state shared by the camera
 * listener, the sign button and the upload task. When the user presses sign, the straight-line
 * distance from mLatLng to the customer is checked. If it is within range, CompressAndUpImageTask
 * compresses and uploads each captured photo, then sends the sign request with the returned
 * picture paths. SignResponeListener handles that reply, while the title's right button sends a
 * visit update and closes the screen on success.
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.GridImageSignAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.Visitdetail;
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

public class SignForInspectionActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_remark;

    private CustomDialog mProgressDialog;

    private boolean isSucessLocation = false;
    /**
     * Read from the launching Intent under VO_KEY in initData. initView dereferences it and its
     * customer at once, so the extra must be present before the view is built.
     */
    private Visitdetail mVisitdetail = null;

    /**
     * Result codes passed from doInBackground to onPostExecute; they only need to differ from one
     * another.
     */
    public static final int UP_IMAGE_FIAL = 16776123;
    public static final int UP_IMAGE_SUCESS = 16775850;
    public static final int LOGIN_ERROR = 16776124;

    /**
     * Photos captured for the check-in. onActivityResult replaces the whole reference, so the
     * adapter is given the new list there, and onItemClick and onClick always read this field
     * rather than a cached copy.
     */
    List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Latest usable device fix, written only by the location() callback. It stays null until the
     * first fix with a city code and a road arrives, and while it is null signing is refused.
     */
    private LatLng mLatLng;

    private MapView mMapView = null;
    private AMap mAMap = null; //地图管理类
    private TextView rightTextView;
    private LatLng mCustomerLatLng;
    /**
     * Refreshed from the customer on each sign press and compared with
     * AMapUtils.calculateLineDistance, which returns meters; it is the same value that sizes the
     * shaded circle.
     */
    private int distance;
    private CustomerVo customerVo;
    private TextView customerName;
    public static final String VO_KEY = "inspection";
    private TextView timeTextView;
    private ScrollView scrollView;
    private NetSerivce mNetService;

    @Override
    public int getLayoutId() {
        return R.layout.act_sign;
    }

    @Override
    public void initData() {
        // initView reads mVisitdetail, so this must run before initView.
        mVisitdetail = (Visitdetail) getIntent().getSerializableExtra(VO_KEY);
        mProgressDialog = new CustomDialog(this);

        mNetService = new NetSerivce(this);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.field_sign_title, this);
        mMapView = findViewById(R.id.bmapView);
        customerName = findViewById(R.id.customerName);
        timeTextView = findViewFromId(R.id.timeTextView);
        timeTextView.setText(mVisitdetail.getTime());
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        mAMap = null;
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Asks the map's built-in locator for a fix every 2000 ms. Each fix fires the listener
        // below.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_point));

        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
        // The Location argument is not used for the camera. Instead the camera re-centers on
        // mLatLng, the fix from GooleMapUtils, so the view follows only fixes that passed the
        // city-code and road check.
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // 定位回调：移动地图到当前定位点
                PreferencesUtil.getPreferences(SignForInspectionActivity.this, "user");
                // Until the first accepted fix, the camera keeps the customer-centred position set
                // further down.
                if (mLatLng == null) {
                    return;
                }
                CameraUpdate mCameraUpdate = CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(mLatLng, 18, 30f, 0f));
                mAMap.moveCamera(mCameraUpdate);
            }
        });
        // Starts GooleMapUtils updates; onDestroy stops them through the same singleton.
        location();
        initImage();
        mAMap.setInfoWindowAdapter(new MyAddrInfoWindow());
        // Each tap toggles the info window. Returning true marks the click as handled, so the map
        // does not also apply its default marker-click behaviour.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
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
        scrollView = findViewById(R.id.scrollView);





        customerVo = mVisitdetail.getCustomer();
        customerName.setText(customerVo.getName());

        // Coordinates arrive as strings. A null or non-numeric value makes parseDouble throw here,
        // while the screen is still being built.
        mCustomerLatLng = new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));

        // 设置可以拖动标记点的经度，纬度，图标等。
        MarkerOptions overlayOptions = new MarkerOptions()
                // 覆盖物的图标
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_gcoding))
                // 覆盖物位置点
                .position(mCustomerLatLng).draggable(true)// 设置可拖动
                .title("").snippet("");
        final Marker marker = mAMap.addMarker(overlayOptions);
        // Lets MyAddrInfoWindow.render cast the marker's object back to CustomerVo.
        marker.setObject(customerVo);

        CameraUpdate mCameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(mCustomerLatLng, 19, 30f, 0f));
        mAMap.moveCamera(mCameraUpdate);

        // Uses the same getDistance() value as the check in onClick, so the shaded disc matches
        // the area where signing is allowed.
        mAMap.addCircle(new CircleOptions().center(mCustomerLatLng).radius(customerVo.getDistance()).
                fillColor(Color.parseColor("#a07971C1"))
                .strokeColor(Color.parseColor("#a0000000")).strokeWidth(0));

        findViewById(R.id.signTextView).setOnClickListener(this);
        et_remark = findViewFromId(R.id.et_remark);
        // Caps the remark at 200 characters and rejects emoji characters before the text reaches
        // the sign request.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200),new EmojiExcludeFilter()});
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView is given the saved-state bundle on save, and again in initBundle below, so
        // it can restore its state.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    private void location() {
        GooleMapUtils.getInstence().init(this,
                new GooleMapUtils.GetGooleMapListener() {

                    @Override
                    public void onMapListener(String cityName,
                                              AMapLocation aMapLocation, boolean isLocated) {
                        // A fix without a city code or a road is ignored, and mLatLng keeps its
                        // previous value, which may still be null.
                        if (!TextUtils.isEmpty(aMapLocation.getCityCode())
                                && !TextUtils.isEmpty(aMapLocation.getRoad())) {
                            mLatLng = new LatLng(aMapLocation.getLatitude(),
                                    aMapLocation.getLongitude());
                        }
                    }
                });
    }

    private RecyclerView mrecyclerview;
    private GridImageSignAdapter adapter;

    private void initImage() {
        mrecyclerview = findViewById(R.id.mrecyclerview);

        // Four thumbnails per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);

        mrecyclerview.setLayoutManager(manager);
        adapter = new GridImageSignAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // At most five photos can be attached.
        adapter.setSelectMax(5);
        mrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSignAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                //预览图片 可自定长按保存路径
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // Maps the media's type string to a PictureConfig type. Types other than image,
                // video and audio fall through the switch with no preview.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_IMAGE:
                        //预览图片
                        PictureSelector.create(SignForInspectionActivity.this).externalPicturePreview(position, selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        //预览视频
                        PictureSelector.create(SignForInspectionActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        //预览音频
                        PictureSelector.create(SignForInspectionActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
    }

    private GridImageSignAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSignAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the camera directly, passing the current list as already selected. The result
            // comes back to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(SignForInspectionActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the camera leaves selectList and the grid
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // The selector returns the full selection, so the field is replaced rather
                        // than appended to.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();

                        break;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the map is destroyed. The field is then cleared, so
        // no later call may use mMapView.
        GooleMapUtils.getInstence().stop(this);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
    /**
     * getInfoWindow supplies the whole window. Because getInfoContents returns null, the map
     * relies only on the view built here.
     */
    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {
        TextView addresssTextView;
        TextView nameTextView;
        TextView moneyTextView;

        @Override
        public View getInfoWindow(Marker marker) {
            // A fresh view is inflated on every request. The TextView fields always point at the
            // latest window and are filled by render.
            View view = LayoutInflater.from(SignForInspectionActivity.this).inflate(R.layout.infowindow_map, null);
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

        /**
         * Requires the marker's object to be a CustomerVo, which only the customer marker has via
         * setObject.
         */
        public void render(Marker marker) {
            CustomerVo customer = (CustomerVo) marker.getObject();
            addresssTextView.setText("地址：" + customer.getAddress());
            nameTextView.setText(customer.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is passed to leftBack before the id checks, including sign and right-button
        // clicks.
        leftBack(v);
        if (v.getId() == R.id.signTextView) {
            if (mLatLng == null) {//如果定位失败
                showToast("定位失败，请稍候重试！");
                return;
            }
            UserObj userObj = (UserObj) PreferencesUtil.getPreferences(SignForInspectionActivity.this, "user");
            List<File> files = new ArrayList<>();
            // With no photos the array is empty. The task then finds 0 uploads equal to 0 files
            // and signs with an empty picture-path string.
            if (selectList != null && selectList.size() > 0) {
                for (LocalMedia tempMedia : selectList) {
                    files.add(new File(tempMedia.getPath()));
                }
            }
            File[] fileArray = new File[files.size()];
            files.toArray(fileArray);
            distance = customerVo.getDistance();
            // Straight-line meters between the device and the customer. For example, with an
            // allowed distance of 200 and a measured 250.3 the user is told they are out of range.
            // At exactly 200 the upload starts.
            double distances = AMapUtils.calculateLineDistance(mLatLng, mCustomerLatLng);
            if (distances > distance) {
                showToast("您已超过客户可签到范围");
            } else {

                // The remark text and the current fix are captured now. A later location update
                // does not change the coordinates this task sends.
                new CompressAndUpImageTask(mVisitdetail.getTid(), userObj.getEmployeeId(), et_remark.getText().toString(), mLatLng, "0").execute(fileArray);
            }



        } else if (v.getId() == R.id.rightTextView) {
            // Each id is turned into a string and parsed back to int, so a non-integer value
            // throws NumberFormatException before any request is sent. The user id is passed for
            // two parameters.
            mNetService.updateVisitdetail(this, mVisitdetail.getName(), mVisitdetail.getTime(), mVisitdetail.getRemark(),Integer.parseInt(""+mVisitdetail.getCustomerId()), Integer.parseInt(""+mVisitdetail.getVendorId()), Integer.parseInt(""+mVisitdetail.getEmployeeId()), (int) mVisitdetail.getTid(), Integer.parseInt(baserUserObj.getUserId()), Integer.parseInt(baserUserObj.getUserId()), 1, getUniqueId(), 0, new BaseTask.ResponseListener() {
                @Override
                public void onStart(int todo) {

                }

                @Override
                public void onSuccess(Object object, int todo) {
                    // Only a successful reply closes the screen. Failure and login failure leave
                    // it open and show a message.
                    showToast("巡检任务终止成功");
                    finish();
                }

                @Override
                public void onFail(int todo, String err) {
                    showToast(err);
                }

                @Override
                public void loginFail(int todo) {
                    showDialogForError(todo);
                }
            });
        }


    }

    /**
     * 签到请求回调
     */
    class SignResponeListener implements BaseTask.ResponseListener<Visitdetail> {

        @Override
        public void onStart(int todo) {
        }

        @Override
        public void onSuccess(Visitdetail visitdetail, int todo) {
            mProgressDialog.dismiss();
            // Broadcasts two string events on the default EventBus, then stores the signed
            // customer under "vendordata" before closing.
            EventBus.getDefault().post("data_change_action_for_OnSiteInspection");
            EventBus.getDefault().post("action_refresh_inspection");
            PreferencesUtil.setPreferences(SignForInspectionActivity.this, "vendordata", customerVo);
            showToast("于" + DateUtil.getMillon(System.currentTimeMillis()) + "签到成功!");
            finish();
        }

        @Override
        public void onFail(int todo, String err) {
            mProgressDialog.dismiss();
            showToast(err);
        }

        @Override
        public void loginFail(int todo) {
            mProgressDialog.dismiss();
            showDialogForError(todo);
        }
    }

    /**
     * 压缩并上传图片，全部成功后提交签到
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {

        /**
         * Upload results in file order; its size is compared with the file count to decide whether
         * every upload succeeded.
         */
        private List<UpImageResult> mUpImages = new ArrayList<>();
        private long tid;
        private String employeeId;
        private String signType;
        private String signRemark;
        private LatLng mLatlng;

        public CompressAndUpImageTask(long tid, String employeeId, String signRemark, LatLng latlng, String signType) {
            this.tid = tid;
            this.employeeId = employeeId;
            this.signRemark = signRemark;
            this.mLatlng = latlng;
            this.signType = signType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();

        }

        @Override
        protected Integer doInBackground(File... params) {
            // A code-1 reply stores the result and moves to the next file. Code 9 ends with
            // LOGIN_ERROR, and an IOException ends with UP_IMAGE_FIAL. Any other reply, including
            // an unsuccessful HTTP response, reaches the break and stops uploading.
            for (File file : params) {//参数 所有图片文件
                byte[] fileByte = compressImage(file);//返回指定压缩比后的文件byte[]
                try {
                    Response<BaseEntity<UpImageResult>> responseImage = mNetService.photoSignUpload(fileByte, file.getName());

                    if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                        BaseEntity<UpImageResult> model = responseImage.body();
                        if (model.getCode() == 1) {
                            mUpImages.add(model.getObject());
                            continue;
                        } else if (model.getCode() == 9) {
                            return LOGIN_ERROR;
                        }
                    }
                } catch (IOException e) {
                    return UP_IMAGE_FIAL;
                }
                break;//只要上传未成功则跳出for循环
            }
            String picturePaths = "";
            // A break leaves fewer results than files. For example, with 3 files where the second
            // returns code 0, mUpImages holds 1 entry, 1 ≠ 3, and the task returns UP_IMAGE_FIAL
            // without signing.
            if (mUpImages.size() == params.length) {//拼接上传后返回的所有ImageResult成功
                for (int i = 0; i < mUpImages.size(); i++) {
                    // Joins paths with commas, with no leading comma: paths a, b and c become
                    // "a,b,c".
                    picturePaths = TextUtils.isEmpty(picturePaths) ? picturePaths
                            + mUpImages.get(i).getPicturePath() : picturePaths + "," + mUpImages.get(i).getPicturePath();
                }
                //  latitude 是lat   longitude  是lnt
                mNetService.signForInspection(tid, employeeId, picturePaths, signRemark, mLatlng.longitude + "", mLatlng.latitude + "", 12233419, new SignResponeListener(), signType);
                return UP_IMAGE_SUCESS;
            }

            return UP_IMAGE_FIAL;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Only the failure and login error codes are handled here. On success, the dialog
            // stays up until the sign request's listener closes it.
            if (result == UP_IMAGE_FIAL || result == LOGIN_ERROR) {
                mProgressDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
                return;
            }
        }
    }

    /**
     * 根据图片的文件，进行压缩，返回压缩后的byte数组
     */
    private byte[] compressImage(File image) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first decode reads only the image dimensions into newOpts. The flag is then cleared
        // so the second decode produces pixels.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 按像素总数计算采样率
        double size = w*h;
        // The divisor is 524288 pixels, and the sample rate is applied per side, so the square
        // root of the pixel ratio is used. For example, a 4000×3000 photo has 12,000,000 pixels,
        // and the square root of 12,000,000 / 524288 gives 4. Images under 524288 pixels give 0,
        // which the decoder treats as 1 (no subsampling).
        newOpts.inSampleSize = (int) Math.sqrt(size / 524288);
        // Decodes the image subsampled by inSampleSize, which cuts both memory use and the output
        // size before JPEG compression.
        Bitmap bitmap1 = BitmapFactory.decodeFile(
                image.getAbsolutePath(), newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starting JPEG quality. The loop compresses at the current quality before lowering it, so
        // its first pass repeats quality 100, then tries 95, 90 and so on, until the output is at
        // most 500 × 1024 bytes.
        int options = 100;
        bitmap1.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        while (baos.toByteArray().length > 500 * 1024) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bitmap1.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 5;// 每次都减少5
        }
        // Safe to recycle here because the JPEG bytes already sit in baos.
        bitmap1.recycle();
        return baos.toByteArray();
    }



}
