/*
 * Shows the logged-in employee's plant-replacement records as a paged list with pull-to-refresh
 * and load-more. A refresh requests page 0, and a load-more requests the next page. The single
 * ListResponseListener is told through setLoad which kind of request is running, so it either
 * replaces or appends to mDatas, the list the adapter displays. nextPage holds the page being
 * requested and beforePage the page to return to, so a failure or an empty page rolls the counter
 * back. Each resume triggers a refresh, and tapping a row opens ReplaceDetailsActivty with that
 * row's record.
 */
package com.zenmelia.seedling.activity.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.ReplaceListAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.PlantsReplaceVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;

import java.util.ArrayList;
import java.util.List;

public class ReplaceListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private ReplaceListAdapter mReplaceListAdapter;
    private NetSerivce mNetService;
    /**
     * Page most recently requested, counted from 0.
     */
    private int nextPage = 0;
    /**
     * Page that nextPage is restored to when a request fails or returns nothing.
     */
    private int beforePage = 0;
    /**
     * Unbounded: the list comes without a page count, so an empty page marks the end.
     */
    private int maxPage = Integer.MAX_VALUE;
    private CustomDialog mCustomDialog = null;
    /**
     * The adapter holds this same list instance, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<PlantsReplaceVo> mDatas = new ArrayList<>();
    /**
     * One listener serves every request; its isLoad flag is set before each one.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    @Override
    public int getLayoutId() {
        return R.layout.act_replace_list;

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.replace_list_tile, this);

        if (mNetService == null)
            mNetService = new NetSerivce(this);

        mRecyclerView = findViewById(R.id.mRecyclerview);
        refreshLayout = (SmartRefreshLayout) findViewFromId(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setMinimumHeight(20);
        mRecyclerView.setLayoutManager(layoutManager);
        mReplaceListAdapter = new ReplaceListAdapter(mDatas, this, this);
        mRecyclerView.setAdapter(mReplaceListAdapter);
        // Created once here; onStart shows it and each result callback dismisses it.
        mCustomDialog = new CustomDialog(this);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {  //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // For example, after loading page 2, a refresh sets beforePage to 2 and nextPage
                // to 0, so a failed refresh puts nextPage back to 2.
                beforePage = nextPage;
                nextPage = 0;
                // Re-enables load-more that an earlier empty page switched off.
                refreshLayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                findReplaceList(nextPage, Integer.parseInt(baserUserObj.getEmployeeId()));
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mResponseListener.setLoad(true);
                // For example, from page 0 a load-more sets beforePage to 0 and requests page 1.
                beforePage = nextPage;
                // Past maxPage, nextPage goes back, a toast shows and no request is sent.
                nextPage++;
                if (nextPage > maxPage) {
                    nextPage = beforePage;
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadmore(0, true);
                } else {
                    findReplaceList(nextPage, Integer.parseInt(baserUserObj.getEmployeeId()));
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener above, so every resume reloads from page 0.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.ll_child_item) {
            Intent infoIntent = new Intent(this, ReplaceDetailsActivty.class);

            // The record comes from the clicked row view's tag.
            PlantsReplaceVo vo = (PlantsReplaceVo) v.getTag();

            infoIntent.putExtra("PlantsReplaceVo", vo);
            startActivity(infoIntent);

        }

    }

    private void findReplaceList(int pageNo, int emoloyeeid) {
        mNetService.findReplace(pageNo, emoloyeeid, Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 0, mResponseListener);
    }

    class ListResponseListener implements BaseTask.ResponseListener<List<PlantsReplaceVo>> {

        /**
         * True for a load-more request and false for a refresh; it decides both the animation to
         * finish and whether to append or replace.
         */
        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void onSuccess(List<PlantsReplaceVo> listObj, int todo) {
            mCustomDialog.dismiss();
            if (listObj != null) {
                List<PlantsReplaceVo> replaceVos = listObj;
                // The matching header or footer animation is finished before the data changes.
                if (isLoad) {  //加载更多
                    refreshLayout.finishLoadmore(0, true);
                } else { //刷新
                    refreshLayout.finishRefresh(0, true);
                }
                if (replaceVos != null && replaceVos.size() > 0) {
                    // A refresh replaces the list contents, while a load-more appends to them.
                    if (!isLoad)
                        mDatas.clear();
                    mDatas.addAll(replaceVos);
                    mReplaceListAdapter.notifyDataSetChanged();
                } else {
                    // For example, at page 3 a load-more for page 4 comes back empty: nextPage
                    // returns to 3 and load-more stays off until the next refresh.
                    if (isLoad) {
                        nextPage = beforePage;
                        refreshLayout.setLoadmoreFinished(true);
                        showToast(R.string.no_more_data);
                    } else {
                        // An empty refresh resets both counters and shows an empty list.
                        nextPage = beforePage = 0;
                        mDatas.clear();
                        mReplaceListAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A null result is handled exactly like an empty page of the same kind.
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, true);
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
                    refreshLayout.finishRefresh(0, true);
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mReplaceListAdapter.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void onFail(int todo, String message) {
            // Passing false finishes the animation as a failure.
            if (isLoad)
                refreshLayout.finishLoadmore(0, false);
            else
                refreshLayout.finishRefresh(0, false);
            showToast(message);
            // Rolls back to the page held before this request.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }
        @Override
        public void loginFail(int code) {
            mCustomDialog.dismiss();
            showDialogForError(code);
        }
        @Override
        public void onStart(int todo) {
            mCustomDialog.show();
        }
    }


}
