/*
 * Shows the goods rows of one plant-change sub-item received by Intent, and lets the user delete a
 * row or replace its plant, reporting each change over EventBus. initView reads the list and two
 * position indexes from the Intent and gives them to the adapter, with this activity as the click
 * listener. A "选择植物-1" event calls replacePlantChangeSubItemByTid, and that request's reply
 * rewrites the first row and posts "addChange". Deleting a row posts "deleteChange" with the
 * positions, so a receiver can mirror the removal.
 */
package com.zenmelia.seedling.activity.change;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.BigChangeGoodsInfoAdapter;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.GoodsTwoVo;
import com.zenmelia.seedling.modle.GoodsVo;
import com.zenmelia.seedling.modle.ReplacePlantVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigChangeGoodsInfoActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private BigChangeGoodsInfoAdapter adapter;
    private List<GoodsTwoVo> goodsTwoVoList = new ArrayList<>();
    private List<GoodsVo> newGoodsVos = new ArrayList<>();
    /**
     * Read from the "index" and "position" extras (0 when absent) and put into both posted events,
     * so the receiver can find the edited entry.
     */
    private int index1,index2;
    private String tid;

    @Override
    public int getLayoutId() {
        return R.layout.act_big_change_goods_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, R.string.material_list, this);

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);

        // Pull-to-refresh and load-more are both disabled; if the listener ever fires, it only
        // closes the indicator.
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

        // Unchecked cast. If the extra is missing, goodsTwoVoList becomes null and replaces the
        // empty list from the field initializer.
        goodsTwoVoList = (List<GoodsTwoVo>) getIntent().getSerializableExtra("goodsTwoVoList");
        index1 = getIntent().getIntExtra("index", 0);
        index2 = getIntent().getIntExtra("position", 0);
        tid = getIntent().getStringExtra("tid");

        adapter  = new BigChangeGoodsInfoAdapter(this, goodsTwoVoList, this, index1, index2);
        mRecyclerview.setAdapter(adapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        String action = message.getAction();
        // Only the first row and the first selected goods are used. Row 0's tid is paired with
        // newGoodsVos' first tid, so both lists must be non-empty or get(0) throws.
        if (action.equals("选择植物-1")) {
            newGoodsVos.clear();
            // The posted list replaces the field reference. onSuccess later loops over this same
            // list.
            newGoodsVos = (List<GoodsVo>) message.getObj();
            replacePlantChangeSubItemByTid(goodsTwoVoList.get(0).getTid(), newGoodsVos.get(0).getTid());
        }
    }

    @Override
    public void onClick(View v) {
        // leftBack runs for every click before the switch. Ids not listed below fall through with
        // nothing else done.
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout:
                Intent intent = new Intent(BigChangeGoodsInfoActivity.this, ChangeSearchBotanyActivity.class);
                intent.putExtra("type", "1234");
                startActivity(intent);
                break;
            case R.id.rl_delete:
                // The row index comes from the view's Integer tag. The row is removed locally
                // first, then the same index goes into the event; for example index1=2, index2=5
                // and tag 3 give "2,5,3".
                goodsTwoVoList.remove(((Integer) v.getTag()).intValue());
                adapter.notifyDataSetChanged();
                String indexs = index1 + "," + index2 + "," + (Integer) v.getTag();
                EventBus.getDefault().post(new EventObj<String>(indexs, "deleteChange"));
                break;
        }
    }

    /**
     * 根据tid替换植物更换子项中的植物
     */
    public void replacePlantChangeSubItemByTid(String tid, String goodsId) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("goodsId", goodsId);
        parms.put("ismi", getUniqueId());
        // The JSON parameters are AES-encrypted with the 16-character MD5 of the user id and the
        // user's public key; onSuccess decrypts the reply with the same two values.
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // The request key is the MD5 of public key + encrypted content + the 16-character MD5 of
        // the user id, in that order.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + content + MD5Util.getMD5String16(baserUserObj.getUserId()));

        // Request code 0. The dialog shown in onStart is dismissed on success, failure and login
        // failure.
        mBaseNetService.replacePlantChangeSubItemByTid(this, baserUserObj.getUserId(), content, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object back, int todo) {
                String json = AES128Util.Decrypt(back.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                ReplacePlantVo replacePlantVo = new JsonUtil().fromJsonEntity(json, ReplacePlantVo.class);
                mBaseDialog.dismiss();
                // Every selected goods overwrites row 0, so the last one wins; with goods A then
                // B, row 0 ends with B's name, standard and price. The price parses the hire-price
                // string (for example "35.5" gives 35.5), and a non-numeric value throws
                // NumberFormatException. The tid comes from the server reply, not from the goods.
                for (GoodsVo goodsVo : newGoodsVos) {
                    goodsTwoVoList.get(0).setName(goodsVo.getName());
                    goodsTwoVoList.get(0).setStandard(goodsVo.getStandard());
                    goodsTwoVoList.get(0).setPrice(Double.parseDouble(goodsVo.getStandardHireprice()));
                    goodsTwoVoList.get(0).setTid(replacePlantVo.getTid());
                }
                adapter.setGoodsTwoVos(goodsTwoVoList);
                Map<String, Object> parms = new HashMap<>();
                // The position is "index1,index2", for example "2,5". The data is the whole
                // updated list, not just row 0.
                parms.put("position", index1 + "," + index2);
                parms.put("data", goodsTwoVoList);
                EventBus.getDefault().post(new EventObj<Map<String, Object>>(parms, "addChange"));
            }

            @Override
            public void onFail(int todo, String msg) {
                mBaseDialog.dismiss();
                showToast(msg);
            }

            @Override
            public void onStart(int todo) {
                mBaseDialog.show();
            }

            @Override
            public void loginFail(int todo) {
                mBaseDialog.dismiss();
            }
        });
    }
}
