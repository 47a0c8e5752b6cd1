/*
 * Shows three tabs of approval processes (pending, completed and mine) in one XRecyclerView,
 * keeping a separate cached list for each tab and pointing the adapter at the list of the selected
 * tab. Each tab tap and each onResume refetches the selected type through getProcessList. The
 * callback refills that type's cache but pushes it to the adapter only if that tab is still
 * selected. Tapping a row opens a detail screen chosen by the row's getAcitivitiStus value, and
 * the current selectType is passed along as the "approvalType" string extra.
 */
package com.zenmelia.seedling.activity.approval;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.ApprovalListAdapter;
import com.zenmelia.seedling.modle.ApprovalInfoVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llMine, llAwait, llAccomplish;
    private View lineMine, lineAwait, lineAccomplish;
    /**
     * The value is also forwarded to the detail screens as the "approvalType" string, where only
     * "1" enables approving.
     */
    private int selectType = 1 ; //1待审批  2 已完成  3 我的
    private XRecyclerView mRecyclerview;
    private ApprovalListAdapter adapter;
    private int awaitPage = 0, accomplishPage = 0, minePage = 0, pageSize = 30;

    /**
     * One cache per tab; the adapter is handed whichever list is selected, and refreshes clear and
     * refill these same list objects in place.
     */
    private List<ApprovalInfoVo> awaitList = new ArrayList<>();
    private List<ApprovalInfoVo> overList = new ArrayList<>();
    private List<ApprovalInfoVo> mineList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_approval_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "审批", this);
        llMine = findViewById(R.id.ll_mine);
        llAwait = findViewById(R.id.ll_await);
        llAccomplish = findViewById(R.id.ll_accomplish);

        lineMine = findViewById(R.id.line_mine);
        lineAwait = findViewById(R.id.line_await);
        lineAccomplish = findViewById(R.id.line_accomplish);

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this); //创建默认的线性LayoutManager
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        // Pull-to-refresh and load-more are both switched off, so the listener below only ends any
        // spinner and never fetches.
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
        llMine.setOnClickListener(this);
        llAwait.setOnClickListener(this);
        llAccomplish.setOnClickListener(this);
        lineMine.setVisibility(View.GONE);
        lineAwait.setVisibility(View.VISIBLE);
        lineAccomplish.setVisibility(View.GONE);
        // The adapter starts on awaitList to match the default selectType of 1 and the visible
        // await underline.
        adapter = new ApprovalListAdapter(this, this, awaitList);
        mRecyclerview.setAdapter(adapter);
        getDataList(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here each time the screen comes back to the front keeps the lists current
        // after an approval is made on a detail screen.
        getDataList(selectType);
    }

    @Override
    public void onClick(View v) {
        // Every click, including tab and row clicks, goes to leftBack before the id switch.
        leftBack(v);
        switch (v.getId()) {
            case R.id.ll_mine://我的审批
                selectType = 3;
                lineMine.setVisibility(View.VISIBLE);
                lineAccomplish.setVisibility(View.GONE);
                lineAwait.setVisibility(View.GONE);
                // The adapter is switched to the cached list first, so the tab shows its last data
                // at once, and the fetch below replaces it when the response arrives.
                adapter.setApprovalInfoVos(mineList);
                getDataList(selectType);
                break;
            case R.id.ll_await://待审批
                selectType = 1;
                lineMine.setVisibility(View.GONE);
                lineAccomplish.setVisibility(View.GONE);
                lineAwait.setVisibility(View.VISIBLE);
                adapter.setApprovalInfoVos(awaitList);
                getDataList(selectType);
                break;
            case R.id.ll_accomplish://已完成
                selectType = 2;
                lineMine.setVisibility(View.GONE);
                lineAccomplish.setVisibility(View.VISIBLE);
                lineAwait.setVisibility(View.GONE);
                adapter.setApprovalInfoVos(overList);
                getDataList(selectType);
                break;
            // Row views carry their ApprovalInfoVo as the view tag; this branch reads it back to
            // choose the detail screen.
            case R.id.parent:
                final ApprovalInfoVo approvalInfoVo = (ApprovalInfoVo) v.getTag();
                String approvalType = approvalInfoVo.getAcitivitiStus();
                // "1" opens ApprovalQuotaionInfoActivity, "3" ApprovalContractInfoActivity and "2"
                // ApprovalChangeInfoActivity; any other value does nothing.
                if(approvalType.equals("1")){
                    Intent intent = new Intent(this, ApprovalQuotaionInfoActivity.class);
                    intent.putExtra("tid", approvalInfoVo.getQuotationOfPrices().getTid());
                    intent.putExtra("approvalInfoVo", approvalInfoVo);
                    intent.putExtra("approvalType", ""+selectType);
                    startActivity(intent);
                }else if(approvalType.equals("3")){
                    // The agreement is checked before its tid is read; without it a toast is shown
                    // and no screen opens.
                    if(approvalInfoVo.getAgreement()==null){
                        showToast("该合同已被删除或不存在");
                        return;
                    }
                    Intent intent = new Intent(this, ApprovalContractInfoActivity.class);
                    intent.putExtra("approvalInfoVo", approvalInfoVo);
                    intent.putExtra("contractId", ""+approvalInfoVo.getAgreement().getTid());
                    intent.putExtra("approvalType", ""+selectType);
                    startActivity(intent);
                }else if(approvalType.equals("2")){
                    Intent intent = new Intent(this, ApprovalChangeInfoActivity.class);
                    intent.putExtra("approvalInfoVo", approvalInfoVo);
                    intent.putExtra("tid", ""+approvalInfoVo.getPlantChange().getTid());
                    intent.putExtra("approvalType", ""+selectType);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The request is tagged with the type it asked for, so a late response can still be filed into
     * the right cache after the user has changed tabs.
     */
    private void getDataList(final int type) {
        mBaseNetService.getProcessList(this, 0, baserUserObj.getEmployeeId(), type, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                if (type == 1) {//待审批
                    // A null response leaves the cached list and the adapter as they were.
                    if (o != null) {
                        awaitList.clear();
                        awaitList.addAll((List<ApprovalInfoVo>) o);
                        // Example: the user taps completed and then mine before the completed
                        // response arrives; overList is still refilled, but the adapter stays on
                        // mineList because selectType is now 3.
                        if (type == selectType) adapter.setApprovalInfoVos(awaitList);
                    }
                } else if (type == 2) {
                    if (o != null) {
                        overList.clear();
                        overList.addAll((List<ApprovalInfoVo>) o);
                        if (type == selectType) adapter.setApprovalInfoVos(overList);
                    }
                } else {
                    if (o != null) {
                        mineList.clear();
                        mineList.addAll((List<ApprovalInfoVo>) o);
                        if (type == selectType) adapter.setApprovalInfoVos(mineList);
                    }
                }
            }

            // On failure nothing is cleared, so the tab keeps showing its previous list.
            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void loginFail(int code) {

            }
        });
    }
}
