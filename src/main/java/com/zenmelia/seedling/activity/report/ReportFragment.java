/*
 * Shows the report home: three tabs that swap child report fragments inside fl_synergism, three
 * menu shortcuts, and a grid of reports read from the user object stored in preferences.
 * fragmentPosition is the shared state. Tab clicks set it, switchTab shows the matching child, and
 * it is saved and restored with the instance state so the same tab reopens. Child fragments are
 * created on first use and kept in fields; after a restore they are found again by tag rather than
 * created twice. Tapping a grid item reads the resource held in the view's tag and starts the
 * report activity chosen by its id.
 */
package com.zenmelia.seedling.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.adpter.ReportListAdapter;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.XaCmsAPPReportRoleResource;
import com.zenmelia.seedling.utils.FragmentUtils;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.List;

/**
* 报表
*/
public class ReportFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Current tab: 1 attendance, 2 summary, 3 visit. It drives both the selected look and the
     * child shown.
     */
    private int fragmentPosition = 1;

    //任务
    public static final String ATTENDANCE_FRAGMENT_TAG = "attendance_fragment";
    //报表
    public static final String SUMMARY_FRAGMENT_TAG = "summary_fragment";
    //拜访
    public static final String VISIT_FRAGMENT_TAG = "visit_fragment";

    /**
     * Intent extra key. Its value is the resource name of the tapped grid item, the title that the
     * report screen reads.
     */
    public static final String  REPORT_NAME       =  "report_name";

    /**
     * Child currently shown in fl_synergism, as returned by FragmentUtils.showFragment. Each
     * switch passes it back in as the previous child.
     */
    private Fragment add_fragment;
    private ImageView iv_task_line;
    private ImageView iv_report;
    private ImageView iv_tickling;
    private TextView Text_task_work;
    private TextView Text_report_work;
    private TextView Text_tickling_work;
    private TextView titleTextView;
    private FrameLayout fl_synergism;
    /**
     * Created on first use in switchTab or recovered by tag in getInstanceState; it stays null for
     * a tab never opened.
     */
    private AttendanceReportFragment attendanceReportFragment;
    private SummaryReportFragment summaryReportFragment;
    private VisitReportFragment visitReportFragment;
    private LinearLayout menu_layout1;
    private LinearLayout menu_layout2;
    private LinearLayout menu_layout3;
    private GridView gridview;
    private ReportListAdapter mRepotAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.report_fragment_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseFragment calls getInstanceState only after initView, so the restored tab and
        // children are read here first, for initView to mark and show that tab.
        getInstanceState(savedInstanceState);
    }

    @Override
    public void getInstanceState(Bundle savedInstanceState) {
        super.getInstanceState(savedInstanceState);
        // Only a real restore looks up children; on a fresh start the fields stay null and
        // switchTab creates them. The lookup uses the same tags that switchTab passes to
        // showFragment.
        if (savedInstanceState != null) {
            attendanceReportFragment = (AttendanceReportFragment) getChildFragmentManager().findFragmentByTag(ATTENDANCE_FRAGMENT_TAG);
            summaryReportFragment    = (SummaryReportFragment)    getChildFragmentManager().findFragmentByTag(SUMMARY_FRAGMENT_TAG);
            visitReportFragment      = (VisitReportFragment)      getChildFragmentManager().findFragmentByTag(VISIT_FRAGMENT_TAG);
            // Bundle.getInt gives 0 when the key is absent, and 0 matches no case in switchTab, so
            // no child would be shown.
            fragmentPosition         = savedInstanceState.getInt("fragmentPosition");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in getInstanceState.
        outState.putInt("fragmentPosition", fragmentPosition);
    }

    @Override
    public void initView(View rootView) {
        titleTextView = rootView.findViewById(R.id.titleTextView);
        titleTextView.setText("报表");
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
        // These lines and each tab branch in onClick keep the same rule: only the tab equal to
        // fragmentPosition is selected and has its indicator visible.
        Text_task_work.setSelected(fragmentPosition == 1);
        Text_report_work.setSelected(fragmentPosition == 2);
        Text_tickling_work.setSelected(fragmentPosition == 3);
        iv_task_line.setVisibility(fragmentPosition == 1 ? View.VISIBLE : View.INVISIBLE);
        iv_report.setVisibility(fragmentPosition == 2 ? View.VISIBLE : View.INVISIBLE);
        iv_tickling.setVisibility(fragmentPosition == 3 ? View.VISIBLE : View.INVISIBLE);
        menu_layout1 = rootView.findViewById(R.id.menu_layout1);
        menu_layout2 = rootView.findViewById(R.id.menu_layout2);
        menu_layout3 = rootView.findViewById(R.id.menu_layout3);
        menu_layout1.setOnClickListener(this);
        menu_layout2.setOnClickListener(this);
        menu_layout3.setOnClickListener(this);
        // Opens the tab from fragmentPosition, which may have been restored. The selected state
        // and indicator set just above mark the same tab.
        switchTab(fragmentPosition);
        // The stored user object feeds both the identity check below, through its menu list, and
        // the grid, through its report list.
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");
        List<AppMenuResource> menuResources = obj.getXaCmsAPPResourceList();
        // The third tab and its shortcut are adjusted only for users with exactly one identity:
        // sales and curing hide them, and inspection shows them. With several identities, or one
        // matching none of the three checks, the layout's own visibility stays.
        if (IdentityUtil.getLoginIdentitys(menuResources).size() == 1) {
            if(IdentityUtil.isSaleIndentity(menuResources)){ //销售
                Text_tickling_work.setVisibility(View.GONE);
                menu_layout3.setVisibility(View.GONE);
            }else if(IdentityUtil.isInspectionIndentity(menuResources)){ //巡检
                Text_tickling_work.setVisibility(View.VISIBLE);
                menu_layout3.setVisibility(View.VISIBLE);
            }else if(IdentityUtil.isCuringIndentity(menuResources)){ //养护
                Text_tickling_work.setVisibility(View.GONE);
                menu_layout3.setVisibility(View.GONE);
            }
        }
        gridview = rootView.findViewById(R.id.gridview);
        // The adapter receives this fragment as well as the report list. The click handler below
        // expects each item view to carry its XaCmsAPPReportRoleResource as its tag.
        mRepotAdapter = new ReportListAdapter(getContext(),obj.getXaCmsAPPReportResourceList(),this);
        gridview.setAdapter(mRepotAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /** 出勤  = 考勤
                 * 1：出勤
                 * 2：工作日报
                 * 3：出勤汇总
                 * 4：拜访
                 * 5 人员不合格出勤统计 */
                XaCmsAPPReportRoleResource xaCmsAPPReportRoleResource = (XaCmsAPPReportRoleResource) view.getTag();
                // Each known id opens one activity and passes the resource name under REPORT_NAME;
                // an id outside 1 to 5 does nothing.
                switch (xaCmsAPPReportRoleResource.getResourceId()){
                    case 1: //出勤
                        Intent intent_1 = new Intent(getContext(),AttendanceReportActivity.class);
                        intent_1.putExtra(REPORT_NAME,xaCmsAPPReportRoleResource.getResourceName());
                        startActivity(intent_1);
                        break;
                    case 2: //工作日报
                        Intent intent_2 = new Intent(getContext(),SummaryReportActivity.class);
                        intent_2.putExtra(REPORT_NAME,xaCmsAPPReportRoleResource.getResourceName());
                        startActivity(intent_2);
                        break;
                    case 3: //出勤汇总
                        Intent intent_3 = new Intent(getContext(),AttendanceEmployeeReportActivity.class);
                        intent_3.putExtra(REPORT_NAME,xaCmsAPPReportRoleResource.getResourceName());
                        startActivity(intent_3);
                        break;
                    case 4: //拜访
                        Intent intent_4 = new Intent(getContext(),VisitReportActivity.class);
                        intent_4.putExtra(REPORT_NAME,xaCmsAPPReportRoleResource.getResourceName());
                        startActivity(intent_4);
                        break;
                    case 5: // 人员不合格出勤统计
                        Intent intent_5 = new Intent(getContext(),UnqualifiedAttendanceReportActivity.class);
                        intent_5.putExtra(REPORT_NAME,xaCmsAPPReportRoleResource.getResourceName());
                        startActivity(intent_5);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Each tab click sets the selected state and indicator for that tab alone, records the
            // position that onSaveInstanceState will store, and asks switchTab to show its child.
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

            // The shortcuts open the same activities as grid ids 1, 2 and 4, but their intents
            // carry no REPORT_NAME extra.
            case R.id.menu_layout1:
                intent = new Intent(getContext(),AttendanceReportActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_layout2:
                intent = new Intent(getContext(),SummaryReportActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_layout3:
                intent = new Intent(getContext(),VisitReportActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Creates the child for the given tab on first use and reuses it afterwards; any other
     * position leaves the container as it is.
     */
    private void switchTab(int position) {
        switch (position) {
            case 1: //任务
                if(attendanceReportFragment == null){
                    attendanceReportFragment = new AttendanceReportFragment();
                }
                // The returned fragment becomes the previous child for the next switch.
                add_fragment = FragmentUtils.showFragment(this, R.id.fl_synergism, add_fragment,
                        attendanceReportFragment, ATTENDANCE_FRAGMENT_TAG);
                break;

            case 2: //报表
                if(summaryReportFragment == null){
                    summaryReportFragment = new SummaryReportFragment();
                }
                add_fragment = FragmentUtils.showFragment(this, R.id.fl_synergism, add_fragment,
                        summaryReportFragment, SUMMARY_FRAGMENT_TAG);
                break;
            case 3: //拜访

                if(visitReportFragment == null){
                    visitReportFragment = new VisitReportFragment();
                }
                add_fragment = FragmentUtils.showFragment(this, R.id.fl_synergism, add_fragment,
                        visitReportFragment, VISIT_FRAGMENT_TAG);
                break;
            default:
                break;
        }
    }
}
