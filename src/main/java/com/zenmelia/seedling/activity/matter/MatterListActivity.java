/*
 * Generic paged list screen for matter items; subclasses supply the title, the adapter, the page
 * request and the right toolbar action. A search, a pull-to-refresh or a load-more first sets
 * nextPage, beforePage and the listener's load flag, and then calls getMatterList. The subclass
 * sends that request with mResponseListener, which updates mDatas in place, stops the refresh
 * header or footer, and rolls the page back on empty or failed loads. A customer chosen through an
 * event is stored in mCurCustomer, and transfers and the right action require it. Every request
 * shows mCustomDialog while it runs.
 */
package com.zenmelia.seedling.activity.matter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MatterListActivity<T> extends BaseActivity implements View.OnClickListener {
    /**
     * actionEvent answers this action string by starting an automatic refresh.
     */
    public static final String REFRESH_ACTION = "custonmer_list_refresh";
    public static final String KEY_CLIENT_MATTER_LIST = "key_client_matter_list";

    public static <T> Intent newIntent(Context context, Class<T> cls) {
        return new Intent(context, cls);
    }
    private RecyclerView mRecyclerView;
    private ImageView leftImageView;
    private TextView titleTextView;
    private TextView tvSelectClient;

    protected EditText etSearch;
    protected TextView tvSearch;

    /**
     * The same list instance is handed to the adapter, so the listener only clears it and appends
     * to it and never replaces it.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected List<CustomerVo> mCustomerVos = new ArrayList<>();
    private BaseQuickAdapter<T, BaseViewHolder> mMatterAdapter;
    protected CustomDialog mCustomDialog = null;
    /**
     * nextPage is the page last requested. beforePage holds the value it had before that request,
     * so an empty or failed load can roll it back: from page 2, load-more asks for page 3, and if
     * that returns nothing nextPage goes back to 2.
     */
    protected int nextPage = 0;//当前第几页
    protected int beforePage = 0;//上次第几页
    protected NetSerivce mNetService;
    public static final int PAGE_DEFAULT_SIZE = 10;//每页数量
    protected SmartRefreshLayout refreshLayout;//刷新控件
    /**
     * Shared with subclasses, which must pass it to their list requests so that the paging logic
     * below applies.
     */
    protected MatterListActivity<T>.ListResponseListener mResponseListener = new ListResponseListener();
    private ClientListResponseListener mClientResponseListener = new ClientListResponseListener();


    @Override
    public int getLayoutId() {
        return R.layout.act_matter;
    }

    @Override
    public void initData() {
        mNetService = new NetSerivce(this);

    }

    private void initSearch() {
        etSearch = findViewById(R.id.et_map_search);
        tvSearch = findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search always restarts at page 0 as a refresh, and clears the "no more
                // data" state so load-more works for the new results.
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                getMatterList(nextPage);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard send action or a hardware Enter key-down starts a search
                // from page 0. Returning true consumes the event; anything else falls through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    nextPage = 0;
                    refreshLayout.setLoadmoreFinished(false);
                    mResponseListener.setLoad(false);
                    getMatterList(nextPage);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void initView() {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        leftImageView = findViewById(R.id.leftImageView);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText(getCustTitle());
        ((RelativeLayout) findViewById(R.id.rightLayout)).setOnClickListener(this);
        Toolbar toolbar = findViewFromId(R.id.titleLayout);
        toolbar.setBackgroundResource(R.color.home_colorPrimary);
        initClient();
        initSearch();
        mRecyclerView = findViewById(R.id.mRecyclerview);
        refreshLayout = (SmartRefreshLayout) findViewFromId(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // newAdapter runs after mDatas exists; subclasses pass mDatas, so the adapter shows the
        // very list the listener fills.
        mMatterAdapter = newAdapter();
        mRecyclerView.setAdapter(mMatterAdapter);
        mCustomDialog = new CustomDialog(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh saves the current page before jumping to 0. If the request fails, onFail
                // restores it and a later load-more continues from where the list was.
                beforePage = nextPage;
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                getMatterList(nextPage);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The flag is set before the request so that onSuccess appends rather than
                // replaces and closes the footer instead of the header.
                mResponseListener.setLoad(true);
                beforePage = nextPage;
                ++nextPage;
                getMatterList(nextPage);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every time the screen returns to the foreground, including its first display, the list
        // reloads from page 0 through the refresh listener.
        refreshLayout.autoRefresh();
    }

    private void initClient() {
        tvSelectClient = findViewById(R.id.tv_select_client);
        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes mCustomerVos, the same list given to setPicker.
                mCurCustomer = mCustomerVos.get(options1);
                tvSelectClient.setText(mCurCustomer.getName());
            }
        }).build();
        tvSelectClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customers chosen elsewhere are applied in onEventMainThread, not here.
                startActivity(new Intent(MatterListActivity.this, ClienteleActivity.class));
            }
        });

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        // Only the right toolbar layout triggers the subclass action.
        if (v.getId() == R.id.rightLayout) {
            rightOperate();
        }
    }

    /**
     * Implementations must send their request with mResponseListener; otherwise the refresh
     * animation never finishes and the list is not updated.
     */
    protected abstract void getMatterList(int nextPage);

    protected abstract void rightOperate();

    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        if (action.equals(REFRESH_ACTION)) {
            refreshLayout.autoRefresh();
        }
    }

    protected OptionsPickerView pvOptions;
    /**
     * Stays null until a customer is picked or cleared by an empty customer result; checkAllot and
     * the subclasses' rightOperate refuse to continue while it is null.
     */
    protected CustomerVo mCurCustomer;

    /**
     * 获取客户列表
     */

    private void getCustomerList(int page, int pageSize) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findCustomerNEStatusPage2(page, 1000, userObj.getEmployeeId(), 12233386, mClientResponseListener);
    }

    protected abstract String getCustTitle();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> newAdapter();

    /**
     * A successful transfer triggers autoRefresh, which reloads the list from page 0. A failure
     * keeps the current rows and only reports the message.
     */
    protected BaseTask.ResponseListener mAllotResponseListener = new BaseTask.ResponseListener() {

        @Override
        public void onSuccess(Object o, int todo) {
            showToast("调拨成功");
            mCustomDialog.dismiss();
            refreshLayout.autoRefresh();
        }

        @Override
        public void onFail(int todo, String message) {
            showToast(message);
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            mCustomDialog.show();
        }

        @Override
        public void loginFail(int code) {
            mCustomDialog.dismiss();
            showDialogForError(code);
        }
    };

    /**
     * Fills the picker with the returned customers and opens it. On a null or empty result it
     * clears both the customer list and the current selection.
     */
    class ClientListResponseListener implements BaseTask.ResponseListener<ListObj<CustomerVo>> {

        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void onSuccess(ListObj<CustomerVo> listObj, int todo) {

            mCustomDialog.dismiss();
            if (listObj != null) {
                List<CustomerVo> customerVos = listObj.getContent();
                if (customerVos != null && customerVos.size() > 0) {
                    mCustomerVos.clear();
                    mCustomerVos.addAll(customerVos);
                    pvOptions.setPicker(mCustomerVos);
                    pvOptions.show();
                } else {
                    showToast("无客户数据");
                    mCustomerVos.clear();
                    mCurCustomer = null;
                }
            } else {
                showToast("无客户数据");
                mCustomerVos.clear();
                mCurCustomer = null;
            }

        }

        @Override
        public void onFail(int todo, String message) {
            showToast(message);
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

    /**
     * Applies list results to mDatas and the paging counters; isLoad tells a load-more apart from
     * a refresh or search.
     */
    public class ListResponseListener implements BaseTask.ResponseListener<List<T>> {


        public boolean isLoad = false;

        /**
         * 标记是否是加载更多
         *
         * @param load
         */
        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void onSuccess(List<T> listObj, int todo) {
            mCustomDialog.dismiss();
            if (listObj != null) {
                List<T> matterVos = listObj;
                // Closes whichever animation matches the request kind, before the data is
                // examined.
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, true);
                } else {
                    refreshLayout.finishRefresh(0, true);
                }
                if (matterVos != null && matterVos.size() > 0) {
                    // A refresh replaces the list, and so does a load-more when nextPage is 0.
                    // Otherwise rows are appended: with 10 rows shown, a page-1 result of 4 rows
                    // leaves 14.
                    if ((!isLoad) || nextPage == 0) {
                        mDatas.clear();
                    }
                    mDatas.addAll(matterVos);
                    mMatterAdapter.notifyDataSetChanged();
                } else {
                    // An empty load-more restores the previous page and disables further load-more
                    // until a refresh or search re-enables it.
                    if (isLoad) {
                        nextPage = beforePage;
                        refreshLayout.setLoadmoreFinished(true);
                        showToast(R.string.no_more_data);
                    } else {
                        // An empty refresh resets both counters and shows an empty list.
                        beforePage = nextPage = 0;
                        mDatas.clear();
                        mMatterAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A null result is handled exactly like an empty one.
                if (isLoad) {
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
                    beforePage = nextPage = 0;
                    mDatas.clear();
                    mMatterAdapter.notifyDataSetChanged();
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
            // The rows shown are kept and the counter is rolled back: at page 2, a failed
            // load-more of page 3 returns nextPage to 2, so the next attempt asks for page 3
            // again.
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

    /**
     * Returns false after showing a toast when no customer is selected or the cached user is
     * missing; callers stop the transfer in that case.
     */
    protected boolean checkAllot() {
        if (mCurCustomer == null) {
            showToast("请选择客户");
            return false;
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(MatterListActivity.this, "user");
        if (userObj == null) {
            showToast("缓存的用户数据已清空，请重新登录");
            return false;

        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Only events with this action label are handled. Their object is cast to CustomerVo and
        // becomes the current customer shown in the selector.
        if (message.getAction().equals("客户列表")) {
            mCurCustomer = (CustomerVo) message.getObj();
            tvSelectClient.setText(mCurCustomer.getName());
        }
    }

}
