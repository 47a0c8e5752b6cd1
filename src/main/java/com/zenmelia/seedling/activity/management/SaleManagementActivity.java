/*
 * Shows an employee's sales visit plans (AttendanceVo rows) for a start–end date range in a
 * RecyclerView, with pull-to-refresh, paged load-more, a monthly visit summary and marked days in
 * a calendar dialog. Every list query goes through findSaleList, and each result lands in the
 * single shared ListResponseListener, which replaces or appends rows in mDatas depending on
 * whether page 0 was asked for. The nextPage and beforePage fields are shared by the refresh and
 * load-more listeners so a failed or empty page can be rolled back. Picking a date in the calendar
 * dialog updates the start or end label, chosen by the select field, and then re-queries. Each
 * request reads the logged-in user stored under the "user" preference key.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;
import com.zenmelia.seedling.adpter.SaleManagementAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CalendarPoint;
import com.zenmelia.seedling.modle.SaleHeadVo;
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
 * @description 销售管理的首页
 */
public class SaleManagementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Action string that actionEvent reacts to by reloading the list and the calendar marks.
     */
    public static final String REFRESH_DATA = "data_change_action_for_sale";
    /**
     * Backing list handed to SaleManagementAdapter. It is changed in place and then
     * notifyDataSetChanged is called, so the adapter keeps seeing the same list instance.
     */
    private List<AttendanceVo> mDatas = new ArrayList<>();
    private TextView dayTextView, dataTextView;

    private CustomDialog mCustomDialog = null;
    /**
     * nextPage is the last page requested by load-more. beforePage holds the page before it, so
     * nextPage can be restored when a page fails or comes back empty.
     */
    private int nextPage = 0, beforePage = 0;
    private SmartRefreshLayout refreshLayout;
    private CarlendarViewDialog mCarlendarViewDialog;

    private ListResponseListener mResponseListener = new ListResponseListener();
    private RecyclerView mRecyclerView;
    private SaleManagementAdapter mSaleManagementAdapter;
    private NetSerivce mNetService = null;
    /**
     * Selected day as a day string. findSaleForHead sends it, and it is passed to the map screen.
     */
    private String mTime = null;
    /**
     * Month whose calendar marks were last requested. Reused by onResume and actionEvent to
     * refresh the marks.
     */
    private String carlendarTime = null;
    private TextView startDate;
    private TextView endDate;

    /*
    初始化日历的事件
     */
    private CarlendarViewDialog.OnDataSelect mOnDataSelect2 = new CarlendarViewDialog.OnDataSelect() {
        // Sets mTime and labels the day as today, yesterday or tomorrow, else the raw date. It
        // then empties the list and starts a refresh so rows from the old day are not shown
        // meanwhile.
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
            mDatas.clear();
            mSaleManagementAdapter.notifyDataSetChanged();
            refreshLayout.autoRefresh();
        }
    };

    /**
     * Which range end the next calendar pick applies to: 0 for the start date, 1 for the end date.
     * Set by onClick.
     */
    private int select = 0;

    private CarlendarViewDialog.OnDataSelect mOnDataSelect = new CarlendarViewDialog.OnDataSelect() {
        // Checks the picked date against the other end of the range. Example: start "2020-03-10"
        // with select 1 and a pick of "2020-03-05" gives start > end, so a toast appears and
        // neither label nor list changes.
        @Override
        public void selectTime(String time) {

            mCarlendarViewDialog.dismiss();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date startTime = null;
                Date endTime = null;
                // The picked date replaces only the end named by select. The other end is read
                // from its TextView, which must hold a yyyy-MM-dd date.
                if (select == 0) {
                    startTime = sdf.parse(time);
                    endTime = sdf.parse(endDate.getText().toString());
                } else {
                    startTime = sdf.parse(startDate.getText().toString());
                    endTime = sdf.parse(time);
                }
                if (startTime.getTime() > endTime.getTime()) {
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
            // Always asks for page 0, so the result replaces the rows.
            findSaleList(0, "", startDate.getText().toString(), endDate.getText().toString());
        }
    };

    /*
    查询日历标记点
     */
    private void findCarlendarPoint(String time) {
        // The network service is created lazily and shared by every request method.
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findForcalendarForSale(userObj.getEmployeeId(), time, 12233439, new PointResponseListener(time));

    }


    /**
     * Turns the returned points into a date-to-"0" map for the calendar dialog. Points with the
     * same time collapse into one key. A null list leaves the existing marks as they are.
     */
    class PointResponseListener implements BaseTask.ResponseListener<List<CalendarPoint>> {

        private String timeKey;

        public PointResponseListener(String timeKey) {
            this.timeKey = timeKey;
        }

        @Override
        public void onStart(int todo) {

        }

        @Override
        public void onSuccess(List<CalendarPoint> calendarPoints, int todo) {

            if (calendarPoints != null) {
                HashMap<String, String> map = new HashMap<>();
                // Only the keys matter for marking. Every value is the same "0".
                for (CalendarPoint calendarPoint : calendarPoints) {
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
            showDialogForError(code);
        }
    }


    /**
     * leftBack receives every click first. Then the view id picks the action.
     */
    @Override
    public void onClick(View v) {
        leftBack(v);
        // Opens SalesPlanningActivity in add mode.
        if (v.getId() == R.id.rightLayout) {
            PreferencesUtil.getPreferences(this, "user");
            Intent intent = new Intent(this, SalesPlanningActivity.class);
            intent.putExtra("model", SalesPlanningActivity.ADD_MODEL);
            startActivity(intent);
        } else if (v.getId() == R.id.right_toRightLayout) {
            mCarlendarViewDialog.show();
        } else if (v.getId() == R.id.right_TwoRightLayout) {
            // Opens the map screen for the currently selected day, mTime.
            Intent intent = new Intent(this, MapSchedulingActivity.class);
            intent.putExtra("time", mTime);
            intent.putExtra("type", MapSchedulingActivity.SALE);
            startActivity(intent);

        } else if (v.getId() == R.id.parrentLayout) {
            // Row views must carry their AttendanceVo as the tag, since it is cast directly.
            AttendanceVo vo = (AttendanceVo) v.getTag();
            Intent intent = new Intent(this, PlanningDetailsActivity.class);
            intent.putExtra("SALEVO", vo);
            startActivity(intent);
        } else if (v.getId() == R.id.signTextView) {
            Intent intent = new Intent(this, AttendanceInLocationActivity.class);
            AttendanceVo saleVo = (AttendanceVo) v.getTag();
            intent.putExtra("curingvo", saleVo);
            intent.putExtra("attendanceStatus", 1);// 签到1
            intent.putExtra("attendanceType", 4);
            startActivity(intent);
        } else if (v.getId() == R.id.sin_out_textView) {

            AttendanceVo saleVo = (AttendanceVo) v.getTag();
            // Signing out is refused until the visit has a non-zero signin value.
            if (saleVo.getSignin() == 0) {
                Toast.makeText(this, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, AttendanceInLocationActivity.class);
            intent.putExtra("curingvo", saleVo);
            intent.putExtra("attendanceStatus", 2);// 签退2
            intent.putExtra("attendanceType", 4);
            startActivity(intent);
        } else if (v.getId() == R.id.startDate) {
            // Dialog.show does not block, so select is set before the user can pick a date and
            // mOnDataSelect reads it.
            mCarlendarViewDialog.show();
            select = 0;
        } else if (v.getId() == R.id.endDate) {
            mCarlendarViewDialog.show();
            select = 1;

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
    protected void onResume() {
        super.onResume();
        // autoRefresh runs the OnRefreshListener set in initView. That listener asks for page 0
        // and the head summary, and the direct findSaleList call below also requests page 0.
        refreshLayout.autoRefresh();
        findCarlendarPoint(carlendarTime);
        findSaleList(0, "", startDate.getText().toString(), endDate.getText().toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bottom_salemanagement;
    }

    @Override
    public void initData() {
        // The month string drives the calendar marks, and the day string drives the head summary
        // and map screen.
        carlendarTime = DateUtil.getMonth(System.currentTimeMillis());
        mTime = DateUtil.getDay(System.currentTimeMillis());
        findCarlendarPoint(DateUtil.getMonth(System.currentTimeMillis()));
    }


    /**
     * One instance serves every list request, so isLoad reflects the most recent findSaleList
     * call. true means a load-more page, which appends; false means page 0, which replaces.
     */
    class ListResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {

        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            // Closes whichever spinner started the request.
            if (isLoad) {
                refreshLayout.finishLoadmore(0, true);
            } else {
                refreshLayout.finishRefresh(0, true);
            }
            // Assumes onStart already ran, because mCustomDialog is only created there.
            mCustomDialog.dismiss();
            if (listObj != null && listObj.size() > 0) {
                if (!isLoad) {
                    mDatas.clear();
                }
                mDatas.addAll(listObj);
                mSaleManagementAdapter.notifyDataSetChanged();
            } else {
                // An empty load-more page rolls nextPage back and disables further load-more.
                // Example: with nextPage 1, a load-more asks for page 2, and an empty reply sets
                // nextPage back to 1.
                if (isLoad) {
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
                    // An empty first page means no rows at all, so paging starts over at 0 and the
                    // list is emptied.
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mSaleManagementAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(int todo, String message) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0, false);
            } else {
                refreshLayout.finishRefresh(0, false);
            }
            Toast.makeText(SaleManagementActivity.this, message, Toast.LENGTH_SHORT).show();
            // Rolls back the page counter so the next load-more retries the same page.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }


        @Override
        public void onStart(int todo) {
            // The progress dialog is created once and reused for later requests.
            if (null == mCustomDialog) {
                mCustomDialog = new CustomDialog(SaleManagementActivity.this);
            }
            mCustomDialog.show();
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
            mCustomDialog.dismiss();
        }
    }

    /**
     * 查询列表数据
     *
     * @param time
     */
    private void findSaleList(final int nextPage, String time, String startTime, String endTime) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // The nextPage argument shadows the field and is sent as given: page 0 replaces the rows,
        // a later page adds to them. The field is not changed here.
        mResponseListener.setLoad(nextPage > 0);
        mNetService.findSaleListByEmployee2(nextPage, time, obj.getEmployeeId(), startTime, endTime, 12233423, mResponseListener);
    }

    /**
     * Fills dataTextView with the planned customer count and the visited count. A null result
     * leaves the text unchanged.
     */
    class HeadResponseListener implements BaseTask.ResponseListener<SaleHeadVo> {

        @Override
        public void onStart(int todo) {

        }

        @Override
        public void onSuccess(SaleHeadVo saleHeadVo, int todo) {
            if (saleHeadVo != null) {
                dataTextView.setText("总客户数：" + saleHeadVo.getPlanNum() + "家 已经拜访：" + saleHeadVo.getHasgo() + "家");
            }
        }

        @Override
        public void onFail(int todo, String message) {

        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
        }
    }


    @Override
    public void initView() {
        //初始化需要展示数据
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // The title bar's right add icon is the rightLayout that onClick turns into a new sales
        // plan.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_add, R.string.salemanagement_title, SaleManagementActivity.this);

        this.findViewById(R.id.right_toRightLayout).setOnClickListener(this);
        this.findViewById(R.id.right_TwoRightLayout).setOnClickListener(this);
        this.findViewById(R.id.right_toRightLayout).setVisibility(View.VISIBLE);
        this.findViewById(R.id.right_TwoRightLayout).setVisibility(View.VISIBLE);
        dayTextView = findViewFromId(R.id.dayTextView);
        dayTextView.setText("今天");
        dataTextView = findViewFromId(R.id.dataTextView);
        // This first dialog instance is replaced further down. Both instances get the same
        // listeners.
        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);

        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);


        mRecyclerView = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mSaleManagementAdapter = new SaleManagementAdapter(this, mDatas, this, userObj);
        mRecyclerView.setAdapter(mSaleManagementAdapter);

        refreshLayout = (SmartRefreshLayout) findViewFromId(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        // Pull-to-refresh resets paging and re-enables load-more, which may have been turned off
        // by an empty page. It then reloads page 0 and the header summary.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                findSaleList(0, "", startDate.getText().toString(), endDate.getText().toString());
                findSaleForHead();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Remembers the current page, then asks for the next one. Example: with nextPage
                // 0, beforePage becomes 0 and page 1 is requested.
                beforePage = nextPage;
                findSaleList(++nextPage, "", startDate.getText().toString(), endDate.getText().toString());
            }
        });
        // Paging the dialog to another month fetches marks for that month and stores it in
        // carlendarTime.
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(time);
            }
        });

        startDate = (TextView) findViewById(R.id.startDate);
        endDate = (TextView) findViewById(R.id.endDate);

        startDate.setOnClickListener(this);

        endDate.setOnClickListener(this);


        // From here on mCarlendarViewDialog is this second dialog. The marks from
        // findCarlendarPoint are set on this dialog.
        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);

        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(time);
            }
        });
        //减7天
        Date date = new Date();
        // These locals shadow the startDate and endDate fields, so the fields are reached through
        // SaleManagementActivity.this below.
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(date);
        endDate.add(Calendar.DAY_OF_MONTH, -7);
        Date startDate = endDate.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.format(startDate.getTime());
        // Both range labels start at today's date, so the first query covers a single day.
        SaleManagementActivity.this.endDate.setText(sdf.format(date));
        SaleManagementActivity.this.startDate.setText(sdf.format(date));
        // Loads page 0 for today right away, before any refresh is triggered.
        findSaleList(0, "", sdf.format(date), sdf.format(date));

    }


    /**
     * 查询头部月份拜访信息
     */
    private void findSaleForHead() {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // Sends the selected day with the user's employee and vendor ids. The result goes to a new
        // HeadResponseListener each time.
        mNetService.findSaleForHead(mTime, obj.getEmployeeId(), obj.getVendorId(), 12364495, new HeadResponseListener());
    }


    @Override
    public void onDestroy() {
        // Only delegates. No requests are cancelled here.
        super.onDestroy();
    }


}
