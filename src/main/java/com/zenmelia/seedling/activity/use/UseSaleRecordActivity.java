/*
 * Shows visit records for one employee within a date range, and lets the user change the employee
 * and both dates. initView builds the list and the date picker, fills the range with the last
 * seven days and fetches records for the logged-in user's employee id. Each later change of
 * employee or date calls getData again with the current employee and the two date texts. The two
 * date TextViews hold the range as yyyy-MM-dd strings, and selectDateType tells the shared picker
 * callback which of them to write. Tapping a row copies its SaleVo into an AttendanceVo and opens
 * a details screen.
 */
package com.zenmelia.seedling.activity.use;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.management.PlanningDetailsActivity;
import com.zenmelia.seedling.activity.management.SalesPlanningActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.adpter.UseSaleRecordAdapter;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.view.MyTimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述： 拜访记录
 */
@SuppressWarnings("ALL")
public class UseSaleRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Which date field the next picker selection goes to: 1 for start, 2 for end. onClick sets it
     * just before the picker is shown.
     */
    private int selectDateType = 1;
    private UseSaleRecordAdapter adapter;
    private TextView tvUser;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Employee chosen through the personnel screen. While it is null, fetches use the logged-in
     * user's employee id instead.
     */
    private EmployeeObj employeeObj;
    private XRecyclerView mRecyclerview;
    public List<AttendanceVo> datas = new ArrayList<>();
    private MyTimePickerView mTimePickerView;//时间
    private CustomerVo customerVo;// 客户对象
    /**
     * Backing list handed to the adapter. getData's callbacks clear and refill this same instance,
     * so the adapter sees the new rows only because the list is never reassigned.
     */
    private List<SaleVo> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_user_curing_record;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, "拜访记录", this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both off, so the listener below only ends an indicator
        // at once; the rows change only through getData.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Puts 20 pixels of gap on the left, right and bottom of every row, and above the first
        // row only.
        mRecyclerview.addItemDecoration(new SpacesItemDecoration(20));
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRecyclerview.loadMoreComplete();
            }
        });
        tvUser = findViewById(R.id.tv_user);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvUser.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        // One picker serves both date fields. It shows only year, month and day (the first three
        // flags are true) with empty labels, and each selection goes to OnTimeSelectListener.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").build();
        adapter = new UseSaleRecordAdapter(this, mDatas, this, baserUserObj);
        mRecyclerview.setAdapter(adapter);
        // The default range runs from seven days ago to today. For example, on the 10th of a month
        // the start becomes the 3rd, and Calendar moves back into the previous month when the day
        // would drop below 1.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -7);
        Date newDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String lastdate = format.format(newDate.getTime());
        tvEndTime.setText(format.format(date));
        tvStartTime.setText(lastdate);
        // The first fetch uses the logged-in user's employee id and the two texts just set, so
        // both dates are already in yyyy-MM-dd form.
        getData(baserUserObj.getEmployeeId(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Every clicked view is passed here before the switch, including views that match none of
        // the cases below.
        leftBack(v);
        switch (v.getId()) {
            // The title's right-hand view opens the planning screen in add mode.
            case R.id.rightLayout:
                Intent intent = new Intent(this, SalesPlanningActivity.class);
                intent.putExtra("model", SalesPlanningActivity.ADD_MODEL);
                startActivity(intent);
                break;
            case R.id.tv_end_time:  // 结束时间
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.tv_start_time: // 开始时间
                selectDateType = 1;
                mTimePickerView.show();
                break;
            // The row view's tag must hold its SaleVo, or this cast fails. The fields are copied
            // one by one into an AttendanceVo, which is what the details screen receives under the
            // SALEVO key.
            case R.id.ll_parent:
                SaleVo saleVo = (SaleVo) v.getTag();
                AttendanceVo vo = new AttendanceVo();
                vo.setConserveEmpName(saleVo.getConserveEmpName());
                vo.setTid(saleVo.getTid());
                vo.setSignin(saleVo.getSignin());
                vo.setSignout(saleVo.getSignout());
                vo.setSignlat(saleVo.getSignlat());
                vo.setSignlon(saleVo.getSignlon());
                vo.setCusName(saleVo.getCustomerName());
                vo.setCustomer(saleVo.getCustomer());
                vo.setEmployee(saleVo.getEmployee());
                vo.setEmployeeId(saleVo.getEmployeeId());
                vo.setEmployeeName(saleVo.getEmployeeName());
                vo.setCustomerName(saleVo.getCustomerName());
                vo.setSignTime(saleVo.getSignTime());
                vo.setSignoutTime(saleVo.getSignoutTime());
                vo.setSignoutlat(saleVo.getSignoutlat());
                vo.setSignoutlon(saleVo.getSignoutlon());
                vo.setRemark(saleVo.getRemark());
                vo.setFinishRemark(saleVo.getFinishRemark());
                vo.setSignRemark(saleVo.getSignRemark());
                vo.setGoodPhotourl(saleVo.getGoodPhotourl());
                vo.setResultmark(saleVo.getResultmark());
                Intent intent1 = new Intent(this, PlanningDetailsActivity.class);
                intent1.putExtra("SALEVO", vo);
                startActivity(intent1);
                break;
            // The chosen person does not come back as an activity result. It arrives as an
            // EventBus event carrying the same 汇报对象 action string and is handled in
            // onEventMainThread.
            case R.id.tv_user: // 选择汇报人
                Intent intentPersonne = new Intent(this, CompanyPersonnelActivity.class);
                intentPersonne.putExtra("type", "汇报对象"); // 汇报对象
                startActivity(intentPersonne);
                break;
        }

    }

    /**
     * Runs on the main thread because it updates views. Only events whose action is 汇报对象 are used.
     * The value that the map's iteration yields first becomes the selected employee, its name
     * fills the user field, and records are fetched for its tid with the current dates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        if (message.getAction().equals("汇报对象")) {
            HashMap<Integer, EmployeeObj> reportemployee_data = message.getList();
            employeeObj = new ArrayList<EmployeeObj>(reportemployee_data.values()).get(0);
            tvUser.setText(employeeObj.getName());
            getData(employeeObj.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }

    /**
     * Formats the picked date as yyyy-MM-dd and writes it to the field chosen by selectDateType.
     * If the other field is empty, the text is set and no fetch follows. Otherwise the other field
     * is parsed first, and a pick that would put the start after the end is refused with a toast.
     * For example, with the end on the 10th, picking the 12th as start is refused while picking
     * the 10th or earlier is kept and fetched.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvEndTime.getText().toString() == null || "".equals(tvEndTime.getText().toString())) { // 开始时间
                    tvStartTime.setText(specifictime);
                } else {
                    Date date1;
                    try {
                        date1 = sdf.parse(tvEndTime.getText().toString());
                        // Both dates are compared as milliseconds since the epoch. The end text
                        // parses to midnight of its day, and the picked Date is used as delivered.
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvStartTime.setText(specifictime);
                        // Fetches with the chosen employee's tid if one was picked, else with the
                        // logged-in user's employee id.
                        if (employeeObj != null) {
                            getData(employeeObj.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        } else {
                            getData(baserUserObj.getEmployeeId(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else { // 结束时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvStartTime.getText().toString() == null || "".equals(tvStartTime.getText().toString())) {
                    tvEndTime.setText(specifictime);
                } else {
                    Date date1;
                    try {
                        date1 = sdf.parse(tvStartTime.getText().toString());
                        // Mirrors the start branch: an end earlier than the parsed start is
                        // refused with the same message, and the end text is left unchanged.
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvEndTime.setText(specifictime);
                        if (employeeObj != null) {
                            getData(employeeObj.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        } else {
                            getData(baserUserObj.getEmployeeId(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Only the row at position 0 gets a top gap. Each later row's top meets the bottom gap of the
     * row above, so rows are separated by one gap, not two.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }

    /**
     * 获取拜访记录列表
     *
     * @param empId
     * @param startdate
     * @param enddate
     */
    public void getData(String empId, String startdate, String enddate) {
        // Passes 0 and a fixed number as the first and last request arguments, the login user id
        // parsed to an int, and getUniqueId(). A non-numeric user id throws NumberFormatException
        // before any request starts. Results come back through the listener below.
        mBaseNetService.findSaleList3(0, empId, startdate, enddate, Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 12233423,
                new BaseTask.ResponseListener<List<SaleVo>>() {
                    @Override
                    public void onStart(int todo) {

                    }

                    @Override
                    public void onSuccess(List<SaleVo> listObj, int todo) {
                        // A successful response replaces all rows. On failure the rows are cleared
                        // and a message is shown.
                        mDatas.clear();
                        // The callbacks write to the shared mDatas and then notify the adapter, so
                        // the list on screen always shows the latest response that arrived.
                        mDatas.addAll(listObj);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        mDatas.clear();
                        adapter.notifyDataSetChanged();
                        showToast(message);

                    }

                    @Override
                    public void loginFail(int code) {
                        // A login failure is passed by code to showDialogForError instead of
                        // showing a toast, and the rows already shown are left as they were.
                        showDialogForError(code);
                    }
                });
    }
}
