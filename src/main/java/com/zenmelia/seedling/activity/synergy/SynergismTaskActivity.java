/*
 * Runs the screen for creating or editing a collaborative task: a title, a remark, collaborators,
 * a client, up to five images, and one voice clip and one video. initData reads the optional
 * "type" and "task_data" intent extras and the cached user. initView wires the views, and when a
 * task was passed in, setData fills the form from it. The collaborator, client, audio and video
 * pickers report back through EventBus handlers, which fill shared fields such as xietong_id,
 * kehu_id, the media URLs and the is_recording flags. On save, the form is checked, then either
 * CompressAndUpImageTask uploads the local files in the background before calling saveTask or
 * updateTask, or one of those is called directly.
 */
package com.zenmelia.seedling.activity.synergy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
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
import com.zenmelia.seedling.net.netservice.UpLoadSerivce;
import com.zenmelia.seedling.utils.AudioVideoSelectUtil;
import com.zenmelia.seedling.utils.FileUtil;
import com.zenmelia.seedling.utils.FilterSpacingUtils;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.utils.StringUtils;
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
 * 协同任务页面
 */
public class SynergismTaskActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private EditText et_title;
    private TextView tv_client;
    private TextView tv_company;
    private ImageView ic_company;
    private ImageView iv_client;
    private ImageView iv_fujian;
    private EditText et_remark;
    // 附件，语音，视频
    private LinearLayout ll_del_voice;
    private LinearLayout ll_del_video;
    private ImageView iv_voice;
    private ImageView iv_video;

    private GridImageSynergismEditAdapter adapter;
    /**
     * Images already stored on the server, loaded by setData. The grid shows them first, ahead of
     * the local selectList, and getImageUrl joins their relative paths for an update.
     */
    private List<NetImage> mNetImages = new ArrayList<>();
    private CustomerVo customerVo_data;
    /**
     * Client id kept as a string. It is set by the client event or by setData and sent as
     * huibao_id or kehu_id.
     */
    private String kehu_id;
    private UserObj userdata;
    private SynergismObj task_data;
    /**
     * When this equals "update", saving goes through updateTask instead of saveTask, both in
     * onClick and in the upload task.
     */
    private String updatetype;
    private VideoFileConnemtFragment videoFileConnemtFragment;

    /**
     * Local media chosen in the picker. onActivityResult replaces the whole list, and each entry's
     * path becomes a File uploaded on save.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<BotanyReplcaeType> mBotanyReplcaeTypes = null;
    private UpLoadSerivce upLoadSerivce;
    /**
     * Created with the activity and released in onDestroy.
     */
    private MediaRecorder mRecorders = new MediaRecorder();
    private boolean is_add_img;
    /**
     * Set by mhandler once VoiceAsyncTask has uploaded a fresh recording. Together with
     * is_recording_video it sends saving through the upload task and chooses which audio or video
     * value is passed on.
     */
    private boolean is_recording_audio;
    private boolean is_recording_video;
    /**
     * Result codes returned by CompressAndUpImageTask.doInBackground and matched in its
     * onPostExecute, so each must stay distinct.
     */
    public static final int LOGIN_ERROR = 0xFFFBBC;
    public static final int UP_IMAGE_SUCESS = 0xFFFAAA;
    public static final int UP_IMAGE_FIAL = 0xFFFBBB;
    public static final int UP_VOICE_FIAL = 0xFFFCCC;
    public static final int UP_VIDEO_FIAL = 0xFFFEEE;
    /**
     * Results of VoiceAsyncTask. onPostExecute compares with ==, so doInBackground must return
     * these exact constants, not equal strings built elsewhere.
     */
    public static final String UP_AUDIO_FIAL = "fial";
    public static final String UP_AUDIO_SUCCESS = "success";
    public static final String AUDIO_ERROR = "error";

    private CustomDialog customDialog;
    /**
     * Last collaborator selection as delivered by the employee-list event. It is handed back to
     * CompanyPersonnelActivity as itemdata.
     */
    private HashMap<Integer, EmployeeObj> employeeObjs_data = new HashMap<>();
    /**
     * Comma-separated collaborator ids; for example, employees with tids 12 and 40 give "12,40".
     * It stays null until a selection or setData fills it.
     */
    private String xietong_id;
    private NetSerivce netservice;
    /**
     * The recording_ fields hold local file paths reported by the recorders. audio_url and
     * video_url hold server paths taken from an existing task or from the voice upload.
     */
    private String recording_video_url = "";
    private String recording_audio_url = "";
    private String video_url = "";
    private String audio_url = "";

    @Override
    public int getLayoutId() {
        return R.layout.act_synergism_task;
    }

    @Override
    protected void onDestroy() {
        mRecorders.release();
        super.onDestroy();
    }

    @Override
    public void initData() {
        // The dialog and both services are built here, before any click or task can use them.
        customDialog = new CustomDialog(this);
        upLoadSerivce = new UpLoadSerivce(this);
        netservice = new NetSerivce(this);
        if (getIntent().getStringExtra("type") != null) {
            updatetype = getIntent().getStringExtra("type");
        }
        if (getIntent().getSerializableExtra("task_data") != null) {
            task_data = (SynergismObj) getIntent().getSerializableExtra("task_data");
        }
        // If no user is cached, userdata stays null, yet every save path calls
        // userdata.getEmployeeId().
        if (PreferencesUtil.getPreferences(this, "user") != null) {
            userdata = (UserObj) PreferencesUtil.getPreferences(this, "user");
        }
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.synergism_task, this);
        et_title = findViewById(R.id.et_title);
        tv_client = findViewById(R.id.tv_client);
        tv_company = findViewById(R.id.tv_company);
        ic_company = findViewById(R.id.ic_company);
        iv_client = findViewById(R.id.iv_client);
        et_remark = findViewById(R.id.et_remark);
        tv_company.setOnClickListener(this);
        tv_client.setOnClickListener(this);

        iv_voice= findViewById(R.id.iv_voice);
        iv_video= findViewById(R.id.iv_video);
        iv_voice.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        ll_del_voice= findViewById(R.id.ll_del_voice);
        ll_del_video= findViewById(R.id.ll_del_video);
        ll_del_voice.setOnClickListener(this);
        ll_del_video.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        // The title is capped at 100 characters and the remark at 200, and both also pass through
        // the emoji and spacing filters.
        et_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), new EmojiExcludeFilter(), new FilterSpacingUtils()});
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter(), new FilterSpacingUtils()});

        mRecyclerView = findViewById(R.id.recycler);
        // The grid has four columns; the adapter below caps it at five items, the same maximum the
        // gallery picker uses.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageSynergismEditAdapter(this, onAddPicClickListener);
        adapter.setList(selectList, mNetImages);
        adapter.setSelectMax(5);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSynergismEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Grid positions list the server images first, then the local ones. With 2 server
                // images and 3 local ones, deleting position 3 removes selectList index 3 - 2 = 1.
                if (v.getId() == R.id.ll_del) {
                    if (position < mNetImages.size()) {
                        mNetImages.remove(position);
                    } else {
                        selectList.remove(position - mNetImages.size());
                    }
                    adapter.notifyItemRemoved(position);
                    // The range uses the new total after removal, so every following cell rebinds
                    // with its shifted position.
                    adapter.notifyItemRangeChanged(position, selectList.size() + mNetImages.size());
                } else {
                    // The preview list is built in the same order as the grid so that position
                    // indexes it directly. Server images get the server_url resource plus
                    // "mmglpt/" in front of their relative path.
                    List<LocalMedia> temps = new ArrayList<LocalMedia>();
                    if (null != mNetImages && mNetImages.size() > 0) {
                        for (NetImage tempImage : mNetImages) {
                            temps.add(new LocalMedia(getString(R.string.server_url) + "mmglpt/" + tempImage.getUrl(), 0, PictureConfig.TYPE_IMAGE, ""));
                        }
                    }
                    temps.addAll(selectList);
                    if (temps.size() > 0) {
                        LocalMedia media = temps.get(position);
                        // The media type decides whether the image viewer, the video player or the
                        // audio player opens. Other types do nothing.
                        int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                        switch (pictureType) {
                            case PictureConfig.TYPE_IMAGE:
                                // 预览图片
                                PictureSelector.create(SynergismTaskActivity.this).externalPicturePreview(position, temps);
                                break;
                            case PictureConfig.TYPE_VIDEO:
                                // 预览视频
                                PictureSelector.create(SynergismTaskActivity.this).externalPictureVideo(media.getPath());
                                break;
                            case PictureConfig.TYPE_AUDIO:
                                // 预览音频
                                PictureSelector.create(SynergismTaskActivity.this).externalPictureAudio(media.getPath());
                                break;
                        }
                    }

                }
            }
        });
        // setData needs the views and the adapter, so it runs only after they are set up.
        if (task_data != null) {
            setData();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes to leftBack first, then falls into the switch below.
        leftBack(v);
        // One Intent is shared across the cases, and only the branches that start an activity use
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_client:
                intent.setClass(SynergismTaskActivity.this, ClienteleActivity.class);
                // No result is read back through onActivityResult for these pickers. The choice
                // comes in through the EventBus handlers below.
                intent.putExtra("itemdata", customerVo_data);
                startActivity(intent);
                break;
            case R.id.tv_company:
                intent.setClass(SynergismTaskActivity.this, CompanyPersonnelActivity.class);
                intent.putExtra("itemdata", employeeObjs_data);
                startActivity(intent);
                break;
            case R.id.iv_voice:
                // A server audio path is played first, then a local recording, and only when
                // neither exists does the recorder open. The video button follows the same order.
                if (!TextUtils.isEmpty(audio_url)) {
                    AudioVideoSelectUtil.selectAudio(SynergismTaskActivity.this,audio_url);
                }else if(!TextUtils.isEmpty(recording_audio_url)){
                    AudioVideoSelectUtil.selectAudioLocal(SynergismTaskActivity.this,recording_audio_url);
                }else{
                    intent.setClass(SynergismTaskActivity.this, AudioRecordingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_del_voice:
                // Both paths are cleared so the next tap on the voice button opens the recorder
                // again.
                audio_url="";
                recording_audio_url="";
                ll_del_voice.setVisibility(View.GONE);
                iv_voice.setImageResource(R.mipmap.xietongrenwu_shangchuanyuyin);
                break;
            case R.id.iv_video:
                if (!TextUtils.isEmpty(video_url)) {
                    AudioVideoSelectUtil.selectVideo(SynergismTaskActivity.this,video_url);
                }else if(!TextUtils.isEmpty(recording_video_url)){
                    AudioVideoSelectUtil.selectVideoLocal(SynergismTaskActivity.this,recording_video_url);
                }else{
                    intent.setClass(SynergismTaskActivity.this, MediaRecorderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_del_video:
                video_url="";
                recording_video_url = "";
                ll_del_video.setVisibility(View.GONE);
                iv_video.setImageResource(R.mipmap.xietongrenwu_shangchuanshipin);
                break;
            case R.id.tv_save:
                if (verify()) {
                    // Because && binds tighter than ||, this reads as "local images exist, or
                    // audio was recorded, or video was recorded", and any of these takes the
                    // background upload path.
                    if(selectList != null && selectList.size() > 0 || is_recording_audio || is_recording_video){
                        List<File> files = new ArrayList<>();
                        for (LocalMedia tempMedia :
                                selectList) {
                            files.add(new File(tempMedia.getPath()));
                        }
                        // The files become an array for AsyncTask's varargs execute, in the same
                        // order as selectList.
                        File[] fileArray = new File[files.size()];
                        files.toArray(fileArray);
                        // Each branch sends a local recording path for media that was recorded and
                        // the server path otherwise. The employee id goes into the task's tid
                        // slot, xietong_id into employeeId, and kehu_id into huibao_id.
                        if (is_recording_audio && is_recording_video) {
                            new CompressAndUpImageTask(et_title.getText().toString(), 1, userdata.getEmployeeId(), xietong_id, kehu_id, getTime(), et_remark.getText().toString(), recording_audio_url, recording_video_url, "").execute(fileArray);
                        } else if (is_recording_audio) {
                            new CompressAndUpImageTask(et_title.getText().toString(), 1, userdata.getEmployeeId(), xietong_id, kehu_id, getTime(), et_remark.getText().toString(), recording_audio_url, video_url, "").execute(fileArray);
                        } else if (is_recording_video) {
                            new CompressAndUpImageTask(et_title.getText().toString(), 1, userdata.getEmployeeId(), xietong_id, kehu_id, getTime(), et_remark.getText().toString(), audio_url, recording_video_url, "").execute(fileArray);
                        }else{
                            new CompressAndUpImageTask(et_title.getText().toString(), 1, userdata.getEmployeeId(), xietong_id, kehu_id, getTime(), et_remark.getText().toString(), audio_url, video_url, "").execute(fileArray);
                        }
                    }else{
                        if(updatetype != null && updatetype.equals("update")){
                            // With nothing new to upload, an edit sends the remaining server
                            // images from getImageUrl and the current audio_url and video_url.
                            updateTask(et_title.getText().toString() ,task_data.getAuthor() + "",xietong_id,kehu_id,getTime(),et_remark.getText().toString(),task_data.getTid() + "",userdata.getEmployeeId() + "",getImageUrl(),audio_url,video_url,"");
                        }else{
                            // A new task without local images sends an empty image list.
                            saveTask(et_title.getText().toString(), 1, userdata.getEmployeeId(), xietong_id, kehu_id, getTime(), et_remark.getText().toString(), "", audio_url, recording_video_url, "");
                        }


                    }
                }

                break;
        }
    }

    //    拍照回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed pick from the picker is handled; a cancelled one leaves the selection
        // untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择
                selectList = PictureSelector.obtainMultipleResult(data);
                is_add_img = true;

                adapter.setList(selectList, mNetImages);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            // kehu_id is taken from the chosen customer's tid; for example, tid 7 gives "7".
            kehu_id = "";
            customerVo_data = (CustomerVo) message.getObj();
            tv_client.setText(customerVo_data.getName());
            kehu_id = customerVo_data.getTid() + "";
        }else if(message.getAction().equals("音频")){
            // The audio event carries a local file path. VoiceAsyncTask uploads it right away, and
            // mhandler then shows the delete control and sets is_recording_audio.
            recording_audio_url = message.getObj().toString();
            if(!TextUtils.isEmpty(recording_audio_url)){
                new VoiceAsyncTask().execute(new String[]{recording_audio_url});
            }
        }else if(message.getAction().equals("视频")){
            recording_video_url = message.getObj().toString();
            // A recorded video is only noted here, by its path and the flag. Its upload waits
            // until save.
            if(!TextUtils.isEmpty(recording_video_url)){
                iv_video.setImageResource(R.mipmap.xietongrenwu_shangchuanshipin);
                ll_del_video.setVisibility(View.VISIBLE);
                is_recording_video = true;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        if (message.getAction().equals("员工列表")) {
            // Ids and names are rebuilt from scratch in the map's value iteration order, which is
            // not necessarily pick order. Two employees with tids 3 and 9 named A and B give "3,9"
            // and "A,B". An empty map leaves both null, so the field shows nothing and verify
            // rejects the save.
            xietong_id = null;
            String name = null;
            employeeObjs_data = message.getList();
            List<EmployeeObj> employeeObjs_list = new ArrayList<>(employeeObjs_data.values());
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

        }
    }

    /**
     * The title, the collaborator text and the remark are checked in that order, and text that is
     * only whitespace counts as empty. The first failure shows a toast and returns false. A client
     * is not required.
     */
    private boolean verify() {

        if (TextUtils.isEmpty(et_title.getText().toString()) || et_title.getText().toString().trim().length() == 0) {
            showToast(getResources().getString(R.string.please_input_title));
            return false;
        }
        if (TextUtils.isEmpty(tv_company.getText().toString()) || tv_company.getText().toString().trim().length() == 0) {
            showToast("请选择协同人员");
            return false;

        }
        if (TextUtils.isEmpty(et_remark.getText().toString()) || et_remark.getText().toString().trim().length() == 0) {
            showToast("请输入备注");
            return false;
        }

        return true;
    }

    /**
     * Returns today's date in yyyy-MM-dd form, using the device's default time zone and locale.
     */
    private String getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new Date());
    }

    //    上传图片
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {

        private String title;
        private int type;
        private String tid;
        private String employeeId;
        private String huibao_id;
        private String synergismRemark;
        private String time;
        private String voiceurl;
        private String videourl;
        private String attachurl;
        /**
         * Collects one result per image that uploaded successfully; the count is checked against
         * the input files after all uploads finish.
         */
        private List<UpImageResult> mUpImages = new ArrayList<UpImageResult>();
        /**
         * These shadow the activity's recording fields and hold the server paths returned for the
         * uploaded recordings.
         */
        private String recording_voice_url = "";
        private String recording_video_url = "";
        private String picturePaths = "";

        public CompressAndUpImageTask(String title, int type, String tid, String employeeId, String huibao_id, String time, String synergismRemark, String voiceurl, String videourl, String attachurl) {
            this.tid = tid;
            this.employeeId = employeeId;
            this.synergismRemark = synergismRemark;
            this.type = type;
            this.title = title;
            this.time = time;
            this.huibao_id = huibao_id;
            this.voiceurl = voiceurl;
            this.videourl = videourl;
            this.attachurl = attachurl;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customDialog.show();
        }

        @Override
        protected Integer doInBackground(File... params) {
            for (File file : params) {
                byte[] fileByte = FileUtil.getBytes(file.getPath());
                try {
                    Response<BaseEntity<UpImageResult>> responseImage = netservice.photoTeamWorkUpload(fileByte, file.getName());
                    if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                        BaseEntity<UpImageResult> model = responseImage.body();
                        if (model.getCode() == 1) {
                            mUpImages.add(model.getObject());
                        } else if (model.getCode() == 9) {
                            return LOGIN_ERROR;
                        }
                    }
                } catch (IOException e) {
                    return UP_IMAGE_FIAL;
                }
            }
            // Audio is uploaded only when a recording flag is set and a path was given; otherwise
            // voiceurl is passed through as it is, which is a server path or empty.
            if(!TextUtils.isEmpty(voiceurl)&&is_recording_audio) {
                File recording_audio = new File(voiceurl);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice = netservice.uploadAudio(recording_audio, recording_audio.getName());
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
            if(!TextUtils.isEmpty(videourl)&&is_recording_video) {
                File recording_video = new File(videourl);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice = netservice.Uploadvideo(recording_video, recording_video.getName());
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

            // Every image must have succeeded: 3 files with 2 results returns UP_IMAGE_FIAL and
            // nothing is saved, even if the audio or video already uploaded. With no files, 0
            // equals 0 and the save goes ahead.
            if (mUpImages.size() == params.length) {
                for (int n = 0; n < mUpImages.size(); n++) {
                    if(TextUtils.isEmpty(picturePaths)){
                        picturePaths +=mUpImages.get(n).getPicturePath();
                    }else{
                        picturePaths += ","+mUpImages.get(n).getPicturePath();
                    }
                }
                // For an edit, the new paths follow the existing server paths; for example,
                // "a.jpg" plus "b.jpg" gives "a.jpg,b.jpg".
                if (updatetype != null && updatetype.equals("update")) {
                    String photoPaths = "";
                    if (TextUtils.isEmpty(getImageUrl())) {
                        photoPaths = picturePaths;
                    } else {
                        photoPaths = TextUtils.isEmpty(picturePaths) ? getImageUrl() : getImageUrl() + "," + picturePaths;
                    }
                    // An uploaded server path replaces the input value only when its flag is set
                    // and the upload returned a non-empty path. Otherwise the original voiceurl or
                    // videourl is sent.
                    if (is_recording_audio && is_recording_video && !TextUtils.isEmpty(recording_voice_url) && !TextUtils.isEmpty(recording_video_url)) {
                        updateTask(title, task_data.getAuthor() + "", xietong_id, kehu_id, getTime(), synergismRemark, task_data.getTid() + "", userdata.getEmployeeId() + "", photoPaths, recording_voice_url, recording_video_url, attachurl);
                    } else if (is_recording_audio && !TextUtils.isEmpty(recording_voice_url)) {
                        updateTask(title, task_data.getAuthor() + "", xietong_id, kehu_id, getTime(), synergismRemark, task_data.getTid() + "", userdata.getEmployeeId() + "", photoPaths, recording_voice_url, videourl, attachurl);
                    } else if (is_recording_video && !TextUtils.isEmpty(recording_video_url)) {
                        updateTask(title, task_data.getAuthor() + "", xietong_id, kehu_id, getTime(), synergismRemark, task_data.getTid() + "", userdata.getEmployeeId() + "", photoPaths, voiceurl, recording_video_url, attachurl);
                    }else{
                        updateTask(title, task_data.getAuthor() + "", xietong_id, kehu_id, getTime(), synergismRemark, task_data.getTid() + "", userdata.getEmployeeId() + "", photoPaths, voiceurl, videourl, attachurl);
                    }
                } else {
                    if (is_recording_audio && is_recording_video && !TextUtils.isEmpty(recording_voice_url) && !TextUtils.isEmpty(recording_video_url)) {
                        // These save calls are made from the worker thread. The dialog opened in
                        // onPreExecute is closed by their callbacks.
                        saveTask(title, type, tid, xietong_id, kehu_id, getTime(), synergismRemark, picturePaths, recording_voice_url, recording_video_url, "");
                    } else if (is_recording_audio && !TextUtils.isEmpty(recording_voice_url)) {
                        saveTask(title, type, tid, xietong_id, kehu_id, getTime(), synergismRemark, picturePaths, recording_voice_url, videourl, "");
                    } else if (is_recording_video && !TextUtils.isEmpty(recording_video_url)) {
                        saveTask(title, type, tid, xietong_id, kehu_id, getTime(), synergismRemark, picturePaths, voiceurl, recording_video_url, "");
                    }else{
                        saveTask(title, type, tid, xietong_id, kehu_id, getTime(), synergismRemark, picturePaths, voiceurl, videourl, "");
                    }
                }

                // Returned as soon as the save request has been issued; the actual outcome arrives
                // later through the save listener.
                return UP_IMAGE_SUCESS;

            } else {
                return UP_IMAGE_FIAL;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Upload failures and LOGIN_ERROR dismiss the dialog here. Success is not
            // handled in this method.
            if (result == LOGIN_ERROR) {
                customDialog.dismiss();
                showDialogForError(9);
            } else if (result == UP_IMAGE_FIAL) {
                customDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
            } else if (result == UP_VOICE_FIAL) {
                customDialog.dismiss();
                showToast("语音上传失败");
            } else if (result == UP_VIDEO_FIAL) {
                customDialog.dismiss();
                showToast("视频上传失败");
            }
        }
    }

    //    加载图片
    private GridImageSynergismEditAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSynergismEditAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(SynergismTaskActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(5)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片点击缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 系统自带压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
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

    /**
     * Sends the form to the server with the type argument fixed at 1. On success it posts a plain
     * String event and closes the screen.
     */
    private void saveTask(String title,int type, String tid, String employeeId, String huibao_id, String time, String synergismRemark, String imagurl,
                          String voiceurl, String videourl, String attachurl) {
        netservice.saveTeamWork(title,1, tid, employeeId, huibao_id, time, synergismRemark, imagurl, voiceurl, videourl, attachurl, 11184844, new BaseTask.ResponseListener<SynergismObj>() {
            @Override
            public void loginFail(int code) {
                // A login failure shows the error dialog for the given code before the progress
                // dialog closes.
                showDialogForError(code);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(SynergismObj o, int todo) {
                customDialog.dismiss();
                // Subscribers to String events receive this exact text.
                EventBus.getDefault().post("taskworkfragment_data");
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
     * Reads only the image size first so no pixels are allocated. The sample size is the pixel
     * count divided by 2 Mi: 4000×3000 gives 12,000,000 / 2,097,152 = 5, which the decoder rounds
     * down to 4, and anything under 2 Mi pixels gives 0, which the decoder treats as 1.
     */
    private byte[] compressImage(File image) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);//此时返回的bitmap为null
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        newOpts.inSampleSize = (w * h) / (1024 * 1024 * 2);//设置缩放比例
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // The JPEG is re-encoded until it is at most 2 MiB. The first pass repeats quality 100
        // before the quality drops by 5 each time.
        while (baos.toByteArray().length > 1024 * 1024 * 2) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 5;
        }
        bitmap.recycle();
        return baos.toByteArray();

    }

    /**
     * Parameter order differs from saveTask: employeeId receives the collaborator ids, tid the
     * task's own id, and userid the current employee.
     */
    private void updateTask(String title,String author, String employeeId, String kehu_id, String time, String synergismRemark, String tid, String userid
            , String imagurl, String voiceurl, String videourl, String attachurl) {

        netservice.updateTeamWork(title,1, author, employeeId, kehu_id, time, synergismRemark, tid, userid, imagurl, voiceurl, videourl, attachurl, 11184877, new BaseTask.ResponseListener<SynergismObj>() {
            @Override
            public void loginFail(int code) {
                showDialogForError(code);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(SynergismObj o, int todo) {
                customDialog.dismiss();
                // A plain String event is posted so that listeners for this text can react, then
                // the screen closes.
                EventBus.getDefault().post("SynergismTaskDetailsActivity");
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                showToast(message);
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });


    }

    /**
     * Rebuilds the collaborator names and ids, skipping persons of type 1 or 3. Types [1, 2, 2]
     * for X, Y, Z give the text "Y,Z" and the ids of Y and Z.
     */
    private void setData() {
        et_title.setText(task_data.getTitle());
        et_remark.setText(task_data.getRemark());
        String peoples = "";
        if (task_data.getTeamworkPersons() != null) {
            List<TeamWorkPersons> teamworkPersons = task_data.getTeamworkPersons();
            for (int i = 0; i < teamworkPersons.size(); i++) {
                int personType = teamworkPersons.get(i).getPersonType();
                if (TextUtils.isEmpty(peoples)) {
                    if (!(personType == 1) && !(personType == 3)) {
                        peoples = teamworkPersons.get(i).getEmployeeName();
                        xietong_id = teamworkPersons.get(i).getEmployeeId() + "";
                    }
                } else {
                    if (!(personType == 1) && !(personType == 3)) {
                        peoples += "," + teamworkPersons.get(i).getEmployeeName();
                        if (xietong_id != null) {
                            xietong_id = xietong_id + "," + teamworkPersons.get(i).getEmployeeId();
                        } else {
                            xietong_id = teamworkPersons.get(i).getEmployeeId() + "";
                        }
                    }

                }
            }
            tv_company.setText(peoples);
        }
        if (!StringUtils.isEmpty(task_data.getCustomerName())) {
            tv_client.setText(task_data.getCustomerName());
            kehu_id = task_data.getCustomerId() + "";
        }
        // When the task carries a customer object, its name and tid override the plain customer
        // name and id set just above.
        if (task_data.getCustomer() != null) {
            tv_client.setText(task_data.getCustomer().getName());
            kehu_id = task_data.getCustomer().getTid() + "";
        }
        // The stored comma-separated image paths become NetImage entries, which appear ahead of
        // any local picks.
        if(!TextUtils.isEmpty(task_data.getImageurl())){
            String[] strs_img = task_data.getImageurl().split(",");
            int len = strs_img.length;
            for (int i = 0; i < len; i++) {
                NetImage netImage = new NetImage();
                netImage.setUrl(strs_img[i].toString());
                mNetImages.add(netImage);
                adapter.setList(selectList, mNetImages);
                adapter.notifyDataSetChanged();
            }
        }
        // An existing voice clip sets only audio_url; is_recording_audio stays false, so saving
        // sends this server path unchanged.
        if (!TextUtils.isEmpty(task_data.getVoiceurl())) {
            iv_voice.setImageResource(R.mipmap.xietongrenwu_shangchuanyuyin);
            ll_del_voice.setVisibility(View.VISIBLE);
            audio_url=task_data.getVoiceurl();
        }
        if (!TextUtils.isEmpty(task_data.getVideourl())) {
            iv_video.setImageResource(R.mipmap.xietongrenwu_shangchuanshipin);
            ll_del_video.setVisibility(View.VISIBLE);
            video_url=task_data.getVideourl();
        }

    }

    /**
     * Joins the remaining server image paths with commas and returns "" when there are none.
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

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can touch the
     * views that VoiceAsyncTask's worker cannot.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                audio_url = msg.obj.toString();
                iv_voice.setImageResource(R.mipmap.xietongrenwu_shangchuanyuyin);
                ll_del_voice.setVisibility(View.VISIBLE);
                is_recording_audio = true;
            }
        }
    };

    /**
     * Uploads one freshly recorded audio file as soon as the recorder reports it.
     */
    class VoiceAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            if (params.length > 0) {
                File recording_audio = new File(params[0]);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice = netservice.uploadAudio(recording_audio, recording_audio.getName());
                    if (responsevoice.isSuccessful() && responsevoice.errorBody() == null) {
                        BaseEntity<VoiceObj> model = responsevoice.body();
                        if (model.getCode() == 1) {
                            // audio_url is written on the worker thread and again in mhandler.
                            // Only the message hands it to the main thread, where the views are
                            // updated.
                            audio_url = model.getObject().getVideoPath();
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = audio_url;
                            mhandler.sendMessage(msg);
                            return UP_AUDIO_SUCCESS;
                        } else if (model.getCode() == 9) {
                            return AUDIO_ERROR;
                        }
                    }
                } catch (IOException e) {
                    return UP_AUDIO_FIAL;
                }
            }
            // Returned when the response was unsuccessful or had a code other than 1 or 9.
            return UP_AUDIO_FIAL;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only the failure result shows a message.
            if (s == UP_AUDIO_FIAL) {
                showToast("语音上传失败");
            }
        }
    }
}
