/*
 * Runs one Retrofit call whose body is a BaseEntity envelope and reports the outcome to a
 * ResponseListener. handleResponse fires onStart, checks connectivity, then enqueues the call;
 * envelope code 1 delivers the unwrapped object to onSuccess, codes 9 and 8 go to loginFail, and
 * other codes, HTTP errors and thrown exceptions become onFail with a fixed message.
 */
package com.zenmelia.seedling.net.netmodle;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.ErrorResponseException;
import com.zenmelia.seedling.utils.NetUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseTask<T> {
    /**
     * The envelope code treated as success, compared against getCode() in onResponse.
     */
    private final int SUCCESS = 1;
    private final String TAG = "LOG";
    private Call<BaseEntity<T>> mCall;

    /**
     * The raw Call is stored as Call<BaseEntity<T>> unchecked, so the caller must pass a call
     * whose body parses to that type. A Retrofit Call can be enqueued only once, so each BaseTask
     * serves a single handleResponse.
     */
    public BaseTask(Call call) {
        this.mCall = call;
    }

    public void handleResponse(final ResponseListener<T> listener, final int todo, Context context) {
        listener.onStart(todo);
        // onStart has already fired; when offline the call is never enqueued, and the listener
        // gets onFail with the no-connection text.
        if (!NetUtils.isConnected(context)) {
            listener.onFail(todo, "当前无网络连接");
            return;
        }
        mCall.enqueue(new Callback<BaseEntity<T>>() {
            @Override
            public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    BaseEntity<T> data = response.body();
                    if (data.getCode() == SUCCESS) {
                        listener.onSuccess(data.getObject(), todo);
                    } else if (data.getCode() == 9) {
                        listener.loginFail(9);
                    } else if (data.getCode() == 8) {
                        listener.loginFail(8);
                    }
                    else {
                        listener.onFail(todo, data.getMessage());
                    }
                } else {
                    // For non-2xx responses, 503 gives the server-internal-error text, 404 gives
                    // the connection-error text, and a 3xx falls through to the unknown-error
                    // text.
                    if (response.code() >= 500) {
                        listener.onFail(todo, "服务器内部错误");
                    } else if (response.code() >= 400) {
                        listener.onFail(todo, "服务器连接错误");
                    } else {
                        listener.onFail(todo, "未知网络错误");
                    }
                    Log.d(TAG, "error code:" + response.code());
                    Log.d(TAG, "error message:" + response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<T>> call, Throwable e) {
                // t ends on the last throwable in the chain that still has a cause
                Throwable t = e;
                // Example: A caused by B caused by C ends with t = B and e = C, while a lone
                // exception with no cause leaves t as the original, so the innermost cause of a
                // chain is never the one classified.
                while (e.getCause() != null) {
                    t = e;
                    e = e.getCause();
                }
                t.printStackTrace();
                if (t instanceof java.net.SocketTimeoutException) {
                    listener.onFail(todo, "连接超时");
                } else if (t instanceof java.lang.IllegalStateException) {
                    listener.onFail(todo, "数据转换错误");
                } else if (t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException) {
                    listener.onFail(todo, "数据解析错误");
                    Log.e("error","数据解析错误"+t.getMessage()+t.getLocalizedMessage()
                            +t.getStackTrace().toString());
                } else if (t instanceof UnknownHostException) {
                    listener.onFail(todo, "网络错误");
                } else if (t instanceof ErrorResponseException){
                    if(((ErrorResponseException) t).getCode()==9){
                        listener.loginFail(9);
                    }else if(((ErrorResponseException)t).getCode()==8){
                        listener.loginFail(8);
                    }else {
                        listener.onFail(todo, ((ErrorResponseException) t).getMessage());
                    }
                } else {
                    listener.onFail(todo, "服务器连接错误");
                }
            }
        });
    }

    public interface ResponseListener<T> {
        void onStart(int todo);

        void onSuccess(T t, int todo);

        void onFail(int todo, String msg);

        void loginFail(int code);
    }
}
