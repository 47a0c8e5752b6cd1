/*
 * Shows a vertical list of plant introduction entries passed in through the intent under
 * BOTANY_SCAN_RESULT, and opens a detail screen for the row that is tapped. initView reads the
 * serialized list, sets up the XRecyclerView with pull-to-refresh and load-more turned off, and
 * hands the list to the adapter with this activity as its click listener. onClick reads the
 * clicked row's tag back as a PlantIntroductionInfo and passes its tid on.
 */
package com.zenmelia.seedling.activity.manual;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.BotanyScanResultAdapter;
import com.zenmelia.seedling.modle.PlantIntroductionInfo;

import java.util.ArrayList;
import java.util.List;

public class BotanyScanResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as an empty list so the adapter still gets a non-null list when the intent carries no
     * result.
     */
    private List<PlantIntroductionInfo> plantIntroductionInfos = new ArrayList<>();
    private BotanyScanResultAdapter adapter;
    private XRecyclerView mRecyclerview;
    public static final String BOTANY_SCAN_RESULT = "com.seedling.botanyScan.result";

    @Override
    public int getLayoutId() {
        return R.layout.act_botany_scan_result;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "搜索", this);
        if (getIntent().getSerializableExtra(BOTANY_SCAN_RESULT) != null) {
            plantIntroductionInfos = (List<PlantIntroductionInfo>) getIntent().getSerializableExtra(BOTANY_SCAN_RESULT);
        }

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Both gestures are off, so the listener below is only a placeholder that ends the loading
        // state at once.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //模拟数据的刷新
                mRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                //模拟数据的加载
                mRecyclerview.loadMoreComplete();
            }
        });
        // The activity is passed as click listener; a clicked view with id ll_parent must carry
        // its PlantIntroductionInfo as tag, or the cast in onClick fails.
        adapter = new BotanyScanResultAdapter(this, this, plantIntroductionInfos);
        mRecyclerview.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        leftBack(view);
        switch (view.getId()) {
            case R.id.ll_parent:
                PlantIntroductionInfo plantIntroductionInfo = (PlantIntroductionInfo) view.getTag();
                Intent intent = new Intent(this, BotanyIntroductionInfoActivity.class);
                // The detail screen gets only the tid, under the key "plantIntroductionId".
                intent.putExtra("plantIntroductionId", plantIntroductionInfo.getTid());
                startActivity(intent);
                break;
        }
    }
}
