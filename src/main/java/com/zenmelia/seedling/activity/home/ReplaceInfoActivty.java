/*
 * Collects a plant-replacement report: title, remark, report recipient or collaborators, customer,
 * up to five images, and one voice and one video recording. It submits the report through
 * NetSerivce, either as a new record or as an update of the feedback passed in the intent. Other
 * screens send their selections back through EventBus events keyed by action strings, and these
 * fill xietong_id, huibao_id, kehu_id and the recording paths. On save, local images and flagged
 * recordings go through CompressAndUpImageTask, which uploads on a background thread in the order
 * images, voice, video and then submits the record with the returned server paths. Without such
 * files the record is submitted at once with the server URLs already held. Voice recordings are
 * uploaded as soon as they arrive by VoiceAsyncTask, whose result reaches the views through
 * mhandler.
 */
package com.zenmelia.seedling.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.recording.AudioRecordingActivity;
import com.zenmelia.seedling.activity.recording.MediaRecorderActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.adpter.GridImageSynergismEditAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.VideoFileConnemtFragment;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.BotanyReplcaeType;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.modle.TeamWorkPersons;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.VoiceObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.AudioVideoSelectUtil;
import com.zenmelia.seedling.utils.FileUtil;
import com.zenmelia.seedling.utils.FilterSpacingUtils;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.ContainsEmojiEditText;
import com.zenmelia.seedling.view.EmojiExcludeFilter;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 植物更换信息提交
 */
public class ReplaceInfoActivty extends BaseActivity implements View.OnClickListener {
    /**
     * Result strings of VoiceAsyncTask. onPostExecute compares them with ==, which matches because
     * doInBackground returns these same constant references.
     */
    public static final String UP_AUDIO_SUCCESS = "success";
    public static final String UP_AUDIO_FIAL = "fial";
    public static final String AUDIO_ERROR = "error";
    /**
     * Integer result codes of CompressAndUpImageTask.doInBackground, dispatched in its
     * onPostExecute. UP_IMAGE_SUCESS gets no branch there because the submission callbacks already
     * handle the dialog and the outcome.
     */
    public static final int UP_IMAGE_FIAL = 16776123;
    public static final int UP_IMAGE_SUCESS = 16775850;
    //视频上传失败
    public static final int UP_VIDEO_FIAL = 16776942;
    //语音上传失败
    public static final int UP_VOICE_FIAL = 16776396;
    /**
     * Returned when the server answers an upload with code 9. onPostExecute turns it into
     * showDialogForError(9).
     */
    public static final int LOGIN_ERROR = 16776124;
    private EditText et_remark;
    private ContainsEmojiEditText et_title;

