/*
 * An Android screen for recording one visit's inspection. The user adds inspection item rows,
 * attaches up to three photos to each row, and saves; each photo is compressed and uploaded, then
 * all items are saved together with a remark. initData reads the AttendanceVo from the intent, and
 * initView dereferences it, so initData must run first. initView also wires the views and requests
 * the inspection types. FindTypeResponeListener fills mTypes, a list the adapter shares by
 * reference. On save, savePolling starts CompressAndUpImageTask, whose save request reports back
 * to SaveResponeListener. The lazily created mNetService and mProgressDialog are shared by all of
 * these paths.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.GridImagePollingAdapter;
import com.zenmelia.seedling.adpter.PollingAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.FloorVo;
import com.zenmelia.seedling.modle.InspectionType;
import com.zenmelia.seedling.modle.PollingTypeItem;
import com.zenmelia.seedling.modle.PositionVo;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.Visitdetail;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.L;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.EmojiExcludeFilter;
import com.zenmelia.seedling.view.SwipeMenuRecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PollingFormActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which initData expects a serialized AttendanceVo; initView reads its
     * customer and employee without a null check, so the extra must be present.
     */
    public static final String KEY_VO = "visitdetail_vo";
    /**
     * Result codes returned by doInBackground; onPostExecute acts only on UP_IMAGE_FIAL.
     */
    public static final int UP_IMAGE_SUCESS = 0x00fffaaa;
    public static final int UP_IMAGE_FIAL = 0x00fffbbb;
    public static final int LOGIN_ERROR = 0x00fffbbc;

    /**
     * Inspection types from the server; this same instance is given to PollingAdapter, so it is
     * cleared and refilled in place rather than reassigned.
     */
    private List<InspectionType> mTypes = new ArrayList<>();
    private AttendanceVo mVisitdetail = null;
    /**
     * One entry per item row, shared by reference with PollingAdapter and later handed whole to
     * the upload task.
     */
    private List<PollingTypeItem> mPollingTypes = new ArrayList<>();
    private PollingAdapter mPollingAdapter;
    private SwipeMenuRecyclerView mRecyclerView;
    private EditText et_remark;
    private int status = 1;//状态 1 初始化 2 已添加巡检事项
    private NetSerivce mNetService = null;
    private CustomDialog mProgressDialog = null;
    /**
     * Row whose picker is open, set before the picker starts so onActivityResult, which receives
     * no row index, knows where to store the chosen media.
     */
    private PollingTypeItem mCurrentPollingTypeItem = null;

    private GridImagePollingAdapter.onAddPicClickListener onAddPicClickListener = new GridImagePollingAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int patterIndex) {
            // Remembered now because the chosen images arrive later through onActivityResult.
            mCurrentPollingTypeItem = mPollingTypes.get(patterIndex);
            // Multi-select gallery with camera, one to three images, no crop and no compression;
            // the row's current pictures are passed as the preselection so reopening shows them
            // already checked.
            PictureSelector.create(PollingFormActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(3)
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true) // 是否可播放音频
                    .compressGrade(3)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(mPollingTypes.get(patterIndex).getPictures())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
    private TextView customerNameTextView;
    private TextView inspectionNameTextView;
    private TextView selectTextView;

    @Override
    public void onClick(View v) {
        // Every click first goes to the base class's leftBack, then is matched against this
        // screen's ids.
        super.leftBack(v);
        if (v.getId() == R.id.add_poling_item) {
            // Rows need a type list to choose from; if the request returned nothing or has not yet
            // answered, no row is added.
            if (mTypes == null || mTypes.size() == 0) {
                showToast("没有巡检类型，不能添加！");
                return;
            }
            // A blank item is appended and the whole adapter redrawn.
            mPollingTypes.add(new PollingTypeItem());
            mPollingAdapter.notifyDataSetChanged();

            // From here on the type selector does nothing when clicked, because the status == 2
            // branch is empty.
            status = 2;
        } else if (v.getId() == R.id.tv_save) {
            savePolling();
        } else if (v.getId() == R.id.selectTypeLayout) {
            // The picker offers a fixed two-entry list; the chosen label is only shown in
            // selectTextView and is not read by savePolling.
            if (status == 1) {
                final List<String> mQTypes = new ArrayList<>();
                mQTypes.add("室内养护");
                mQTypes.add("室外养护");
                // A new picker is built on each click, and its listener dismisses it through the
                // field.
                mOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View view) {
                        mOptionsPickerView.dismiss();
                        selectTextView.setText(mQTypes.get(options1));
                    }
                }).build();
                mOptionsPickerView.setPicker(mQTypes);
                mOptionsPickerView.show();
            } else if (status == 2) {

            }
        }
    }

    private void savePolling() {
        if (mPollingTypes == null || mPollingTypes.size() < 1) {
            showToast("请添加巡检事项！");
            return;
        }

        // Every item needs at least one picture; the first empty one stops the save before any
        // upload.
        for (PollingTypeItem item : mPollingTypes) {
            if (item.getPictures() == null || item.getPictures().size() == 0) {
                showToast("请添加照片！");
                return;
            }
        }

        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }

        // Must exist before the task's onPreExecute shows it.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomDialog(this);
        }

        // The remark text is read here on the main thread, because doInBackground must not touch
        // views.
        new CompressAndUpImageTask(mVisitdetail.getTid(), et_remark.getText().toString()).execute(mPollingTypes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_polling_form;
    }

    @Override
    public void initData() {
        mVisitdetail = (AttendanceVo) getIntent().getSerializableExtra(KEY_VO);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.polling_form, this);

        findViewById(R.id.tv_save).setOnClickListener(this);
        mRecyclerView = findViewFromId(R.id.recyclerView);
        et_remark = findViewFromId(R.id.et_remark);
        // The remark is capped at 200 characters and passed through EmojiExcludeFilter.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter()});

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the live item and type lists, a null listener and empty floor and
        // position lists.
        mPollingAdapter = new PollingAdapter(this, mPollingTypes, mTypes, onAddPicClickListener, null, new ArrayList<FloorVo>(), new ArrayList<PositionVo>());
        mRecyclerView.setAdapter(mPollingAdapter);

        findViewById(R.id.add_poling_item).setOnClickListener(this);

        customerNameTextView = findViewFromId(R.id.customerNameTextView);
        inspectionNameTextView = findViewFromId(R.id.inspectionNameTextView);

        customerNameTextView.setText(mVisitdetail.getCustomer().getName());
        PreferencesUtil.getPreferences(this, "user");
        inspectionNameTextView.setText(mVisitdetail.getEmployee().getName());

        // Results arrive asynchronously in FindTypeResponeListener, which refreshes the adapter.
        findInspectionTypeList();

        findViewById(R.id.selectTypeLayout).setOnClickListener(this);
        selectTextView = findViewById(R.id.selectTextView);


    }

    /**
     * Requests types for the visit's vendor and the logged-in user read from the "user"
     * preference.
     */
    private void findInspectionTypeList() {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // The vendor id goes through string concatenation and Integer.parseInt, so a value outside
        // int range throws NumberFormatException; the user id string must also parse as an int.
        mNetService.findInspectionTypeList(0, 12233421, Integer.parseInt("" + mVisitdetail.getVendorId()), Integer.parseInt(userObj.getUserId()), userObj.getName(), new FindTypeResponeListener());
    }

    private OptionsPickerView mOptionsPickerView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is handled; on cancel the row keeps its old pictures.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> temp = PictureSelector.obtainMultipleResult(data);
                    // Clear-then-add replaces the row's list, so images deselected in the picker
                    // are dropped.
                    mCurrentPollingTypeItem.getPictures().clear();
                    mCurrentPollingTypeItem.getPictures().addAll(temp);
                    mPollingAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Decodes twice, first bounds only and then subsampled, then re-encodes as JPEG, lowering
     * quality until the bytes fit in 2 MB.
     */
    private byte[] compressImage(File image) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);

        // Cleared so the second decode returns real pixels.
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        // Sample factor is the square root of pixels / 524288, truncated, as it applies per side;
        // e.g. 4000x3000 = 12,000,000 / 524288 ≈ 22.9, root ≈ 4.8 → 4. Any value below 1, such as
        // 0 for 640x480, decodes at full size.
        int be = (int) Math.sqrt(w * h / 524288.0);
        newOpts.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // 逐步降低质量，直到不超过 2MB
        while (baos.toByteArray().length > 2 * 1024 * 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -=5;
        }
        // The bitmap is freed once the final bytes are in the stream.
        bitmap.recycle();
        return baos.toByteArray();
    }

    /**
     * 图片压缩和上传图片
     */
    class CompressAndUpImageTask extends AsyncTask<List<PollingTypeItem>, Void, Integer> {
        /**
         * Captured at construction, on the main thread, for use in doInBackground.
         */
        private long tid;
        private String remark;

        public CompressAndUpImageTask(long tid, String remark) {
            this.tid = tid;
            this.remark = remark;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread; savePolling has already created the dialog.
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(List<PollingTypeItem>... params) {
            // Items are processed in order, and each picture is uploaded synchronously. Any
            // IOException, unsuccessful response or code other than 1 aborts the whole task with
            // UP_IMAGE_FIAL, and nothing is saved.
            List<PollingTypeItem> list = params[0];
            List<JsonBean> resultJsonBens = new ArrayList<>();
            for (PollingTypeItem item : list) {
                List<LocalMedia> itemLocalmedias = item.getPictures();
                List<String> mUpImages = new ArrayList<>();
                for (LocalMedia media : itemLocalmedias) {
                    File file = new File(media.getPath());
                    byte[] fileByte = compressImage(file);

                    try {
                        Response<BaseEntity<UpImageResult>> responseImage = mNetService.photoVisitdetailUpload(fileByte, file.getName());
                        // A photo counts as uploaded only with HTTP success, no error body and
                        // code 1; otherwise control falls through to the return below the try.
                        if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                            BaseEntity<UpImageResult> model = responseImage.body();
                            if (model.getCode() == 1) {
                                mUpImages.add(model.getObject().getPicturePath());
                                continue;
                            }
                        }
                    } catch (IOException e) {
                        return UP_IMAGE_FIAL;
                    }
                    // 上传失败时停止上传并放弃保存
                    return UP_IMAGE_FIAL;
                }

                // Uploaded paths are joined with commas, e.g. ["a.jpg", "b.jpg"] → "a.jpg,b.jpg".
                String picturePaths = "";
                for (int m = 0; m < mUpImages.size(); m++) {
                    if (TextUtils.isEmpty(picturePaths)) {
                        picturePaths += mUpImages.get(m);
                    } else {
                        picturePaths += "," + mUpImages.get(m);
                    }
                }
                // Exactly one JsonBean is added per item, once all of its images have uploaded.
                JsonBean jsonBean = new JsonBean(tid, item.getPollingStatus() + "", picturePaths, item.getPollingTypeId());
                // The result field is the item's polling status turned into a string.
                resultJsonBens.add(jsonBean);
            }

            // The counts match only when every item ran its loop to the end without an early
            // return.
            if (resultJsonBens.size() == list.size()) {
                Gson gson = new Gson();
                String json = gson.toJson(resultJsonBens);
                L.i("OP", json);
                // Returning UP_IMAGE_SUCESS only means this save request was issued; its outcome
                // and the dialog's dismissal are handled by SaveResponeListener.
                mNetService.saveVisitdetailItem(tid, json, remark, 12233422,
                        new SaveResponeListener());
                return UP_IMAGE_SUCESS;
            } else {
                return UP_IMAGE_FIAL;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // On failure the dialog is closed here; on success it stays open until a save callback
            // closes it.
            if (result == UP_IMAGE_FIAL) {
                mProgressDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
                return;
            }
        }
    }

    /**
     * Element of the JSON array sent as the save payload; Gson uses the field names as keys, so
     * renaming a field changes the payload. The constructor never sets remark, and Gson omits null
     * fields by default.
     */
    class JsonBean {
        private long visitdetailId;
        private String result;
        private String photorul;
        private String remark;
        private long inspectionTypeId;

        public JsonBean(long visitdetailId, String result, String photorul, long inspectionTypeId) {
            this.visitdetailId = visitdetailId;
            this.result = result;
            this.photorul = photorul;
            this.inspectionTypeId = inspectionTypeId;
        }

        public long getInspectionTypeId() {
            return inspectionTypeId;
        }

        public void setInspectionTypeId(long inspectionTypeId) {
            this.inspectionTypeId = inspectionTypeId;
        }

        public long getVisitdetailId() {
            return visitdetailId;
        }

        public void setVisitdetailId(long visitdetailId) {
            this.visitdetailId = visitdetailId;
        }

        public String getPhotorul() {
            return photorul;
        }

        public void setPhotorul(String photorul) {
            this.photorul = photorul;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Outcome of the save request. Success closes the dialog, posts the string event on the
     * default EventBus and finishes the screen. Failure closes the dialog and shows the message or
     * error dialog, leaving the form filled so the user can save again.
     */
    class SaveResponeListener implements BaseTask.ResponseListener<Visitdetail> {

        @Override
        public void onStart(int todo) {

        }

        @Override
        public void onSuccess(Visitdetail visitdetail, int todo) {
            mProgressDialog.dismiss();
            // Only subscribers that match this exact string react to it.
            EventBus.getDefault().post("data_change_action_for_OnSiteInspection");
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
    }

    /**
     * 查出巡检类型
     */
    class FindTypeResponeListener implements BaseTask.ResponseListener<List<InspectionType>> {

        /**
         * The dialog is created here if needed, because the type request starts before savePolling
         * could have created one.
         */
        @Override
        public void onStart(int todo) {
            if (mProgressDialog == null) {
                mProgressDialog = new CustomDialog(PollingFormActivity.this);
            }
            mProgressDialog.show();
        }

        @Override
        public void onSuccess(List<InspectionType> inspectionTypes, int todo) {
            mProgressDialog.dismiss();
            // Cleared first so a repeated response replaces the list instead of appending; a null
            // or empty response leaves no types, which blocks adding rows.
            mTypes.clear();
            if (inspectionTypes != null && inspectionTypes.size() > 0) {
                mTypes.addAll(inspectionTypes);
            }
            mPollingAdapter.notifyDataSetChanged();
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
    }
}
