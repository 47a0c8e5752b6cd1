/*
 * Hosts a local HTML page from the app's assets in an AgentWeb view. The operation type, user id,
 * device id, employee id and customer id go in as query parameters. initData reads the operation
 * type and the optional customer; initView builds the URL, starts the load, then registers the
 * "android" and "longinfail" JavaScript objects. Later reloads, from onNewIntent or the right
 * title button, take the customer id from the "android" object, rebuild the same URL and load it
 * again. After an onNewIntent reload, the next history update wipes the back history. Pause,
 * resume and destroy are forwarded to AgentWeb, and key presses go to AgentWeb before the
 * activity.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.zenmelia.seedling.JSInterface.AndroidInterface;
import com.zenmelia.seedling.JSInterface.LoginFailInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.DeviceUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

public class WarehouseWebListActivity extends BaseActivity implements View.OnClickListener {

    AgentWeb mAgentWeb;

    private LinearLayout parrentLayout;
    TextView titleTextView;
    private String url;
    /**
     * Each page title the web view reports replaces the text of titleTextView, which initView
     * looks up before the first load starts.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleTextView.setText(title);
        }
    };
    private AndroidInterface androidInterface;
    /**
     * Extra key under which callers pass a serialized CustomerVo.
     */
    public final static String KEY_VO = "customer_vo";
    /**
     * Operation type from the "operation" extra; it stays 0 when the extra is absent.
     */
    private int type = 0;
    /**
     * The caller's customer (KEY_VO), else empty until the JS interface reports one. An empty one
     * makes the URL end in "customerId=".
     */
    private String customerId = "";
    /**
     * Set by onNewIntent after it starts a reload, and consumed once by doUpdateVisitedHistory.
     */
    private boolean isNeedClear=false;
    @Override
    public int getLayoutId() {
        return R.layout.act_warehouseweblist;
    }

    @Override
    public void initData() {

        type = getIntent().getIntExtra("operation", 0);
        // Without a CustomerVo extra, customerId keeps its empty initial value.
        CustomerVo customerVo = (CustomerVo) getIntent().getSerializableExtra(KEY_VO);
        if (customerVo != null) {
            customerId = "" + customerVo.getTid();
        }
    }

    @Override
    public void initView() {

        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.icon_fill, R.string.customer_warehouse, this);
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        parrentLayout = findViewFromId(R.id.parrentLayout);
        titleTextView = findViewFromId(R.id.titleTextView);

        // androidInterface is only created further down, so on the first load this branch is
        // skipped and customerId stays the caller's.
        if (androidInterface != null) {
            customerId = Long.toString(androidInterface.getCustomerId());
        }

        // Example: type 0, user id 5, employee id 7 and no customer give
        // "kehucangku.html?type=0&userId=5&ismi=<device id>&employeeId=7&customerId=". Values are
        // joined as plain strings.
        url = "kehucangku.html?type=" + type + "&userId=" + userObj.getUserId() + "&ismi=" + DeviceUtil.getDeviceId(this) + "&employeeId=" + userObj.getEmployeeId()+"&customerId=" + customerId;

        Log.e("eeeurl", url);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parrentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor() // 默认进度条颜色
                .setReceivedTitleCallback(mCallback)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                        super.doUpdateVisitedHistory(view, url, isReload);

                        // The flag is reset before clearing, so only the first history update
                        // after onNewIntent clears anything. loadUrl is asynchronous, so that
                        // update arrives after the flag has been set.
                        if (isNeedClear){

                            isNeedClear=false;
                            view.clearHistory();
                        }

                    }
                })
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/" + url);
        // androidInterface is assigned here; every later reload reads the customer id from it.
        if (mAgentWeb != null) {
            // AndroidInterface 是我们提供给 js 的操作类
            androidInterface = new AndroidInterface(mAgentWeb, this);
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface);
            mAgentWeb.getJsInterfaceHolder().addJavaObject("longinfail", new LoginFailInterface(mAgentWeb, this));
        }
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent's extras are ignored. The type stays as first read, and the customer
        // comes from the JavaScript interface.
        if (androidInterface!=null){
            customerId = ""+androidInterface.getCustomerId();
        }

        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        url = "kehucangku.html?type=" + type + "&userId=" + userObj.getUserId() + "&ismi=" + DeviceUtil.getDeviceId(this) + "&employeeId=" + userObj.getEmployeeId()+"&customerId=" + customerId;
        mAgentWeb.getLoader().loadUrl("file:///android_asset/" + url);
        // Set after loadUrl; the history callback for that load then drops the older entries.
        isNeedClear = true;

    }

    @Override
    public void onClick(View v) {
        leftBack(v);

        // Reloads the page with the current customer id. isNeedClear is not set here, so the back
        // history is kept.
        if (v.getId() == R.id.rightLayout) {


            if (mAgentWeb != null) {

                if (androidInterface!=null){
                    customerId = ""+androidInterface.getCustomerId();
                }



                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
                url = "kehucangku.html?type=" + type + "&userId=" + userObj.getUserId() + "&ismi=" + DeviceUtil.getDeviceId(this) + "&employeeId=" + userObj.getEmployeeId()+"&customerId=" + customerId;
                mAgentWeb.getLoader().loadUrl("file:///android_asset/" + url);

            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; when it reports the key as handled, the activity's default
        // handling is skipped.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view pauses before the activity's own onPause.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Here the activity's onDestroy runs first and the web view is destroyed after it.
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

}
