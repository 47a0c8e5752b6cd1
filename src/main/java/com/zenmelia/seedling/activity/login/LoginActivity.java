/*
 * Runs phone-and-password login and WeChat login, then routes each user to the screen that matches
 * the account state. Password login goes through verification() and then netSerivce.login. Its
 * callback checks vendor state, status, boss flag, vendorId and uuid in that order. Boss accounts
 * with a uuid also pass through getUserData, which fetches the vendor and attaches it to loginUser
 * before saving. WeChat login sends an authorization request through the IWXAPI and continues when
 * a "wxopenid" event brings the code, which is resolved either to a user or to BindWXActivity.
 * Before the home screen opens, the user is stored under "user" and its resource list under
 * "use_key".
 */
package com.zenmelia.seedling.activity.login;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.introduce.IntroduceListActivity;
import com.zenmelia.seedling.activity.personalcenter.AuthenticationSuccessActivity;
import com.zenmelia.seedling.activity.personalcenter.MyAuthenticationActivity;
import com.zenmelia.seedling.activity.personalcenter.UpdatePasswordActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.VendorObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.FilterSpacingUtils;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.utils.VerificationUtil;
import com.zenmelia.seedling.view.EmojiExcludeFilter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    //**********************************注释类成员变量**********************************
    /**
     * 用户登录名
     **/
    private EditText Editext_account;
    /**
     * 用户登录密码
     **/
    private EditText Editext_password;
    /**
     * 登录
     **/
    private TextView Text_login;
    /**
     * 忘记密码
     **/
    private TextView Text_forget_password;
    /**
     * 注册
     **/
    private TextView Text_register;
    /**
     * 微信
     **/
    private TextView tvWxLogin;

    /**
     * Created once in initView and registered with the app id before any sendReq call uses it.
     */
    private IWXAPI api;
    /**
     * Set by each successful password login or WeChat lookup; getUserData relies on it holding the
     * current user when the vendor arrives.
     */
    private UserObj loginUser;
    private CustomDialog customDialog;
    private NetSerivce netSerivce;

    //**********************************Activity************************************************

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Editext_account = findViewById(R.id.et_account);
        Editext_password = findViewById(R.id.et_password);
        Text_login = findViewById(R.id.tv_login);
        Text_forget_password = findViewById(R.id.tv_forget_password);
        Text_register = findViewById(R.id.tv_register);

        tvWxLogin = findViewById(R.id.tv_wx_login);
        tvWxLogin.setOnClickListener(this);

        // The null check stops a repeated initView from creating and registering a second API
        // object.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
        }


        Text_login.setOnClickListener(this);
        Text_forget_password.setOnClickListener(this);
        Text_register.setOnClickListener(this);

        // Both fields are capped at 20 characters, with the two project filters applied on every
        // edit.
        Editext_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiExcludeFilter(), new FilterSpacingUtils()});
        Editext_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiExcludeFilter(), new FilterSpacingUtils()});
        customDialog = new CustomDialog(this);
        netSerivce = new NetSerivce(this);

        findViewById(R.id.tv_introduce).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // leftBack runs for every click, before the switch picks the target screen.
        leftBack(view);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_introduce://介绍
                startActivity(new Intent(this, IntroduceListActivity.class));
                break;
            case R.id.tv_register://用户注册
                // Registration and forgot-password both open RegisterActivity; the "type" extra,
                // "register" or "password", selects which flow it runs.
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("type", "register");
                startActivity(intent);
                break;
            case R.id.tv_login://用户登录
                if (verification()) {
                    login();
                }
                break;
            case R.id.tv_forget_password://忘记密码
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("type", "password");
                startActivity(intent);
                break;
            case R.id.tv_wx_login://微信登录

                // sendReq only starts the WeChat authorization. This screen continues in
                // onEventMainThread when a "wxopenid" event carries the resulting code.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
        }

    }

    private boolean verification() {
        // The same checks as in BindWXActivity, in the same order: the account must be non-blank
        // and a valid mobile number, then the password must be non-blank.
        if (TextUtils.isEmpty(Editext_account.getText().toString()) || Editext_account.getText().toString().trim().length() == 0) {
            showToast(getResources().getString(R.string.please_input_account));
            return false;
        } else {
            if (!VerificationUtil.isMobile(Editext_account.getText().toString())) {
                showToast(getResources().getString(R.string.enter_the_correct_phone_number));
                return false;
            }

            if (TextUtils.isEmpty(Editext_password.getText().toString()) || Editext_password.getText().toString().trim().length() == 0) {
                showToast(getResources().getString(R.string.please_input_password));
                return false;
            } else
                return true;
        }


    }

    private void login() {
        netSerivce.login(Editext_account.getText().toString(), Editext_password.getText().toString(), 0x00AAAAAF, new BaseTask.ResponseListener<UserObj>() {

            @Override
            public void onSuccess(final UserObj userObj, int todo) {
                if (userObj != null) {
                    loginUser = userObj;
                    customDialog.dismiss();
                    // Locked and deleted accounts stop here, before anything is stored or any
                    // screen opens.
                    if (userObj.getVendorState() == 4) {//账户锁定中
                        showToast("账号锁定中，暂时不能登录");
                        return;
                    } else if (userObj.getVendorState() == 5) {//账号已删除
                        showToast("账号已删除，请重新注册");
                        return;
                    }
                    // Any status other than 1 only shows a toast; nothing is stored and this
                    // screen stays.
                    if (userObj.getStatus() != 1) {
                        showToast("帐号异常！");
                    } else {
                        if (userObj.getIsBoss() == 1) {
                            // A boss with no vendorId must complete certification first. The user
                            // is passed along as "Vendor_data", and this screen closes.
                            if (userObj.getVendorId() == null || "".equals(userObj.getVendorId())) {
                                Intent intent = new Intent();
                                intent.putExtra("Vendor_data", userObj);
                                intent.setClass(LoginActivity.this, MyAuthenticationActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // An empty uuid sends the user to UpdatePasswordActivity with the
                                // typed password as "oldPwd". This screen is not finished, so it
                                // stays beneath the password screen.
                                if (userObj.getUuid() == null || "".equals(userObj.getUuid())) {
                                    PreferencesUtil.setPreferences(LoginActivity.this, "user", userObj);
                                    Intent intent = new Intent();
                                    intent.setClass(LoginActivity.this, UpdatePasswordActivity.class);
                                    intent.putExtra("user", userObj);
                                    intent.putExtra("status", "login");
                                    intent.putExtra("oldPwd", Editext_password.getText().toString());
                                    startActivity(intent);
                                } else {
                                    PreferencesUtil.setPreferences(LoginActivity.this, "user", userObj);
                                    // loginUser already holds this user, so getUserData can attach the
                                    // vendor before saving again.
                                    getUserData(userObj.getVendorId());
                                }
                            }
                        } else {
                            // Example: vendor state 1, status 1, isBoss 0 and a non-empty uuid
                            // reach the else branch below, which stores the user and its resource
                            // list and opens home.
                            if (userObj.getUuid() == null || "".equals(userObj.getUuid())) {
                                PreferencesUtil.setPreferences(LoginActivity.this, "user", userObj);
                                Intent intent = new Intent();
                                intent.setClass(LoginActivity.this, UpdatePasswordActivity.class);
                                intent.putExtra("user", userObj);
                                intent.putExtra("status", "login");
                                intent.putExtra("oldPwd", Editext_password.getText().toString());
                                startActivity(intent);
                            } else {
                                PreferencesUtil.setPreferences(LoginActivity.this, "user", userObj);
                                PreferencesUtil.setPreferences(LoginActivity.this, "use_key", userObj.getSjResourceVoList());
                                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }


                }
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                // A null message falls back to the generic failure text.
                if (message != null)
                    showToast(message);
                else
                    showToast("登录失败");
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
                customDialog.dismiss();
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });
    }

    /**
     * 获取用户资料
     */
    private void getUserData(String vendorId) {
        netSerivce.findVendorById(vendorId, 0x00AAAADB, new BaseTask.ResponseListener<VendorObj>() {

            @Override
            public void onSuccess(VendorObj vendor, int todo) {
                customDialog.dismiss();
                if (vendor != null) {
                    // "user" is cleared first. On the business status 2 path it stays cleared,
                    // AuthenticationSuccessActivity opens, and this screen stays open. A null
                    // vendor only closes the dialog, which leaves the user from login() stored.
                    PreferencesUtil.setPreferences(LoginActivity.this, "user", null);
                    if (vendor.getBusinesStatus() == 2) {
                        Intent i = new Intent(LoginActivity.this, AuthenticationSuccessActivity.class);
                        startActivity(i);
                    } else {
                        // loginUser is set in login() before getUserData is called, so the vendor lands on
                        // the logged in user.
                        loginUser.setVendor(vendor);
                        PreferencesUtil.setPreferences(LoginActivity.this, "user", loginUser);
                        PreferencesUtil.setPreferences(LoginActivity.this, "use_key", loginUser.getSjResourceVoList());
                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void loginFail(int code) {
                // Unlike login(), this callback shows no error dialog; it only closes the progress
                // dialog.
                customDialog.dismiss();
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                // The user stored by login() has no vendor yet, so it is not kept.
                PreferencesUtil.setPreferences(LoginActivity.this, "user", null);
                if (message != null)
                    showToast(message);
                else
                    showToast("登录失败");
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });
    }


    //**********************************EventBus************************************************

    /**
     * EventBus响应函数----主线程
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventObj message) {
        if (message.getAction().equals("wxopenid")) {
            // The event payload is the WeChat authorization code.
            final String code = (String) message.getObj();
            customDialog.show();
            // 获取用户资料
            netSerivce.findUserByCode(this, code, 0x00, new BaseTask.ResponseListener<UserObj>() {
                @Override
                public void onSuccess(UserObj userObj, int todo) {
                    // A non-null user is stored and sent home directly. A null one sends the code
                    // on to BindWXActivity for binding to a phone account, and this screen stays
                    // open.
                    if (userObj != null) {
                        loginUser = userObj;
                        customDialog.dismiss();
                        PreferencesUtil.setPreferences(LoginActivity.this, "user", userObj);
                        PreferencesUtil.setPreferences(LoginActivity.this, "use_key", userObj.getSjResourceVoList());
                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(LoginActivity.this, BindWXActivity.class);
                        intent.putExtra("code", code + "");
                        startActivity(intent);
                    }
                }

                @Override
                public void onFail(int todo, String message) {
                    customDialog.dismiss();
                }

                // Both callbacks are empty here because the dialog was already shown before the
                // request started.
                @Override
                public void loginFail(int code) {

                }

                @Override
                public void onStart(int todo) {

                }
            });

        } else if (message.getAction().equals("finish")) {
            // BindWXActivity posts this action after it opens the home screen itself.
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the activity that owns it.
        customDialog.dismiss();
    }
}
