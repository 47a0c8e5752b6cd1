/*
 * Lists the logged-in user's weekly summaries and opens the detail screen for a tapped row.
 * initView sets up the list with paging and refresh disabled, then sends a single request for up
 * to 10000 entries. The decrypted JSON array replaces summaryVoList, which is then handed to the
 * adapter. A row click reads the SummaryVo from the view tag and forwards its tid to
 * WeekSummaryInfoActivity.
 */
package com.zenmelia.seedling.activity.use;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.WeekSummaryListAdapter;
import com.zenmelia.seedling.modle.SummaryVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户 周小结
 */
public class WeekSummaryListActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private WeekSummaryListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_week_summary_list;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.week_summary_list_title, this);
        mRecyclerview = findViewById(R.id.mRecyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(WeekSummaryListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Paging and pull-to-refresh are off to match the single request with nextPage 0 and
        // pageSize 10000, so the listener below only ends its indicators.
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
        // summaryVoList is still empty here and gets filled only when the request succeeds.
        adapter = new WeekSummaryListAdapter(this, this,summaryVoList);
        mRecyclerview.setAdapter(adapter);
        findWeekWorkSummaryList();
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            // The row's tag must be a SummaryVo. Its tid is sent under WEEK_SUMMARY_TID, the key
            // WeekSummaryInfoActivity reads in initData.
            case R.id.ll_parent:
                SummaryVo vo= (SummaryVo) v.getTag();
                Intent i = new Intent(this, WeekSummaryInfoActivity.class);
                i.putExtra(WeekSummaryInfoActivity.WEEK_SUMMARY_TID, vo.getTid());
                startActivity(i);
                break;
        }
    }
    /**
     * Cleared and refilled in place on each successful load, not reassigned.
     */
    private List<SummaryVo> summaryVoList=new ArrayList<SummaryVo>();
    private void findWeekWorkSummaryList() {
        Map<String, Object> parms = new HashMap<>();
        // Numbers are put as ints here, unlike the String values in UseVisitRecordActivity's
        // query. The same encrypt-then-sign steps follow.
        parms.put("employeeId", baserUserObj.getEmployeeId());
        parms.put("nextPage", 0);
        parms.put("pageSize", 10000);
        parms.put("ismi", getUniqueId());
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String sign = MD5Util.getMD5String(baserUserObj.getPublicKey() + content
                + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findWeekWorkSummaryList(this, baserUserObj.getUserId(), content, sign, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
                // Each of the three outcome callbacks dismisses this dialog.
                mBaseDialog.show();
            }

            @Override
            public void onSuccess(Object data, int todo) {
                mBaseDialog.dismiss();
                String json = AES128Util.Decrypt(data.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey());
                summaryVoList.clear();
                // The decrypted text must be a JSON array of SummaryVo. It replaces the previous
                // contents before the list is passed to setSummaryVoList.
                summaryVoList.addAll(new JsonUtil().fromJsonList(json,SummaryVo.class));
                adapter.setSummaryVoList(summaryVoList);
            }

            @Override
            public void onFail(int todo, String message) {
                mBaseDialog.dismiss();
                // On failure the old list stays in place and the server message is shown.
                showToast(message);
            }

            @Override
            public void loginFail(int todo) {
                mBaseDialog.dismiss();
            }
        });
    }
}
