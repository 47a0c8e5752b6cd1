/*
 * Retrofit GET calls that return a raw response body, either from a fixed path or from a URL the
 * caller passes in.
 */
package com.zenmelia.seedling.net.netobtain;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownLoadApi {
    @GET("/img/test.jpg")
    Call<ResponseBody> downLoadFile();

    @GET
    Call<ResponseBody> downLoadFile(@Url String fileUrl);


}
