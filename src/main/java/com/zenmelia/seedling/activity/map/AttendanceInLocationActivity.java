/*
 * Lets an employee sign in or sign out at a customer's location on an AMap 2D map. initView reads
 * attendanceStatus and attendanceType from the intent and sets the title, remark field and button
 * to match. It then starts location updates that centre the camera on the user and, after the
 * first fix, draw the customer's range circle and marker. A customer chosen elsewhere arrives as
 * an EventBus event, which redraws the map and asks the server for quick sign-in records that can
 * switch the screen between sign-in and sign-out. Tapping save checks the customer, the fix, the
 * distance and the photo rules, then CompressAndUpImageTask uploads photos and calls signForAll or
 * signoutForAll.
 */
package com.zenmelia.seedling.activity.map;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zenmelia.seedling.activity.management.CuringTypesActivity;
import com.zenmelia.seedling.adpter.GridImageSignAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.dialog.ToastDialog;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.AttendanceQuickSignVo;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.ConserveDto;
import com.zenmelia.seedling.modle.CuringBean;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.UseResourceVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.service.AudioSignOutService2;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.ButtonUtils;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.utils.TimeThread;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Shared state (customerVo, mLatLng, attendanceStatus, selectList) is written by intent extras,
 * location callbacks, EventBus events and network listeners, and is read when save is tapped, so
 * the screen acts on whatever those last set.
 */
