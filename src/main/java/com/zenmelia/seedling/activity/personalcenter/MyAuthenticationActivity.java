/*
 * Collects a company name, a credit code and a business-licence photo, and submits them as a
 * vendor certification for the current user. initData picks whose data to use. It starts from the
 * cached "user" preference, which is replaced and re-cached when the intent's "Vendor_data" extra
 * is a UserObj. Otherwise that extra is a VendorObj, which initView uses to prefill the name and
 * licence image. Tapping the image opens a single-image picker whose result returns through
 * onActivityResult. Submitting validates the form, uploads a newly picked file when there is one,
 * and then saves the vendor with the resulting image path.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.GridImageRenZhengAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.PhotoObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.VendorObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.net.netservice.UpLoadSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.EmojiExcludeFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的认证
 */
public class MyAuthenticationActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView mRecyclerView;
    private GridImageRenZhengAdapter adapter;
    /**
     * Current picker selection; it is handed back to the picker so the picker opens with it
     * preselected, and the delete button empties it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private NetSerivce netSerivce;
    private UpLoadSerivce upLoadSerivce;
    private ImageView iv_pc;
    private TextView tv_submit_certified;

    private UserObj userdate;
    private VendorObj vendor_data;
    private EditText et_company_name, et_company_code;
    /**
     * Local file of a newly picked image; when it is non-null, submit uploads it before saving.
     */
    private File image_file;
    /**
     * Server-relative licence path, taken from the prefilled vendor or from a finished upload;
     * empty means there is no stored image.
     */
    private String imageurl = "";
    /**
     * Shown in each request's onStart and dismissed in every callback of that request.
     */
    private CustomDialog mCustomDialog = null;
    private LinearLayout ll_del;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_authentication;
    }

    @Override
    public void initData() {

        // The cached user is read first so userdate is set even without a UserObj extra; the
        // branch below replaces it when the extra is a UserObj.
        if (PreferencesUtil.getPreferences(this, "user") != null) {
            userdate = (UserObj) PreferencesUtil.getPreferences(this, "user");
        }

        // Login and register pass the new user, the My tab passes the company to prefill.
        if (getIntent().getSerializableExtra("Vendor_data") instanceof UserObj) {
            userdate = (UserObj)getIntent().getSerializableExtra("Vendor_data");
            // onDestroy clears this cached entry, using the same instanceof test on the extra.
            PreferencesUtil.setPreferences(this, "user",userdate);
        } else {
            // Any extra that is not a UserObj is cast here; when the extra is absent, vendor_data
            // stays null and initView prefills nothing.
            vendor_data = (VendorObj) getIntent().getSerializableExtra("Vendor_data");
        }

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.my_attestation, this);
        mRecyclerView = findViewById(R.id.recycler);
        iv_pc = findViewById(R.id.iv_pc);
        ll_del = findViewById(R.id.ll_del);
        tv_submit_certified = findViewById(R.id.tv_submit_certified);
        et_company_name = findViewById(R.id.et_company_name);
        // The name is capped at 20 characters, and emoji input is dropped.
        et_company_name.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new EmojiExcludeFilter(),
        });

        et_company_code = findViewById(R.id.et_company_code);
        // The code field is capped at 18 characters, with the same emoji filter.
        et_company_code.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(18),
                new EmojiExcludeFilter(),
        });

        tv_submit_certified.setOnClickListener(this);
        iv_pc.setOnClickListener(this);
        ll_del.setOnClickListener(this);

        mCustomDialog = new CustomDialog(this);
        netSerivce = new NetSerivce(this);
        upLoadSerivce = new UpLoadSerivce(this);

        if(vendor_data != null){
            et_company_name.setText(vendor_data.getName());
            if(!TextUtils.isEmpty(vendor_data.getLicenseUrl())) {
                // Keeping the stored path lets a submit with no new pick reuse it and skip the
                // upload.
                imageurl = vendor_data.getLicenseUrl();
                // Stored paths are relative, so the server URL plus "files/" is prefixed; the
                // avatar placeholder is used while loading and on error.
                Picasso.with(this).load(getString(R.string.server_url) + "files/" + vendor_data.getLicenseUrl()).fit().placeholder(R.mipmap.ic_touxiang).error(R.mipmap.ic_touxiang).into(iv_pc);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous image, file and path untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Must match the request code passed to forResult in the picker call.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(this)
                            .load(selectList.get(0).getPath())
                            .apply(options)
                            .into(iv_pc);
                    // Only the first selected item is used and becomes the file uploaded on
                    // submit; imageurl keeps its old value until that upload replaces it.
                    image_file = new File(selectList.get(0).getPath());
                    break;
            }
        }
    }

    /**
     * Opens the gallery for one still image, with a camera button and no crop or compression; the
     * CHOOSE_REQUEST code routes the result to onActivityResult.
     */
    private GridImageRenZhengAdapter.onAddPicClickListener onAddPicClickListener = new GridImageRenZhengAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(MyAuthenticationActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 只选图片
                    .theme(R.style.picture_default_style)// 主题样式设置
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)//是否裁剪
                    .compress(false)// 是否压缩
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//系统自带 or 鲁班压缩
                    .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// int 裁剪比例
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    public void onClick(View v) {
        // leftBack is given every click before the id switch runs.
        leftBack(v);
        switch (v.getId()) {
            case R.id.iv_pc:
                onAddPicClickListener.onAddPicClick();
                break;
            case R.id.ll_del:
                // Clearing all three image sources makes verified reject submission until a new
                // image is picked, even when the vendor had a stored licence.
                selectList.clear();
                image_file = null;
                imageurl = "";

                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(this)
                        .load(R.drawable.add_img)
                        .apply(options)
                        .into(iv_pc);

                ll_del.setVisibility(View.GONE);

                break;

            case R.id.tv_submit_certified:
                if (verified()) {
                    // Example: a prefilled vendor with a stored licence and no new pick has
                    // image_file null and imageurl set, so it is saved with that path and nothing
                    // is uploaded. After any pick, image_file is set and the else branch uploads
                    // it. verified ensures one of the two exists, so the else branch always
                    // receives a non-null file.
                    if (image_file == null && !TextUtils.isEmpty(imageurl)) {
                        vendor(imageurl);
                    }else{
                        vendorImage(image_file);
                    }
                }
                break;
        }
    }

    /**
     * 先上传营业执照图片，成功后提交认证信息
     */
    private void vendorImage(File file) {
        // 图片上传
        upLoadSerivce.uploadImage(file,11184831, new BaseTask.ResponseListener<PhotoObj>() {
            @Override
            public void loginFail(int errorCode) {
                MyAuthenticationActivity.this.showDialogForError(errorCode);
                mCustomDialog.dismiss();
            }

            @Override
            public void onSuccess(PhotoObj photoObj, int todo) {
                // The dialog is dismissed before vendor starts its own request, whose onStart
                // shows it again.
                mCustomDialog.dismiss();
                // image_file stays set, so if the save below fails, a second submit uploads the
                // file again and does not reuse this path.
                imageurl = photoObj.getPicturePath();
                vendor(imageurl);
            }

            @Override
            public void onFail(int flag, String error) {
                mCustomDialog.dismiss();
                if (error != null)
                    MyAuthenticationActivity.this.showToast(error.toString());
            }

            @Override
            public void onStart(int todo) {
                mCustomDialog.show();
            }
        });
    }

    /**
     * Saves the vendor for the current user with the given licence path. Company name and code are
     * read from the fields at call time, and the code is passed as the last argument after the
     * listener; the other text arguments are empty strings.
     */
    private void vendor(String image) {
        netSerivce.saveVendor(userdate.getUserId(), et_company_name.getText().toString(), "", "", image, "", "", 11184830, new BaseTask.ResponseListener<VendorObj>() {
                    @Override
                    public void loginFail(int errorCode) {
                        MyAuthenticationActivity.this.showDialogForError(errorCode);
                        mCustomDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(VendorObj vendorObj, int todo) {
                        mCustomDialog.dismiss();
                        // Posts the plain string "myfragment" on the default EventBus before
                        // opening the success screen and finishing this one.
                        EventBus.getDefault().post("myfragment");
                        Intent i = new Intent(MyAuthenticationActivity.this, AuthenticationSuccessActivity.class);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onFail(int what, String error) {
                        mCustomDialog.dismiss();
                        if (error != null)
                            MyAuthenticationActivity.this.showToast(error.toString());
                    }

                    @Override
                    public void onStart(int todo) {
                        mCustomDialog.show();
                    }
                }
                , et_company_code.getText().toString());
    }

    private boolean verified() {
        // Checks run in the order name, code, image, and the first failure shows its own toast.
        // isEmpty plus the trimmed-length test rejects whitespace-only input such as "   ". The
        // image check passes if either a stored path or a picked file exists.
        if (!TextUtils.isEmpty(et_company_name.getText().toString()) && !(et_company_name.getText().toString().trim().length() == 0)) {
            if (!TextUtils.isEmpty(et_company_code.getText().toString()) && !(et_company_code.getText().toString().trim().length() == 0)) {
                if (TextUtils.isEmpty(imageurl) && image_file == null) {
                    showToast("请上传营业执照");
                    return false;
                }
            } else {
                showToast("请输入统一社会信用代码");
                return false;
            }
        } else {
            showToast("请输入企业名称");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cached "user" entry that initData stored for a user not yet logged in.
        if (getIntent().getSerializableExtra("Vendor_data") instanceof UserObj) {
            PreferencesUtil.setPreferences(this,"user",null);
        }
    }
}