    private NetSerivce netSerivce;
    private CustomDialog customDialog;
    private GridImageSynergismEditAdapter adapter;
    /**
     * Images already on the server, loaded from feedback_data by setData. The adapter shows them
     * first, so grid positions 0 to mNetImages.size()-1 map to this list.
     */
    private List<NetImage> mNetImages = new ArrayList<>();
    /**
     * Locally picked images, shown after the server images. This list is handed back to the picker
     * as its preselection, and onActivityResult replaces it as a whole.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private UserObj userObj;
    private ImageView ic_company;
    private TextView tv_company;
    private ImageView iv_client;
    private TextView tv_client;
    //编辑时的反馈详情反馈对象
    private SynergismObj feedback_data;
    private ArrayList<BotanyReplcaeType> mBotanyReplcaeTypes = null;
    /**
     * Tid of the report recipient, set by the "汇报对象" event. Creating a new record parses it with
     * Integer.parseInt, so a create needs it set to a number first.
     */
    private String huibao_id;
    private CustomerVo customerVo_data;
    /**
     * Last selection map from the people picker. It is sent back as the "itemdata" extra so
     * CompanyPersonnelActivity receives the current selection.
     */
    private HashMap<Integer, EmployeeObj> reportemployee_data = new HashMap<Integer, EmployeeObj>();
    private String kehu_id;
    /**
     * Comma-separated collaborator employee tids. The "员工列表" event builds it, and so does setData
     * from the teamwork persons. Example: tids 4 and 7 give "4,7".
     */
    private String xietong_id;
    /**
     * Holds "update" when an existing feedback is being edited. That value routes the submit to
     * feedbackUpdateTeamWork instead of saveTask.
     */
    private String updatetype;
    private LinearLayout ll_del_voice, ll_del_video;
    /**
     * Video is flagged directly when the "视频" event arrives. Audio is flagged only by mhandler,
     * after VoiceAsyncTask has uploaded it. A set flag sends the save through
     * CompressAndUpImageTask.
     */
    private boolean is_recording_audio, is_recording_video;
    /**
     * Local file paths of the recordings. They come from the recorder screens through EventBus.
     */
    private String recording_video_url = "";
    private String recording_audio_url = "";
    /**
     * Server paths of the recordings. They come from feedback_data or, for audio, from the
     * VoiceAsyncTask upload. Playback and submission prefer these over the local paths.
     */
    private String video_url = "";
    private String audio_url = "";
    private ImageView iv_video, iv_voice;
    private VideoFileConnemtFragment videoFileConnemtFragment;
    private RecyclerView mRecyclerView;
    /**
     * Opens the PictureSelector gallery for images only: multi-select of 1 to 5, a camera button,
     * no cropping and no compression. The result comes back in onActivityResult under
     * CHOOSE_REQUEST.
     */
    private GridImageSynergismEditAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSynergismEditAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Passing selectList through selectionMedia keeps the earlier picks checked, so the
            // returned list is the full new selection rather than an addition.
            PictureSelector.create(ReplaceInfoActivty.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(5)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)
                    .enablePreviewAudio(false) // 是否可播放音频
                    .compressGrade(3)
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_replace_info;
    }

    @Override
    public void initData() {
        // Both extras are optional. A non-null feedback_data switches initView into edit mode
        // through setData. userObj supplies the employee id sent with every submission.
        if (getIntent().getStringExtra("type") != null) {
            updatetype = getIntent().getStringExtra("type");
        }
        if (getIntent().getSerializableExtra("feedback_data") != null) {
            feedback_data = (SynergismObj) getIntent().getSerializableExtra("feedback_data");
        }
        userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
    }

    @Override
    public void initView() {
        // The right icon of the title bar maps to the rightLayout click branch, which opens
        // ReplaceListActivity.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.icon_location_person, R.string.act_botany_replace_title, this);
        et_title = findViewById(R.id.et_title);
        tv_company = findViewById(R.id.tv_company);
        ic_company = findViewById(R.id.ic_company);
        et_remark = findViewById(R.id.et_remark);
        iv_voice = findViewById(R.id.iv_voice);
        iv_video = findViewById(R.id.iv_video);
        iv_voice.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        ll_del_voice = findViewById(R.id.ll_del_voice);
        ll_del_video = findViewById(R.id.ll_del_video);
        ll_del_voice.setOnClickListener(this);
        ll_del_video.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        tv_client = findViewById(R.id.tv_client);
        iv_client = findViewById(R.id.iv_client);
        iv_client.setOnClickListener(this);
        ic_company.setOnClickListener(this);
        netSerivce = new NetSerivce(this);
        customDialog = new CustomDialog(this);
        // Title is capped at 100 characters and remark at 200. EmojiExcludeFilter and
        // FilterSpacingUtils run on every edit as well.
        et_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), new EmojiExcludeFilter(),
                new FilterSpacingUtils()});
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter(),
                new FilterSpacingUtils()});
        mRecyclerView = findViewById(R.id.recycler);
        // Four-column vertical grid for the image thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets both lists: server images first, then local ones. setSelectMax(5)
        // limits the grid to five images.
        adapter = new GridImageSynergismEditAdapter(this, onAddPicClickListener);
        adapter.setList(selectList, mNetImages);
        adapter.setSelectMax(5);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSynergismEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The delete button maps the grid position to one of the two lists. Example: with
                // 2 server images and 3 local ones, position 3 removes selectList index 1.
                if (v.getId() == R.id.ll_del) {
                    if (position < mNetImages.size()) {
                        mNetImages.remove(position);
                    } else {
                        selectList.remove(position - mNetImages.size());
                    }
                    adapter.notifyItemRemoved(position);
                    // Rebinds the items after the removed one so their positions, which the delete
                    // handler relies on, stay current.
                    adapter.notifyItemRangeChanged(position, selectList.size() + mNetImages.size());
                } else { // 预览照片 或 视频 或 音频
                    // Only server images are turned into previewable media. Each gets a full URL
                    // of server_url plus "mmglpt/" plus its relative path. Positions past them,
                    // which are the local picks, open no preview.
                    List<LocalMedia> temps = new ArrayList<>();
                    if (mNetImages != null && mNetImages.size() > 0) {
                        for (NetImage tempImage : mNetImages) {
                            temps.add(new LocalMedia(getString(R.string.server_url) + "mmglpt/" + tempImage.getUrl(), 0, PictureConfig.TYPE_IMAGE, ""));
                        }
                    }
                    if (position < temps.size()) {
                        LocalMedia media = temps.get(position);
                        // The switch picks the preview kind from the media type, though every
                        // entry here is built as TYPE_IMAGE.
                        int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                        switch (mediaType) {
                            case PictureConfig.TYPE_IMAGE:
                                // 预览图片
                                PictureSelector.create(ReplaceInfoActivty.this).externalPicturePreview(position, temps);
                                break;
                            case PictureConfig.TYPE_VIDEO:
                                // 预览视频
                                PictureSelector.create(ReplaceInfoActivty.this).externalPictureVideo(media.getPath());
                                break;
                            case PictureConfig.TYPE_AUDIO:
                                // 预览音频
                                PictureSelector.create(ReplaceInfoActivty.this).externalPictureAudio(media.getPath());
                                break;
                        }
                    }
                }
            }
        });
        // Runs after the adapter exists, because setData refreshes the adapter while loading
        // server images.
        if (feedback_data != null) {
            setData();
        }
    }

    @Override
    public void onClick(View v) {
        // leftBack runs for every click before the id switch.
        leftBack(v);
        // A single Intent is shared by the branches that open another screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ic_company:
                intent.setClass(this, CompanyPersonnelActivity.class);
                intent.putExtra("itemdata", reportemployee_data);
                // Tells the people picker its mode. The EventListObj handler has a branch for this
                // same action string.
                intent.putExtra("type", "汇报对象");
                startActivity(intent);
                break;
            case R.id.iv_client:
                intent.setClass(this, ClienteleActivity.class);
                intent.putExtra("itemdata", customerVo_data);
                startActivity(intent);
                break;
            case R.id.iv_voice:
                // Tap order: play the server audio if known, else play the local recording, else
                // open the recorder. The video branch below follows the same order.
                if (!TextUtils.isEmpty(audio_url)) {
                    AudioVideoSelectUtil.selectAudio(this, audio_url);
                } else {
                    if (!TextUtils.isEmpty(recording_audio_url)) {
                        //本地路径播放
                        AudioVideoSelectUtil.selectAudioLocal(this, recording_audio_url);
                    } else {
                        intent.setClass(this, AudioRecordingActivity.class);
                        startActivity(intent);
                    }


                }
                break;
            case R.id.iv_video:
                if (!TextUtils.isEmpty(video_url)) {
                    AudioVideoSelectUtil.selectVideo(this, video_url);
                } else {
                    if (!TextUtils.isEmpty(recording_video_url)) {
                        //本地路径播放
                        AudioVideoSelectUtil.selectVideoLocal(this, recording_video_url);
                    } else {
                        intent.setClass(this, MediaRecorderActivity.class);
                        startActivity(intent);
                    }


                }
                break;
            case R.id.ll_del_voice:
                // Clears both the server and local paths and restores the default icon, so the
                // next tap on iv_voice opens the recorder again.
                audio_url = "";
                recording_audio_url = "";
                ll_del_voice.setVisibility(View.GONE);
                iv_voice.setImageResource(R.mipmap.ic_voice);
                break;
            case R.id.ll_del_video:
                video_url = "";
                recording_video_url = "";
                ll_del_video.setVisibility(View.GONE);
                iv_video.setImageResource(R.mipmap.ic_video);
                break;
            case R.id.tv_save:
                // verify() must pass first. A failing check shows its own toast, and nothing is
                // submitted.
                if (verify()) {
                    // Goes through the upload task when local images exist or a recording is
                    // flagged. The picked images become the File array the task uploads.
                    if ((selectList != null && selectList.size() > 0) || is_recording_audio || is_recording_video) {
                        List<File> files = new ArrayList<File>();
                        for (LocalMedia tempMedia : selectList) {
                            files.add(new File(tempMedia.getPath()));
                        }
                        File[] fileArray = new File[files.size()];
                        files.toArray(fileArray);
                        // For each flagged media type the local recording path is passed, so the
                        // task uploads it; otherwise the server URL is passed unchanged. Example:
                        // only video flagged gives audio_url and recording_video_url.
                        if (is_recording_audio && is_recording_video) {
                            // Positional mapping in the task: the user's employee id lands in tid
                            // and xietong_id in employeeId, and both reach saveTask in that order.
                            new CompressAndUpImageTask(et_title.getText().toString(), 3, userObj.getEmployeeId(), xietong_id, getTime(), et_remark.getText().toString(), recording_audio_url, recording_video_url, "")
                                    .execute(fileArray);
                        } else if (is_recording_audio) {
                            new CompressAndUpImageTask(et_title.getText().toString(), 3, userObj.getEmployeeId(), xietong_id, getTime(), et_remark.getText().toString(), recording_audio_url, video_url, "")
                                    .execute(fileArray);
                        } else if (is_recording_video) {
                            new CompressAndUpImageTask(et_title.getText().toString(), 3, userObj.getEmployeeId(), xietong_id, getTime(), et_remark.getText().toString(), audio_url, recording_video_url, "")
                                    .execute(fileArray);
                        } else {
                            new CompressAndUpImageTask(et_title.getText().toString(), 3, userObj.getEmployeeId(), xietong_id, getTime(), et_remark.getText().toString(), audio_url, video_url, "")
                                    .execute(fileArray);
                        }

                    } else {
                        // No files to upload. An update sends the feedback's author and tid with
                        // the remaining server images from getImageUrl(). A create sends an empty
                        // image string and the parsed huibao_id.
                        if (updatetype != null && updatetype.equals("update")) {
                            feedbackUpdateTeamWork(et_title.getText().toString(), feedback_data.getAuthor() + "", xietong_id, getTime(), et_remark.getText().toString(), feedback_data.getTid() + "", userObj.getEmployeeId() + "", getImageUrl(), audio_url, video_url, "");
                        } else {
                            saveTask(et_title.getText().toString(), userObj.getEmployeeId(), xietong_id, getTime(), et_remark.getText().toString(), "", audio_url, video_url, kehu_id, Integer.parseInt(huibao_id));
                        }
                    }

                }
                break;
            case R.id.rightLayout:
                // Opens the replacement list screen from the title bar's right layout.
                Intent i = new Intent(this, ReplaceListActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    // 客户列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {
        // The customer picker result. Its tid, turned into a string, becomes kehu_id, which
        // saveTask sends as the customer id.
        if (message.getAction().equals("客户列表")) {
            kehu_id = "";
            customerVo_data = (CustomerVo) message.getObj();
            tv_client.setText(customerVo_data.getName());
            kehu_id = customerVo_data.getTid() + "";
        }
    }

    // 人员列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        // Collaborator selection: ids and names are joined with commas in the map's value
        // iteration order. Example: employees 4 "A" and 7 "B" give xietong_id "4,7" and the label
        // "A,B".
        if (message.getAction().equals("员工列表")) {

            // Reset so the join starts fresh, not appended to a previous selection.
            xietong_id = null;
            String name = null;
            reportemployee_data = message.getList();
            List<EmployeeObj> employeeObjs_list = new ArrayList<EmployeeObj>(reportemployee_data.values());
            for (int i = 0; i < employeeObjs_list.size(); i++) {
                EmployeeObj data = employeeObjs_list.get(i);
                if (xietong_id != null) {
                    xietong_id = xietong_id + "," + data.getTid();
                } else {
                    xietong_id = data.getTid() + "";
                }
                if (name != null) {
                    name = name + "," + data.getName();
                } else {
                    name = data.getName() + "";
                }
            }
            tv_company.setText(name);
        } else if (message.getAction().equals("汇报对象")) {
            // Report recipient selection: only the first map value is used. Its name fills
            // tv_company and its tid becomes huibao_id. get(0) throws if the map is empty.
            reportemployee_data = message.getList();
            List<EmployeeObj> employeeObjs_list = new ArrayList<EmployeeObj>(reportemployee_data.values());
            EmployeeObj data = employeeObjs_list.get(0);
            tv_company.setText(data.getName());
            huibao_id = data.getTid() + "";
        }

    }

    //音频 视频 录制 返回结果显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // An audio path is uploaded at once. The icon, the delete button and the flag change only
        // after success, through mhandler.
        if (message.getAction().equals("音频")) {
            recording_audio_url = message.getObj().toString();
            if (!TextUtils.isEmpty(recording_audio_url)) {
                new VoiceAsyncTask().execute(recording_audio_url);
            }
        } else if (message.getAction().equals("视频")) {
            // A video path is only marked here. Its upload waits for save, where
            // CompressAndUpImageTask sends recording_video_url.
            recording_video_url = message.getObj().toString();
            if (!TextUtils.isEmpty(recording_video_url)) {
                iv_video.setImageResource(R.mipmap.ic_video_g);
                ll_del_video.setVisibility(View.VISIBLE);
                is_recording_video = true;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for CHOOSE_REQUEST is handled. A cancelled picker leaves the previous
        // selection in place.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        adapter.setList(selectList, mNetImages);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            default:
                break;
        }

    }

    //检验信息是否合法
    private boolean verify() {
        // Each field fails when it is empty or only whitespace, checked in order title, recipient
        // label, remark. The first failure shows its toast and returns false.
        if (TextUtils.isEmpty(et_title.getText().toString()) || et_title.getText().toString().trim().length() == 0) {
            showToast(getResources().getString(R.string.please_input_title));
            return false;
        }
        if (TextUtils.isEmpty(tv_company.getText().toString()) || tv_company.getText().toString().trim().length() == 0) {
            showToast("请选择汇报对象");
            return false;
        }
        if (TextUtils.isEmpty(et_remark.getText().toString()) || et_remark.getText().toString().trim().length() == 0) {
            showToast("请输入备注");
            return false;
        }
        return true;
    }

    /**
     * Date only, as year-month-day with zero padding. Every submission sends it as the record
     * time.
     */
    private String getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new Date());

    }


    /**
     * 网络访问
     */

    private void saveTask(String title, String tid, String employeeId, String time, String synergismRemark, String imagurl, String voiceurl, String videourl, String customerId, int reportAuthor) {

        // Creates the record. The user id from baserUserObj is parsed as an int, which throws if
        // it is not numeric. onStart shows the dialog and every other callback dismisses it. On
        // success a "feedbackworkfragment_data" string event is posted before the screen closes.
        netSerivce.saveReplaceInfo(title, tid, employeeId, time, synergismRemark, imagurl, voiceurl, videourl, customerId, reportAuthor, Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 11184862, new BaseTask.ResponseListener<Object>() {
            @Override
            public void loginFail(int code) {
                showDialogForError(code);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(Object o, int todo) {
                customDialog.dismiss();
                showToast("提交植物更换成功");
                EventBus.getDefault().post("feedbackworkfragment_data");
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                showToast(message.toString());
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });

    }

    // 压缩图片到2M以内
    private byte[] compressImage(File image) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        newOpts.inSampleSize = w * h / 2097152;
        Bitmap bitmap1 = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length > 2097152) {
            baos.reset();
            bitmap1.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 5;
        }
        bitmap1.recycle();
        return baos.toByteArray();
    }

    /**
     * Uploads the picked images, then the flagged voice and video recordings, on a background
     * thread. It then submits the record with the returned server paths. The Integer result
     * reports the first failure; success returns UP_IMAGE_SUCESS.
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {
        private List<UpImageResult> mUpImages = new ArrayList<>();
        private String recording_voice_url = "";
        private String recording_video_url = "";
        private String title;
        private String tid;
        private String employeeId;
        private String synergismRemark;
        private String picturePaths = "";
        private String voiceurl;
        private String videourl;
        private String attachurl;

        /**
         * Only title, tid, employeeId, remark and the three URLs are kept. The record date is
         * recomputed by getTime() when submitting.
         */
        public CompressAndUpImageTask(String title, int type, String tid, String employeeId, String time, String synergismRemark, String voiceurl, String videourl, String attachurl) {
            this.tid = tid;
            this.employeeId = employeeId;
            this.synergismRemark = synergismRemark;
            this.title = title;
            this.voiceurl = voiceurl;
            this.videourl = videourl;
            this.attachurl = attachurl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up across the whole upload. onPostExecute dismisses it on failure,
            // and the submit callbacks dismiss it on success.
            customDialog.show();
        }

        @Override
        protected Integer doInBackground(File... params) {

            // Files are uploaded one at a time as raw bytes. Code 1 collects the result and code 9
            // aborts with LOGIN_ERROR. Any other failure stops the loop, and the count check
            // further down then reports it. An IOException returns UP_IMAGE_FIAL at once.
            for (File file : params) {

                byte[] fileByte = FileUtil.getBytes(file.getPath());
                try {
                    Response<BaseEntity<UpImageResult>> responseImage =
                            netSerivce.feedbackphotoTeamWorkUpload(fileByte, file.getName());
                    if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                        BaseEntity<UpImageResult> model = responseImage.body();
                        if (model.getCode() == 1) {
                            mUpImages.add(model.getObject());
                        } else if (model.getCode() == 9) {
                            return LOGIN_ERROR;
                        } else {
                            // 上传失败时停止，后面按上传数量判断结果
                            break;
                        }
                    } else {
                        break;
                    }
                } catch (IOException e) {
                    return UP_IMAGE_FIAL;
                }
            }
            // Uploads only when a path was given and a recording is flagged. Code 9 returns
            // LOGIN_ERROR; any other failure returns UP_VOICE_FIAL.
            if (!TextUtils.isEmpty(voiceurl) && is_recording_audio) {
                File recording_audio = new File(voiceurl);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice =
                            netSerivce.uploadAudio(recording_audio, recording_audio.getName());
                    if (responsevoice.isSuccessful() && responsevoice.errorBody() == null) {
                        BaseEntity<VoiceObj> model = responsevoice.body();
                        if (model.getCode() == 1) {
                            recording_voice_url = model.getObject().getVideoPath();
                        } else if (model.getCode() == 9) {
                            return LOGIN_ERROR;
                        } else {
                            return UP_VOICE_FIAL;
                        }
                    } else {
                        return UP_VOICE_FIAL;
                    }
                } catch (IOException e) {
                    return UP_VOICE_FIAL;
                }
            }
            // Same pattern as the voice upload: runs only with a path and the video flag, and maps
            // code 9 to LOGIN_ERROR and any other failure to UP_VIDEO_FIAL.
            if (!TextUtils.isEmpty(videourl) && is_recording_video) {
                File recording_video = new File(videourl);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice =
                            netSerivce.Uploadvideo(recording_video, recording_video.getName());
                    if (responsevoice.isSuccessful() && responsevoice.errorBody() == null) {
                        BaseEntity<VoiceObj> model = responsevoice.body();
                        if (model.getCode() == 1) {
                            recording_video_url = model.getObject().getVideoPath();
                        } else if (model.getCode() == 9) {
                            return LOGIN_ERROR;
                        } else {
                            return UP_VIDEO_FIAL;
                        }
                    } else {
                        return UP_VIDEO_FIAL;
                    }
                } catch (IOException e) {
                    return UP_VIDEO_FIAL;
                }
            }
            // Submits only when every file was uploaded. Example: 3 files with 2 uploaded returns
            // UP_IMAGE_FIAL and sends nothing. With no files, 0 equals 0 and the submit still
            // runs.
            if (mUpImages.size() == params.length) {
                // Joins the returned picture paths with commas, with no leading comma. Example:
                // "a.jpg" and "b.jpg" give "a.jpg,b.jpg".
                for (int m = 0; m < mUpImages.size(); m++) {

                    if (TextUtils.isEmpty(picturePaths)) {
                        picturePaths = picturePaths + mUpImages.get(m).getPicturePath();
                    } else {
                        picturePaths = picturePaths + "," + mUpImages.get(m).getPicturePath();
                    }
                }


                // Edit mode keeps the remaining server images first, followed by the new uploads.
                // Example: kept "x.jpg" plus new "a.jpg" gives "x.jpg,a.jpg". If either side is
                // empty, the other is used alone.
                if (updatetype != null && updatetype.equals("update")) {
                    String photoPaths = "";

                    if (TextUtils.isEmpty(getImageUrl())) {
                        photoPaths = picturePaths;
                    } else if (TextUtils.isEmpty(picturePaths)) {
                        photoPaths = getImageUrl();
                    } else {
                        photoPaths = getImageUrl() + "," + picturePaths;
                    }

                    // An uploaded path is used only when its flag is set and the upload returned a
                    // non-empty path. Otherwise the URL given to the constructor is sent.
                    if (is_recording_audio && is_recording_video && !TextUtils.isEmpty(recording_voice_url) && !TextUtils.isEmpty(recording_video_url)) {
                        feedbackUpdateTeamWork(title, feedback_data.getAuthor() + "", xietong_id, getTime(), synergismRemark, feedback_data.getTid() + "", userObj.getEmployeeId() + "", photoPaths, recording_voice_url, recording_video_url, attachurl);
                    } else if (is_recording_audio && !TextUtils.isEmpty(recording_voice_url)) {
                        feedbackUpdateTeamWork(title, feedback_data.getAuthor() + "", xietong_id, getTime(), synergismRemark, feedback_data.getTid() + "", userObj.getEmployeeId() + "", photoPaths, recording_voice_url, videourl, attachurl);
                    } else if (is_recording_video && !TextUtils.isEmpty(recording_video_url)) {
                        feedbackUpdateTeamWork(title, feedback_data.getAuthor() + "", xietong_id, getTime(), synergismRemark, feedback_data.getTid() + "", userObj.getEmployeeId() + "", photoPaths, voiceurl, recording_video_url, attachurl);
                    } else {
                        feedbackUpdateTeamWork(title, feedback_data.getAuthor() + "", xietong_id, getTime(), synergismRemark, feedback_data.getTid() + "", userObj.getEmployeeId() + "", photoPaths, voiceurl, videourl, attachurl);
                    }
                } else {
                    // Same selection for a new record. It also needs huibao_id to parse as an int.
                    if (is_recording_audio && is_recording_video && !TextUtils.isEmpty(recording_voice_url) && !TextUtils.isEmpty(recording_video_url)) {
                        saveTask(title, tid, employeeId, getTime(), synergismRemark, picturePaths, recording_voice_url, recording_video_url, kehu_id, Integer.parseInt(huibao_id));
                    } else if (is_recording_audio && !TextUtils.isEmpty(recording_voice_url)) {
                        saveTask(title, tid, employeeId, getTime(), synergismRemark, picturePaths, recording_voice_url, videourl, kehu_id, Integer.parseInt(huibao_id));
                    } else if (is_recording_video && !TextUtils.isEmpty(recording_video_url)) {
                        saveTask(title, tid, employeeId, getTime(), synergismRemark, picturePaths, voiceurl, recording_video_url, kehu_id, Integer.parseInt(huibao_id));
                    } else {
                        saveTask(title, tid, employeeId, getTime(), synergismRemark, picturePaths, voiceurl, videourl, kehu_id, Integer.parseInt(huibao_id));
                    }


                }
                // The record submission reports through its own callbacks, so this result triggers
                // no action in onPostExecute.
                return UP_IMAGE_SUCESS;

            } else {
                return UP_IMAGE_FIAL;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The Integer result is unboxed to compare with the int constants. Each failure
            // dismisses the dialog and shows its message.
            if (result == UP_IMAGE_FIAL) {
                customDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
            } else if (result == UP_VOICE_FIAL) {
                customDialog.dismiss();
                showToast("语音上传失败");
            } else if (result == UP_VIDEO_FIAL) {
                customDialog.dismiss();
                showToast("视频上传失败");
            } else if (result == LOGIN_ERROR) {
                customDialog.dismiss();
                showDialogForError(9);
            }

        }
    }

    /**
     * 修改反馈
     */
    private void feedbackUpdateTeamWork(String title, String author, String employeeId, String time, String synergismRemark, String tid,
                                        String userid, String imagurl, String voiceurl, String videourl, String attachurl) {
        // Update request with type 3. On success it posts the "SynergismTicklingDetailsActivity"
        // string event and closes the screen without a toast. onStart shows the dialog and the
        // other callbacks dismiss it.
        netSerivce.feedbackUpdateTeamWork(title, 3, author, employeeId, time, synergismRemark, tid,
                userid, imagurl, voiceurl, videourl, attachurl, 11184879,
                new BaseTask.ResponseListener<SynergismObj>() {
                    @Override
                    public void loginFail(int code) {
                        showDialogForError(code);
                        customDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(SynergismObj o, int todo) {


                        customDialog.dismiss();
                        EventBus.getDefault().post("SynergismTicklingDetailsActivity");
                        finish();


                    }

                    @Override
                    public void onFail(int todo, String message) {
                        customDialog.dismiss();
                        showToast(message.toString());
                    }

                    @Override
                    public void onStart(int todo) {
                        customDialog.show();
                    }
                });


    }

    /**
     * 反馈详情
     */
    private void setData() {
        // Prefills the form from the feedback being edited.
        et_title.setText(feedback_data.getTitle());
        et_remark.setText(feedback_data.getRemark());

        String peoples = "";
        // Persons whose personType is not 1 count as collaborators. Their names go into the
        // tv_company label and their ids into xietong_id. Example: persons typed 1, 2 and 2 with
        // ids 3, 5 and 8 give "5,8".
        if (feedback_data.getTeamworkPersons() != null) {
            List<TeamWorkPersons> teamworkPersons = feedback_data.getTeamworkPersons();
            tv_company.setText(peoples);
            for (int i = 0; i < teamworkPersons.size(); i++) {
                int personType = teamworkPersons.get(i).getPersonType();
                if (TextUtils.isEmpty(peoples)) {  //汇报对象Persontype为1
                    if (personType != 1) {
                        peoples = teamworkPersons.get(i).getEmployeeName();
                        xietong_id = teamworkPersons.get(i).getEmployeeId() + "";
                    }
                } else {
                    //汇报对象Persontype为1
                    if (personType != 1) {
                        peoples = peoples + "," + teamworkPersons.get(i).getEmployeeName();
                        if (xietong_id != null) {
                            xietong_id = xietong_id + "," + teamworkPersons.get(i).getEmployeeId();
                        } else {
                            xietong_id = teamworkPersons.get(i).getEmployeeId() + "";
                        }
                    }
                }
            }
        }
        tv_company.setText(peoples);

        if (!TextUtils.isEmpty(feedback_data.getImageurl())) {
            // Each comma-separated server image path becomes a NetImage, and the adapter is
            // refreshed after each one.
            String[] strs_img = feedback_data.getImageurl().split(",");
            int len = strs_img.length;
            for (int i = 0; i < len; i++) {
                NetImage netImage = new NetImage();
                netImage.setUrl(strs_img[i].toString());
                mNetImages.add(netImage);
                adapter.setList(selectList, mNetImages);
                adapter.notifyDataSetChanged();
            }
        }

        // A server recording turns its icon green and shows its delete button. The URL is stored
        // so a tap plays it and a save sends it unchanged.
        if (!TextUtils.isEmpty(feedback_data.getVoiceurl())) {
            iv_voice.setImageResource(R.mipmap.ic_voice_g);
            ll_del_voice.setVisibility(View.VISIBLE);
            audio_url = feedback_data.getVoiceurl();
        }

        if (!TextUtils.isEmpty(feedback_data.getVideourl())) {
            iv_video.setImageResource(R.mipmap.ic_video_g);
            ll_del_video.setVisibility(View.VISIBLE);
            video_url = feedback_data.getVideourl();
        }
    }

    /**
     * Joins the relative URLs of the server images still in the grid, with commas. Example:
     * "x.jpg" and "y.jpg" give "x.jpg,y.jpg". An empty list gives "".
     */
    private String getImageUrl() {
        String imagePaths = "";
        //拼接已上传服务器的图片
        for (int n = 0; n < mNetImages.size(); n++) {
            if (TextUtils.isEmpty(imagePaths)) {
                imagePaths = imagePaths + mNetImages.get(n).getUrl();
            } else {
                imagePaths = imagePaths + "," + mNetImages.get(n).getUrl();
            }
        }
        return imagePaths;
    }

    /**
     * Uploads one recorded audio file as soon as it arrives. On success it passes the server path
     * to mhandler, which updates the views and sets is_recording_audio.
     */
    class VoiceAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // With no path argument nothing is uploaded, and the result is UP_AUDIO_SUCCESS.
            if (params.length > 0) {
                File recording_audio = new File(params[0]);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice =
                            netSerivce.uploadAudio(recording_audio, recording_audio.getName());
                    if (responsevoice.isSuccessful() && responsevoice.errorBody() == null) {
                        BaseEntity<VoiceObj> model = responsevoice.body();
                        if (model.getCode() == 1) {
                            audio_url = model.getObject().getVideoPath();
                            // Message 1 carries the server path to the main thread, because views
                            // may only be changed there.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = audio_url;
                            mhandler.sendMessage(msg);
                        } else if (model.getCode() == 9) {
                            // Server code 9 becomes AUDIO_ERROR, which onPostExecute turns into
                            // showDialogForError(9).
                            return AUDIO_ERROR;
                        } else {
                            return UP_AUDIO_FIAL;
                        }
                    } else {
                        return UP_AUDIO_FIAL;
                    }

                } catch (IOException e) {
                    return UP_AUDIO_FIAL;
                }
            }

            return UP_AUDIO_SUCCESS;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only the failure results get a message. UP_AUDIO_SUCCESS is left alone, because
            // mhandler already updated the views.
            if (s == UP_AUDIO_FIAL) {
                showToast("语音上传失败");
            } else if (s == AUDIO_ERROR) {
                showDialogForError(9);
            }
        }
    }

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates it.
     * Here that is the main thread, since the activity's field initializers run there.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    audio_url = msg.obj.toString();
                    iv_voice.setImageResource(R.mipmap.ic_voice_g);
                    ll_del_voice.setVisibility(View.VISIBLE);
                    // Setting this flag means a later save routes through CompressAndUpImageTask.
                    is_recording_audio = true;
                    break;
            }
        }
    };


}
