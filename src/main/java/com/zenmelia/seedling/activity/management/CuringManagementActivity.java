/*
 * Shows the logged-in employee's curing attendance records for a start–end date range as a paged,
 * pull-to-refresh list, and marks days that have records in a calendar dialog. The first onResume
 * sets both date fields to today. Every resume, refresh and date pick goes through
 * findConserveList, which resets paging and requests page 0. Load-more requests the next page
 * instead, and the shared ListResponseListener replaces or appends rows depending on which kind of
 * request it was told it is serving. Clicking a date field records in `select` which end of the
 * range the next calendar pick replaces. Month changes in the dialog fetch the calendar marks for
 * that month.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.zenmelia.seedling.activity.home.CuringDetailsActivity;
import com.zenmelia.seedling.activity.home.EditCuringActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;
import com.zenmelia.seedling.adpter.CuringManagementAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CalendarPoint;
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

public class CuringManagementActivity extends BaseActivity implements View.OnClickListener {

    //刷新任务数据
    public static final String REFRESH_DATA = "data_change_action_for_task";
    private RecyclerView mRecyclerView;
    private CuringManagementAdapter mFieldManagementAdapter;
    private List<AttendanceVo> mDatas = new ArrayList();
    private CustomDialog mCustomDialog = null;
    /**
     * Index of the last page requested; load-more pre-increments it, and refresh or
     * findConserveList puts it back to 0.
     */
    private int nextPage = 0;
    /**
     * Holds nextPage as it was before a load-more, so an empty or failed load-more can roll
     * nextPage back to it.
     */
    private int beforePage = 0;
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;
    private CarlendarViewDialog mCarlendarViewDialog;
    private String mTime = null;
    private SmartRefreshLayout refreshLayout;
    private TextView startDate;
    private TextView endDate;
    /**
     * Set on the first onResume only, so the range the user picked survives later resumes.
     */
    private boolean mRangeInitialized = false;


    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.rightLayout) {
            Intent intent = new Intent(this, EditCuringActivity.class);
            intent.putExtra("model", EditCuringActivity.ADD_MODEL);
            startActivity(intent);

        } else if (v.getId() == R.id.right_toRightLayout) {
            Intent intent = new Intent(this, MapSchedulingActivity.class);
            intent.putExtra("time", mTime);
            intent.putExtra("type", MapSchedulingActivity.CURING);
            startActivity(intent);
        } else if (v.getId() == R.id.signTextView) {
            // The clicked view's tag is cast to AttendanceVo, so the view must carry one.
            // attendanceStatus is 1 while signin is 0 and 2 once signed in; both sign buttons send
            // attendanceType 3.
            AttendanceVo attendanceVo = (AttendanceVo) v.getTag();
            Intent intent = new Intent(this, AttendanceInLocationActivity.class);
            intent.putExtra("curingvo", attendanceVo);
            if (attendanceVo.getSignin() == 0) {
                intent.putExtra("attendanceStatus", 1);
            } else {
                intent.putExtra("attendanceStatus", 2);
            }
            intent.putExtra("attendanceType", 3);
            startActivity(intent);
        } else if (v.getId() == R.id.sin_out_textView) {
            AttendanceVo attendanceVo = (AttendanceVo) v.getTag();
            // Signing out is refused with a toast until signin is nonzero, so no sign-out screen
            // opens for an unsigned record.
            if (attendanceVo.getSignin() == 0) {
                Toast.makeText(this, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, AttendanceInLocationActivity.class);
            intent.putExtra("curingvo", attendanceVo);
            if (attendanceVo.getSignin() == 0) {
                intent.putExtra("attendanceStatus", 1);
            } else {
                intent.putExtra("attendanceStatus", 2);
            }
            intent.putExtra("attendanceType", 3);
            startActivity(intent);

        } else if (v.getId() == R.id.parrentLayout) {

            AttendanceVo attendanceVo = (AttendanceVo) v.getTag();
            // A record with both signin and signout nonzero but no finish remark opens the report
            // screen, passing the record under "tid". Any other record opens the details screen.
            if (attendanceVo.getSignin() != 0 && attendanceVo.getSignout() != 0 && attendanceVo.getFinishRemark() == null) {
                Intent mIntent = new Intent(this, CuringReportActivity.class);
                mIntent.putExtra("tid", attendanceVo);
                startActivity(mIntent);
            } else {
                Intent taskIntent = new Intent(this, CuringDetailsActivity.class);
                taskIntent.putExtra("CURINGVO", attendanceVo);
                startActivity(taskIntent);
            }


        } else if (v.getId() == R.id.startDate) {
            // select tells mOnDataSelect which field the picked date goes into: 0 for start, 1 for
            // end.
            mCarlendarViewDialog.show();
            select = 0;
        } else if (v.getId() == R.id.endDate) {
            mCarlendarViewDialog.show();
            select = 1;
        }
    }

    /**
     * 任务变更刷新动作
     *
     * @param action
     */
    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        // action must be non-null. The list is refreshed, and the calendar marks are reloaded for
        // the month last shown in the dialog (carlendarTime).
        if (action.equals(REFRESH_DATA)) {
            refreshLayout.autoRefresh();
            findCarlendarPoint(carlendarTime);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bottom_fieldmanagement;
    }

    @Override
    public void initData() {
        // mTime is set to today, carlendarTime to the current month, and that month's calendar
        // marks are requested at once.
        mTime = DateUtil.getDay(System.currentTimeMillis());
        carlendarTime = DateUtil.getMonth(System.currentTimeMillis());
        findCarlendarPoint(DateUtil.getMonth(System.currentTimeMillis()));

    }

    /**
     * Every call restarts paging at page 0 and marks the listener as a refresh, so the result
     * replaces mDatas instead of appending. It also re-enables load-more, which an earlier empty
     * page may have switched off. The employee id comes from the "user" object stored in
     * preferences.
     */
    private void findConserveList(String startTime, String endTime) {
        if (mNetService == null)
            mNetService = new NetSerivce(this);

        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        nextPage = beforePage = 0;
        refreshLayout.setLoadmoreFinished(false);
        mResponseListener.setLoad(false);
        mNetService.findConserveListByEmployee(0, "", obj.getEmployeeId(), startTime, endTime, 12233418, mResponseListener);
    }

    @Override
    public void initView() {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");

        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, R.string.curing_management_title, this);
        findViewById(R.id.right_toRightLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.right_toRightLayout).setOnClickListener(this);
        ((ImageView) findViewById(R.id.right_toRightImageView)).setImageResource(R.mipmap.ic_map);

        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        if (userObj.getRoleId() != 10 && userObj.getRoleId() != 4 && userObj.getRoleId() != 9) {
            userObj.getRoleId().intValue();
        }
        mRecyclerView = findViewById(R.id.mRecyclerview);
        //设置布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mFieldManagementAdapter = new CuringManagementAdapter(this, mDatas, this, userObj);
        //设置Adapter
        mRecyclerView.setAdapter(mFieldManagementAdapter);


        refreshLayout = findViewFromId(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 0 for whatever range the two date fields currently
                // show.
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                findConserveList(startDate.getText().toString(), endDate.getText().toString());
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // beforePage is saved before nextPage is pre-incremented. For example, with
                // nextPage 0, page 1 is requested; if it comes back empty or fails, the listener
                // restores nextPage to 0.
                mResponseListener.setLoad(true);
                beforePage = nextPage;
                mNetService.findConserveListByEmployee(++nextPage, "", baserUserObj.getEmployeeId(), startDate.getText().toString(),
                        endDate.getText().toString(), 12233418, mResponseListener);
            }
        });
        refreshLayout.autoRefresh();

        DateUtil.getMonth(System.currentTimeMillis());
        // The month is stored in carlendarTime, so a later REFRESH_DATA reloads the marks for this
        // same month.
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(time);
            }
        });

        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);

        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);

        // This replaces the dialog built above; the date fields show this instance.
        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(time);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        Date date = new Date();
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(date);//把当前时间赋给日历
        calendar.add(Calendar.DAY_OF_MONTH, -7);  //设置为前7天
        Date newDate = calendar.getTime();  //得到前7天的时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        format.format(newDate.getTime());
        // On the first resume both fields are set to today, so the range is one day; later
        // resumes keep the range shown.
        if (!mRangeInitialized) {
            endDate.setText(format.format(date));
            startDate.setText(format.format(date));
            mRangeInitialized = true;
        }
        // Each resume requests page 0 for the range shown, so returning from the edit, attendance
        // or report screens reloads the list.
        findConserveList(startDate.getText().toString(), endDate.getText().toString());

    }

    /**
     * Month string most recently requested for calendar marks.
     */
    private String carlendarTime = null;

    /**
     * Each request gets its own PointResponseListener built with the month it asked for.
     */
    private void findCarlendarPoint(String time) {
        if (mNetService == null)
            mNetService = new NetSerivce(this);
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findForcalendar(userObj.getEmployeeId(), time, 12233438, new PointResponseListener(time));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * A single instance serves every list request. The caller must call setLoad before each
     * request: false makes the result replace the rows, true makes it append.
     */
    class ListResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {
        public boolean isLoad = false;

        public void setLoad(boolean isLoad) {
            this.isLoad = isLoad;
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            // Only the spinner matching the request type (load-more or refresh) is stopped.
            if (isLoad){
                refreshLayout.finishLoadmore(0, true);
            }else {
                refreshLayout.finishRefresh(0, true);
            }

            Log.e("list", String.valueOf(listObj));
            // mCustomDialog is created in onStart, so this relies on onStart having run for the
            // request.
            mCustomDialog.dismiss();
            if (listObj != null && listObj.size() > 0) {
                // A refresh clears the old rows first; a load-more keeps them and adds the new
                // page after them.
                if (!isLoad) {
                    mDatas.clear();
                }
                mDatas.addAll(listObj);
                mFieldManagementAdapter.notifyDataSetChanged();
            } else {
                // An empty load-more rolls nextPage back, disables further load-more and tells the
                // user there is no more data. An empty refresh resets both page counters and
                // clears the list.
                if (isLoad) {
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mFieldManagementAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
            mCustomDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String message) {
            if (isLoad) {
               refreshLayout. finishLoadmore(0, false);
            }else {
                refreshLayout.finishRefresh(0, false);
            }
            showToast(message);
            // Rolling back means the next load-more retries the same page. For example, if
            // nextPage was 2 and beforePage 1 when the request failed, nextPage goes back to 1 and
            // the next load-more asks for page 2 again.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            // The progress dialog is created lazily on the first request and reused for later
            // ones.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(CuringManagementActivity.this);
            }
            mCustomDialog.show();
        }
    }

    /**
     * Receives the days that have records for one month and passes them to the calendar dialog as
     * marks.
     */
    class PointResponseListener implements BaseTask.ResponseListener<List<CalendarPoint>> {
        private String timeKey;

        public PointResponseListener(String time) {
            this.timeKey = time;
        }

        @Override
        public void onSuccess(List<CalendarPoint> calendarPoints, int todo) {
            // Each point's time becomes a map key with the value "0", so duplicate times collapse
            // into one mark. A null list leaves the dialog's marks untouched.
            if (calendarPoints != null) {
                HashMap<String, String> map = new HashMap();
                for (CalendarPoint calendarPoint : calendarPoints) {
                    map.put(calendarPoint.getTime(), "0");

                }
                mCarlendarViewDialog.setMarkData(map);
            }
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
        }

        /**
         * A failure is ignored, so the dialog keeps whatever marks it already had.
         */
        @Override
        public void onFail(int todo, String message) {
        }

        @Override
        public void onStart(int todo) {

        }
    }

    private int select = 0;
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
    /**
     * Date-pick callback registered on the dialog in initView. It applies the picked date to the
     * start or end field according to select.
     */
    private CarlendarViewDialog.OnDataSelect mOnDataSelect = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();
            try {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date startTime, endTime;
                // The picked date is paired with the other field's current text, and both are
                // parsed as yyyy-MM-dd. If the start would fall after the end, a toast is shown
                // and neither field changes.
                if (select == 0) {
                    startTime = sdf2.parse(time);
                    endTime = sdf2.parse(endDate.getText().toString());
                } else {
                    startTime = sdf2.parse(startDate.getText().toString());
                    endTime = sdf2.parse(time);
                }
                if (startTime.getTime() > endTime.getTime()) {
                    showToast("开始时间不能大于结束时间");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // After writing the date into the chosen field, the list reloads from page 0 for the
            // new range.
            if (select == 0) {
                startDate.setText(time);
            } else {
                endDate.setText(time);
            }
            findConserveList(startDate.getText().toString(), endDate.getText().toString());

        }
    };
}
