/*
 * Shows one order page, dingdan.html, selected by the tid intent extra, inside an AgentWeb view.
 * The page gets the "order" and "longinfail" JavaScript bridges. A later intent sent to this
 * activity reloads the same web view with the new tid and sets clearHistoryPending. The title
 * callback treats the next page title as the sign that loading is done, clears the web history and
 * clears the flag. The right title icon is hidden, but its layout still opens the web cart.
 */
package com.zenmelia.seedling.activity.web;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.zenmelia.seedling.JSInterface.LoginFailInterface;
import com.zenmelia.seedling.JSInterface.OrderInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.ShoppingCarWebActivity;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.DeviceUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

public class OrderWebActivity extends BaseActivity implements View.OnClickListener {
    AgentWeb mAgentWeb;
    private LinearLayout parrentLayout;
    private String url;
    /**
     * Set by onNewIntent and consumed by the next onReceivedTitle. It is true only between a
     * reload and the title that follows it.
     */
    private boolean clearHistoryPending;
    TextView titleTextView;
    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.rightLayout) {
            Intent intent=new Intent(this, ShoppingCarWebActivity.class);
            intent.putExtra("flag","1");
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_order_web;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back,R.mipmap.icon_fill, R.string.customer_order, this);
        // Only the icon is hidden; rightLayout keeps its click listener, so the area still opens
        // the cart.
        findViewById(R.id.rightImageView).setVisibility(View.GONE);
        findViewById(R.id.rightLayout).setOnClickListener(this);
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        parrentLayout = findViewFromId(R.id.parrentLayout);
        titleTextView = findViewFromId(R.id.titleTextView);
        String tid=getIntent().getStringExtra("tid");
        // For example, tid "A1", userId 7 and employeeId 3 give
        // dingdan.html?tid=A1&userId=7&ismi=<device id>&employeeId=3.
        url = "dingdan.html?tid="+tid+"&userId="+obj.getUserId()+"&ismi="+ DeviceUtil.getDeviceId(this)+"&employeeId="+obj.getEmployeeId();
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
            mAgentWeb.getJsInterfaceHolder().addJavaObject("order",new OrderInterface(mAgentWeb,this));
            mAgentWeb.getJsInterfaceHolder().addJavaObject("longinfail", new LoginFailInterface(mAgentWeb, this));
        }
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The URL is rebuilt from the new intent's tid, and the saved user is read again from
        // preferences.
        String tid=intent.getStringExtra("tid");
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        url = "dingdan.html?tid="+tid+"&userId="+obj.getUserId()+"&ismi="+ DeviceUtil.getDeviceId(this)+"&employeeId="+obj.getEmployeeId();
        // History is cleared once the new order's page has loaded, so back navigation does not
        // return to the previous order's pages.
        clearHistoryPending = true;
        // This reuses the existing web view rather than building a new AgentWeb.
        mAgentWeb.getLoader().loadUrl("file:///android_asset/" + url);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    public void actionEvent(String action) {
        super.actionEvent(action);
        if (action.equals("action.shop_car_sucess")) {
            finish();
        }
    }
    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After a reload clears the history, back() finds no earlier page, so pressing back closes
        // the activity instead of returning to the earlier order.
        if (mAgentWeb.back()) {

        } else {
            super.onBackPressed();
        }
    }

    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback
            () {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The flag is reset before clearHistory, so only one clear happens per reload. For
            // example, order A, then a link inside A, then a new intent for B: B's title clears
            // both earlier entries.
            if (clearHistoryPending) {
                clearHistoryPending = false;
                view.clearHistory();
            }
            titleTextView.setText(title);
        }
    };
}
