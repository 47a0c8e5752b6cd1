/*
 * Shows curing records for one employee between a start and an end date, reloading whenever a date
 * or the employee changes. initView defaults the range to seven days before today through today
 * and loads the logged-in user's records. One shared date picker serves both fields, with
 * selectDateType choosing which field a picked date fills; the date is checked against the other
 * field before the list reloads. A person chosen on CompanyPersonnelActivity arrives as an
 * EventListObj and becomes the employee for later queries. getData refills mDatas in place and
 * notifies the adapter.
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
import com.zenmelia.seedling.activity.home.EditCuringActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.adpter.DepartmentCuringTaskAdapterV2;
import com.zenmelia.seedling.modle.CuringVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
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
 * 养护记录
 */
public class UseCuringRecordActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private MyTimePickerView mTimePickerView;
    private TextView tvEndTime;
    private TextView tvStartTime;
    private TextView tvUser;
    /**
     * Set by the two date fields just before the picker opens and read in onTimeSelect to route
     * the picked date.
     */
    private int selectDateType = 1;//1.开始时间。2.结束时间

    private DepartmentCuringTaskAdapterV2 adapterV2;
    /**
     * Held by the adapter, so getData clears and refills this same list instead of reassigning it.
     */
    private List<CuringVo> mDatas = new ArrayList<CuringVo>();
    /**
     * Stays null until a person is chosen; while null, every query uses the logged-in user's
     * employee id.
     */
    private EmployeeObj employeeObj;

    @Override
    public int getLayoutId() {
        return R.layout.act_user_curing_record;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, "养护记录", this);

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Decoration spacing of 20 pixels on each side of every row, as applied in
        // SpacesItemDecoration.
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

        adapterV2 = new DepartmentCuringTaskAdapterV2(this, mDatas, UseCuringRecordActivity.this, baserUserObj);
        mRecyclerview.setAdapter(adapterV2);

        tvUser = findViewById(R.id.tv_user);

        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvUser.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        // The flags show year, month and day only, and the empty labels drop unit text beside the
        // wheels.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, false, false, false})//显示 年月日
                .setLabel("", "", "", "", "", "")
                .build();
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add crosses month and year boundaries, so with today being the 3rd the start
        // lands seven days back in the previous month.
        calendar.add(Calendar.DATE, -7);
        Date newDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = format.format(newDate.getTime());
        tvEndTime.setText(format.format(date));
        tvStartTime.setText(startDate);
        // The first load uses the logged-in user's employee id because no person has been chosen
        // yet.
        getData(baserUserObj.getEmployeeId(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout:
                Intent intent = new Intent(this, EditCuringActivity.class);
                intent.putExtra("model", EditCuringActivity.ADD_MODEL);
                startActivity(intent);
                break;
            case R.id.tv_user:
                Intent intentPersonne = new Intent(this, CompanyPersonnelActivity.class);
                intentPersonne.putExtra("type", "汇报对象");
                startActivity(intentPersonne);
                break;
            case R.id.tv_start_time:
                selectDateType = 1;
                mTimePickerView.show();
                break;
            case R.id.tv_end_time:
                selectDateType = 2;
                mTimePickerView.show();
                break;
        }
    }

    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The picked date is formatted the same way as the fields so the stored text can be
            // parsed back by the yyyy-MM-dd parsers below.
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // With an empty end field the start is written without reloading; a reload needs
                // both dates.
                if (tvEndTime.getText().toString() == null || ("".equals(tvEndTime.getText().toString()))) {
                    tvStartTime.setText(specifictime);
                } else {
                    Date date1;
                    try {
                        date1 = sdf.parse(tvEndTime.getText().toString());
                        // The end text parses to midnight of that day; a picked start whose
                        // timestamp is later is rejected and the field keeps its old value.
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvStartTime.setText(specifictime);
                        // Reloads with the chosen person if one exists, otherwise with the
                        // logged-in user.
                        if (employeeObj!=null) {
                            getData(employeeObj.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        } else {

                            getData(baserUserObj.getEmployeeId(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvStartTime.getText().toString() == null || ("".equals(tvStartTime.getText().toString()))) {
                    tvEndTime.setText(specifictime);
                } else {
                    Date date1;
                    try {
                        date1 = sdf.parse(tvStartTime.getText().toString());
                        // Mirror of the start branch: a picked end earlier than the start field's
                        // midnight is rejected with the same message.
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvEndTime.setText(specifictime);
                        if (employeeObj!=null) {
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

    public void getData(String empId, String startTime, String endTime) {

        // The user id is parsed as an int for this call, so a non-numeric id throws
        // NumberFormatException before any request.
        mBaseNetService.findConserveList3(0, empId, startTime,
                endTime, Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 12233423, new BaseTask.ResponseListener<List<CuringVo>>() {
                    @Override
                    public void onStart(int todo) {

                    }

                    @Override
                    public void onSuccess(List<CuringVo> listObj, int todo) {

                        // Clearing first makes each result replace the list; a null or empty
                        // result leaves it empty.
                        mDatas.clear();
                        if (listObj != null && listObj.size() > 0) {
                            mDatas.addAll(listObj);
                        }
                        adapterV2.notifyDataSetChanged();


                    }

                    @Override
                    public void onFail(int todo, String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void loginFail(int todo) {
                        // Login failures are handed to showDialogForError with the request code.
                        showDialogForError(todo);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {

        if (message.getAction().equals("汇报对象")) {

            HashMap<Integer, EmployeeObj> reportemployee_data = message.getList();
            // Takes the first value of the HashMap; with several entries which one comes first is
            // not defined by HashMap, and an empty map throws IndexOutOfBoundsException.
            employeeObj = new ArrayList<EmployeeObj>(reportemployee_data.values()).get(0);
            tvUser.setText(employeeObj.getName());

            // Reloads immediately with the new person and whatever dates the fields currently
            // hold.
            getData(employeeObj.getTid() + "", tvStartTime.getText().toString(),
                    tvEndTime.getText().toString());
        }

    }

    /**
     * Adds a fixed pixel gap around list rows, with the top gap reserved for position 0.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            // Value is in pixels, since Rect offsets are applied as raw pixels.
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }
}
