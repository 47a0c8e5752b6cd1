/*
 * Runs the sign-out step of a curing visit. It takes a CuringVo from the launching Intent and
 * shows the customer's position with a shaded circle whose radius is the customer's allowed
 * distance. It tracks the device position through two location sources that both write mLatLng.
 * Photos taken through PictureSelector are kept in selectList and shown in a grid adapter.
 * Pressing sign-out compares the straight-line distance from the device to the customer against
 * that radius and asks for confirmation when outside it. It then starts CompressAndUpImageTask,
 * which compresses and uploads each photo in turn and, only if all succeed, sends the sign-out
 * request whose listener closes the screen.
 */
package com.zenmelia.seedling.activity.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.zenmelia.seedling.location.MarkerManager;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.CuringVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.UpImageResult;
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
 * The MapView is driven through the activity lifecycle: initBundle, onResume, onPause,
 * onSaveInstanceState and onDestroy each forward to it.
 */
public class SignOutActivity extends BaseActivity implements View.OnClickListener {
    private MapView mMapView = null;
    private AMap mAMap = null;
    private TextView timeTextView, customerName;
    private MarkerManager mMarkerManager;
    private ScrollView scrollView;
    /**
     * mCustomerLatLng is fixed from the customer record. mLatLng stays null until the first fix
     * arrives, and both the map's location layer and the location() callback overwrite it.
     */
    private LatLng mCustomerLatLng, mLatLng;
    private CustomerVo customerVo;
    /**
     * Copied from the customer record on each sign-out press and compared with the straight-line
     * distance in metres that AMapUtils returns.
     */
    private int distance;
    private boolean isSucessLocation = false;

