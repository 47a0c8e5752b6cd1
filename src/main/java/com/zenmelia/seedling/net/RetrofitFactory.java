/*
 * Builds a Retrofit client whose OkHttp dispatcher runs one request at a time, parses bodies with
 * Gson and delivers callbacks through a main-looper Handler.
 */
package com.zenmelia.seedling.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmelia.seedling.R;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例；服务器地址取自唯一的设置 R.string.server_url，回调在主线程。
 * 同一实例的请求依次发出，回复按请求的先后到达（界面的代码按此顺序处理回复）。
 */
public class RetrofitFactory {

    public static Retrofit getBaseRetrofit(Context context) {
        Dispatcher inTurn = new Dispatcher();
        // maxRequests limits enqueued async calls only, and each getBaseRetrofit call makes its
        // own Dispatcher, so the one-at-a-time rule does not span two returned instances.
        inTurn.setMaxRequests(1);
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.server_url))
                .client(new OkHttpClient.Builder().dispatcher(inTurn).build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
