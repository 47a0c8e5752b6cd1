/*
 * Bridges web page JavaScript to native code through @JavascriptInterface methods that log
 * messages, store a customer id and open SeedReplaceWebActivity. The page must call setCustomerId
 * with a nonzero id before goActivity, because goActivity stops with a toast while the stored id
 * is still 0. getCustomerId has no annotation, so only Java code can read the id back.
 */
package com.zenmelia.seedling.JSInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.just.library.AgentWeb;
import com.zenmelia.seedling.activity.warehouse.botany.SeedReplaceWebActivity;
import com.zenmelia.seedling.utils.L;

public class AndroidInterface {
    private AgentWeb agent;
    private Context context;
    private Handler deliver = new Handler(Looper.getMainLooper());
    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }
    /**
     * Zero means no customer is chosen yet, and goActivity checks for it.
     */
    private long mCustomerId = 0;

    @JavascriptInterface
    public void log(String msg) {
        L.i("OP", ":"  + msg);
    }
    @JavascriptInterface
    public void goActivity(int  type,long tid,int ywstyle) {
        // The toast asks the user to select a customer; nothing is launched.
        if (mCustomerId==0){
            Toast.makeText(context, "请选择客户", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent datumActivity = new Intent(context, SeedReplaceWebActivity.class);
        // Types 1, 2 and 3 each pick their own "to_use" value; any other type sends no "to_use"
        // extra at all.
        if(type==1){
            datumActivity.putExtra("to_use", 16776670);
        }else if(type==2){
            datumActivity.putExtra("to_use", 16776669);
        }else if(type==3){
            datumActivity.putExtra("to_use", 16776668);
        }
        datumActivity.putExtra("tid", tid);
        // Sends the id last stored by setCustomerId.
        datumActivity.putExtra("customer_id", mCustomerId);
        datumActivity.putExtra("ywstyle", ywstyle);
        context.startActivity(datumActivity);
    }

    /**
     * 设置客户id
     * @param mCustomerId 客户id
     */
    @JavascriptInterface
    public void setCustomerId(long mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    /**
     * 获取客户id
     * @return 返回客户id
     */
    public long getCustomerId() {
        return mCustomerId;
    }
}
