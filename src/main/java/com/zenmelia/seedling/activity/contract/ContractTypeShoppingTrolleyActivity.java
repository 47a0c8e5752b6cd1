/*
 * Loads the warehouse items of a contract and lets the user submit a renewal of it. initView reads
 * the AgreementVo extra, takes its tid as contractId and requests the items, and the decrypted
 * JSON replaces the contents of warehouseInfoVos, which the adapter displays. The "提交" title
 * button attaches warehouseInfoVos to the agreement as its goods list and calls
 * renewAgreementForType. On success it shows a toast, posts an EventObj with action "0" and closes
 * the screen. An EventBus "更新" event points warehouseInfoVos at the adapter's list, so a later
 * submit sends that list.
 */
package com.zenmelia.seedling.activity.contract;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.ContractTypeShoppingTrolleyAdapter;
import com.zenmelia.seedling.modle.AgreementVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.WarehouseInfoVo;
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

/**
 * 购物车
 */
public class ContractTypeShoppingTrolleyActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    private LinearLayout mBottom;
    private ContractTypeShoppingTrolleyAdapter adapter;
    private List<WarehouseInfoVo> warehouseInfoVos = new ArrayList<WarehouseInfoVo>();
    private AgreementVo agreementVo;
    /**
     * Set from agreementVo.getTid() and sent as the agreementId request parameter.
     */
    private String contractId;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_by_type;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "合同续签", this);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        mBottom = findViewById(R.id.bottom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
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
        adapter = new ContractTypeShoppingTrolleyAdapter(this, this, warehouseInfoVos);
        mRecyclerview.setAdapter(adapter);
        // The "agreementVo" extra is required; if it is absent, agreementVo is null and the next
        // line throws a NullPointerException.
        agreementVo = (AgreementVo) getIntent().getSerializableExtra("agreementVo");
        contractId = agreementVo.getTid();
        // Runs after the adapter is set, so the response handler can push the loaded items into
        // it.
        findStorehouseItemByAgreementId();
    }

    @Override
    public void onClick(View v) {
        // leftBack receives every click first; only a click on rightTextView, the "提交" button,
        // then goes on to start the renewal.
        leftBack(v);
        if (v.getId() == R.id.rightTextView) {
            renewAgreementForType();
        }
    }

    private void renewAgreementForType() {
        // The field is read at submit time, so it reflects any replacement made by the "更新" event
        // handler.
        agreementVo.setGoodsNumList(warehouseInfoVos);
        final String content = getContent(agreementVo);
        String key = getKey(content);
        // content is the agreement turned into a request body by getContent, and key is derived
        // from that content by getKey; both are sent together with the user id.
        mBaseNetService.renewAgreementForType(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object responseVo, int todo) {
                showToast("合同续签成功");
                EventBus.getDefault().post(new EventObj<String>("0", "合同续签成功"));
                finish();
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onFail(int todo, String msg) {

            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }


    private void findStorehouseItemByAgreementId() {
        // The request parameters are the agreement id and the value of getUniqueId, stored under
        // the key "ismi".
        Map<String, Object> parms = new HashMap<>();
        parms.put("agreementId", contractId);
        parms.put("ismi", getUniqueId());
        final String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findStorehouseItemByAgreementId(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object responseVo, int todo) {
                // The response text is decrypted with AES128Util, using the result of
                // MD5Util.getMD5String16 on the user id together with the user's public key, which
                // gives a JSON list of WarehouseInfoVo.
                String jsonStr = AES128Util.Decrypt(responseVo.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Clearing before addAll makes a repeated load replace the items instead of
                // appending to them.
                warehouseInfoVos.clear();
                warehouseInfoVos.addAll(new JsonUtil().fromJsonList(jsonStr, WarehouseInfoVo.class));
                adapter.setListVo(warehouseInfoVos);
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onFail(int todo, String msg) {

            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        switch (message.getAction()) {
            case "更新":
                // After this, the field and the adapter hold the same list, so
                // renewAgreementForType submits the adapter's current items; events with any other
                // action are ignored.
                warehouseInfoVos = adapter.getWarehouseInfoVos();
                break;
        }
    }
}
