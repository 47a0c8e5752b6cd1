/*
 * Read-only version of the material list, using the same layout and list setup. A flat list of
 * QuotaionMaterialVo taken from the intent is handed with an index to the info adapter. The title
 * has no right-hand action, and the activity itself reacts to clicks only by passing them to
 * leftBack.
 */
package com.zenmelia.seedling.activity.quotation;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotionShoppingMaterialListInfoAdapter;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;

import java.util.ArrayList;
import java.util.List;

public class QuotionShoppingMaterialListInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 物料清单
     */
    private XRecyclerView mRecyclerview;
    private QuotionShoppingMaterialListInfoAdapter adapter;
    private List<QuotaionMaterialVo> itemList = new ArrayList<>();
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotion_shopping_material_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.material_list, this);
        // Here the "positionList" extra carries the material list itself, not nested positions.
        itemList = (List<QuotaionMaterialVo>) getIntent().getSerializableExtra("positionList");
        index = getIntent().getIntExtra("index", 0);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // As in the editable list, paging and refresh are disabled and the listener only clears
        // those states.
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
        // The activity is passed in as the click listener, so row clicks come back to onClick.
        adapter = new QuotionShoppingMaterialListInfoAdapter(this,itemList,this,index);
        mRecyclerview.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // All clicks, row clicks included, only reach leftBack.
        leftBack(v);
    }
}
