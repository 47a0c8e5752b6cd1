/*
 * Links a WeChat login to an existing phone-number account. The WeChat code arrives in the "code"
 * extra. Once the phone and password pass verification, login() sends the code, phone and password
 * through binDingWx and stores the returned user under "user". getUserData then fetches the vendor
 * by the user's vendorId. The progress dialog stays up across both requests and is closed by
 * whichever callback ends the chain.
 */
package com.zenmelia.seedling.activity.login;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.personalcenter.AuthenticationSuccessActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.VendorObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.FilterSpacingUtils;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.utils.VerificationUtil;
import com.zenmelia.seedling.view.EmojiExcludeFilter;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定微信号界面
 */
public class BindWXActivity extends BaseActivity implements View.OnClickListener {
    private EditText etAccount, etPassword;
    private TextView tvLogin;
    private UserObj userObj;
    private CustomDialog customDialog;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_wx;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        code = getIntent().getStringExtra("code");
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        tvLogin = findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        // Both fields are capped at 20 characters, and the two project filters also run on every
        // edit.
        etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiExcludeFilter(), new FilterSpacingUtils()});
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiExcludeFilter(), new FilterSpacingUtils()});
        customDialog = new CustomDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (verification()) {
            login();
        }
    }

    private boolean verification() {
        // The trim check also rejects input made only of spaces: "   " trims to length 0. The
        // checks run in order, and only the first failure is shown.
        if (TextUtils.isEmpty(etAccount.getText().toString()) || etAccount.getText().toString().trim().length() == 0) {
            showToast(getResources().getString(R.string.please_input_account));
            return false;
        } else {
            if (!VerificationUtil.isMobile(etAccount.getText().toString())) {
                showToast(getResources().getString(R.string.enter_the_correct_phone_number));
                return false;
            }

            if (TextUtils.isEmpty(etPassword.getText().toString()) || etPassword.getText().toString().trim().length() == 0) {
                showToast(getResources().getString(R.string.please_input_password));
                return false;
            } else
                return true;
        }
    }

    private void login() {
        mBaseNetService.binDingWx(this, code, etAccount.getText().toString(), etPassword.getText().toString(), 0x00AAAAAF, new BaseTask.ResponseListener<UserObj>() {
            @Override
            public void onSuccess(UserObj userObj, int todo) {
                // Kept in the field so the vendor callback in getUserData can attach the vendor to
                // this same object.
                BindWXActivity.this.userObj = userObj;
                PreferencesUtil.setPreferences(BindWXActivity.this, "user", userObj);
                // The dialog is not dismissed here; it stays up until the vendor request ends.
                getUserData(userObj.getVendorId());
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                showToast(message.toString());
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
        mBaseNetService.findVendorById(vendorId, 0x00AAAADB, new BaseTask.ResponseListener<VendorObj>() {

            @Override
            public void onSuccess(VendorObj vendor, int todo) {
                customDialog.dismiss();
                // A null vendor only closes the dialog, so the user stored by login() stays saved.
                if (vendor != null) {
                    // "user" is cleared first. On the business status 2 path it stays cleared, and
                    // this screen remains open beneath AuthenticationSuccessActivity.
                    PreferencesUtil.setPreferences(BindWXActivity.this, "user", null);
                    if (vendor.getBusinesStatus() == 2) {
                        Intent i = new Intent(BindWXActivity.this, AuthenticationSuccessActivity.class);
                        startActivity(i);
                    } else {
                        // Attaching the vendor before saving means the stored user carries both
                        // the login data and its vendor.
                        BindWXActivity.this.userObj.setVendor(vendor);
                        PreferencesUtil.setPreferences(BindWXActivity.this, "user", BindWXActivity.this.userObj);
                        Intent intent = new Intent(BindWXActivity.this, HomeActivity.class);
                        startActivity(intent);
                        // The login screen below closes too, as it does when it opens home itself.
                        EventBus.getDefault().post(new EventObj<>(null, "finish"));
                        finish();
                    }
                }
            }

            @Override
            public void loginFail(int code) {
                customDialog.dismiss();
                showDialogForError(code);
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                // The user stored by login() has no vendor yet, so it is not kept.
                PreferencesUtil.setPreferences(BindWXActivity.this, "user", null);
                showToast(message);
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });
    }
}
