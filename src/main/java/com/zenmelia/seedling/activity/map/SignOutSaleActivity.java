/*
 * Shows a sign-out screen for a sales visit: a map centred on the customer's point with a marker,
 * a circle of the customer's allowed distance when a customer is attached, a photo grid and a
 * remark field. Device fixes from GooleMapUtils are kept in mLatLng, and a tap on sign out
 * measures its distance to the customer point, asking for confirmation with sign type "1" when too
 * far and using "0" otherwise. CompressAndUpImageTask then compresses and uploads each picked
 * photo in the background, joins the returned paths and sends the sign-out request.
 * SignOutResponeListener takes that reply and shares mProgressDialog with the task, so the dialog
 * shown before uploading is dismissed only on a failure or on the final reply.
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
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.SaleVo;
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

public class SignOutSaleActivity extends BaseActivity implements View.OnClickListener {
    private NetSerivce mNetService;
    private CustomDialog mProgressDialog;
    public static final String VO_KEY = "salevo";
    /**
     * Device position, null until a fix with a non-empty city code and road arrives; onClick
     * refuses to sign out while it is null.
     */
    private LatLng mLatLng;
    /**
     * Customer coordinates, or the sale's own coordinates when there is no customer, or (0,0) when
     * either pair cannot be parsed.
     */
    private LatLng mCustomerLatLng;
    /**
     * Result codes returned by doInBackground and compared in onPostExecute; only their equality
     * matters there.
     */
    public static final int UP_IMAGE_SUCESS = 16775850;
    public static final int UP_IMAGE_FIAL = 16776123;
    public static final int LOGIN_ERROR = 16776124;
    private boolean isSucessLocation = false;
    private TextView timeTextView;
    private TextView customerName;
    private SaleVo mSaleVo = null;
    /**
     * Photos chosen so far; onActivityResult replaces the whole list, so the adapter has to be
     * given the new reference each time.
     */
    List<LocalMedia> selectList = new ArrayList<>();
    private RecyclerView mrecyclerview;
    private MapView mMapView = null;
    private AMap aMap = null;
    private CustomerVo customerVo;
    private ScrollView scrollView;
    private GridImageSignAdapter adapter;
    private EditText et_remark;
    /**
     * Opens the camera and passes the current selection so the picker keeps earlier photos; the
     * result comes back in onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageSignAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSignAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(SignOutSaleActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .selectionMedia(selectList)//是否传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_sign_out;
    }

    @Override
    public void initData() {
        // initView reads fields of this SaleVo without a null check, so the starting intent must
        // carry one under VO_KEY.
        mSaleVo = (SaleVo) getIntent().getSerializableExtra(VO_KEY);

        mProgressDialog = new CustomDialog(this);
        mNetService = new NetSerivce(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards saved state to the map view along with the activity's own.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // Gives the map view its creation call with the saved state, as the map SDK expects before
        // drawing.
        mMapView.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.field_sign_out_title, this);
        mMapView = findViewById(R.id.bmapView);
        timeTextView = findViewFromId(R.id.timeTextView);
        timeTextView.setText(mSaleVo.getTime());
        customerName = findViewById(R.id.customerName);
        aMap = null;
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Interval in milliseconds between my-location updates on the map.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // The camera follows the last fix kept by location(), not the Location passed
                // here, so nothing moves before the first usable fix.
                if (mLatLng == null) {
                    return;
                }
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new
                        CameraPosition(mLatLng, 18, 30, 0));
                aMap.moveCamera(mCameraUpdate);
            }
        });
        location();
        aMap.setInfoWindowAdapter(new MyAddrInfoWindow());
        // Toggles the info window on each tap; returning true marks the click as consumed so the
        // map does not also apply its default marker handling.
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
        initImage();
        scrollView = findViewById(R.id.scrollView);
        // Coordinates arrive as strings; a null or non-numeric value throws, which is caught below
        // and falls back to (0,0) with a toast.
        try {
            customerVo = mSaleVo.getCustomer();
            if (customerVo != null) {
                customerName.setText(customerVo.getName());
                mCustomerLatLng = new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));
            } else {
                mCustomerLatLng = new LatLng(Double.parseDouble(mSaleVo.getLatitude()), Double.parseDouble(mSaleVo.getLongitude()));
            }

        } catch (Exception e) {
            mCustomerLatLng = new LatLng(0.0, 0.0);
            showToast("无法从服务器获取经纬度信息");
        }
        MarkerOptions overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding))
                .position(mCustomerLatLng).draggable(true).title("").snippet("");
        Marker marker = aMap.addMarker(overlayOptions);
        // The sale object rides on the marker so MyAddrInfoWindow.render can read it back.
        marker.setObject(mSaleVo);
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new
                CameraPosition(mCustomerLatLng, 18, 30, 0));
        aMap.moveCamera(mCameraUpdate);
        if (customerVo != null) {
            // Radius is the customer's allowed distance in metres, the same limit onClick checks,
            // so the circle shows where sign-out needs no confirmation.
            aMap.addCircle(new CircleOptions().center(mCustomerLatLng).radius(customerVo.getDistance())
                    .fillColor(Color.parseColor("#a07971C1")).strokeColor(Color.parseColor("#a0000000")).strokeWidth(0));
        }
        findViewById(R.id.signOutTextView).setOnClickListener(this);
        et_remark = findViewFromId(R.id.et_remark);
        // Remarks are capped at 200 characters and emoji are filtered out.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter()});

        // The remark is made visible if any resource has showType 1; if the list exists but none
        // match, the layout's own visibility stays; a null list hides it.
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
                // A fix counts only when both city code and road are non-empty; otherwise mLatLng
                // keeps its previous value, possibly null.
                if (!TextUtils.isEmpty(aMapLocation.getCityCode())&&
                        !TextUtils.isEmpty(aMapLocation.getRoad()) ) {
                    mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }

            }

        });
    }

    /**
     * 图片
     */
    private void initImage() {
        mrecyclerview = findViewById(R.id.mrecyclerview);
        // Four columns per row; setSelectMax below limits the grid to five photos.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(SignOutSaleActivity.this, 4, GridLayoutManager.VERTICAL, false);
        mrecyclerview.setLayoutManager(manager);
        adapter = new GridImageSignAdapter(SignOutSaleActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(5);
        mrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSignAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // Maps the stored picture type to image, video or audio; any other value opens no
                // preview.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(SignOutSaleActivity.this).externalPicturePreview(position, selectList);

                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(SignOutSaleActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(SignOutSaleActivity.this).externalPictureAudio(media.getPath());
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
        // Stops location updates first so no callback writes into this activity after the map view
        // is destroyed and cleared.
        GooleMapUtils.getInstence().stop(this);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }


    /**
     * Allowed radius read at tap time; 0 when there is no customer, so any positive measured
     * distance triggers the confirmation dialog.
     */
    private int distance;

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.signOutTextView) {
            if (mLatLng == null) {
                showToast("定位中，请稍后！");
                return;
            }
            distance = customerVo == null ? 0 : customerVo.getDistance();
            // Straight-line distance in metres. For example, with an allowed distance of 100, a
            // reading of 150 asks for confirmation while 80 signs out directly with type "0".
            double distances = AMapUtils.calculateLineDistance(mLatLng, mCustomerLatLng);
            List<File> files = new ArrayList();
            // Each selected photo becomes a File from its path; an empty selection gives a
            // zero-length array, so the task uploads nothing and goes straight to the sign-out
            // request.
            if (selectList != null) {
                if (selectList.size() > 0) {
                    for (LocalMedia tempMedia : selectList) {
                        files.add(new File(tempMedia.getPath()));
                    }
                }
            }
            final File[] fileArray = new File[files.size()];
            files.toArray(fileArray);
            if (distances > distance) {
                new AlertDialog.Builder(this).setTitle("系统提示")//设置对话框标题
                        .setMessage("您已超过客户可签退范围，是否继续签退？")//设置显示的内容
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming still signs out but marks it with type "1";
                                // cancelling below closes the screen without signing out.
                                CompressAndUpImageTask task = new CompressAndUpImageTask(mSaleVo.getTid(), et_remark.getText().toString(), mLatLng, "1");
                                task.execute(fileArray);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            } else {
                CompressAndUpImageTask task = new CompressAndUpImageTask(mSaleVo.getTid(), et_remark.getText().toString(), mLatLng, "0");
                task.execute(fileArray);
            }

        }
    }//点击事件结束

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker returns the full selection, which replaces the old list and is
                    // handed to the adapter before redrawing.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 图片压缩
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {


        /**
         * Filled in upload order; its size is compared with the file count to confirm that every
         * upload succeeded.
         */
        private List<UpImageResult> mUpImages = new ArrayList<>();
        private long tid;
        private String signOutRemark;
        private LatLng latLng;
        private String signType;

        public CompressAndUpImageTask(long tid, String signRemark, LatLng latLng, String signType) {
            this.tid = tid;
            this.signOutRemark = signRemark;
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
            // Files are compressed and uploaded one after another; the first failure ends the
            // task. Code 1 keeps the result, code 9 returns LOGIN_ERROR and any other code returns
            // UP_IMAGE_FIAL.
            for (File file : params) {
                byte[] fileByte = compressImage(file);
                try {

                    Response<BaseEntity<UpImageResult>> responseImage = mNetService.photoSignUpload(fileByte, file.getName());
                    if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                        BaseEntity<UpImageResult> model = responseImage.body();
                        if (model.getCode() == 1) {
                            mUpImages.add(model.getObject());
                        } else if (model.getCode() == 9) {
                            return LOGIN_ERROR;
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
            // Only when every file produced a result is the sign-out sent; with zero files both
            // counts are 0 and it proceeds with an empty path string.
            if (mUpImages.size() == params.length) {
                for (int i = 0; i < mUpImages.size(); i++) {
                    // The first path is added without a separator and later ones after a comma, so
                    // results "a", "b" and "c" give "a,b,c".
                    picturePaths = TextUtils.isEmpty(picturePaths) ? picturePaths + mUpImages.get(i).getPicturePath() : picturePaths + "," + mUpImages.get(i).getPicturePath();
                }
                // Longitude is passed before latitude, both as strings. The reply goes to
                // SignOutResponeListener, and UP_IMAGE_SUCESS is returned as soon as this call
                // returns, so the dialog stays open for that reply.
                mNetService.signOutForSaleVo(tid, picturePaths, signOutRemark, latLng.longitude + "", latLng.latitude + "", 12233437, new SignOutResponeListener(), signType);
                return UP_IMAGE_SUCESS;
            } else {
                return UP_IMAGE_FIAL;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Only UP_IMAGE_FIAL and LOGIN_ERROR are handled here. On UP_IMAGE_SUCESS the dialog
            // stays up until the sign-out response arrives.
            if (result == UP_IMAGE_FIAL || result == LOGIN_ERROR) {
                mProgressDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
            }
        }
    }


    /**
     * Decodes in two passes: the first reads only the dimensions to choose a sample size, the
     * second decodes the smaller bitmap, which is then JPEG-encoded at decreasing quality until it
     * fits.
     */
    private byte[] compressImage(File image) {
        File file = image;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        // Sample size applies per side, so it is the square root of the pixel count divided by
        // 1024*512. For example, 4000x3000 gives sqrt(12,000,000 / 524,288), which truncates to 4,
        // so it decodes at 1/4 per side. Images under 524,288 pixels give 0, which decodes at
        // full size.
        newOpts.inSampleSize = (int) Math.sqrt(h * w / (1024.0 * 512.0));// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), newOpts);
        // Collects the encoded JPEG bytes; it is reset before each new attempt so only the last
        // encoding is returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 压缩好比例大小后再进行质量压缩
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality starts at 100; the first pass inside the loop re-encodes at 100 before the
        // decrement, so attempts go 100, 100, 95, 90 and so on until the output is at most 524,288
        // bytes.
        while (baos.toByteArray().length > 512 * 1024) { // 循环判断如果压缩后图片是否大于512kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 5;// 每次都减少5

        }
        // The bitmap is no longer needed once its bytes are in the stream.
        bitmap.recycle();
        return baos.toByteArray();
    }

    /**
     * Handles the sign-out reply; every outcome except onStart dismisses the progress dialog left
     * open by the upload task.
     */
    class SignOutResponeListener implements BaseTask.ResponseListener<SaleVo> {

        @Override
        public void onStart(int todo) {
        }

        @Override
        public void onSuccess(SaleVo saleVo, int todo) {
            mProgressDialog.dismiss();
            // Two string events let other screens listening on EventBus refresh their sale data.
            EventBus.getDefault().post("data_change_action_for_sale");
            EventBus.getDefault().post("action_refresh_sale");
            // Clears the stored "vendordata" preference after a successful sign-out.
            PreferencesUtil.setPreferences(SignOutSaleActivity.this, "vendordata", null);
            showToast("于" + DateUtil.getMillon(System.currentTimeMillis()) + "签退成功!");
            finish();
        }

        @Override
        public void loginFail(int todo) {
            // Login failures go to the base activity's error dialog instead of a toast.
            showDialogForError(todo);
            mProgressDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String msg) {
            mProgressDialog.dismiss();
            showToast(msg);
        }
    }

    private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {
        TextView addresssTextView = null;
        TextView nameTextView = null;
        TextView moneyTextView = null;

        @Override
        public View getInfoWindow(Marker marker) {
            // A new view is inflated on each call and its text views are bound before render fills
            // them from the marker.
            View view = LayoutInflater.from(SignOutSaleActivity.this).inflate(R.layout.infowindow_map, null);
            addresssTextView = view.findViewById(R.id.addresssTextView);
            nameTextView = view.findViewById(R.id.nameTextView);
            moneyTextView = view.findViewById(R.id.moneyTextView);
            render(marker);
            return view;
        }


        @Override
        public View getInfoContents(Marker marker) {
            // Returning null here leaves the whole window to getInfoWindow.
            return null;
        }

        public void render(Marker marker) {
            // The only marker added in initView carries the SaleVo, so this cast relies on that
            // marker; moneyTextView is bound but left unchanged.
            SaleVo saleVo = (SaleVo) marker.getObject();
            addresssTextView.setText("地址：" + saleVo.getCustomerAddress());
            nameTextView.setText(saleVo.getCompanyName());
        }
    }
}
