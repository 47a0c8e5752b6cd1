/*
 * Retrofit multipart POST calls that each send one file part to a different upload path and return
 * the server's reply wrapped in BaseEntity. Image uploads return PhotoObj, and every audio or
 * video upload (teamwork, feedback and report) returns VoiceObj.
 */
package com.zenmelia.seedling.net.netobtain;

import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.PhotoObj;
import com.zenmelia.seedling.modle.VoiceObj;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UpLoadApi {

	/**
	 * None of the paths has a leading slash, so Retrofit resolves them relative to the base URL's
	 * path rather than the host root.
	 */
	@POST("mmglpt/m/user/photoUpload")
	@Multipart
	Call<BaseEntity<PhotoObj>> uploadHeadImageForCustomer(@Part MultipartBody.Part description);

	@POST("mmglpt/m/vendor/photoUpload")
	@Multipart
	Call<BaseEntity<PhotoObj>> uploadVendorImageForCustomer(@Part MultipartBody.Part description);

	@POST("mmglpt/m/teamwork/audioUpload")
	@Multipart
	Call<BaseEntity<VoiceObj>> uploadAudio(@Part MultipartBody.Part description);

	@POST("mmglpt/m/teamwork/videoUpload")
	@Multipart
	Call<BaseEntity<VoiceObj>> Uploadvideo(@Part MultipartBody.Part description);

	@POST("mmglpt/m/feedback/audioUpload")
	@Multipart
	Call<BaseEntity<VoiceObj>> feedbackUploadAudio(@Part MultipartBody.Part description);

	@POST("mmglpt/m/feedback/videoUpload")
	@Multipart
	Call<BaseEntity<VoiceObj>> feedbackUploadVideo(@Part MultipartBody.Part description);

	@POST("mmglpt/m/report/audioUpload")
	@Multipart
	Call<BaseEntity<VoiceObj>> reportUploadAudio(@Part MultipartBody.Part description);

	@POST("mmglpt/m/report/videoUpload")
	@Multipart
	Call<BaseEntity<VoiceObj>> reportUploadVideo(@Part MultipartBody.Part description);
}
