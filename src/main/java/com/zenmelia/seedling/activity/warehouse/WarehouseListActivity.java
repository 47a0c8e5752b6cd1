/*
 * Shows a vertical list through WareHouseAdapter and turns taps on three buttons inside a row into
 * launches of the maintenance, same-branch replacement and variety replacement screens. The right
 * button in the title bar opens WarehouseOperationActivity. initView does all the setup. The list
 * is built with pull-to-refresh and load-more both switched off, and initData is left empty. The
 * layout resource is the same one WarehouseWebListActivity uses.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.warehouse.botany.MaintainActivity;
import com.zenmelia.seedling.activity.warehouse.botany.SameBotanyReplaceActivity;
import com.zenmelia.seedling.activity.warehouse.botany.VarietiesBotanyReplaceActivity;
import com.zenmelia.seedling.adpter.WareHouseAdapter;
import com.zenmelia.seedling.view.DashlineItemDivider;

public class WarehouseListActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerView;

    private WareHouseAdapter mWareHouseAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_warehouseweblist;
    }

    @Override
    public void initData() {



    }

    @Override
    public void initView() {

        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.icon_fill, R.string.customer_warehouse, this);
        mRecyclerView = findViewById(R.id.mRecyclerview);
        // Renders the list, including the dashed divider added below, on a software layer rather
        // than a hardware one.
        mRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Refresh and load-more are both disabled, so the two progress styles set next only take
        // effect if one of them is turned back on.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        mWareHouseAdapter = new WareHouseAdapter(this);
        mRecyclerView.setAdapter(mWareHouseAdapter);

        mRecyclerView.addItemDecoration(new DashlineItemDivider(this));

        // The adapter passes in the tapped child view, and the branch is chosen by that view's id.
        // The row position is never read, so each target screen opens with no extras saying which
        // row was tapped.
        mWareHouseAdapter.setOnItemClickListener(new WareHouseAdapter.OnRecyclerViewItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {

               // A single Intent is built before the branch. A view id outside the three handled
               // below leaves it unused, and nothing is started.
               Intent mIntent=new Intent();
               if (view.getId()==R.id.tv_maintain){
                   // 后期维护

                   mIntent.setClass(WarehouseListActivity.this,MaintainActivity.class);
                   startActivity(mIntent);

               }else if (view.getId()==R.id.tv_thesamereplace){

                   // 同枝替换
                   mIntent.setClass(WarehouseListActivity.this,SameBotanyReplaceActivity.class);
                   startActivity(mIntent);

               }else if (view.getId()==R.id.tv_variety_replacement){
                   // 品种替换
                   mIntent.setClass(WarehouseListActivity.this,VarietiesBotanyReplaceActivity.class);
                   startActivity(mIntent);
               }

            }
        });

        }

    @Override
    public void onClick(View v) {

        // leftBack receives every click first. The rightLayout check below then runs whatever
        // leftBack did.
        leftBack(v);
        if (v.getId() == R.id.rightLayout) {

            Intent intent = new Intent(WarehouseListActivity.this, WarehouseOperationActivity.class);
            startActivity(intent);

        }


    }
}
