/*
 * Displays a list of quotation positions passed in through the intent, together with index,
 * position and isClick values that are handed unchanged to the adapter. initView reads all four
 * extras, sets up a list with refresh and load-more turned off, and builds the adapter with this
 * activity as its click listener. Clicks that reach onClick only go to leftBack.
 */
package com.zenmelia.seedling.activity.order;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.OrderShoppingMaterialListAdapter;
import com.zenmelia.seedling.modle.QuotaionPositionVo;

import java.util.ArrayList;
import java.util.List;

public class OrderShoppingMaterialListActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    private OrderShoppingMaterialListAdapter adapter;
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    /**
     * These defaults apply only until initView runs: index 0, position 0 and isClick false. The
     * intent reads below fall back to the same values when an extra is missing.
     */
    private  int  index=0;
    private  int  position=0;
    private  boolean  isClick=false;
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
        // Replaces the empty list created at construction. If the extra is absent,
        // getSerializableExtra returns null, and null is what the adapter receives.
        positionList = (List<QuotaionPositionVo>) getIntent().getSerializableExtra("positionList");

        index=getIntent().getIntExtra("index",0);
        position=getIntent().getIntExtra("position",0);
        isClick=getIntent().getBooleanExtra("isClick",false);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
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
        // The adapter gets the same list instance read from the intent, along with the three
        // values unchanged.
        adapter = new OrderShoppingMaterialListAdapter(this, positionList,  this,index,position,isClick);
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }

}
