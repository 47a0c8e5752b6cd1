/*
 * Shows a feedback list in a pull-to-refresh view. The list is filled with placeholder strings
 * built in initView, while initData does nothing. The refresh and load-more callbacks stop their
 * indicators at once without changing the data. A click on a view with id parrentLayout opens
 * FeedbackInfoDetails. The adapter receives the activity as its second argument.
 */
package com.zenmelia.seedling.activity.info;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.FeedBackAdapter;
import com.zenmelia.seedling.view.XDecoration;

import java.util.ArrayList;
import java.util.List;

public class FeedBackInfoListActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerView;
    private FeedBackAdapter mFeedBackAdapter;
    private List<String> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback_info_list;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.act_botany_replace_feedback_title, this);
        mRecyclerView = ((XRecyclerView) findViewById(R.id.mRecyclerview));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Ending the refresh right away stops the indicator, since no data is reloaded
                // here.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load-more also ends at once, so scrolling to the bottom never adds rows.
                mRecyclerView.loadMoreComplete();
            }
        });
        // Fifteen entries are added, "item0" through "item14".
        for (int i = 0; i < 15; i++) {
            mDatas.add("item" + i);
        }
        mFeedBackAdapter = new FeedBackAdapter(mDatas, this);
        mRecyclerView.setAdapter(mFeedBackAdapter);
        mRecyclerView.addItemDecoration(new XDecoration(this, 1));
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        // Any click with this id opens the same details screen, whichever item was tapped.
        if (v.getId() == R.id.parrentLayout) {
            Intent intent = new Intent(this, FeedbackInfoDetails.class);
            startActivity(intent);
        }

    }
}
