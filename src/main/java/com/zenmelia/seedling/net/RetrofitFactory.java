package com.zenmelia.seedling.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmelia.seedling.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例；服务器地址取自唯一的设置 R.string.server_url，回调在主线程。
 */
public class RetrofitFactory {

    public static Retrofit getBaseRetrofit(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
