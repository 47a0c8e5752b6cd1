package com.zenmelia.seedling.net.netservice;

import android.content.Context;

import com.zenmelia.seedling.datarepository.UpLoadRespositoty;
import com.zenmelia.seedling.net.netmodle.BaseTask;

import java.io.File;

public class UpLoadSerivce {
    /**
     * Created in the constructor and shared by all upload methods, so it is never null once the
     * object exists.
     */
    private UpLoadRespositoty mUpLoadRespositoty = null;
    Context mContext;

    public UpLoadSerivce(Context context) {
        mContext = context;
        // The same Context is kept here and is handed to the repository again on every call.
        mUpLoadRespositoty = new UpLoadRespositoty(context);
    }

    /**
     * Goes to the user photo upload. The vendor, audio and video methods below differ only in
     * which repository method they call.
     */
    public void uploadImage(File file, int todoCode, BaseTask.ResponseListener mResponseListener) {
        mUpLoadRespositoty.uploadHeadImageForCustomer(file, todoCode, mResponseListener, mContext);
    }

    public void uploadVendorImage(File file, int todoCode, BaseTask.ResponseListener mResponseListener) {
        mUpLoadRespositoty.uploadVendorImageForCustomer(file, todoCode, mResponseListener, mContext);
    }

    public void uploadAudio(File file, int todoCode, BaseTask.ResponseListener mResponseListener) {
        mUpLoadRespositoty.uploadAudio(file, todoCode, mResponseListener, mContext);
    }

    public void Uploadvideo(File file, int todoCode, BaseTask.ResponseListener mResponseListener) {
        mUpLoadRespositoty.Uploadvideo(file, todoCode, mResponseListener, mContext);
    }

    public void feedbackUploadAudio(File file, int todoCode, BaseTask.ResponseListener mResponseListener) {
        mUpLoadRespositoty.feedbackUploadAudio(file, todoCode, mResponseListener, mContext);
    }

    public void feedbackUploadVideo(File file, int todoCode, BaseTask.ResponseListener mResponseListener) {
        mUpLoadRespositoty.feedbackUploadVideo(file, todoCode, mResponseListener, mContext);
    }

    public void reportUploadAudio(File file, int todoCode, BaseTask.ResponseListener mResponseListener) {
        mUpLoadRespositoty.reportUploadAudio(file, todoCode, mResponseListener, mContext);
    }

    public void reportUploadVideo(File file, int todoCode, BaseTask.ResponseListener mResponseListener) {
        mUpLoadRespositoty.reportUploadVideo(file, todoCode, mResponseListener, mContext);
    }
}
