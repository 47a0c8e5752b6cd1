/*
 * Signs the user out of an on-site inspection visit, showing the customer's position and allowed
 * radius on an AMap map while tracking the device's own location. The user can attach up to five
 * camera photos and, depending on the user's resource settings, a remark. Tapping sign-out checks
 * the straight-line distance to the customer and asks for confirmation when outside the radius.
 * CompressAndUpImageTask then shrinks and uploads each photo in turn, joins the returned paths and
 * submits the sign-out. SignOutResponeListener dismisses the progress dialog, broadcasts refresh
 * events and closes the screen; the MapView receives each lifecycle call the activity gets.
 */
package com.zenmelia.seedling.activity.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

/**
 * 现场巡检签退
 */
public class SignOutForInspectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the Serializable Visitdetail that initData
     * reads.
     */
    public static final String VO_KEY = "mVisitdetail";
    private boolean isSucessLocation = false;

    public static final int LOGIN_ERROR = 16776124;

    private ScrollView scrollView;
    /**
     * Result codes returned from CompressAndUpImageTask.doInBackground and checked in
     * onPostExecute.
     */
    public static final int UP_IMAGE_FIAL = 16776123;
    public static final int UP_IMAGE_SUCESS = 16775850;
    private Visitdetail mVisitdetail = null;

    private TextView timeTextView;
    private TextView customerName;
    private RecyclerView mrecyclerview;
    private EditText et_remark;
    private GridImageSignAdapter adapter;
    private NetSerivce mNetService;

    //选中的图片的集合
    List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Shown in onPreExecute and dismissed either on upload failure or by SignOutResponeListener,
     * so it spans the whole upload and sign-out request.
     */
    private CustomDialog mProgressDialog;
    /**
     * Allowed sign-out radius in meters, copied from the customer when the button is tapped.
     */
    private int distance;

    @Override
    public int getLayoutId() {
        return R.layout.act_sign_out;
    }

    @Override
    public void initData() {
        // Every later step reads this visit, so initData must run before initView.
        mVisitdetail = (Visitdetail) getIntent().getSerializableExtra(VO_KEY);
        mProgressDialog = new CustomDialog(this);
        mNetService = new NetSerivce(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // AMap's MapView must receive the activity's lifecycle events to keep its own state; the
        // same forwarding appears in initBundle, onResume, onPause and onDestroy.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // mMapView is assigned in initView, so this needs initView to have run first or it
        // dereferences null.
        mMapView.onCreate(savedInstanceState);
    }

    private MapView mMapView = null;
    private AMap mAMap = null;
    private CustomerVo customerVo;
    /**
     * mCustomerLatLng is the fixed target from the visit; mLatLng stays null until the location
     * callback accepts a fix.
     */
    private LatLng mCustomerLatLng;
    private LatLng mLatLng;

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.field_sign_out_title, this);
        mMapView = findViewById(R.id.bmapView);
        timeTextView = findViewFromId(R.id.timeTextView);
        timeTextView.setText(mVisitdetail.getTime());
        customerName = findViewById(R.id.customerName);
        // 初始化地图
        mAMap = null;
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        // Starts location updates early so a fix is likely ready by the time the user taps
        // sign-out.
        location();

        initImage();
        mAMap.setInfoWindowAdapter(new MyAddrInfoWindow());

        // Clicking a marker toggles its info window; returning true consumes the click so the
        // map's default marker handling does not also run.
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
        // Customer coordinates arrive as strings; parseDouble throws if either is null or not
        // numeric.
        mCustomerLatLng = new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));

        // 自定义Marker图标的对象
        MarkerOptions overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(mCustomerLatLng).draggable(true).title("").snippet("");
        // Attaching the CustomerVo to the marker lets MyAddrInfoWindow.render cast it back to fill
        // the window.
        Marker marker = mAMap.addMarker(overlayOptions);
        marker.setObject(customerVo);
        // Camera centred on the customer at zoom 18, tilt 30 degrees and bearing 0.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mCustomerLatLng, 18, 30, 0));
        mAMap.moveCamera(mCameraUpdate);
        // The circle's radius is the same customer distance later used as the sign-out threshold,
        // so the shaded area matches the in-range check.
        mAMap.addCircle(new CircleOptions().center(mCustomerLatLng).radius(customerVo.getDistance()).fillColor(Color.parseColor("#a07971C1")).strokeColor(Color.parseColor("#a0000000")).strokeWidth(0));
        findViewById(R.id.signOutTextView).setOnClickListener(this);
        et_remark = findViewFromId(R.id.et_remark);
        // Remark is capped at 200 characters and emoji are rejected.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter()});
        // The remark field is shown if any resource entry has showType 1 and hidden when the list
        // is null; otherwise it keeps its layout visibility.
        if (baserUserObj.getXaCmsAPPBaseResourceList() != null) {
            for (int i = 0; i < baserUserObj.getXaCmsAPPBaseResourceList().size(); i++) {
                if (baserUserObj.getXaCmsAPPBaseResourceList().get(i).getShowType() == 1) {
                    et_remark.setVisibility(View.VISIBLE);
                }
            }
        } else {
            et_remark.setVisibility(View.GONE);
        }
    }

    private void location() {
        GooleMapUtils.getInstence().init(this, new GooleMapUtils.GetGooleMapListener() {
            @Override
            public void onMapListener(String cityName, AMapLocation aMapLocation, boolean isLocated) {
                // A fix is accepted only when both city code and road are non-empty; each accepted
                // fix overwrites mLatLng with the latest position.
                if (!TextUtils.isEmpty(aMapLocation.getCityCode()) && !TextUtils.isEmpty(aMapLocation.getRoad())) {
                    mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
            }
        });
    }

    private void initImage() {
        mrecyclerview = findViewById(R.id.mrecyclerview);
        // Four-column grid; setSelectMax below limits it to five photos.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(SignOutForInspectionActivity.this, 4, FullyGridLayoutManager.VERTICAL, false);
        mrecyclerview.setLayoutManager(manager);
        adapter = new GridImageSignAdapter(SignOutForInspectionActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(5);
        mrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSignAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // Maps the media's MIME string to a PictureConfig type so the matching preview
                // (image, video or audio) opens.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(SignOutForInspectionActivity.this).externalPicturePreview(position, selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(SignOutForInspectionActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(SignOutForInspectionActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
    }

    private GridImageSignAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSignAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the camera with the current selection passed in; the picked result comes back
            // through onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(SignOutForInspectionActivity.this).openCamera(PictureMimeType.ofImage())
                    .selectionMedia(selectList)// 是否传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * 地图标记的信息窗口
     */
    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            // window的视图
            View view = LayoutInflater.from(SignOutForInspectionActivity.this).inflate(R.layout.infowindow_map, null);
            addresssTextView = view.findViewById(R.id.addresssTextView);
            nameTextView = view.findViewById(R.id.nameTextView);
            moneyTextView = view.findViewById(R.id.moneyTextView);
            render(marker);
            return view;
        }

        TextView addresssTextView;
        TextView nameTextView;
        TextView moneyTextView;

        @Override
        public View getInfoContents(Marker marker) {
            // Returning null here is fine because getInfoWindow already supplies the whole window.
            return null;
        }

        public void render(Marker marker) {
            CustomerVo customer = (CustomerVo) marker.getObject();
            addresssTextView.setText("地址：" + customer.getAddress());
            nameTextView.setText(customer.getName());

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
        // Stops the location helper before the map is destroyed; nulling mMapView afterwards means
        // no later lifecycle call may touch it.
        GooleMapUtils.getInstence().stop(this);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.signOutTextView) {
            // Without an accepted location fix there is nothing to measure against, so sign-out is
            // refused.
            if (mLatLng == null) {
                showToast("定位失败，请稍候重试！");
                return;
            }
            List<File> files = new ArrayList<>();
            if (selectList != null && selectList.size() > 0) {
                for (LocalMedia tempMedia : selectList) {
                    files.add(new File(tempMedia.getPath()));
                }
            }

            // Converted to an array because AsyncTask.execute takes varargs; final so the dialog's
            // click handler can capture it.
            final File[] fileArray = new File[files.size()];
            files.toArray(fileArray);
            distance = customerVo.getDistance();
            // Straight-line distance in meters between the device fix and the customer position.
            double distances = AMapUtils.calculateLineDistance(mLatLng, mCustomerLatLng);

            // Outside the radius the user must confirm, and the request is sent with signType "1";
            // inside it goes straight through with "0".
            if (distances > distance) {
                new AlertDialog.Builder(this)
                        .setTitle("系统提示")//设置对话框标题

                        .setMessage("您已超过客户可签退范围，是否继续签退？")//设置显示的内容

                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮

                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                                new CompressAndUpImageTask(mVisitdetail.getTid(), et_remark.getText().toString(),
                                        mLatLng,"1").execute(fileArray);


                            }

                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {//响应事件

                        dialog.dismiss();
                    }

                }).show();//在按键响应事件中显示此对话框
            } else {
                new CompressAndUpImageTask(mVisitdetail.getTid(), et_remark.getText().toString(), mLatLng,"0").execute(fileArray);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The returned list replaces the old selection, so the adapter must be given the new
            // list reference before refreshing.
            selectList = PictureSelector.obtainMultipleResult(data);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs compression and uploads off the main thread; the constructor snapshots visit id,
     * remark, location and sign type at tap time.
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {
        private List<UpImageResult> mUpImages = new ArrayList<>();
        private long tid;
        private String signOutRemark;
        private LatLng latLng;
        private String signType;

        public CompressAndUpImageTask(long tid, String remark, LatLng latLng,String signType) {
            this.tid = tid;
            this.signOutRemark = remark;
            this.latLng = latLng;
            this.signType=signType;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        ;

        @Override
        protected Integer doInBackground(File... params) {
            // Uploads one photo at a time; any failure (exception, HTTP error, error body or code
            // other than 1) returns failure at once and skips the sign-out.
            for (File file : params) {
                byte[] fileByte = compressImage(file);
                try {
                    Response<BaseEntity<UpImageResult>> responseImage = mNetService.photoSignUpload(fileByte, file.getName());
                    if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                        BaseEntity<UpImageResult> model = responseImage.body();
                        if (model.getCode() == 1) {
                            mUpImages.add(model.getObject());
                            continue;
                        }
                    }
                } catch (IOException e) {
                    return UP_IMAGE_FIAL;
                }
                return UP_IMAGE_FIAL;
            }

            String picturePaths = "";
            // Reached only after every upload succeeded; with no photos both counts are zero, so
            // sign-out is still sent with an empty path string.
            if (mUpImages.size() == params.length) {
                for (int i = 0; i < mUpImages.size(); i++) {
                    // The empty check keeps the separator off the front, so paths "a" and "b" join
                    // to "a,b".
                    picturePaths = TextUtils.isEmpty(picturePaths) ? picturePaths + mUpImages.get(i).getPicturePath() : picturePaths + "," + mUpImages.get(i).getPicturePath();
                }
                // The sign-out result is reported to SignOutResponeListener, not to onPostExecute,
                // which is why success returns here without dismissing the dialog.
                mNetService.signOutForInspection(tid, picturePaths, signOutRemark, latLng.longitude + "", latLng.latitude + "", 12233420, new SignOutResponeListener(),signType);
                return UP_IMAGE_SUCESS;
            } else {
                return UP_IMAGE_FIAL;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Only failure is handled here; on success the progress dialog stays until
            // SignOutResponeListener dismisses it.
            if (result == UP_IMAGE_FIAL) {
                mProgressDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
                return;
            }
        }
    }

    /**
     * 压缩图片，直到不超过512KB
     *
     * @param image 图片文件
     * @return 压缩后的JPEG数据
     */
    private byte[] compressImage(File image) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns no
        // pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // The product is computed in int before widening, so width times height must fit in an
        // int.
        double s = w * h;
        // inSampleSize scales each side, so it is the square root of the pixel count divided by
        // 524,288. A 4000x3000 photo gives sqrt(12,000,000 / 524,288) ≈ 4.8, truncated to 4.
        // Images under 524,288 pixels give 0, which the decoder treats as 1 (no scaling).
        newOpts.inSampleSize = (int) Math.sqrt(s / (1024*512));// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // 把图片压缩到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Each pass clears the buffer and re-encodes at the current quality, starting at 100 and
        // dropping by 5, until the JPEG is at most 524,288 bytes.
        while (baos.toByteArray().length > 512 * 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 按当前质量重新压缩，把压缩后的数据存放到baos中
            options -= 5;//每次都减少5
        }
        // The bitmap is recycled once the bytes are captured, since only the encoded data is
        // returned.
        bitmap.recycle();
        return baos.toByteArray();
    }

    /**
     * Receives the sign-out request result; every path except onStart dismisses the progress
     * dialog.
     */
    class SignOutResponeListener implements BaseTask.ResponseListener<Visitdetail> {
        @Override
        public void onStart(int todo) {

        }

        @Override
        public void onSuccess(Visitdetail visitdetail, int todo) {
            mProgressDialog.dismiss();
            // Two string events let subscribed screens refresh their inspection data after a
            // successful sign-out.
            EventBus.getDefault().post("data_change_action_for_OnSiteInspection");
            EventBus.getDefault().post("action_refresh_inspection");
            // Clears the stored "vendordata" preference before the screen closes.
            PreferencesUtil.setPreferences(SignOutForInspectionActivity.this, "vendordata", null);
            showToast("于" + DateUtil.getMillon(System.currentTimeMillis())+"签退成功!");
            finish();
        }

        @Override
        public void loginFail(int code) {
            // Login failures get the base activity's error dialog rather than a toast.
            showDialogForError(code);
            mProgressDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String erromsg) {
            mProgressDialog.dismiss();
            showToast(erromsg);
        }
    }

}