public class AttendanceInLocationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result codes returned by CompressAndUpImageTask.doInBackground; onPostExecute reacts only to
     * UP_IMAGE_FIAL.
     */
    public final static int UP_IMAGE_SUCESS = 16775850;
    public final static int UP_IMAGE_FIAL = 16776123;
    public final static int LOGIN_ERROR = 16776124;
    private MapView mMapView = null;
    private AMap mAMap = null;
    /**
     * Record passed under VO_KEY, or the first quick sign-in record found for a chosen customer;
     * when non-null its tid is added to the sign-in and sign-out parameters.
     */
    private AttendanceVo attendanceVo;
    private TimeThread mTimeThread;
    private CustomDialog mProgressDialog;
    private TextView tvSave;
    private TextView tvLongitude;
    private TextView tvLatitude;
    private TextView tvTime;
    /**
     * Null until the first location fix. Save and the customer picker refuse to continue while it
     * is null, and onMyLocationChange uses that null to detect the first fix.
     */
    private LatLng mLatLng;
    private LinearLayout llPosition;
    private TextView tvCustomerName;
    private EditText etRemark;
    /**
     * Selected customer: its latitude and longitude strings give the target point, and its
     * distance is both the drawn circle radius and the sign-in limit in metres.
     */
    private CustomerVo customerVo;
    /**
     * 1 means sign-in and 2 means sign-out, per the branches in onClick; the quick sign-in lookup
     * can change it after a customer is chosen.
     */
    private int attendanceStatus = 1;
    public static final String VO_KEY = "curingvo";
    private TextView tvConserve;
    /**
     * Overwritten in initView with a default of 0. Type 1 shows the date icon and allows picking a
     * customer; type 3 needs curing types on sign-in and sends conserveTypeIds.
     */
    private int attendanceType = 1;
    private RelativeLayout curingTypeLayout;
    private RecyclerView mrecyclerview;
    private GridImageSignAdapter adapter;
    /**
     * Photos returned by PictureSelector. onActivityResult replaces the reference, and each
     * entry's path becomes a file to upload on save.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Filled from the curing-type event; its ids are required before a type 3 sign-in.
     */
    private CuringBean curingBean = new CuringBean();
    /**
     * Curing types loaded by getCuring and handed to CuringTypesActivity. The list is cleared and
     * refilled in place, so this reference stays an ArrayList and can be passed as Serializable.
     */
    private List<ConserveDto> dtos = new ArrayList<>();
    /**
     * Handler and runnable delay the customer overlay until three seconds after the first fix;
     * onDestroy removes anything still pending.
     */
    private Handler mHandler;
    private Runnable mRunnable;


    @Override
    public int getLayoutId() {
        return R.layout.sign_layout;
    }

    /**
     * MapView keeps its own state, so this and the other lifecycle callbacks below forward to it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        mProgressDialog = new CustomDialog(this);
        // A record passed in brings its customer with it, so the screen can start with a customer
        // already selected.
        if (getIntent().getSerializableExtra(VO_KEY) != null) {
            attendanceVo = (AttendanceVo) getIntent().getSerializableExtra(VO_KEY);
            customerVo = attendanceVo.getCustomer();
        }
    }

    @Override
    public void initView() {
        // The status defaults to 1, which is sign-in. The type defaults to 0, so the field
        // initializer of 1 does not survive unless the intent sends 1.
        attendanceStatus = getIntent().getIntExtra("attendanceStatus", 1);
        attendanceType = getIntent().getIntExtra("attendanceType", 0);
        etRemark = findViewById(R.id.et_remark);
        tvTime = findViewById(R.id.tv_time);
        tvSave = findViewById(R.id.tv_save);

        // Only type 1 passes the ic_date right icon, whose rightLayout click opens
        // RegistrationReportActivity. The remark field is shown only for sign-out, although both
        // requests send its text.
        if (attendanceType == 1) {
            if (attendanceStatus == 1) {
                initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_date,
                        R.string.field_sign_title, this);

                etRemark.setVisibility(View.GONE);
                tvSave.setText("点击签到");
            } else {
                initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_date,
                        R.string.field_sign_out_title, this);
                etRemark.setVisibility(View.VISIBLE);
                tvSave.setText("点击签退");
            }
        } else {
            if (attendanceStatus == 1) {
                initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                        R.string.field_sign_title, this);
                etRemark.setVisibility(View.GONE);
                tvSave.setText("点击签到");
            } else {
                initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                        R.string.field_sign_out_title, this);
                etRemark.setVisibility(View.VISIBLE);
                tvSave.setText("点击签退");
            }
        }

        llPosition = findViewById(R.id.ll_position);
        tvLongitude = findViewById(R.id.tv_longitude);
        tvLatitude = findViewById(R.id.tv_latitude);

        // Hidden until the first fix fills in the coordinates.
        llPosition.setVisibility(View.GONE);
        // Long press copies both labels with their prefixes, joined by three spaces. It returns
        // false, so the long press is reported as not consumed.
        llPosition.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, tvLongitude.getText().toString() + "   " + tvLatitude.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                showToast("复制成功");
                return false;
            }
        });

        tvSave.setOnClickListener(this);
        curingTypeLayout = findViewById(R.id.curingTypeLayout);
        // The curing-type row appears only for a type 3 sign-in, which matches the check made on
        // save.
        if (attendanceType == 3) {
            if (attendanceStatus == 1) {
                curingTypeLayout.setVisibility(View.VISIBLE);
            } else {
                curingTypeLayout.setVisibility(View.GONE);
            }
        } else {
            curingTypeLayout.setVisibility(View.GONE);
        }
        tvConserve = findViewById(R.id.tv_conserve);
        tvConserve.setOnClickListener(this);
        // TimeThread writes the clock into tvTime until onDestroy interrupts it.
        mTimeThread = new TimeThread(tvTime);
        mTimeThread.start();
        mMapView = findViewById(R.id.bmapView);
        mAMap = null;
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        //设置定位蓝点的Style
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.icon_point));

        // 将自定义的 myLocationStyle 对象添加到地图上
        mAMap.setMyLocationStyle(myLocationStyle);


        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Draws the customer overlay when the delayed message arrives. The camera sits 0.001
        // degrees of latitude, roughly 111 m, south of the customer at zoom 18, tilt 30 and
        // bearing 0, so the customer point shows above the screen centre.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Skipped when no customer is set yet. parseDouble throws NumberFormatException if
                // the stored latitude or longitude is not a number.
                if (customerVo != null) {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory
                            .newCameraPosition(new CameraPosition(new LatLng(Double
                                    .parseDouble(customerVo.getLatitude()) - 0.001,
                                    Double.parseDouble(customerVo.getLongitude())), 18, 30, 0));
                    mAMap.moveCamera(mCameraUpdate);
                    // The radius is the same distance that onClick compares against, so the circle
                    // shows the allowed sign-in area; both colours have alpha a0.
                    mAMap.addCircle(new CircleOptions().center(new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()))) // 圆心的经纬度
                            .radius(customerVo.getDistance())// 半径
                            .fillColor(Color.parseColor("#a07971C1")) // 填充色
                            .strokeColor(Color.parseColor("#a0000000")) // 边框颜色
                            .strokeWidth(0));// 边框宽度
                    // The marker carries customerVo through setObject, and its info window is
                    // hidden.
                    MarkerOptions overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()))).draggable(true).title("").snippet("");
                    Marker marker = mAMap.addMarker(overlayOptions);
                    marker.setObject(customerVo);
                    marker.hideInfoWindow();
                }
            }
        };
        // Only the message arrival matters; the handler ignores the what value 0.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };

        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Must be read before mLatLng is assigned; otherwise no fix would count as the
                // first and the customer overlay would never be scheduled.
                boolean firstFix = mLatLng == null;
                mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate mCameraUpdate = CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(mLatLng, 18, 30, 0));
                mAMap.moveCamera(mCameraUpdate);
                llPosition.setVisibility(View.VISIBLE);
                tvLongitude.setText("经度：" + location.getLongitude());
                tvLatitude.setText("纬度：" + location.getLatitude());
                // Every location fix, requested every 2000 ms, centres the camera on the user.
                // Three seconds after the first fix this runnable sends the message that moves the
                // camera to the customer and draws the range circle and marker.
                if (firstFix) {
                    mHandler.postDelayed(mRunnable, 3000);
                }

            }
        });

        tvCustomerName = findViewById(R.id.tv_customer_name);
        // Only type 1 attaches the click listener that opens the customer picker.
        if (attendanceType == 1) {
            tvCustomerName.setOnClickListener(this);
            if (customerVo != null) {
                tvCustomerName.setText(customerVo.getName());
            }
        }
        // Curing types load for every type, although only type 3 shows their selector.
        getCuring();
        initImage();
        // Overrides the name set above whenever a record was passed in; its customer is the one
        // initData copied into customerVo.
        if (attendanceVo != null) {
            tvCustomerName.setText(attendanceVo.getCustomer().getName());
        }


    }

    /**
     * The camera opens with the current selection so earlier photos are kept; the result comes
     * back through onActivityResult with CHOOSE_REQUEST.
     */
    private GridImageSignAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSignAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(AttendanceInLocationActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Shows a four-column photo grid that accepts at most 3 pictures, and tapping an item previews
     * it.
     */
    private void initImage() {
        mrecyclerview = findViewById(R.id.mrecyclerview);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mrecyclerview.setLayoutManager(manager);
        adapter = new GridImageSignAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        mrecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSignAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only image items get a preview; pictureToVideo maps the stored picture type to a
                // media type for that test.
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                if (mediaType == PictureConfig.TYPE_IMAGE) {
                    // 预览图片
                    PictureSelector.create(AttendanceInLocationActivity.this).externalPicturePreview(position, selectList);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera keeps the previous list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // A new list object is returned, so the adapter must be given it again before
                    // the refresh.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    }


    /**
     * Decodes the photo scaled down to about 512K pixels and returns JPEG bytes no larger than 512
     * KB.
     */
    private byte[] compressImage(File image) {
        Bitmap bitmap;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode reads only outWidth and outHeight and
        // allocates no pixels.
        newOpts.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // The sample size applies per side, so it is the square root of the pixel count divided by
        // 524288, truncated. For example, 4000x3000 gives sqrt(12,000,000 / 524288) ≈ 4.8, so 4,
        // decoding about 1000x750. Images under 524288 pixels give 0, which the decoder treats as
        // 1 (full size).
        newOpts.inSampleSize = (int) Math.sqrt(w * h / 524288.0);

        // The second decode applies inSampleSize and produces the bitmap that is encoded.
        bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Each loop pass encodes at the current quality before lowering it by 5. After the first
        // encode at 100, the passes use 100, 95, 90 and so on until the output is at most 524288
        // bytes.
        while (baos.toByteArray().length > 512 * 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 5;
        }
        // The bytes are already held by the stream, so the bitmap's pixels can be released before
        // returning.
        bitmap.recycle();
        return baos.toByteArray();
    }

    @Override
    public void onClick(View v) {
        // Every clicked view goes to leftBack before the switch handles this screen's own ids.
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout:
                Intent inten = new Intent(this, RegistrationReportActivity.class);
                startActivity(inten);
                break;
            case R.id.tv_customer_name:
                // The picker receives the current fix as latitude and longitude strings, so it
                // cannot open before the first fix.
                if (mLatLng == null) {
                    showToast("正在定位，请稍候");
                    return;
                }
                Intent i = new Intent(this, AttendanceClientActivity.class);
                i.putExtra("lat", "" + mLatLng.latitude);
                i.putExtra("lng", "" + mLatLng.longitude);
                startActivity(i);
                break;
            case R.id.tv_conserve:
                // A customer with tid 0 counts as none selected.
                if (customerVo == null||customerVo.getTid()==0) {
                    showToast("请选择客户");
                    return;
                }
                Intent intent = new Intent(this, CuringTypesActivity.class);
                intent.putExtra("ConserveDtos", (Serializable) dtos);
                startActivity(intent);
                break;
            case R.id.tv_save:
                // Repeated taps in quick succession are ignored, which keeps duplicate requests
                // from starting.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_save)) {
                    return;
                }

                if (customerVo == null) {
                    this.showToast("请选择客户");
                    return;
                }
                if (mLatLng == null) {
                    showToast("正在定位，请稍候");
                    return;
                }
                // calculateLineDistance returns metres, and the limit is used as metres. For
                // example, with a limit of 200 and the user 250 m away, sign-in is refused;
                // exactly 200 m still passes because the test is strictly greater.
                int distance = customerVo.getDistance();
                double distances = AMapUtils.calculateLineDistance(mLatLng,
                        new LatLng(Double.parseDouble(customerVo.getLatitude()),
                                Double.parseDouble(customerVo.getLongitude())));
                // With no photos the array is empty, so the upload task skips uploading and sends
                // an empty photo path.
                List<File> files = new ArrayList<>();

                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia tempMedia : selectList
                    ) {
                        files.add(new File(tempMedia.getPath()));
                    }
                }

                File[] fileArray = new File[files.size()];
                files.toArray(fileArray);

                // Sign-in checks run in order: curing types for type 3, then distance, then the
                // sign mode, then the photo requirement.
                if (attendanceStatus == 1) { //签到
                    if (attendanceType == 3) {
                        if (curingBean == null || TextUtils.isEmpty(curingBean.getIds())) {
                            showToast("请选择养护类型");
                            return;
                        }
                    }

                    if (distances > distance) {
                        showToast("您已超过客户可签到范围");
                        return;
                    }

                    //获取签到方式
                    int signMold=0;
                    // The sign mode comes from the stored permissions, scanning only the children
                    // of resource 1. Each of 68, 69 and 70 overwrites signMold, so the last match
                    // in list order wins, and the value stays 0 when none is present.
                    List<UseResourceVo> useResourceVos= (List<UseResourceVo>) PreferencesUtil.getPreferences(this,"use_key");
                    for (int j=0;j<useResourceVos.size();j++){
                        UseResourceVo  vo=useResourceVos.get(j);
                        if(vo.getResourceId()==1){
                            List<AppMenuResource> xaCmsSjResourceList=vo.getXaCmsSjResourceList();
                            for (AppMenuResource resource : xaCmsSjResourceList) {

                                if(resource.getResourceId()==68l){
                                    signMold=0;
                                }else if(resource.getResourceId()==69l){
                                    signMold=1;
                                }else if(resource.getResourceId()==70l){
                                    signMold=2;

                                }
                            }
                        }
                    }
                    // Mode 2 requires at least one photo.
                    if (signMold == 2 && selectList.size() == 0) {
                        showToast("请拍照");
                        return;
                    }
                    // Re-enabled by onPostExecute after an upload failure, or by the signForAll
                    // callbacks.
                    tvSave.setClickable(false);
                    // Type 1 selects signForAll, and sign-in always sends signType 0.
                    new CompressAndUpImageTask(1, 0,signMold).execute(fileArray);


                } else if (attendanceStatus == 2) { //签退


                    // Same permission scan as sign-in, except that resource 71 also sets
                    // isHaveBack, which allows signing out from outside the range after
                    // confirmation.
                    boolean isHaveBack = false;
                    int signMold=0;
                    List<UseResourceVo> useResourceVos= (List<UseResourceVo>) PreferencesUtil.getPreferences(this,"use_key");
                    for (int j=0;j<useResourceVos.size();j++){
                       UseResourceVo  vo=useResourceVos.get(j);
                       if(vo.getResourceId()==1){
                           List<AppMenuResource> xaCmsSjResourceList=vo.getXaCmsSjResourceList();
                           for (AppMenuResource resource : xaCmsSjResourceList) {

                               if(resource.getResourceId()==68l){
                                   signMold=0;
                               }else if(resource.getResourceId()==69l){
                                   signMold=1;
                               }else if(resource.getResourceId()==70l){
                                   signMold=2;

                               }else if(resource.getResourceId()==71l){
                                   isHaveBack=true;
                               }
                           }
                       }
                    }

                    // Without resource 71, being out of range blocks sign-out outright.
                    if (isHaveBack == false && distances > distance) {
                        showToast("您已超过客户可签退范围");
                        return;
                    }

                    if (signMold == 2 && selectList.size() == 0) {
                        showToast("请拍照");
                        return;
                    }

                    // Only reachable out of range when isHaveBack is set. For example, with a
                    // limit of 200 m and 350 m measured, the dialog appears and confirming sends
                    // signoutType 1; within range the request goes straight out with signoutType
                    // 0.
                    if (distances > distance) {

                        final int finalSignMold = signMold;
                        final int finalSignoutType = 1;
                        new AlertDialog.Builder(this).setTitle("系统提示")//设置对话框标题

                                .setMessage("您已超过客户可签退范围，是否继续签退？")//设置显示的内容

                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮

                                    @Override

                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                                        new CompressAndUpImageTask(2, finalSignoutType, finalSignMold).execute(fileArray);

                                    }

                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮

                            @Override

                            public void onClick(DialogInterface dialog, int which) {//响应事件

                                // Cancel only closes the dialog, and nothing is sent.
                                dialog.dismiss();

                            }

                        }).show();//在按键响应事件中显示此对话框
                    } else {
                        final int finalSignoutType = 0;

                        new CompressAndUpImageTask(2, finalSignoutType, signMold).execute(fileArray);
                    }


                }


                break;

        }

    }

    /**
     * Builds the sign-out parameters, encrypts them and posts them. The photo URL is the
     * comma-joined upload list, tid is added only when a record is known, and type 3 sends empty
     * conserveTypeIds. Coordinates go as doubles here, while signForAll sends them as strings.
     */
    private void signoutForAll(String url, final int signType, final int signMold) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("type", attendanceType);
        if (attendanceVo != null) {
            parms.put("tid", attendanceVo.getTid());
        }
        parms.put("customerId", customerVo.getTid());

        parms.put("signoutPhotourl", url);
        parms.put("signoutRemark", etRemark.getText().toString());
        if (attendanceType == 3) {
            parms.put("conserveTypeIds", "");
        }
        parms.put("signoutlon", mLatLng.longitude);
        parms.put("signoutlat", mLatLng.latitude);
        parms.put("signoutType", signType);
        parms.put("signMold", signMold);
        // getUniqueId supplies the device identifier sent as ismi.
        parms.put("ismi", getUniqueId());
        parms.put("employeeId", baserUserObj.getEmployeeId());
        Log.e("eeee", parms.toString());

        // The payload JSON is AES-encrypted with the 16-character MD5 of the user id and with the
        // user's public key. key is the MD5 of the public key plus the ciphertext plus that
        // same 16-character hash. Every field must therefore be in parms before this line. Sign-in
        // uses the same scheme.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.signoutForAll(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                mProgressDialog.dismiss();
                mProgressDialog.dismiss();
                EventBus.getDefault().post("data_change_action_for_task");
                EventBus.getDefault().post("action_refresh_curing");
                PreferencesUtil.setPreferences(AttendanceInLocationActivity.this, "vendordata", null);
                showToast("于" + DateUtil.getMillon(System.currentTimeMillis()) + "签退成功!");

                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                mProgressDialog.dismiss();
                showToast(message);
            }

            @Override
            public void onStart(int todo) {
                mProgressDialog.show();
            }

            // A login failure here only closes the progress dialog.
            @Override
            public void loginFail(int code) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the sign-in parameters, adding the chosen curing-type ids for type 3, and sends them
     * with the same encryption and key as signoutForAll.
     */
    private void signForAll(String url, final int signType, final int signMold) {

        Map<String, Object> parms = new HashMap<>();
        parms.put("type", attendanceType);
        if (attendanceVo != null) {
            parms.put("tid", attendanceVo.getTid());
        }

        parms.put("customerId", customerVo.getTid());
        parms.put("signPhotourl", url);
        parms.put("signRemark", etRemark.getText().toString());
        if (attendanceType == 3) {
            parms.put("conserveTypeIds", curingBean.getIds());
        }
        parms.put("signlon", mLatLng.longitude + "");
        parms.put("signlat", mLatLng.latitude + "");
        parms.put("signType", signType);
        parms.put("signMold", signMold);

        parms.put("ismi", getUniqueId());
        parms.put("employeeId", baserUserObj.getEmployeeId());

        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        // onStart disables the button and every other callback re-enables it; a success also
        // finishes the screen.
        mBaseNetService.signForAll(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                tvSave.setClickable(true);
                mProgressDialog.dismiss();
                showToast("于" + DateUtil.getMillon(System.currentTimeMillis()) + "签到成功!");
                // The customer is stored under vendordata and AudioSignOutService2 is started; a
                // successful sign-out later clears this preference.
                PreferencesUtil.setPreferences(AttendanceInLocationActivity.this, "vendordata", customerVo);
                Intent intent = new Intent(AttendanceInLocationActivity.this, AudioSignOutService2.class);
                startService(intent);
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                mProgressDialog.dismiss();
                showToast(message);
                tvSave.setClickable(true);
            }

            @Override
            public void onStart(int todo) {
                mProgressDialog.show();
                tvSave.setClickable(false);
            }

            @Override
            public void loginFail(int code) {
                mProgressDialog.dismiss();
                tvSave.setClickable(true);
            }
        });
    }


    /**
     * Events are told apart by their action string: one sets the chosen curing types, the other
     * sets the chosen customer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("养护类型")) {
            curingBean = (CuringBean) message.getObj();
            tvConserve.setText(curingBean.getNames());
        } else if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomerName.setText(customerVo.getName());

            // The employee id comes from the stored user preference rather than baserUserObj.
            UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
            // The reply goes to FindCustonerSignTaskResponeListener, which may switch this screen
            // to sign-out.
            mBaseNetService.findQuickSignTask2(customerVo.getTid(), userObj.getEmployeeId(), 13281963, new FindCustonerSignTaskResponeListener());

            // Draws the same overlay as mHandler at once, since a customer chosen here does not
            // wait for the delayed runnable.
            CameraUpdate mCameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(new LatLng(Double
                            .parseDouble(customerVo.getLatitude()) - 0.001,
                            Double.parseDouble(customerVo.getLongitude())), 18, 30, 0));
            mAMap.moveCamera(mCameraUpdate);
            mAMap.addCircle(new CircleOptions().center(new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()))) // 圆心的经纬度
                    .radius(customerVo.getDistance())// 半径
                    .fillColor(Color.parseColor("#a07971C1")) // 填充色
                    .strokeColor(Color.parseColor("#a0000000")) // 边框颜色
                    .strokeWidth(0));// 边框宽度
            MarkerOptions overlayOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()))).draggable(true).title("").snippet("");
            Marker marker = mAMap.addMarker(overlayOptions);
            marker.setObject(customerVo);
            marker.hideInfoWindow();
        }
    }

    /**
     * Handles the quick sign-in lookup. It warns about pending tasks or sets attendanceVo, then
     * picks sign-in or sign-out mode.
     */
    class FindCustonerSignTaskResponeListener implements BaseTask.ResponseListener<AttendanceQuickSignVo> {


        @Override
        public void onSuccess(AttendanceQuickSignVo quickSignSelectVo, int todo) {
            mProgressDialog.dismiss();

            if (quickSignSelectVo != null) {

                boolean istask = quickSignSelectVo.isHasTask();
                // Pending tasks block a sign-in: the dialog's button closes the screen, and the
                // return leaves attendanceVo and the mode unchanged.
                if (istask && attendanceStatus != 2) {
                    ToastDialog dialogFragment = ToastDialog.newInstance(getSupportFragmentManager(), "您还有未完成的任务排程，请按时完成！");
                    dialogFragment.setOnclickListener(new ToastDialog.DialogOnclickListener() {
                        @Override
                        public void enter(ToastDialog enterDialog) {
                            enterDialog.dismiss();
                            finish();
                        }
                    });
                    dialogFragment.show();
                    return;
                }


                // attendanceVo is replaced or cleared here, so later requests carry a tid only
                // when a record exists. In the test below, && binds tighter than ||, so it reads
                // as either of two whole clauses.
                List<AttendanceVo> quickSignInList = quickSignSelectVo.getQuickSignInList();

                if (quickSignInList != null && quickSignInList.size() > 0) {
                    attendanceVo = quickSignInList.get(0);
                } else {
                    attendanceVo = null;
                }


                // Only the first quick sign-in record is consulted. A record with signin 1, or a
                // record for the selected customer, switches to sign-out and updates the title,
                // remark and button. Anything else, including no record, returns to sign-in.
                if (attendanceVo != null && attendanceVo.getSignin().intValue() == 1
                        || customerVo != null && attendanceVo != null && customerVo.getTid() == quickSignInList.get(0).getCustomerId()) {
                    attendanceStatus = 2;

                    // The title is set with no right icon, whatever attendanceType is.
                    initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                            R.string.field_sign_out_title, AttendanceInLocationActivity.this);
                    AttendanceInLocationActivity.this.etRemark.setVisibility(View.VISIBLE);
                    AttendanceInLocationActivity.this.tvSave.setText("点击签退");
                } else {
                    attendanceStatus = 1;

                    initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                            R.string.field_sign_title, AttendanceInLocationActivity.this);
                    AttendanceInLocationActivity.this.etRemark.setVisibility(View.GONE);
                    AttendanceInLocationActivity.this.tvSave.setText("点击签到");
                }

            }


        }

        @Override
        public void onFail(int todo, String message) {
            mProgressDialog.dismiss();
            showToast(message);
        }

        @Override
        public void onStart(int todo) {
            mProgressDialog.show();
        }

        /**
         * Unlike a plain failure, a login failure shows the error dialog for its code.
         */
        @Override
        public void loginFail(int code) {
            mProgressDialog.dismiss();
            showDialogForError(code);
        }
    }

    /**
     * Loads the curing types into dtos without a progress dialog. The vendor and user ids are
     * parsed with Integer.parseInt, which throws on non-numeric strings.
     */
    private void getCuring() {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(AttendanceInLocationActivity.this, "user");
        mBaseNetService.findConserveTypeList(AttendanceInLocationActivity.this, Integer.parseInt(userObj.getVendorId()), Integer.parseInt(userObj.getUserId()), getUniqueId(), 11184845, new BaseTask.ResponseListener<List<ConserveDto>>() {
            @Override
            public void onSuccess(List<ConserveDto> conserveDtos, int todo) {
                dtos.clear();
                // An empty result leaves dtos empty after the clear.
                if (conserveDtos.size() > 0) {
                    dtos.addAll(conserveDtos);
                }
            }

            @Override
            public void onFail(int todo, String message) {
                showToast("" + message);
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
            }
        });
    }

    /**
     * Compresses and uploads each photo in the background, then calls the sign-in or sign-out
     * request with the joined paths.
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {
      private   int type; //1签到  2签退
        private int signType;
        private int signMold;
        /**
         * Holds the uploaded results of this task only, one per file that succeeded.
         */
        private List<UpImageResult> mUpImages = new ArrayList<>();

        public CompressAndUpImageTask(int type, int signType, int signMold) {
            this.type = type;
            this.signType = signType;
            this.signMold = signMold;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(File... params) {
            // Each file is compressed and uploaded in turn. The first failed response, non-1 code
            // or IOException ends the whole task with UP_IMAGE_FIAL, and the remaining files are
            // not sent.
            for (File file : params) {
                byte[] fileByte = compressImage(file);
                try {

                    Response<BaseEntity<UpImageResult>> responseImage = mBaseNetService.photoSignUploadForTemp(fileByte, file.getName());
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
            // Joins the paths with commas, for example a and b become "a,b". Zero files give an
            // empty string and equal counts, so the request still goes out.
            if (mUpImages.size() == params.length) {
                for (int i = 0, length = mUpImages.size(); i < length; i++
                        ) {
                    if (TextUtils.isEmpty(picturePaths)) {
                        picturePaths = picturePaths + mUpImages.get(i).getPicturePath();
                    } else {
                        picturePaths = picturePaths + "," + mUpImages.get(i).getPicturePath();
                    }
                }
                // On this path the sign request's listener, not onPostExecute, closes the progress
                // dialog.
                if (type == 1) {
                    signForAll(picturePaths, signType, signMold);
                } else if (type == 2) {
                    signoutForAll(picturePaths, signType, signMold);
                }


            } else {
                return UP_IMAGE_FIAL;
            }
            return UP_IMAGE_SUCESS;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Only failure needs handling here: it closes the dialog, re-enables save and reports
            // the upload failure.
            if (result != null && result == UP_IMAGE_FIAL) {
                mProgressDialog.dismiss();
                tvSave.setClickable(true);
                showToast("图片上传失败");
            }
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
        // Pending overlay messages are removed before the map is destroyed and nulled, so the
        // handler cannot draw on a dead map.
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();

        mMapView = null;
        // Stops the clock thread that updates tvTime.
        mTimeThread.interrupt();
        mTimeThread = null;
        super.onDestroy();
    }
}
