/*
 * Shows one of three local HTML pages (goods return, same-kind replacement or variety replacement)
 * in an AgentWeb view. The page is chosen by the KEY_USE extra and given the model id, customer,
 * logged-in user and device id as query parameters. initData builds the url, and initView builds
 * the web view only when that url is non-empty, then registers two JavaScript objects for the
 * page. When a selection screen returns under REQUSET_CODE_HUAPENG, the variety page is reloaded
 * with the chosen ids and quantities as JSON, and the back history is cleared once. A cart badge
 * in the title bar is refreshed on every resume and on cart-delete actions.
 */
package com.zenmelia.seedling.activity.warehouse.botany;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.zenmelia.seedling.JSInterface.LoginFailInterface;
import com.zenmelia.seedling.JSInterface.SeedInterface;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.ShoppingCarWebActivity;
import com.zenmelia.seedling.modle.Resouce;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DeviceUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.List;

/**
 * 作物更换页
 */

public class SeedReplaceWebActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Intent keys shared with SlectResourcesActivity, which reads SELECT_INDEX, RESULT_KEY_FLAG,
     * RESULT_RES, RESULT_NUM and YWSTYLE from its intent and sends RESULT_KEY, RESULT_KEY_FLAG,
     * RESULT_RES and RESULT_NUM back.
     */
    public static final String SELECT_INDEX = "select_index";
    public static final String RESULT_KEY = "result_id";
    public static final String RESULT_KEY_FLAG = "result_flag";
    public static final String RESULT_NUM = "result_num ";
    public static final String RESULT_RES = "result_res";
    public static final String KEY_ID = "tid";
    /**
     * The only request code onActivityResult handles; CODE_MIAOMU and CODE_HUAPENG are result
     * codes that decide which id field receives the returned item.
     */
    public static final int REQUSET_CODE_HUAPENG = 1001;
    public static final int CODE_MIAOMU = 1002;
    public static final int CODE_HUAPENG = 1003;
    public static final String KEY_USE = "to_use";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String YWSTYLE = "ywstyle";
    /**
     * KEY_USE modes with consecutive values: 16776668 is return, 16776669 is same-kind replacement
     * and 16776670 is variety replacement; any other value, including the default 0, leaves url
     * empty.
     */
    public static final int TO_UER_RETURN_GOODS = 16776668;
    public static final int TO_UER_SAME_REPLACE = TO_UER_RETURN_GOODS + 1;
    public static final int TO_UER_VARIETIES_REPLACE = TO_UER_SAME_REPLACE + 1;
    /**
     * Stays null when url is empty, which is why the key, back and lifecycle handlers check it
     * first.
     */
    AgentWeb mAgentWeb;
    private LinearLayout parrentLayout;
    TextView titleTextView;
    /**
     * Model id read from KEY_ID, sent to every page as modelId and handed to SeedInterface.
     */
    private long tid = 0;

    private long customer_id = 0;
    /**
     * 苗木资源id
     */
    private long miaomu_id = 0;
    /**
     * 花盆Id
     */
    private long huapen_id = 0;

    private TextView rightRedTextView;


    /**
     * Forwarded unchanged to every page as the ywstyle parameter.
     */
    private int ywstyle = 0;


    @Override

    public int getLayoutId() {
        return R.layout.act_seed_replace;
    }

    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        if (action.equals("action.shop_car_sucess")) {
            finish();
        } else if (action.equals("action.shop_car_delete")) {
            findOrderinfoNum();
        }
    }

    private NetSerivce mNetSerivce = null;

    private String url = "";

    /**
     * 查询订单数
     */
    private void findOrderinfoNum() {
        // Created on first use and reused on later resumes.
        if (mNetSerivce == null) {
            mNetSerivce = new NetSerivce(this);
        }

        // Asks for the customer's order count; a numeric string comes back and drives the red
        // badge.
        mNetSerivce.findOrderinfoNum(customer_id, 12372687, new BaseTask.ResponseListener<String>() {
            @Override
            public void loginFail(int todo) {
                showDialogForError(todo);
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(String listObj, int todo) {
                // An empty reply hides the badge; "3" shows the badge with 3; "0" or a negative
                // count hides it.
                if (TextUtils.isEmpty(listObj)) {
                    rightRedTextView.setVisibility(View.GONE);
                } else {
                    if (Integer.valueOf(listObj) > 0) {
                        rightRedTextView.setVisibility(View.VISIBLE);
                        rightRedTextView.setText(listObj);
                    } else {
                        rightRedTextView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(int todo, String msg) {
                // On failure the badge is hidden and the server message is shown.
                rightRedTextView.setVisibility(View.GONE);
                showToast(msg.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUSET_CODE_HUAPENG) {
            // Both result branches rebuild change-pinzhong.html from the returned lists; they
            // differ only in whether the picked id goes to miaomu_id or huapen_id, and in the
            // order of the query parameters.
            if (resultCode == CODE_MIAOMU) {
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
                miaomu_id = data.getLongExtra(RESULT_KEY, 0);
                String flag = data.getStringExtra(RESULT_KEY_FLAG);
                String json = data.getStringExtra(RESULT_RES);
                String num = data.getStringExtra(RESULT_NUM);
                // json and num are JSON string arrays such as ["35","42"] and ["1","2"], with the
                // picked slot already replaced; they are wrapped in a Resouce and serialised into
                // the json parameter.
                List<String> miaomulist = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                List<String> ponumlist = new Gson().fromJson(num, new TypeToken<List<String>>() {
                }.getType());
                Resouce mResouce = new Resouce();
                mResouce.addMiaoMus(miaomulist);
                mResouce.addPrenums(ponumlist);
                url = "change-pinzhong.html?modelId=" + tid + "&customerId=" + customer_id
                        + "&vendorId=" + userObj.getVendorId() + "&userId=" +
                        userObj.getUserId() + "&ismi=" + DeviceUtil.getDeviceId(this) +
                        "&flag=" + flag + "&ywstyle=" + ywstyle +
                        "&employeeId=" + userObj.getEmployeeId() +
                        "&json=" + new Gson().toJson(mResouce);
                // Loading into the same view adds a history entry; setting isNeedClear makes the
                // next history update clear it, so back does not return to the page as it was
                // before this pick.
                mAgentWeb.getLoader().loadUrl("file:///android_asset/" + url);
                isNeedClear = true;
            } else if (resultCode == CODE_HUAPENG) {
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
                huapen_id = data.getLongExtra(RESULT_KEY, 0);
                String flag = data.getStringExtra(RESULT_KEY_FLAG);
                String json = data.getStringExtra(RESULT_RES);
                String num = data.getStringExtra(RESULT_NUM);
                List<String> miaomulist = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                List<String> ponumlist = new Gson().fromJson(num, new TypeToken<List<String>>() {
                }.getType());

                Resouce mResouce = new Resouce();
                mResouce.addMiaoMus(miaomulist);
                mResouce.addPrenums(ponumlist);
                url = "change-pinzhong.html?modelId=" + tid + "&customerId=" + customer_id
                        + "&vendorId=" + userObj.getVendorId() + "&userId=" +
                        userObj.getUserId() + "&employeeId=" + userObj.getEmployeeId() + "&ismi=" + DeviceUtil.getDeviceId(this) +
                        "&flag=" + flag + "&ywstyle=" + ywstyle + "&json=" + new Gson().toJson(mResouce);

                mAgentWeb.getLoader().loadUrl("file:///android_asset/" + url);
                isNeedClear = true;
            }
        }
    }

    @Override
    public void initData() {
        // Read once per launch; the default 0 matches no mode.
        int toUse = getIntent().getIntExtra(KEY_USE, 0);
        tid = getIntent().getLongExtra(KEY_ID, 0);
        customer_id = getIntent().getLongExtra(CUSTOMER_ID, 0);
        ywstyle = getIntent().getIntExtra(YWSTYLE, 0);

        // The stored user supplies vendorId, userId and employeeId for the query string.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (toUse == TO_UER_RETURN_GOODS) {
            //退货
            url = "change-return.html?modelId=" + tid + "&customerId=" + customer_id
                    + "&vendorId=" + userObj.getVendorId() + "&userId=" + userObj.getUserId()
                    + "&ismi=" + DeviceUtil.getDeviceId(this) + "&ywstyle=" + ywstyle
                    + "&employeeId=" + userObj.getEmployeeId();
        } else if (toUse == TO_UER_SAME_REPLACE) {
            //同种替换
            url = "change-tongzhong.html?modelId=" + tid + "&customerId=" + customer_id
                    + "&vendorId=" + userObj.getVendorId() + "&userId=" + userObj.getUserId()
                    + "&ismi=" + DeviceUtil.getDeviceId(this) + "&ywstyle=" + ywstyle
                    + "&employeeId=" + userObj.getEmployeeId();
        } else if (toUse == TO_UER_VARIETIES_REPLACE) {
            // The variety page starts with an empty Resouce and flag "0"; later picks replace both
            // through onActivityResult.
            Resouce mResouce = new Resouce();
            String json = new Gson().toJson(mResouce);

            url = "change-pinzhong.html?modelId=" + tid + "&customerId=" + customer_id
                    + "&vendorId=" + userObj.getVendorId() + "&userId=" + userObj.getUserId()
                    + "&ismi=" + DeviceUtil.getDeviceId(this) + "&flag=" + "0" + "&ywstyle=" + ywstyle
                    + "&json=" + json;
        }

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back,
                R.mipmap.icon_shoping_car, R.string.act_botany_replace_same_title, this);
        // Looked up before the early return because findOrderinfoNum in onResume sets the badge's
        // visibility even when no page was built.
        rightRedTextView = findViewFromId(R.id.rightRedTextView);
        // No mode matched in initData, so no web view, title callback or JavaScript objects are
        // set up.
        if (TextUtils.isEmpty(url)) return;
        parrentLayout = findViewFromId(R.id.parrentLayout);
        titleTextView = findViewFromId(R.id.titleTextView);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parrentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(mCallback)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                        super.doUpdateVisitedHistory(view, url, isReload);
                        if (isNeedClear) {
                            isNeedClear = false;
                            view.clearHistory();
                        }

                    }
                })
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/" + url);
        if (mAgentWeb != null) {
            // The page reaches these objects by the names seedObj and longinfail; JavaScript is
            // then turned on for the view.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("seedObj", new SeedInterface(mAgentWeb, this, tid));
            mAgentWeb.getJsInterfaceHolder().addJavaObject("longinfail", new LoginFailInterface(mAgentWeb, this));
        }
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);

    }

    private boolean isNeedClear;

    /**
     * A field initializer, so it already exists when initView passes it to AgentWeb; it copies
     * each page title into the title bar.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleTextView.setText(title);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; only keys it does not consume reach the default handling.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event))
            return true;

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        // The web view is paused before the activity and resumed before it; it is destroyed after
        // super.onDestroy.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // Recounts the badge on each resume, including the return from ShoppingCarWebActivity.
        findOrderinfoNum();
    }

    /**
     * Same asset page names that initData and onActivityResult build their urls from.
     */
    final String RETURN_GOODS_URL = "change-return.html";
    final String SAME_REPLACE_URL = "change-tongzhong.html";
    final String VARIETIES_REPLACE_URL = "change-pinzhong.html";

    @Override
    public void onBackPressed() {
        // Back goes through the web history first and leaves the screen only when AgentWeb reports
        // nothing to go back to.
        if (mAgentWeb != null && mAgentWeb.back()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        // The right title area opens the cart for this customer; the id is passed as a long under
        // "customerId".
        if (v.getId() == R.id.rightLayout) {
            Intent mIntent = new Intent(SeedReplaceWebActivity.this, ShoppingCarWebActivity.class);
            mIntent.putExtra("customerId", customer_id);
            startActivity(mIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
