/*
 * Lists orders for receipt confirmation, filtered by an optional customer and by a start/end date
 * range that defaults to the seven days up to today. findOrderList builds the filter, sends it
 * encrypted and signed, and replaces listVos with the decrypted result that the adapter shows. The
 * list is requested from initView, again in onResume, after each accepted date pick and whenever a
 * customer-list event arrives. Tapping an order opens ConfirmTypeCountActivity when its pattern is
 * "1" and ConfirmCountActivity otherwise, passing the order's tid.
 */
package com.zenmelia.seedling.activity.use;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.adpter.OrderListAdapter;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.OrderVo;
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

/**
 * 确认收货
 */

public class ConfirmOrderListActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    private TextView tv_customer;
    private TextView tv_start_time;
    private TextView tv_end_time;

    private MyTimePickerView mTimePickerView;  //时间选择器
    /**
     * Tells the shared picker which field to fill: 1 for start, 2 for end. onClick sets it just
     * before showing the picker.
     */
    private int selectDateType = 1;
    /**
     * Selected customer filter; while it is null, no customerId is sent.
     */
    private CustomerVo customerVo;
    /**
     * Order list shared with the adapter; every load clears and refills it in place.
     */
    private List<OrderVo> listVos = new ArrayList<>();
    private OrderListAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.act_confirm_order_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "确认收货", this);
        mRecyclerview = findViewById(R.id.mRecyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);

        // Both pull gestures are off. All matching orders come in one request, so the listener
        // only closes indicators.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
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

        // The activity is also handed to the adapter. The parent case in onClick expects the
        // clicked view's tag to be an OrderVo.
        adapter = new OrderListAdapter(ConfirmOrderListActivity.this, this, listVos);
        mRecyclerview.setAdapter(adapter);
        tv_customer = findViewById(R.id.tv_customer);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_customer.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        // The boolean array turns on only the first three fields, so the picker shows year, month
        // and day with empty labels.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Default range: start is today minus 7 days and end is today, both formatted yyyy-MM-dd.
        calendar.add(Calendar.DATE, -7);
        Date newDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String startTimeStr = format.format(newDate.getTime());
        String endTimeStr = format.format(date);

        tv_end_time.setText(endTimeStr);
        tv_start_time.setText(startTimeStr);

        // A customer held by the base activity preselects the filter.
        if (mBaseCustomerVo != null) {
            customerVo = mBaseCustomerVo;
            tv_customer.setText(customerVo.getName());
        }

        // The customer tid is sent as a string. Without a customer, the customerId key is left out
        // entirely.
        if (customerVo == null) {
            findOrderList(null, tv_start_time.getText().toString(), tv_end_time.getText().toString());
        } else {
            findOrderList(customerVo.getTid() + "", tv_start_time.getText().toString(), tv_end_time.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_customer:  //客户列表
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            case R.id.tv_start_time:  //开始时间
                selectDateType = 1;
                mTimePickerView.show();
                break;
            case R.id.tv_end_time:  //结束时间
                selectDateType = 2;
                mTimePickerView.show();
                break;

            case R.id.parent:

                OrderVo orderVo = (OrderVo) v.getTag();

                // Pattern "1" selects ConfirmTypeCountActivity and any other pattern uses
                // ConfirmCountActivity. Both receive the order tid and type "123".
                if (orderVo.getPattern().equals("1")) {

                    Intent intent = new Intent(this, ConfirmTypeCountActivity.class);
                    intent.putExtra("tid", orderVo.getTid() + "");
                    intent.putExtra("type", "123");
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(this, ConfirmCountActivity.class);
                    intent.putExtra("tid", orderVo.getTid() + "");
                    intent.putExtra("type", "123");
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customerVo == null) {
            findOrderList(null, tv_start_time.getText().toString(), tv_end_time.getText().toString());
        } else {
            findOrderList(customerVo.getTid() + "", tv_start_time.getText().toString(), tv_end_time.getText().toString());
        }
    }

    /**
     * Serves both date fields; selectDateType decides which field receives the picked date.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tv_end_time.getText().toString() != null && !"".equals(tv_end_time.getText().toString())) {
                    Date date1;
                    try {
                        date1 = sdf.parse(tv_end_time.getText().toString());
                        // Rejects a start later than the current end: both fields stay as they are
                        // and no reload happens.
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tv_start_time.setText(specifictime);

                        findOrderList(customerVo != null ? customerVo.getTid() + "" : null, tv_start_time.getText().toString(), tv_end_time.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // When the end field is empty, the start is simply set, with no check and no
                    // reload.
                    tv_start_time.setText(specifictime);
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tv_start_time.getText().toString() != null && !"".equals(tv_start_time.getText().toString())) {
                    Date date1;
                    try {
                        date1 = sdf.parse(tv_start_time.getText().toString());
                        // Matching check for the end date: an end before the current start is
                        // rejected with the same message.
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tv_end_time.setText(specifictime);

                        findOrderList(customerVo != null ? customerVo.getTid() + "" : null, tv_start_time.getText().toString(), tv_end_time.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tv_end_time.setText(specifictime);
                }
            }

        }
    };


    //获取订单列表
    private void findOrderList(String customId, String startTime, String endTime) {

        // Optional filters: customerId only when a customer is set, and the dates only when both
        // are non-null and non-empty, so a single date is never sent alone.
        Map<String, Object> parms = new HashMap<>();
        if (customId != null) {
            parms.put("customerId", customId);
        }
        if (startTime != null && endTime != null) {
            if (!"".equals(startTime) && !"".equals(endTime)) {
                parms.put("startTime", startTime);
                parms.put("endTime", endTime);
            }
        }

        parms.put("employeeId", baserUserObj.getEmployeeId());
        // Fixed to orderStatus "41", page 0 and page size 10000, so everything is fetched as one
        // page.
        parms.put("orderStatus", "41");
        parms.put("nextPage", "0");
        parms.put("pageSize", "10000");

        // The filter JSON is AES-encrypted with the MD5-16 of the user id and the public key. The
        // signature is the MD5 of the public key, the ciphertext and the MD5-16 of the user id.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mBaseNetService.findOrderList(ConfirmOrderListActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                // Decrypts with the same pair, then replaces the list contents in place before
                // handing the list to the adapter.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                listVos.clear();
                List<OrderVo> newdata = new JsonUtil().fromJsonList(json, OrderVo.class);
                listVos.addAll(newdata);
                adapter.setListVos(listVos);
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);

            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {

            }
        });

    }


    /**
     * EventBus calls this on the main thread. The 客户列表 action sets the customer filter, shows the
     * customer's name and reloads with the current dates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tv_customer.setText(customerVo.getName());
            findOrderList(customerVo.getTid() + "", tv_start_time.getText().toString(), tv_end_time.getText().toString());
        }
    }
}
