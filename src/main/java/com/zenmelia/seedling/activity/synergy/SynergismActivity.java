/*
 * Hosts three tabs on one screen, each backed by its own fragment inside fl_synergism, plus a
 * title-bar action that opens a different creation screen depending on the open tab.
 * fragmentPosition (1, 2 or 3) is the shared state: tab clicks set it, switchTab shows the
 * matching fragment, the right-hand action reads it, and onSaveInstanceState stores it. On
 * recreation, initBundle takes the fragments back by tag and replays the saved tab through
 * onClick. It then asks the server for the list of that tab type, filling listdata while a
 * progress dialog is shown.
 */
package com.zenmelia.seedling.activity.synergy;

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
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.FeedBackWorkFragment;
import com.zenmelia.seedling.fragment.ReportWorkFragment;
import com.zenmelia.seedling.fragment.TaskWorkFragment;
import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.FragmentUtils;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SynergismActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTextView;
    private RelativeLayout rightLayout;
    private NetSerivce netSerivce;
    private CustomDialog customDialog;
    private TaskWorkFragment taskWorkFragment;
    private ReportWorkFragment reportWorkFragment;
    private FeedBackWorkFragment feedBackWorkFragment;
    /**
     * Fragment now shown in fl_synergism; it is passed to FragmentUtils.showFragment as the one to
     * switch away from, and is replaced by that call's return value.
     */
    private Fragment currentFragment;
    private TextView Text_task_work, Text_report_work, Text_tickling_work;
    private ImageView iv_task_line, iv_report, iv_tickling;
    private FrameLayout fl_synergism;
    private FragmentTransaction transaction;
    private ArrayList<Fragment> fragmentlist;
    private UserObj userdate;
    private List<SynergismObj> listdata;
    /**
     * These tags are passed whenever a fragment is shown and are looked up again in initBundle, so
     * the three must stay distinct and unchanged for restored fragments to be found.
     */
    public final String TASKWORK_FRAGMENT_TAG = "taskwork_fragment_tag";
    public final String REPORTWORK_FRAGMENT_TAG = "reportwork_fragment_tag";
    public final String FEEDBACKWORK_FRAGMENT_TAG = "feedbackwork_fragment_tag";
    private int fragmentPosition = 1; // 选项卡 1：协同任务 2：协同汇报 3:协同回复

    @Override
    public int getLayoutId() {
        return R.layout.fragment_synergism;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleTextView = findViewById(R.id.titleTextView);
        rightLayout = findViewById(R.id.rightLayout);
        Text_task_work = findViewById(R.id.tv_task_work);
        Text_report_work = findViewById(R.id.tv_report);
        Text_tickling_work = findViewById(R.id.tv_tickling);
        fl_synergism = findViewById(R.id.fl_synergism);
        iv_task_line = findViewById(R.id.iv_task_line);
        iv_report = findViewById(R.id.iv_report);
        iv_tickling = findViewById(R.id.iv_tickling);
        Text_task_work.setOnClickListener(this);
        Text_report_work.setOnClickListener(this);
        Text_tickling_work.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        Text_task_work.setSelected(true);
        iv_task_line.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.synergism_list);
        // Shows the tab-1 fragment at start, matching the selected title and visible underline set
        // just above.
        switchTab(fragmentPosition);
        netSerivce = new NetSerivce(this);
        listdata = new ArrayList<>();
        customDialog = new CustomDialog(this);
        // userdate is set only when a stored "user" entry exists; otherwise it stays null.
        if (PreferencesUtil.getPreferences(this, "user") != null)
            userdate = (UserObj) PreferencesUtil.getPreferences(this, "user");


        findViewById(R.id.leftLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click goes to leftBack first, which is how the leftLayout registered in initView
        // is handled, since the switch below has no case for it.
        leftBack(v);

        Intent intent = new Intent();
        // Each tab case selects one title and shows one underline while clearing the other two, so
        // the header marks exactly the tab whose number goes into fragmentPosition.
        switch (v.getId()) {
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
            case R.id.rightLayout:
                // The screen opened follows the tab in view: 1 opens SynergismTaskActivity, 2
                // opens SynergismReportActivity and 3 opens SynergismTicklingActivity; any other
                // value opens nothing.
                if (fragmentPosition == 1) {
                    intent.setClass(SynergismActivity.this, SynergismTaskActivity.class);
                    startActivity(intent);
                } else if (fragmentPosition == 2) {
                    intent.setClass(SynergismActivity.this, SynergismReportActivity.class);
                    startActivity(intent);

                }else if (fragmentPosition == 3){
                    intent.setClass(SynergismActivity.this, SynergismTicklingActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that initBundle reads back, so a recreated activity returns to the
        // same tab.
        outState.putInt("fragmentPosition", fragmentPosition);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // This runs only on recreation; a first launch has no saved state, keeps the tab chosen in
        // initView and loads no list.
        if (savedInstanceState != null) {
            // Fragments restored by the fragment manager are taken back by tag, so switchTab
            // reuses them instead of creating new instances.
            taskWorkFragment = (TaskWorkFragment) getSupportFragmentManager().findFragmentByTag(TASKWORK_FRAGMENT_TAG);
            reportWorkFragment = (ReportWorkFragment) getSupportFragmentManager().findFragmentByTag(REPORTWORK_FRAGMENT_TAG);
            feedBackWorkFragment = (FeedBackWorkFragment) getSupportFragmentManager().findFragmentByTag(FEEDBACKWORK_FRAGMENT_TAG);
            fragmentPosition = savedInstanceState.getInt("fragmentPosition");
            // initView has shown tab 1: the kept tab is chosen again, as its title is tapped.
            onClick(findViewById(new int[]{R.id.tv_task_work, R.id.tv_report, R.id.tv_tickling}[fragmentPosition - 1]));
            // Runs after onClick, so the request carries the restored fragmentPosition as its type
            // argument.
            getTeamList();
        }
    }


    /**
     * Creates a tab's fragment on first use only and reuses the same instance on later switches; a
     * value outside 1 to 3 changes nothing.
     */
    private void switchTab(int which) {
        switch (which) {
            case 1:
                if (taskWorkFragment == null) {
                    taskWorkFragment = new TaskWorkFragment();
                }
                currentFragment = FragmentUtils.showFragment(this, R.id.fl_synergism, currentFragment, taskWorkFragment, TASKWORK_FRAGMENT_TAG);
                break;
            case 2:
                if (reportWorkFragment == null) {
                    reportWorkFragment = new ReportWorkFragment();
                }
                currentFragment = FragmentUtils.showFragment(this, R.id.fl_synergism, currentFragment, reportWorkFragment, REPORTWORK_FRAGMENT_TAG);
                break;
            case 3:
                if (feedBackWorkFragment == null) {
                    feedBackWorkFragment = new FeedBackWorkFragment();
                }
                currentFragment = FragmentUtils.showFragment(this, R.id.fl_synergism, currentFragment, feedBackWorkFragment, FEEDBACKWORK_FRAGMENT_TAG);
                break;
            default:
                break;
        }
    }

    private void getTeamList() {
        // Sends fixed arguments plus fragmentPosition as a string; onStart shows the progress
        // dialog and each of the three result callbacks dismisses it.
        netSerivce.findTeamWorkListById("0", "10000", "",
                "10", fragmentPosition + "", 11184845, new BaseTask.ResponseListener<List<SynergismObj>>() {
                    @Override
                    public void onSuccess(List<SynergismObj> synergismObj, int todo) {
                        customDialog.dismiss();
                        // Clearing before adding means listdata holds only the latest response,
                        // never several responses appended together.
                        listdata.clear();
                        listdata.addAll(synergismObj);
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        customDialog.dismiss();
                        Toast.makeText(SynergismActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void loginFail(int errorCode) {
                        // Login failures go to showDialogForError with the error code before the
                        // progress dialog closes.
                        showDialogForError(errorCode);
                        customDialog.dismiss();
                    }

                    @Override
                    public void onStart(int todo) {
                        customDialog.show();
                    }
                });
    }


}
