/*
 * Lets the user pick change reasons from a list fetched from the server and hands the chosen ones
 * back through EventBus. initView sets up a list with no paging, wires the adapter's change
 * callback, then requests the vendor's reasons. The response is decrypted, parsed and put into the
 * adapter. The selection is rebuilt on every adapter change and is posted when the submit text in
 * the title bar is tapped, after which the screen closes.
 */
package com.zenmelia.seedling.activity.change;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.ChangeSelectCauseListAadapter;
import com.zenmelia.seedling.modle.CauseVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangeSelectCauseListActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private ChangeSelectCauseListAadapter changeSelectCauseListAadapter;
    private TextView rightTextView;
    /**
     * Backs the adapter. On each successful response it is cleared and refilled in place, then
     * passed to the adapter again.
     */
    private List<CauseVo> causeVoList = new ArrayList<>();
    /**
     * Holds only the checked reasons and is rebuilt from scratch on each adapter change. If
     * nothing is checked, an empty list is posted on submit.
     */
    private List<CauseVo> selectCauseVoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_change_select_cause_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "更换原因", this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both switched off because the whole list comes from
        // one request. The listener below only ends the animations if either one fires.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置下拉刷新箭头
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);//设置上拉加载更多箭头
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerview.refreshComplete();//主要用于下拉刷新结束后加载动画加载；
            }

            @Override
            public void onLoadMore() {
                mRecyclerview.loadMoreComplete();//上拉执行
            }
        });
        changeSelectCauseListAadapter = new ChangeSelectCauseListAadapter(this, causeVoList);
        mRecyclerview.setAdapter(changeSelectCauseListAadapter);
        changeSelectCauseListAadapter.setOnChangeListener(new ChangeSelectCauseListAadapter.ChangeListener() {
            @Override
            public void onChange(List<CauseVo> listVos) {
                // Clearing first keeps out duplicates, because the adapter passes its full list
                // each time. Only entries whose isCheckd flag is set are kept: with 5 reasons and
                // 2 checked, the selection holds those 2 in list order.
                selectCauseVoList.clear();
                for (CauseVo causeVo : listVos) {
                    if (causeVo.isCheckd()) {
                        selectCauseVoList.add(causeVo);
                    }
                }
            }
        });
        // The request is made last, after the adapter and its listener exist, because onSuccess
        // writes into the adapter.
        findPlantChangeCauseListByVendorId();
    }

    @Override
    public void onClick(View v) {
        // leftBack runs for every click before the id check, so both the back icon and the submit
        // text pass through it.
        leftBack(v);
        if (v.getId() == R.id.rightTextView) {
            // Posts the current selection to EventBus subscribers before finishing, so the result
            // is sent out while this screen is still open.
            EventBus.getDefault().post(new EventObj<>(selectCauseVoList, "原因列表"));
            finish();
        }
    }

    //获取更换原因列表
    public void findPlantChangeCauseListByVendorId() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("vendorId", baserUserObj.getVendorId());
        // The map holds the vendor id and a device id. getContent turns the map into the body, and
        // getKey derives the key from that body, so the key has to be computed after the body.
        parms.put("ismi", getUniqueId());
        String body = getContent(parms);
        String key = getKey(body);
        mBaseNetService.findPlantChangeCauseListByVendorId(ChangeSelectCauseListActivity.this, baserUserObj.getUserId(), body, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object result, int todo) {
                // The response arrives encrypted. It is decrypted with the user's public key and
                // the MD5Util 16-form of the user id before any JSON parsing.
                String jsonString = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Because the list is replaced rather than appended to, a repeated request shows
                // only the latest server list.
                causeVoList.clear();
                List<CauseVo> causeVos = new JsonUtil().fromJsonList(jsonString, CauseVo.class);
                causeVoList.addAll(causeVos);
                // Hands the refilled list to the adapter so it can redraw the reasons.
                changeSelectCauseListAadapter.setListVos(causeVoList);
            }

            @Override
            public void onFail(int todo, String msg) {
            }

            @Override
            public void loginFail(int todo) {
            }
        });
    }
}
