/*
 * Shows a department's curing task list in a RecyclerView, paged with pull-to-refresh and
 * load-more, filtered by the start and end dates typed into two date fields. A calendar dialog
 * fills those fields, and it also shows marked days fetched per month through findCarlendarPoint.
 * The refresh and load-more handlers, the save button and ListResponseListener share the nextPage
 * and beforePage counters. beforePage holds the page to return to when a request fails or a
 * load-more page comes back empty. Clicks on list rows open the sign-in or sign-out screens for
 * the CuringVo stored in the row view's tag.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;
import com.zenmelia.seedling.activity.map.SignActivity;
import com.zenmelia.seedling.activity.map.SignOutActivity;
import com.zenmelia.seedling.adpter.DepartmentCuringTaskAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CalendarPoint;
import com.zenmelia.seedling.modle.CuringVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Description:部门养护任务
 */
public class DepartmentCuringTaskActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Action string that actionEvent reacts to by reloading the task list and the calendar marks.
     */
    public static final String REFRESH_DATA = "data_change_action_for_task";
    private RecyclerView mRecyclerView;
    private TextView startDate, endDate;
    private Button btnSave;
    private CarlendarViewDialog mCarlendarViewDialog;
    private SmartRefreshLayout refreshLayout;
    private List<CuringVo> mDatas = new ArrayList<>();// 任务
    private DepartmentCuringTaskAdapter mFieldManagementAdapter;
    private CustomDialog mCustomDialog = null;
    /**
     * Zero-based page index of the most recent list request; load-more increments it and refresh
     * resets it to 0.
     */
    private int nextPage = 0;
    /**
     * Page index saved just before each request so a failed or empty response can restore
     * nextPage.
     */
    private int beforePage = 0;
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;
    /**
     * mTime starts as today's day string and is sent with the map screen; carlendarTime is the
     * month whose marks were last requested, reused when REFRESH_DATA arrives.
     */
    private String mTime = null, carlendarTime = null;
    private CarlendarViewDialog.OnDataSelect mOnDataSelect2 = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();
            mTime = time;
            mDatas.clear();
            mFieldManagementAdapter.notifyDataSetChanged();
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public void onClick(View v) {
        // Runs for every click before the id checks below; the if-chain and the switch that
        // follows are both evaluated, so a click may match one of each.
        leftBack(v);
        if (v.getId() == R.id.rightLayout) {
            mCarlendarViewDialog.show();
        } else if (v.getId() == R.id.right_toRightLayout) {//地图统计/部门地图
            Intent intent = new Intent(this, MapSchedulingActivity.class);
            intent.putExtra("time", mTime);
            intent.putExtra("type", MapSchedulingActivity.CURING);
            startActivity(intent);
        } else if (v.getId() == R.id.signTextView) {// 签到
            CuringVo curingVo = (CuringVo) v.getTag();
            Intent intent = new Intent(this, SignActivity.class);
            intent.putExtra("curingvo", curingVo);
            startActivity(intent);
        } else if (v.getId() == R.id.sin_out_textView) {// 签退
            CuringVo curingVo = (CuringVo) v.getTag();
            // A task with signin equal to 0 cannot be signed out; the user is told to sign in
            // first and no screen opens.
            if (curingVo.getSignin() == 0) {
                Toast.makeText(this, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, SignOutActivity.class);
            intent.putExtra("curingvo", curingVo);
            startActivity(intent);
        } else if (v.getId() == R.id.parrentLayout) {
            CuringVo curingVo = (CuringVo) v.getTag();
            if (curingVo.getSignin() == 0) {//判断是否签到
                return;
            }
            if (curingVo.getSignout() == 0) {//判断是否签退
                return;
            }
        }
        switch (v.getId()) {
            case R.id.startDate:
                mCarlendarViewDialog.show();
                // select records which field the shared calendar dialog should fill; mOnDataSelect
                // reads it when a day is picked, after the dialog has been shown.
                select = 0;
                break;
            case R.id.endDate:
                mCarlendarViewDialog.show();
                select = 1;
                break;
            case R.id.btnSave:
                String startTime = startDate.getText().toString();
                String endTime = endDate.getText().toString();
                // getText().toString() does not return null here, so in practice only the empty
                // check can stop the search.
                if (startTime == null || "".equals(startTime)) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (endTime == null || "".equals(endTime)) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 定义时间格式;
                try {
                    Date date1 = sdf.parse(startTime);
                    Date date2 = sdf.parse(endTime);
                    // Rejects a range whose start is later than its end, comparing millisecond
                    // values; equal dates pass.
                    if (date1.getTime() > date2.getTime()) {
                        showToast("开始时间不能大于结束时间");
                        return;
                    }
                } catch (ParseException e) {
                    // An unparseable date is only logged, and the search below still runs with the
                    // raw field text.
                    e.printStackTrace();
                }

                // Same reset as a pull-to-refresh: remember the current page for rollback, restart
                // at page 0, re-enable load-more in case an earlier empty page disabled it, and
                // mark the response as a refresh so onSuccess replaces the list.
                beforePage = nextPage;
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                findConserveList(0, "");
                // The list is emptied after the request is issued; a non-empty refresh response
                // clears it again anyway before adding the new rows.
                mDatas.clear();
                mFieldManagementAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        // Reloads both the task list and the marks for the month the calendar last showed, not
        // necessarily the current month.
        if (action.equals(REFRESH_DATA)) {
            refreshLayout.autoRefresh();
            findCarlendarPoint(carlendarTime);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_depart_curing_task;
    }

    @Override
    public void initData() {
        // Defaults the selected day to today and the calendar month to the current month, then
        // loads that month's marks.
        this.mTime = DateUtil.getDay(System.currentTimeMillis());
        this.carlendarTime = DateUtil.getMonth(System.currentTimeMillis());
        findCarlendarPoint(DateUtil.getMonth(System.currentTimeMillis()));
    }

    private void findConserveList(int nextPage, String time) {
        // The NetSerivce instance is created lazily and shared with findCarlendarPoint.
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // The query is filtered by the text of the start and end date fields. The user id comes
        // from baserUserObj and goes through Integer.parseInt, which throws NumberFormatException
        // if it is not numeric.
        mNetService.findConserveList3(nextPage, obj.getEmployeeId(), startDate.getText().toString(), endDate.getText().toString(), Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 12233423, mResponseListener);
    }

    private int select = 0;

    @Override
    public void initView() {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.Department_management_title, this);
        findViewById(R.id.right_toRightLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.right_toRightLayout).setOnClickListener(this);
        ((ImageView) findViewById(R.id.right_toRightImageView)).setImageResource(R.mipmap.ic_map);
        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);
        // The calendar dialog is wired to mOnDataSelect, so a picked day fills whichever date
        // field select points to.
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mRecyclerView = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mFieldManagementAdapter = new DepartmentCuringTaskAdapter(this, mDatas, this, userObj);
        mRecyclerView.setAdapter(mFieldManagementAdapter);


        refreshLayout = (SmartRefreshLayout) findViewFromId(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 0 and saves the old page in beforePage
                // so onFail can restore it.
                beforePage = nextPage;
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                findConserveList(nextPage, mTime);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Marks the pending response as load-more before the request so onSuccess appends
                // rows instead of replacing them.
                mResponseListener.setLoad(true);
                beforePage = nextPage;
                // Example: after pages 0 and 1 are loaded, nextPage is 1, so this requests page 2
                // and sets beforePage to 1 for rollback.
                nextPage++;
                findConserveList(nextPage, mTime);
            }
        });
        // Starts the first list load as soon as the views are set up.
        refreshLayout.autoRefresh();
        DateUtil.getMonth(System.currentTimeMillis());
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                // Switching months in the calendar stores the new month and fetches its marked
                // days.
                carlendarTime = time;
                findCarlendarPoint(time);
            }
        });
        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);
        btnSave = findViewById(R.id.btnSave);
        startDate.setOnClickListener(this);

        endDate.setOnClickListener(this);
        btnSave.setOnClickListener(this);
       Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -7);
        Date newDate=calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.format(newDate.getTime());
        // Both date fields start at today's date.
        endDate.setText(format.format(date));
        startDate.setText(format.format(date));
    }

    private void findCarlendarPoint(String time) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // The listener is created with the requested month so each month request gets its own
        // callback object.
        mNetService.findForcalendar(userObj.getEmployeeId(), time, 12233438, new PointResponseListener(time));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the progress dialog if one was ever created, so it is not left showing after the
        // activity is destroyed.
        if (mCustomDialog != null) {
            mCustomDialog.cancel();
        }
    }

    private CarlendarViewDialog.OnDataSelect mOnDataSelect = new CarlendarViewDialog.OnDataSelect() {

        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();
            // select is 0 after a click on the start field and 1 after a click on the end field.
            if (select == 0) {
                startDate.setText(time);
            } else {
                endDate.setText(time);
            }
        }
    };

    class ListResponseListener implements BaseTask.ResponseListener<List<CuringVo>> {
        /**
         * True while the pending request is a load-more and false for a refresh; it decides which
         * spinner to finish and whether rows are appended or replaced.
         */
        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void onSuccess(List<CuringVo> listObj, int todo) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0, true);
            } else {
                refreshLayout.finishRefresh(0, true);
            }
            // mCustomDialog is created in onStart, so these callbacks expect onStart to have run
            // first.
            mCustomDialog.dismiss();
            if (listObj == null || listObj.size() <= 0) {
                if (isLoad) {
                    // Empty load-more: e.g. nextPage 3 falls back to beforePage 2, further
                    // load-more is disabled, and the user is told there is no more data.
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
                    // Empty refresh: both counters return to 0 and the list is cleared, so an
                    // empty date range shows an empty list.
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mFieldManagementAdapter.notifyDataSetChanged();
                }
                return;
            }
            // A refresh replaces the old rows; a load-more keeps them and appends the new page.
            if (!isLoad) {
                mDatas.clear();
            }
            mDatas.addAll(listObj);
            mFieldManagementAdapter.notifyDataSetChanged();
        }

        @Override
        public void loginFail(int code) {
            // Shows the error dialog for the login failure code and hides the progress dialog; the
            // refresh spinner is not finished here.
            showDialogForError(code);
            mCustomDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String message) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0, false);
            } else {
                refreshLayout.finishRefresh(0, false);
            }
            showToast(message);
            // Restores the page index saved before the request, so the next load-more asks for the
            // failed page again.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            // The progress dialog is built on the first request and reused for later ones.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(DepartmentCuringTaskActivity.this);
            }
            mCustomDialog.show();
        }

    }

    class PointResponseListener implements BaseTask.ResponseListener<List<CalendarPoint>> {
        private String timeKey;

        public PointResponseListener(String key) {
            timeKey = key;
        }

        @Override
        public void onSuccess(List<CalendarPoint> calendarPoints, int todo) {
            // A null list leaves the dialog's current marks unchanged.
            if (calendarPoints != null) {
                HashMap<String, String> map = new HashMap<>();
                for (CalendarPoint calendarPoint : calendarPoints) {
                    // Each point's time becomes a key with the value "0"; points sharing a time
                    // collapse into one entry.
                    map.put(calendarPoint.getTime(), "0");
                }
                mCarlendarViewDialog.setMarkData(map);
            }
        }

        @Override
        public void onFail(int todo, String message) {
        }

        @Override
        public void loginFail(int code) {
            // Login failures on the marks request show the same error dialog as the list request;
            // other failures are ignored.
            showDialogForError(code);
        }

        @Override
        public void onStart(int todo) {
        }
    }
}
