/*
 * Tests WeChat login by playing both sides. askWeChat taps the WeChat button and checks that the
 * outgoing intent targets the WeChat package. weChatAnswers plays the WeChat app's part by passing
 * a SendAuth response to a freshly launched WXEntryActivity. The first test binds a new auth code
 * to the inspector account and checks the server record, the saved user and that login finishes.
 * The second checks three cases: a cancelled answer opens nothing, a wrong password binds nothing,
 * and an already bound code goes straight home.
 */
package com.zenmelia.seedling.activity.login;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenmelia.seedling.AppTest;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


import stubserver.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in with WeChat; an account not yet bound is bound with its phone and password. */
public class BindWXActivityTest extends AppTest {

    /** Taps the WeChat button: the login request goes to the WeChat app. */
    private static void askWeChat(LoginActivity login) {
        click(login, R.id.tv_wx_login);
        assertEquals("com.tencent.mm", Shadows.shadowOf(login).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The WeChat app's part: it answers the login request by calling the app's WXEntryActivity with the auth code. */
    private static void weChatAnswers(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        // onResp is called directly on the launched entry activity; idle afterwards lets the
        // resulting work finish before the caller looks for the next screen.
        AppHost.launch(WXEntryActivity.class).onResp(resp);
        idle();
    }

    private static UserObj storedUser() {
        return (UserObj) PreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), "user");
    }

    @Test
    public void unboundAccountIsBoundAndGoesHome() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        askWeChat(login);
        weChatAnswers("wx-openid-chenming", BaseResp.ErrCode.ERR_OK);
        BindWXActivity bind = (BindWXActivity) next(login);
        type(bind, R.id.et_account, INSPECTOR);
        type(bind, R.id.et_password, PASSWORD);
        click(bind, R.id.tv_login);
        assertTrue(next(bind) instanceof HomeActivity);
        assertTrue(login.isFinishing());
        // The bind is checked on the server side: the inspector's users record must now carry the
        // auth code as its wxOpenid.
        assertEquals("wx-openid-chenming", Store.text(server.store.first("users", "userName", INSPECTOR), "wxOpenid"));
        assertEquals("青苗绿植租摆有限公司", storedUser().getVendor().getName());
    }

    @Test
    public void cancelledOrRefusedBindingBindsNothingAndABoundAccountGoesHome() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        askWeChat(login);
        weChatAnswers(null, BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancelled answer with a null code must start no screen at all.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());

        askWeChat(login);
        weChatAnswers("wx-openid-chenming", BaseResp.ErrCode.ERR_OK);
        BindWXActivity bind = (BindWXActivity) next(login);
        type(bind, R.id.et_account, INSPECTOR);
        type(bind, R.id.et_password, "wrong123");
        click(bind, R.id.tv_login);
        assertEquals("账号或密码错误", toast());
        // A failed bind must leave the record without wxOpenid and must save no user locally.
        assertNull(Store.text(server.store.first("users", "userName", INSPECTOR), "wxOpenid"));
        assertNull(storedUser());

        askWeChat(login);
        // This code belongs to an already bound account, so no binding screen appears and the
        // saved user is user 1.
        weChatAnswers("wx-openid-wangli", BaseResp.ErrCode.ERR_OK);
        assertTrue(next(login) instanceof HomeActivity);
        assertEquals("1", storedUser().getUserId());
    }
}
