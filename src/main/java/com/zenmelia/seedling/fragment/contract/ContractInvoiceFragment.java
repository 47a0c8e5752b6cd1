/*
 * Lists the invoicing records of one contract. The contract id comes from the arguments, and
 * initView sets up a vertical XRecyclerView with no refresh or paging. It attaches a
 * ContractInvoiceAdapter over listVo and requests the records by agreementId. The request is
 * encrypted and MD5-signed from the user id and public key, and the reply is decrypted with the
 * same pair. The rows then replace listVo's contents and go to the adapter, or a toast appears
 * when empty.
 */
package com.zenmelia.seedling.fragment.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.adpter.ContractInvoiceAdapter;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.ContractInvoiceVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint is suppressed for the argument constructor. The id itself lives in the arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class ContractInvoiceFragment extends BaseFragment implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private ContractInvoiceAdapter adapter;
    /**
     * The adapter shares this list instance, which the callback clears and refills in place.
     */
    private List<ContractInvoiceVo> listVo = new ArrayList<>();
    private String contractId;

    public ContractInvoiceFragment() {
    }

    public ContractInvoiceFragment(String contractId) {
        Bundle arguments = new Bundle();
        arguments.putString("contractId", contractId);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        // Shares the bill layout, so the list view id is the same mRecyclerview.
        return R.layout.fg_contract_bill;
    }

    @Override
    public void initData() {
        // Requires the arguments Bundle; with the empty constructor alone, getArguments() is null
        // and this throws.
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
        // With both gestures off, these callbacks only close the spinners.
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
        adapter = new ContractInvoiceAdapter(getActivity(), this, listVo);
        mRecyclerview.setAdapter(adapter);
        // One request is made per view creation.
        findTicketOpeningByAgreementId();
    }

    @Override
    public void onClick(View v) {
    }


    private void findTicketOpeningByAgreementId() {//开票数据
        Map<String, Object> parms = new HashMap<>();
        parms.put("agreementId", contractId);
        parms.put("ismi", getUniqueId());
        String jsonParms = AES128Util.MapToJson(parms);
        // The AES key is the 16-character MD5 of the user id, with the user's public key as the
        // second value.
        String cmcjNumber = AES128Util.Encrypt(jsonParms, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // Signs by hashing publicKey + ciphertext + the 16-character user digest, in that order.
        String neiron = MD5Util.getMD5String(baserUserObj.getPublicKey() + cmcjNumber + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mNetSerive.findTicketOpeningByAgreementId(getActivity(), baserUserObj.getUserId(), cmcjNumber, neiron, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object object, int todo) {
                String json = AES128Util.Decrypt(object.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Existing rows are dropped so the reply replaces rather than extends the list.
                listVo.clear();
                List<ContractInvoiceVo> vo = new JsonUtil().fromJsonList(json, ContractInvoiceVo.class);
                listVo.addAll(vo);
                // The adapter is only given the list when rows came back; otherwise the user sees
                // "no data".
                if (listVo.size() > 0) {
                    adapter.setListVos(listVo);
                } else {
                    showToast("没有查到数据");
                }
            }

            @Override
            public void onFail(int todo, String msg) {
                // Network or server failures surface only as this toast.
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
