/*
 * Shows the positions of one quotation passed in the intent extra "quotaionVo", then reloads that
 * quotation from the server by its tid and puts the fresh position list into the adapter. The
 * quotation and the adapter are kept in static fields so that setPositionList can push a new list
 * from elsewhere while this screen is open. onDestroy clears the adapter, so later pushes or a
 * late server reply update only the model. The request is built with the getContent and getKey
 * helpers, and the reply is decrypted with the user id hash and public key before it is parsed.
 */
package com.zenmelia.seedling.activity.quotation;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotionShoppingTrolleyInfoAdapter;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class QuotionShoppingTrolleyInfoActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    /**
     * Static so the static setPositionList can reach it without an instance; it is null before
     * initView and after onDestroy, and every use checks for that.
     */
    private static QuotionShoppingTrolleyInfoAdapter trolleyAdapter;
    /**
     * Set from the intent in initView, replaced by the parsed server reply, and changed in place
     * by setPositionList.
     */
    public static QuotaionVo quotaionVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotion_shopping_trolley_info;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.use_quotaionShoppingTrolley_title, this);
        // Must run before the adapter is built, because the adapter is created from this object's
        // position list; without the extra this is null and the following calls throw.
        quotaionVo= (QuotaionVo) getIntent().getSerializableExtra("quotaionVo");
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Paging and pull-to-refresh are both off; the listener below only ends a spinner at once
        // if one is ever shown.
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

        // The local list is shown straight away, so the screen is filled before the server reply
        // arrives.
        trolleyAdapter = new QuotionShoppingTrolleyInfoAdapter(this, this, quotaionVo.getPositionList());
        mRecyclerview.setAdapter(trolleyAdapter);
        trolleyAdapter.setPositionList(quotaionVo.getPositionList());
        // Runs after the adapter is attached so that the reply can replace the list shown from the
        // intent.
        findQuotationOfPricesByTid(quotaionVo.getTid());
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Prevents a reply or a static setPositionList call that comes after destruction from
        // touching this screen's adapter.
        trolleyAdapter = null;
    }

    private void findQuotationOfPricesByTid(String id) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tid", id);
        parms.put("ismi", getUniqueId());
        String secret = getContent(parms);
        String key = getKey(secret);
        mBaseNetService.findQuotationOfPricesByTid(this, baserUserObj.getUserId(), secret, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object object, int todo) {
                // The AES key is the 16-character MD5 of the user id, used with the public key;
                // the parsed result replaces the static quotation.
                String responseStrDec = AES128Util.Decrypt(object.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                quotaionVo = new JsonUtil().fromJsonEntity(responseStrDec, QuotaionVo.class);
                if (trolleyAdapter != null) {
                    trolleyAdapter.setPositionList(quotaionVo.getPositionList());
                }
            }

            @Override
            public void onFail(int todo, String errMsg) {
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void loginFail(int flag) {
            }
        });
    }
    /**
     * Precondition: quotaionVo must already be set by initView, otherwise this throws
     * NullPointerException; the adapter is updated only while the screen is alive.
     */
    public static void setPositionList(List<QuotaionPositionVo> positionList){
        quotaionVo.setPositionList(positionList);
        if (trolleyAdapter != null) {
            trolleyAdapter.setPositionList(positionList);
        }
    }
}
