/*
 * Shows the detail rows behind one amount cell of the receivables report, for a single customer
 * and date range. initView reads customerId, startTime, endTime and type from the launching
 * intent. findReceiptReportDetail then sends them using the same encryption and key scheme as the
 * report screen, decrypts the reply and hands the rows to the adapter. Refresh and load-more
 * gestures only stop their indicators and do not reload.
 */
package com.zenmelia.seedling.activity.report;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.AccountReceivableReportInfoAdapter;
import com.zenmelia.seedling.modle.AccountReceivableReportVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountReceivableReportInfoActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    private AccountReceivableReportInfoAdapter adapter;
    private List<AccountReceivableReportVo> mReportVos = new ArrayList<>();


    /**
     * type defaults to 1, but initView overwrites it from the intent, and getStringExtra yields
     * null when the extra is absent.
     */
    private String customerId, startTime, endTime, type = "1";


    @Override
    public int getLayoutId() {
        return R.layout.act_account_receivable_report_info;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary,
                R.mipmap.back, 0, "详情", this);
        mRecyclerview = findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(true);
        mRecyclerview.setPullRefreshEnabled(true);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);

        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        // Both callbacks finish immediately, so pulling down or scrolling to the end stops the
        // indicator without sending a new request.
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
        adapter = new AccountReceivableReportInfoAdapter(this, this, mReportVos);
        mRecyclerview.setAdapter(adapter);

        // The report screen passes the range as the yyyy-MM-dd text of its date fields, and type
        // 1, 2 or 3 for the beginning, period or end cell.
        customerId = getIntent().getStringExtra("customerId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        type = getIntent().getStringExtra("type");

        // Runs only after the extras are read, because the request is built from these fields.
        findReceiptReportDetail();
    }

    @Override
    public void onClick(View v) {
        // Every click goes to leftBack; this screen has no other click handling.
        leftBack(v);
    }


    private void findReceiptReportDetail() {
        // Unlike the report request, all four filters are always sent, even when null, and there
        // are no paging or vendor fields.
        Map<String, Object> parms = new HashMap<>();
        parms.put("customerId", customerId);
        parms.put("startTime", startTime);
        parms.put("endTime", endTime);
        parms.put("type", type);
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util
                .Encrypt(AES128Util.MapToJson(parms),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findReceiptReportDetail(
                this,
                baserUserObj.getUserId(),
                neiron, key, 0,
                new BaseTask.ResponseListener() {
                    @Override
                    public void onStart(int todo) {

                    }

                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = AES128Util
                                .Decrypt(
                                        o.toString(),
                                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                                        baserUserObj.getPublicKey());
                        // The shared list is refilled in place and then passed to the adapter
                        // through setmReportVos. An empty reply shows a toast and leaves the list
                        // empty.
                        mReportVos.clear();
                        mReportVos.addAll(new JsonUtil().fromJsonList(json, AccountReceivableReportVo.class));
                        if (mReportVos.size() == 0) {
                            showToast("没有查到数据");
                        }
                        adapter.setmReportVos(mReportVos);

                    }

                    @Override
                    public void onFail(int todo, String message) {
                        showToast(message);
                    }

                    @Override
                    public void loginFail(int todo) {
                    }
                });
    }

}
