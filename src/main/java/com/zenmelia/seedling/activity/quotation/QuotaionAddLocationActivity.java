/*
 * Lets the user enter a position for a customer and submit it. The position can be typed, or
 * filled by tapping one of eight preset labels that copy their text into the input. initView reads
 * the customerId extra and routes every clickable view to the single onClick handler, which
 * dispatches on view id. On submit, the customer, position, vendor and device id go into a map,
 * which the base class helpers turn into a request body and key; the screen closes once the server
 * reports success.
 */
package com.zenmelia.seedling.activity.quotation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.net.netmodle.BaseTask;

import java.util.HashMap;
import java.util.Map;

public class QuotaionAddLocationActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_location;
    private TextView start1, start2, start3, start4, start5, start6, start7, start8;
    private TextView rightTextView;
    /**
     * Read from the launching intent's "customerId" extra and null if the caller did not set it;
     * it is sent unchanged with the position.
     */
    private String customerId;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_add_location;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.use_add_quotaionLocation, this);
        ed_location = findViewById(R.id.ed_location);
        customerId = getIntent().getStringExtra("customerId");
        rightTextView = findViewById(R.id.rightTextView);
        // The right title text ("Submit") is made visible here so it acts as the submit button.
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        start1 = findViewById(R.id.start1);
        start2 = findViewById(R.id.start2);
        start3 = findViewById(R.id.start3);
        start4 = findViewById(R.id.start4);
        start5 = findViewById(R.id.start5);
        start6 = findViewById(R.id.start6);
        start7 = findViewById(R.id.start7);
        start8 = findViewById(R.id.start8);
        start1.setOnClickListener(this);
        start2.setOnClickListener(this);
        start3.setOnClickListener(this);
        start4.setOnClickListener(this);
        start5.setOnClickListener(this);
        start6.setOnClickListener(this);
        start7.setOnClickListener(this);
        start8.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // leftBack runs on every click before the switch, so the base class can handle the back
        // button through this same listener.
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightTextView:
                // Empty input stops submission with a toast, so no request is sent without a
                // position; whitespace-only text still passes.
                if (ed_location.getText().toString() == null || "".equals(ed_location.getText().toString())) {
                    showToast("请输入位置信息");
                    return;
                }
                Map<String, Object> parms = new HashMap<String, Object>();
                parms.put("customerId", customerId);
                parms.put("position", ed_location.getText().toString());
                parms.put("vendorId", baserUserObj.getVendorId());
                parms.put("ismi", getUniqueId());
                // The key is derived from the finished body, so it must be computed after the body
                // and from exactly the same string.
                String neiron = getContent(parms);
                String miyao = getKey(neiron);
                // The dialog is dismissed on success, failure and login failure alike; only
                // success shows a toast and closes the activity.
                mBaseDialog.show();
                mBaseNetService.saveCustomerPosition(this, baserUserObj.getUserId(), neiron, miyao, 1, new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object result, int todo) {
                        mBaseDialog.dismiss();
                        showToast("新增成功");
                        finish();
                    }

                    @Override
                    public void onFail(int todo, String result) {
                        mBaseDialog.dismiss();
                    }

                    @Override
                    public void onStart(int todo) {
                        mBaseDialog.show();
                    }

                    @Override
                    public void loginFail(int todo) {
                        mBaseDialog.dismiss();

                    }
                });
                break;
            case R.id.start1:
            case R.id.start2:
            case R.id.start3:
            case R.id.start4:
            case R.id.start5:
            case R.id.start6:
            case R.id.start7:
            case R.id.start8:
                // A preset label replaces the current input with its own text rather than
                // appending to it.
                ed_location.setText(((TextView) v).getText().toString());
                break;
        }
    }

}
