/*
 * Shows a department's sale tasks as a paged list for a chosen date range, with a summary line of
 * planned and visited customers and a calendar dialog whose days are marked from the server.
 * Pull-to-refresh and the save button reset paging and ask for page 0, while load-more asks for
 * the next page. ListResponseListener either replaces or appends rows depending on which of these
 * started the request. nextPage and beforePage are shared between the callers and the listener so
 * that a failed or empty page can be rolled back. The calendar dialog fills the start or end date
 * field according to select, and paging it to another month reloads the day marks.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zenmelia.seedling.adpter.DepartmentSaleTaskAdapter;
import com.zenmelia.seedling.dialog.CarlendarViewDialog;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CalendarPoint;
import com.zenmelia.seedling.modle.SaleHeadVo;
import com.zenmelia.seedling.modle.SaleVo;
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
 * Acts as its own click listener, so the title buttons, date fields and save button all route into
 * onClick; it is also passed to the adapter.
 */
public class DepartmentSaleTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Action name that actionEvent answers by reloading the list and the shown month's calendar
     * marks.
     */
    public static final String REFRESH_DATA = "data_change_action_for_sale";
    private TextView dayTextView, dataTextView;
    private RecyclerView mRecyclerView;
    private List<SaleVo> mDatas = new ArrayList<SaleVo>();
    private DepartmentSaleTaskAdapter mSaleManagementAdapter;
    private CustomDialog mCustomDialog = null;
    /**
     * Page most recently requested; starts at 0 and rises by one per load-more.
     */
    private int nextPage = 0;
    /**
     * Page held before the latest request, put back into nextPage when that request fails or a
     * load-more comes back empty.
     */
    private int beforePage = 0;
    private ListResponseListener mResponseListener = new ListResponseListener();

    private NetSerivce mNetService = null;
    private SmartRefreshLayout refreshLayout;
    /**
     * Day string set to today in initData; it is sent with the summary request and handed to the
     * map screen.
     */
    private String mTime = null;
    /**
     * Month whose calendar marks are wanted; PointResponseListener compares its own month against
     * this to drop stale replies.
     */
    private String carlendarTime = null;

    private CarlendarViewDialog mCarlendarViewDialog;

    @Override
    public void onClick(View v) {
        // Every click goes to leftBack first, then on to the id checks below.
        leftBack(v);
        if (v.getId() == R.id.rightLayout) {
            PreferencesUtil.getPreferences(this, "user");
            Intent intent = new Intent(this, SalesPlanningActivity.class);
            intent.putExtra("model", SalesPlanningActivity.ADD_MODEL);
            startActivity(intent);
        } else if (v.getId() == R.id.right_toRightLayout) {
            mCarlendarViewDialog.show();
        } else if (v.getId() == R.id.right_TwoRightLayout) {

            Intent intent = new Intent(this, MapSchedulingActivity.class);
            intent.putExtra("time", mTime);
            intent.putExtra("type", MapSchedulingActivity.SALE);
            startActivity(intent);
        } else if (v.getId() == R.id.parrentLayout) {
        } else if (v.getId() == R.id.signTextView) {
            Intent intent = new Intent(this, SignForSaleActivity.class);
            // Relies on the row view's tag holding its SaleVo; a tag of any other type makes this
            // cast throw ClassCastException.
            SaleVo saleVo = (SaleVo) v.getTag();
            intent.putExtra("salevo", saleVo);
            startActivity(intent);
        } else if (v.getId() == R.id.sin_out_textView) {
            SaleVo saleVo = (SaleVo) v.getTag();
            // A task whose signin is 0 has not been signed in, so sign-out is refused with a toast
            // and no screen opens.
            if (saleVo.getSignin() == 0) {
                Toast.makeText(DepartmentSaleTaskActivity.this, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, SignOutSaleActivity.class);
            intent.putExtra("salevo", saleVo);
            startActivity(intent);
        }

        // Second dispatch on the same id; its ids differ from those in the chain above, so at most
        // one branch acts per click.
        switch (v.getId()) {
            case R.id.startDate:
                mCarlendarViewDialog.show();
                // select is read only when a date is picked, so setting it after show still routes
                // the pick to the start field.
                select = 0;
                break;
            case R.id.endDate:
                mCarlendarViewDialog.show();
                select = 1;
                break;
            case R.id.btnSave:
                String startTime = startDate.getText().toString();
                String endTime = endDate.getText().toString();
                // An empty field stops the request with a toast naming the missing end of the
                // range.
                if (startTime == null || startTime.equals("")) {
                    Toast.makeText(DepartmentSaleTaskActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (endTime == null || endTime.equals("")) {
                    Toast.makeText(DepartmentSaleTaskActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both days are parsed as yyyy-MM-dd and compared as millisecond times; for
                // example, a start on the 10th and an end on the 5th of the same month gives the
                // larger start and stops here.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date startDay = sdf.parse(startTime);
                    Date endDay = sdf.parse(endTime);
                    if (startDay.getTime() > endDay.getTime()) {
                        showToast("开始时间不能大于结束时间");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Same reset as pull-to-refresh: keep the old page, restart at 0, re-enable
                // load-more and mark the reply as a replacement; unlike pull-to-refresh, the
                // summary line is not reloaded.
                beforePage = nextPage;
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                findSaleList(0, "");
                break;
        }
    }

    /**
     * Set on the calendar dialog in initView; writes the picked day into the field chosen by
     * select and closes the dialog.
     */
    private CarlendarViewDialog.OnDataSelect mOnDataSelect = new CarlendarViewDialog.OnDataSelect() {
        @Override
        public void selectTime(String time) {
            mCarlendarViewDialog.dismiss();
            if (select == 0) {
                startDate.setText(time);
            } else {
                endDate.setText(time);
            }
        }
    };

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

    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        // Reloads both the list and the marks for the month the calendar is currently on.
        if (action.equals(REFRESH_DATA)) {
            refreshLayout.autoRefresh();
            findCarlendarPoint(carlendarTime);
        }
    }

    private TextView startDate;
    private TextView endDate;
    private Button btnSave;

    @Override
    public int getLayoutId() {
        return R.layout.act_depart_sale_task;
    }

    @Override
    public void initData() {
        // Both values come from the current clock: the month string keys the calendar marks, the
        // day string keys the summary request.
        carlendarTime = DateUtil.getMonth(System.currentTimeMillis());
        mTime = DateUtil.getDay(System.currentTimeMillis());
        findCarlendarPoint(DateUtil.getMonth(System.currentTimeMillis()));
    }

    /**
     * Builds the list request from the stored user, the two date fields and the given page;
     * replies go to the shared mResponseListener, whose isLoad flag the caller sets before
     * calling.
     */
    private void findSaleList(int page, String time) {
        // NetSerivce is created on first use and then reused by all three request methods.
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj object = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // The numeric user id is parsed from baserUserObj, so a value that is not a decimal
        // integer string makes Integer.parseInt throw.
        mNetService.findSaleList3(
                page,
                object.getEmployeeId(),
                startDate.getText().toString(),
                endDate.getText().toString(),
                Integer.parseInt(baserUserObj.getUserId()),
                getUniqueId(),
                12233423,
                mResponseListener);
    }


    @Override
    public void initView() {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.Department_salemanagement_title, this);
        findViewById(R.id.right_toRightLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.right_toRightLayout).setOnClickListener(this);
        findViewById(R.id.right_TwoRightLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.right_TwoRightLayout).setOnClickListener(this);

        dayTextView = findViewFromId(R.id.dayTextView);
        dayTextView.setText("今天");
        dataTextView = findViewFromId(R.id.dataTextView);

        // One dialog serves both the date fields and the title-bar calendar button; picks go to
        // mOnDataSelect.
        mCarlendarViewDialog = new CarlendarViewDialog(this, R.style.Dialog);
        mCarlendarViewDialog.setOnDataSelect(mOnDataSelect);
        mRecyclerView = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is handed mDatas itself; the callbacks change that list in place and then
        // call notifyDataSetChanged.
        mSaleManagementAdapter = new DepartmentSaleTaskAdapter(this, mDatas, this, userObj);
        mRecyclerView.setAdapter(mSaleManagementAdapter);
        refreshLayout = findViewFromId(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));//指定为经典Header
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));//指定为经典Footer
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh keeps the old page for rollback, restarts at 0, re-enables load-more and
                // flags the reply as a replacement before sending, and it also reloads the summary
                // line.
                beforePage = nextPage;
                nextPage = 0;
                refreshlayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                findSaleList(nextPage, mTime);
                findSaleForHead();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The flag is set before the request so that onSuccess appends. Example: with
                // nextPage at 2, this stores 2 in beforePage and asks for page 3.
                mResponseListener.setLoad(true);
                beforePage = nextPage;
                findSaleList(++nextPage, mTime);
            }
        });
        // Starts the first load through the refresh listener above.
        refreshLayout.autoRefresh();
        // Paging the calendar to another month records it in carlendarTime and fetches that
        // month's marks.
        mCarlendarViewDialog.setMontherSelect(new CarlendarViewDialog.MontherSelectListener() {
            @Override
            public void select(String time) {
                carlendarTime = time;
                findCarlendarPoint(carlendarTime);
            }
        });

        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);
        btnSave = findViewById(R.id.btnSave);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        cal.add(Calendar.DATE, -7);
        Date newDate = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.format(newDate.getTime());
        // Both range ends start at today's date, so until the user picks others, list requests
        // cover one day.
        endDate.setText(sdf.format(today));
        startDate.setText(sdf.format(today));
    }

    /**
     * 0 routes the next calendar pick to startDate; any other value routes it to endDate.
     */
    private int select = 0;

    private void findSaleForHead() {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // Summary for the day in mTime; each request gets a fresh HeadResponseListener.
        mNetService.findSaleForHead(mTime, obj.getEmployeeId(), obj.getVendorId(), 12364495, new HeadResponseListener());
    }

    /**
     * Shared by every list request; isLoad decides which spinner is finished and whether rows
     * replace mDatas or are appended to it.
     */
    class ListResponseListener implements BaseTask.ResponseListener<List<SaleVo>> {
        public boolean isLoad;

        public void setLoad(boolean isLoad) {
            this.isLoad = isLoad;
        }

        @Override
        public void onStart(int todo) {
            // The progress dialog is created on first use and shown at the start of each request;
            // the success, failure and login-failure callbacks dismiss it.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(DepartmentSaleTaskActivity.this);
            }
            mCustomDialog.show();
        }

        @Override
        public void onSuccess(List<SaleVo> listObj, int todo) {
            // A delay of 0 with success true stops the matching spinner at once.
            if (isLoad) {
                refreshLayout.finishLoadmore(0, true);
            } else {
                refreshLayout.finishRefresh(0, true);
            }
            mCustomDialog.dismiss();
            if (listObj != null && listObj.size() > 0) {
                // A refresh clears the old rows first; a load-more keeps them and appends.
                if (!isLoad) {
                    mDatas.clear();
                }
                for (SaleVo saleVo : listObj) {
                }
                mDatas.addAll(listObj);
                mSaleManagementAdapter.notifyDataSetChanged();
            } else {
                // On a null or empty page, load-more rolls nextPage back, disables further
                // load-more and shows a toast, while a refresh resets both counters and empties
                // the list. Example: page 3 returning nothing with beforePage 2 leaves nextPage at
                // 2.
                if (isLoad) {
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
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
            Toast.makeText(DepartmentSaleTaskActivity.this, message, Toast.LENGTH_SHORT).show();
            // Rolls the page back; after a failed page 3 with beforePage 2, the next load-more
            // asks for page 3 again.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(todo);
            mCustomDialog.dismiss();
        }
    }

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
        public void loginFail(int todo) {
            showDialogForError(todo);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the progress dialog only if a request ever created it.
        if (mCustomDialog != null) {
            mCustomDialog.cancel();
        }

    }

    /**
     * Each request gets its own listener that remembers the month asked for, so a reply arriving
     * after the user has moved to another month is dropped in onSuccess.
     */
    private void findCarlendarPoint(String time) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findForcalendarForSale(obj.getEmployeeId(), time, 12233439, new PointResponseListener(time));
    }

    class PointResponseListener implements BaseTask.ResponseListener<List<CalendarPoint>> {
        private String timeKey = null;

        public PointResponseListener(String timeKey) {
            this.timeKey = timeKey;
        }

        @Override
        public void onStart(int todo) {

        }

        @Override
        public void onSuccess(List<CalendarPoint> obj, int todo) {
            // A null result leaves the current marks as they are. An empty list replaces them with
            // none. A reply for a month other than the one shown is ignored.
            if (obj != null && TextUtils.equals(timeKey, carlendarTime)) {
                HashMap<String, String> map = new HashMap<>();
                for (CalendarPoint point : obj) {
                    // Each returned day becomes a mark key with the value "0"; repeated days
                    // collapse into one entry.
                    map.put(point.getTime(), "0");
                }
                mCarlendarViewDialog.setMarkData(map);
            }
        }

        @Override
        public void onFail(int todo, String message) {

        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(todo);
        }
    }
}