    private CustomDialog mProgressDialog;
    private CuringVo mCuringVo = null;
    private NetSerivce mNetService;
    public static final int LOGIN_ERROR = 16776124;
    /**
     * These are the two values doInBackground returns; only the failure value causes any work in
     * onPostExecute.
     */
    public static final int UP_IMAGE_SUCESS = 16775850;
    public static final int UP_IMAGE_FIAL = 16776123;
    /**
     * Intent extra key under which the caller must put a Serializable CuringVo.
     */
    public static final String VO_KEY = "curingvo";
    private RecyclerView mrecyclerview;
    private GridImageSignAdapter adapter;
    /**
     * onActivityResult replaces this list object, so the adapter must be handed the new reference;
     * the click listeners read the field and see it directly.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    private EditText et_remark;

    @Override
    public int getLayoutId() {
        return R.layout.act_sign_out;
    }

    @Override
    public void initData() {
        // initView and onClick dereference this without a null check, so the extra must be
        // present.
        mCuringVo = (CuringVo) getIntent().getSerializableExtra(VO_KEY);
        mProgressDialog = new CustomDialog(this);
        mNetService = new NetSerivce(this);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                R.string.field_sign_out_title, this);
        mMapView = findViewById(R.id.bmapView);
        timeTextView = findViewFromId(R.id.timeTextView);
        timeTextView.setText(mCuringVo.getTime());
        customerName = findViewById(R.id.customerName);
        mAMap = null;
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // The location layer refreshes every 2000 ms, and each fix reaches the
        // OnMyLocationChangeListener below.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_point));// 设置小蓝点的图标
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // 定位回调监听
                mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Recentres on the device at zoom 18, tilt 30, bearing 0 on every fix. Later fixes
                // can therefore move the view away from the customer position set further down.
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        mLatLng, 18, 30, 0));
                mAMap.moveCamera(mCameraUpdate);

            }
        });
        // Second location source; its callback also writes mLatLng, so a fix can exist even before
        // the map layer reports one.
        location();
        mAMap.setInfoWindowAdapter(new MyAddrInfoWindow());
        // Toggles the info window on each tap. Returning true marks the click as handled by this
        // listener.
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


        initImage();

        scrollView = findViewById(R.id.scrollView);

        customerVo = mCuringVo.getCustomer();
        customerName.setText(customerVo.getName());

        // parseDouble throws if the customer's latitude or longitude string is null or not
        // numeric.
        mCustomerLatLng = new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));
        MarkerOptions mOverlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(mCustomerLatLng).draggable(true).title("").snippet("");
        Marker marker = mAMap.addMarker(mOverlayOptions);
        // MyAddrInfoWindow.render casts this object back to CustomerVo to fill the window.
        marker.setObject(customerVo);
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mCustomerLatLng, 18, 30, 0));
        mAMap.moveCamera(mCameraUpdate);
        // The radius is the same getDistance() value onClick uses as its threshold, so the shaded
        // disc marks where sign-out needs no confirmation.
        mAMap.addCircle(new CircleOptions().
                center(mCustomerLatLng).
                radius(customerVo.getDistance()).
                fillColor(Color.parseColor("#a07971C1")).
                strokeColor(Color.parseColor("#a0000000")).
                strokeWidth(0));

        findViewById(R.id.signOutTextView).setOnClickListener(this);
        et_remark = findViewFromId(R.id.et_remark);
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter()});
        // The remark field is shown if any resource has showType 1. If the list is non-null but
        // nothing matches, the layout's default visibility is left unchanged; GONE is set only
        // when the list is null.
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
            public void onMapListener(String cityName, AMapLocation mAMapLocation, boolean isLocated) {
                // Writes the same field as the location layer listener, so onClick uses whichever
                // fix arrived last.
                mLatLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());

            }
        });
    }

    private void initImage() {
        mrecyclerview = findViewById(R.id.mrecyclerview);
        // Grid of 4 columns; the adapter is capped at 5 photos below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mrecyclerview.setLayoutManager(manager);
        adapter = new GridImageSignAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(5);
        mrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSignAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // Maps the media's mime type to a PictureConfig type; any other type falls through
                // the switch with no preview.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(SignOutActivity.this).externalPicturePreview(position, selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(SignOutActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(SignOutActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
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
        // Location updates are stopped before the map is destroyed. mMapView is nulled afterwards,
        // so nothing may touch it past this point.
        GooleMapUtils.getInstence().stop(this);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Every click passes through leftBack before the switch on the view id.
        leftBack(v);
        switch (v.getId()) {
            case R.id.signOutTextView:
                // Without any fix there is nothing to measure, so the press only shows a toast.
                if (mLatLng == null) {
                    showToast("定位失败，请稍候重试！");
                    return;
                }
                distance = customerVo.getDistance();
                // For example, a radius of 200 and a measured 250 m leads to the confirmation
                // dialog, while 150 m signs out directly.
                double distances = AMapUtils.calculateLineDistance(mLatLng, mCustomerLatLng);
                List<File> files = new ArrayList<>();
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia tempMedia : selectList) {
                        files.add(new File(tempMedia.getPath()));
                    }
                }
                // The array is final so the dialog's anonymous listener can capture it. With no
                // photos it is empty, and sign-out still proceeds.
                final File[] fileArray = new File[files.size()];
                files.toArray(fileArray);
                if (distances > distance) {
                    new AlertDialog.Builder(this).setTitle("系统提示").setMessage("您已超过客户可签退范围，是否继续签退？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            // The last argument is the sign-out type: "1" after confirming outside
                            // the radius, "0" inside it.
                            new CompressAndUpImageTask(mCuringVo.getTid(), et_remark.getText().toString(), mLatLng, "1").execute(fileArray);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    new CompressAndUpImageTask(mCuringVo.getTid(), et_remark.getText().toString(), mLatLng, "0").execute(fileArray);
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }


    }


    class SignOutResponeListener implements BaseTask.ResponseListener<CuringVo> {
        @Override
        public void onStart(int todo) {
        }

        @Override
        public void onSuccess(CuringVo object, int todo) {
            mProgressDialog.dismiss();
            // Posts two plain string events for subscribers keyed on these values.
            EventBus.getDefault().post("data_change_action_for_task");
            EventBus.getDefault().post("action_refresh_curing");
            // Writes null under the "vendordata" preference key.
            PreferencesUtil.setPreferences(SignOutActivity.this, "vendordata", null);
            showToast("于" + DateUtil.getMillon(System.currentTimeMillis()) + "签退成功!");
            finish();
        }

        @Override
        public void loginFail(int todo) {
            // Login failure shows the shared error dialog for this request code before closing the
            // progress dialog.
            showDialogForError(todo);
            mProgressDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String error) {
            mProgressDialog.dismiss();
            showToast(error);
        }
    }


    private GridImageSignAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSignAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the camera, passing the current selection along. The result comes back to
            // onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(SignOutActivity.this).openCamera(
                    PictureMimeType.ofImage())
                    .selectionMedia(selectList).forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    /**
     * 压缩上传照片.
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {
        /**
         * Held per task instance, so each sign-out press starts with an empty result list.
         */
        private List<UpImageResult> mUpImages = new ArrayList<UpImageResult>();
        private long tid;
        private String signOutRemark;
        private LatLng latLng;
        private String signoutType;

