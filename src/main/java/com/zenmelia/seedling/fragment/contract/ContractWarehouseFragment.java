/*
 * Shows the warehouse items recorded against one contract, choosing between two adapters by the
 * contract's pattern. The contract id and AgreementVo travel in the fragment arguments. initData
 * reads them, and initView picks the adapter and starts one request. The reply is decrypted,
 * parsed into the shared list and passed to whichever adapter was chosen. Clicks are routed here
 * but not acted on.
 */
package com.zenmelia.seedling.fragment.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.contract.ContractBoardActivity;
import com.zenmelia.seedling.adpter.ContractWarehouseAdapter;
import com.zenmelia.seedling.adpter.ContractWarehouseTypeAdapter;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.AgreementVo;
import com.zenmelia.seedling.modle.WarehouseInfoVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ContractWarehouseFragment extends BaseFragment implements View.OnClickListener {
    public ContractWarehouseFragment() {
    }

    /**
     * The activity is used only here, to copy its AgreementVo into the arguments as a
     * Serializable, so the fragment keeps no reference to it and the value survives recreation
     * through the no-argument constructor.
     */
    public ContractWarehouseFragment(ContractBoardActivity activity, String contractId) {
        Bundle arguments = new Bundle();
        arguments.putString("contractId", contractId);
        arguments.putSerializable("agreementVo", activity.getAgreementVo());
        setArguments(arguments);
    }

    private XRecyclerView mRecyclerview;
    private String contractId;
    private List<WarehouseInfoVo> warehouseInfoVos = new ArrayList<>();
    private AgreementVo agreementVo;
    private ContractWarehouseAdapter adapter;
    private ContractWarehouseTypeAdapter typeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fg_contract_warehouse;
    }

    @Override
    public void initData() {
        contractId = getArguments().getString("contractId");
        agreementVo = (AgreementVo) getArguments().getSerializable("agreementVo");
    }

    @Override
    public void initView(View rootView) {
        mRecyclerview = rootView.findViewById(R.id.mRecyclerview);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayout);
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
        // Pattern "1" uses the type adapter and anything else the plain one; only the chosen
        // adapter field is set, and onSuccess repeats the same test so it calls that same adapter.
        if (agreementVo.getPattern().equals("1")) {
            typeAdapter = new ContractWarehouseTypeAdapter(getContext(), this, warehouseInfoVos);
            mRecyclerview.setAdapter(typeAdapter);
        } else {
            adapter = new ContractWarehouseAdapter(getContext(), this, warehouseInfoVos);
            mRecyclerview.setAdapter(adapter);
        }
        findStorehouseItemByAgreementId();
    }

    private void findStorehouseItemByAgreementId() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("agreementId", contractId);
        parms.put("ismi", getUniqueId());
        // getContent and getKey come from the base class and build the encrypted body and its
        // signature from parms; this request passes 1 as its final argument, where the order and
        // quotation lists pass 0.
        String content = getContent(parms);
        String key = getKey(content);
        mNetSerive.findStorehouseItemByAgreementId(getActivity(), baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey());
                // Logs the whole decrypted reply at error level.
                Log.e("eee", json);
                // Refilled in place because both adapters were built over this same list.
                warehouseInfoVos.clear();
                warehouseInfoVos.addAll(new JsonUtil().fromJsonList(json, WarehouseInfoVo.class));
                if (agreementVo.getPattern().equals("1")) {
                    typeAdapter.setListVos(warehouseInfoVos);
                } else {
                    adapter.setListVos(warehouseInfoVos);
                }
            }

            // Failures show nothing, and the list keeps its previous contents, which are empty on
            // the first load.
            @Override
            public void onFail(int todo, String message) {
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * Empty, although this fragment is passed to both adapters as their click listener.
     */
    @Override
    public void onClick(View v) {

    }
}
