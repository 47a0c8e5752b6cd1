/*
 * Receives the results that the WeChat SDK delivers through this activity's intent: handleIntent
 * parses the intent and calls back onReq or onResp, and both callbacks finish the activity, so the
 * screen closes after one callback.
 */
package com.zenmelia.seedling.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmelia.seedling.modle.EventObj;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：微信登录授权成功时把 code 以 "wxopenid" 事件交给登录页，其余回调直接关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent; handleIntent then parses
        // results that arrive while the activity is already running.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful authorization posts the event; a cancelled or denied login, or any
        // other response type, just closes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new EventObj<>(((SendAuth.Resp) resp).code, "wxopenid"));
        }
        finish();
    }
}
