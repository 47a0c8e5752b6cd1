/*
 * Lets the shopping-cart web page log messages, announce cart success or deletion as EventBus
 * string events, and open either the warehouse list or the order page.
 */
package com.zenmelia.seedling.JSInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.library.AgentWeb;
import com.zenmelia.seedling.activity.warehouse.WarehouseWebListActivity;
import com.zenmelia.seedling.activity.web.OrderWebActivity;
import com.zenmelia.seedling.utils.L;

import org.greenrobot.eventbus.EventBus;

public class CarInterface {
    private AgentWeb agent;
    private Context context;
    private long modelId;
    private Handler deliver = new Handler(Looper.getMainLooper());
    public CarInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
        this.modelId=modelId;
    }


    @JavascriptInterface
    public void log(String msg) {
        L.i("OP", ":"  + msg);
    }


    @JavascriptInterface
    public void goActivity() {
        // The success event is posted before the warehouse list is started.
        EventBus.getDefault().post("action.shop_car_sucess");
        Intent intent = new Intent(context, WarehouseWebListActivity.class);
        context.startActivity(intent);
    }
    @JavascriptInterface
    public void deleteshop() {
        // Only broadcasts the deletion and does not change screens.
        EventBus.getDefault().post("action.shop_car_delete");
    }
    @JavascriptInterface
    public void goToOrderPage(String tid) {
        Intent intent = new Intent(context, OrderWebActivity.class);
        // The tid is put as a String extra, so the receiver must read it as a String.
        intent.putExtra("tid",tid);
        context.startActivity(intent);
    }



}
