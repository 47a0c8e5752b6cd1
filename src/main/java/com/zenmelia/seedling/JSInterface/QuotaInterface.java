/*
 * Lets the quota web page log messages and move on to the shopping cart. It posts a finish event
 * and a cart-delete event, then opens ShoppingCarWebActivity for the customer given at
 * construction.
 */
package com.zenmelia.seedling.JSInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.library.AgentWeb;
import com.zenmelia.seedling.activity.ShoppingCarWebActivity;
import com.zenmelia.seedling.utils.L;

import org.greenrobot.eventbus.EventBus;

public class QuotaInterface {
    private AgentWeb agent;
    private Context context;
    private long customerId;
    private Handler deliver = new Handler(Looper.getMainLooper());
    public QuotaInterface(AgentWeb agent, Context context,long customerId) {
        this.agent = agent;
        this.context = context;
        // Fixed for this instance and passed to the cart as the "customerId" extra.
        this.customerId=customerId;
    }


    @JavascriptInterface
    public void log(String msg) {
        L.i("OP", ":"  + msg);
    }


    @JavascriptInterface
    public void goActivity() {
        // The two events are posted in this order, both before the cart activity starts.
        EventBus.getDefault().post("finish_qutainter_activity");
        EventBus.getDefault().post("action.shop_car_delete");
        Intent intent = new Intent(context, ShoppingCarWebActivity.class);
        intent.putExtra("customerId",customerId);
        context.startActivity(intent);
    }


}
