/*
 * Shows a customer's order list page bundled in the app's assets inside an AgentWeb view. The
 * query string is built from the saved user, the device id and the customerId intent extra. Page
 * JavaScript gets two bridges: "order" (OrderInterface) and "longinfail" (LoginFailInterface). The
 * right title button opens ShoppingCarWebActivity with the extra flag "1". When the
 * "action.shop_car_sucess" action reaches actionEvent, the activity finishes. Lifecycle and back
 * key events go to AgentWeb first.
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

public class OrderListWebActivity extends BaseActivity implements View.OnClickListener {
    AgentWeb mAgentWeb;
    private LinearLayout parrentLayout;
    private String url;
    TextView titleTextView;
    @Override
    public void onClick(View v) {
        leftBack(v);
        // Opens the web cart with flag "1"; ShoppingCarWebActivity decides what that value means.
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
        // Read as a String extra; if it is missing, the null is concatenated into the URL as
        // "null".
        String customerId=getIntent().getStringExtra("customerId");
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back,R.mipmap.icon_fill, R.string.customer_order, this);
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        parrentLayout = findViewFromId(R.id.parrentLayout);
        titleTextView = findViewFromId(R.id.titleTextView);
        // For example, userId 7, employeeId 3 and customerId "12" give
        // dingdan_list.html?&userId=7&ismi=<device id>&employeeId=3&customerId=12.
        url = "dingdan_list.html?&userId="+obj.getUserId()+"&ismi="+ DeviceUtil.getDeviceId(this)+"&employeeId="+obj.getEmployeeId()+"&customerId="+customerId;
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
            // Both objects are registered on the same JS holder, so page scripts can call "order"
            // and "longinfail" side by side.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("order",new OrderInterface(mAgentWeb,this));
            mAgentWeb.getJsInterfaceHolder().addJavaObject("longinfail", new LoginFailInterface(mAgentWeb, this));
        }
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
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
        // The web view is paused before the activity's own onPause runs.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    /**
     * The base class handles the action first. Then this screen closes when the action is
     * "action.shop_car_sucess".
     */
    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        if (action.equals("action.shop_car_sucess")) {
            finish();
        }
    }
    @Override
    protected void onResume() {
        // The web view resumes before the activity's own onResume runs.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // If there is no web page to go back to, the default back behaviour closes the activity.
        if (mAgentWeb.back()) {

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows each page title in titleTextView.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback
            () {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleTextView.setText(title);
        }
    };
}
