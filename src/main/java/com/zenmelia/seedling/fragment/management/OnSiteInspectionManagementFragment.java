/*
 * Shows the signed-in employee's on-site inspection records for a date range in a pull-to-refresh
 * list, and opens activities for the map view, feedback, forms, details and sign-in or sign-out.
 * The start and end date fields are the query's source: the refresh listener and the date-pick
 * callback both read them and send the request through the shared ListResponseListener, which
 * fills mDatas and redraws the adapter. A calendar dialog picks the dates, and
 * PointResponseListener marks the days that have records for each month it is asked about.
 * actionEvent lets outside code reload both the list and the month's marks by sending
 * REFRESH_DATA.
 */
package com.zenmelia.seedling.fragment.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.home.PollingDetailsActivity;
import com.zenmelia.seedling.activity.management.PollingFormActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;
import com.zenmelia.seedling.adpter.OnsiteInspectionManagementAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.BaseFragment;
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

public class OnSiteInspectionManagementFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private List<AttendanceVo> mDatas = new ArrayList<>();
    /**
     * Action string that actionEvent matches in order to reload the list and calendar marks.
     */
    public static final String REFRESH_DATA = "data_change_action_for_OnSiteInspection";
    private OnsiteInspectionManagementAdapter mOnsiteInspectionManagementAdapter;
    private CustomDialog mCustomDialog = null;
    private CarlendarViewDialog mCarlendarViewDialog;
    /**
     * Page counters are changed only by ListResponseListener: they roll back on failure or on an
     * empty load-more, and reset to 0 on an empty refresh.
     */
    private int nextPage = 0;
    private int beforePage = 0;
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;
    private Context mContext;
    /**
     * Day string set to today in initData; onClick passes it to the map activity as the "time"
     * extra.
     */
    private String mTime = null;
    /**
     * Month whose marks were last requested; actionEvent uses it again so a refresh re-marks the
     * month the calendar shows.
     */
    private String carlendarTime = null;
    private SmartRefreshLayout refreshLayout;

    /**
     * Sets mTime to the picked day, empties the list and starts a refresh; the refresh then
     * queries the start and end fields, not mTime.
     */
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

    /**
     * Both attach overloads store the host, so mContext is set whichever one the platform calls; a
     * second call just overwrites it with the same host.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    protected void doOnAttach(Context c) {
        this.mContext = c;
    }

    @Override
    public void onClick(View v) {

        // rightLayout shows the calendar without changing select, so a pick there updates
        // whichever date field was chosen last.
        if (v.getId() == R.id.rightLayout) {
            mCarlendarViewDialog.show();
        } else if (v.getId() == R.id.right_toRightLayout) {
            Intent intent = new Intent(mContext, MapSchedulingActivity.class);
            intent.putExtra("time", mTime);
            intent.putExtra("type", 11390415);
            startActivity(intent);
        } else if (v.getId() == R.id.patrolFeedbackLayout) {
            Intent intent = new Intent(mContext, SynergismTicklingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.patrolFeedbackLayout_list) {
            // Rows put their AttendanceVo in the clicked view's tag; each branch below casts it
            // back and forwards it under the extra key its target activity reads.
            Intent intent = new Intent(mContext, PollingFormActivity.class);
            // The view's tag holds the row's AttendanceVo.
            AttendanceVo visitdetail = (AttendanceVo) v.getTag();
            intent.putExtra("visitdetail_vo", visitdetail);
            startActivity(intent);
        } else if (v.getId() == R.id.parrentLayout) {
            AttendanceVo visitdetail = (AttendanceVo) v.getTag();
            Intent intent = new Intent(mContext, PollingDetailsActivity.class);
            intent.putExtra("CURINGVO", visitdetail);
            startActivity(intent);
        } else if (v.getId() == R.id.signTextView) {
            AttendanceVo visitdetail = (AttendanceVo) v.getTag();
            Intent intent = new Intent(mContext, AttendanceInLocationActivity.class);
            intent.putExtra("curingvo", visitdetail);
            intent.putExtra("attendanceType", 2);
            startActivity(intent);
        } else if (v.getId() == R.id.sin_out_textView) {
            //签出
            AttendanceVo visitdetail = (AttendanceVo) v.getTag();

            // A record whose signin is 0 cannot be signed out: a toast is shown and no activity
            // starts.
            if (visitdetail.getSignin() == 0) {
                Toast.makeText(mContext, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(mContext, AttendanceInLocationActivity.class);
            intent.putExtra("curingvo", visitdetail);
            // Sign-out uses the same activity and type as sign-in, plus an attendanceStatus extra
            // of 2.
            intent.putExtra("attendanceStatus", 2);
            intent.putExtra("attendanceType", 2);
            startActivity(intent);

        } else if (v.getId() == R.id.startDate) {
            mCarlendarViewDialog.show();
            // show() does not block, so select is set before the user can pick a day; the callback
            // reads it to decide which field to fill.
            select = 0;
        } else if (v.getId() == R.id.endDate) {
            mCarlendarViewDialog.show();
            select = 1;
        }
    }


    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        // autoRefresh fires onRefresh, which reloads the list for the current date fields; the
        // marks are reloaded for carlendarTime.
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
        mTime = DateUtil.getDay(System.currentTimeMillis());
        carlendarTime = DateUtil.getMonth(System.currentTimeMillis());
        // Loads day marks for the current month as soon as the fragment's data is set up.
        findCarlendarPoint(DateUtil.getMonth(System.currentTimeMillis()));
    }

    /**
     * Creates the network service on first use and reads the stored user for the employee id;
     * every result goes to the single mResponseListener, so list requests share its isLoad state.
     */
    private void findVisitdetailList(String startTime, String endTime) {
        if (mNetService == null) {
            mNetService = new NetSerivce(mContext);
        }
        UserObj obj = (UserObj)PreferencesUtil.getPreferences(mContext, "user");
        mNetService.findVisitdetailListByEmployee(0, "", obj.getEmployeeId(),
                startTime, endTime, 12233407, mResponseListener);
    }

    @Override
    public void initView(View view) {
        initStandardTitle(R.color.home_colorPrimary, 0,
                0, R.string.onsiteinspectionmanagement_title, this);
        UserObj userObj = (UserObj)PreferencesUtil.getPreferences(mContext, "user");
        // For any role id other than these four, the map button gets its click handler and icon;
        // for those four it gets neither.
        if (userObj.getRoleId() != 10 && userObj.getRoleId() != 4
                && userObj.getRoleId() != 9 && userObj.getRoleId() != 2) {
            view.findViewById(R.id.right_toRightLayout).setOnClickListener(this);
            ImageView right_toRightImageView = findViewFromId(R.id.right_toRightImageView);
            right_toRightImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_map));

        }

        mRecyclerView = view.findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mOnsiteInspectionManagementAdapter = new OnsiteInspectionManagementAdapter(mContext, mDatas, this, userObj);
        mRecyclerView.setAdapter(mOnsiteInspectionManagementAdapter);
        mCarlendarViewDialog = new CarlendarViewDialog(mContext, R.style.Dialog);
        // mOnDataSelect is a field initializer, so it is already set here even though it is
        // declared further down.
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        refreshLayout = findViewFromId(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The query range is taken from the field text when the refresh fires, so a
                // pull-refresh always uses the range last shown.
                findVisitdetailList(startDate.getText().toString(), endDate.getText().toString());
            }
        });
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(time);

            }
        });


        startDate = view.findViewById(R.id.startDate);
        endDate = view.findViewById(R.id.endDate);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);

        // The dialog created here replaces the earlier one in mCarlendarViewDialog, so it is the
        // one onClick shows and PointResponseListener marks; its listeners are therefore set
        // again.
        mCarlendarViewDialog = new CarlendarViewDialog(getContext(), R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(time);
            }
        });


        Date date = new Date();//当前时间。

        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(date);//把当前时间赋给日历
        calendar.add(calendar.DAY_OF_MONTH, -7); //设置为一周前
        Date mBefore = calendar.getTime(); //得到一周前的时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); //设置时间格式
        formatter.format(mBefore.getTime());   //格式化一周前
        // Both fields start at today, so the first query covers a single day, today to today.
        endDate.setText(formatter.format(date));
        startDate.setText(formatter.format(date));
        findVisitdetailList(formatter.format(date), formatter.format(date));
    }

    private TextView startDate, endDate;
    /**
     * 0 means the next calendar pick sets the start date, 1 means it sets the end date.
     */
    private int select = 0;

    /**
     * Dismisses the dialog, checks the picked day against the other field, then updates the chosen
     * field and queries the new range.
     */
    private CarlendarViewDialog.OnDataSelect mOnDataSelect = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date start;
                Date end;
                // For example, if the end field shows day D and the start is picked as D+1, start
                // is later than end, so the toast shows and both fields stay as they were.
                if (select == 0) {
                    start = sdf.parse(time);
                    end = sdf.parse(endDate.getText().toString());
                } else {
                    start = sdf.parse(startDate.getText().toString());
                    end = sdf.parse(time);
                }
                if (start.getTime() > end.getTime()) {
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
            // Queries directly rather than via autoRefresh; since isLoad is false, the response
            // still calls finishRefresh.
            findVisitdetailList(startDate.getText().toString(), endDate.getText().toString());
        }

    };

    class ListResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {
        /**
         * Selects load-more handling (append, finishLoadmore) over refresh handling (replace,
         * finishRefresh) in every callback.
         */
        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(mContext,todo);
            // mCustomDialog is created in onStart, so this dismiss relies on onStart having run
            // for the same request.
            mCustomDialog.dismiss();
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0,true);
            } else {
                refreshLayout.finishRefresh(0,true);
            }
            mCustomDialog.dismiss();
            // A non-empty result replaces mDatas on refresh or is appended on load-more; in both
            // cases the adapter is notified afterwards.
            if (listObj != null && listObj.size() > 0) {
                if (!isLoad)
                    mDatas.clear();
                mDatas.addAll(listObj);
                mOnsiteInspectionManagementAdapter.notifyDataSetChanged();
            }else {

                // An empty load-more rolls nextPage back and turns off further loading; an empty
                // refresh clears the list and resets both counters to 0.
                if (isLoad) {
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_more_data),
                            Toast.LENGTH_SHORT).show();
                } else {
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mOnsiteInspectionManagementAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(int todo, String message) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0,false);
            } else {
                refreshLayout.finishRefresh(0,false);
            }
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            // Any failure rolls nextPage back to beforePage, so a retry asks for the same page
            // again.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            // One loading dialog is created lazily and reused for every list request; each
            // response callback dismisses it.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(mContext);
            }
            mCustomDialog.show();
        }
    }

    /**
     * Each call creates its own listener holding the requested month; mark requests do not go
     * through mResponseListener or the loading dialog.
     */
    private void findCarlendarPoint(String time) {
        if (mNetService == null) {
            mNetService = new NetSerivce(mContext);
        }
        UserObj userObj = (UserObj)PreferencesUtil.getPreferences(mContext, "user");
        mNetService.findForcalendarForInspection(userObj.getEmployeeId(), time, 12233450, new PointResponseListener(time));
    }

    class PointResponseListener implements BaseTask.ResponseListener<List<CalendarPoint>> {
        private String timeKey;

        @Override
        public void loginFail(int todo) {
            showDialogForError(mContext,todo);
        }

        public PointResponseListener(String key) {
            this.timeKey = key;
        }

        @Override
        public void onSuccess(List<CalendarPoint> calendarPoints, int todo) {
            // Each returned time becomes a map key with the value "0", so repeated times collapse
            // into one mark; a null list leaves the dialog's existing marks as they are.
            if (calendarPoints != null) {
                HashMap<String, String> map = new HashMap<>();
                for (CalendarPoint calendarPoint : calendarPoints) {
                    map.put(calendarPoint.getTime(), "0");
                }
                mCarlendarViewDialog.setMarkData(map);
            }
        }

        /**
         * Failures and start events of mark requests are ignored, so the calendar simply keeps its
         * previous marks.
         */
        @Override
        public void onFail(int todo, String message) {
        }

        @Override
        public void onStart(int todo) {
        }
    }
}
