/*
 * Shows a customer's contracts in one list without paging and lets the user pick one. initView
 * reads the customerId extra, hands the shared listVos list to the adapter and fetches right away.
 * findAgreementList encrypts the request, decrypts the reply and refills listVos. Tapping a row
 * posts the chosen contract on the default EventBus and closes the screen, so the choice reaches
 * whoever has subscribed instead of coming back as an activity result.
 */
package com.zenmelia.seedling.activity.contract;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.ContractListAdapter;
import com.zenmelia.seedling.modle.ContractListVo;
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

public class SlectContractListActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    /**
     * The adapter gets this list when it is built; findAgreementList clears and refills this same
     * instance rather than replacing it.
     */
    private List<ContractListVo> listVos = new ArrayList<>();
    private ContractListAdapter adapter;
    private String customId;

    @Override
    public int getLayoutId() {
        return R.layout.act_slect_contract_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                R.string.contrac_list_title, this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        // This is null if the caller passed no extra, and it is then sent as-is as customerId.
        customId = getIntent().getStringExtra("customId");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);

        mRecyclerview.setLoadingMoreEnabled(false);//不显示加载更多
        mRecyclerview.setPullRefreshEnabled(false);//不显示下拉刷新
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Both callbacks only stop the spinner, since refresh and load-more are turned off and all
        // data comes from one fetch.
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
        // The activity is passed both as context and as click listener, so row taps arrive in
        // onClick below.
        adapter = new ContractListAdapter(this, this, listVos);
        mRecyclerview.setAdapter(adapter);
        findAgreementList();
    }

    @Override
    public void onClick(View v) {
        // Every click goes first to the base class's leftBack and is then dispatched by view id.
        leftBack(v);
        switch (v.getId()) {
            case R.id.parent:
                // The row's tag must hold a ContractListVo. It is wrapped with the 合同列表 label so
                // that subscribers can tell this event apart, and finish then closes the picker.
                EventBus.getDefault().post(new EventObj<ContractListVo>((ContractListVo) v.getTag(), "合同列表"));
                finish();
                break;
        }
    }

    /***
     * 合同列表
     */
    private void findAgreementList() {

        Map<String, Object> parms = new HashMap<>();
        parms.put("customerId", customId);
        // Page 0 with size 10000 asks for every contract at once, which matches the disabled
        // paging.
        parms.put("nextPage", "0");
        parms.put("pageSize", "10000");
        parms.put("employeeId", baserUserObj.getEmployeeId());
        // The parameters are turned into JSON and AES-encrypted with the 16-char MD5 of the user
        // id and the public key. The key is an MD5 over the public key, the ciphertext and that
        // same 16-char digest, so the payload can be checked on the other side.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mBaseNetService.findAgreementList(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {

                // The reply is decrypted with the same two values that encrypted the request.
                String json = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());

                listVos.clear();
                listVos.addAll(new JsonUtil().fromJsonList(json, ContractListVo.class));
                // On an empty result only a toast is shown and setListVos is not called.
                if (listVos.size() > 0) {
                    adapter.setListVos(listVos);
                } else {
                    showToast("没有查到数据");
                }
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onFail(int todo, String errorInfo) {
                showToast(errorInfo);
            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }
}
