/*
 * Lets the order web page log messages and report a successful submission. On success it posts the
 * cart-success event and opens the warehouse list.
 */
package com.zenmelia.seedling.JSInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.library.AgentWeb;
import com.zenmelia.seedling.activity.warehouse.WarehouseWebListActivity;
import com.zenmelia.seedling.utils.L;
import com.zenmelia.seedling.view.MyAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class OrderInterface {
    private Handler deliver = new Handler(Looper.getMainLooper());
    private AgentWeb agent;
    private Context context;
    private MyAlertDialog mDialog=null;
    public OrderInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }


    @JavascriptInterface
    public void log(String msg) {
        L.i("OP", ":"  + msg);
    }

    @JavascriptInterface
    public void submitOrderSucess() {
        // Listeners receive the cart-success event before the warehouse list activity is launched.
        EventBus.getDefault().post("action.shop_car_sucess");
        Intent intent = new Intent(context, WarehouseWebListActivity.class);
        context.startActivity(intent);
    }


}
