/*
 * Shows the user's work items in three stacked sections, each a RecyclerView inside its own
 * LinearLayout. getTeamList fetches the list through NetSerivce with an optional title filter. On
 * success it copies the result into listdata and passes it to getTaskWorkData, which sorts entries
 * against the stored user's employee and rebuilds all three adapters. Pull-to-refresh clears the
 * filter, while the keyboard search action and the search icon apply one. Posting the String
 * REFRESH_DATA on the event bus calls autoRefresh, which runs the same refresh listener.
 */
package com.zenmelia.seedling.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zenmelia.seedling.activity.synergy.SynergismTaskDetailsActivity;
import com.zenmelia.seedling.adpter.BacklogWorkFragmentChildAdapter;
import com.zenmelia.seedling.adpter.BacklogWorkFragmentAdapter;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//待办&已办日程
public class TaskWorkFragment extends BaseFragment implements View.OnClickListener {
    private EditText Edit_search;
    private ImageView iv_search;
    private RecyclerView mXRecyclerView;
    private RecyclerView old_RecyclerView;
    private RecyclerView replace_RecyclerView;
    /**
     * Adapter for the first section: entries whose author name equals the current employee's name.
     */
    private BacklogWorkFragmentAdapter today_adapter;
    /**
     * Adapter for the second section: entries whose employee id list contains the current
     * employee's tid.
     */
    public BacklogWorkFragmentChildAdapter old_adapter;
    private BacklogWorkFragmentAdapter depart_adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * getTaskWorkData replaces this with the list it receives, which is listdata when called from
     * getTeamList.
     */
    private List<SynergismObj> datalist = new ArrayList<>();///数据源
    private  LinearLayout ll_today;
    private LinearLayout ll_old_day;
    private LinearLayout ll_my_replace;
    private Context mContext;//上下文
    private NetSerivce netSerivce;
    private List<SynergismObj> listdata;
    /**
     * Set by a search and cleared by a refresh or after an empty search result; it decides whether
     * an empty result shows a toast.
     */
    private boolean is_search;//是否搜索过
    /**
     * Filter sent with each request; a pull-to-refresh resets it to an empty string.
     */
    private String  search_title = "";//搜索条件
    private UserObj userObj;
    /**
     * actionEvent compares incoming event strings with this value.
     */
    public static final String REFRESH_DATA = "taskworkfragment_data";
    @Override
    public int getLayoutId() {
        return R.layout.fg_backlog_work;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.doOnAttach(context);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.doOnAttach(activity);
    }
    protected void doOnAttach(Context c) {
        mContext = c;
    }
    @Override
    public void initData() {

    }
    /**
     * Each entry goes to exactly one list. If the employee's name equals the author name exactly,
     * it goes to the first list. Otherwise it goes to the second list when the employee's tid
     * appears among the comma-separated employeeIds, and to the third list when it does not.
     * Requires userObj and its employee to be set.
     */
    public void getTaskWorkData(List<SynergismObj> list){
        datalist = list;
        final List<SynergismObj> today_list = new ArrayList<>();
        final List<SynergismObj> old_list = new ArrayList<>();
        final List<SynergismObj> depart_list = new ArrayList<>();
        EmployeeObj employee = userObj.getEmployee();
        for (int i=0;i<datalist.size();i++){
            // Null ids become an empty array, so such an entry can only land in the first or third
            // list.
            String[] ids = datalist.get(i).getEmployeeIds() == null ? new String[0] : datalist.get(i).getEmployeeIds().split(",");
            if(employee.getName().equals(datalist.get(i).getAuthorName())){
                today_list.add(datalist.get(i));
            }else {
                boolean isMee = false;
                for (String str:ids){
                  // The tid is compared as text with no trimming: ids "3,7,12" with tid 7 match on
                  // "7", but "3, 7" splits to " 7" and does not match.
                  if((employee.getTid()+"").equals(str)){
                      isMee = true;
                  }
                }
                 if(isMee){
                     old_list.add(datalist.get(i));
                 }else {
                     depart_list.add(datalist.get(i));
                 }
            }
        }
        // A section with no entries is hidden entirely, label included.
        if(today_list.size()>0){
            ll_today.setVisibility(View.VISIBLE);
        }else {
            ll_today.setVisibility(View.GONE);
        }
        if(old_list.size() > 0){
            ll_old_day.setVisibility(View.VISIBLE);
        }else {
            ll_old_day.setVisibility(View.GONE);
        }
        if(depart_list.size() > 0){
            ll_my_replace.setVisibility(View.VISIBLE);
        }else {
            ll_my_replace.setVisibility(View.GONE);
        }
        // Fresh adapters are built on every load. The click listeners capture the final local
        // lists, so a position indexes the same list that the adapter displays.
        today_adapter = new BacklogWorkFragmentAdapter(today_list, getContext());
        mXRecyclerView.setAdapter(today_adapter);
        today_adapter.notifyDataSetChanged();
        //已办日程
        old_adapter = new BacklogWorkFragmentChildAdapter(old_list,getContext());
        old_RecyclerView.setAdapter(old_adapter);
        old_adapter.notifyDataSetChanged();
        today_adapter.setOnItemClickListener(new BacklogWorkFragmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SynergismTaskDetailsActivity.class);
                // The details screen receives the task tid as the string extra "id".
                intent.putExtra("id",today_list.get(position).getTid()+"");
                startActivity(intent);
            }
        });
       old_adapter.setOnItemClickListener(new BacklogWorkFragmentChildAdapter.OnRecyclerViewItemClickListener() {
           @Override
           public void onItemClick(View view, int position) {
               Intent intent = new Intent();
               intent.putExtra("id",old_list.get(position).getTid()+"");
               intent.setClass(getContext(), SynergismTaskDetailsActivity.class);
               startActivity(intent);
           }
       });
        //我的替班
        depart_adapter = new BacklogWorkFragmentAdapter(depart_list, getContext());
        replace_RecyclerView.setAdapter(depart_adapter);
        depart_adapter.notifyDataSetChanged();
        depart_adapter.setOnItemClickListener(new BacklogWorkFragmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SynergismTaskDetailsActivity.class);
                intent.putExtra("id",depart_list.get(position).getTid()+"");
                startActivity(intent);
            }
        });

    }
    /**
     * Today's date as yyyy-MM-dd, using the device's default locale and time zone.
     */
    private String getTime(){
        SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date());
        return  date;
    }
    @Override
    public void initView(View rootView) {
        netSerivce = new NetSerivce(getContext());
        listdata = new ArrayList<>();
        // getTeamList and getTaskWorkData both read from userObj, so a user must be stored before
        // this page is shown.
        userObj = (UserObj)PreferencesUtil.getPreferences(getContext(),"user");
        iv_search = rootView.findViewById(R.id.iv_search);
        Edit_search = rootView.findViewById(R.id.et_search);
        mXRecyclerView = rootView.findViewById(R.id.mXRecyclerView);
        old_RecyclerView = rootView.findViewById(R.id.old_RecyclerView);
        ll_today = rootView.findViewById(R.id.ll_today);
        ll_old_day = rootView.findViewById(R.id.ll_old_day);
        iv_search.setOnClickListener(this);

        // All three sections use the same vertical manager setup with setScrollEnabled(false).
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setScrollEnabled(false);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        CustomLinearLayoutManager linearLayoutManager_old = new CustomLinearLayoutManager(getContext());
        linearLayoutManager_old.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager_old.setScrollEnabled(false);
        old_RecyclerView.setLayoutManager(linearLayoutManager_old);
        ll_my_replace = rootView.findViewById(R.id.ll_my_replace);
        replace_RecyclerView = rootView.findViewById(R.id.replace_RecyclerView);
        CustomLinearLayoutManager linearLayoutManager_replace = new CustomLinearLayoutManager(getContext());
        linearLayoutManager_replace.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager_replace.setScrollEnabled(false);
        replace_RecyclerView.setLayoutManager(linearLayoutManager_replace);
        // Limits input to 20 characters and passes it through EmojiExcludeFilter.
        Edit_search.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20),new EmojiExcludeFilter()});//限制输入长度
        Edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other editor actions
                // to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘 --
                    InputMethodManager imm = (InputMethodManager) Edit_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //-- 代码完成软键盘隐藏
                    getTeamList(Edit_search.getText().toString().trim());
                    is_search = true;
                    return true;
                }
                return false;
            }
        });
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        refreshLayout.setRefreshHeader(classicsHeader.setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refreshing drops any filter and the search flag before reloading.
                search_title = "";
                is_search = false;
                getTeamList(search_title);
            }
        });
        // The list is requested here, and autoRefresh requests it again through onRefresh, both
        // times with the empty filter.
        getTeamList(search_title);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_search:
                search_title = Edit_search.getText().toString();
                // Blank or whitespace-only input only shows a prompt toast; otherwise the
                // untrimmed text becomes search_title.
                if (TextUtils.isEmpty(search_title.trim()) && search_title.trim().length() == 0) {
                    Toast.makeText(getContext(), "请输入关键字", Toast.LENGTH_SHORT).show();
                } else {
                    is_search = true;
                    getTeamList(search_title);
                }
                break;
        }
    }
    private void getTeamList(String search_title) {
        // Sends the filter and the logged-in user's employee id along with the fixed values.
        netSerivce.findTeamWorkListById("0","10000",search_title,userObj.getEmployeeId(),"1",11184845, new BaseTask.ResponseListener<List<SynergismObj>>() {
            @Override
            public void onSuccess(List<SynergismObj> synergismObj, int todo) {
                // Every outcome ends the refresh animation; onStart does nothing because the
                // refresh header already shows progress.
                refreshLayout.finishRefresh();
                listdata.clear();
                listdata.addAll(synergismObj);
                getTaskWorkData(listdata);
                // getTaskWorkData has already hidden the sections by this point. The toast shows
                // once for an empty search and the flag is cleared, so later empty reloads stay
                // silent.
                if (is_search && synergismObj.size() == 0) {
                    is_search = false;
                    Toast.makeText(getContext(), "无搜索记录", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void loginFail(int code) {
                refreshLayout.finishRefresh();
                showDialogForError(mContext,code);
            }

            @Override
            public void onFail(int todo, String message) {
                refreshLayout.finishRefresh();
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onStart(int todo) {

            }
        });
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEvent(String action) {
        // Runs on the main thread; any other posted String is ignored.
        if (action.equals(REFRESH_DATA)) {
            refreshLayout.autoRefresh();
        }
    }
}
