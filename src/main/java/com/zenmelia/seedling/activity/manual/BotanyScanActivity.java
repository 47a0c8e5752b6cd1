/*
 * Search screen for plant introductions. Pressing the keyboard's search action hides the keyboard
 * and, when the text is not empty, sends an encrypted search request. If results come back, the
 * list is passed to BotanyScanResultActivity; otherwise a toast is shown. The camera icon opens
 * CameraMainActivity instead.
 */
package com.zenmelia.seedling.activity.manual;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.camera.CameraMainActivity;
import com.zenmelia.seedling.modle.PlantIntroductionInfo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BotanyScanActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private EditText edSacn;
    /**
     * Reused result buffer, cleared before each reply fills it; it is an ArrayList, which is
     * Serializable, and the intent extra relies on that cast.
     */
    private List<PlantIntroductionInfo> plantIntroductionInfos = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.act_botany_scan;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "搜索", this);

        edSacn = findViewById(R.id.ed_sacn);
        edSacn.setOnEditorActionListener(this);
        findViewById(R.id.iv_sacn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click goes to leftBack first; the switch then handles the camera icon.
        leftBack(v);
        switch (v.getId()) {
            case R.id.iv_sacn:
                Intent intent = new Intent(BotanyScanActivity.this, CameraMainActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void findPlantIntroductionBySearchCondition(String sacnStr) {

        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("condition", sacnStr);
        // Paging values here are ints, asking for up to 1000 matches on the first page.
        parms.put("nextPage", 0);
        parms.put("pageSize", 1000);
        parms.put("ismi", getUniqueId());

        String neiron = AES128Util.Encrypt(
                AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()),
                baserUserObj.getPublicKey()
        );
        String key = MD5Util.getMD5String(
                baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId())
        );
        // The dialog is shown here and again in onStart; onSuccess, onFail and loginFail each
        // dismiss it.
        mBaseDialog.show();
        mBaseNetService.findPlantIntroductionBySearchCondition(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey()
                );
                plantIntroductionInfos.clear();
                plantIntroductionInfos.addAll(new JsonUtil().fromJsonList(json, PlantIntroductionInfo.class));
                if (plantIntroductionInfos.size() > 0) {
                    Intent intent = new Intent(BotanyScanActivity.this, BotanyScanResultActivity.class);
                    // The whole result list goes to the next screen as one Serializable extra
                    // under this key.
                    intent.putExtra("com.seedling.botanyScan.result", (Serializable) plantIntroductionInfos);
                    startActivity(intent);
                } else {
                    showToast("没有查询到数据");
                }

                mBaseDialog.dismiss();
            }

            @Override
            public void onFail(int todo, String message) {
                mBaseDialog.dismiss();
                showToast(message);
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
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; it returns true even when the text is empty, so the
        // event is consumed, while other actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            // With empty text the keyboard is still hidden, but no request is sent.
            if (!StringUtils.isEmpty(edSacn.getText().toString())) {
                findPlantIntroductionBySearchCondition(edSacn.getText().toString());
            }
            // 搜索功能===
            return true;
        }
        return false;
    }
}
