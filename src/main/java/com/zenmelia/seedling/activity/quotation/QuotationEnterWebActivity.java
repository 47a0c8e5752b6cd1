/*
 * Builds the address of a local HTML quotation page from Intent extras and the saved user, loads
 * it from the app's assets into an AgentWeb view, and gives the page two JavaScript bridge
 * objects. initView relies on initData having already filled url, and creates no web view while
 * url is empty. Titles reported by the page are copied into the header TextView through mCallback.
 * Key, back and lifecycle events go to the web view first, and two action strings received in
 * actionEvent close the screen.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.zenmelia.seedling.JSInterface.LoginFailInterface;
import com.zenmelia.seedling.JSInterface.QuotaInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.ShoppingCartActivity;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.DeviceUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

public class QuotationEnterWebActivity extends BaseActivity implements View.OnClickListener {
    public static final String MODELID = "modelId";
    public static final String TRADETYPE = "tradeType";
    public static final String OLDORDERINFODETAILID = "oldOrderinfodetailId";
    public static final String VENDORHOUSEID = "vendorHouseId";
    public static final String HOUSEID = "houseId";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String TID_ORDER = "tid_order";
    public static final String YWSTYLE_ID = "YWSTYLE_ID";
    public static final String SUBDETAILJSON = "subdetailJson";//tradeType为4时传入
    /**
     * Read only when tradeType is 4, and passed into the query through Uri.encode so JSON
     * characters such as quotes, braces and ampersands cannot split the query string.
     */
    private String subdetailJson;
    private long modelId;
    private long oldOrderinfodetailId;
    private long vendorHouseId;
    private long houseId;
    private long customerId;
    private int tradeType;
    private String tid_order;
    private int ywstyle_id;
    /**
     * Holds a relative page name plus query; initView prefixes the asset path, and an empty value
     * makes initView stop after setting up the header.
     */
    private String url = "";
    /**
     * WebView
     */
    private LinearLayout parrentLayout;
    AgentWeb mAgentWeb;
    TextView titleTextView;
    /**
     * Copies every title the page reports into titleTextView, which initView assigns before it
     * registers this callback.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleTextView.setText(title);
        }
    };

    /**
     * 接收通知
     *
     * @param action
     */
    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        // Both handled actions end in finish(); any other action is left to the base class only.
        if (action.equals("action.shop_car_sucess")) {
            finish();
        } else if ("finish_qutainter_activity".equals(action)) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_quotationenter_web;
    }

    @Override
    public void initData() {
        // Numeric extras default to 0 and tid_order to null when absent, so the query then carries
        // values such as "modelId=0" or "tid=null", because string concatenation prints null as
        // "null".
        modelId = getIntent().getLongExtra(MODELID, 0);
        oldOrderinfodetailId = getIntent().getLongExtra(OLDORDERINFODETAILID, 0);
        vendorHouseId = getIntent().getLongExtra(VENDORHOUSEID, 0);
        houseId = getIntent().getLongExtra(HOUSEID, 0);
        customerId = getIntent().getLongExtra(CUSTOMER_ID, 0);
        tradeType = getIntent().getIntExtra(TRADETYPE, 0);
        tid_order = getIntent().getStringExtra(TID_ORDER);
        ywstyle_id = getIntent().getIntExtra(YWSTYLE_ID, 0);
        // The logged-in user is read from preferences under "user"; its user and employee ids go
        // into the query in both branches.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // tradeType 4 selects confirmpinzhongbaojiadan.html and adds subdetailJson; any other
        // value, including the default 0, selects changeconfirmbaojiadan.html. With modelId 12 and
        // tradeType 4 the url starts
        // "confirmpinzhongbaojiadan.html?modelId=12&tradeType=4&oldOrderinfodetailId=…".
        if (tradeType == 4) {
            subdetailJson = getIntent().getStringExtra(SUBDETAILJSON);
            url = "confirmpinzhongbaojiadan.html?modelId=" + modelId
                    + "&tradeType=" + tradeType
                    + "&oldOrderinfodetailId=" + oldOrderinfodetailId
                    + "&userId=" + userObj.getUserId()
                    + "&vendorHouseId=" + vendorHouseId
                    + "&customerId=" + customerId
                    + "&employeeId=" + userObj.getEmployeeId()
                    + "&houseId=" + houseId
                    + "&subdetailJson=" + Uri.encode(subdetailJson)
                    + "&ismi=" + DeviceUtil.getDeviceId(this)
                    + "&tid=" + tid_order
                    + "&ywstyle=" + ywstyle_id
                    + "&employeeId=" + userObj.getEmployeeId();
        } else {
            url = "changeconfirmbaojiadan.html?modelId=" + modelId
                    + "&tradeType=" + tradeType
                    + "&oldOrderinfodetailId=" + oldOrderinfodetailId
                    + "&userId=" + userObj.getUserId()
                    + "&vendorHouseId=" + vendorHouseId
                    + "&customerId=" + customerId
                    + "&employeeId=" + userObj.getEmployeeId()
                    + "&houseId=" + houseId
                    + "&ismi=" + DeviceUtil.getDeviceId(this)
                    + "&tid=" + tid_order
                    + "&ywstyle=" + ywstyle_id
                    + "&employeeId=" + userObj.getEmployeeId();
        }
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.quotationentertitle, this);
        if (TextUtils.isEmpty(url))
            return;
        parrentLayout = findViewFromId(R.id.parrentLayout);
        titleTextView = findViewFromId(R.id.titleTextView);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parrentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 。
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setReceivedTitleCallback(mCallback)
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/" + url);
        if (mAgentWeb != null) {
            // Each object is registered under the name by which page script reaches it;
            // QuotaInterface also receives customerId from the Intent.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("quotaInterface", new QuotaInterface(mAgentWeb, this, customerId));
            mAgentWeb.getJsInterfaceHolder().addJavaObject("longinfail", new LoginFailInterface(mAgentWeb, this));
        }
        // JavaScript is switched on so the page scripts and the two bridge objects can run.
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view gets the key first, for example to move back in its own history, and only
        // unconsumed keys reach the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Web view pause and resume are tied to the activity lifecycle so page timers and media
        // follow the screen state.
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
        // back() returns true when the web view stepped back in its history; only when it has
        // nowhere to go does the activity close.
        if (mAgentWeb.back())
            return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        // The header's right button opens the shopping cart on top of this screen.
        if (v.getId() == R.id.rightLayout) {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
