/*
 * Shows the orders that belong to one contract in a vertical list, loaded once when the view is
 * built. The contract id travels in the fragment arguments: initData reads it, then initView sets
 * up the list, attaches an adapter over a shared list and starts the request. The request body is
 * encrypted and signed. The reply is decrypted and parsed into the same list the adapter holds,
 * and tapping a row opens one of two detail screens depending on the order's pattern.
 */
package com.zenmelia.seedling.fragment.contract;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.order.CombineOrderActivity;
import com.zenmelia.seedling.activity.order.OrderByTypeInfoActivity;
import com.zenmelia.seedling.activity.order.OrderInfoActivity;
import com.zenmelia.seedling.adpter.ContractOrderAdapter;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.OrderVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ContractOrderFragment extends BaseFragment implements View.OnClickListener {
    public ContractOrderFragment() {
    }

    /**
     * Stores the id in the arguments Bundle rather than a field, because the framework recreates
     * fragments through the no-argument constructor and only the arguments survive that; the
     * constructor with parameters is why the lint check is suppressed.
     */
    public ContractOrderFragment(String contractId) {
        Bundle arguments = new Bundle();
        arguments.putString("contractId", contractId);
        setArguments(arguments);
    }

    private XRecyclerView mRecyclerview;
    private String contractId;
    /**
     * Shared with the adapter created in initView, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<OrderVo> listVos = new ArrayList<>();
    private ContractOrderAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fg_contract_order;
    }

    @Override
    public void initData() {
        contractId = getArguments().getString("contractId");
    }

    @Override
    public void initView(View rootView) {
        mRecyclerview = rootView.findViewById(R.id.mRecyclerview);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayout);
        // Both gestures are turned off, so the listener below only has to close a spinner if one
        // is ever shown.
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
        adapter = new ContractOrderAdapter(getActivity(), this, listVos);
        mRecyclerview.setAdapter(adapter);
        findOrderList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent:
                OrderVo vo = (OrderVo) v.getTag();
                // Pattern "1" opens the by-type detail screen and any other value opens the plain
                // order detail; both get the tid converted to a string.
                if (vo.getPattern().equals("1")) {
                    Intent intent = new Intent(getContext(), OrderByTypeInfoActivity.class);
                    intent.putExtra("tid", vo.getTid() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), OrderInfoActivity.class);
                    intent.putExtra("tid", vo.getTid() + "");
                    startActivity(intent);
                }
                break;
            case R.id.rightTextView:
                startActivity(new Intent(getActivity(), CombineOrderActivity.class));
                break;
        }
    }

    private void findOrderList() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("agreementId", contractId);
        parms.put("ismi", getUniqueId());
        // encrypt the parameters with the user's keys, then sign the ciphertext
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()),
                baserUserObj.getPublicKey());
        // The signature is the full MD5 of the public key, the ciphertext and the getMD5String16
        // digest of the user id, joined in that order, so changing the order or either key part
        // changes the signature.
        String mingwen = baserUserObj.getPublicKey() + content + MD5Util.getMD5String16(baserUserObj.getUserId());
        String key = MD5Util.getMD5String(mingwen);
        mNetSerive.findOrderByAgreementId(getActivity(), baserUserObj.getUserId(), content, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                // The reply is decrypted with the same two user-derived values that encrypted the
                // request, then parsed as a JSON list of OrderVo.
                String json = AES128Util.Decrypt(o.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey());
                listVos.clear();
                listVos.addAll(new JsonUtil().fromJsonList(json, OrderVo.class));
                // An empty result leaves the adapter alone and only shows a toast; otherwise the
                // adapter is handed the refilled list.
                if (listVos.size() > 0) {
                    adapter.setListVos(listVos);
                } else {
                    showToast("没有查到数据");
                }
            }

            @Override
            public void onFail(int todo, String message) {
                // Shows the server's message as it is; onStart and loginFail do nothing here.
                showToast(message);
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {

            }
        });

    }
}
