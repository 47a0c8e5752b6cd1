/*
 * Shows a vertical list of InformationVo entries that are fetched in one encrypted request, and
 * opens InformationInfoActivity for a tapped entry. initView sets up the XRecyclerView with
 * refresh and load-more switched off and binds the adapter to the shared informationVos list, then
 * calls findBusinessConditionList. That method encrypts the paging parameters with AES128Util and
 * signs the result with an MD5 digest. On success it decrypts the reply with the same key inputs
 * and replaces the list contents. The adapter gets this activity as its click listener, so item
 * taps reach onClick.
 */
package com.zenmelia.seedling.activity.information;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.InformationListAadapter;
import com.zenmelia.seedling.modle.InformationVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商情列表
 */
public class InformationListActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    /**
     * The adapter is handed this same list instance, and each successful fetch clears and refills
     * it in place.
     */
    private List<InformationVo> informationVos = new ArrayList<>();
    private InformationListAadapter informationListAadapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_information_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "\u5546\u60c5\u5217\u8868", this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Refresh and load-more are disabled just above, so these callbacks only close the loading
        // indicator and reload nothing.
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

        // Passing the activity as listener routes clicks on item views that the adapter registers
        // to onClick below.
        informationListAadapter = new InformationListAadapter(this, this, informationVos);
        mRecyclerview.setAdapter(informationListAadapter);
        findBusinessConditionList();
    }


    private void findBusinessConditionList() {
        Map<String, Object> parms = new HashMap<>();
        // Asks for page 0 with a page size of 10000, so the whole list is expected in one response
        // rather than page by page.
        parms.put("nextPage", "0");
        parms.put("pageSize", "10000");
        // The parameter map becomes JSON and is encrypted using the 16-character MD5 of the user
        // id and the user's public key, and onSuccess must decrypt with the same pair.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // Signature sent with the payload: the MD5 of the public key, the ciphertext and the
        // user-id hash joined in that order, so reordering them changes the digest.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mBaseNetService.findBusinessConditionList(this, baserUserObj.getUserId(), neiron, key,
                0, new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                        // Clearing before addAll means a repeated fetch replaces the entries
                        // instead of appending duplicates.
                        informationVos.clear();
                        informationVos.addAll(new JsonUtil().fromJsonList(json, InformationVo.class));
                        informationListAadapter.setInformationVos(informationVos);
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

    @Override
    public void onClick(View v) {
        // leftBack handles the title bar's back button first, then the id check handles list item
        // taps, whose tag carries the InformationVo sent under the "info" extra.
        leftBack(v);
        if (v.getId() == R.id.parent) {
            Intent intent = new Intent(this, InformationInfoActivity.class);
            intent.putExtra("info", (InformationVo) v.getTag());
            startActivity(intent);
        }
    }
}
