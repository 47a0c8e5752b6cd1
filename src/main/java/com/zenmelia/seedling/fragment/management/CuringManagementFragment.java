/*
 * Shows the signed-in employee's maintenance records between a start and an end date as a
 * pull-to-refresh list, and from each row lets the user sign in, sign out or open a report, with a
 * title button that opens a map. initView sets both date fields to today and onResume fetches that
 * range through NetSerivce. ListResponseListener then fills mDatas, which the adapter displays. A
 * calendar dialog edits one of the two dates, chosen by the select field, and each month shown in
 * it is marked with the days that have data. Every request reads the stored "user" preference as a
 * UserObj.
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
import com.zenmelia.seedling.activity.management.CuringReportActivity;
import com.zenmelia.seedling.activity.map.MapSchedulingActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.adpter.CuringManagementAdapter;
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

/**
 * 养护管理
 */

public class CuringManagementFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    public static final String REFRESH_DATA = "data_change_action_for_task";

    /**
     * One shared instance: newInstance returns it until onDestroy sets this back to null, after
     * which the next call builds a fresh fragment.
     */
    private static CuringManagementFragment mCuringManagementFragment = null;

    public static CuringManagementFragment newInstance() {
        if (mCuringManagementFragment == null) {
            mCuringManagementFragment = new CuringManagementFragment();
        }
        return mCuringManagementFragment;
    }

    public CuringManagementFragment() {
    }

    private RecyclerView mRecyclerView;
    private List<AttendanceVo> mDatas = new ArrayList<>();

    private CuringManagementAdapter mFieldManagementAdapter;
    private SmartRefreshLayout refreshLayout;
    private CustomDialog mCustomDialog = null;
    /**
     * ListResponseListener rolls nextPage back to beforePage when a request fails or a load-more
     * returns nothing, and resets both to 0 on an empty refresh.
     */
    private int nextPage = 0;
    private int beforePage = 0;
    /**
     * A single listener serves every list request. Its isLoad flag stays false unless setLoad is
     * called, so responses are handled as refreshes.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;


    private CarlendarViewDialog mCarlendarViewDialog;
    private String mTime = null;
    private String carlendarTime = null;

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
        // Dispatches on the clicked view's id. Row views must carry their AttendanceVo as the view
        // tag, or the casts below fail.
        if (v.getId() == R.id.rightLayout) {
            //点击右侧
            mCarlendarViewDialog.show();

        } else if (v.getId() == R.id.right_toRightLayout) {
            //点击右侧转到地图
            Intent mIntent = new Intent(mContext, MapSchedulingActivity.class);
            // The map gets mTime, the day string set in initData, not the start and end range
            // shown in the date fields.
            mIntent.putExtra("time", mTime);
            mIntent.putExtra("type", 11390414);
            startActivity(mIntent);
        } else if (v.getId() == R.id.signTextView) {
            //点击签到
            AttendanceVo attendanceVo = (AttendanceVo) v.getTag();
            Intent mIntent = new Intent(mContext, AttendanceInLocationActivity.class);
            mIntent.putExtra("curingvo", attendanceVo);
            mIntent.putExtra("attendanceType", 3);
            startActivity(mIntent);
        } else if (v.getId() == R.id.sin_out_textView) {
            //点击签退
            AttendanceVo attendanceVo = (AttendanceVo) v.getTag();
            // A signin value of 0 means there is no sign-in yet, so sign-out is refused with a
            // toast.
            if (attendanceVo.getSignin() == 0) {
                Toast.makeText(mContext, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent mIntent = new Intent(mContext, AttendanceInLocationActivity.class);
            mIntent.putExtra("curingvo", attendanceVo);
            // The attendanceStatus extra is what sets this sign-out apart from the sign-in branch,
            // which sends none.
            mIntent.putExtra("attendanceStatus", 2);
            mIntent.putExtra("attendanceType", 3);
            startActivity(mIntent);
        } else if (v.getId() == R.id.parrentLayout) {
            //点击单个对象，签到并签退后才能打开养护报告
            AttendanceVo attendanceVo = (AttendanceVo) v.getTag();
            // The report opens only when both signin and signout are nonzero. Otherwise the click
            // is ignored without any message.
            if (attendanceVo.getSignin() == 0) {
                return;
            }
            if (attendanceVo.getSignout() == 0) {
                return;
            }
            Intent intent = new Intent(getActivity(), CuringReportActivity.class);
            intent.putExtra("tid", attendanceVo);
            startActivity(intent);

        } else if (v.getId() == R.id.startDate) {
            mCarlendarViewDialog.show();
            // The dialog does not block, so select is written before the user picks a day, and
            // mOnDataSelect reads it to know which field to change.
            select = 0;
        } else if (v.getId() == R.id.endDate) {
            mCarlendarViewDialog.show();
            select = 1;
        }
    }

    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        // On this action, autoRefresh fires onRefresh, which queries the current date fields. The
        // day marks are also fetched again for the month last shown in the calendar.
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
        // carlendarTime starts as the current month and is later replaced by each month the dialog
        // reports, so a REFRESH_DATA action re-marks the month last viewed.
        carlendarTime = DateUtil.getMonth(System.currentTimeMillis());
        //查询日历中有哪几天的数据
        findCarlendarPoint(DateUtil.getMonth(System.currentTimeMillis()));
    }

    private void findConserveList(String mStartTime, String mEndTime) {
        if (mNetService == null) {
            mNetService = new NetSerivce(getContext());
        }
        // The preference must hold a UserObj. If it is null, getEmployeeId throws a
        // NullPointerException.
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");
        mNetService.findConserveListByEmployee(0, "", obj.getEmployeeId(), mStartTime, mEndTime, 12233418, mResponseListener);
    }


    @Override
    public void initView(View view) {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        initStandardTitle(R.color.home_colorPrimary, 0, 0, R.string.curing_management_title, this);
        //日历框
        mCarlendarViewDialog = new CarlendarViewDialog(mContext, R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);


        // For the four listed role ids the map button gets no click listener and no map icon.
        // Every other role gets both.
        if (userObj.getRoleId() == 10 || userObj.getRoleId() == 4 || userObj.getRoleId() == 9 || userObj.getRoleId() == 2) {

        } else {
            view.findViewById(R.id.right_toRightLayout).setOnClickListener(this);
            ImageView right_toRightImageView = findViewFromId(R.id.right_toRightImageView);
            right_toRightImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_map));
        }

        mRecyclerView = view.findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is built over mDatas. The response listener later clears or appends to
        // mDatas and calls notifyDataSetChanged.
        mFieldManagementAdapter = new CuringManagementAdapter(mContext, mDatas, this, userObj);
        mRecyclerView.setAdapter(mFieldManagementAdapter);
        refreshLayout = findViewFromId(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down refresh queries whatever the two date fields hold, so they must
                // already be set, which the end of this method does.
                findConserveList(startDate.getText().toString(), endDate.getText().toString());
            }
        });
        //日历框初始化
        DateUtil.getMonth(System.currentTimeMillis());
        // When the dialog changes month, that month is remembered for later refreshes and its
        // marked days are requested.
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                //查询日历中有哪几天的数据
                findCarlendarPoint(time);
            }
        });

        //当前日期:
        startDate = view.findViewById(R.id.startDate);
        endDate = view.findViewById(R.id.endDate);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        // The dialog is built again here with both listeners attached. From now on the field
        // refers to this instance, so clicks and callbacks use it.
        mCarlendarViewDialog = new CarlendarViewDialog(getContext(), R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(time);
            }
        });

        //起止日期默认都为当天
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -7);
        Date newDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date_start = format.format(newDate.getTime());
        // Both fields get today in yyyy-MM-dd, the same pattern mOnDataSelect parses, so a later
        // pick can be compared with them.
        endDate.setText(format.format(date));
        startDate.setText(format.format(date));

    }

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
     * Written by onClick just before the dialog is shown.
     */
    private int select = 0;//区分结束  开始日期  0  开始日期  1  截止日期
    private CarlendarViewDialog.OnDataSelect mOnDataSelect = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            // The picked day replaces one field only if the range stays ordered. For example, if
            // the start field holds day D and the user picks an end day before D, a toast appears
            // and neither field changes. Equal days pass. On a ParseException the trace is printed
            // and the new day is still written.
            mCarlendarViewDialog.dismiss();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date startTime = null;
                Date endTime = null;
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
            // The list is queried right away with the updated range.
            findConserveList(startDate.getText().toString(), endDate.getText().toString());
        }
    };
    private TextView startDate, endDate;

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume shows changes made in the sign-in, sign-out or report screens
        // once the user comes back.
        findConserveList(startDate.getText().toString(), endDate.getText().toString());
    }

    /**
     * onStart shows a loading dialog, created the first time it is needed. Each outcome ends the
     * refresh or load-more animation with no delay and dismisses that dialog.
     */
    class ListResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {
        public boolean isLoad = false;

        public void setLoad(boolean load) {
            isLoad = load;
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(mContext, code);
            // mCustomDialog exists only after onStart has run at least once.
            mCustomDialog.dismiss();
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            if (isLoad)
                refreshLayout.finishLoadmore(0, true);
            else
                refreshLayout.finishRefresh(0, true);
            mCustomDialog.dismiss();
            // A non-empty result replaces the rows on a refresh and is appended on a load-more.
            // For example, a refresh returning 3 items leaves exactly those 3 in mDatas.
            if (listObj != null && listObj.size() > 0) {
                if (!isLoad)
                    mDatas.clear();
                mDatas.addAll(listObj);
                mFieldManagementAdapter.notifyDataSetChanged();
            } else {
                // An empty load-more keeps the current rows, stops further load-more and shows a
                // no-more-data toast. An empty refresh clears the list.
                if (isLoad) {
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    mFieldManagementAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(int todo, String reason) {
            if (isLoad)
                refreshLayout.finishLoadmore(0, false);
            else
                refreshLayout.finishRefresh(0, false);

            Toast.makeText(mContext, reason, Toast.LENGTH_SHORT).show();
            // On failure the rows already shown are kept and the server's reason is shown as a
            // toast.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null)
                mCustomDialog = new CustomDialog(mContext);
            mCustomDialog.show();
        }
    }

    private void findCarlendarPoint(String month) {
        if (mNetService == null) {
            mNetService = new NetSerivce(mContext);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        // Each call gets its own PointResponseListener, which keeps the requested month.
        mNetService.findForcalendar(userObj.getEmployeeId(), month, 12233438, new PointResponseListener(month));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCuringManagementFragment = null;
    }

    /**
     * Turns the returned calendar points into dialog marks. Failures and onStart do nothing.
     */
    class PointResponseListener implements BaseTask.ResponseListener<List<CalendarPoint>> {
        private String timeKey;

        @Override
        public void loginFail(int code) {
            showDialogForError(mContext, code);
        }

        public PointResponseListener(String time) {
            this.timeKey = time;
        }

        @Override
        public void onStart(int todo) {

        }

        @Override
        public void onSuccess(List<CalendarPoint> calendarPoints, int todo) {

            // A null list leaves the marks unchanged, and an empty list sets an empty map. Each
            // point's time string becomes a key, so duplicate days collapse into one mark.
            if (calendarPoints != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                for (CalendarPoint calendarPoint : calendarPoints) {
                    map.put(calendarPoint.getTime(), "0");
                }
                mCarlendarViewDialog.setMarkData(map);
            }


        }

        @Override
        public void onFail(int todo, String reason) {

        }
    }

}
