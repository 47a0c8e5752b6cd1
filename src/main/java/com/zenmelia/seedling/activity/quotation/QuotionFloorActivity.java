/*
 * Shows the floors saved for one customer and lets the user pick one or go on to add another. The
 * customer id arrives as an intent extra. The list is reloaded from the server in onResume, so it
 * refreshes on first display and again after returning from the add screen. The reply is decrypted
 * and parsed into the shared vos list, which backs the adapter. Tapping a row posts the chosen
 * FloorVo on the default EventBus and closes this screen.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotionFloorAadapter;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.FloorVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 报价楼层列表
 */
public class QuotionFloorActivity extends BaseActivity implements View.OnClickListener {

    private ListView list;
    private QuotionFloorAadapter floorAadapter;
    /**
     * The same list instance is given to every adapter created here and is refilled in place after
     * each load.
     */
    private List<FloorVo> vos = new ArrayList<>();
    private String customerId;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotion_floor;
    }


    @Override
    public void initView() {
        list = findViewById(R.id.list);
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, R.string.use_quotaionfloor, this);
        floorAadapter = new QuotionFloorAadapter(this, vos, this);
        list.setAdapter(floorAadapter);
        // If the extra is missing, customerId stays null and the request is sent with a null id.
        if (getIntent().getStringExtra("customerId") != null) {
            customerId = getIntent().getStringExtra("customerId");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        findCustomerFloorByCustomerId(customerId);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // leftBack runs for every click before the switch, as in the add screen.
        leftBack(v);

        switch (v.getId()) {
            case R.id.parent:
                // The adapter is expected to set the row's FloorVo as the tag of the clicked view.
                // The event carries the string "楼层列表", and subscribers must match that exact text
                // to tell this selection apart from other events.
                EventBus.getDefault().post(new EventObj<>((FloorVo) v.getTag(), "楼层列表"));
                finish();
                break;
            case R.id.rightLayout:// 新增楼层
                Intent intent = new Intent(this, QuotionAddFloorActivity.class);
                // The same customer id is forwarded so the new floor is saved for this customer.
                intent.putExtra("customerId", customerId);
                startActivity(intent);
                break;

        }
    }

    private void findCustomerFloorByCustomerId(String customerId) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("customerId", customerId);
        parms.put("ismi", getUniqueId());

        String content = getContent(parms);
        String key = getKey(content);

        mBaseNetService.findCustomerFloorByCustomerId(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                // The AES key is the 16-character MD5 of the user id, and the user's public key is
                // passed as the third argument.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Clearing before adding replaces old rows instead of appending duplicates on each
                // resume.
                vos.clear();
                vos.addAll(new JsonUtil().fromJsonList(json, FloorVo.class));
                floorAadapter = new QuotionFloorAadapter(QuotionFloorActivity.this, vos, QuotionFloorActivity.this);
                list.setAdapter(floorAadapter);
            }

            // On any failure the previous rows stay on screen and no message is shown.
            @Override
            public void onFail(int todo, String message) {
            }

            @Override
            public void loginFail(int code) {
            }

            @Override
            public void onStart(int todo) {
            }
        });

    }
}
