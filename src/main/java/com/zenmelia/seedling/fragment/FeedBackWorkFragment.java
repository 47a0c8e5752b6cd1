/*
 * Loads the current employee's feedback team-work entries through NetSerivce and lays them out in
 * three stacked lists: entries the employee wrote, entries that list the employee's id among their
 * participants, and the rest. getTeamList sends the request, and its success callback hands the
 * result to getFeedBackWorkata. That method sorts the entries, hides empty sections and rebuilds
 * each adapter with a click handler that opens SynergismTicklingDetailsActivity for the entry.
 * Requests start from pull-to-refresh (which clears any search), the search icon, the keyboard's
 * search action and an EventBus string matching REFRESH_DATA. The is_search flag marks a search
 * request, so an empty result is reported only for searches.
 */
package com.zenmelia.seedling.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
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
import com.zenmelia.seedling.activity.synergy.SynergismTicklingDetailsActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackWorkFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Posting this string on the EventBus makes actionEvent reload the lists.
     */
    public static final String REFRESH_DATA = "feedbackworkfragment_data" ;
    private LinearLayout ll_today;
    private LinearLayout ll_old_day;
    private RecyclerView mXRecyclerView;
    private RecyclerView old_RecyclerView;
    /**
     * Set to the list last passed to getFeedBackWorkata, which is listdata itself, so it changes
     * whenever listdata is cleared and refilled.
     */
    private List<SynergismObj> datalist=new ArrayList<>();
    private BacklogWorkFragmentAdapter today_adapter;
    public BacklogWorkFragmentChildAdapter old_adapter;
    private Context mContext;
    private RecyclerView replace_RecyclerView;
    private LinearLayout ll_my_replace;
    private CustomDialog customDialog;
    /**
     * Holds the latest server response; it is cleared and refilled on each success instead of
     * being replaced.
     */
    private List<SynergismObj> listdata;
    private NetSerivce netSerivce;//网络请求类
    private UserObj userObj;
    private EditText Edit_search;
    /**
     * True while the request or result comes from a search. Both search paths set it;
     * pull-to-refresh clears it, and so does reporting an empty search result.
     */
    private boolean is_search;
    private BacklogWorkFragmentAdapter depart_adapter;
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_search;
    /**
     * The query stored by the search icon; pull-to-refresh resets it to empty. The keyboard search
     * action does not update it.
     */
    private String search_title="";


    @Override
    public int getLayoutId() {
        return R.layout.fg_backlog_work;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        doOnAttach(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        doOnAttach(activity);

    }
    /**
     * Both onAttach overloads store the context here, so mContext is set whichever one is called;
     * loginFail passes it to showDialogForError.
     */
    protected void doOnAttach(Context c) {
        this.mContext = c;
    }

    @Override
    public void initData() {

    }

    /**给界面上的控件赋值*/
    public void getFeedBackWorkata(List<SynergismObj> list) {
        datalist=list;
        List<SynergismObj> today_list=new ArrayList<>();
        List<SynergismObj> old_list=new ArrayList<>();
        List<SynergismObj> depart_list=new ArrayList<>();
        // Needs userObj from initView and an employee with a non-null name, because both are
        // dereferenced for every entry.
        EmployeeObj employee=userObj.getEmployee();
        for(int i=0;i<datalist.size();i++){
            // A null employeeIds value gives no ids. Example: "3,7,12" splits into three ids, and
            // matching is on exact text, so " 7" with a leading space would not match employee id
            // 7.
            String[] employeeIds=datalist.get(i).getEmployeeIds() == null ? new String[0] : datalist.get(i).getEmployeeIds().split(",");
            Log.e("eeeee",""+employee.getName().equals(datalist.get(i).getAuthorName()));
            // Authorship is decided by comparing names, not ids; an entry the employee both wrote
            // and is listed on goes only to today_list.
            if(employee.getName().equals(datalist.get(i).getAuthorName())){//创建者是自己
                today_list.add(datalist.get(i));
            }else{//创建者不是自己
                boolean isMee=false;
                for(String str:employeeIds){
                    // The employee's tid is turned into text for the comparison, e.g. tid 7
                    // against "7"; the loop keeps going after a match, but the result is the same.
                    if((""+employee.getTid()).equals(str)){
                        isMee=true;
                    }
                }
                if(isMee){
                    old_list.add(datalist.get(i));
                }else{
                    depart_list.add(datalist.get(i));
                }
            }

        }

        // The header layout of each section is hidden when its list is empty.
        if (today_list.size()>0){
            ll_today.setVisibility(View.VISIBLE);
        }else{
            ll_today.setVisibility(View.GONE);
        }
        if (old_list.size()>0){
            ll_old_day.setVisibility(View.VISIBLE);
        }else{
            ll_old_day.setVisibility(View.GONE);
        }
        if (depart_list.size()>0){
            ll_my_replace.setVisibility(View.VISIBLE);
        }else{
            ll_my_replace.setVisibility(View.GONE);
        }
        // Adapters are rebuilt from scratch on each response instead of being updated in place.
        today_adapter=new BacklogWorkFragmentAdapter(today_list,getContext());
        mXRecyclerView.setAdapter(today_adapter);
        today_adapter.notifyDataSetChanged();

        old_adapter=new BacklogWorkFragmentChildAdapter(old_list,getContext());
        old_RecyclerView.setAdapter(old_adapter);
        old_adapter.notifyDataSetChanged();

        // The handler captures the local list behind this adapter, so the index looks up the row
        // that was shown even after a later response builds new lists.
        today_adapter.setOnItemClickListener(new BacklogWorkFragmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view,int index) {
                Intent intent=new Intent();
                intent.setClass(getContext(),SynergismTicklingDetailsActivity.class);
                intent.putExtra("id", ""+today_list.get(index).getTid());
                startActivity(intent);
            }
        });
        // Same pattern for entries that list the employee; the tid is sent as a string under "id".
        old_adapter.setOnItemClickListener(new BacklogWorkFragmentChildAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view,int index) {
                Intent intent = new Intent();
                intent.putExtra("id", "" + old_list.get(index).getTid());
                intent.setClass(getContext(), SynergismTicklingDetailsActivity.class);
                startActivity(intent);
            }
        });

        // Entries neither written by the employee nor listing the employee's id.
        depart_adapter=new BacklogWorkFragmentAdapter(depart_list,getContext());
        replace_RecyclerView.setAdapter(depart_adapter);
        depart_adapter.notifyDataSetChanged();
        depart_adapter.setOnItemClickListener(new BacklogWorkFragmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view,int index) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SynergismTicklingDetailsActivity.class);
                intent.putExtra("id", "" + depart_list.get(index).getTid());
                startActivity(intent);

            }
        });
    }

    private String getTime() {
        SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String date=sDateFormat.format(new Date());
        return date;
    }

    @Override
    public void initView(View rootView) {
        //初始化
        netSerivce=new NetSerivce(getContext());
        customDialog=new CustomDialog(getContext());
        listdata=new ArrayList<>();
        // Read from preferences under "user"; getTeamList and getFeedBackWorkata both dereference
        // it, so it has to be present before any request.
        userObj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");

        iv_search=rootView.findViewById(R.id.iv_search);
        Edit_search= rootView.findViewById(R.id.et_search);
        mXRecyclerView = rootView.findViewById(R.id.mXRecyclerView);
        old_RecyclerView = rootView.findViewById(R.id.old_RecyclerView);
        ll_today = rootView.findViewById(R.id.ll_today);
        ll_old_day = rootView.findViewById(R.id.ll_old_day);
        iv_search.setOnClickListener(this);

        CustomLinearLayoutManager linearLayoutManager=new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Each list gets its own manager with scrolling turned off, since one layout manager
        // cannot be attached to two RecyclerViews.
        linearLayoutManager.setScrollEnabled(false);
        mXRecyclerView.setLayoutManager(linearLayoutManager);

        CustomLinearLayoutManager linearLayoutManager_old=new CustomLinearLayoutManager(getContext());
        linearLayoutManager_old.setOrientation(OrientationHelper.VERTICAL);
        linearLayoutManager_old.setScrollEnabled(false);
        old_RecyclerView.setLayoutManager(linearLayoutManager_old);

        ll_my_replace=rootView.findViewById(R.id.ll_my_replace);
        replace_RecyclerView=rootView.findViewById(R.id.replace_RecyclerView);
        CustomLinearLayoutManager linearLayoutManager_replace=new CustomLinearLayoutManager(getContext());
        linearLayoutManager_replace.setOrientation(OrientationHelper.VERTICAL);
        linearLayoutManager_replace.setScrollEnabled(false);
        replace_RecyclerView.setLayoutManager(linearLayoutManager_replace);

        // Input is limited to 20 characters and also passes through EmojiExcludeFilter.
        Edit_search.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20), new EmojiExcludeFilter()
        });

        //点击输入法中的回车，搜索
        Edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){//点击了软件盘搜索按钮
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) Edit_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Unlike the search icon, this path trims the text and does not store it in
                    // search_title; returning true marks the action as handled.
                    getTeamList(Edit_search.getText().toString().trim());
                    is_search=true;
                    return true;
                }
                return false;
            }

        });
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setSpinnerStyle(SpinnerStyle.Translate));//指定为经典Header，默认是 贝塞尔雷达Header
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always drops the current search and reloads the full list.
                search_title = "";
                is_search = false;
                getTeamList(search_title);
            }
        });
