/*
 * Screen for creating or editing a collaboration feedback entry: a title, a remark, chosen
 * collaborators and customer, up to five images, one voice recording and one video. Pickers and
 * recorders are separate activities that report back through EventBus events or onActivityResult,
 * filling shared fields that hold ids, local file paths and server paths. On save, verify gates
 * the form. If local images or recordings are pending, CompressAndUpImageTask uploads them in the
 * background and then calls saveTask or feedbackUpdateTeamWork itself; otherwise those are called
 * directly. The type extra "update", together with feedback_data, switches every save path to the
 * edit request.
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

public class SynergismTicklingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result codes returned by CompressAndUpImageTask.doInBackground and matched in its
     * onPostExecute. The code relies only on their being distinct from each other.
     */
    public static final int LOGIN_ERROR = 16776124;
    public static final int UP_IMAGE_FIAL = 16776123;
    public static  final int UP_IMAGE_SUCESS = 16775850;
    public static  final int UP_VOICE_FIAL = 16776396;
    public static  final int UP_VIDEO_FIAL = 16776942;
    /**
     * Results of VoiceAsyncTask. onPostExecute compares them with ==, which matches because
     * doInBackground returns these same constant references.
     */
    public static final String AUDIO_ERROR = "error" ;
    public static final String UP_AUDIO_SUCCESS = "success";
    public static final String UP_AUDIO_FIAL = "fial" ;

    private EditText et_title;//标题
    private TextView tv_company; //公司人员
    private ImageView ic_company; //公司人员ic
    private EditText et_remark;
    private ImageView iv_voice,iv_video,iv_client;//添加音频视频按钮

    private LinearLayout ll_del_voice,ll_del_video;//删除语音 视频按钮

    private RecyclerView mRecyclerView;
    private GridImageSynergismEditAdapter adapter;

    /**
     * Images already stored on the server when an entry is edited. The click handler treats grid
     * positions 0 to size-1 as these, and later positions as indexes into selectList.
     */
    private List<NetImage> mNetImages = new ArrayList<>();
    /**
     * Replaced wholesale in onActivityResult, so the adapter must be handed the new list each
     * time.
     */
    private List<LocalMedia> selectList=new ArrayList<>();//本地多媒体

    private CustomDialog customDialog;
    private NetSerivce netSerivce;
    private ArrayList<BotanyReplcaeType> mBotanyReplcaeTypes = null;
    private VideoFileConnemtFragment videoFileConnemtFragment;
    /**
     * Sent to the collaborator picker as the itemdata extra, and replaced by the map delivered in
     * the employee-list event.
     */
    private HashMap<Integer,EmployeeObj> employeeObjs_data = new HashMap<Integer, EmployeeObj>();//公司人员数据
    /**
     * xietong_id holds collaborator tids joined by commas, such as "7,9", and stays null until the
     * picker event or setData fills it. kehu_id is sent only by saveTask, not by the update
     * request.
     */
    private String xietong_id,kehu_id;//协同人员id 客户id
    private UserObj userObj;
    /**
     * The audio flag is set by mhandler after a recording's upload succeeds. The video flag is set
     * as soon as a recording path arrives.
     */
    private boolean is_recording_audio,is_recording_video;//判断有没有录音 录像

    /**
     * Local file paths of recordings made on this screen, as delivered by the recorder events.
     */
    private String recording_video_url = "";
    private String recording_audio_url = "";
    /**
     * Server paths. They are filled from feedback_data in setData; audio_url is also filled by
     * mhandler after VoiceAsyncTask uploads a recording.
     */
    private String video_url = "";
    private String audio_url = "";
    private TextView tv_client; //客户TV
    private CustomerVo customerVo_data; //客户数据

    /**
     * Set from the type extra. The value "update" routes every save to feedbackUpdateTeamWork
     * instead of saveTask.
     */
    private String updatetype;
    /**
     * The entry being edited. When present, initView calls setData, and the update path reads its
     * author and tid.
     */
    private SynergismObj feedback_data;


    @Override
    public int getLayoutId() {
        return R.layout.act_synergism_tickling;
    }

    @Override
    public void initData() {
        // Both extras are optional. When they are absent, the fields stay null and the screen
        // creates a new entry.
        if(getIntent().getStringExtra("type")!=null)
        {
            updatetype=getIntent().getStringExtra("type");
        }
        if(getIntent().getSerializableExtra("feedback_data")!=null)
        {
            feedback_data=(SynergismObj)getIntent().getSerializableExtra("feedback_data");
        }
        // The signed-in user. Its employee id is sent as the acting employee in both save
        // requests.
        userObj=(UserObj)PreferencesUtil.getPreferences(this, "user");
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.synergism_tickling, this);
        et_title=findViewById(R.id.et_title);
        tv_company=findViewById(R.id.tv_company);
        ic_company=findViewById(R.id.ic_company);
        et_remark=findViewById(R.id.et_remark);
        iv_voice=findViewById(R.id.iv_voice);
        iv_video=findViewById(R.id.iv_video);
        iv_voice.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        ll_del_voice=findViewById(R.id.ll_del_voice);
        ll_del_video=findViewById(R.id.ll_del_video);
        ll_del_voice.setOnClickListener(this);
        ll_del_video.setOnClickListener(this);
        tv_client = findViewById(R.id.tv_client);
        iv_client=findViewById(R.id.iv_client);
        tv_client.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        tv_company.setOnClickListener(this);
        // Network service and progress dialog are built here, so no save can run before initView.
        netSerivce = new NetSerivce(this);
        customDialog = new CustomDialog(this);
        // The title is capped at 100 characters and the remark at 200, with emoji and spacing
        // filters on both.
        et_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), new EmojiExcludeFilter(),new FilterSpacingUtils()});
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter(),new FilterSpacingUtils()});
        //照片
        mRecyclerView=findViewById(R.id.recycler);
        // Four-column grid capped at five items, matching the gallery's maxSelectNum.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageSynergismEditAdapter(this, onAddPicClickListener);
        adapter.setList(selectList,mNetImages);
        adapter.setSelectMax(5);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSynergismEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                int id = v.getId();
                // Delete button inside a cell. The position is split across the two lists: with 2
                // server images and 3 local ones, position 3 removes selectList index 1.
                if (id == R.id.ll_del) {
                    if(position<mNetImages.size())
                    {
                        mNetImages.remove(position);
                    }else {
                        selectList.remove((position-mNetImages.size()));
                    }
                    adapter.notifyItemRemoved(position);
                    // Rebinds every item from the removed position onward, so shifted positions
                    // map to the right list on the next click.
                    adapter.notifyItemRangeChanged(position, (selectList.size()+mNetImages.size()));

                }else {
                    //预览网络图片
                    List<LocalMedia> temps=new ArrayList<>();
                    // Only server images become previewable LocalMedia, built from the server_url
                    // string plus a fixed path segment. A position past them falls outside temps,
                    // so tapping a local pick does nothing.
                    if(mNetImages!=null&&mNetImages.size()>0)
                    {
                        for (NetImage tempImage:mNetImages) {
                            LocalMedia temp=new LocalMedia(getString(R.string.server_url) + "mmglpt/"+tempImage.getUrl(),0L,PictureConfig.TYPE_IMAGE,"");
                            temps.add(temp);
                        }
                    }
                    if(temps.size()>0&&position<temps.size()){
                        LocalMedia media = temps.get(position);
                        String pictureType = media.getPictureType();
                        int mediaType = PictureMimeType.pictureToVideo(pictureType);
                        switch (mediaType) {
                            case PictureConfig.TYPE_IMAGE:
                                // 预览图片
                                PictureSelector.create(SynergismTicklingActivity.this).externalPicturePreview(position, temps);
                                break;
                            case PictureConfig.TYPE_VIDEO:
                                // 预览视频
                                PictureSelector.create(SynergismTicklingActivity.this).externalPictureVideo(media.getPath());
                                break;
                            case PictureConfig.TYPE_AUDIO:
                                // 预览音频
                                PictureSelector.create(SynergismTicklingActivity.this).externalPictureAudio(media.getPath());
                                break;
                        }
                    }
                }
            }
        });
        //编辑反馈跳转
        if(feedback_data!=null)
        {
            // setData needs the views and adapter built above, so it runs last.
            setData();
        }
    }
    @Override
    public void onClick(View v) {
        // 返回键监听事件
        leftBack(v);
        // Shared by the branches that launch another activity.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.tv_save) {
            //点击保存按钮
            if(verify()) {
                //判断是否有照片、视频、音频上传
                if (selectList!=null&&selectList.size()>0||is_recording_audio||is_recording_video)
                {
                    //如果有图片，先上传图片在保存
                    List<File> files = new ArrayList<>();
                    for (LocalMedia tempMedia :
                            selectList) {
                        files.add(new File(tempMedia.getPath()));
                    }
                    File[] fileArray = new File[files.size()];
                    files.toArray(fileArray);
                    // For voice and video separately, each branch passes the local recording path
                    // when that medium's flag is set, and otherwise the server path already held.
                    // The task uploads only paths whose flag is set.
                    if(is_recording_audio&&is_recording_video)
                    {
                        // The signed-in employee id goes to the task's tid and the collaborator
                        // ids to its employeeId. The trailing empty string is the attachment url.
                        new CompressAndUpImageTask(et_title.getText().toString() , 3, userObj.getEmployeeId(), xietong_id, getTime(), et_remark.getText().toString(), recording_audio_url,recording_video_url,"").execute(fileArray);
                    }else if(is_recording_audio){
                        new CompressAndUpImageTask(et_title.getText().toString() , 3, userObj.getEmployeeId(), xietong_id, getTime(), et_remark.getText().toString(), recording_audio_url,video_url,"").execute(fileArray);
                    }else if (is_recording_video){
                        new CompressAndUpImageTask(et_title.getText().toString() , 3, userObj.getEmployeeId(), xietong_id, getTime(), et_remark.getText().toString(), audio_url,recording_video_url,"").execute(fileArray);
                    }else {
                        new CompressAndUpImageTask(et_title.getText().toString() , 3, userObj.getEmployeeId(), xietong_id, getTime(), et_remark.getText().toString(), audio_url,video_url,"").execute(fileArray);
                    }
                }else {
                    //没有图片，直接保存
                    if(updatetype!=null&&updatetype.equals("update"))
                    {
                        // Edit with no new media. The kept server images come from getImageUrl,
                        // and the feedback's own author and tid identify the entry.
                        feedbackUpdateTeamWork(et_title.getText().toString() , ""+feedback_data.getAuthor(), xietong_id, getTime(), et_remark.getText().toString(),""+feedback_data.getTid(),""+userObj.getEmployeeId(),getImageUrl(),audio_url,video_url,"");

                    }else {
                        // New entry with no media. The image url is empty and the customer id is
                        // attached if one was chosen.
                        saveTask(et_title.getText().toString() , 3, userObj.getEmployeeId(), xietong_id, getTime(), et_remark.getText().toString(),"",audio_url,video_url,"",kehu_id);
                    }
                }
            }

        }else if (id == R.id.tv_client){//选择客户
            // The current customer is passed as itemdata. The choice returns through
            // onEventMainThread2.
            intent.setClass(SynergismTicklingActivity.this, ClienteleActivity.class);
            intent.putExtra("itemdata", customerVo_data);
            startActivity(intent);
        } else if (id == R.id.tv_company) {
            // The chosen collaborators return through onEventMainThread(EventListObj).
            intent.setClass(SynergismTicklingActivity.this, CompanyPersonnelActivity.class);
            intent.putExtra("itemdata",employeeObjs_data);
            startActivity(intent);

        } else if (id == R.id.iv_voice) {
            // A server path takes priority over a local recording. Only when neither exists is the
            // recorder started, and its result comes back through onEventMainThread(EventObj).
            if(!TextUtils.isEmpty(audio_url))
            {
                //播放音频
                AudioVideoSelectUtil.selectAudio(SynergismTicklingActivity.this,audio_url);
            }else if(!TextUtils.isEmpty(recording_audio_url))
            {
                //播放本地音频
                AudioVideoSelectUtil.selectAudioLocal(SynergismTicklingActivity.this,recording_audio_url);
            }else {
                //录音
                intent.setClass(this, AudioRecordingActivity.class);
                startActivity(intent);
            }

        }else if (id == R.id.ll_del_voice) {
            // Clears both the server path and the local path, so neither playback nor the save
            // branches pick this audio up again.
            audio_url = "";
            recording_audio_url = "";
            ll_del_voice.setVisibility(View.GONE);
            iv_voice.setImageResource(R.mipmap.icon_xietong_voice);

        } else if (id == R.id.iv_video) {
            // Same priority as voice: server path, then local recording, then a new recording.
            if(!TextUtils.isEmpty(video_url))
            {
                //播放视频
                AudioVideoSelectUtil.selectVideo(SynergismTicklingActivity.this,video_url);
            }else if(!TextUtils.isEmpty(recording_video_url))
            {
                //播放本地视频
                AudioVideoSelectUtil.selectVideoLocal(SynergismTicklingActivity.this,recording_video_url);
            }else{
                //录像
                intent.setClass(this, MediaRecorderActivity.class);
                startActivity(intent);
            }

        }else if (id == R.id.ll_del_video) {
            video_url = "";
            recording_video_url = "";
            ll_del_video.setVisibility(View.GONE);
            iv_video.setImageResource(R.mipmap.icon_xietong_video);
        }
    }
    //接收企业人员
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        // Rebuilds both strings from scratch on every event. Tids and names are joined in the same
        // list order: employees 7 "A" and 9 "B" give "7,9" and "A,B".
        if(message.getAction().equals("员工列表")){
            // Reset to null so the first employee starts the joined string without a leading
            // comma.
            xietong_id=null;
            String  employee_names = null;

            employeeObjs_data=message.getList();
            // Copied once, so the id string and the name string come from one iteration order and
            // stay aligned.
            List<EmployeeObj>  employeeObjs_list=new ArrayList<EmployeeObj>(employeeObjs_data.values());
            for (int i = 0; i <employeeObjs_list.size() ; i++) {
                EmployeeObj data=employeeObjs_list.get(i);
                if(xietong_id!=null)
                {
                    xietong_id=xietong_id+","+data.getTid();
                }else{
                    xietong_id=data.getTid()+"";
                }
                if(employee_names!=null)
                {
                    employee_names=employee_names+","+data.getName();
                }else{
                    employee_names=data.getName()+"";
                }
            }
            // An empty map leaves employee_names null, which shows as empty text, so verify then
            // rejects the form.
            tv_company.setText(employee_names);
        }
    }
      //接收通用EventBus数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
       // Both EventObj subscribers receive every EventObj. Each filters by action, so this one
       // ignores customer events and onEventMainThread2 ignores these.
       if(message.getAction().equals("音频"))
        {
            // The event object's toString is taken as the local file path.
            recording_audio_url = message.getObj().toString();
          if (!TextUtils.isEmpty(recording_audio_url)) {
              // Audio is uploaded right away in the background. The views change only after
              // mhandler receives the server path.
              new VoiceAsyncTask().execute(recording_audio_url);
          }
        }else if(message.getAction().equals("视频"))
        {
            // Video is not uploaded here. It waits for save, where CompressAndUpImageTask uploads
            // it because the flag is now set.
            recording_video_url = message.getObj().toString();
            if (!TextUtils.isEmpty(recording_video_url)) {
                iv_video.setImageResource(R.mipmap.icon_xietong_video);
                ll_del_video.setVisibility(View.VISIBLE);
                is_recording_video=true;
            }
        }
    }
    //接收客户EventBus数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            // kehu_id becomes the customer's tid as text, and choosing another customer replaces
            // it.
            kehu_id="";
            customerVo_data = (CustomerVo) message.getObj();
            tv_client.setText(customerVo_data.getName());
            kehu_id=customerVo_data.getTid()+"";
        }
    }
    /**
     * 图片选择监听
     */
    private GridImageSynergismEditAdapter.onAddPicClickListener onAddPicClickListener=new GridImageSynergismEditAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for up to five images with camera capture, passing the current
            // selection so it is preselected. Results arrive in onActivityResult under
            // CHOOSE_REQUEST.
            PictureSelector.create(SynergismTicklingActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(5)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .compressGrade(3)
                    .isCamera(true)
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
  //接收本地多媒体数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the selection unchanged.
        if(resultCode==RESULT_OK&&requestCode==PictureConfig.CHOOSE_REQUEST){
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            adapter.setList(selectList,mNetImages);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 校验标题、协同人员和备注
     */
    private boolean verify() {
        // Checks run in order and stop at the first failure, each showing a toast. Whitespace-only
        // input counts as empty.
        if (TextUtils.isEmpty(et_title.getText().toString()) || et_title.getText().toString().trim().length() == 0) {
            showToast(getResources().getString(R.string.please_input_title));
            return false;
        }
        // Reads the collaborator label, which only the picker event or setData fills.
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
    private String getTime() {
        // Date only, with no time of day, computed when save is pressed.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new Date());
    }
    private void saveTask(String title, int type, String tid, String employeeId, String time,String synergismRemark, String imagurl,String voiceurl,String videourl,String attachurl,String customerId) {
        netSerivce.FeedbacksaveTeamWork(title, 3, tid, employeeId, time, synergismRemark, imagurl,voiceurl,videourl,attachurl,customerId, 11184862, new BaseTask.ResponseListener<SynergismObj>() {
            @Override
            public void onStart(int todo) {
                // CompressAndUpImageTask may already have shown the dialog; each callback below
                // dismisses it either way.
                customDialog.show();
            }

            @Override
            public void onSuccess(SynergismObj data, int todo) {
                customDialog.dismiss();
                // Posts a plain string event before closing the screen.
                EventBus.getDefault().post("feedbackworkfragment_data");
                finish();
            }

            @Override
            public void onFail(int todo, String obj) {
                customDialog.dismiss();
                showToast(obj.toString());
            }

            @Override
            public void loginFail(int todo) {
                showDialogForError(todo);
                customDialog.dismiss();
            }
        });
    }
    /**
     * 压缩图片
     */
    private byte[] compressImage(File image) {
        // Two-pass decode: the first pass reads only the dimensions, which set the sample size for
        // the real decode.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // Pixel count divided by 2097152 with integer division. For example, 4000×3000 gives 5,
        // which the decoder rounds down to a power of two, 4, decoding 1000×750. Images under
        // 2097152 pixels give 0, which is treated as 1.
        newOpts.inSampleSize = w * h / 2097152;

        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Re-encodes until the JPEG fits in 2097152 bytes. The first pass in the loop repeats
        // quality 100, then quality falls by 5 on each pass (95, 90, and so on).
        while (baos.toByteArray().length > 2097152) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 5;
        }
        // Frees the bitmap's pixels once the bytes are written out.
        bitmap.recycle();
        return baos.toByteArray();
    }


    /**
     * One instance per save. It uploads images, then voice, then video, then issues the save or
     * update request itself, leaving the dialog for that request's listener to dismiss on success.
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {
        private String title;
        private int type;
        private String employeeId;
        private String time;
        private String synergismRemark;
        private String tid;
        private String huibao_id;
        private String voiceurl;
        private String videourl;
        /**
         * Server paths of the uploaded images joined by commas, built only after every image
         * succeeds.
         */
        private String picturePaths="";

        /**
         * Server paths returned by the voice and video uploads. This recording_video_url shadows
         * the activity field of the same name, so inside the task it means the server path, not
         * the local file.
         */
        private String recording_voice_url="";
        private String recording_video_url="";

        private String attachurl;
        /**
         * One result per successful image upload, in input order. Comparing its size with the
         * input count tells whether every image got through.
         */
        private List<UpImageResult> mUpImages = new ArrayList<>();


        public CompressAndUpImageTask(String title, int type, String tid, String employeeId, String time,String synergismRemark,String voiceurl,String videourl,String attachurl ) {
            this.tid = tid;
            this.employeeId = employeeId;
            this.synergismRemark = synergismRemark;
            this.type = type;
            this.title = title;
            this.time = time;
            this.voiceurl=voiceurl;
            this.videourl=videourl;
            this.attachurl=attachurl;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before any upload. On success it stays open for the save request's listener;
            // on failure, onPostExecute closes it.
            customDialog.show();
        }

        @Override
        protected Integer doInBackground(File... params) {
            //上传图片
            for (File file : params) {
                // Each image is read whole and sent as raw bytes under its file name.
                byte[] fileByte = FileUtil.getBytes(file.getPath());
                try {
                    Response<BaseEntity<UpImageResult>> responseImage = netSerivce.feedbackphotoTeamWorkUpload(fileByte, file.getName());
                    if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                        BaseEntity<UpImageResult> model = responseImage.body();
                        // Code 1 is success and 9 is the login error, as in the other uploads in
                        // this class.
                        if (model.getCode() == 1) {
                            mUpImages.add(model.getObject());
                        } else if (model.getCode() == 9) {
                            return LOGIN_ERROR;
                        } else {
                            // break stops further images but moves on to voice and video. The
                            // shortened mUpImages then makes the final check return UP_IMAGE_FIAL.
                            break;
                        }
                    }else {
                        break;
                    }
                } catch (IOException e) {
                    // A network error returns at once, skipping the voice and video uploads.
                    return UP_IMAGE_FIAL;
                }
            }
            //上传语音文件

            if (!TextUtils.isEmpty(voiceurl)&&is_recording_audio) {
                File recording_audio=new File(voiceurl);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice = netSerivce.uploadAudio(recording_audio,recording_audio.getName());
                    if (responsevoice.isSuccessful() && responsevoice.errorBody() == null) {
                        BaseEntity<VoiceObj> model = responsevoice.body();
                        if (model.getCode() == 1) {
                            // The audio response also reports its stored path through
                            // getVideoPath.
                            recording_voice_url= model.getObject().getVideoPath();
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
            //上传视频文件
            if(!TextUtils.isEmpty(videourl)&&is_recording_video){
                File recording_video=new File(videourl);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice = netSerivce.Uploadvideo(recording_video,recording_video.getName());
                    if (responsevoice.isSuccessful() && responsevoice.errorBody() == null) {
                        BaseEntity<VoiceObj> model = responsevoice.body();
                        if (model.getCode() == 1) {
                            recording_video_url= model.getObject().getVideoPath();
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
            // True only when every image returned code 1. With no images both sides are 0, so a
            // voice-only or video-only save also passes.
            if(mUpImages.size()==params.length) {

                for (int m=0;m<mUpImages.size();m++)
                {
                    if(TextUtils.isEmpty(picturePaths))
                    {
                        // The first path gets no leading comma: "a.jpg", then "a.jpg,b.jpg".
                        picturePaths=picturePaths+mUpImages.get(m).getPicturePath();
                    }else {
                        picturePaths=picturePaths+","+mUpImages.get(m).getPicturePath();
                    }
                }
                // Edit path. Kept server images come first, then new ones: "x.jpg" and
                // "a.jpg,b.jpg" give "x.jpg,a.jpg,b.jpg". Either side may be empty.
                if(updatetype!=null&&updatetype.equals("update"))
                {
                    String photoPaths;
                    if(TextUtils.isEmpty(getImageUrl()))
                    {
                        photoPaths= picturePaths;
                    }else {
                        photoPaths= TextUtils.isEmpty(picturePaths) ? getImageUrl() : getImageUrl()+","+picturePaths;
                    }
                    // For each medium, a fresh upload result is used only when its flag is set and
                    // the server returned a non-empty path. Otherwise the url passed to the
                    // constructor is sent.
                    if(is_recording_audio&&is_recording_video&&!TextUtils.isEmpty(recording_voice_url)&&!TextUtils.isEmpty(recording_video_url))
                    {
                        // The request is started from doInBackground. Its listener dismisses the
                        // dialog and, on success, finishes the screen.
                        feedbackUpdateTeamWork(title , ""+feedback_data.getAuthor(), xietong_id, getTime(), synergismRemark,""+feedback_data.getTid(),""+userObj.getEmployeeId(),photoPaths,recording_voice_url,recording_video_url,attachurl);
                    }else if (is_recording_audio&&!TextUtils.isEmpty(recording_voice_url)){
                        feedbackUpdateTeamWork(title , ""+feedback_data.getAuthor(), xietong_id, getTime(), synergismRemark,""+feedback_data.getTid(),""+userObj.getEmployeeId(),photoPaths,recording_voice_url,videourl,attachurl);
                    }else if (is_recording_video&&!TextUtils.isEmpty(recording_video_url)){
                        feedbackUpdateTeamWork(title , ""+feedback_data.getAuthor(), xietong_id, getTime(), synergismRemark,""+feedback_data.getTid(),""+userObj.getEmployeeId(),photoPaths,voiceurl,recording_video_url,attachurl);
                    }else {
                        feedbackUpdateTeamWork(title , ""+feedback_data.getAuthor(), xietong_id, getTime(), synergismRemark,""+feedback_data.getTid(),""+userObj.getEmployeeId(),photoPaths,voiceurl,videourl,attachurl);
                    }

                }else {
                    // Same choice for a new entry, which also carries the customer id.
                    if(is_recording_audio&&is_recording_video&&!TextUtils.isEmpty(recording_voice_url)&&!TextUtils.isEmpty(recording_video_url))
                    {
                        saveTask(title, type, tid, employeeId, getTime(), synergismRemark, picturePaths,recording_voice_url,recording_video_url,attachurl,kehu_id);
                    }else if (is_recording_audio&&!TextUtils.isEmpty(recording_voice_url)){
                        saveTask(title, type, tid, employeeId, getTime(), synergismRemark, picturePaths,recording_voice_url,videourl,attachurl,kehu_id);
                    }else if (is_recording_video&&!TextUtils.isEmpty(recording_video_url)){
                        saveTask(title, type, tid, employeeId, getTime(), synergismRemark, picturePaths,voiceurl,recording_video_url,attachurl,kehu_id);
                    }else {
                        saveTask(title, type, tid, employeeId, getTime(), synergismRemark, picturePaths,voiceurl,videourl,attachurl,kehu_id);
                    }
                }

                // onPostExecute takes no action for this code.
                return UP_IMAGE_SUCESS;
            }else{
                return UP_IMAGE_FIAL;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Each upload failure closes the dialog and reports which upload failed. LOGIN_ERROR
            // opens the error dialog with code 9 instead.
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
     * Uploads a fresh audio recording as soon as it is received, after which the voice button
     * plays the server copy.
     */
    class VoiceAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            // With no path, the task returns success without doing anything.
            if (params.length > 0) {
                File recording_audio=new File(params[0]);
                try {
                    Response<BaseEntity<VoiceObj>> responsevoice = netSerivce.uploadAudio(recording_audio,recording_audio.getName());
                    if (responsevoice.isSuccessful() && responsevoice.errorBody() == null) {
                        BaseEntity<VoiceObj> model = responsevoice.body();
                        if (model.getCode() == 1) {
                            // Written on the background thread, then handed to mhandler so the
                            // views change on the main thread.
                            audio_url=model.getObject().getVideoPath();
                            Message msg=new Message();
                            msg.what=1;
                            msg.obj=audio_url;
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
            // Only the two failure strings need action here, because success was already handled
            // through mhandler.
            if (s == UP_AUDIO_FIAL) {
                showToast("语音上传失败");
                return;
            }
            if (s == AUDIO_ERROR) {
                showDialogForError(9);
                return;
            }
        }
    }
    /**
     * Created during field initialization on the main thread, so it is bound to the main looper
     * and handleMessage runs there.
     */
    public Handler mhandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            // what 1 is the only message sent, posted by VoiceAsyncTask after a successful upload.
            if(msg.what==1)
            {
                audio_url=msg.obj.toString();
                iv_voice.setImageResource(R.mipmap.icon_xietong_voice);
                ll_del_voice.setVisibility(View.VISIBLE);
                // With the flag set, the next save passes recording_audio_url to
                // CompressAndUpImageTask, which uploads that file as part of the save.
                is_recording_audio=true;
            }
        }
    };
    private void feedbackUpdateTeamWork(String title, String author, String employeeId, String time,String synergismRemark,String sid,String tid,String imagurl,String voiceurl,String videourl,String attachurl) {
        netSerivce.feedbackUpdateTeamWork(title, 3, author, employeeId, time, synergismRemark,sid,tid,imagurl,voiceurl,videourl,attachurl, 11184879, new BaseTask.ResponseListener<SynergismObj>() {
            @Override
            public void onStart(int todo) {
                customDialog.show();
            }

            @Override
            public void onSuccess(SynergismObj data, int todo) {
                customDialog.dismiss();
                // Posts a plain string event before closing the screen.
                EventBus.getDefault().post("SynergismTicklingDetailsActivity");
                finish();
            }

            @Override
            public void onFail(int todo, String obj) {
                customDialog.dismiss();
                showToast(obj.toString());
            }

            @Override
            public void loginFail(int todo) {
                showDialogForError(todo);
                customDialog.dismiss();
            }
        });
    }
    /**
     * 设置数据
     */
    private void setData()
    {
        // Pre-fills the form from the entry being edited, so an unchanged save resends its current
        // values.
        et_title.setText(feedback_data.getTitle());
        et_remark.setText(feedback_data.getRemark());
        String peoples="";
        // Collaborators exclude persons whose personType is 1. Names and ids are joined in list
        // order: types 1, 2, 2 with ids 4, 5, 8 give ids "5,8".
        if(feedback_data.getTeamworkPersons()!=null)
        {
            List<TeamWorkPersons> teamworkPersons=feedback_data.getTeamworkPersons();
            // The label is set again after the loop, with the joined names.
            tv_company.setText(peoples);
            for (int i = 0; i < teamworkPersons.size(); i++) {
                int personType=teamworkPersons.get(i).getPersonType();
                // peoples stays empty while only type-1 persons have been seen, so the first other
                // person still starts the string without a comma.
                if(TextUtils.isEmpty(peoples))
                {
                    if(personType!=1)
                    {
                        peoples=teamworkPersons.get(i).getEmployeeName();
                        xietong_id=teamworkPersons.get(i).getEmployeeId()+"";
                    }

                }else {
                    if(personType!=1)
                    {
                        peoples=peoples+","+teamworkPersons.get(i).getEmployeeName();
                        if(xietong_id!=null)
                        {
                            xietong_id=xietong_id+","+teamworkPersons.get(i).getEmployeeId();
                        }else{
                            xietong_id=teamworkPersons.get(i).getEmployeeId()+"";
                        }

                    }
                }
            }
        }
        tv_company.setText(peoples);
        if(!TextUtils.isEmpty(feedback_data.getImageurl()))
        {

            // Each comma-separated server path becomes a NetImage shown ahead of local picks, and
            // the adapter is rebound on each iteration.
            String[] strs_img=feedback_data.getImageurl().split(",");
            for (int i = 0,len = strs_img.length; i < len; i++) {
                NetImage netImage=new NetImage();
                netImage.setUrl(strs_img[i].toString());
                mNetImages.add(netImage);
                adapter.setList(selectList,mNetImages);
                adapter.notifyDataSetChanged();
            }
        }
        // Server paths go into audio_url and video_url, so the buttons play the stored copies and
        // the recording flags stay false.
        if(!TextUtils.isEmpty(feedback_data.getVoiceurl()))
        {
            iv_voice.setImageResource(R.mipmap.icon_xietong_voice);
            ll_del_voice.setVisibility(View.VISIBLE);
            audio_url=feedback_data.getVoiceurl();
        }
        if(!TextUtils.isEmpty(feedback_data.getVideourl()))
        {
            iv_video.setImageResource(R.mipmap.icon_xietong_video);
            ll_del_video.setVisibility(View.VISIBLE);
            video_url=feedback_data.getVideourl();
        }


    }
    /**
     * Joins the urls of the server images still shown: "x.jpg" and "y.jpg" give "x.jpg,y.jpg".
     * Returns an empty string when none remain.
     */
    private String getImageUrl()
    {
        String imagePaths = "";
        for (int n = 0; n <mNetImages.size() ; n++) {
            if(TextUtils.isEmpty(imagePaths))
            {
                imagePaths=imagePaths+mNetImages.get(n).getUrl();
            }else{
                imagePaths=imagePaths+","+mNetImages.get(n).getUrl();
            }
        }
        return  imagePaths;
    }
}
