/*
 * Personal-center screen that shows the signed-in user's avatar, name, role, WeChat binding and
 * vendor certification status, and sends each tapped row to its own screen. initView reads the
 * cached user from preferences, wires the click listeners, and shows or hides the task and poll
 * rows from the user's menu resources. It then calls getUserData, whose result goes through
 * setData into the views and back into userdate. An avatar change runs from the picture selector
 * through onActivityResult, CompressAndUpImageTask (compress and upload the bytes),
 * uploadHeadPhoto (attach the path to the user) and getUserData again, with customDialog shared
 * across these steps. The version row asks the server for the newest build and hands its download
 * URL to UpdateManager, and static helpers here can also download, prompt for and install an apk.
 */
package com.zenmelia.seedling.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.archives.ArchivesListActivity;
import com.zenmelia.seedling.activity.info.AboutActivity;
import com.zenmelia.seedling.activity.info.FeedbackActivity;
import com.zenmelia.seedling.activity.info.SettingActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.activity.management.CuringManagementActivity;
import com.zenmelia.seedling.activity.management.DepartmentTaskActivity;
import com.zenmelia.seedling.activity.management.OnSiteInspectionManagementActivity;
import com.zenmelia.seedling.activity.management.PollingListActivity;
import com.zenmelia.seedling.activity.management.SaleManagementActivity;
import com.zenmelia.seedling.activity.map.MapServiceActivity;
import com.zenmelia.seedling.activity.personalcenter.MessageActivity;
import com.zenmelia.seedling.activity.personalcenter.MyAuthenticationActivity;
import com.zenmelia.seedling.activity.personalcenter.MyInformationActivity;
import com.zenmelia.seedling.activity.personalcenter.UpdatePasswordActivity;
import com.zenmelia.seedling.activity.personalcenter.VerifiedActivity;
import com.zenmelia.seedling.activity.synergy.SynergismActivity;
import com.zenmelia.seedling.adpter.GridImageRenZhengAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventMessage;
import com.zenmelia.seedling.modle.PhotoObj;
import com.zenmelia.seedling.modle.UpdateVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.VendorObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.net.netservice.UpLoadSerivce;
import com.zenmelia.seedling.service.UpdateManager;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 个人中心
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_name, tv_rank, tv_attestation_status, tv_login_out, tvBindWx;
    private LinearLayout ll_my_information,ll_my_attestation,ll_my_message,ll_synergy,ll_update_password;
    private CircleImageView head_portrait;
    private Context mContext;
    /**
     * Cached user, read from preferences in initView and replaced by each successful getUserData;
     * getUserData and uploadHeadPhoto read its user id, and onClick reads its vendor and role
     * fields.
     */
    private UserObj userdate;
    private NetSerivce netSerivce;
    private boolean istrue = false;
    /**
     * One progress dialog shared by getUserData and CompressAndUpImageTask; whichever callback
     * ends the chain dismisses it.
     */
    private CustomDialog customDialog;
    private UpLoadSerivce upLoadSerivce;
    /**
     * Set only in setData, for a boss user whose vendor is present; onClick routes the
     * certification row by its status, so it is null until user data has loaded.
     */
    private VendorObj vendorObj;
    private ImageView ivBind;
    private TextView version;
    /**
     * Action string that makes actionEvent reload the user data.
     */
    public static final String REFRESH_DATA="myfragment";
    public static final int LOGIN_ERROR = 16776124;
    /**
     * UP_IMAGE_FIAL and UP_IMAGE_SUCESS are the two results CompressAndUpImageTask hands to
     * onPostExecute.
     */
    public static final int UP_IMAGE_FIAL = 16776123;
    public static final int UP_IMAGE_SUCESS = 16775850;
    /**
     * Holds the last answer from the version check in getVersion.
     */
    private UpdateVo updateVo;

    /**
     * Poll row; it stays at its layout visibility unless a menu resource with id 2 is present.
     */
    private LinearLayout Lypollings;

    @Override
    public int getLayoutId() {
        return R.layout.fg_my;
    }

    @Override
    public void initView(View parentView) {
        initStandardTitle(R.color.home_colorPrimary, 0, 0, R.string.personal_center, null);

        head_portrait = parentView.findViewById(R.id.head_portrait);
        // 职位
        tv_rank = parentView.findViewById(R.id.tv_rank);
        tv_name = parentView.findViewById(R.id.tv_name);
        // 认证状态
        tv_attestation_status = parentView.findViewById(R.id.tv_attestation_status);
        tv_login_out = parentView.findViewById(R.id.tv_login_out);
        ll_my_information = parentView.findViewById(R.id.ll_my_information);
        ll_my_attestation = parentView.findViewById(R.id.ll_my_attestation);
        ll_my_message = parentView.findViewById(R.id.ll_my_message);
        ll_synergy = parentView.findViewById(R.id.ll_synergy);
        ll_update_password = parentView.findViewById(R.id.ll_update_password);
        version=parentView.findViewById(R.id.tv_version);
        // The label carries the versionName; if the package lookup fails, the text after the
        // prefix is empty.
        version.setText("当前版本：  "+getLocalVersionName(getActivity()));
        /**
         * 民意调查
         * **/
        Lypollings = parentView.findViewById(R.id.Lypollings);
        tvBindWx = parentView.findViewById(R.id.tv_bind_wx);

        head_portrait.setOnClickListener(this);
        ll_my_information.setOnClickListener(this);
        ll_my_attestation.setOnClickListener(this);
        ll_my_message.setOnClickListener(this);
        ll_synergy.setOnClickListener(this);
        ll_update_password.setOnClickListener(this);
        tv_login_out.setOnClickListener(this);

        ivBind = parentView.findViewById(R.id.iv_bind);

        // userdate is taken from preferences only when a "user" entry exists.
        if (PreferencesUtil.getPreferences(getContext(), "user") != null)
            userdate = (UserObj) PreferencesUtil.getPreferences(getContext(),
                    "user");
        // The network, upload and dialog helpers are built here, before getUserData runs at the
        // end of this method.
        netSerivce = new NetSerivce(getContext());
        upLoadSerivce = new UpLoadSerivce(getContext());
        customDialog = new CustomDialog(getContext());

        parentView.findViewById(R.id.userMap).setOnClickListener(this);
        parentView.findViewById(R.id.userFile).setOnClickListener(this);
        parentView.findViewById(R.id.version).setOnClickListener(this);
        parentView.findViewById(R.id.ll_user_task).setOnClickListener(this);
        // The cached user is read again here; its menu resources decide which extra rows appear.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(getActivity(), "user");
        List<AppMenuResource> list = userObj.getXaCmsAPPResourceList();
        // Exactly one login identity hides the task row and more than one shows it; with zero
        // identities the layout's own visibility is kept.
        if (IdentityUtil.getLoginIdentitys(list).size() == 1) {
            parentView.findViewById(R.id.ll_user_task).setVisibility(View.GONE);
        } else if (IdentityUtil.getLoginIdentitys(list).size() > 1) {
            parentView.findViewById(R.id.ll_user_task).setVisibility(View.VISIBLE);
        }
        /***
         * 添加民意调查
         * ***/
        Lypollings.setOnClickListener(this);
        // Any resource with id 2 reveals the poll row; it is never hidden again here.
        for ( AppMenuResource reso:list){
            if (reso.getResourceId()==2){
                Lypollings.setVisibility(View.VISIBLE);
            }
        }
        parentView.findViewById(R.id.ll_gg).setOnClickListener(this);
        parentView.findViewById(R.id.ll_back).setOnClickListener(this);
        parentView.findViewById(R.id.ll_about).setOnClickListener(this);
        parentView.findViewById(R.id.ll_setting).setOnClickListener(this);
        parentView.findViewById(R.id.ll_wd).setOnClickListener(this);

        // Loads fresh user data from the server using userdate's id, so userdate must already be
        // set above.
        getUserData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads go through doOnAttach, so mContext is set whichever one the
        // framework calls.
        doOnAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    protected void doOnAttach(Context context) {
        mContext=context;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onClick(View view) {
        // One Intent is shared by the cases that only set a target class; the other cases build
        // their own.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.head_portrait://头像
                // Opens the picture selector; the chosen image comes back through
                // onActivityResult.
                onAddPicClickListener.onAddPicClick();
                break;
            case R.id.ll_my_information://个人信息
                intent.setClass(getContext(),MyInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_attestation://我的认证
                // No vendor id, or a vendor with status 3, opens the certification form. Status 1
                // opens the verified view, and status 2 or a vendorObj that has not loaded does
                // nothing.
                if(userdate.getVendorId()==null||(vendorObj!=null&&vendorObj.getBusinesStatus()==3)){
                    intent.setClass(getContext(),MyAuthenticationActivity.class);
                    intent.putExtra("Vendor_data",userdate.getVendor());
                    startActivity(intent);
                }else{
                    // 已认证
                    if(vendorObj!=null&&vendorObj.getBusinesStatus()==1){
                        intent.setClass(getContext(),VerifiedActivity.class);
                        intent.putExtra("userid",userdate.getVendor());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_my_message://我的消息
                intent.setClass(getContext(), MessageActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_synergy://协同办理
                // Collaboration needs a role id; without one only a toast is shown.
                if(userdate.getRoleId()==null){
                    Toast.makeText(mContext,"请认证以后操作！",Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(mContext, SynergismActivity.class));
                break;
            case R.id.ll_update_password://修改密码
                intent.setClass(getContext(), UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login_out:
                // Logout clears the cached user, poll, vendor and use_key entries. It then posts
                // an EventBus message that the home activity listens for to finish itself, and
                // opens the login screen.
                PreferencesUtil.setPreferences(getContext(), "user", null);
                PreferencesUtil.setPreferences(getContext(), "pollingdata", null);//民意调查登录人员
                PreferencesUtil.setPreferences(getContext(), "pollingdata2", null);//民意调查民调项
                PreferencesUtil.setPreferences(getContext(), "vendordata", null);
                PreferencesUtil.setPreferences(getContext(), "use_key", null);
                intent.setClass(getContext(),LoginActivity.class);
                EventBus.getDefault().post(new EventMessage("homeactivity_finish"));
                startActivity(intent);
                break;
            case R.id.userMap://地图
                Intent mapIntent = new Intent(getContext(), MapServiceActivity.class);
                startActivity(mapIntent);
                break;
            case R.id.userFile://档案
                Intent fileIntent = new Intent(getContext(), ArchivesListActivity.class);
                startActivity(fileIntent);
                List<CustomerVo> customers = new ArrayList<>();
                List<CustomerVo> customersNewR = new ArrayList<>();
                customers.clear();
                customers.addAll(customersNewR);
                break;
            case R.id.version:
                getVersion();
                break;
            case R.id.ll_user_task://任务
                // This reads the user from preferences, not from userdate. One identity opens its
                // own management screen, checked in the order sale, inspection, curing. Several
                // identities open the department task list, and none does nothing.
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(getActivity(), "user");
                List<AppMenuResource> list = userObj.getXaCmsAPPResourceList();
                if (IdentityUtil.getLoginIdentitys(list).size() == 1) {
                    if (IdentityUtil.isSaleIndentity(list)) {
                        Intent saleintent = new Intent(getActivity(), SaleManagementActivity.class);
                        startActivity(saleintent);

                    } else if (IdentityUtil.isInspectionIndentity(list)) {
                        Intent insintent = new Intent(getActivity(), OnSiteInspectionManagementActivity.class);
                        startActivity(insintent);

                    } else if (IdentityUtil.isCuringIndentity(list)) {
                        Intent curingintent = new Intent(getActivity(), CuringManagementActivity.class);
                        startActivity(curingintent);
                    }
                } else if (IdentityUtil.getLoginIdentitys(list).size() > 1) {
                    Intent fieldIntent = new Intent(getActivity(), DepartmentTaskActivity.class);
                    startActivity(fieldIntent);
                }
                break;
            case R.id.ll_wd:
                String appId = "YOUR_WX_APP_ID"; // 填应用AppId
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // The page path is built from three query parameters. For example, employee 7,
                // user abc and vendor 3 give pages/pagesmp/logs/logs?uid=7&account=abc&vid=3.
                String uid = "pages/pagesmp/logs/logs?uid="+baserUserObj.getEmployeeId()+"&";
                String account = "account="+baserUserObj.getUserName()+"&";
                String vid = "vid="+baserUserObj.getVendorId();
                req.path = uid+account+vid; // 拉起小程序页面的可带参路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                // The request goes to the WeChat OpenSDK, which opens the release build of the
                // mini program; no result is read back here.
                api.sendReq(req);
                break;
            case R.id.ll_gg:
                Intent ggIntent = new Intent(mContext, MessageActivity.class);
                startActivity(ggIntent);
                break;
            case R.id.ll_back:
                Intent backIntent = new Intent(mContext, FeedbackActivity.class);
                startActivity(backIntent);
                break;
            case R.id.ll_about:
                Intent aboutIntent = new Intent(mContext, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.ll_setting:
                Intent settingIntent = new Intent(mContext, SettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.Lypollings:
                Intent polingIntent = new Intent(getActivity(), PollingListActivity.class);
                startActivity(polingIntent);
                break;
            default:
                break;
        }
    }

    //检查版本信息
    private void getVersion() {
        // Asks the server for the newest release, with getUniqueId identifying this device in the
        // request.
        netSerivce.findByMaxVendorId(getContext(), 0, new BaseTask.ResponseListener<UpdateVo>() {
            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(UpdateVo updateResult, int todo) {
                updateVo = updateResult;
                // A missing result or an empty apk url is reported as already up to date.
                if (updateVo == null || updateVo.getApkurl() == null || "".equals(updateVo.getApkurl())){
                    showToast("已经是最新版本");
                    return;
                }
                // The server's versions value is compared with the local versionCode. For example,
                // server 12 against local 11 opens the update dialog for server_url plus apkurl,
                // while 11 against 11 reports the latest version.
                if (updateVo.getVersions() > getLocalVersion(getActivity())) {
                    UpdateManager manager = new UpdateManager(getActivity());
                    //0 继续使用  1 强制跟新
                    manager.showDialogUpdate(getString(R.string.server_url) + updateVo.getApkurl(), updateVo.getRenewal() == 1);
                } else {
                    showToast("已经是最新版本");
                }
            }

            @Override
            public void onFail(int todo, String message) {
                // Network or server failure only shows a toast; updateVo keeps its previous value.
                showToast("检查更新失败");
            }

            @Override
            public void loginFail(int loginCode) {

            }
        }, getUniqueId());
    }


    @Override
    public String getUniqueId(){
        // The device id is ANDROID_ID followed directly by Build.SERIAL, with no separator between
        // them.
        String androidID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = androidID + Build.SERIAL;
        return id;
    }

    /**
     * 获取版本号
     */
    public static int getLocalVersion(Context ctx) {
        // Stays 0 when the package lookup fails, so any positive server version then counts as
        // newer in getVersion.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 获取版本Name
     */
    public static String getLocalVersionName(Context ctx) {
        // Stays empty when the package lookup fails, which leaves the version label with only its
        // prefix.
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            Log.d("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
    //设置数据
    private void setData(UserObj date){
        // A null user leaves every view as it was.
        if(date!=null){
            if(!TextUtils.isEmpty(date.getPhotourl())){
                Log.e("eeeee",date.getPhotourl());
                // The avatar URL is server_url, then "mmglpt/", then photourl. The default head
                // image covers loading and errors, and fit() scales the image to the view.
                Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/"+date.getPhotourl()).fit()
                        .placeholder(R.mipmap.ic_touxiang)
                        .error(R.mipmap.ic_touxiang).into(head_portrait);
            }else{
                // Without a photo url, the default head image is shown.
                Picasso.with(mContext).load(R.mipmap.ic_touxiang).fit().into(head_portrait);
            }
            if (date.getEmployee()!=null) {
                // The name is set only when an employee record exists; otherwise the previous text
                // stays.
                tv_name.setText("" + date.getEmployee().getName());
            }
            if(date.getRole()!=null){
                // The rank label starts hidden or blank in the layout and is shown only once a
                // role arrives.
                tv_rank.setText(date.getRole().getRoleName());
                tv_rank.setVisibility(View.VISIBLE);
            }

            // The bind icon is shown only for a non-null, non-empty WeChat openid; otherwise it is
            // hidden.
            if (date.getWxOpenid() != null && !"".equals(date.getWxOpenid())) {
                ivBind.setVisibility(View.VISIBLE);
            } else {
                ivBind.setVisibility(View.GONE);
            }
            // The certification row is shown only when isBoss is 1. Statuses 1, 2 and 3 map to
            // certified, in progress and failed, and any other status leaves the label unchanged.
            if(date.getIsBoss()==1){
                ll_my_attestation.setVisibility(View.VISIBLE);
                if(date.getVendorId()==null){
                    tv_attestation_status.setText("未认证");
                }else{
                    if(date.getVendor()!=null) {
                        // The vendor is cached for onClick's routing of the certification row.
                        vendorObj = date.getVendor();
                        if(vendorObj.getBusinesStatus()==1){
                            tv_attestation_status.setText("已认证");
                        }else if(vendorObj.getBusinesStatus()==2){
                            tv_attestation_status.setText("认证中");
                        }else if(vendorObj.getBusinesStatus()==3){
                            tv_attestation_status.setText("认证失败");
                        }
                    }
                }
            }
        }
    }

    /**
     * Configures the selector for exactly one image from the gallery or camera, cropped to a
     * square, with the last pick preselected. The result returns through onActivityResult under
     * CHOOSE_REQUEST.
     */
    private GridImageRenZhengAdapter.onAddPicClickListener onAddPicClickListener = new GridImageRenZhengAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(MyFragment.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//系统自带 or 鲁班压缩
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
    /**
     * The last picker result, passed back as the preselection the next time the selector opens.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Uses the cropped file of the first picked item, since cropping is enabled in
                    // the selector.
                    File file = new File(selectList.get(0).getCutPath());
                    // Compression and upload run off the main thread; the task uses the file given
                    // to its constructor, and the execute argument is empty.
                    new CompressAndUpImageTask(file).execute(new File[0]);
                    break;
            }
        }
    }
    //上传头像
    private void uploadHeadPhoto(String image_url){
        // Attaches the uploaded image path to the user. On success, user data is reloaded so
        // setData shows the new avatar; on failure, the dialog the upload task opened is closed.
        netSerivce.updateHeadPhoto(userdate.getUserId(), image_url, 11184829, new BaseTask.ResponseListener<UserObj>() {
            @Override
            public void onStart(int todo) {

            }
            @Override
            public void onSuccess(UserObj userObj, int todo) {
                getUserData();
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                Toast.makeText(getContext(),message.toString(),Toast.LENGTH_SHORT).show();
            }
            @Override
            public void loginFail(int loginCode) {
                customDialog.dismiss();
                showDialogForError(mContext, loginCode);
            }
        });
    }
    //获取用户信息
    private void getUserData(){
        // Fetches the user by userdate's id. Success replaces userdate, redraws the views and
        // caches the resource list under use_key; both failure paths dismiss the dialog.
        netSerivce.findbyUserId(userdate.getUserId(), 11184859, new BaseTask.ResponseListener<UserObj>() {
            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
            @Override
            public void onSuccess(UserObj userObj, int todo) {
                customDialog.dismiss();
                if (userObj != null) {
                    userdate=userObj;
                    setData(userObj);
                    PreferencesUtil.setPreferences(getContext(), "use_key", userObj.getSjResourceVoList());

                }
            }
            @Override
            public void loginFail(int loginCode) {
                showDialogForError(mContext, loginCode);
                customDialog.dismiss();
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 按指定用户重新获取并显示用户信息
     */
    public void getUserData(final Context context, UserObj obj) {
        // Returns before any request when the views have not been built, so setData never writes
        // to missing views.
        if (ll_my_attestation ==null){
            return;
        }
        // The service and the dialog are created with the caller's context only if they are still
        // null.
        if(netSerivce==null)
        netSerivce = new NetSerivce(context);
        netSerivce.findbyUserId(obj.getUserId(), 11184859, new BaseTask.ResponseListener<UserObj>() {

            @Override
            public void onStart(int todo) {
                if(customDialog==null)
                customDialog = new CustomDialog(context);
                customDialog.show();
            }

            @Override
            public void onSuccess(UserObj userObj, int todo) {
                customDialog.dismiss();
                // Unlike the private getUserData, this variant does not refresh the use_key entry.
                if (userObj != null) {
                    userdate=userObj;
                    setData(userObj);
                }
            }

            @Override
            public void loginFail(int loginCode) {
                customDialog.dismiss();
                showDialogForError(context, loginCode);
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * EventBus delivers on the main thread, so the reload it starts can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void actionEvent(String action) {
        // Only the REFRESH_DATA action triggers a reload; any other action is ignored.
        if(action.equals(REFRESH_DATA)){
            getUserData();
        }
    }
    /**
     * 异步压缩并提交对象
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {
        private File file_url;
        /**
         * Stays empty unless the server answers with code 1, and an empty path makes the task
         * report failure.
         */
        private String image_url = "";
        public CompressAndUpImageTask(File file){
            file_url=file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up through the upload and the user reload that follows it.
            // onPostExecute dismisses it only on failure; otherwise getUserData's callbacks do.
            customDialog.show();
        }

        @Override
        protected Integer doInBackground(File... args) {
            // A null file skips the upload and falls through to the failure result.
            if (file_url != null) {
                byte[] fileByte = compressImage(file_url);
                try {
                    Response<BaseEntity<PhotoObj>> response;
                    response = netSerivce.uploadHeadImageForCustomer(fileByte,file_url.getName());
                    // Only an HTTP success with no error body and a model code of 1 yields a
                    // picture path.
                    if (response.isSuccessful() && (response.errorBody() == null)) {
                        BaseEntity<PhotoObj> model = response.body();
                        if (model.getCode() == 1) {
                            image_url = model.getObject().getPicturePath();
                        }
                    }
                } catch (IOException e) {
                    // An IOException during the upload ends the task as a failure.
                    return UP_IMAGE_FIAL;
                }
                if (!TextUtils.isEmpty(image_url)) {
                    // A second request binds the path to the user; its callbacks, not this task,
                    // finish the avatar flow.
                    uploadHeadPhoto(image_url);
                    return UP_IMAGE_SUCESS;
                }
            }
            return UP_IMAGE_FIAL;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Success shows nothing here; the later user reload updates the avatar and closes the
            // dialog.
            if (result != null && result.intValue() == UP_IMAGE_FIAL) {
                customDialog.dismiss();
                Toast.makeText(mContext, getResources().getString(R.string.fail_to_up_image), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Decodes the image in two passes, first reading only its size, then decoding with a sample
     * size based on the pixel count. It then JPEG-encodes the bitmap, lowering the quality until
     * the bytes fit in 512 KB.
     */
    private byte[] compressImage(File photoFile) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //只读边,不读内容
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), newOpts);
        newOpts.inJustDecodeBounds = false;
        // The bounds-only decode fills in outWidth and outHeight without allocating pixels.
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // The sample size is the pixel count divided by 1,048,576 using integer division. A
        // 4000x3000 photo gives 12,000,000 / 1,048,576 = 11, which the decoder rounds down to 8.
        // Images under about a million pixels give 0, which is treated as no scaling.
        int beLimitSize = 1024 * 1024;
        //按像素总数缩放，约为一百万像素
        newOpts.inSampleSize = w * h / beLimitSize;//设置缩放
        //重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为false
        bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), newOpts);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality for the loop. Its first pass re-encodes at 100, and each later pass drops by 5
        // (95, 90, and so on) until the output is 512 KB or less.
        int options = 100;
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存到outputStream中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        //循环判断如果压缩后图片是否大于512kb,大于继续压缩
        while (outputStream.toByteArray().length > 512 * 1024) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
            options -= 5;
        }
        // The bitmap is recycled once its bytes have been copied into the stream.
        bitmap.recycle();
        return outputStream.toByteArray();
    }
    /*
	 * 下载apk
	 * */
    public static File getFileFromServer(String uri, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Reached only when external storage is mounted; otherwise the method returns null
            // without connecting.
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Uses a 5000 ms connect timeout; the progress maximum is the content length the
            // server reports.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            long currentTimeMillis = System.currentTimeMillis();
            // The current time in milliseconds prefixes the file name, giving each download a new
            // file such as <millis>updata.apk in the storage root.
            File file = new File(Environment.getExternalStorageDirectory(), currentTimeMillis + "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Progress is the running byte total, measured against the maximum taken from the
            // content length.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setProgress(total);
            }
            // The streams are closed only after the whole body has been read; the finished file is
            // returned to the caller.
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }
    /*
	 * 安装的方法
	 * */
    private void installApk(File file) {
        // Views the file with the package-archive MIME type so the system installer handles it.
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型

        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }
    /*
	 * 提示升级
	 * */
    public void showDialogUpdate(final String uri) {
        // The confirm button starts loadNewVersionProgress with the same uri; cancel only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("版本升级").
                setIcon(R.mipmap.ic_launcher)
                .setMessage("发现新版本！请及时更新")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadNewVersionProgress(uri);

                    }
                }).setNegativeButton("取消", null);
        AlertDialog alerDialog = builder.create();
        alerDialog.show();
    }
    public void loadNewVersionProgress(final String uri) {
        final ProgressDialog pd;
        //下载apk
        pd = new ProgressDialog(getActivity());
        // Outside touches do not close the progress dialog while the download runs.
        pd.setCanceledOnTouchOutside(false);
        //设置类型
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        // 显示下载框
        pd.show();
        // The download runs on a worker thread that reports its progress into pd. After a 3 s
        // pause it opens the installer and closes the progress dialog; any exception is only
        // printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(uri, pd);
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
