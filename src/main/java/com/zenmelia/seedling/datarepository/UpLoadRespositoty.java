package com.zenmelia.seedling.datarepository;

import android.content.Context;

import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.PhotoObj;
import com.zenmelia.seedling.modle.VoiceObj;
import com.zenmelia.seedling.net.RetrofitFactory;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netobtain.UpLoadApi;
import com.zenmelia.seedling.utils.NetUpLoadUtil;

import java.io.File;

import retrofit2.Call;

/**
 * 文件上传（头像、供应商图片、协同的音频与视频）。
 */
public class UpLoadRespositoty {
    private UpLoadApi upLoadApi;

    public UpLoadRespositoty(Context context) {
        // The UpLoadApi proxy is built once here and reused by every upload of this instance.
        upLoadApi = RetrofitFactory.getBaseRetrofit(context).create(UpLoadApi.class);
    }

    public void uploadHeadImageForCustomer(File file, int toDo, BaseTask.ResponseListener listener, Context context) {
        // Both picture uploads send the file under the part name photoFile; only the endpoint
        // differs.
        Call<BaseEntity<PhotoObj>> call = upLoadApi.uploadHeadImageForCustomer(NetUpLoadUtil.fileToMultPart(file, "photoFile"));
        new BaseTask<PhotoObj>(call).handleResponse(listener, toDo, context);
    }

    public void uploadVendorImageForCustomer(File file, int toDo, BaseTask.ResponseListener listener, Context context) {
        Call<BaseEntity<PhotoObj>> call = upLoadApi.uploadVendorImageForCustomer(NetUpLoadUtil.fileToMultPart(file, "photoFile"));
        new BaseTask<PhotoObj>(call).handleResponse(listener, toDo, context);
    }

    public void uploadAudio(File file, int toDo, BaseTask.ResponseListener listener, Context context) {
        // Audio parts are named audioFile and video parts videoFile, for the plain, feedback and
        // report endpoints alike.
        voice(upLoadApi.uploadAudio(NetUpLoadUtil.fileToMultPart(file, "audioFile")), toDo, listener, context);
    }

    public void Uploadvideo(File file, int toDo, BaseTask.ResponseListener listener, Context context) {
        voice(upLoadApi.Uploadvideo(NetUpLoadUtil.fileToMultPart(file, "videoFile")), toDo, listener, context);
    }

    public void feedbackUploadAudio(File file, int toDo, BaseTask.ResponseListener listener, Context context) {
        voice(upLoadApi.feedbackUploadAudio(NetUpLoadUtil.fileToMultPart(file, "audioFile")), toDo, listener, context);
    }

    public void feedbackUploadVideo(File file, int toDo, BaseTask.ResponseListener listener, Context context) {
        voice(upLoadApi.feedbackUploadVideo(NetUpLoadUtil.fileToMultPart(file, "videoFile")), toDo, listener, context);
    }

    public void reportUploadAudio(File file, int toDo, BaseTask.ResponseListener listener, Context context) {
        voice(upLoadApi.reportUploadAudio(NetUpLoadUtil.fileToMultPart(file, "audioFile")), toDo, listener, context);
    }

    public void reportUploadVideo(File file, int toDo, BaseTask.ResponseListener listener, Context context) {
        voice(upLoadApi.reportUploadVideo(NetUpLoadUtil.fileToMultPart(file, "videoFile")), toDo, listener, context);
    }

    /**
     * Each call gets its own BaseTask, typed to the VoiceObj result.
     */
    private void voice(Call<BaseEntity<VoiceObj>> call, int toDo, BaseTask.ResponseListener listener, Context context) {
        new BaseTask<VoiceObj>(call).handleResponse(listener, toDo, context);
    }
}
