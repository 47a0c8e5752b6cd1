/*
 * Shows the current employee's collaboration report items in three sections, all filled from one
 * server list: items the employee authored, items whose employeeIds name the employee, and all
 * remaining department items. initView wires three non-scrolling lists, the search box and the
 * pull-to-refresh header, then triggers loading. Every load goes through getTeamList, whose
 * success callback passes the list to getReportWorkData to split it and rebind the lists.
 * search_title and is_search carry state between the search controls, the refresh listener and
 * that callback. Tapping an item in any section opens its report details by id.
 */
package com.zenmelia.seedling.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.SynergismrReportDetailsActivity;
import com.zenmelia.seedling.adpter.BacklogWorkFragmentChildAdapter;
import com.zenmelia.seedling.adpter.BacklogWorkFragmentAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.CustomLinearLayoutManager;
import com.zenmelia.seedling.view.EmojiExcludeFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * userObj, loaded in initView, must be present before any load, since getTeamList and
 * getReportWorkData both read its employee data.
 */
public class ReportWorkFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_search;
    private LinearLayout ll_today, ll_old_day, ll_my_replace;
    private RecyclerView mXRecyclerView;
    private RecyclerView old_RecyclerView;
    private RecyclerView replace_RecyclerView;

    private Context context;
    private BacklogWorkFragmentAdapter today_adapter;//今日需要汇报
    private BacklogWorkFragmentChildAdapter old_adapter;//之前需要汇报
    private BacklogWorkFragmentAdapter depart_adapter;//部门汇报

    /**
     * Holds the last list passed to getReportWorkData; it is reassigned, not copied into.
     */
    private List<SynergismObj> datalist = new ArrayList<>();//待办列表

    private SmartRefreshLayout refreshLayout;
    private CustomDialog customDialog;
    private NetSerivce netSerivce;
    private UserObj userObj;
    private EditText Edit_search;

    /**
     * Last query sent from the search button; the refresh listener resets it to empty, so a pull
     * always reloads the unfiltered list.
     */
    private String search_title = "";//搜索项
    /**
     * Fresh copy of each successful response, built before it is split.
     */
    private List<SynergismObj> listdata;//待办列表
    /**
     * Set by button and keyboard searches; the success callback reads it to tell a search apart
     * from a plain reload.
     */
    private boolean is_search;
    /**
     * Action name that makes actionEvent start an automatic refresh.
     */
    public static final String REFRESH_DATA = "reportworkfragment_data";

    @Override
    public int getLayoutId() {
        return R.layout.fg_backlog_work;
    }

    /**
     * 6.0及以上版本的回调方法
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    /**
     * 兼容6.0以下版本的回调方法
     */
    @Override
    public void onAttach(Activity activity) {
        // Both overloads store the host, so whichever one the platform calls, context is set
        // before initView reads it.
        super.onAttach(activity);
        doOnAttach(activity);
    }

    /**
     * 保存宿主Context
     */
    protected void doOnAttach(Context c) {
        context = c;
    }

    @Override
    public void initData() {
    }

    /**
     * 同一字段，转换成多个表，显示在不同列表
     *
     * @param list
     */
    private void getReportWorkData(List<SynergismObj> list) {
        // Each item goes to exactly one section: authored by the employee (matched by name), else
        // naming the employee's tid in the comma-separated employeeIds, else department. For
        // example, for an employee named A with tid 5, an item by B with employeeIds "3,5" splits
        // into "3" and "5", matches "5" and lands in the old section; "3, 5" would not match,
        // because the parts are not trimmed.
        datalist = list;
        List<SynergismObj> today_list = new ArrayList<>();
        List<SynergismObj> old_list = new ArrayList<>();
        List<SynergismObj> depart_list = new ArrayList<>();
        EmployeeObj employee = userObj.getEmployee();
        for (int i = 0; i < datalist.size(); i++) {
            if (employee.getName().equals(datalist.get(i).getAuthorName())) {//我需要汇报的(今日)
                today_list.add(datalist.get(i));
            } else {//我是被代替的类型
                boolean isMee = false;
                if (datalist.get(i).getEmployeeIds() != null) {//先判断有被替代人
                    String[] employeeIds = datalist.get(i).getEmployeeIds().split(",");
                    for (String str : employeeIds) {//再判断是不是我
                        if (("" + employee.getTid()).equals(str)) {
                            isMee = true;
                        }
                    }
                }
                if (isMee) {//我是被替代人的类型(之前)
                    old_list.add(datalist.get(i));
                } else {//只是一般部门汇报的类型
                    depart_list.add(datalist.get(i));
                }
            }
        }
        // The wrapping layout of a section with no items is hidden rather than shown empty.
        if (today_list.size() > 0) {
            ll_today.setVisibility(View.VISIBLE);
        } else {
            ll_today.setVisibility(View.GONE);
        }
        if (old_list.size() > 0) {
            ll_old_day.setVisibility(View.VISIBLE);
        } else {
            ll_old_day.setVisibility(View.GONE);
        }
        if (depart_list.size() > 0) {
            ll_my_replace.setVisibility(View.VISIBLE);
        } else {
            ll_my_replace.setVisibility(View.GONE);
        }

        // New adapters are created on every load, so the click listeners are attached again each
        // time; each listener closes over that load's own list, so an index maps to the item
        // shown.
        today_adapter = new BacklogWorkFragmentAdapter(today_list, getContext());//今天
        mXRecyclerView.setAdapter(today_adapter);
        today_adapter.notifyDataSetChanged();

        old_adapter = new BacklogWorkFragmentChildAdapter(old_list, getContext());//之前
        old_RecyclerView.setAdapter(old_adapter);
        old_adapter.notifyDataSetChanged();

        today_adapter.setOnItemClickListener(new BacklogWorkFragmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SynergismrReportDetailsActivity.class);
                // The id extra is the item's tid converted to a string.
                intent.putExtra("id", "" + today_list.get(index).getTid());
                startActivity(intent);
            }
        });
        old_adapter.setOnItemClickListener(new BacklogWorkFragmentChildAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                Intent intent = new Intent();
                intent.putExtra("id", "" + old_list.get(index).getTid());
                intent.setClass(getContext(), SynergismrReportDetailsActivity.class);
                startActivity(intent);
            }
        });

        depart_adapter = new BacklogWorkFragmentAdapter(depart_list, getContext());//部门
        replace_RecyclerView.setAdapter(depart_adapter);
        depart_adapter.notifyDataSetChanged();
        depart_adapter.setOnItemClickListener(new BacklogWorkFragmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SynergismrReportDetailsActivity.class);
                intent.putExtra("id", "" + depart_list.get(index).getTid());
                startActivity(intent);
            }
        });
    }

    /**
     * Returns today's date as year-month-day in the device's default time zone and locale.
     */
    private String getTime() {//获取当前时间
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date());
        return date;
    }


    @Override
    public void initView(View rootView) {
        // The network service, progress dialog and user are set up first, because getTeamList,
        // called at the end of this method, uses all three.
        netSerivce = new NetSerivce(getContext());
        customDialog = new CustomDialog(getContext());
        userObj = (UserObj) PreferencesUtil.getPreferences(context, "user");

        iv_search = rootView.findViewById(R.id.iv_search);
        Edit_search = rootView.findViewById(R.id.et_search);
        mXRecyclerView = rootView.findViewById(R.id.mXRecyclerView);
        old_RecyclerView = rootView.findViewById(R.id.old_RecyclerView);

        ll_today = rootView.findViewById(R.id.ll_today);
        ll_old_day = rootView.findViewById(R.id.ll_old_day);
        //搜索
        iv_search.setOnClickListener(this);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(CustomLinearLayoutManager.VERTICAL);
        // Scrolling is turned off on each of the three list layouts, which are configured
        // identically.
        linearLayoutManager.setScrollEnabled(false);
        mXRecyclerView.setLayoutManager(linearLayoutManager);

        CustomLinearLayoutManager linearLayoutManager_old = new CustomLinearLayoutManager(getContext());
        linearLayoutManager_old.setOrientation(CustomLinearLayoutManager.VERTICAL);
        linearLayoutManager_old.setScrollEnabled(false);
        old_RecyclerView.setLayoutManager(linearLayoutManager_old);

        ll_my_replace = rootView.findViewById(R.id.ll_my_replace);
        replace_RecyclerView = rootView.findViewById(R.id.replace_RecyclerView);
        CustomLinearLayoutManager linearLayoutManager_replace = new CustomLinearLayoutManager(getContext());
        linearLayoutManager_replace.setOrientation(CustomLinearLayoutManager.VERTICAL);
        linearLayoutManager_replace.setScrollEnabled(false);
        replace_RecyclerView.setLayoutManager(linearLayoutManager_replace);


        // Search input is capped at 20 characters and passes through EmojiExcludeFilter.
        Edit_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiExcludeFilter()});
        Edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false lets other
                // actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) Edit_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The keyboard path trims the text but does not update search_title, so a
                    // later button search reads the box afresh, while a refresh still clears the
                    // query.
                    getTeamList(Edit_search.getText().toString().trim());
                    is_search = true;
                    return true;
                }
                return false;
            }
        });
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        // A pull refresh drops any search: the title and the flag are reset before the full list
        // reloads.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                search_title = "";
                is_search = false;
                getTeamList(search_title);
            }
        });
        // autoRefresh also fires the refresh listener, which sends a second empty-title request
        // and shows the header animation while it runs.
        getTeamList(search_title);
        refreshLayout.autoRefresh();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // A button search sends the text untrimmed, unlike the keyboard path.
                search_title = Edit_search.getText().toString();
                is_search = true;
                getTeamList(search_title);
                break;
        }
    }

    /**
     * The search_title parameter shadows the field, so only what the caller passes is sent. The
     * progress dialog is shown in onStart and dismissed in every other callback; finishRefresh
     * runs on success and on failure but not on loginFail.
     */
    private void getTeamList(String search_title) {
        netSerivce.findReportTeamWorkListById("0", "10000", search_title, userObj.getEmployeeId(), "2", 11184863, new BaseTask.ResponseListener<List<SynergismObj>>() {

            @Override
            public void onSuccess(List<SynergismObj> synergismObj, int todo) {
                refreshLayout.finishRefresh();
                customDialog.dismiss();
                // A null reply leaves the three sections as they were; an empty list rebinds them
                // and hides all three.
                if (synergismObj != null) {
                    listdata = new ArrayList<>();
                    listdata.clear();
                    listdata.addAll(synergismObj);

                    getReportWorkData(listdata);

                }
                // The search flag is cleared here when a search returns nothing, and on every
                // refresh, so an empty reload does not show the toast.
                if (is_search && (synergismObj == null || synergismObj.size() == 0)) {
                    is_search = false;
                    Toast.makeText(getContext(), "无搜索记录", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void loginFail(int code) {
                customDialog.dismiss();
                // Session errors are handled by showDialogForError with the stored context.
                showDialogForError(context, code);
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                refreshLayout.finishRefresh();
                // An empty failure message shows nothing.
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });
    }

    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        switch (action) {
            case REFRESH_DATA:
                // A REFRESH_DATA action resets any search the same way a pull does, because
                // autoRefresh goes through the refresh listener.
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
