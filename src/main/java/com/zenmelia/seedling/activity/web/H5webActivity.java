/*
 * Shows a customer statement page bundled in the app's assets inside an AgentWeb view. The query
 * string carries the customer id from the intent, the saved user's id and the device id. Page
 * JavaScript can call a login-failure bridge named "longinfail", and the page's own title replaces
 * the bar title. Pause, resume and destroy are passed to AgentWeb, and the back key walks the web
 * history before it closes the activity.
 */
package com.zenmelia.seedling.activity.web;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.zenmelia.seedling.JSInterface.LoginFailInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.DeviceUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

public class H5webActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key. It is read as a long with a default of 0.
     */
    public static final String KEY_ID = "customer_id";
    AgentWeb mAgentWeb;
    private LinearLayout parrentLayout;
    private long customer_id = 0;
    TextView titleTextView;

    @Override
    public int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    public void initData() {
        // When the extra is missing, customer_id stays 0 and the URL carries customerId=0.
        customer_id = getIntent().getLongExtra(KEY_ID, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the page's clearStorage function through AgentWeb before AgentWeb's own destroy
        // step.
        mAgentWeb.getJsEntraceAccess().quickCallJs("clearStorage");
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, 0, this);
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        parrentLayout = findViewFromId(R.id.parrentLayout);
        titleTextView = findViewFromId(R.id.titleTextView);
        String url = "kehuduizhang.html?customerId=" + customer_id + "&userId=" + obj.getUserId() + "&ismi=" + DeviceUtil.getDeviceId(this);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parrentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(mCallback)
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/" + url);
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        if (mAgentWeb != null) {
            // Page scripts reach LoginFailInterface under the name "longinfail".
            mAgentWeb.getJsInterfaceHolder().addJavaObject("longinfail", new LoginFailInterface(mAgentWeb, this));
        }
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If AgentWeb consumes the key, for example by stepping back in web history, the activity
        // does not handle it as well.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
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
        // back() returns true when the web view went back a page. Only when there is no page to go
        // back to does the activity close.
        if (mAgentWeb.back()) {

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Copies each title the page reports into titleTextView, which initView assigns before the
     * page loads.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback
            () {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleTextView.setText(title);
        }
    };
}
