/*
 * Shows a customer overview list. On view setup it binds a non-paging XRecyclerView to an adapter
 * that shares the activity's list, then requests all customer plant and account data once. The
 * request parameters become JSON, are encrypted with values taken from the logged-in user, and are
 * sent with an MD5 signature. The reply is decrypted with the same values, replaces the list
 * contents, and is handed back to the adapter.
 */
package com.zenmelia.seedling.activity.report;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.CustomerSurveyReportAdapter;
import com.zenmelia.seedling.modle.CustomerSurveyReportVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户概况
 */
public class CustomerSurveyReportActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;

    private CustomerSurveyReportAdapter adapter;
    /**
     * The adapter is given this same list instance, so it is refilled in place rather than
     * reassigned.
     */
    private List<CustomerSurveyReportVo> listVos = new ArrayList<CustomerSurveyReportVo>();

    @Override
    public int getLayoutId() {
        return R.layout.act_customer_survey_report;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "客户概况", this);

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        //禁用下拉刷新和上拉加载
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Both gestures are disabled above, so if these callbacks still run they only end the
        // indicator at once.
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRecyclerview.loadMoreComplete();
            }
        });
        adapter = new CustomerSurveyReportAdapter(this, this, listVos);
        mRecyclerview.setAdapter(adapter);

        // Passing null leaves out customerId, so the request is not limited to one customer.
        findCustomerPlantsAndAccounts(null);
    }


    /**
     * 客户植物列表
     *
     * @param customId 客户ID,为空时不传
     */
    private void findCustomerPlantsAndAccounts(final String customId) {
        Map<String, Object> parms = new HashMap<String, Object>();
        if (customId != null && !"".equals(customId)) {
            parms.put("customerId", customId);
        }
        // Page 0 with a page size of 100000 fetches everything in one page, which is why load-more
        // is off.
        parms.put("nextPage", "0");
        parms.put("pageSize", "100000");
        parms.put("vendorId", baserUserObj.getVendor().getTid());
        parms.put("ismi", getUniqueId());
        // baserUserObj must already be set, because it is dereferenced here and again in
        // onSuccess.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // The signature is the MD5 of the public key, the ciphertext and the user ID digest joined
        // in that order, so the ciphertext and that order both change it.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findCustomerPlantsAndAccounts(CustomerSurveyReportActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                // Decrypts with the same two values that encrypted the request.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Clearing first means a repeat call replaces the rows instead of adding
                // duplicates.
                listVos.clear();
                listVos.addAll(new JsonUtil().fromJsonList(json, CustomerSurveyReportVo.class));
                adapter.setListVos(listVos);
            }

            @Override
            public void loginFail(int todo) {

            }

            @Override
            public void onFail(int todo, String errorMessage) {
                // On failure the list keeps what it held before and only the message is shown.
                showToast(errorMessage);
            }

            @Override
            public void onStart(int todo) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click delivered to this listener goes to leftBack, whatever the view.
        leftBack(v);
    }
}
