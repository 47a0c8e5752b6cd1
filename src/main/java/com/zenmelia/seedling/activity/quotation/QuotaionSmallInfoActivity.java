/*
 * Shows one saved quotation, found by the "tid" intent extra, using the same layout as
 * QuotaionSmallAddActivity. initView disables four of the fields and calls
 * findQuotationOfPricesByTid. That method's success callback decrypts the response, fills the
 * fields and the customer name, and shows the comma-separated photourl as network images through a
 * GridImageXieTongAdapter. The class also holds submit handling, a customer event handler, a
 * picker listener and an upload task. These all read and write the same fields: customerVo,
 * mPhotos and picturePaths. Submitting sends only values held in this screen's own fields.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.GridImageSignAdapter;
import com.zenmelia.seedling.adpter.GridImageXieTongAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.FileUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * baserUserObj, mBaseNetService, getUniqueId, getContent, getKey, showDialogForError and the toast
 * and title helpers come from BaseActivity.
 */
public class QuotaionSmallInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the result codes of doInBackground, compared in onPostExecute. Only UP_IMAGE_FIAL
     * triggers any action there.
     */
    public static final int UP_IMAGE_FIAL = 16776123;

    public static final int UP_IMAGE_SUCESS = 16775850;

    public static final int LOGIN_ERROR = 16776124;
    private RecyclerView itemRecyclerView;
    private GridImageSignAdapter adapter;
    private List<LocalMedia> mPhotos = new ArrayList<>();
    /**
     * Holds comma-separated server paths from uploads. The upload task appends to it, so paths
     * from earlier runs stay in front of newer ones.
     */
    private String picturePaths = "";
    private CustomDialog mProgressDialog = null;

    private TextView tvCustomerName;
    /**
     * Null until the customer-list event arrives. Loading the quotation only sets tvCustomerName's
     * text and never this field, so submit refuses to run until a customer is picked through the
     * event.
     */
    private CustomerVo customerVo;

    private EditText edJine;
    private EditText edCjj;
    private EditText edZhekou;
    private EditText edSl;
    private EditText edRemark;
    /**
     * The id of the quotation shown, read from the intent in initView and sent as "tid" in the
     * load request.
     */
    private String tid;
    /**
     * Set in the load callback from the decrypted JSON, and null until that callback runs.
     */
    private QuotaionVo quotaionVo;
    /**
     * Built fresh in each successful load and attached to itemRecyclerView in place of any
     * previous adapter.
     */
    private GridImageXieTongAdapter gridImageXieTongAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_small_add;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "上传报价单", this);
        itemRecyclerView  = findViewById(R.id.itemRecyclerView);
        // The four-column vertical grid shows the loaded network images.
        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        itemRecyclerView.setLayoutManager(manager2);

        tvCustomerName = findViewById(R.id.tv_customer_name);

        tvCustomerName.setOnClickListener(this);

        edJine = findViewById(R.id.ed_jine);
        edCjj = findViewById(R.id.ed_cjj);
        edZhekou = findViewById(R.id.ed_zhekou);
        edSl = findViewById(R.id.ed_sl);
        edRemark = findViewById(R.id.et_remark);
        if (mProgressDialog == null) {
            mProgressDialog = new CustomDialog(this);
        }
        // These four fields are made read-only, so they only show the loaded values. edRemark
        // stays editable.
        edSl.setEnabled(false);
        edJine.setEnabled(false);
        edCjj.setEnabled(false);
        edZhekou.setEnabled(false);
        // If the extra is missing, this is null, and null is then sent as the tid.
        tid = getIntent().getStringExtra("tid");
        // The load is asynchronous, so the fields stay empty until its onSuccess runs.
        findQuotationOfPricesByTid(tid);
    }

    /**
     * Loads the quotation with request code 1. It sends the tid and the value from getUniqueId
     * under "ismi". A failed load leaves the fields empty and shows the error, or the re-login
     * dialog when the login has failed.
     */
    private void findQuotationOfPricesByTid (String id) {
        // getContent and getKey turn this map into the content and key strings passed to
        // findQuotationOfPricesByTid.
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", id);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findQuotationOfPricesByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object o, int todo) {
                // The response is decrypted with the same hashed user id and public key used to
                // encrypt requests, then parsed into QuotaionVo.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                quotaionVo = new JsonUtil().fromJsonEntity(json, QuotaionVo.class);
                tvCustomerName.setText(quotaionVo.getCustomerName());
                // Appending "" turns each getter's value into a String for setText. getActZhekou
                // is passed to setText without it.
                edSl.setText(quotaionVo.getRate() + "");
                edJine.setText(quotaionVo.getMuluPrice() + "");
                edCjj.setText(quotaionVo.getFinalPrice() + "");
                edZhekou.setText(quotaionVo.getActZhekou());
                // Splits the stored paths on commas, so "a,b" gives two images. An empty photourl
                // still yields one element, the empty string, so one NetImage is added.
                String[] strs_img = quotaionVo.getPhotourl().split(",");

                List<NetImage> mNetImageList = new  ArrayList<>();
                for (int i = 0, len = strs_img.length; i < len ; i ++) {
                    mNetImageList.add(new NetImage(strs_img[i].toString()));
                }
                // The adapter is built with the complete list before it is attached, so no
                // separate refresh call is needed.
                gridImageXieTongAdapter = new GridImageXieTongAdapter(QuotaionSmallInfoActivity.this);
                gridImageXieTongAdapter.setList(mNetImageList);
                itemRecyclerView.setAdapter(gridImageXieTongAdapter);

            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
            }

        });
    }

    @Override
    public void onClick(View v) {
        // leftBack receives every click first. Only the rightTextView id leads to a save.
        leftBack(v);
        if (v.getId() == R.id.rightTextView) {
            // customerVo is set only by the event, so a loaded quotation alone does not pass this
            // check.
            if (customerVo == null) {
                showToast("请选择客户");
                return;
            }
            // The four disabled fields are filled by a successful load, so these empty checks pass
            // once that load has run.
            if (edSl.getText().toString() == null || "".equals(edSl.getText().toString())) {
                showToast("请输入税率");
                return;
            }
            if (edZhekou.getText().toString() == null || "".equals(edZhekou.getText().toString())) {
                showToast("请输入折扣");
                return;
            }
            if (edCjj.getText().toString() == null || "".equals(edCjj.getText().toString())) {
                showToast("请输入成交价");
                return;
            }
            if (edJine.getText().toString() == null || "".equals(edJine.getText().toString())) {
                showToast("请输入金额");
                return;
            }
            // Values are sent as the displayed text, and remarks is added only when edRemark is
            // non-empty.
            Map<String, Object> parms = new HashMap<>();
            parms.put("employeeId", baserUserObj.getEmployeeId());
            parms.put("customerId", customerVo.getTid());
            parms.put("vendorId", baserUserObj.getVendorId());
            parms.put("rate", edSl.getText().toString());
            parms.put("muluPrice", edJine.getText().toString());
            // photourl comes from picturePaths, not from the loaded quotation. It holds only paths
            // uploaded from this screen.
            parms.put("photourl", picturePaths);
            parms.put("actZhekou", edZhekou.getText().toString());
            parms.put("finalPrice", edCjj.getText().toString());
            if (edRemark.getText().toString() != null && !"".equals(edRemark.getText().toString())) {
                parms.put("remarks", edRemark.getText().toString());
            }
            // The body is encrypted with the same hashed user id and public key as the load
            // request. The key is the MD5 of the public key, the ciphertext and the hashed id,
            // concatenated in that order.
            String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
            String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
            mProgressDialog.show();
            mBaseNetService.saveQuotationOfPricesForSmall(this, baserUserObj.getUserId(), neiron, key, 0,
                    new BaseTask.ResponseListener() {
                        @Override
                        public void onSuccess(Object o, int todo) {
                            showToast("报价单上传成功");
                            mProgressDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onFail(int todo, String message) {
                            showToast(message);
                            mProgressDialog.dismiss();
                        }

                        @Override
                        public void onStart(int todo) {

                        }

                        @Override
                        public void loginFail(int code) {

                        }

                    });
        }
    }


    /**
     * Runs on the main thread and reacts only to the "客户列表" action. It sets both customerVo and
     * the displayed name, so a customer picked here replaces the loaded name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomerName.setText(customerVo.getName());
        }
    }

    /**
     * Opens the gallery for images only, allowing one to ten picks, with mPhotos preselected and
     * cropping and compression disabled. Its result comes back to onActivityResult under
     * CHOOSE_REQUEST.
     */
    private GridImageSignAdapter.onAddPicClickListener onAddPicClickListener2 = new GridImageSignAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(QuotaionSmallInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(10)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .compressGrade(3)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(mPhotos)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * 上传图片的tast
     */
    class CompressAndUpImageTask2 extends AsyncTask<List<LocalMedia>, Void, Integer> {
        public CompressAndUpImageTask2() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared dialog on the main thread before the background work starts.
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(List<LocalMedia>... params) {
            mProgressDialog.dismiss();
            List<LocalMedia> list = params[0];
            File file;
            List<String> mUpImages = new ArrayList<>();
            // Files are uploaded one at a time, in list order, with synchronous Retrofit calls.
            for (LocalMedia localMedia : list) {
                file = new File(localMedia.getPath());
                byte[] fileByte = FileUtil.getBytes(file.getPath());
                try {
                    Response<BaseEntity<UpImageResult>> responseImage = mBaseNetService.photoVisitdetailUpload(fileByte, file.getName());
                    // An image counts as uploaded only with an HTTP success status, no error body
                    // and code 1 in the body.
                    if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                        BaseEntity<UpImageResult> model = responseImage.body();
                        if (model.getCode() == 1) {//图片上传成功
                            mUpImages.add(model.getObject().getPicturePath());
                            continue;
                        }
                    }
                } catch (IOException e) {
                    return UP_IMAGE_FIAL;
                }
                // a rejected upload ends the task with UP_IMAGE_FIAL, and the paths stay as they were
                return UP_IMAGE_FIAL;
            }
            // Each new path is added after any existing ones, with a comma only between entries.
            // For example, if picturePaths is "a" and the uploads return b and c, the result is
            // "a,b,c".
            for (int i = 0; i < mUpImages.size(); i++) {
                if (TextUtils.isEmpty(picturePaths)) {
                    picturePaths += mUpImages.get(i);
                } else {
                    picturePaths += "," + mUpImages.get(i);

                }
            }
            return UP_IMAGE_SUCESS;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Success shows nothing. Only a failure dismisses the dialog and shows the
            // fail_to_up_image text.
            if (result == UP_IMAGE_FIAL) {
                mProgressDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
                return;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST matches forResult. Because the picker was preselected, its result is the full
        // selection, so every selected image is uploaded again, not just newly added ones.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    mPhotos.clear();
                    mPhotos.addAll(PictureSelector.obtainMultipleResult(data));
                    adapter.notifyDataSetChanged();
                    new QuotaionSmallInfoActivity.CompressAndUpImageTask2().execute(mPhotos);
                    break;
            }
        }
    }
}