        public CompressAndUpImageTask(long tid, String signOutRemark, LatLng latLng, String signoutType) {
            super();
            this.tid = tid;
            this.signOutRemark = signOutRemark;
            this.latLng = latLng;
            this.signoutType = signoutType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until either onPostExecute reports a failure or one of the
            // SignOutResponeListener callbacks dismisses it.
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(File... params) {

            // Files are compressed and uploaded one after another on the background thread. The
            // first failure ends the task without sending the sign-out.
            for (File file : params) {
                byte[] fileByte = compressImage(file);
                try {
                    Response<BaseEntity<UpImageResult>> responseImage = mNetService
                            .photoSignUpload(fileByte, file.getName());
                    // An upload counts only when the HTTP call succeeds, there is no error body,
                    // and the body's code is 1.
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
            // Every loop pass either adds a result or returns, so reaching here means all uploads
            // succeeded. With zero photos, 0 equals 0 and sign-out is sent with an empty path
            // string.
            if (mUpImages.size() == params.length) {
                for (int i = 0; i < mUpImages.size(); i++) {
                    // Joins with commas and no leading separator; results a, b, c give "a,b,c".
                    picturePaths = TextUtils.isEmpty(picturePaths) ? picturePaths + mUpImages.get(i).getPicturePath() : picturePaths + "," + mUpImages.get(i).getPicturePath();
                }
                // Coordinates are sent as strings, longitude before latitude. The listener, not
                // this task, dismisses the dialog on the request's outcome.
                mNetService.signOutForCuring(tid, picturePaths, signOutRemark, latLng.longitude + "", latLng.latitude + "", 12233406, new SignOutResponeListener(), signoutType);
                // Success here means the sign-out request was issued, not that it succeeded.
                return UP_IMAGE_SUCESS;
            } else {
                return UP_IMAGE_FIAL;
            }

        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The Integer result is unboxed for this comparison, so only the failure code reaches
            // the toast.
            if (result == UP_IMAGE_FIAL) {
                mProgressDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
            }

        }
    }

    /**
     * 照片压缩方式.
     */
    private byte[] compressImage(File image) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true; // 只读边,不读内容
        // In bounds-only mode no bitmap is returned; the call only fills outWidth and outHeight.
        BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);

        // Must be reset before the second decode, or it would again return no pixels.
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 按像素总数除以 512K 计算缩放比例
        double d = w * h;
        // Sample size is the square root of the pixel count divided by 524288 (512×1024), truncated
        // to int, since it applies per side. A 4000×3000 photo gives sqrt(22.9) ≈ 4.8, so 4 is requested.
        newOpts.inSampleSize = (int) Math.sqrt(d / 524288.0);// 设置缩放比例
        // 重新读入图片，注意此时已经把newOpts.inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode is at full quality; the loop below runs only if that exceeds 500 KB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The loop starts again at quality 100 and drops by 5 after each pass (100, 95, 90, …)
        // until the output is at most 512000 bytes.
        int options = 100;
        while (baos.toByteArray().length > 500 * 1024) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 5;// 每次都减少5
        }
        // The bytes are already held in baos, so the bitmap's pixel memory can be released before
        // returning.
        bitmap.recycle();
        return baos.toByteArray();
    }


    /**
     * 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，
     * 实现地图生命周期管理
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state together with the activity's.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // mMapView must already be assigned by initView when this runs, or this call fails.
        mMapView.onCreate(savedInstanceState);
    }

    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {

        TextView addresssTextView;
        TextView nameTextView;
        TextView moneyTextView;

        @Override
        public View getInfoWindow(Marker marker) {
            // Builds a fresh view on each call. Because a non-null view is returned here, AMap
            // uses it as the whole window and does not consult getInfoContents.
            View viewCache = LayoutInflater.from(SignOutActivity.this).inflate(R.layout.infowindow_map, null);
            addresssTextView = viewCache.findViewById(R.id.addresssTextView);
            nameTextView = viewCache.findViewById(R.id.nameTextView);
            moneyTextView = viewCache.findViewById(R.id.moneyTextView);
            render(marker);
            return viewCache;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        public void render(Marker marker) {
            // The cast relies on every marker carrying a CustomerVo, which the single marker added
            // in initView does.
            CustomerVo customer = (CustomerVo) marker.getObject();
            addresssTextView.setText("地址：" + customer.getAddress());
            nameTextView.setText(customer.getName());
        }
    }
}
