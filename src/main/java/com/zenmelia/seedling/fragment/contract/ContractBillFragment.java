/*
 * Shows the bill records of one contract in a list. initView sets up a vertical XRecyclerView with
 * pull-refresh and load-more turned off, attaches an adapter built on listVos, and fires one
 * request by agreementId. The request JSON is AES-encrypted and signed with an MD5 digest. A
 * successful reply is decrypted and parsed, replaces the contents of listVos, and is handed to the
 * adapter; an empty result shows a toast instead.
 */
package com.zenmelia.seedling.fragment.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.adpter.ContractBillAdapter;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.ContractBillVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The non-default constructor is allowed by suppressing lint. The id is kept in the arguments
 * Bundle so it survives recreation.
 */
@SuppressLint("ValidFragment")
public class ContractBillFragment extends BaseFragment implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private ContractBillAdapter adapter;
    /**
     * The adapter is constructed with this same list instance. The reply callback clears and
     * refills it rather than replacing it.
     */
    private List<ContractBillVo> listVos = new ArrayList<>();
    private String contractId;

    public ContractBillFragment() {
    }

    public ContractBillFragment(String contractId) {
        Bundle arguments = new Bundle();
        arguments.putString("contractId", contractId);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_contract_bill;
    }

    @Override
    public void initData() {
        // This needs arguments set by the one-argument constructor; otherwise getArguments() is
        // null and this throws.
        contractId = getArguments().getString("contractId");
    }

    @Override
    public void initView(View contentview) {
        mRecyclerview = contentview.findViewById(R.id.mRecyclerview);
        LinearLayoutManager linearlyout = new LinearLayoutManager(getActivity());
        linearlyout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearlyout);
        mRecyclerview.setLoadingMoreEnabled(false);//true--上拉加载
        mRecyclerview.setPullRefreshEnabled(false);//true--下拉刷新
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Both gestures are disabled above. The listener would only stop the spinner at once and
        // triggers no reload.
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
        // The fragment itself is passed as the click listener, and its onClick does nothing.
        adapter = new ContractBillAdapter(getActivity(), this, listVos);
        mRecyclerview.setAdapter(adapter);

        // The list loads once per view creation, since refresh is off.
        findOrderList();
    }

    @Override
    public void onClick(View v) {
    }

    /*
     * 获取账单列表
     * */
    private void findOrderList() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("agreementId", contractId);
        parms.put("ismi", getUniqueId());
        String jsonParms = AES128Util.MapToJson(parms);
        // The key is the 16-character MD5 of the user id, with the user's public key as the second
        // value. The reply is decrypted with the same pair.
        String cmcjNumber = AES128Util.Encrypt(jsonParms, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // The signature is MD5 of publicKey + ciphertext + that 16-character digest. Changing the
        // concatenation order changes the value.
        String neiron = MD5Util.getMD5String(baserUserObj.getPublicKey() + cmcjNumber + MD5Util.getMD5String16(baserUserObj.getUserId()));
        // The user id is sent in plain form next to the ciphertext and signature, with request
        // code 0.
        mNetSerive.findReceiptByAgreementId(getActivity(), baserUserObj.getUserId(), cmcjNumber, neiron, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object object, int todo) {
                String json = AES128Util.Decrypt(object.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Clearing first makes a repeated reply replace the list instead of appending to
                // it.
                listVos.clear();
                List<ContractBillVo> vo = new JsonUtil().fromJsonList(json, ContractBillVo.class);
                listVos.addAll(vo);
                // The adapter is only updated when rows came back. For zero rows the user gets a
                // "no data" toast.
                if (listVos.size() > 0) {
                    adapter.setListVos(listVos);
                } else {
                    showToast("没有查到数据");
                }
            }

            @Override
            public void onFail(int todo, String msg) {
                // The failure message is shown to the user unchanged.
                showToast(msg);
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void loginFail(int errno) {
            }
        });
    }
}
