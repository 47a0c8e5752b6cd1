/*
 * Second step of registration and of password reset: the user enters a new password twice and
 * submits it. initData reads name, code and type from the intent extras. On click, verify() must
 * pass, and then type "password" calls forgetPassword() while type "register" calls register().
 * Both requests show the progress dialog while they run. On success, each posts an EventMessage
 * "finish_register" and closes this screen.
 */
package com.zenmelia.seedling.activity.login;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.EventMessage;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.FilterSpacingUtils;
import com.zenmelia.seedling.utils.NumberUtils;
import com.zenmelia.seedling.view.EmojiExcludeFilter;

import org.greenrobot.eventbus.EventBus;

public class PasswordActivity extends BaseActivity implements View.OnClickListener{
    //**********************************注释类成员变量**********************************
    /**
     * 输入密码
     **/
    private EditText Edit_password;
    /**
     * 再次输入密码
     **/
    private EditText Edit_again_password;
    /**
     * 下一步
     **/
    private TextView Text_login;
    private String name;
    private String type;
    private String code;
    private CustomDialog customDialog;
    private NetSerivce netSerivce;

    //**********************************Activity************************************************


    @Override
    public int getLayoutId() {
        return R.layout.act_password;
    }

    @Override
    public void initData() {

        // getExtras() is dereferenced directly below, so this screen must be started with extras.
        // Each field is set only when its extra is present and otherwise stays null.
        Bundle bundle = null;
        bundle = getIntent().getExtras();


        if (getIntent().getExtras().getString("name") != null)
            name = bundle.getString("name");
        if (getIntent().getExtras().getString("code") != null)
            code = getIntent().getStringExtra("code");
        if (getIntent().getStringExtra("type") != null)
            type = getIntent().getStringExtra("type");

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.input_password, this);
        Edit_password = findViewById(R.id.et_input_password);
        Edit_again_password = findViewById(R.id.et_again_input_password);
        Text_login = findViewById(R.id.tv_login);
        // Both fields are capped at 20 characters, with the two project filters applied on every
        // edit.
        Edit_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiExcludeFilter(), new FilterSpacingUtils()});
        Edit_again_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiExcludeFilter(), new FilterSpacingUtils()});
        Text_login.setOnClickListener(this);
        customDialog=new CustomDialog(this);
        netSerivce = new NetSerivce(this);

    }

    @Override
    public void onClick(View view) {
        leftBack(view);
        switch (view.getId()) {
            case R.id.tv_login:
                if (verify()){
                    // Any type other than these two makes a valid click do nothing.
                    if (type.equals("password")){
                        forgetPassword();
                    }else if (type.equals("register")){
                        register();
                    }

                }
                break;
        }

    }

    /**
     * The checks run in order, and the first failure shows its toast. The strength rule itself is
     * in NumberUtils.isPassword; the toast describes it as 8 to 20 characters mixing digits and
     * letters.
     */
    private  boolean verify(){
        if (TextUtils.isEmpty(Edit_password.getText().toString())||Edit_password.getText().toString().trim().length()==0) {
            showToast(getResources().getString(R.string.please_input_password));
            return false;
        }else if (!NumberUtils.isPassword(Edit_password.getText().toString())){
            showToast("密码应该为8-20位的数字和字母的组合");
            return false;
        }else if (TextUtils.isEmpty(Edit_again_password.getText().toString())||Edit_again_password.getText().toString().trim().length()==0){
            showToast(getResources().getString(R.string.please_again_input_password));
            return false;
        }else if (!Edit_password.getText().toString().equals(Edit_again_password.getText().toString())){
            showToast(getResources().getString(R.string.please_re_enter_the_password_twice));
            return false;
        }
      return true;
    }

    /**
     * 注册
     */
    private void register() {
        // register takes name, password, code in that order, while forgetPassword takes name,
        // code, password; keep each order when editing either call.
        netSerivce.register(name, Edit_password.getText().toString(), code, "1", 0x00AAAAAE, new BaseTask.ResponseListener<UserObj>() {
            @Override
            public void onSuccess(UserObj userObj, int todo) {
                customDialog.dismiss();
                // Posting "finish_register" lets any screen subscribed to it close as well, while
                // this one finishes itself.
                EventBus.getDefault().post(new EventMessage("finish_register"));
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message.toString());
                customDialog.dismiss();
            }

            @Override
            public void loginFail(int code) {
                customDialog.dismiss();
                showDialogForError(code);
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        // The raw ResponseListener delivers the result as a plain Object, which onSuccess does not
        // use.
        netSerivce.forgetPassword(name, code, Edit_password.getText().toString(), "3", 0x00AAAADA, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                customDialog.dismiss();
                EventBus.getDefault().post(new EventMessage("finish_register"));
                finish();
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
                customDialog.dismiss();
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                showToast(message.toString());
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });
    }

}
