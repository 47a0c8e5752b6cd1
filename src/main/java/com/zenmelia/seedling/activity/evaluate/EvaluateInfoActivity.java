/*
 * Shows one service record, passed in as a serialized CustomerEvaluateVo, and lets the customer
 * rate it and submit. initView binds the views, turns the title bar's right text into a submit
 * button and then fills the fields. The four face icons set grade. Submitting sends grade, comment
 * and record id in an encrypted request. On success the screen closes, which returns to the list
 * screen, and its onResume reloads the list.
 */
package com.zenmelia.seedling.activity.evaluate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.CustomerEvaluateVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class EvaluateInfoActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvDate;
    private TextView tvUserName;
    private TextView tvSignTime;
    private TextView tvOutTime;
    private TextView tvServiceTime;
    private TextView tvServiceContent;
    private EditText edIdea;
    private ImageView start1;
    private ImageView start2;
    private ImageView start3;
    private ImageView start4;
    /**
     * This is the rating sent on submit. Taps map the four faces to 2, 3, 4 and 5, so submitting
     * without a tap sends 3, the same as the second face.
     */
    private int grade = 3;
    private TextView rightTextView;
    private LinearLayout llSignTime;
    private LinearLayout llLongTime;
    private CustomerEvaluateVo customerEvaluateVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_evaluate_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.evaluate_info_title, this);

        tvDate = findViewById(R.id.tv_date);
        tvUserName = findViewById(R.id.tv_userName);
        tvServiceContent = findViewById(R.id.tv_service_content);
        tvSignTime = findViewById(R.id.tv_sign_time);
        tvOutTime = findViewById(R.id.tv_out_time);
        tvServiceTime = findViewById(R.id.tv_service_time);
        llSignTime = findViewById(R.id.ll_sign_time);
        llLongTime = findViewById(R.id.ll_long_time);
        edIdea = findViewById(R.id.ed_idea);
        start1 = findViewById(R.id.start1);
        start2 = findViewById(R.id.start2);
        start3 = findViewById(R.id.start3);
        start4 = findViewById(R.id.start4);
        start1.setOnClickListener(this);
        start2.setOnClickListener(this);
        start3.setOnClickListener(this);
        start4.setOnClickListener(this);
        rightTextView = findViewById(R.id.rightTextView);
        // The title bar's right text becomes the submit button, which reaches
        // commitCustomerEvaluate through onClick.
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        // The extra key must match the one EvaluateListActivity uses. setData dereferences this
        // object, so the extra must be present.
        customerEvaluateVo = (CustomerEvaluateVo) getIntent().getSerializableExtra("customerEvaluateVo");
        // This runs last because it needs both the views found above and the extra just read.
        setData();
    }

    private void setData() {
        tvDate.setText(customerEvaluateVo.getServiceTime());
        tvUserName.setText(customerEvaluateVo.getEmployeeName());
        tvServiceContent.setText(customerEvaluateVo.getConserveTypeName());
        // Only service type 1 shows the sign-in, sign-out and duration rows; any other type hides
        // both rows.
        if (customerEvaluateVo.getServiceType() == 1) {
            llSignTime.setVisibility(View.VISIBLE);
            llLongTime.setVisibility(View.VISIBLE);
            tvSignTime.setText(customerEvaluateVo.getSignTime());
            tvOutTime.setText(customerEvaluateVo.getSignoutTime());
            tvServiceTime.setText(customerEvaluateVo.getServiceDuration());
        } else {
            llSignTime.setVisibility(View.GONE);
            llLongTime.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Every click goes first to the base class's leftBack and is then dispatched by id.
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightTextView:
                commitCustomerEvaluate();
                break;
            case R.id.start1:
                // Each face case shows the tapped icon in its style1 image and the other three in
                // style2, then stores its grade. For example, tapping start3 highlights the third
                // face and sets grade to 4.
                start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style1);
                start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
                start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
                start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
                grade = 2;
                break;
            case R.id.start2:
                start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
                start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style1);
                start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
                start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
                grade = 3;
                break;
            case R.id.start3:
                start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
                start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
                start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style1);
                start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
                grade = 4;
                break;
            case R.id.start4:
                start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
                start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
                start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
                start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style1);
                grade = 5;
                break;
        }
    }

    /**
     * 评价
     */
    private void commitCustomerEvaluate() {

        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", customerEvaluateVo.getTid());
        // Grade and comment are sent as strings, and the comment may be empty. ismi carries the id
        // returned by getUniqueId.
        parms.put("grade", grade + "");
        parms.put("content", edIdea.getText().toString());
        parms.put("ismi", getUniqueId());

        // This uses the same scheme as the list requests: JSON encrypted with the 16-char MD5 of
        // the user id and the public key, plus an MD5 over the public key, the ciphertext and that
        // digest.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mBaseNetService.commitCustomerEvaluate(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                // The reply body is not read. Finishing lets the list screen's onResume fetch
                // again and show the new state.
                showToast("感谢您的评价");
                finish();
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onFail(int todo, String errorInfo) {
                // On failure the screen stays open with grade and comment kept, so the user can
                // submit again.
                showToast(errorInfo);
            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }
}