//        初始化
        getTeamList(search_title);
        refreshLayout.autoRefresh();

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.iv_search){
            is_search = true;
            // Uses the untrimmed field text and keeps it in search_title.
            search_title=Edit_search.getText().toString();
            getTeamList(search_title);
        }
    }

    /**
     * 获取团队工作的列表
     */
    private void getTeamList(String search_title) {
        // onStart shows the loading dialog; each outcome callback below hides it and stops the
        // refresh spinner.
        netSerivce.findFeedbackTeamWorkListById("0", "10000", search_title, userObj.getEmployeeId(),"3", 11184874, new BaseTask.ResponseListener<List<SynergismObj>>() {
            @Override
            public void onSuccess(List<SynergismObj> synergismObj, int todo) {
                refreshLayout.finishRefresh();
                customDialog.dismiss();
                listdata.clear();
                listdata.addAll(synergismObj);
                //控件赋值
                getFeedBackWorkata(listdata);
                // A search that returns rows leaves is_search set until the next pull-to-refresh;
                // an empty result shows "无搜索记录" once and clears the flag.
                if ((is_search&&synergismObj.size()==0)) {
                    is_search = false;
                    Toast.makeText(getContext(), "无搜索记录", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void loginFail(int code) {
                // The failure code is handed to BaseFragment's showDialogForError together with
                // the stored context.
                showDialogForError(mContext, code);
                customDialog.dismiss();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                refreshLayout.finishRefresh();
                // A failure with no message closes the loading UI without a toast.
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEvent(String action) {
        // Any other posted string is ignored; autoRefresh goes through the refresh listener, so it
        // also clears the search.
        if(action.equals(REFRESH_DATA))
        {
            refreshLayout.autoRefresh();
        }
    }
}
