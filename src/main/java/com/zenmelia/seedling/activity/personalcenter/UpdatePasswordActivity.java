/*
 * Changes the user's password and then sends the user to log in again. initData takes the user
 * from the "user" extra, falling back to the cached preference. It also reads an optional "oldPwd"
 * extra, which initView uses to prefill and hide the old-password row. The update button runs
 * verification, and only if that passes sends the old and new passwords. On success the cached
 * user is cleared, a "homeactivity_finish" event is posted, LoginActivity is started and this
 * screen finishes.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.login.LoginActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.EventMessage;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.FilterSpacingUtils;
import com.zenmelia.seedling.utils.NumberUtils;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.utils.StringUtils;
import com.zenmelia.seedling.view.EmojiExcludeFilter;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_old_password;
    private EditText et_new_pasword;
    private EditText et_affirm_password;
    private TextView tv_update;
    private UserObj userdata;
    private String status;
    private String oldPwd = null;

    private NetSerivce netSerivce;
    private CustomDialog customDialog;
    private LinearLayout llOldPwd;

    @Override
    public int getLayoutId() {
        return R.layout.act_update_password;
    }

    @Override
    public void initData() {
        // A user supplied in the intent takes precedence over the cache, and the status extra is
        // read only in this branch.
        if (getIntent().getSerializableExtra("user") != null) {
            userdata = (UserObj) getIntent().getSerializableExtra("user");
            status = getIntent().getStringExtra("status");
        } else if (PreferencesUtil.getPreferences(this, "user") != null) {
            userdata = (UserObj) PreferencesUtil.getPreferences(this, "user");
        }

        if (getIntent().getStringExtra("oldPwd") != null) {
            oldPwd = getIntent().getStringExtra("oldPwd");
        }
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.update_password, this);
        et_old_password = findViewById(R.id.et_old_password);
        et_new_pasword = findViewById(R.id.et_new_pasword);
        et_affirm_password = findViewById(R.id.et_affirm_password);
        tv_update = findViewById(R.id.tv_update);
        // All three password fields share the same filters: at most 20 characters, no emoji, plus
        // FilterSpacingUtils.
        et_old_password.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new EmojiExcludeFilter(),
                new FilterSpacingUtils()
        });
        et_new_pasword.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new EmojiExcludeFilter(),
                new FilterSpacingUtils()
        });
        et_affirm_password.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new EmojiExcludeFilter(),
                new FilterSpacingUtils()
        });

        llOldPwd = findViewById(R.id.ll_old_pwd);
        // With the old password supplied, its row is hidden and the field prefilled.
        // verification's first check then passes without user input, and the request still sends
        // that value.
        if (!StringUtils.isEmpty(oldPwd)) {
            llOldPwd.setVisibility(View.GONE);
            et_old_password.setText(oldPwd);
        }

        customDialog = new CustomDialog(this);
        tv_update.setOnClickListener(this);
        netSerivce = new NetSerivce(this);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_update:
                if (verification()) {
                    updatePasword();
                }
                break;
        }
    }

    private boolean verification() {
        // Checks run in the order old, new, format of new, confirmation, then match; the first
        // failure shows its toast and returns false. Blank means empty or whitespace only.
        if (!TextUtils.isEmpty(et_old_password.getText().toString()) && !(et_old_password.getText().toString().trim().length() == 0)) {
            if (!TextUtils.isEmpty(et_new_pasword.getText().toString()) && !(et_new_pasword.getText().toString().trim().length() == 0)) {
                // Only the new password's format is checked, and this happens before the
                // confirmation field is examined; the rule itself lives in NumberUtils.isPassword.
                if(!NumberUtils.isPassword(et_new_pasword.getText().toString())){
                    showToast("密码应该为8-20位的数字和字母的组合");
                    return false;
                }

                if (!TextUtils.isEmpty(et_affirm_password.getText().toString()) && !(et_affirm_password.getText().toString().trim().length() == 0)) {
                    // Exact comparison of the untrimmed texts, so "abcd1234" against "abcd1235"
                    // fails with the re-enter message.
                    if (et_new_pasword.getText().toString().equals(et_affirm_password.getText().toString())) {
                    } else {

                        showToast(getResources().getString(R.string.please_re_enter_the_password_twice));
                        return false;
                    }
                } else {

                    showToast(getResources().getString(R.string.please_input_again_new_password));
                    return false;
                }
            } else {

                showToast(getResources().getString(R.string.please_input_new_password));
                return false;
            }


        } else {

            showToast(getResources().getString(R.string.please_input_old_password));
            return false;
        }
        return true;
    }

    /**
     * 修改密码
     */
    private void updatePasword() {
        // Without a user from the intent or the cache, the tap does nothing and shows no message.
        if (userdata == null) return;
        // The user id is passed twice, together with getUniqueId() and the request code.
        netSerivce.updatePassword(userdata.getUserId(), et_old_password.getText().toString(), et_new_pasword.getText().toString(), userdata.getUserId(),getUniqueId(), 11184827, new BaseTask.ResponseListener() {
            @Override
            public void loginFail(int errorCode) {
                UpdatePasswordActivity.this.showDialogForError(errorCode);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(Object o, int todo) {
                customDialog.dismiss();
                // The cached user is cleared before LoginActivity opens, so the next session must
                // log in with the new password.
                PreferencesUtil.setPreferences(UpdatePasswordActivity.this, "user", null);
                EventBus.getDefault().post(new EventMessage("homeactivity_finish"));
                Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(int what, String error) {
                // The server's message is shown as given, and the fields keep their text for
                // another try.
                UpdatePasswordActivity.this.showToast(error);
                customDialog.dismiss();
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });

    }
}
