/*
 * Sets up a quotation entry screen with a customer field, start and end time fields and a list.
 * Loading more and pull-to-refresh are turned off on the list, and a click on the customer field
 * opens the client selection screen.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.management.SelectClientActivity;
import com.zenmelia.seedling.adpter.QuotationEnterAdapter;

/**
 * 报价单录入页
 */
public class QuotationEnterActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private QuotationEnterAdapter mQuotationEnterAdapter;
    private TextView tvCustomer, tvStartTime, tvEndTime;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotationenter;
    }

    @Override
    public void initView() {
        // A right icon of 0 leaves the title without a right-side button, unlike the edit screen.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.use_quotationenter_title, this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        tvCustomer = findViewById(R.id.tv_customer);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Both gestures are turned off; the listener below only ends either spinner if one is ever
        // shown.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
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
        // The adapter is built with the context alone and is given no data here.
        mQuotationEnterAdapter = new QuotationEnterAdapter(this);
        mRecyclerview.setAdapter(mQuotationEnterAdapter);
        tvCustomer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Every click reaches leftBack before the customer check.
        leftBack(v);
        if (v.getId() == R.id.tv_customer) {
            startActivity(new Intent(this, SelectClientActivity.class));
        }
    }
}
