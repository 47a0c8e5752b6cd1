/*
 * Lists the employee's customer evaluations and lets the user narrow them by a start and an end
 * date. initView wires up the list and the date picker and fills the range with the last seven
 * days. onResume fetches with no range, while each accepted date pick fetches with the range shown
 * in the two fields. selectDateType records which field opened the shared picker, and onTimeSelect
 * checks the pick against the other field before applying it. Tapping a row that has not been
 * evaluated yet opens EvaluateInfoActivity for it.
 */
package com.zenmelia.seedling.activity.evaluate;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.EvaluateListAdapter;
import com.zenmelia.seedling.modle.CustomerEvaluateVo;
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

public class EvaluateListActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    private TextView tvCustomer;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private MyTimePickerView mTimePickerView;
    private EvaluateListAdapter adapter;

    /**
     * This is 1 when the start field opened the picker and 2 for the end field. onTimeSelect reads
     * it to decide which field gets the picked date.
     */
    private int selectDateType = 1;
    /**
     * This list is shared with the adapter; each fetch clears and refills this same instance.
     */
    private List<CustomerEvaluateVo> customerEvaluateVos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_evaluate_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                R.string.evaluate_list_title, this);

        mRecyclerview = findViewById(R.id.mRecyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);

        mRecyclerview.setLoadingMoreEnabled(false);//不显示加载更多
        mRecyclerview.setPullRefreshEnabled(false);//不显示下拉刷新

        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Both callbacks only stop the spinner, because refresh and load-more are turned off.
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
        adapter = new EvaluateListAdapter(this, this, customerEvaluateVos);
        mRecyclerview.setAdapter(adapter);

        tvCustomer = findViewById(R.id.tv_customer);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvCustomer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

        // One picker serves both date fields. Only the date part matters, since picks are
        // formatted as yyyy-MM-dd.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener).setRangDate(null, null).setType(
                new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .build();

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls across month and year ends, so the start field always shows the day
        // seven days before today.
        calendar.add(Calendar.DATE, -7);

        Date newDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String sb = format.format(newDate.getTime());
        tvEndTime.setText(format.format(date));
        tvStartTime.setText(sb);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on first show and on each return, for example after an evaluation is
        // submitted. It loads without a date range, whatever the fields display.
        findCustomerEvaluateList(null, null);

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_customer:

                break;
            case R.id.tv_end_time:
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.tv_start_time:
                selectDateType = 1;
                mTimePickerView.show();

                break;
            case R.id.parent:
                CustomerEvaluateVo vo = (CustomerEvaluateVo) v.getTag();

                // Only rows whose isEvaluate is 0 open the rating screen; tapping any other row
                // does nothing.
                if (vo.getIsEvaluate() == 0) {
                    Intent intent = new Intent(this, EvaluateInfoActivity.class);
                    // The key must match the one EvaluateInfoActivity reads with
                    // getSerializableExtra.
                    intent.putExtra("customerEvaluateVo", vo);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取客户评价列表
     */
    private void findCustomerEvaluateList(String startTime, String endTime) {

        Map<String, Object> parms = new HashMap<>();
        // The range is sent only when both ends are non-null and non-empty. Otherwise neither key
        // is added and the request carries no range.
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)) {

            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }
        parms.put("nextPage", "0");
        // Page 0 with size 10000 fetches everything at once, which matches the disabled paging.
        parms.put("pageSize", "10000");

        parms.put("employeeId", baserUserObj.getEmployeeId());
        parms.put("ismi", getUniqueId());

        // The JSON is encrypted with the 16-char MD5 of the user id and the public key. The key is
        // an MD5 over the public key, the ciphertext and that digest.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mBaseNetService.findCustomerEvaluateList(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                String json = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());


                customerEvaluateVos.clear();
                customerEvaluateVos.addAll(new JsonUtil().fromJsonList(json, CustomerEvaluateVo.class));

                // Unlike the contract list, an empty result still reaches the adapter, so after
                // the toast the old rows give way to an empty list.
                if (customerEvaluateVos.size() <= 0) {
                    showToast("没有查到数据");
                }
                adapter.setListVos(customerEvaluateVos);
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onFail(int todo, String errorInfo) {
                showToast(errorInfo);

            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }


    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            // For a start-field pick, the date is simply shown if the end field is empty.
            // Otherwise it must not be after the parsed end date. If it is, a toast is shown, the
            // field keeps its old value and no fetch runs.
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvEndTime.getText().toString() == null || "".equals(tvEndTime.getText().toString())) {
                    tvStartTime.setText(specifictime);
                } else {
                    //比较两个时间
                    Date date1;
                    try {
                        //将结束时间转换成时间
                        date1 = sdf.parse(tvEndTime.getText().toString());
                        if (date1.getTime() < date.getTime()) {//开始时间晚于结束时间则提示
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        // Only an accepted pick updates the field, and the query then uses the
                        // text of both fields.
                        tvStartTime.setText(specifictime);
                        //开始查询
                        findCustomerEvaluateList(tvStartTime.getText()
                                .toString(), tvEndTime.getText()
                                .toString());
                    } catch (ParseException e) {
                        // If a field's text fails to parse, both fields stay unchanged and the
                        // fetch is skipped.
                        e.printStackTrace();
                    }
                }
            } else {
                // An end-field pick mirrors the start branch: the picked date must not be before
                // the parsed start date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvStartTime.getText().toString() == null || "".equals(tvStartTime.getText().toString())) {
                    tvEndTime.setText(specifictime);
                } else {

                    //比较两个时间
                    Date date1;
                    try {
                        //将开始时间转换成时间
                        date1 = sdf.parse(tvStartTime.getText().toString());
                        if (date1.getTime() > date.getTime()) {//结束时间早于开始时间则提示
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvEndTime.setText(specifictime);
                        //开始查询
                        findCustomerEvaluateList(tvStartTime.getText()
                                .toString(), tvEndTime.getText()
                                .toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
