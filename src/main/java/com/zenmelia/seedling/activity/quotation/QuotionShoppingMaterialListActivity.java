/*
 * Shows and edits the materials of one item in a quotation's position list, all taken from the
 * starting intent. The intent supplies the position list plus two indexes: index picks the
 * position and positions picks the item inside it. Goods picked on the plant-selection screen come
 * back as a "selectGoodsVos" EventBus event on the main thread and are appended to that item's
 * material list. Deleting calls the server first and drops the local row only on success. Each
 * change goes back to the adapter and, for additions, to the trolley screen through its static
 * setter.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotionShoppingMaterialListAdapter;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.GoodsVo;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotionShoppingMaterialListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 物料清单
     */
    private XRecyclerView mRecyclerview;
    private QuotionShoppingMaterialListAdapter adapter;
    /**
     * Replaced in initView by the intent's list, which is then handed to the adapter and changed
     * in place by the event and delete handlers.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    /**
     * index addresses positionList and positions addresses that position's itemList; together they
     * select the one material list shown, both defaulting to 0.
     */
    private int index = 0, positions = 0;
    /**
     * Scratch list rebuilt on every selection event and then copied into the target material list
     * with addAll.
     */
    private List<QuotaionMaterialVo> subItemList = new ArrayList<>();
    /**
     * Passed to the adapter: true gives the editable mode, false the view-only mode chosen by the
     * "types" extra.
     */
    private boolean isClick = true;
    @Override
    public int getLayoutId() {
        return R.layout.act_quotion_shopping_material_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Any non-null "types" value, whatever its content, drops the right-hand add icon (0) and
        // sets isClick to false.
        if (getIntent().getStringExtra("types") != null) {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.material_list, this);
            isClick = false;
        } else {
            isClick = true;
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, R.string.material_list, this);
        }
        positionList = (List<QuotaionPositionVo>) getIntent().getSerializableExtra("positionList");
        positions = getIntent().getIntExtra("positions", 0);
        index = getIntent().getIntExtra("index", 0);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Paging and pull-to-refresh are both off because all data comes from the intent; the
        // listener below only ends those states at once.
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
        adapter = new QuotionShoppingMaterialListAdapter(this,positionList,this,index,positions,isClick);
        mRecyclerview.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // Every click goes to leftBack first, then is handled by view id.
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout://添加植物
               Intent intent = new Intent(this,QuotaionSlectBotanyActivity.class);
                // The target item's tid is turned into a string by concatenation and sent with the
                // businessType extra this activity itself received.
                intent.putExtra("itemIdbusinessType",""+positionList.get(index).getItemList().get(positions).getTid());
                intent.putExtra("businessType", getIntent().getStringExtra("businessType"));
                startActivity(intent);
                break;
            case R.id.rl_delete://删除
                // The tag holds "ids,position"; for example "12,3" asks the server to delete "12"
                // and later removes row 3 locally.
                String[] strids = v.getTag().toString().split(",");
                deleteQuotationOfPricesSubItemById(strids[0], Integer.parseInt(strids[1]));
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Events with any other action are ignored here.
        if (message.getAction().equals("selectGoodsVos")) {
            List<GoodsVo> selectGoods = (List<GoodsVo>) message.getObj();
            subItemList.clear();
            for (GoodsVo vo : selectGoods) {
                QuotaionMaterialVo quotaionMaterialVo = new QuotaionMaterialVo();
                quotaionMaterialVo.setGoodsId(vo.getTid());
                quotaionMaterialVo.setCategoryId(vo.getCategoryId());
                quotaionMaterialVo.setCostPrice(vo.getCostprice());
                // New materials start at quantity "1", rate "100" and an editable price, with price
                // and oldPrice both set from the standard hire price.
                quotaionMaterialVo.setGoodsNum("1");
                quotaionMaterialVo.setPhotourl(vo.getPhotourl());
                quotaionMaterialVo.setName(vo.getName());
                quotaionMaterialVo.setRate("100");
                quotaionMaterialVo.setIsUpdate("1");
                quotaionMaterialVo.setPrice(vo.getStandardHireprice());
                quotaionMaterialVo.setOldPrice(vo.getStandardHireprice());
                subItemList.add(quotaionMaterialVo);
            }
            // New materials are appended, so existing rows keep their positions.
            positionList.get(index).getItemList().get(positions).getSubItemList().addAll(subItemList);
            // Keeps the trolley screen's static copy in step with the updated list.
            QuotionShoppingTrolleyActivity.setPositionList(positionList);
            adapter.setPositionList(positionList);
        }

    }

    /**
     * The tids and the device id go through getContent, which builds the payload, and getKey,
     * which signs it; the request is sent with the user id and request code 1.
     */
    private void deleteQuotationOfPricesSubItemById(String tids, final int position) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tids", tids);
        parms.put("ismi", getUniqueId());
        Log.e("tids", tids);
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.deleteQuotationOfPricesSubItemById(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                // The row is removed only after the server confirms, so a failed delete leaves the
                // list as it was.
                positionList.get(index).getItemList().get(positions).getSubItemList().remove(position);
                adapter.notifyDataSetChanged();
                // Tells other subscribers that the plant data changed.
                EventBus.getDefault().post(new EventObj<Object>("0","植物更新"));
            }

            @Override
            public void onFail(int todo, String message) {
                showToast("删除失败");
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

}
