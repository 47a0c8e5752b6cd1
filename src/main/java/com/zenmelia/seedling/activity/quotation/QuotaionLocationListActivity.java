/*
 * Lists a customer's saved positions so one can be picked for a quotation. The list is reloaded in
 * every onResume, so a position added in QuotaionAddLocationActivity appears on return. Tapping a
 * row posts its PositionVo through EventBus with action "位置列表" and closes the screen; the title's
 * more button opens the add screen for the same customer.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotaionLocationListAdapter;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.PositionVo;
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
 * 选择位置列表
 */
public class QuotaionLocationListActivity extends BaseActivity implements View.OnClickListener {


    private ListView list;
    private QuotaionLocationListAdapter adapter;
    private List<PositionVo> vos = new ArrayList<>();
    private String customerId;


    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_location_list;
    }


    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, R.string.use_quotaionLocation, this);
        list = findViewById(R.id.list);
        // Needed both by the reload in onResume and by the add screen.
        customerId = getIntent().getStringExtra("customerId");
        adapter = new QuotaionLocationListAdapter(this, vos, this);
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initView picks up positions added while this screen
        // was hidden.
        findCustomerpositionBycustomerId(customerId);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);

        switch (v.getId()) {


            case R.id.parent:
                // Each row's view carries its PositionVo as a tag; the receiver matches the action
                // "位置列表".
                EventBus.getDefault().post(new EventObj<>((PositionVo) v.getTag(), "位置列表"));
                finish();
                break;
            case R.id.rightLayout:
                Intent intent = new Intent(this, QuotaionAddLocationActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
                break;
            default:
                break;

        }

    }

    private void findCustomerpositionBycustomerId(String customerId) {

        Map<String, Object> parms = new HashMap<>();
        parms.put("customerId", customerId);
        parms.put("ismi", getUniqueId());

        String content = getContent(parms);
        String key = getKey(content);

        mBaseNetService.findCustomerpositionBycustomerId(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object obj, int todo) {

                String ret = AES128Util.Decrypt(obj.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Clearing before adding keeps repeated resumes from duplicating rows.
                vos.clear();
                vos.addAll(new JsonUtil().fromJsonList(ret, PositionVo.class));
                // A fresh adapter is set rather than notifying the old one, so the ListView
                // redraws with the reloaded list.
                adapter = new QuotaionLocationListAdapter(QuotaionLocationListActivity.this, vos, QuotaionLocationListActivity.this);
                list.setAdapter(adapter);

            }

            @Override
            public void onFail(int todo, String msg) {

            }

            @Override
            public void loginFail(int code) {

            }

        });
    }
}
