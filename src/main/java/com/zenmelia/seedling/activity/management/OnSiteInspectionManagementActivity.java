/*
 * Lists the current employee's on-site inspection visits for a start and end date range, with
 * pull-to-refresh, paged load-more, and a calendar dialog whose month view marks days that have
 * records. Picking a day in the dialog sets the start or end field, depending on which field
 * opened it. It rejects a start later than the end, resets paging and reloads page 0. One
 * ListResponseListener serves both refresh and load-more, and its isLoad flag decides whether
 * results replace or append to mDatas. nextPage and beforePage let an empty or failed load-more
 * roll the page counter back. The adapter gets this activity as its click listener, and onClick
 * reads each row's AttendanceVo from the clicked view's tag.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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
import com.zenmelia.seedling.activity.home.EditPollingActivity;
import com.zenmelia.seedling.activity.home.PollingDetailsActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;
import com.zenmelia.seedling.adpter.OnsiteInspectionManagementAdapter;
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

public class OnSiteInspectionManagementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backs the adapter. A refresh replaces its contents and a load-more appends to them.
     */
    private List<AttendanceVo> mDatas = new ArrayList<>();
    /**
     * Loading dialog. It is created lazily in the list listener's onStart and dismissed on
     * success, login failure and failure.
     */
    private CustomDialog mCustomDialog = null;
    /**
     * Page index of the most recent list request. Page 0 is the first page.
     */
    private int nextPage = 0;
    /**
     * Page to fall back to when a load-more comes back empty or fails.
     */
    private int beforePage = 0;
    private OnsiteInspectionManagementAdapter mOnsiteInspectionManagementAdapter;
    /**
     * Shared by every list request. Its isLoad flag must be set before each call, because the
     * callbacks read it.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private CarlendarViewDialog mCarlendarViewDialog;
    /**
     * Starts as today's day string. It is passed to the map screen as "time".
     */
    private String mTime = null;
    /**
     * Month shown in the calendar. REFRESH_DATA uses it to fetch the markers again.
     */
    private String carlendarTime = null;
    private TextView startDate, endDate;

    private CarlendarViewDialog.OnDataSelect mOnDataSelect2 = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();
            mTime = time;
            mDatas.clear();
            mOnsiteInspectionManagementAdapter.notifyDataSetChanged();
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public void onClick(View view) {
        // Every click first goes to leftBack, then is matched by id below.
        leftBack(view);
        if (view.getId() == R.id.rightLayout) {
            Intent intent = new Intent(this, EditPollingActivity.class);
            intent.putExtra("model", EditPollingActivity.ADD_MODEL);
            startActivity(intent);
        } else if (view.getId() == R.id.right_toRightLayout) {
            Intent intent = new Intent(this, MapSchedulingActivity.class);
            intent.putExtra("time", mTime);
            intent.putExtra("type", MapSchedulingActivity.INSPECTION);
            startActivity(intent);
        } else if (view.getId() == R.id.patrolFeedbackLayout) {
            Intent intent = new Intent(this, SynergismTicklingActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.patrolFeedbackLayout_list) {
            Intent intent = new Intent(this, PollingFormActivity.class);
            // The cast requires this view's tag to hold the row's AttendanceVo.
            AttendanceVo visitdetail = (AttendanceVo) view.getTag();
            intent.putExtra("visitdetail_vo", visitdetail);
            startActivity(intent);
        } else if (view.getId() == R.id.parrentLayout) {
            AttendanceVo vo = (AttendanceVo) view.getTag();
            Intent intent = new Intent(this, PollingDetailsActivity.class);
            intent.putExtra("CURINGVO", vo);
            startActivity(intent);
        } else if (view.getId() == R.id.signTextView) {
            AttendanceVo attendanceVo = (AttendanceVo) view.getTag();
            Intent intent = new Intent(this, AttendanceInLocationActivity.class);
            intent.putExtra("curingvo", attendanceVo);
            // A signin value of 0 sends status 1, and any other value sends 2. attendanceType is 2
            // either way.
            if (attendanceVo.getSignin() == 0) {
                //签到
                intent.putExtra("attendanceStatus", 1);
            } else {
                //签退
                intent.putExtra("attendanceStatus", 2);
            }
            intent.putExtra("attendanceType", 2);
            startActivity(intent);

        } else if (view.getId() == R.id.sin_out_textView) {
            AttendanceVo visitdetail = (AttendanceVo) view.getTag();
            // Sign-out shows a toast until signin differs from 0. Once past that check, the same
            // tag object is read again, so the status-2 branch is taken.
            if (visitdetail.getSignin() == 0) {
                Toast.makeText(this, "您还没有签到", Toast.LENGTH_SHORT).show();
            } else {
                AttendanceVo attendanceVo = (AttendanceVo) view.getTag();
                Intent intent = new Intent(this, AttendanceInLocationActivity.class);
                intent.putExtra("curingvo", attendanceVo);
                if (attendanceVo.getSignin() == 0) {
                    //签到
                    intent.putExtra("attendanceStatus", 1);
                } else {
                    //签退
                    intent.putExtra("attendanceStatus", 2);
                }
                intent.putExtra("attendanceType", 2);
                startActivity(intent);

            }
        } else if (view.getId() == R.id.startDate) {
            // select records which field opened the dialog. mOnDataSelect reads it only later,
            // when a day is picked.
            mCarlendarViewDialog.show();
            select = 0;
        } else if (view.getId() == R.id.endDate) {
            mCarlendarViewDialog.show();
            select = 1;


        }
    }

    /**
     * 巡检管理页面数据改变
     */
    public final static String REFRESH_DATA = "data_change_action_for_OnSiteInspection";

    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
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
        // mTime starts as today. The calendar and its markers start on the current month.
        mTime = DateUtil.getDay(System.currentTimeMillis());
        carlendarTime = DateUtil.getMonth(System.currentTimeMillis());
        findCarlendarPoint(DateUtil.getMonth(System.currentTimeMillis()));

    }

    /**
     * Always asks for page 0 and marks the listener as a refresh, so a non-empty result replaces
     * mDatas. The service is created on first use by whichever of this method or
     * findCarlendarPoint runs first.
     */
    private void findVisitdetailList(String startTime, String endTime) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        // Requires a UserObj stored under the key "user". Its employee id selects whose visits are
        // listed.
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mResponseListener.setLoad(false);
        mNetService.findVisitdetailListByEmployee(0, "", obj.getEmployeeId(), startTime, endTime, 12233407, mResponseListener);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, R.string.onsiteinspectionmanagement_title, this);
        findViewById(R.id.right_toRightLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.right_toRightLayout).setOnClickListener(this);
        ((ImageView) findViewById(R.id.right_toRightImageView)).setImageResource(R.mipmap.ic_map);
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");

        mRecyclerView = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mOnsiteInspectionManagementAdapter = new OnsiteInspectionManagementAdapter(this, mDatas, this, userObj);
        mRecyclerView.setAdapter(mOnsiteInspectionManagementAdapter);

        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        refreshLayout = (SmartRefreshLayout) findViewFromId(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        // Pull-to-refresh resets to page 0, turns load-more back on, and reloads the range shown
        // in the two date fields.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                findVisitdetailList(startDate.getText().toString(), endDate.getText().toString());
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // isLoad is set before the request so the results are appended. For example, from
                // nextPage 2 it saves 2 in beforePage and asks for page 3, and an empty or failed
                // reply restores 2.
                mResponseListener.setLoad(true);
                beforePage = nextPage;
                mNetService.findVisitdetailListByEmployee(++nextPage, "", baserUserObj.getEmployeeId(), startDate.getText().toString(),
                        endDate.getText().toString(), 12233407, mResponseListener);
            }
        });
        // Changing the month in the dialog stores it and fetches that month's marked days.
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(time);
            }
        });
        // The date fields are looked up after the listeners are registered. The listeners read
        // them only when triggered, so the order is harmless.
        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);

        // mCarlendarViewDialog is rebuilt here with the same two listeners. This instance is the
        // one the date fields later show.
        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(time);
            }
        });
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -7);
        Date d = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String day = format.format(d.getTime());
        // Both fields start at today in yyyy-MM-dd, the format mOnDataSelect parses back. The
        // first request covers only today.
        endDate.setText(format.format(date));
        startDate.setText(format.format(date));
        findVisitdetailList(format.format(date), format.format(date));
    }

    /**
     * Applies a picked day to the field that select names. Picking a start later than the current
     * end, or an end earlier than the start, shows a toast and leaves both fields and the list
     * unchanged.
     */
    private CarlendarViewDialog.OnDataSelect mOnDataSelect = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();

            //开始时间不能大于结束时间
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date1;
                Date date2;
                if (select == 0) {
                    date1 = sdf.parse(time);
                    date2 = sdf.parse(endDate.getText().toString());
                } else {
                    date1 = sdf.parse(startDate.getText().toString());
                    date2 = sdf.parse(time);
                }
                if (date1.getTime() > date2.getTime()) {
                    showToast("开始时间不能大于结束时间");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (select == 0) {
                startDate.setText(time);
            } else {
                endDate.setText(time);
            }
            // Both counters reset and load-more is turned back on, so paging for the new range
            // starts again from page 0.
            nextPage = beforePage = 0;
            refreshLayout.setLoadmoreFinished(false);
            findVisitdetailList(startDate.getText().toString(), endDate.getText().toString());
        }
    };

    /**
     * Which date field the calendar edits: 0 for the start field, anything else for the end field.
     */
    private int select = 0;


    /**
     * Handles every visit-list reply. isLoad picks which animation to finish and whether rows
     * replace or append to mDatas.
     */
    class ListResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {
        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0, true);
            } else {
                refreshLayout.finishRefresh(0, true);
            }
            mCustomDialog.dismiss();
            // A non-empty result clears mDatas first only on a refresh, then adds the new rows in
            // server order.
            if (listObj != null && listObj.size() > 0) {
                if (!isLoad) {
                    mDatas.clear();
                }
                mDatas.addAll(listObj);
                mOnsiteInspectionManagementAdapter.notifyDataSetChanged();
            } else {
                // An empty load-more restores the previous page, stops further load-more and shows
                // a toast. An empty refresh clears the list and resets both counters.
                if (isLoad) {
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    OnSiteInspectionManagementActivity.this.showToast(R.string.no_more_data);
                } else {
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mOnsiteInspectionManagementAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void loginFail(int todo) {
            // Shows the base class's error dialog for this request code and hides the loading
            // dialog.
            showDialogForError(todo);
            mCustomDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String error) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0, false);
            } else {
                refreshLayout.finishRefresh(0, false);
            }

            showToast(error);
            // Rolls back the page so the next load-more asks for the same page again. For example,
            // a failed request for page 3 resets nextPage to 2, and the next attempt asks for 3.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            // The dialog is built here on first use. The other callbacks dismiss it and rely on
            // onStart having run first.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(OnSiteInspectionManagementActivity.this);
            }

            mCustomDialog.show();
        }
    }

    /**
     * Turns the marked-day list for a month into the calendar's mark map. A null list leaves the
     * existing marks unchanged, and start and failure callbacks do nothing.
     */
    class PointResponseListener implements BaseTask.ResponseListener<List<CalendarPoint>> {
        private String timeKey;

        public PointResponseListener(String timeKey) {
            this.timeKey = timeKey;
        }

        @Override
        public void onSuccess(List<CalendarPoint> calendarPoints, int todo) {
            if (calendarPoints != null) {
                HashMap<String, String> map = new HashMap<>();
                for (CalendarPoint calendarPoint : calendarPoints) {
                    // Each day is a key with the value "0", so a day appearing more than once
                    // yields a single mark.
                    map.put(calendarPoint.getTime(), "0");
                }
                mCarlendarViewDialog.setMarkData(map);
            }
        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(todo);

        }

        @Override
        public void onFail(int todo, String error) {
        }

        @Override
        public void onStart(int todo) {
        }
    }

    /**
     * Requests the days in the given month that have records. The reply is handled by a new
     * PointResponseListener holding that month.
     */
    private void findCarlendarPoint(String time) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findForcalendarForInspection(userObj.getEmployeeId(), time, 12233450, new PointResponseListener(time));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resets paging, turns load-more back on, and reloads page 0 of the range
        // currently in the date fields.
        nextPage = beforePage = 0;
        refreshLayout.setLoadmoreFinished(false);
        findVisitdetailList(startDate.getText().toString(), endDate.getText().toString());
    }
}
