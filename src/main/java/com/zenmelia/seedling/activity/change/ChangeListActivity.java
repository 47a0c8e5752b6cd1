/*
 * Lists the current employee's plant-change records within a date range and an optional customer,
 * and opens each tapped record in the matching screen. initView defaults the range to the last
 * seven days and issues findPlantChangeList. onResume issues it again, so every return to the
 * screen reloads. A single date picker edits either bound, chosen by selectDateType, and refuses a
 * start later than the end. "客户列表" events change the customer filter and reload only while the
 * screen is in front. Each reply replaces the contents of plantChangeVos, the list the adapter
 * holds.
 */
package com.zenmelia.seedling.activity.change;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.adpter.ChangeListAdapter;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.PlantChangeVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.MyTimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeListActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    private TextView tvCustomer, tvStartTime, tvEndTime;

    /**
     * The adapter keeps this instance. onSuccess clears and refills it in place rather than
     * assigning a new list.
     */
    private List<PlantChangeVo> plantChangeVos = new ArrayList<>();
    private ChangeListAdapter adapter;
    private CustomerVo customerVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_change_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, R.string.change_list_title, this);

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        //设置下拉刷新的样式
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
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
        adapter = new ChangeListAdapter(this, this, plantChangeVos);
        mRecyclerview.setAdapter(adapter);
        tvCustomer = findViewById(R.id.tv_customer);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvCustomer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        // Only the year, month and day columns are shown (the first three flags). There is no
        // range limit and the labels are empty.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener).setRangDate(null, null).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").build();
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls across months, so the 3rd of a month after a 30-day month gives the 26th
        // of that month.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        Date newDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String startDateText = format.format(newDate.getTime());
        // Both defaults use the same "yyyy-MM-dd" text that onTimeSelect parses back.
        tvEndTime.setText(format.format(date));
        tvStartTime.setText(startDateText);

        // A customer preset in BaseActivity's mBaseCustomerVo becomes the initial filter.
        if (mBaseCustomerVo != null) {
            customerVo = mBaseCustomerVo;
            tvCustomer.setText(customerVo.getName());
        }
        // With no customer, null is passed and findPlantChangeList leaves customerId out.
        if (customerVo == null) {
            findPlantChangeList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            findPlantChangeList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.parent:
                // Each row's tag is its PlantChangeVo. A click on a row with no tag does nothing.
                PlantChangeVo vo = (PlantChangeVo) v.getTag();
                if (vo != null) {
                    //已提交跳转到详情
                    if ("1".equals(vo.getIsCommit())) {
                        if (vo.getPattern().equals("0")) {
                            Intent intent = new Intent(this, BigChangeInfoActivity.class);
                            intent.putExtra("tid", vo.getTid() + "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, ChangeInfoActivity.class);
                            intent.putExtra("tid", vo.getTid() + "");
                            startActivity(intent);
                        }

                    } else {
                        //未提交跳转到编辑
                        if (vo.getPattern().equals("0")) {
                            Intent intent = new Intent(this, BigChangeEditActivity.class);
                            intent.putExtra("tid", vo.getTid() + "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, ChangeEditActivity.class);
                            intent.putExtra("tid", vo.getTid() + "");
                            startActivity(intent);
                        }

                    }
                }
                break;
            case R.id.tv_customer:
                // The chosen customer comes back as a "客户列表" EventBus event.
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            case R.id.rightLayout:
                // The right title icon opens ChangeClienteleActivity.
                startActivity(new Intent(this, ChangeClienteleActivity.class));
                break;
            case R.id.tv_end_time:
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.tv_start_time:
                selectDateType = 1;
                mTimePickerView.show();
                break;
        }
    }

    /**
     * 1 means the picker edits the start date and 2 the end date. onClick sets it just before
     * showing the picker.
     */
    private int selectDateType = 1;
    private MyTimePickerView mTimePickerView;
    /**
     * The field is initialised at construction, before initView passes it to the picker builder.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Picking a start is refused when the parsed end's millis are below the picked
                // date's. For example, an end of day 10 and a picked day 12 leave the start
                // unchanged and show the toast.
                if (tvEndTime.getText().toString() != null && !"".equals(tvEndTime.getText().toString())) {
                    try {
                        Date date1 = sdf.parse(tvEndTime.getText().toString());
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvStartTime.setText(specifictime);
                        findPlantChangeList(customerVo == null ? null : customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvStartTime.setText(specifictime);
                }

            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvStartTime.getText().toString() != null && !"".equals(tvStartTime.getText().toString())) {
                    try {
                        Date date1 = sdf.parse(tvStartTime.getText().toString());
                        // Mirror check: an end earlier than the current start is refused and
                        // nothing changes.
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvEndTime.setText(specifictime);
                        findPlantChangeList(customerVo == null ? null : customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvEndTime.setText(specifictime);
                }
            }
        }
    };

    /**
     * 植物更换查询
     */
    private void findPlantChangeList(String customId, String startTime, String endTime) {
        Map<String, Object> parms = new HashMap<String, Object>();
        // An empty or null customer id leaves customerId out of the request.
        if (customId != null && !"".equals(customId)) {
            parms.put("customerId", customId);
        }
        // Dates are sent only as a pair. If either is empty, neither is sent.
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)) {
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }
        parms.put("employeeId", baserUserObj.getEmployeeId());
        // Page 0 with a size of 10000 gets everything in one request, matching the disabled
        // load-more.
        parms.put("nextPage", "0");
        parms.put("pageSize", "10000");
        // The parameters are encrypted here rather than through getContent/getKey. neiron holds the
        // AES ciphertext and key holds the MD5 of public key + ciphertext + MD5-16(user id).
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findPlantChangeList(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                String json = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Clearing first keeps stale rows from a previous filter out of the new result.
                plantChangeVos.clear();
                plantChangeVos.addAll(new JsonUtil().fromJsonList(json, PlantChangeVo.class));
                // The adapter is still updated when the reply is empty, so old rows disappear
                // behind the toast.
                if (plantChangeVos.size() <= 0) {
                    showToast("没有查到数据");
                }
                adapter.setListVos(plantChangeVos);
            }

            @Override
            public void onFail(int todo, String result) {
                // The failure text from the service is shown as-is.
                showToast(result);
            }

            @Override
            public void loginFail(int todo) {

            }

            @Override
            public void onStart(int todo) {

            }
        });
    }

    /**
     * True only between onResume and onPause.
     */
    private boolean isFront = false;

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        // Runs on every return, so records edited or audited elsewhere show up with the current
        // filter.
        if (customerVo == null) {
            findPlantChangeList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            findPlantChangeList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            // While in the background, only the filter is stored. The next onResume queries with
            // it anyway.
            if (isFront) {
                findPlantChangeList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
            }
        }
    }
}
