/*
 * Shows a paged list of visit details for the logged-in employee, filtered by a start and end date
 * that the user picks from a calendar dialog and confirms with a save button. Pull-to-refresh,
 * onResume and save each reload page 0 and replace the list, while load-more requests the next
 * page and appends to it. One shared ListResponseListener uses its isLoad flag to pick between
 * replacing and appending, and it rolls the nextPage/beforePage counters back after an empty or
 * failed load. Separate requests fill the calendar dialog's marked days for the shown month and
 * the header line with customer counts.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.zenmelia.seedling.activity.map.SignForSaleActivity;
import com.zenmelia.seedling.activity.map.SignOutSaleActivity;
import com.zenmelia.seedling.adpter.DepartmentPollingTaskAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CalendarPoint;
import com.zenmelia.seedling.modle.SaleHeadVo;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.Visitdetail;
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
 * @title 现场巡视管理
 */

public class DepartmentPollingTaskActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When actionEvent receives this action string, the list auto-refreshes and the calendar marks
     * for the current carlendarTime are fetched again.
     */
    public static final String REFRESH_DATA = "data_change_action_for_OnSiteInspection";
    private TextView dayTextView;
    private TextView dataTextView;
    private CarlendarViewDialog mCarlendarViewDialog;
    private RecyclerView mRecyclerView;
    private DepartmentPollingTaskAdapter mOnsiteInspectionManagementAdapter;
    private List<Visitdetail> mDatas = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    private CustomDialog mCustomDialog = null;
    /**
     * nextPage is the page index of the latest list request, and beforePage holds the previous
     * value so a failed or empty load can restore it. Example: with nextPage 2, load-more sets
     * beforePage 2 and nextPage 3, and an empty reply puts nextPage back to 2.
     */
    private int nextPage = 0;
    private int beforePage = 0;
    /**
     * All list requests share this one listener, so its isLoad flag must be set before each
     * request to say whether the reply replaces or extends mDatas.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;

    /**
     * mTime is the chosen day, used for the header summary and the map screen. carlendarTime is
     * the month whose marks are refetched on REFRESH_DATA.
     */
    private String mTime = null;
    private String carlendarTime = null;
    private TextView startDate;
    private TextView endDate;
    private Button btnSave;

    /**
     * Tells the date dialog's callback which field receives the picked date: 0 writes startDate,
     * any other value writes endDate.
     */
    private int select = 0;

    /**
     * Asks for the days to mark in month time. The net service is created lazily here and in the
     * other fetch methods, and each of them reads the stored "user" preference as a UserObj.
     */
    private void findCarlendarPoint(String time) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj mUserObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findForcalendarForInspection(mUserObj.getEmployeeId(), time, 12233439, new PointResponseListener(time));
    }

    /**
     * Resets to page 0 in replace mode and reloads, so the list is fetched again each time the
     * activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        beforePage = nextPage;
        nextPage = 0;
        refreshLayout.setLoadmoreFinished(false);
        mResponseListener.setLoad(false);
        findVisitdetailList(0, "");
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        // The if-chain covers title-bar buttons and list-row views, and the switch below covers
        // the date-range controls. Both run for every click.
        if (v.getId() == R.id.rightLayout) {
            PreferencesUtil.getPreferences(this, "user");
            Intent intent = new Intent(this, SalesPlanningActivity.class);
            intent.putExtra("model", SalesPlanningActivity.ADD_MODEL);
            startActivity(intent);
        } else if (v.getId() == R.id.right_toRightLayout) {
            mCarlendarViewDialog.show();
        } else if (v.getId() == R.id.right_TwoRightLayout) {
            Intent mIntent = new Intent(this, MapSchedulingActivity.class);
            mIntent.putExtra("time", mTime);
            mIntent.putExtra("type", MapSchedulingActivity.SALE);
            startActivity(mIntent);
        } else if (v.getId() == R.id.parrentLayout) {

        } else if (v.getId() == R.id.signTextView) {
            Intent mIntent = new Intent(this, SignForSaleActivity.class);
            // The clicked row view's tag must hold the SaleVo for that row, and it is passed on to
            // the sign-in screen.
            SaleVo value = (SaleVo) v.getTag();
            mIntent.putExtra("salevo", value);
            startActivity(mIntent);
        } else if (v.getId() == R.id.sin_out_textView) {
            SaleVo value = (SaleVo) v.getTag();
            // Sign-out is refused until the record shows a sign-in: a getSignin() value of 0 shows
            // a toast and returns without opening the screen.
            if (value.getSignin() == 0) {
                Toast.makeText(this, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent mIntent = new Intent(this, SignOutSaleActivity.class);
            mIntent.putExtra("salevo", value);
            startActivity(mIntent);
        }
        switch (v.getId()) {
            case R.id.endDate:
                mCarlendarViewDialog.show();
                // select is assigned after show(), but the dialog callback reads it only when the
                // user taps a date, so the value is in place by then.
                select = 1;
                break;
            case R.id.startDate:
                mCarlendarViewDialog.show();
                select = 0;
                break;
            case R.id.btnSave:
                String startTime = startDate.getText().toString();
                String endTime = endDate.getText().toString();
                // Either empty field stops the query with a toast.
                if (startTime == null || "".equals(startTime)) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (endTime == null || "".equals(endTime)) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both texts are parsed as yyyy-MM-dd, and the start is rejected only when it is
                // strictly later than the end, so the same day in both passes. A parse failure is
                // only printed, and the query still runs.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = format.parse(startTime);
                    Date date2 = format.parse(endTime);
                    if (date.getTime() > date2.getTime()) {
                        showToast("开始时间不能大于结束时间");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Same reset as in onResume: page 0, footer re-enabled and replace mode, then
                // reload.
                beforePage = nextPage;
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                findVisitdetailList(0, "");
                break;
        }
    }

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
        return R.layout.act_depart_sale_task;
    }

    @Override
    public void initData() {
        // carlendarTime starts at the current month and mTime at today, and marks for the current
        // month are fetched at once.
        carlendarTime = DateUtil.getMonth(System.currentTimeMillis());
        mTime = DateUtil.getDay(System.currentTimeMillis());
        findCarlendarPoint(DateUtil.getMonth(System.currentTimeMillis()));
    }

    /**
     * The query range comes from the text in the startDate and endDate fields. A date picked
     * without pressing save therefore still applies on the next refresh or load-more. userId is
     * parsed with Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    private void findVisitdetailList(int index, String time) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj mUserObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findVisitdetailList3(index, mUserObj.getEmployeeId(), startDate.getText().toString(),
                endDate.getText().toString(), Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 12233423, mResponseListener);
    }

    @Override
    public void initView() {
        //登录用户
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.DepartmentPolling_onsiteinspectionmanagement_title, this);
        findViewById(R.id.right_toRightLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.right_toRightLayout).setOnClickListener(this);
        findViewById(R.id.right_TwoRightLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.right_TwoRightLayout).setOnClickListener(this);
        dayTextView = findViewFromId(R.id.dayTextView);
        dayTextView.setText("今天");
        dataTextView = findViewFromId(R.id.dataTextView);
        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mRecyclerView = findViewById(R.id.mRecyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The activity itself is passed to the adapter as a View.OnClickListener, so row clicks
        // can reach onClick and its signTextView and sin_out_textView branches.
        mOnsiteInspectionManagementAdapter = new DepartmentPollingTaskAdapter(this, mDatas, this, userObj);
        mRecyclerView.setAdapter(mOnsiteInspectionManagementAdapter);
        refreshLayout = (SmartRefreshLayout) findViewFromId(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        // A refresh restarts at page 0 in replace mode, fetches the list and also reloads the
        // header summary for mTime.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                beforePage = nextPage;
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                findVisitdetailList(nextPage, mTime);
                findSaleForHead();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // setLoad(true) must come before the request so the reply appends. beforePage
                // keeps the old page so a failed or empty reply can undo the increment.
                mResponseListener.setLoad(true);
                beforePage = nextPage;
                nextPage++;
                findVisitdetailList(nextPage, mTime);
            }
        });
        // Moving the dialog to another month stores that month and fetches its marked days.
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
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
        // Both fields are set to today's date, so the first query covers only the current day.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        Date weekAgo = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.format(weekAgo.getTime());
        endDate.setText(simpleDateFormat.format(date));
        startDate.setText(simpleDateFormat.format(date));
    }

    /**
     * This day picker sets mTime and labels it as today, yesterday, tomorrow or the raw string,
     * falling back to the raw string on ParseException. It then clears the list and
     * auto-refreshes.
     */
    private CarlendarViewDialog.OnDataSelect mOnDataSelect2 = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();
            mTime = time;
            try {
                if (DateUtil.IsToday(mTime)) {
                    dayTextView.setText("今天");
                } else if (DateUtil.IsYesterday(mTime)) {
                    dayTextView.setText("昨天");
                } else if (DateUtil.IsTomorrow(mTime)) {
                    dayTextView.setText("明天");
                } else {
                    dayTextView.setText(mTime);
                }
            } catch (ParseException e) {
                dayTextView.setText(mTime);
            }
            // The old rows are cleared before the refresh so they are not shown under the newly
            // chosen day while loading.
            mDatas.clear();
            mOnsiteInspectionManagementAdapter.notifyDataSetChanged();
            refreshLayout.autoRefresh();
        }
    };
    /**
     * This picker is the one registered in initView. It only fills the start or end field
     * according to select, and no query runs until save is pressed.
     */
    private CarlendarViewDialog.OnDataSelect mOnDataSelect = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();
            if (select == 0) {
                //开始
                startDate.setText(time);
            } else {
                //结束
                endDate.setText(time);
            }
        }
    };

    /**
     * Loads the planned and visited customer counts for mTime and the user's employee and vendor
     * ids.
     */
    private void findSaleForHead() {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findSaleForHead(mTime, obj.getEmployeeId(), obj.getVendorId(), 12364495, new HeadResponseListener());
    }

    /**
     * Cancels the shared loading dialog, if one was created, as the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCustomDialog != null) {
            mCustomDialog.cancel();
        }
    }

    /**
     * 巡视列表结果的Listener
     */
    class ListResponseListener implements BaseTask.ResponseListener<List<Visitdetail>> {
        /**
         * true means a load-more reply that is appended; false means a refresh reply that replaces
         * the list.
         */
        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void onSuccess(List<Visitdetail> listObj, int todo) {
            // Stops whichever indicator started the request, with delay 0 and success true.
            if (isLoad) {
                refreshLayout.finishLoadmore(0, true);
            } else {
                refreshLayout.finishRefresh(0, true);
            }
            // Relies on onStart having created mCustomDialog before any result arrives.
            mCustomDialog.dismiss();
            if (listObj != null && listObj.size() > 0) {
                // A non-empty refresh reply replaces the list, and a non-empty load-more reply is
                // added after the existing rows.
                if (!isLoad) {
                    mDatas.clear();
                }
                for (Visitdetail salecustomer : listObj) {
                }
                mDatas.addAll(listObj);
                mOnsiteInspectionManagementAdapter.notifyDataSetChanged();
            } else {
                // An empty load-more reply restores the previous page and marks loading as
                // finished so the footer stops asking. An empty refresh reply resets both counters
                // to 0 and clears the list.
                if (isLoad) {
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mOnsiteInspectionManagementAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void loginFail(int code) {
            // A login failure shows the error dialog for the code, and the loading dialog is then
            // dismissed.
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
            Toast.makeText(DepartmentPollingTaskActivity.this, message, Toast.LENGTH_SHORT).show();
            // Rolling back lets the next load-more ask for the same page again. Example: a failed
            // request for page 3 leaves nextPage at 2, so the next load-more requests page 3
            // again.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            // The loading dialog is built once, on the first request, and shown at the start of
            // every list request.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(DepartmentPollingTaskActivity.this);
            }
            mCustomDialog.show();
        }
    }

    class HeadResponseListener implements BaseTask.ResponseListener<SaleHeadVo> {
        @Override
        public void onSuccess(SaleHeadVo headVo, int todo) {
            if (headVo != null) {
                // A null head leaves the previous header text in place. Otherwise the planned
                // count and the visited count are shown.
                dataTextView.setText("总客户数：" + headVo.getPlanNum() + "家 已经拜访：" + headVo.getHasgo() + "家");
            }
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
        }

        @Override
        public void onFail(int todo, String message) {

        }

        @Override
        public void onStart(int todo) {

        }
    }

    class PointResponseListener implements BaseTask.ResponseListener<List<CalendarPoint>> {
        private String timeKey;

        /**
         * Keeps the month that this request was made for.
         */
        public PointResponseListener(String timeKey) {
            this.timeKey = timeKey;
        }

        @Override
        public void onSuccess(List<CalendarPoint> list, int todo) {
            if (list != null) {
                // Each point's time becomes a key with value "0", so repeated times collapse into
                // one entry. A null list leaves the dialog's existing marks unchanged.
                HashMap<String, String> markData = new HashMap<>();
                for (CalendarPoint calendarPoint : list) {
                    markData.put(calendarPoint.getTime(), "0");
                }
                mCarlendarViewDialog.setMarkData(markData);
            }
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
        }

        @Override
        public void onFail(int todo, String message) {

        }

        @Override
        public void onStart(int todo) {

        }
    }
}
