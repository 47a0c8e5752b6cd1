/*
 * Changes the login phone number. "Send code" checks the number and signs a request from the app
 * key, the current second and the app secret; on success it starts a 60-second countdown that
 * locks the button. "Save" needs a valid number and a numeric code, then calls updatePhone. On
 * success it closes every BaseActivity, clears the stored user and opens login, because the phone
 * number is the login name.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.modle.SendMessage;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.utils.VerificationUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机号：向新手机号发送验证码，验证码正确后改为新手机号；手机号即登录帐号，改后重新登录。
 */
public class UpdatePhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendMessage;
    /**
     * Sent with the code request and used in the signature; it must be at least five characters
     * long for the substring in onClick.
     */
    private String appkey = "YOUR_APP_KEY";
    private String appSecret = "YOUR_APP_SECRET";

    @Override
    public int getLayoutId() {
        return R.layout.act_update_phone_number;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "修改手机号", this);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_message);
        tvSendMessage = findViewById(R.id.tv_send_message);
        tvSendMessage.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_send_message:
                if (checkPhone()) {
                    // Same signature as the register screen: appkey + seconds + secret + the last
                    // five characters of appkey. Check type "2" is the phone change.
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    // Integer division drops the milliseconds, so 1234567 ms gives "1234"; the
                    // same time string is sent alongside the signature.
                    String secret = MD5Util.getMD5String(appkey + time + appSecret + appkey.substring(appkey.length() - 5));
                    sendMessage(etPhone.getText().toString(), secret, time);
                }
                break;
            case R.id.tv_save:
                if (checkPhone()) {
                    // The code must pass VerificationUtil.isNumber after trimming; the phone check
                    // runs first.
                    if (!VerificationUtil.isNumber(etCode.getText().toString().trim())) {
                        showToast(R.string.please_input_verification_code);
                        return;
                    }
                    updatePhone();
                }
                break;
        }
    }

    private boolean checkPhone() {
        if (!VerificationUtil.isMobile(etPhone.getText().toString())) {
            showToast(R.string.enter_the_correct_phone_number);
            return false;
        }
        return true;
    }

    private void sendMessage(String phone, String secret, String time) {
        // The phone field is sent untrimmed, as checkPhone validated it.
        mBaseNetService.sendMessage(phone, "2", secret, appkey, time, 0, new BaseTask.ResponseListener<SendMessage>() {
            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(SendMessage sendMessage, int todo) {
                // The countdown starts only on success, so a failed send leaves the button usable.
                downTimer.start();
                showToast("验证码已发送");
            }

            @Override
            public void onFail(int todo, String msg) {
                showToast(msg);
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
            }
        });
    }

    private void updatePhone() {
        // The code is trimmed here, as it was when validated.
        mBaseNetService.updatePhone(baserUserObj.getUserId(), etPhone.getText().toString(), etCode.getText().toString().trim(), 0, new BaseTask.ResponseListener<UserObj>() {
            @Override
            public void onStart(int todo) {
                mBaseDialog.show();
            }

            @Override
            public void onSuccess(UserObj userObj, int todo) {
                mBaseDialog.dismiss();
                // The phone number is the login name, so the stored login no longer holds.
                showToast("手机号修改成功，请重新登录");
                // Same sign-out sequence as showDialogForError: close the screens, clear the user,
                // open login.
                EventBus.getDefault().post(FINISH_ALL);
                PreferencesUtil.setPreferences(UpdatePhoneNumberActivity.this, "user", null);
                startActivity(new Intent(UpdatePhoneNumberActivity.this, LoginActivity.class));
            }

            @Override
            public void onFail(int todo, String msg) {
                mBaseDialog.dismiss();
                showToast(msg);
            }

            @Override
            public void loginFail(int code) {
                mBaseDialog.dismiss();
                showDialogForError(code);
            }
        });
    }

    /**
     * Runs for 60 seconds in one-second ticks. Each tick shows the remaining whole seconds (59000
     * ms gives "59秒") and keeps the button unclickable until onFinish restores it.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendMessage.setClickable(false);
            tvSendMessage.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvSendMessage.setClickable(true);
            tvSendMessage.setText("重新获取");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so no later tick touches the destroyed views.
        downTimer.cancel();
        super.onDestroy();
    }
}
