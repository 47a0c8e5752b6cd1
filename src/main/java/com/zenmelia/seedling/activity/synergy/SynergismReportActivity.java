/*
 * Screen for writing or editing a collaboration report: a title, one report recipient,
 * collaborating staff, a remark, up to five images, one voice clip and one video. Staff choices
 * from CompanyPersonnelActivity and recordings from AudioRecordingActivity and
 * MediaRecorderActivity arrive as EventBus events, which fill the id strings and file-path fields.
 * A recorded voice clip is uploaded straight away by VoiceAsyncTask, which reports back through
 * mhandler. On save, verify runs first. If there are new local images or recordings,
 * CompressAndUpImageTask uploads them and then submits the report; otherwise the report is
 * submitted directly. When the "type" extra equals "update", the passed report_data preloads the
 * form through setData and updateReportTask is used instead of saveTask.
 */
package com.zenmelia.seedling.activity.synergy;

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
import com.zenmelia.seedling.adpter.GridImageSynergismEditAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.VideoFileConnemtFragment;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.BotanyReplcaeType;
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
 * @ClassName: SynergismReportActivity
 * @Description:  协同汇报
 */
public class SynergismReportActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private GridImageSynergismEditAdapter adapter;
    private CustomDialog customDialog;
    private NetSerivce netSerivce;
    private UserObj userObj;
    private VideoFileConnemtFragment videoFileConnemtFragment;
    /**
     * Images already stored on the server, loaded from an edited report. The grid shows them
     * first, so grid positions 0..size-1 belong to this list.
     */
    private List<NetImage> mNetImages = new ArrayList<>();
    /**
     * Local images picked in this session, shown after mNetImages. Replaced as a whole by
     * onActivityResult and uploaded by CompressAndUpImageTask on save.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<BotanyReplcaeType> mBotanyReplcaeTypes = null;
    /**
     * Current collaborator selection, keyed by Integer. It is sent to CompanyPersonnelActivity as
     * "itemdata" and replaced when an EventListObj with action "员工列表" arrives.
     */
    private HashMap<Integer, EmployeeObj> employeeObjs_data = new HashMap<>();//协同人员data
    /**
     * Current report-recipient selection. It is sent as "report_object_itemdata" and replaced by a
     * "汇报对象" event; only its first value is used.
     */
    private HashMap<Integer, EmployeeObj> reportemployee_data = new HashMap<>();//汇报对象data
    /**
     * Integer results of CompressAndUpImageTask.doInBackground, matched in its onPostExecute. They
     * only need to differ from one another.
     */
    public static final int UP_IMAGE_SUCESS = 0x00fffaaa;//上传图片成功
    public static final int UP_IMAGE_FIAL = 0x00fffbbb;//上传图片失败
    public static final int LOGIN_ERROR = 0x00fffbbc;//登录失效
    public static final int UP_VOICE_FIAL = 0x00fffccc;//上传语音失败
    public static final int UP_VIDEO_FIAL = 0x00fffeee;//上传视频失败
    /**
     * String results of VoiceAsyncTask. onPostExecute compares them with ==, so the task must
     * return these very constant objects.
     */
    public static final String UP_AUDIO_SUCCESS = "success";//音频上传成功
    public static final String UP_AUDIO_FIAL = "fial";//音频上传失败
    public static final String AUDIO_ERROR = "error";
    /**
     * The recording_* fields hold local file paths reported by the recorder screens. video_url and
     * audio_url hold server paths, from a loaded report or from the immediate voice upload. The
     * click handlers try the server path first.
     */
    private String recording_video_url = ""; //录制视频文件路径
    private String recording_audio_url = ""; //录制音频文件路径
    private String video_url = "";
    private String audio_url = "";
    /**
     * Stays null until collaborators are chosen or loaded. It is passed as-is to the save calls.
     */
    private String xietong_id;//协同ID  逗号分割
    /**
     * Only the exact value "update" switches saving to updateReportTask.
     */
    private String updatetype;//  update  则是编辑
    private SynergismObj report_data;
    private String huibao_id;//汇报对象ID
    private EditText et_title;
    private TextView tv_company;
    private ImageView ic_company;
    private TextView tv_report_object;//选择汇报对象
    private EditText et_remark;//remark
    private TextView iv_report_object;
    private ImageView iv_video, iv_voice;
    /**
     * is_recording_video is set when a video event with a non-empty path arrives.
     * is_recording_audio is set only after VoiceAsyncTask's upload succeeds, through mhandler.
     * Together they decide whether local recordings are uploaded and which path is submitted.
     */
    private boolean is_recording_video;//是否录制视频
    private boolean is_recording_audio;//是否录制音频
    private LinearLayout ll_del_voice, ll_del_video;

    @Override
    public int getLayoutId() {
        return R.layout.act_synergism_report;
    }

    @Override
    public void initData() {
        // Both extras are optional. Without them this is a new report, and report_data stays null.
        if (getIntent().getStringExtra("type") != null) {
            updatetype = getIntent().getStringExtra("type");
        }
        if (getIntent().getSerializableExtra("report_data") != null) {
            report_data = (SynergismObj) getIntent().getSerializableExtra("report_data");
        }
        // The stored user's employee id is sent as author or user id on every save and update.
        userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.synergism_report, this);
        et_title = findViewById(R.id.et_title);
        tv_report_object = findViewById(R.id.tv_report_object);
        tv_company = findViewById(R.id.tv_company);
        ic_company = findViewById(R.id.ic_company);
        iv_report_object = findViewById(R.id.tv_report_object);
        et_remark = findViewById(R.id.et_remark);
        tv_company.setOnClickListener(this);
        tv_report_object.setOnClickListener(this);
        netSerivce = new NetSerivce(this);
        customDialog = new CustomDialog(this);
        iv_voice = findViewById(R.id.iv_voice);
        iv_video = findViewById(R.id.iv_video);
        iv_voice.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        ll_del_voice = findViewById(R.id.ll_del_voice);
        ll_del_video = findViewById(R.id.ll_del_video);
        ll_del_voice.setOnClickListener(this);
        ll_del_video.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        et_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), new EmojiExcludeFilter(), new FilterSpacingUtils()});//限制输入长度，不能为空格以及表情符，放入过滤链
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter(), new FilterSpacingUtils()});//限制输入长度，不能为空格以及表情符，放入过滤链
        mRecyclerView = findViewById(R.id.recycler);
        // The grid has four columns. Its adapter is given the picker-launching listener and a cap
        // of five items.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageSynergismEditAdapter(this, onAddPicClickListener);
        adapter.setList(selectList, mNetImages);
        adapter.setSelectMax(5);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSynergismEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The delete button maps the grid position onto the two lists in display order.
                // For example, with 2 server images and 3 local ones, position 3 removes
                // selectList index 1.
                if (v.getId() == R.id.ll_del) {
                    if (position < mNetImages.size()) {
                        mNetImages.remove(position);
                    } else {
                        selectList.remove(position - mNetImages.size());
                    }
                    // Removing one item and then re-notifying the rest keeps later positions, and
                    // so their delete targets, in step with the lists.
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, selectList.size() + mNetImages.size());
                } else {
                    // A preview list is rebuilt in grid order, server images first and then local
                    // ones, so the clicked position indexes it directly.
                    List<LocalMedia> temps = new ArrayList<>();
                    if (mNetImages != null && mNetImages.size() > 0) {
                        for (NetImage tempImage : mNetImages) {
                            // Server images are stored as relative paths, so the server address is
                            // prefixed to make them loadable for preview.
                            temps.add(new LocalMedia(getString(R.string.server_url) + "mmglpt/" + tempImage.getUrl(), 0, PictureConfig.TYPE_IMAGE, ""));
                        }
                    }
                    temps.addAll(selectList);
                    if (temps.size() > 0) {
                        LocalMedia media = temps.get(position);
                        // The preview type is chosen from the media's picture type: images open
                        // the gallery preview at this position, while video and audio open their
                        // own players on the path.
                        switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                            case PictureConfig.TYPE_IMAGE:
                                // 预览图片
                                PictureSelector.create(SynergismReportActivity.this).externalPicturePreview(position, temps);
                                break;
                            case PictureConfig.TYPE_VIDEO:
                                // 预览视频
                                PictureSelector.create(SynergismReportActivity.this).externalPictureVideo(media.getPath());
                                break;
                            case PictureConfig.TYPE_AUDIO:
                                // 预览音频
                                PictureSelector.create(SynergismReportActivity.this).externalPictureAudio(media.getPath());
                                break;
                        }
                    }
                }
            }
        });
        // setData runs last because it fills views and the adapter created above.
        if (report_data != null) {
            setData();
        }

    }

    @Override
    public void onClick(View v) {
        // Every click passes through leftBack before the switch, including the title bar's back
        // icon.
        leftBack(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_company://选择协同人员
                // Opens the staff picker with the current selection. The result comes back later
                // as an EventListObj, not through onActivityResult.
                intent.setClass(this, CompanyPersonnelActivity.class);
                intent.putExtra("itemdata", employeeObjs_data);
                startActivity(intent);
                break;
            case R.id.tv_report_object: //选择汇报对象
                intent.setClass(this, CompanyPersonnelActivity.class);
                intent.putExtra("report_object_itemdata", reportemployee_data);
                intent.putExtra("type", "汇报对象");
                startActivity(intent);
                break;

            case R.id.iv_voice://音频
                // The voice button tries three things in order: it plays a server clip if there is
                // one, otherwise a local recording, and otherwise it opens the recorder.
                if (!TextUtils.isEmpty(audio_url)) {
                    AudioVideoSelectUtil.selectAudio(this, audio_url);
                } else if (!TextUtils.isEmpty(recording_audio_url)) {
                    AudioVideoSelectUtil.selectAudioLocal(this, recording_audio_url);
                } else {
                    intent.setClass(this, AudioRecordingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_del_voice: //删除音频
                // Deleting clears both the server path and the local path, so the next tap opens
                // the recorder again.
                audio_url = "";
                recording_audio_url = "";
                ll_del_voice.setVisibility(View.GONE);
                iv_voice.setImageResource(R.mipmap.icon_xietong_voice);
                break;
            case R.id.ll_del_video: //删除视频
                video_url = "";
                recording_video_url = "";
                ll_del_video.setVisibility(View.GONE);
                iv_video.setImageResource(R.mipmap.icon_xietong_video);
                break;
            case R.id.iv_video: //视频
                // The video button uses the same order: server video first, then the local
                // recording, then the recorder.
                if (!TextUtils.isEmpty(video_url)) {
                    AudioVideoSelectUtil.selectVideo(this, video_url);
                } else if (!TextUtils.isEmpty(recording_video_url)) {
                    AudioVideoSelectUtil.selectVideoLocal(this, recording_video_url);
                } else {
                    intent.setClass(this, MediaRecorderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_save://保存
                // Nothing is submitted unless the title, the recipient and the remark are all
                // filled.
                if (!verify()) {
                    return;
                }
                // Any new local image or recording sends the save through the background upload
                // task. Otherwise the existing paths are submitted directly.
                if (selectList != null && selectList.size() > 0 || is_recording_audio || is_recording_video) {
                    // The local images become the task's varargs; the array is empty when only
                    // recordings are new.
                    List<File> files = new ArrayList<File>();
                    for (LocalMedia tempMedia : selectList) {
                        files.add(new File(tempMedia.getPath()));
                    }
                    File[] fileArray = new File[files.size()];
                    files.toArray(fileArray);
                    // Each flag chooses between the local recording path and the server path. For
                    // example, with only a new video recorded, the task gets audio_url (server)
                    // and recording_video_url (local).
                    if (is_recording_audio && is_recording_video) {
                        new CompressAndUpImageTask(et_title.getText().toString(), userObj.getEmployeeId(), xietong_id, huibao_id, et_remark.getText().toString(), recording_audio_url, recording_video_url, "").execute(fileArray);
                    } else if (is_recording_audio) {
                        new CompressAndUpImageTask(et_title.getText().toString(), userObj.getEmployeeId(), xietong_id, huibao_id, et_remark.getText().toString(), recording_audio_url, video_url, "").execute(fileArray);
                    } else if (is_recording_video) {
                        new CompressAndUpImageTask(et_title.getText().toString(), userObj.getEmployeeId(), xietong_id, huibao_id, et_remark.getText().toString(), audio_url, recording_video_url, "").execute(fileArray);
                    } else {
                        new CompressAndUpImageTask(et_title.getText().toString(), userObj.getEmployeeId(), xietong_id, huibao_id, et_remark.getText().toString(), audio_url, video_url, "").execute(fileArray);
                    }
                } else {
                    // With nothing new to upload, an update resends the remaining server images
                    // through getImageUrl, while a new report sends an empty image string.
                    if (updatetype != null && updatetype.equals("update")) {
                        updateReportTask(et_title.getText().toString(), report_data.getAuthor() + "", huibao_id, xietong_id, "", getTime(), et_remark.getText().toString(), report_data.getTid() + "", userObj.getEmployeeId() + "", getImageUrl(), audio_url, video_url, "");
                    } else {
                        saveTask(et_title.getText().toString(), 2, userObj.getEmployeeId(), huibao_id, xietong_id, "", getTime(), et_remark.getText().toString(), "", audio_url, video_url, "");
                    }
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        // The chosen staff are joined in map-iteration order. For example, entries with tid 7
        // named A and tid 9 named B give xietong_id "7,9" and the label "A,B".
        if (message.getAction().equals("员工列表")) {
            String xietong_peple = null;//多元素拼接的字符串
            xietong_id = null;//拼接id
            employeeObjs_data = message.getList();
            List<EmployeeObj> employeeObjs_list = new ArrayList<EmployeeObj>(employeeObjs_data.values());
            for (int i = 0; i < employeeObjs_list.size(); i++) {
                EmployeeObj data = employeeObjs_list.get(i);
                if (xietong_id != null) {
                    xietong_id = xietong_id + "," + data.getTid();
                } else {
                    xietong_id = data.getTid() + "";
                }
                if (xietong_peple != null) {
                    xietong_peple = xietong_peple + "," + data.getName();
                } else {
                    xietong_peple = data.getName() + "";
                }
            }
            tv_company.setText(xietong_peple);
        } else if (message.getAction().equals("汇报对象")) {
            // Only one recipient is kept: the first value of the returned map, whose name fills
            // the label checked by verify. The map must hold at least one entry for get(0).
            huibao_id = "";
            reportemployee_data = message.getList();
            List<EmployeeObj> employeeObjs_list = new ArrayList<EmployeeObj>(reportemployee_data.values());
            EmployeeObj data = employeeObjs_list.get(0);
            tv_report_object.setText(data.getName());
            huibao_id = data.getTid() + "";
        }
    }

    /**
     * Created when the activity is, so on the main thread. It lets VoiceAsyncTask update views
     * after a background upload.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; it carries the uploaded server path in obj.
            if (msg.what == 1) {
                audio_url = msg.obj.toString();
                iv_voice.setImageResource(R.mipmap.icon_xietong_voice);
                ll_del_voice.setVisibility(View.VISIBLE);
                is_recording_audio = true;
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // A voice recording is uploaded at once, and its flag is set only after that upload
        // succeeds. A video recording is just stored and flagged, and is uploaded later by
        // CompressAndUpImageTask.
        if (message.getAction().equals("音频")) {
            recording_audio_url = message.getObj().toString();
            if (!TextUtils.isEmpty(recording_audio_url)) {
                new VoiceAsyncTask().execute(recording_audio_url);
            }
        } else if (message.getAction().equals("视频")) {
            recording_video_url = message.getObj().toString();
            if (!TextUtils.isEmpty(recording_video_url)) {
                iv_video.setImageResource(R.mipmap.icon_xietong_video);
                ll_del_video.setVisibility(View.VISIBLE);
                is_recording_video = true;
            }
        }
    }

    /**
     * 上传录制的音频
     */
    class VoiceAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // With no argument nothing is uploaded and the task still returns UP_AUDIO_SUCCESS.
            if (params.length > 0) {
                String recording_audio_url = params[0];
                File recording_audio = new File(recording_audio_url);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice = netSerivce.uploadAudio(recording_audio, recording_audio.getName());
                    // A response counts only when it is HTTP-successful with no error body and the
                    // server code is 1. Code 9 maps to AUDIO_ERROR; anything else or an
                    // IOException maps to UP_AUDIO_FIAL.
                    if (responsevoice.isSuccessful() && null == responsevoice.errorBody()) {
                        BaseEntity<VoiceObj> model = responsevoice.body();
                        if (model.getCode() == 1) {
                            // audio_url is written here on the background thread. The same path
                            // goes to mhandler, which sets the views and is_recording_audio on the
                            // main thread.
                            audio_url = model.getObject().getVideoPath();
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = audio_url;
                            mhandler.sendMessage(msg);
                        } else if (model.getCode() == 9) {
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
            // Both failure results show the same toast; success needs no action here because
            // mhandler has already updated the screen.
            if (s == UP_AUDIO_FIAL || s == AUDIO_ERROR) {
                showToast("语音上传失败");
                return;
            }
        }
    }

    /**
     * @Title: verify
     * @Description:   验证
     * @return: boolean
     */
    private boolean verify() {
        // Fields are checked in screen order, and the first empty one stops with its own toast.
        // Whitespace-only text counts as empty.
        if (TextUtils.isEmpty(et_title.getText().toString().trim()) || et_title.getText().toString().trim().length() == 0) {
            showToast(getResources().getString(R.string.please_input_title));
            return false;
        }
        // The recipient check reads the displayed name, which is set together with huibao_id in
        // the event handler and in setData.
        if (TextUtils.isEmpty(tv_report_object.getText().toString().trim()) || tv_report_object.getText().toString().trim().length() == 0) {
            showToast("请选择汇报对象");
            return false;
        }
        if (TextUtils.isEmpty(et_remark.getText().toString().trim()) || et_remark.getText().toString().trim().length() == 0) {
            showToast("请输入备注");
            return false;
        }
        return true;
    }

    /**
     * Gives the current date as year-month-day, formatted with the device's default time zone. It
     * is sent as the report time.
     */
    private String getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new java.util.Date());
    }

    /**
     * @Title: saveTask
     * @Description:  保存
     * @return: void
     */
    private void saveTask(String title, int type, String tid, String huibao_id, String employeeId, String kehu_id, String time, String synergismRemark, String imagurl, String voiceurl, String videourl, String attachurl) {
        // The type argument is not read here; the call always sends 2. The listener shows the
        // dialog on start and dismisses it on every outcome, and a login failure goes to
        // showDialogForError with its code.
        netSerivce.ReportsaveTeamWork(title, 2, tid, huibao_id, employeeId, kehu_id, time, synergismRemark, imagurl, voiceurl, videourl, attachurl, 11184861,
                new BaseTask.ResponseListener<SynergismObj>() {
                    @Override
                    public void loginFail(int code) {
                        showDialogForError(code);
                        customDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(SynergismObj o, int todo) {
                        customDialog.dismiss();
                        // Before closing, the plain string "reportworkfragment_data" is posted as
                        // an EventBus event.
                        EventBus.getDefault().post("reportworkfragment_data");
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
     * Joins the remaining server image paths with commas and no leading separator. For example,
     * "a.jpg" and "b.jpg" give "a.jpg,b.jpg", and an empty list gives "".
     */
    private String getImageUrl() {
        String imagePaths = "";
        for (int n = 0; n < mNetImages.size(); n++) {
            if (TextUtils.isEmpty(imagePaths)) {
                imagePaths += mNetImages.get(n).getUrl();
            } else {
                imagePaths += "," + mNetImages.get(n).getUrl();
            }
        }
        return imagePaths;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST is handled; cancelled or unrelated results leave the
        // lists unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // The picker returns the whole selection, so selectList is replaced rather
                        // than appended to. The adapter is given the new list object before it is
                        // refreshed.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        adapter.setList(selectList, mNetImages);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    private GridImageSynergismEditAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSynergismEditAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the image picker preloaded with the current selectList. Its result arrives in
            // onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(SynergismReportActivity.this)
                    .openGallery(PictureMimeType.ofImage())//图片，视频。。。
                    .theme(R.style.picture_default_style)//主题
                    .maxSelectNum(5)//最大图片数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)//单选或多选   PictureConfig.MULTIPLE 或 PictureConfig.SINGLE
                    .previewImage(true)//  是否可预览图片
                    .previewVideo(false) // 是否可预览视频
                    .enablePreviewAudio(false)//是否可播放音频
                    .compressGrade(3)// 多少l图质量压缩,可选梯度                Luban.THIRD_GEAR
                    .isCamera(true)//是否显示拍摄按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                    .glideOverride(160, 160)//参数 glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)//裁剪比例
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .isGif(false)//是否显示gif图片
                    .freeStyleCropEnabled(false)//  裁剪框是否可拖拽
                    .circleDimmedLayer(false)//圆形裁剪
                    .showCropFrame(false)//是否显示裁剪边框
                    .showCropGrid(false)//是否显示裁剪框网格
                    .openClickSound(false)//是否开启点击声音
                    .selectionMedia(selectList)// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Copies an existing report into the form and into the fields that saving reads: huibao_id,
     * xietong_id, mNetImages, video_url and audio_url.
     */
    private void setData() {
        et_title.setText(report_data.getTitle());
        if (report_data.getReportToPerson() != null) {
            tv_report_object.setText(report_data.getReportToPerson().getName());
            huibao_id = report_data.getReportToPerson().getTid() + "";
        }
        et_remark.setText(report_data.getRemark());
        String peoples = "";//协同人员隔开
        if (report_data.getTeamworkPersons() != null && report_data.getTeamworkPersons().size() > 0) {
            List<TeamWorkPersons> teamworkPersons = report_data.getTeamworkPersons();
            tv_company.setText(peoples);
            for (int i = 0; i < teamworkPersons.size(); i++) {
                // Only people of types other than 1 and 3 are collected. For example, types 1
                // (Ann, id 5), 2 (Bo, id 6) and 2 (Cy, id 7) give the label "Bo,Cy" and xietong_id
                // "6,7".
                int per = teamworkPersons.get(i).getPersonType();
                // 类型 1 和 3 不算协同人员
                if (TextUtils.isEmpty(peoples)) {
                    if (per != 1 && per != 3) {
                        peoples = teamworkPersons.get(i).getEmployeeName();
                        xietong_id = teamworkPersons.get(i).getEmployeeId() + "";
                    }
                } else {
                    if (per != 1 && per != 3) {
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
        // The stored image string is split on commas into server images. For example,
        // "x.jpg,y.jpg" gives two NetImage entries shown ahead of any local picks.
        if (!TextUtils.isEmpty(report_data.getImageurl())) {
            String[] strs_img = report_data.getImageurl().split(",");
            for (int i = 0, len = strs_img.length; i < len; i++) {
                NetImage netImage = new NetImage();
                netImage.setUrl(strs_img[i].toString());
                mNetImages.add(netImage);
                adapter.setList(selectList, mNetImages);
                adapter.notifyDataSetChanged();
            }
        }
        // A stored video or voice path becomes the server path, so saving without a new recording
        // resubmits it and the play buttons open the server copy.
        if (!TextUtils.isEmpty(report_data.getVideourl())) {
            iv_video.setImageResource(R.mipmap.icon_xietong_video);
            ll_del_video.setVisibility(View.VISIBLE);
            video_url = report_data.getVideourl();
        }
        if (!TextUtils.isEmpty(report_data.getVoiceurl())) {
            iv_voice.setImageResource(R.mipmap.icon_xietong_voice);
            ll_del_voice.setVisibility(View.VISIBLE);
            audio_url = report_data.getVoiceurl();
        }
    }

    /**
     * Runs the uploads in this order: each local image, then the voice and video recordings if
     * flagged, then the save or update call built from the returned server paths. The integer
     * result reports only failures to the UI.
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {
        /**
         * Server results of the image uploads, in upload order. Its size is compared with the
         * number of input files to detect a stopped upload.
         */
        private List<UpImageResult> mUpImages = new ArrayList<UpImageResult>();
        /**
         * Server paths returned by this task's own uploads. They shadow the activity's
         * recording_video_url inside the task.
         */
        private String recording_voice_url = "";//音频
        private String recording_video_url = "";//视频
        private String picturePaths = "";//拼装好的上传的图片imagepath
        private String title;
        private String huibao_id;
        private String tid;
        private String employeeId;
        private String synergismRemark;
        private String time;
        private String voiceurl;
        private String videourl;
        private String attachurl;

        public CompressAndUpImageTask(String title, String tid, String employeeId, String huibao_id, String synergismRemark, String voiceurl, String videourl, String attachurl) {
            this.tid = tid;
            this.employeeId = employeeId;
            this.synergismRemark = synergismRemark;
            this.title = title;
            this.huibao_id = huibao_id;
            this.voiceurl = voiceurl;
            this.videourl = videourl;
            this.attachurl = attachurl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute handles a failure or the save or update
            // listener finishes.
            customDialog.show();
        }

        @Override
        protected Integer doInBackground(File... params) {
            // Images are sent one at a time. Code 1 records the result and moves on, code 9 ends
            // the task as a login error, and an IOException ends it as an image failure.
            for (File file : params) {
                byte[] fileByte = FileUtil.getBytes(file.getPath());
                try {
                    Response<BaseEntity<UpImageResult>> responseImage = netSerivce.reportPhotoTeamWorkUpload(fileByte, file.getName());
                    if (responseImage.isSuccessful() && null == responseImage.errorBody()) {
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
                // 有图片上传失败时不再继续上传图片
                break;
            }


            // The voice clip is uploaded only when a local path was passed and the recording flag
            // is set; otherwise voiceurl is treated as a server path and sent unchanged.
            if (!TextUtils.isEmpty(voiceurl) && is_recording_audio) {
                File recording_audio = new File(voiceurl);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice = netSerivce.uploadAudio(recording_audio, recording_audio.getName());
                    if (responsevoice.isSuccessful() && null == responsevoice.errorBody()) {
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
            // Video follows the same rule as voice. Its response uses the same VoiceObj type, and
            // getVideoPath supplies the server path.
            if (!TextUtils.isEmpty(videourl) && is_recording_video) {
                File recording_video = new File(videourl);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice = netSerivce.Uploadvideo(recording_video, recording_video.getName());
                    if (responsevoice.isSuccessful() && null == responsevoice.errorBody()) {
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
            // Every image must have uploaded for the report to be submitted. With 3 files and a
            // stop after the second, 2 != 3 gives UP_IMAGE_FIAL. With no images, 0 == 0 lets a
            // recording-only save go on.
            if (mUpImages.size() == params.length) {
                for (int m = 0; m < mUpImages.size(); m++) {
                    // Uploaded paths are joined with commas in upload order, like getImageUrl.
                    if (TextUtils.isEmpty(picturePaths)) {
                        picturePaths += mUpImages.get(m).getPicturePath();
                    } else {
                        picturePaths += "," + mUpImages.get(m).getPicturePath();
                    }
                }
                String photoPaths = picturePaths;
                // An update keeps the remaining server images and appends the new ones. For
                // example, "a.jpg" plus a new "p.jpg" gives "a.jpg,p.jpg", and with no server
                // images only the new paths are sent.
                if (updatetype != null && updatetype.equals("update")) {
                    if (TextUtils.isEmpty(getImageUrl())) {
                        photoPaths = picturePaths;
                    } else {
                        photoPaths = TextUtils.isEmpty(picturePaths) ? getImageUrl() : getImageUrl() + "," + picturePaths;
                    }
                    // A freshly uploaded path is used only when its flag is set and the upload
                    // returned a non-empty path; otherwise the path passed by the caller is
                    // submitted.
                    if (is_recording_audio && is_recording_video && !TextUtils.isEmpty(recording_voice_url) && !TextUtils.isEmpty(recording_video_url)) {
                        updateReportTask(title, report_data.getAuthor() + "", huibao_id, xietong_id, "", getTime(), synergismRemark, report_data.getTid() + "", userObj.getEmployeeId() + "", photoPaths, recording_voice_url, recording_video_url, attachurl);
                    } else if (is_recording_audio && !TextUtils.isEmpty(recording_voice_url)) {
                        updateReportTask(title, report_data.getAuthor() + "", huibao_id, xietong_id, "", getTime(), synergismRemark, report_data.getTid() + "", userObj.getEmployeeId() + "", photoPaths, recording_voice_url, videourl, attachurl);
                    } else if (is_recording_video && !TextUtils.isEmpty(recording_video_url)) {
                        updateReportTask(title, report_data.getAuthor() + "", huibao_id, xietong_id, "", getTime(), synergismRemark, report_data.getTid() + "", userObj.getEmployeeId() + "", photoPaths, voiceurl, recording_video_url, attachurl);
                    } else {
                        updateReportTask(title, report_data.getAuthor() + "", huibao_id, xietong_id, "", getTime(), synergismRemark, report_data.getTid() + "", userObj.getEmployeeId() + "", photoPaths, voiceurl, videourl, attachurl);
                    }
                } else {
                    if (is_recording_audio && is_recording_video && !TextUtils.isEmpty(recording_voice_url) && !TextUtils.isEmpty(recording_video_url)) {
                        saveTask(title, 2, userObj.getEmployeeId(), huibao_id, xietong_id, "", getTime(), synergismRemark, picturePaths, recording_voice_url, recording_video_url, attachurl);
                    } else if (is_recording_audio && !TextUtils.isEmpty(recording_voice_url)) {
                        saveTask(title, 2, userObj.getEmployeeId(), huibao_id, xietong_id, "", getTime(), synergismRemark, picturePaths, recording_voice_url, videourl, attachurl);
                    } else if (is_recording_video && !TextUtils.isEmpty(recording_video_url)) {
                        saveTask(title, 2, userObj.getEmployeeId(), huibao_id, xietong_id, "", getTime(), synergismRemark, picturePaths, voiceurl, recording_video_url, attachurl);
                    } else {
                        saveTask(title, 2, userObj.getEmployeeId(), huibao_id, xietong_id, "", getTime(), synergismRemark, picturePaths, voiceurl, videourl, attachurl);
                    }
                }
            } else {
                return UP_IMAGE_FIAL;
            }
            // Success needs no handling in onPostExecute, because the save or update listener
            // dismisses the dialog and closes the screen.
            return UP_IMAGE_SUCESS;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The Integer result unboxes against the int constants. Only the upload failures and
            // the login error are handled here; the dialog is dismissed before the toast.
            if (result == UP_IMAGE_FIAL) {
                customDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
                return;
            } else if (result == UP_VOICE_FIAL) {
                customDialog.dismiss();
                showToast("语音上传失败");
                return;
            } else if (result == UP_VIDEO_FIAL) {
                customDialog.dismiss();
                showToast("视频上传失败");
                return;
            } else if (result == LOGIN_ERROR) {
                customDialog.dismiss();
                // A login error reuses code 9, the same server code that produced it.
                showDialogForError(9);
                return;
            }
        }
    }

    /**
     * @Description:   图片压缩
     */
    private byte[] compressImage(File image) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        newOpts.inSampleSize = w * h / (2 * 1024 * 1024);

        bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        while (baos.toByteArray().length > 2 * 1024 * 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 5;
        }
        bitmap.recycle();
        return baos.toByteArray();
    }

    /**
     * @Title:  updateReportTask
     * @Description: 修改汇报的接口
     * @return: void
     */
    private void updateReportTask(String title, String author, String huibao_id, String employeeId, String kehu_id, String time, String synergismRemark, String tid, String userid, String imagurl, String voiceurl, String videourl, String attachurl) {
        // Sends the edited report with its original author and id, and the current user as editor.
        // The listener follows saveTask's pattern.
        netSerivce.reportUpdateTeamWork(title, 2, author, huibao_id, employeeId, kehu_id, time, synergismRemark, tid, userid, imagurl, voiceurl, videourl, attachurl, 11184878,
                new BaseTask.ResponseListener<SynergismObj>() {
                    @Override
                    public void onSuccess(SynergismObj o, int todo) {
                        customDialog.dismiss();
                        // On success, the plain string "SynergismrReportDetailsActivity" is posted
                        // before the screen closes.
                        EventBus.getDefault().post("SynergismrReportDetailsActivity");
                        finish();
                    }

                    @Override
                    public void loginFail(int code) {
                        showDialogForError(code);
                        customDialog.dismiss();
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

}
