/*
 * Shows the shopping cart as a local HTML page from the app assets inside an AgentWeb view.
 * initData builds the cart query string from the saved user, the customerId extra and the device
 * id, and initView loads it. Page-finished events and the title-bar button call the page's
 * JavaScript functions goCart and goEditCart, and they switch which right-hand title view is
 * visible. onNewIntent rebuilds the URL with a flag and reloads it. isNeedClear makes the next
 * history update clear the WebView's back stack.
 */
package com.zenmelia.seedling.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.zenmelia.seedling.JSInterface.CarInterface;
import com.zenmelia.seedling.JSInterface.LoginFailInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.DeviceUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

public class ShoppingCarWebActivity extends BaseActivity implements View.OnClickListener {

    AgentWeb mAgentWeb;
    private LinearLayout parrentLayout;
    private RelativeLayout rightRelativeLayout;
    private TextView rightTextView;
    private long customerId;
    /**
     * An action matching SHOP_SUCESS_ACTION closes this screen in actionEvent; SHOP_DELETE_ACTION
     * is defined alongside it under the same naming.
     */
    public static final String SHOP_SUCESS_ACTION = "action.shop_car_sucess";
    public static final String SHOP_DELETE_ACTION = "action.shop_car_delete";
    /**
     * Intent extra key for the customer; a missing extra gives customerId 0.
     */
    public static final String CUSTOMERID = "customerId";
    /**
     * One-shot flag: set before a navigation, consumed by the next doUpdateVisitedHistory, which
     * clears history and resets it.
     */
    private boolean isNeedClear;
    private String url = "";
    TextView titleTextView;

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.rightLayout) {
            if (rightRelativeLayout.getVisibility() == View.VISIBLE) {
                // The icon layout is visible on cart.html, so the button asks the page to enter
                // its edit view.
                mAgentWeb.getJsEntraceAccess().quickCallJs("goEditCart");
            } else {
                mAgentWeb.getJsEntraceAccess().quickCallJs("goCart");
                // Going back to the cart clears history afterwards, so Back does not return to the
                // edit page.
                isNeedClear = true;
            }
        }
    }

    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        if (action.equals(SHOP_SUCESS_ACTION)) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_shoppingcar_web;
    }

    @Override
    public void initData() {
        // Stored in the field so onNewIntent can reuse the same customer when it rebuilds the URL.
        customerId = getIntent().getLongExtra(CUSTOMERID, 0);
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // For example, userId 7, customerId 12 and employeeId 3 give
        // "cart.html?userId=7&customerId=12&ismi=<device id>&employeeId=3".
        url = "cart.html?userId=" + userObj.getUserId() + "&customerId="
                + customerId
                + "&ismi=" + DeviceUtil.getDeviceId(this)
                + "&employeeId=" + userObj.getEmployeeId();
        Log.i("OP", url);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_edit, R.string.shopping_cart_title, this);
        rightRelativeLayout = findViewFromId(R.id.rightRelativeLayout);
        rightTextView = findViewFromId(R.id.rightTextView);
        // With an empty url the method stops here, and the web view and JavaScript bridges are not
        // created.
        if (TextUtils.isEmpty(url)) return;
        parrentLayout = findViewFromId(R.id.parrentLayout);

        titleTextView = findViewFromId(R.id.titleTextView);

        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(parrentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认的进度条
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setReceivedTitleCallback(mCallback) //设置 Web 页面的 title 回调
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                        super.doUpdateVisitedHistory(view, url, isReload);
                        // Clearing inside the history callback removes entries only after the new
                        // page has been recorded.
                        if (isNeedClear) {
                            isNeedClear = false;
                            view.clearHistory();
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The loaded page decides the button state: cart.html shows the icon
                        // layout and calls goCart, and any other page shows the text and calls
                        // goEditCart.
                        if (url.contains("cart.html")) {
                            rightRelativeLayout.setVisibility(View.VISIBLE);
                            rightTextView.setVisibility(View.GONE);
                            mAgentWeb.getJsEntraceAccess().quickCallJs("goCart");
                        } else {
                            rightRelativeLayout.setVisibility(View.GONE);
                            rightTextView.setVisibility(View.VISIBLE);
                            mAgentWeb.getJsEntraceAccess().quickCallJs("goEditCart");
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/" + url);
        if (mAgentWeb != null) {
            // Page scripts reach CarInterface as "shop" and LoginFailInterface as "longinfail";
            // both receive this activity and the AgentWeb instance.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("shop", new CarInterface(mAgentWeb, this));
            mAgentWeb.getJsInterfaceHolder().addJavaObject("longinfail", new LoginFailInterface(mAgentWeb, this));
        }
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        url = "cart.html?userId=" + userObj.getUserId() + "&customerId="
                + customerId
                + "&ismi=" + DeviceUtil.getDeviceId(this)
                + "&employeeId=" + userObj.getEmployeeId();
        // A missing "flag" extra is concatenated as the text "null", giving "&flag=null".
        url += "&flag=" + intent.getStringExtra("flag");
        isNeedClear = true;
        mAgentWeb.getLoader().loadUrl("file:///android_asset/" + url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key event that AgentWeb consumes, such as Back with web history, does not reach the
        // activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title bar follows the document title of whichever page is loaded.
            titleTextView.setText(title);
        }
    };

    @Override
    protected void onPause() {
        // Pauses the WebView along with the activity; onResume resumes it in the same way.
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
        // back() returns true when the web view went back a page, so the activity closes only when
        // there is no web history.
        if (mAgentWeb.back()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the base class has finished its own teardown.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
