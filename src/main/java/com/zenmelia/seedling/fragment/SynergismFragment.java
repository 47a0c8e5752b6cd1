/*
 * Hosts three tab pages in one frame container: pending and done schedules, reports, and feedback.
 * Each tab click does three things: it updates the label selection and the underline images,
 * stores the tab in fragmentPosition, and calls switchTab. switchTab creates each child page only
 * on first use and hands it to FragmentUtils.showFragment, keeping the returned page as the
 * current one. fragmentPosition also decides which activity the title bar's right button opens. It
 * is written to the saved Bundle, so a recreated instance reselects the same tab and reloads the
 * team list through NetSerivce.
 */
package com.zenmelia.seedling.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.SynergismReportActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTaskActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.FragmentUtils;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SynergismFragment extends BaseFragment implements View.OnClickListener {
    private TextView titleTextView;//标题
    private RelativeLayout rightLayout;//右面的布局
    /**
     * onClick matches these three labels by view id, and their selected state marks the active
     * tab.
     */
    private TextView Text_task_work,Text_report_work,Text_tickling_work;//待办工作日程,汇报工作日程,反馈工作日程
    private FrameLayout fl_synergism;//内容切换
    /**
     * The child page currently on screen; each switch passes it to FragmentUtils.showFragment as
     * the page being left and replaces it with the return value.
     */
    private Fragment add_fragment;
    private FragmentTransaction transaction;
    /**
     * Tags under which the child pages are shown; getInstanceState looks the pages up by the same
     * tags, so each tag must match its case in switchTab.
     */
    public final String TASKWORK_FRAGMENT_TAG = "taskwork_fragment_tag";
    public final String REPORTWORK_FRAGMENT_TAG = "reportwork_fragment_tag";
    public final String FEEDBACKWORK_FRAGMENT_TAG = "feedbackwork_fragment_tag";
    private TaskWorkFragment taskWorkFragment;//待办&已办日程
    private Context mContext;//上下文
    private ReportWorkFragment reportWorkFragment;//汇报工作日程
    private FeedBackWorkFragment feedBackWorkFragment;//反馈工作日程
    private ArrayList<Fragment> fragmentlist;
    /**
     * 1 is tasks, 2 is reports, 3 is feedback; switchTab, the right button and the restore code
     * all use this numbering, and starting at 1 makes tasks the first page shown.
     */
    private int fragmentPosition = 1;//临时保存tab转换时显示的内容块
    /**
     * Underlines for the three tabs; every tab case leaves exactly one of them VISIBLE.
     */
    private ImageView iv_task_line,iv_report,iv_tickling;
    /**
     * Filled by getTeamList's success callback and cleared first, so it only ever holds the latest
     * response.
     */
    private List<SynergismObj> listdata;
    private NetSerivce netSerivce;
    private UserObj userdate;
    /**
     * Loading dialog: shown in onStart and dismissed by each of the other three callbacks.
     */
    private CustomDialog customDialog;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_synergism;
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
    /**
     * Both onAttach overloads end here, so mContext is set whichever one the platform calls; if
     * both run, it is simply assigned again.
     */
    protected void doOnAttach(Context c) {
        mContext = c;
    }

    @Override
    public void initData() {

    }

    @Override
    public void getInstanceState(Bundle savedInstanceState) {
        super.getInstanceState(savedInstanceState);

        // Only on recreation: child pages that the FragmentManager restored are picked up by tag,
        // so switchTab reuses them instead of constructing new ones.
        if(savedInstanceState != null) {
            taskWorkFragment = (TaskWorkFragment) getChildFragmentManager().findFragmentByTag(TASKWORK_FRAGMENT_TAG);
            reportWorkFragment = (ReportWorkFragment) getChildFragmentManager().findFragmentByTag(REPORTWORK_FRAGMENT_TAG);
            feedBackWorkFragment = (FeedBackWorkFragment) getChildFragmentManager().findFragmentByTag(FEEDBACKWORK_FRAGMENT_TAG);
            // A missing key reads as 0 and matches no branch. Position 1 needs no branch because
            // tasks are the default; 2 or 3 replays the tab click, which restores label, underline
            // and page together.
            fragmentPosition = savedInstanceState.getInt("fragmentPosition");
            if (fragmentPosition == 2) {
                onClick(Text_report_work);
            } else if (fragmentPosition == 3) {
                onClick(Text_tickling_work);
            }


            // fragmentPosition is one of the request values, so it has to be read back before this
            // call.
            getTeamList();

        }


    }

    @Override
    public void initView(View rootView) {
        titleTextView = rootView.findViewById(R.id.titleTextView);
        rightLayout = rootView.findViewById(R.id.rightLayout);
        Text_task_work = rootView.findViewById(R.id.tv_task_work);
        Text_report_work = rootView.findViewById(R.id.tv_report);
        Text_tickling_work = rootView.findViewById(R.id.tv_tickling);
        fl_synergism = rootView.findViewById(R.id.fl_synergism);
        iv_task_line = rootView.findViewById(R.id.iv_task_line);
        iv_report = rootView.findViewById(R.id.iv_report);
        iv_tickling = rootView.findViewById(R.id.iv_tickling);
        Text_task_work.setOnClickListener(this);
        Text_report_work.setOnClickListener(this);
        Text_tickling_work.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        // This default selection agrees with fragmentPosition's initial value of 1; switchTab then
        // shows the matching page.
        Text_task_work.setSelected(true);
        iv_task_line.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.synergism_list);
        switchTab(fragmentPosition);
        // getTeamList uses netSerivce, listdata and customDialog, all created here, so it relies
        // on initView having run first.
        netSerivce = new NetSerivce(getContext());
        listdata = new ArrayList<>();
        customDialog = new CustomDialog(getContext());
        // userdate is only set when a user is stored; otherwise it stays null.
        if(PreferencesUtil.getPreferences(getContext(),"user")!=null){
            userdate = (UserObj)PreferencesUtil.getPreferences(getContext(),"user");
        }
    }
    @Override
    public void onClick(View view) {
        // One Intent is built for every click but only the right-button case uses it.
        Intent intent = new Intent();
        switch (view.getId()){
            // The three tab cases must stay in step: one label selected, one underline visible,
            // then the position is recorded and shown.
            case R.id.tv_task_work:
                Text_task_work.setSelected(true);
                Text_report_work.setSelected(false);
                Text_tickling_work.setSelected(false);
                iv_task_line.setVisibility(View.VISIBLE);
                iv_report.setVisibility(View.INVISIBLE);
                iv_tickling.setVisibility(View.INVISIBLE);
                fragmentPosition = 1;
                switchTab(fragmentPosition);
                break;
            case R.id.tv_report:
                Text_task_work.setSelected(false);
                Text_report_work.setSelected(true);
                Text_tickling_work.setSelected(false);
                iv_task_line.setVisibility(View.INVISIBLE);
                iv_report.setVisibility(View.VISIBLE);
                iv_tickling.setVisibility(View.INVISIBLE);
                fragmentPosition = 2;
                switchTab(fragmentPosition);
                break;
            case R.id.tv_tickling:
                Text_task_work.setSelected(false);
                Text_report_work.setSelected(false);
                Text_tickling_work.setSelected(true);
                iv_task_line.setVisibility(View.INVISIBLE);
                iv_report.setVisibility(View.INVISIBLE);
                iv_tickling.setVisibility(View.VISIBLE);
                fragmentPosition = 3;
                switchTab(fragmentPosition);
                break;
            // Opens the activity for the current tab: 1 tasks, 2 reports, 3 feedback; any other
            // value starts nothing.
            case R.id.rightLayout://跳转到指定页面
                if(fragmentPosition == 1){
                    intent.setClass(getContext(),SynergismTaskActivity.class);
                    startActivity(intent);
                }else if(fragmentPosition==2){
                    intent.setClass(getContext(),SynergismReportActivity.class);
                    startActivity(intent);
                }else if(fragmentPosition==3){
                    intent.setClass(getContext(),SynergismTicklingActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * The page for a position is created on first use and kept in its field, so returning to a tab
     * reuses the same instance. showFragment gets the current page and the target, and its result
     * becomes add_fragment for the next switch; positions outside 1 to 3 change nothing.
     */
    private void switchTab(int position) {
        switch (position) {
            case 1:
                if (taskWorkFragment == null) {
                    taskWorkFragment = new TaskWorkFragment();
                }
                add_fragment = FragmentUtils.showFragment(this, R.id.fl_synergism, add_fragment, taskWorkFragment, TASKWORK_FRAGMENT_TAG);
                break;
            case 2:
                if (reportWorkFragment == null) {
                    reportWorkFragment = new ReportWorkFragment();
                }
                add_fragment = FragmentUtils.showFragment(this, R.id.fl_synergism, add_fragment, reportWorkFragment, REPORTWORK_FRAGMENT_TAG);
                break;
            case 3:
                if (feedBackWorkFragment == null) {
                    feedBackWorkFragment = new FeedBackWorkFragment();
                }
                add_fragment = FragmentUtils.showFragment(this, R.id.fl_synergism, add_fragment, feedBackWorkFragment, FEEDBACKWORK_FRAGMENT_TAG);
                break;
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the tab index is saved; getInstanceState reads it back under the same key.
        outState.putInt("fragmentPosition", fragmentPosition);
    }

    /**
     * Fetches the team work list for the current tab. onStart shows the loading dialog and each
     * outcome dismisses it; on success listdata is replaced wholesale.
     */
    private void getTeamList() {
        netSerivce.findTeamWorkListById("0","10000","","10",fragmentPosition+"",11184845, new BaseTask.ResponseListener<List<SynergismObj>>() {
            @Override
            public void onSuccess(List<SynergismObj> synergismObj, int todo) {
                customDialog.dismiss();
                listdata.clear();
                listdata.addAll(synergismObj);
            }
            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                // The failure message is shown as a short toast.
                Toast.makeText(getContext(), message.toString(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void loginFail(int code) {
                // Login failures go to showDialogForError with the context stored in doOnAttach.
                showDialogForError(mContext,code);
                customDialog.dismiss();
            }
            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });
    }
}
