/*
 * Lets the seed web page open a quotation entry screen or a resource picker. The two goActivity
 * methods copy the page's ids, plus the modelId fixed at construction, into
 * QuotationEnterWebActivity extras. The eight-argument form also passes subdetailJson and finishes
 * the current activity, while the seven-argument form keeps it. select starts
 * SlectResourcesActivity for a result, which comes back to the hosting activity under request code
 * 1001.
 */
package com.zenmelia.seedling.JSInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.just.library.AgentWeb;
import com.zenmelia.seedling.activity.quotation.QuotationEnterWebActivity;
import com.zenmelia.seedling.activity.warehouse.botany.SlectResourcesActivity;
import com.zenmelia.seedling.utils.L;

public class SeedInterface {
    private AgentWeb agent;
    private Activity context;
    private long modelId;
    private Handler deliver = new Handler(Looper.getMainLooper());
    public SeedInterface(AgentWeb agent, Activity context,long modelId) {
        this.agent = agent;
        this.context = context;
        this.modelId=modelId;

    }


    @JavascriptInterface
    public void log(String msg) {
        L.i("OP", ":"  + msg);
    }

    @JavascriptInterface
    public void goActivity(long customerId,long oldOrderinfodetailId,long vendorHouseId,
    long houseId,int tradeType,String tid,int ywstyle_id) {
        Intent datumActivity = new Intent(context, QuotationEnterWebActivity.class);
        // Comes from the constructor, not from the page.
        datumActivity.putExtra("modelId", modelId);
        datumActivity.putExtra("customer_id", customerId);
        datumActivity.putExtra("oldOrderinfodetailId", oldOrderinfodetailId);
        datumActivity.putExtra("vendorHouseId", vendorHouseId);
        datumActivity.putExtra("houseId", houseId);
        datumActivity.putExtra("tradeType", tradeType);
        // The page's tid travels under the key "tid_order".
        datumActivity.putExtra("tid_order", tid);
        datumActivity.putExtra("YWSTYLE_ID", ywstyle_id);
        context.startActivity(datumActivity);
    }


    @JavascriptInterface
    public void goActivity(long customerId,long oldOrderinfodetailId,long vendorHouseId,
                           long houseId,int tradeType, String subdetailJson,String tid,int ywstyle_id) {
        Intent datumActivity = new Intent(context, QuotationEnterWebActivity.class);
        datumActivity.putExtra("modelId", modelId);
        datumActivity.putExtra("customer_id", customerId);
        datumActivity.putExtra("oldOrderinfodetailId", oldOrderinfodetailId);
        datumActivity.putExtra("vendorHouseId", vendorHouseId);
        datumActivity.putExtra("houseId", houseId);
        datumActivity.putExtra("tradeType", tradeType);
        datumActivity.putExtra("subdetailJson", subdetailJson);
        datumActivity.putExtra("tid_order", tid);
        datumActivity.putExtra("YWSTYLE_ID", ywstyle_id);
        context.startActivity(datumActivity);
        // Finishing after starting removes this screen, so Back from the quotation screen skips
        // it.
        context.finish();
    }

    @JavascriptInterface
    public void select(String type,String flag,String res,String nums,String ywstyle,int index) {
        Log.i("OP","flag---------"+flag);
        Intent intent=new Intent(context, SlectResourcesActivity.class);
        // Integer.valueOf throws NumberFormatException if type is not numeric. A type other than 1
        // or 2 adds no "type" extra.
        if (Integer.valueOf(type)==1){
            intent.putExtra("type",1);
        } else if (Integer.valueOf(type)==2){
            intent.putExtra("type",2);
        }
        // Converts the page's one-based index to zero-based, so index 3 becomes select_index 2.
        int index0=index-1;
        intent.putExtra("result_flag",flag);
        intent.putExtra("select_index",index0);
        intent.putExtra("result_res",res);
        // The key ends with a space, and the reader must use the exact same string.
        intent.putExtra("result_num ",nums);
        intent.putExtra("ywstyle",ywstyle);
        // The result returns to this activity's onActivityResult with request code 1001.
        context.startActivityForResult(intent,1001);

    }



}
