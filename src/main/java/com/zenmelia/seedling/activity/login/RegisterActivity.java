/*
 * Runs a phone-and-SMS-code screen in one of two flows, picked by the "type" intent extra:
 * "register" or "password" (reset). The user enters a phone number and taps send, which makes a
 * signed SMS request; once the server accepts it, a 60-second countdown blocks further sends. On
 * next, the inputs are validated and the code is checked with the server. After that, the reset
 * flow opens PasswordActivity with the phone and code, while the register flow calls register and
 * moves on to MyAuthenticationActivity. The field type is read once in initView and decides
 * titles, validation and the code-type strings "1" or "3" in every later step.
 */
package com.zenmelia.seedling.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.personalcenter.MyAuthenticationActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.EventMessage;
import com.zenmelia.seedling.modle.SendMessage;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.FilterSpacingUtils;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.NumberUtils;
import com.zenmelia.seedling.utils.VerificationUtil;
import com.zenmelia.seedling.view.EmojiExcludeFilter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, so onClick tells the send-code, agreement and next buttons apart
 * by view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText Edit_password;
    private EditText Edit_again_password;
    private EditText Edit_phone;
    private EditText Edit_message_code;
    private TextView Text_send_message;
    private CheckBox checkBox;
    private TextView Text_seedling_agreement;
    private TextView Text_next;
    private CustomDialog customDialog;
    private NetSerivce netSerivce;
    /**
     * Sent with each SMS request and also folded into the signature, including its last five
     * characters.
     */
    private String appkey="YOUR_APP_KEY";//应用key
    /**
     * Set together with timestamp on each accepted send tap and handed to sendMessage as the
     * secret argument.
     */
    private String encodeSercet;
    /**
     * Holds the second that was hashed; sendMessage reads this field, so it must be set before
     * sendMessage runs.
     */
    private String timestamp;
    /**
     * Used only inside the MD5 input and never passed to the network call on its own.
     */
    private String appSecret="YOUR_APP_SECRET";
    /**
     * True from the first countdown tick until onFinish; onClick ignores send taps while it is
     * set.
     */
    private boolean isCountingDown;
    private ImageView Iv_back;
    /**
     * Only "register" and "password" have their own branches; in onClick's next case, any value
     * other than "password" takes the register path.
     */
    private String type;
    private LinearLayout ll_agreement;


    @Override
    public int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        if (getIntent().getStringExtra("type")!=null){
            type=getIntent().getStringExtra("type");
        }
        ll_agreement= findViewById(R.id.ll_agreement);
        // The reset flow gets the forget-password title, and the register flow gets the register
        // title plus the agreement row.
        if (type.equals("password")){
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.forget_password, this);
        }else if (type.equals("register")){
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.register, this);
            ll_agreement.setVisibility(View.VISIBLE);
        }

        Edit_password= findViewById(R.id.et_input_password);
        Edit_again_password= findViewById(R.id.et_again_input_password);
        // Both password fields accept at most 20 characters and filter out emoji and spacing as
        // the user types.
        Edit_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new EmojiExcludeFilter(),new FilterSpacingUtils()});
        Edit_again_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new EmojiExcludeFilter(),new FilterSpacingUtils()});

        if (type.equals("password")){
            // The reset flow hides the password block, and its next tap never calls verify, so
            // these fields are ignored there.
            findViewById(R.id.pwd).setVisibility(View.GONE);
        }

        Edit_phone= findViewById(R.id.et_phone);
        Edit_message_code= findViewById(R.id.et_message);

        Text_send_message= findViewById(R.id.tv_send_message);
        checkBox= findViewById(R.id.cb_checked);
        Text_seedling_agreement= findViewById(R.id.tv_seedling_agreement);
        Text_next= findViewById(R.id.tv_next);

        // ORs in the underline flag so any paint flags already set stay in place.
        Text_seedling_agreement.getPaint().setFlags(Text_seedling_agreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        Edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new EmojiExcludeFilter(),new FilterSpacingUtils()});
        // The SMS code is capped at 10 characters; verification later also requires it to be
        // numeric.
        Edit_message_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),new EmojiExcludeFilter(),new FilterSpacingUtils()});
        Text_send_message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new EmojiExcludeFilter(),new FilterSpacingUtils()});

        // Starts ticked, and the change listener below does nothing, so the box state is read only
        // in verification when next is tapped.
        checkBox.setChecked(true);
        Text_send_message.setOnClickListener(this);
        Text_seedling_agreement.setOnClickListener(this);
        Text_next.setOnClickListener(this);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        // The dialog and service are created once here; checkCode's onStart replaces customDialog
        // with a fresh instance, and register uses whichever instance is current.
        customDialog = new CustomDialog(this);
        netSerivce = new NetSerivce(this);



    }

    @Override
    public void onClick(View v) {

        // leftBack runs for every clicked view before the id switch.
        leftBack(v);
        // Only the agreement case uses this intent.
        Intent intent = new Intent();
        switch (v.getId())
        {
            case R.id.tv_send_message://发送短信验证码
                // While the countdown runs, the tap does nothing; only the phone is checked, not
                // the code field.
                if (!isCountingDown && verificationCode()){
                // The signature is the MD5 of appkey, the current second, the secret value and the
                // last five characters of appkey, concatenated in that order, so appkey must be at
                // least five characters long. sendMessage passes appkey and the same second along
                // with it.
                timestamp = getTime();
                encodeSercet = MD5Util.getMD5String(appkey+timestamp+appSecret+appkey.substring(appkey.length()-5));
                // Maps the flow to code type "1" for register and "3" for reset; a type matching
                // neither sends no request.
                if (type.equals("register")){
                    sendMessage(Edit_phone.getText().toString(), "1", encodeSercet);
                }else if (type.equals("password")){
                    sendMessage(Edit_phone.getText().toString(), "3", encodeSercet);
                }

                }
                break;
            case R.id.tv_seedling_agreement://协议按钮
                intent.setClass(this, AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_next://下一步
                // The reset flow checks phone, code and agreement rules only, while the other flow
                // must also pass verify; && stops at the first failing check, so only one toast
                // shows.
                if (type.equals("password")){
                    if (verification()){
                        checkCode();
                    }
                }else {
                    if (verification()&&verify()){
                        checkCode();
                    }

                }

                break;

        }

    }

    //验证用户信息
    private boolean verification() {
        if (TextUtils.isEmpty(Edit_phone.getText().toString())||Edit_phone.getText().toString().trim().length()==0){
            showToast(getResources().getString(R.string.please_input_phonenumber));
            return false;
        }else {
            if(!VerificationUtil.isMobile(Edit_phone.getText().toString())){
                showToast(getResources().getString(R.string.enter_the_correct_phone_number));
                return false;
            }
        }

        if (TextUtils.isEmpty(Edit_message_code.getText().toString())||Edit_message_code.getText().toString().trim().length()==0){
            showToast(getResources().getString(R.string.please_input_verification_code));
            return false;
        }else {
            if (!VerificationUtil.isNumber(Edit_message_code.getText().toString().trim())){
                showToast("验证码格式不正确，请重新输入！");
                return false;
            }
        }


        if (type.equals("register")){
            if (!checkBox.isChecked()){
                showToast("请选择注册协议");
                return false;
            }
        }


        return true;

    }

    //验证输入手机号
    private boolean verificationCode(){
        if (TextUtils.isEmpty(Edit_phone.getText().toString())||Edit_phone.getText().toString().trim().length()==0){
            showToast(getResources().getString(R.string.please_input_phonenumber));
            return false;
        }else {
            if(!VerificationUtil.isMobile(Edit_phone.getText().toString())){
                showToast(getResources().getString(R.string.enter_the_correct_phone_number));
                return false;
            }
        }
            return true;
    }

    //验证密码
    private boolean verify(){
        if (TextUtils.isEmpty(Edit_password.getText().toString())||Edit_password.getText().toString().trim().length()==0){
            showToast(getResources().getString(R.string.please_input_password));

            return false;
        }else {
            if (!NumberUtils.isPassword(Edit_password.getText().toString())){
                showToast("密码应该为8-20位的数字和字母的组合");
                return false;
            }
        }
        if (TextUtils.isEmpty(Edit_again_password.getText().toString())||Edit_again_password.getText().toString().trim().length()==0){
            showToast(getResources().getString(R.string.please_again_input_password));

            return false;
        }else {
            if (!Edit_password.getText().toString().equals(Edit_again_password.getText().toString())){
                showToast(getResources().getString(R.string.please_re_enter_the_password_twice));
                return false;
            }
        }

        return true;
    }


    /**
     * 发送短信验证码
     */
    private void sendMessage(String phonenumber,String code_type,String secret) {
        // Creates a local service instance for this request, separate from the field used by
        // checkCode and register.
        NetSerivce netSerivce = new NetSerivce(this);
        netSerivce.sendMessage(phonenumber,code_type,secret,appkey,timestamp, 11184813, new BaseTask.ResponseListener<SendMessage>() {
            @Override
            public void onSuccess(SendMessage obj, int todo) {

                    // The countdown starts only after the server accepts, so a failed send leaves
                    // the button usable at once.
                    downTimer.start();
                showToast("验证码已发送");

            }

            @Override
            public void onFail(int todo, String result) {
                showToast(result.toString());
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {
                // An auth-level failure goes to showDialogForError with its code instead of a
                // toast.
                showDialogForError(code);
            }
        });
    }


    /**
     * Delivered on the main thread; closes this screen when another screen posts
     * "finish_register".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        //收到通知
        if (message.getMsg().equals("finish_register")) {
            finish();
        }
    }

    public String getTime()
    {
        // Integer division drops the milliseconds; for example, 12345678 ms gives "12345".
        long seconds = System.currentTimeMillis()/1000;
        return String.valueOf(seconds);
    }


    /**
     * 验证码倒计时，每秒刷新一次
     */
    private CountDownTimer downTimer =new  CountDownTimer(60000, 1000) {

        public void onTick(long millisUntilFinished) {

            // Set on every tick, so the flag is already true about one second after start.
            isCountingDown = true;

                Text_send_message.setBackgroundResource(R.drawable.get_verification_code_false_text_bg);

                Text_send_message.setText(millisUntilFinished/1000+"秒");

        }

        public void onFinish() {

            // Clears the flag and restores the normal background so the resend label can be tapped
            // again.
            isCountingDown = false;

                Text_send_message.setBackgroundResource(R.drawable.get_verification_code_text_bg);

                Text_send_message.setText("重新发送");

        }

    };

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no pending tick updates views of a destroyed screen.
        downTimer.cancel();
        super.onDestroy();
    }


    /*校验验证码*/
    public void checkCode() {
        // Captured as finals so the callback forwards the same phone and code that were checked,
        // even if the fields change meanwhile.
        final String phone = Edit_phone.getText().toString();
        final String code = Edit_message_code.getText().toString();
       // Uses the same code-type mapping as sending ("1" register, "3" reset), with "1" as the
       // default.
       String checkType="1";
        if (type.equals("register")){
            checkType="1";
        }else if (type.equals("password")){
            checkType="3";
        }
        netSerivce.checkCode(this,phone,code,checkType,15728640, new BaseTask.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object obj, int todo) {
                // A response can arrive after the screen started finishing; returning early avoids
                // starting activities or touching the dialog.
                if (isFinishing()) {
                    // The activity is finishing, so silently ignore the response
                    return;
                }

                if (type.equals("password")){
                    // The reset flow opens PasswordActivity without finishing this screen, passing
                    // the phone as "name" plus the code and type.
                    Intent intent = new Intent(RegisterActivity.this, PasswordActivity.class);
                    intent.putExtra("name", phone);
                    intent.putExtra("code", "" + code);
                    intent.putExtra("type", "password");
                    startActivity(intent);
                }else {
                    // The register flow chains straight into the registration request, which
                    // reuses the same phone, password and code fields.
                    register();
                }
                customDialog.dismiss(); // 隐藏等待框
            }

            @Override
            public void onFail(int todo, String result) {
                if (isFinishing()) {
                    // The activity is finishing, so silently ignore the response
                    return;
                }
                showToast(result);
                customDialog.dismiss(); // 隐藏等待框

            }

            @Override
            public void onStart(int todo) {
                // A new dialog is built for each check, so later dismiss calls target this
                // instance.
                customDialog = new CustomDialog(RegisterActivity.this);
                customDialog.show();
            }

            @Override
            public void loginFail(int code) {
                if (isFinishing()) {
                    // The activity is finishing, so silently ignore the response
                    return;
                }
                // An auth-level failure here only hides the wait dialog and shows no message.
                customDialog.dismiss(); // 隐藏等待框
            }
        });
    }




    /**
     * 注册接口
     */
    private void register() {
        // Sends phone, password and code with a fixed "1" argument.
        netSerivce.register(Edit_phone.getText().toString(),Edit_password.getText().toString(),Edit_message_code.getText().toString(),"1", 11184814, new BaseTask.ResponseListener<UserObj>() {
            @Override
            public void onSuccess(UserObj obj, int todo) {
                customDialog.dismiss();

                Intent intent = new Intent();
                // The returned user object is passed on under the "Vendor_data" key.
                intent.putExtra("Vendor_data",obj);

                intent.setClass(RegisterActivity.this,MyAuthenticationActivity.class);
                startActivity(intent);
                // Finishes after starting the next screen, so back navigation skips this form.
                finish();

            }

            @Override
            public void onFail(int todo, String result) {
                showToast(result.toString());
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


}
