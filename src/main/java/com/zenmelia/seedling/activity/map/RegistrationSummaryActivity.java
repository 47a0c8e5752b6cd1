/*
 * Lets the user write a summary remark for one record passed in through the intent and save it to
 * the server. The record arrives under REG_SUMMARY_DTO. Any existing sign-out remark is prefilled
 * into the editor. The header shows the customer name and the current day. Tapping the right title
 * button sends the remark and closes the screen whether the call succeeds or fails.
 */
package com.zenmelia.seedling.activity.map;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.RegisteionReportDto;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

/**
 * 登记总结
 */
public class RegistrationSummaryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key the report list uses when it starts this screen with the tapped record.
     */
    public static String REG_SUMMARY_DTO = "RegisteionReportDto";

    private EditText content;
    private RegisteionReportDto dto;
    private TextView head;
    private NetSerivce mNetSerivce;

    @Override
    public int getLayoutId() {
        return R.layout.registration_summary_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The record must be present in the intent; every later step reads it without a null
        // check.
        dto = (RegisteionReportDto) getIntent().getSerializableExtra(REG_SUMMARY_DTO);
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_save, R.string.regis_report_title, this);
        content = findViewById(R.id.content);
        head = findViewById(R.id.head);
        // A null or empty stored remark leaves the editor blank.
        if (dto.getSignoutRemark()!=null&&!"".equals(dto.getSignoutRemark())){
            content.setText(dto.getSignoutRemark());
        }
        // The day shown is derived from the device clock at open time, not from a date in the
        // record.
        head.setText(dto.getCustomerName() + "   " + DateUtil.getDay(System.currentTimeMillis()));
        mNetSerivce = new NetSerivce(this);
    }

    @Override
    public void onClick(View v) {
        // Every click goes through leftBack first, then the save button is checked.
        leftBack(v);
        if (v.getId() == R.id.rightLayout) {
            UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
            String remark = content.getText().toString();
            // getText().toString() does not return null, so in practice only the empty check
            // matters; an empty remark shows a prompt and sends nothing.
            if (remark!=null&&!"".equals(remark)){
                mNetSerivce.addQuickSignInRemark(this, remark, dto.getTid(), Integer.parseInt(obj.getUserId()), getUniqueId(), 0, new BaseTask.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        showToast("添加成功");
                        finish();
                    }
                    @Override
                    public void onFail(int todo, String message) {
                        // On failure the server message is shown and the screen still closes.
                        showToast(message);
                        finish();
                    }
                    @Override
                    public void onStart(int todo) {

                    }
                    @Override
                    public void loginFail(int code) {

                    }
                });
            }else{
                showToast("请输入小结内容");
            }
        }
    }
}
