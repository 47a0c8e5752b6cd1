/*
 * Shows the current employee's customers in a paged, pull-to-refresh list and, when a row is
 * tapped, opens a follow-up screen chosen by the operation code passed in the launching intent.
 * initData reads that code, initView wires the list and refresh layout and starts an automatic
 * refresh, and each refresh or load-more calls getCustomerList with a page number. One shared
 * ListResponseListener receives every response, and its isLoad flag, set just before each request,
 * tells it whether to replace or append rows. nextPage, beforePage and maxPage are shared between
 * the refresh callbacks and the listener, so a failed or empty load can roll nextPage back.
 */
package com.zenmelia.seedling.activity.archives;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.zenmelia.seedling.activity.warehouse.WarehouseWebListActivity;
import com.zenmelia.seedling.activity.web.H5webActivity;
import com.zenmelia.seedling.adpter.CustomerFileOperationAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ArchivesListForOperationActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private CustomerFileOperationAdapter mCustomerFileAdapter;
    private List<CustomerVo> mDatas = new ArrayList<>();
    private CustomDialog mCustomDialog = null;
    private NetSerivce mNetService;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page to request next; beforePage keeps the previous value so a failed or empty
     * load can restore it.
     */
    private int nextPage = 0;
    private int beforePage = 0;
    /**
     * Upper bound for load-more, effectively unlimited until the first successful response
     * replaces it with the total page count.
     */
    private int maxPage = Integer.MAX_VALUE;
    public static final String KEY_OPERATION = "operation";
    /**
     * Operation codes compared in onClick to choose the next screen; the value arrives under
     * KEY_OPERATION and falls back to OPERATION_WAREHOUSE when the extra is absent.
     */
    public static final int OPERATION_WAREHOUSE = 0x00DDDDFF;
    public static final int OPERATION_RECONCILIATION = 0x00DDDDCC;
    public static final int OPERATION_RERURN = 0x00DDDDCD;
    public static final int OPERATION_SAME_REPALCE = 0x00DDDDCE;
    public static final int OPERATION_REPLACE = 0x00DDDDCF;
    private int operation = OPERATION_WAREHOUSE;


    @Override
    public int getLayoutId() {
        return R.layout.act_archives_operation;
    }

    @Override
    public void initData() {
        operation = getIntent().getIntExtra(KEY_OPERATION, OPERATION_WAREHOUSE);
    }

    /**
     * Fetches one page for the employee stored under the "user" preference; the service is created
     * on first use and reused, and every result goes to the shared mResponseListener, whose isLoad
     * flag the caller must set first.
     */
    private void getCustomerList(int nextPage) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findCustomerNEStatusPage2(nextPage, obj.getEmployeeId(), 12233386, mResponseListener);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.select_costomer, this);
        mRecyclerView = findViewById(R.id.mRecyclerview);
        refreshLayout = findViewFromId(R.id.refreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The activity is also given to the adapter; onClick expects rows with id parrentLayout to
        // carry their CustomerVo as the view tag.
        mCustomerFileAdapter = new CustomerFileOperationAdapter(this, mDatas, this);
        mRecyclerView.setAdapter(mCustomerFileAdapter);

        mCustomDialog = new CustomDialog(this);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refresh restarts at page 0 but keeps the old page in beforePage so onFail can
                // put it back; re-enabling load-more undoes an earlier no-more-data stop.
                beforePage = nextPage;
                nextPage = 0;
                refreshlayout.setLoadmoreFinished(false);
                // Cleared before the request so onSuccess replaces mDatas instead of appending to
                // it.
                mResponseListener.setLoad(false);
                getCustomerList(nextPage);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                mResponseListener.setLoad(true);
                beforePage = nextPage;
                nextPage = nextPage + 1;
                // Example: with nextPage 2 and maxPage 2, nextPage becomes 3, exceeds the bound,
                // is reset to 2, and the footer closes without any request.
                if (nextPage > maxPage) {
                    nextPage = beforePage;
                    showToast(R.string.no_more_data);
                    refreshlayout.finishLoadmore(0, true);
                    return;
                }
                getCustomerList(nextPage);
            }
        });
        // Triggers onRefresh once, so page 0 loads when the screen opens.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.parrentLayout) {
            // Warehouse opens the list with only the customer; return, same-replace and replace
            // open the same screen but also forward their code under KEY_OPERATION; reconciliation
            // opens the web screen with only the customer id.
            if (operation == OPERATION_WAREHOUSE) {
                CustomerVo customerVo = (CustomerVo) v.getTag();
                Intent intent = new Intent(this, WarehouseWebListActivity.class);
                intent.putExtra("customer_vo", customerVo);
                startActivity(intent);
            }
            if (operation == OPERATION_RECONCILIATION) {
                CustomerVo customerVo = (CustomerVo) v.getTag();
                Intent intent = new Intent(this, H5webActivity.class);
                intent.putExtra("customer_id", customerVo.getTid());
                startActivity(intent);
            }
            if (operation == OPERATION_RERURN) {
                CustomerVo customerVo = (CustomerVo) v.getTag();
                Intent intent = new Intent(this, WarehouseWebListActivity.class);
                intent.putExtra(KEY_OPERATION, OPERATION_RERURN);
                intent.putExtra("customer_vo", customerVo);
                startActivity(intent);
            }
            if (operation == OPERATION_SAME_REPALCE) {
                CustomerVo customerVo = (CustomerVo) v.getTag();
                Intent intent = new Intent(this, WarehouseWebListActivity.class);
                intent.putExtra(KEY_OPERATION, OPERATION_SAME_REPALCE);
                intent.putExtra("customer_vo", customerVo);
                startActivity(intent);
            }
            if (operation == OPERATION_REPLACE) {
                CustomerVo customerVo = (CustomerVo) v.getTag();
                Intent intent = new Intent(this, WarehouseWebListActivity.class);
                intent.putExtra(KEY_OPERATION, OPERATION_REPLACE);
                intent.putExtra("customer_vo", customerVo);
                startActivity(intent);
            }
        }
    }

    /**
     * Handles responses for both refresh and load-more; because one instance serves both, isLoad
     * must be set right before each request.
     */
    class ListResponseListener implements BaseTask.ResponseListener<ListObj<CustomerVo>> {
        //下拉刷新、上拉加载判断  false是刷新、true是加载
        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void onSuccess(ListObj<CustomerVo> obj, int todo) {
            mCustomDialog.dismiss();
            if (obj != null) {
                // The response's total page count becomes the bound checked in onLoadmore.
                maxPage = obj.getTotalPages();
                List<CustomerVo> datas = obj.getContent();
                Log.e("eeeeeee", String.valueOf(datas));
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, true);
                } else {
                    refreshLayout.finishRefresh(0, true);
                }
                // A non-empty page replaces the rows on refresh and appends on load-more; an empty
                // load-more page rolls nextPage back and stops further loading, while an empty
                // refresh resets both counters and empties the list.
                if (datas != null && datas.size() > 0) {
                    if (!isLoad) {
                        mDatas.clear();
                    }
                    mDatas.addAll(datas);
                    mCustomerFileAdapter.notifyDataSetChanged();
                } else {
                    if (isLoad) {
                        nextPage = beforePage;
                        refreshLayout.setLoadmoreFinished(true);
                        showToast(R.string.no_more_data);
                    } else {
                        nextPage = beforePage = 0;
                        mDatas.clear();
                        mCustomerFileAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A null response is handled like an empty page, after closing the matching header
                // or footer.
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, true);
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
                    refreshLayout.finishRefresh(0, true);
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mCustomerFileAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
            mCustomDialog.dismiss();
        }


        @Override
        public void onFail(int todo, String msg) {
            // Closes the matching indicator as unsuccessful and restores nextPage, so the next
            // load-more asks for the same page again.
            if (isLoad) {
                refreshLayout.finishLoadmore(0, false);
            } else {
                refreshLayout.finishRefresh(0, false);
            }
            showToast(msg);
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            // Shows the progress dialog when a request starts; onSuccess, onFail and loginFail
            // each dismiss it.
            mCustomDialog.show();
        }
    }

    /**
     * Initialized when the activity is constructed, so it exists before initView's callbacks and
     * autoRefresh use it.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();

}
