/*
 * Shows a vertical list of QuotationTypeVo entries under a "报价单编辑" title bar with back and more
 * icons. initView builds the list view, turns off pull-to-refresh and load-more, and binds
 * QuotaionByTypeAdapter to the listVo field. initData does nothing, so the list shows whatever
 * listVo holds, and listVo starts empty. Every click sent to this activity goes to leftBack.
 */
package com.zenmelia.seedling.activity.contract;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotaionByTypeAdapter;
import com.zenmelia.seedling.modle.QuotationTypeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ContractShoppingTrolleyForTypeActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    private LinearLayout mBottom;
    private QuotaionByTypeAdapter adapter;
    /**
     * The adapter is built with this same list instance, so the field and the adapter share one
     * list.
     */
    private List<QuotationTypeVo> listVo = new ArrayList<QuotationTypeVo>();

    @Override
    public int getLayoutId() {
        return R.layout.act_contract_shopping_trolley_for_type;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, "报价单编辑", this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        mBottom = findViewById(R.id.bottom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Both gestures are turned off above, but the listener still ends any refresh or load-more
        // at once, so no progress spinner is left running.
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
        adapter = new QuotaionByTypeAdapter(this, this, listVo);
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }
}
