/*
 * Paged list of visits with pull-to-refresh and load-more; tapping an entry opens
 * PollingInfoAcitivity with the visit, its photo string and its remark as extras. nextPage is the
 * page last requested, beforePage the page to fall back to when a request fails or returns
 * nothing, and maxPage the total page count from the last response. Both triggers set the shared
 * listener's isLoad flag before requesting, and ListResponseListener uses it to decide whether to
 * replace or append rows and which spinner to finish. A "tids" extra switches requests to the
 * report endpoint.
 */
package com.zenmelia.seedling.activity.management;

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
import com.zenmelia.seedling.adpter.PollingListAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;

import java.util.ArrayList;
import java.util.List;

public class PollingListActivity extends BaseActivity implements View.OnClickListener {

    private NetSerivce mNetService;
    /**
     * Requests start at page 0.
     */
    private int nextPage = 0, beforePage = 0;
    /**
     * Unknown until the first response, so load-more is not blocked before then.
     */
    private int maxPage = Integer.MAX_VALUE;
    private CustomDialog mCustomDialog = null;
    private PollingListAdapter mPollingListAdapter;
    private List<AttendanceVo> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Null means the employee's own visit list; otherwise the raw "tids" extra string is sent
     * unchanged.
     */
    private String tids = null;
    /**
     * One listener serves both refresh and load-more; its isLoad flag must be set before each
     * request.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();

    @Override
    public int getLayoutId() {
        return R.layout.act_polling_list;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.polling_title, this);
        if (mNetService == null)
            mNetService = new NetSerivce(this);
        if (getIntent().getStringExtra("tids") != null)
            tids = getIntent().getStringExtra("tids");
        mRecyclerView = findViewById(R.id.mRecyclerview);
        refreshLayout = (SmartRefreshLayout) findViewFromId(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setMinimumHeight(20);
        mRecyclerView.setLayoutManager(layoutManager);
        mPollingListAdapter = new PollingListAdapter(this, mDatas, this);
        mRecyclerView.setAdapter(mPollingListAdapter);
        mCustomDialog = new CustomDialog(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Saves the current page so that a failed refresh can restore it in onFail.
                beforePage = nextPage;
                nextPage = 0;
                // Re-enables load-more, which an earlier empty page may have disabled.
                refreshLayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                findVisitList(nextPage, Integer.parseInt(baserUserObj.getEmployeeId()), tids);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mResponseListener.setLoad(true);
                beforePage = nextPage;
                nextPage++;
                // Pages start at 0 while maxPage is a total count: with totalPages 3 and nextPage
                // moving from 2 to 3, 3 > 3 is false, so page 3 is still requested; an empty reply
                // then sets nextPage back to 2 and disables load-more.
                if (nextPage > maxPage) {
                    nextPage = beforePage;
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadmore(0, true);
                    return;
                }

                findVisitList(nextPage, Integer.parseInt(baserUserObj.getEmployeeId()), tids);
            }
        });
        // Triggers onRefresh, which makes the first page request.
        refreshLayout.autoRefresh();
    }


    @Override
    public void onClick(View v) {
        // leftBack receives every click, row clicks included; the row check below then runs as
        // well.
        leftBack(v);
        if (v.getId() == R.id.parent) {
            Intent infoIntent = new Intent(this, PollingInfoAcitivity.class);
            // These three extra keys match the ones PollingInfoAcitivity reads; the row's tag must
            // hold its AttendanceVo.
            infoIntent.putExtra("visitdetail", (AttendanceVo) v.getTag());
            infoIntent.putExtra("good", ((AttendanceVo) v.getTag()).getGoodPhotourl());
            infoIntent.putExtra("finishRemark", ((AttendanceVo) v.getTag()).getFinishRemark());
            startActivity(infoIntent);
        }
    }

    /**
     * Picks the endpoint: the employee's visit list when no tids were given, else the report list
     * for those tids; both report to mResponseListener.
     */
    private void findVisitList(int nextPage, int employeeId, String tidsStr) {
        if (tidsStr == null)
            mNetService.findVisitList(nextPage, employeeId, 0, mResponseListener);
        else
            mNetService.reportFindVisitDetailList2(nextPage, tidsStr, 0, mResponseListener);
    }

    class ListResponseListener implements BaseTask.ResponseListener<ListObj<AttendanceVo>> {
        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void onSuccess(ListObj<AttendanceVo> listObj, int todo) {
            mCustomDialog.dismiss();
            if (listObj != null) {
                // maxPage is overwritten by each non-null response, so it follows the server's
                // latest total.
                maxPage = listObj.getTotalPages();
                List<AttendanceVo> visits = listObj.getContent();
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, true);
                } else {
                    refreshLayout.finishRefresh(0, true);
                }
                if (visits != null && visits.size() > 0) {
                    // A refresh replaces all rows; a load-more appends them.
                    if (!isLoad)
                        mDatas.clear();
                    mDatas.addAll(visits);
                    mPollingListAdapter.notifyDataSetChanged();
                } else {
                    // An empty page on load-more rolls nextPage back and turns off further
                    // load-more; on refresh it resets both counters and clears the list.
                    if (isLoad) {
                        nextPage = beforePage;
                        refreshLayout.setLoadmoreFinished(true);
                        showToast(R.string.no_more_data);
                    } else {
                        nextPage = beforePage = 0;
                        mDatas.clear();
                        mPollingListAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A null response is handled like an empty page.
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, true);
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
                    refreshLayout.finishRefresh(0, true);
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mPollingListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(int todo, String message) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0, false);
            } else {
                refreshLayout.finishRefresh(0, false);
            }
            showToast(message);
            // Any failure restores the page from before the request, so the next load-more asks
            // for the same page again.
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
            // Uses the dialog created in initView, so requests must start after initView has set
            // it.
            mCustomDialog.show();
        }
    }
}
