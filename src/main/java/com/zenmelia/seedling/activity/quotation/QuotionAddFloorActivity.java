/*
 * Lets the user add a floor entry for one customer, identified by the "customerId" extra passed in
 * when the screen starts. The title bar's right-hand text view becomes a submit button. On click,
 * the two text fields are checked and packed into a parameter map. That map is turned into a
 * content string plus a key derived from it and sent through mBaseNetService.saveCustomerFloor. A
 * successful reply closes the screen.
 */
package com.zenmelia.seedling.activity.quotation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增报价楼层
 */

public class QuotionAddFloorActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightTextView;

    private EditText ed_lou, ed_ceng;

    private String customerId;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotion_add_floor;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.use_add_quotaionfloor, this);
        // The id comes only from the launching intent; if the extra is absent it stays null and is
        // still sent on submit.
        customerId = getIntent().getStringExtra("customerId");

        ed_lou = findViewById(R.id.ed_lou);
        ed_ceng = findViewById(R.id.ed_ceng);

        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Every click goes through leftBack first, and only after that does the switch handle the
        // submit view.
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightTextView:
                // Both fields must be non-empty; otherwise a toast is shown and nothing is sent.
                if (StringUtils.isEmpty(ed_lou.getText().toString()) || StringUtils.isEmpty(ed_ceng.getText().toString())) {
                    showToast("请输入楼层信息");
                    return;
                }
                Map<String, Object> parms = new HashMap<>();
                parms.put("customerId", customerId);
                // The ed_lou text goes under "ridgepole" and the ed_ceng text under "tower".
                parms.put("ridgepole", ed_lou.getText().toString());
                parms.put("tower", ed_ceng.getText().toString());
                parms.put("vendorId", baserUserObj.getVendorId());
                parms.put("ismi", getUniqueId());


                // The key is computed from the finished content string, so every parameter must be
                // in the map before these two calls.
                String content = getContent(parms);
                String key = getKey(content);
                mBaseDialog.show();
                mBaseNetService.saveCustomerFloor(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        mBaseDialog.dismiss();
                        showToast("新增成功");
                        // Closing the screen returns to whichever screen started it; the floor
                        // list screen reloads in onResume.
                        finish();
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        // On failure or login failure only the dialog is dismissed: no message is
                        // shown, and the screen stays open so the user can submit again.
                        mBaseDialog.dismiss();
                    }

                    @Override
                    public void onStart(int todo) {
                        mBaseDialog.show();
                    }

                    @Override
                    public void loginFail(int code) {
                        mBaseDialog.dismiss();
                    }
                });
                break;
        }
    }

}
