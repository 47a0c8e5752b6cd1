/*
 * Lists the quotations attached to one contract and lets the user open, continue or delete each
 * one. The contract id arrives through the fragment arguments. initView creates its own network
 * service, attaches an adapter and fetches the list, and each fetch rebuilds the adapter over the
 * refilled list. Clicks are routed back here by view id: a row opens a detail screen chosen by
 * pattern, the continue button starts a search screen seeded with the quotation, and the delete
 * button sends a signed delete request and fetches the list again on success.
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
import com.zenmelia.seedling.activity.quotation.QuotaionByTypeInfoActivity;
import com.zenmelia.seedling.activity.quotation.QuotaionSearchBotanyActivity;
import com.zenmelia.seedling.activity.quotation.QuotionInfoActivity;
import com.zenmelia.seedling.adpter.ContractQuotaionAdapter;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.modle.QuotationlistVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ContractQuotaionFragment extends BaseFragment implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private ContractQuotaionAdapter mQuotationListAdapter;
    /**
     * Created in initView, so getList and deleteQuotationOfPricesById must not run before the view
     * has been built.
     */
    private NetSerivce mNetService;
    private String contractId;
    private List<QuotationlistVo> quotationlistVos = new ArrayList<>();
    /**
     * Gates the empty-result toast in getList; nothing in this class changes it from true.
     */
    private boolean isShow = true;

    public ContractQuotaionFragment() {
    }

    /**
     * Puts the id into the arguments so it survives the framework recreating the fragment through
     * the no-argument constructor.
     */
    public ContractQuotaionFragment(String contractId) {
        Bundle arguments = new Bundle();
        arguments.putString("contractId", contractId);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_contract_quotaion;
    }

    @Override
    public void initData() {
        contractId = getArguments().getString("contractId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent:
                QuotationlistVo tag = (QuotationlistVo) v.getTag();
                // Pattern 0 opens the plain quotation detail and any other value opens the by-type
                // detail; the tag is cast again to read the tid, so a row's tag must be a
                // QuotationlistVo.
                if (tag.getPattern() == 0) {
                    Intent intent = new Intent(getActivity(), QuotionInfoActivity.class);
                    intent.putExtra("tid", ((QuotationlistVo) v.getTag()).getTid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), QuotaionByTypeInfoActivity.class);
                    intent.putExtra("tid", ((QuotationlistVo) v.getTag()).getTid());
                    startActivity(intent);
                }
                break;
            // The search screen gets the customer id and business type as strings, plus a new
            // QuotaionVo that carries only the tid, so its other fields arrive unset.
            case R.id.tv_continue:
                Intent intent = new Intent(getActivity(), QuotaionSearchBotanyActivity.class);
                intent.putExtra("customerId", ((QuotationlistVo) v.getTag()).getCustomerId() + "");
                QuotaionVo quotaionVo = new QuotaionVo();
                quotaionVo.setTid(((QuotationlistVo) v.getTag()).getTid());
                intent.putExtra("quotaionVo", quotaionVo);
                intent.putExtra("businessType", ((QuotationlistVo) v.getTag()).getBusinessType() + "");
                startActivity(intent);
                break;
            // Here the view tag is only turned into a string and sent as the tids value, unlike
            // the cases above that cast it to QuotationlistVo.
            case R.id.rl_delete:
                deleteQuotationOfPricesById(v.getTag().toString() + "");
                break;
        }
    }

    @Override
    public void initView(View rootView) {
        mRecyclerview = rootView.findViewById(R.id.mRecyclerview);
        mNetService = new NetSerivce(getActivity());
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayout);
        // Refresh and load-more are enabled, but the listener only ends their spinners; data is
        // reloaded only through getList.
        mRecyclerview.setLoadingMoreEnabled(true);
        mRecyclerview.setPullRefreshEnabled(true);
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
        mQuotationListAdapter = new ContractQuotaionAdapter(getActivity(), quotationlistVos, this);
        mRecyclerview.setAdapter(mQuotationListAdapter);
        getList();
    }

    /**
     * Fetches the quotations for contractId and replaces the list contents; the delete callback
     * also calls it so the list reflects the removal.
     */
    private void getList() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("agreementId", contractId);
        parms.put("ismi", getUniqueId());
        // encrypt the parameters with the user's keys, then sign the ciphertext
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()),
                baserUserObj.getPublicKey());
        // Signature input is the public key, the ciphertext and the short user-id digest joined in
        // that order, hashed with full MD5.
        String mingwen = baserUserObj.getPublicKey() + content + MD5Util.getMD5String16(baserUserObj.getUserId());
        String key = MD5Util.getMD5String(mingwen);
        mNetService.findQuotationOfPricesByAgreementId(getActivity(), baserUserObj.getUserId(), content, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey());
                quotationlistVos.clear();
                quotationlistVos.addAll(new JsonUtil().fromJsonList(json, QuotationlistVo.class));
                // An empty reply adds a toast, but the empty list is still bound below, so rows
                // from an earlier load disappear.
                if (quotationlistVos.size() <= 0 && isShow) {
                    showToast("没有查到数据");
                }
                // A new adapter over the same list is created and attached on every load,
                // replacing the one set in initView.
                mQuotationListAdapter = new ContractQuotaionAdapter(getActivity(), quotationlistVos, ContractQuotaionFragment.this);
                mRecyclerview.setAdapter(mQuotationListAdapter);
                mQuotationListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int todo, String message) {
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

    /**
     * Sends the id string under tids. Success shows a toast and reloads the list; failure shows a
     * fixed message and drops the server's text.
     */
    private void deleteQuotationOfPricesById(String tid) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tids", tid);
        parms.put("ismi", getUniqueId());
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()),
                baserUserObj.getPublicKey());
        String mingwen = baserUserObj.getPublicKey() + content + MD5Util.getMD5String16(baserUserObj.getUserId());
        String key = MD5Util.getMD5String(mingwen);
        mNetService.deleteQuotationOfPricesById(getActivity(), baserUserObj.getUserId(), content, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                showToast("删除成功");
                getList();
            }

            @Override
            public void onFail(int todo, String message) {
                showToast("删除失败");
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
