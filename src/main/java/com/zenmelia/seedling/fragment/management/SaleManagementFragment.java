/*
 * Shows one employee's sales visit records for a chosen start-to-end day range in a
 * pull-to-refresh list, and lets the user pick those days from a calendar dialog whose days carry
 * marks fetched per month. Date picks, pull-to-refresh, the REFRESH_DATA event and onResume all
 * end in findSaleList, whose results reach ListResponseListener, which rewrites mDatas, the same
 * list the adapter holds. The calendar's month listener stores the browsed month in carlendarTime
 * and loads its marks through PointResponseListener. Title and row clicks open planning, map,
 * detail and check-in screens, and rows pass their AttendanceVo through the view tag. initView has
 * to run before onResume and the listeners, since they read the views and dialog it binds.
 */
package com.zenmelia.seedling.fragment.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.zenmelia.seedling.activity.management.PlanningDetailsActivity;
import com.zenmelia.seedling.activity.management.SalesPlanningActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.adpter.SaleManagementAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.CalendarPoint;
import com.zenmelia.seedling.modle.SaleHeadVo;
import com.zenmelia.seedling.modle.AttendanceVo;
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
import java.util.Iterator;
import java.util.List;

/**
 * 业务
 */
public class SaleManagementFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Action string checked in actionEvent; receiving it reloads the list and the marks of the
     * month last browsed.
     */
    public static final String REFRESH_DATA = "data_change_action_for_sale";
    private static SaleManagementFragment mSaleManagementFragment = null;
    /**
     * 下拉刷新控件 mRecyclerview
     */
    private RecyclerView mRecyclerView;
    private SaleManagementAdapter mSaleManagementAdapter;
    /**
     * The adapter is built on this same list object, so the listeners change it in place with
     * clear and addAll and then notify the adapter; replacing the reference would leave the
     * adapter showing the old list.
     */
    private List<AttendanceVo> mDatas = new ArrayList<>();
    /**
     * Replaced by doOnAttach once the fragment attaches and again in initView, so later code uses
     * the host activity rather than this field initializer's value.
     */
    private Context mContext = getActivity();
    private CustomDialog mCustomDialog = null;
    /**
     * 记录下页
     */
    private int nextPage = 0;
    /**
     * 记录上页
     */
    private int beforePage = 0;
    private ListResponseListener mResponseListener = new ListResponseListener();
    /**
     * 网络服务
     */
    private NetSerivce mNetService = null;
    /**
     * Day string set to today in initData and handed to the map screen as the "time" extra.
     */
    private String mTime = null;

    /**
     * 刷新控件
     */
    private SmartRefreshLayout refreshLayout;


    private TextView dayTextView;
    private TextView dataTextView;

    private TextView startDate;
    private TextView endDate;

    /**
     * 日历
     */
    private CarlendarViewDialog mCarlendarViewDialog;
    /**
     * Month key whose marks were last requested; initData sets it to the current month and the
     * month listener updates it, so REFRESH_DATA reloads the marks of whatever month the user last
     * browsed.
     */
    private String carlendarTime = null;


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
            mDatas.clear();
            mSaleManagementAdapter.notifyDataSetChanged();
            refreshLayout.autoRefresh();

        }
    };
    /**
     * Which range field the next calendar pick fills: 0 for startDate, 1 for endDate; set by
     * onClick when the matching field is tapped.
     */
    private int select = 0;

    /**
     * Applies a day picked for one end of the range, after checking it against the other end's
     * current text.
     */
    private CarlendarViewDialog.OnDataSelect mOnDataSelect = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();

            try {
                // Both the picked day and the field texts must be in yyyy-MM-dd form, which is the
                // same format initView writes into the fields.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date d1;
                Date d2;
                // For a start pick the new day is compared with the shown end day, for an end pick
                // the shown start day with the new day; for example, picking a start day later
                // than the shown end day shows the toast and leaves both fields and the list
                // unchanged.
                if (select == 0) {
                    d1 = sdf.parse(time);
                    d2 = sdf.parse(endDate.getText().toString());
                } else {
                    d1 = sdf.parse(startDate.getText().toString());
                    d2 = sdf.parse(time);
                }
                if (d1.getTime() > d2.getTime()) {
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

            // Reloads from the first page with the updated range, so the list always reflects both
            // field texts.
            findSaleList(0, "", startDate.getText().toString(), endDate.getText().toString());
        }
    };


    public SaleManagementFragment() {
    }

    /**
     * Hands out one shared instance held in a static field. onDestroy clears the field so the next
     * call builds a fresh fragment.
     */
    public static SaleManagementFragment newInstance() {
        if (mSaleManagementFragment == null) {
            mSaleManagementFragment = new SaleManagementFragment();
        }
        return mSaleManagementFragment;
    }


    /**
     * Requests the mark days of the given month for the stored user; each call gets its own
     * listener, which passes the result to the calendar dialog.
     */
    private void findCarlendarPoint(String time) {
        // The service is created lazily here and in findSaleList, so whichever runs first creates
        // the one instance both share.
        if (mNetService == null) {
            mNetService = new NetSerivce(mContext);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(getActivity(), "user");
        mNetService.findForcalendarForSale(
                userObj.getEmployeeId(),
                time,
                12233439, new
                        PointResponseListener(time));
    }

    /**
     * With the support Fragment, super.onAttach(Context) also calls the Activity overload, so
     * doOnAttach can run twice on attach; that is harmless because it only stores the context.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    /**
     * 生命周期onAttach()方法重写
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        doOnAttach(activity);

    }


    /**
     * 内部类 日历标记点网络监听
     */
    class PointResponseListener implements BaseTask.ResponseListener<List<CalendarPoint>> {
        private String timeKey;

        @Override
        public void loginFail(int todo) {
            showDialogForError(mContext, todo);
        }

        public PointResponseListener(String timeKey) {
            this.timeKey = timeKey;
        }

        @Override
        public void onFail(int todo, String message) {

        }

        @Override
        public void onStart(int todo) {

        }

        @Override
        public void onSuccess(List<CalendarPoint> calendarPoints, int todo) {
            // Every returned point becomes a map key with the value "0"; points sharing a time
            // collapse into one key, and a null result leaves the dialog's existing marks
            // untouched.
            if (calendarPoints != null) {
                CalendarPoint calendarPoint;
                HashMap<String, String> map = new HashMap<>();
                for (Iterator<CalendarPoint> iterator = calendarPoints.iterator(); iterator.hasNext(); ) {
                    calendarPoint = iterator.next();
                    map.put(calendarPoint.getTime(), "0");
                }
                mCarlendarViewDialog.setMarkData(map);

            }

        }
    }

    /**
     * 与之关联的activity
     */
    protected void doOnAttach(Context c) {
        // Stores the attached context for the network service, dialogs and toasts used throughout
        // the fragment.
        mContext = c;

    }


    @Override
    public void onClick(View v) {

        // Each branch matches one clickable view id; ids not listed here do nothing.
        if (v.getId() == R.id.rightLayout) {
            PreferencesUtil.getPreferences(mContext, "user");
            Intent intent = new Intent(mContext, SalesPlanningActivity.class);
            intent.putExtra("model", 268434090);
            startActivity(intent);
        } else if (v.getId() == R.id.right_toRightLayout) {
            // Opens the same calendar dialog as the range fields but leaves select as it was, so a
            // pick made from here fills whichever field was last chosen, the start field if none
            // was.
            mCarlendarViewDialog.show();
        } else if (v.getId() == R.id.right_TwoRightLayout) {
            Intent intent = new Intent(mContext, MapSchedulingActivity.class);
            // mTime is the day string that initData sets.
            intent.putExtra("time", mTime);
            intent.putExtra("type", 11390413);
            startActivity(intent);

        }

        //查看详情
        else if (v.getId() == R.id.parrentLayout) {
            AttendanceVo vo = (AttendanceVo) v.getTag();
            Intent intent = new Intent(mContext, PlanningDetailsActivity.class);
            intent.putExtra("SALEVO", vo);
            startActivity(intent);
        }

        //拜访签到
        else if (v.getId() == R.id.signTextView) {
            Intent intent = new Intent(mContext, AttendanceInLocationActivity.class);
            AttendanceVo saleVo = (AttendanceVo) v.getTag();
            intent.putExtra("curingvo", saleVo);
            intent.putExtra("attendanceType", 4);
            startActivity(intent);


        } else if (v.getId() == R.id.sin_out_textView) {
            AttendanceVo saleVo = (AttendanceVo) v.getTag();

            // A sign-in value of 0 blocks sign-out with a "not signed in yet" toast; otherwise it
            // opens the same location screen as sign-in, with attendanceStatus 2 added.
            if (saleVo.getSignin() == 0) {
                Toast.makeText(mContext, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(mContext, AttendanceInLocationActivity.class);
            intent.putExtra("curingvo", saleVo);
            intent.putExtra("attendanceStatus", 2);
            intent.putExtra("attendanceType", 4);
            startActivity(intent);
        } else if (v.getId() == R.id.startDate) {
            // select is set right after show(); that is early enough because the pick callback
            // only runs when the user chooses a day.
            mCarlendarViewDialog.show();
            select = 0;
        } else if (v.getId() == R.id.endDate) {
            mCarlendarViewDialog.show();
            select = 1;
        }

    }

    /**
     * 接收
     *
     * @param action 事件
     */
    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        // autoRefresh fires the OnRefreshListener set in initView, so the list is reloaded with
        // the current range, and the marks are reloaded for carlendarTime.
        if (action.equals(REFRESH_DATA)) {
            refreshLayout.autoRefresh();
            findCarlendarPoint(carlendarTime);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bottom_salemanagement;
    }

    @Override
    public void initData() {
        // Sets the defaults before the first marks request: mTime is today and carlendarTime is
        // the current month.
        mTime = DateUtil.getDay(System.currentTimeMillis());
        carlendarTime = DateUtil.getMonth(System.currentTimeMillis());
        findCarlendarPoint(DateUtil.getMonth(System.currentTimeMillis()));
    }

    /**
     * Every caller passes page 0 and an empty timeKey, so each request asks for the first page of
     * the start-to-end range; the result always goes to the shared mResponseListener.
     */
    private void findSaleList(int page, String timeKey, String startdate, String enddate) {
        if (mNetService == null) {
            mNetService = new NetSerivce(mContext);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        mNetService.findSaleListByEmployee2(page,
                timeKey,
                obj.getEmployeeId(),
                startdate,
                enddate,

                12233423, mResponseListener);
    }


    /**
     * 搜索统计
     */
    private void findSaleForHead() {
        if (mNetService == null) {
            mNetService = new NetSerivce(mContext);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        mNetService.findSaleForHead(mTime, obj.getEmployeeId(), obj.getVendorId(), 12364495, new HeadResponseListener());
    }

    @Override
    public void initView(View view) {
        // The user object read here is handed to the adapter below.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        mContext = getActivity();
        initStandardTitle(R.color.home_colorPrimary, 0, R.mipmap.ic_add, R.string.salemanagement_title, this);
        view.findViewById(R.id.right_toRightLayout).setOnClickListener(this);
        view.findViewById(R.id.right_TwoRightLayout).setOnClickListener(this);
        ImageView right_twoRightImageView =
                findViewFromId(R.id.right_TwoRightImageView);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_map);
        right_twoRightImageView.setImageDrawable(drawable);


        // This first dialog is only registered with the month listener below; it is replaced
        // further down before any click can show it.
        mCarlendarViewDialog = new CarlendarViewDialog(mContext, R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);

        dayTextView = findViewFromId(R.id.dayTextView);
        dayTextView.setText("今天");
        dataTextView = findViewFromId(R.id.dataTextView);
        mRecyclerView = view.findViewById(R.id.mRecyclerview);
        //设置列表的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置为垂直排列
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //给recyclerview设置适配器
        mSaleManagementAdapter = new SaleManagementAdapter(mContext, mDatas, this, userObj);
        mRecyclerView.setAdapter(mSaleManagementAdapter);
        refreshLayout = findViewFromId(com.zenmelia.seedling.R.id.refreshLayout);

        //设置经典样式的 Header
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        //设置经典样式的 Footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        // A pull-down runs the same first-page query as a date pick and onResume.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                findSaleList(0, "", startDate.getText().toString(), endDate.getText().toString());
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
        // From here on this dialog is the one shown. Its month listener remembers the browsed
        // month and fetches its marks.
        mCarlendarViewDialog = new CarlendarViewDialog(getContext(), R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(time);
            }
        });


        // Both range fields start at today, so the first load shows only today's records.
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -7);
        Date weekAgoDate = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s1 = sdf.format(weekAgoDate.getTime());
        endDate.setText(sdf.format(date));
        startDate.setText(sdf.format(date));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment returns to the foreground, so changes made in
        // the opened screens appear without a manual pull; relies on initView having bound
        // startDate and endDate.
        findSaleList(0, "", startDate.getText().toString(), endDate.getText().toString());
    }

    @Override
    public void onDestroy() {
        // Lets the next newInstance call build a new fragment instead of handing back this
        // destroyed one.
        mSaleManagementFragment = null;
        super.onDestroy();
    }

    /**
     * 内部类数据统计
     */
    class HeadResponseListener implements BaseTask.ResponseListener<SaleHeadVo> {

        @Override
        public void onFail(int todo, String message) {

        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(mContext, todo);
        }

        @Override
        public void onStart(int todo) {

        }

        @Override
        public void onSuccess(SaleHeadVo saleHeadVo, int todo) {
            if (saleHeadVo != null) {
                dataTextView.setText("总客户数：" + saleHeadVo.getPlanNum() + "家 已经拜访：" + saleHeadVo.getHasgo() + "家");
            }
        }
    }


    /**
     * Handles list results; isLoad picks between finishing a load-more and finishing a refresh,
     * and between appending and replacing rows.
     */
    class ListResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {
        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(mContext, todo);
            // mCustomDialog is created in onStart, so this dismiss and the ones below assume
            // onStart ran for the same request.
            mCustomDialog.dismiss();
        }

        @Override
        public void onFail(int todo, String message) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0, false);
            } else {
                refreshLayout.finishRefresh(0, false);
            }
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            // Rolls the page counter back to the last page that did load, so a retry asks for the
            // same page.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            // The progress dialog is created once and reused for every later request.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(mContext);
            }
            mCustomDialog.show();
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0, true);
            } else {
                refreshLayout.finishRefresh(0, true);
            }
            mCustomDialog.dismiss();
            // A non-empty result replaces the rows on refresh and is appended on load-more.
            if (listObj != null && listObj.size() > 0) {
                if (!isLoad) {
                    mDatas.clear();
                }

                mDatas.addAll(listObj);
                mSaleManagementAdapter.notifyDataSetChanged();

            } else {
                // An empty load-more rolls the page back, stops further load-more and shows the
                // no-more-data toast; an empty refresh clears the rows and resets both page
                // counters to 0.
                if (isLoad) {
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    Toast.makeText(mContext, mContext.getResources().getString(com.zenmelia.seedling.R.string.no_more_data), Toast.LENGTH_SHORT).show();
                } else {
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mSaleManagementAdapter.notifyDataSetChanged();
                }
            }
        }
    }


}
