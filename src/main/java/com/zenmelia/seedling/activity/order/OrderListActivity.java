/*
 * Shows the signed-in employee's orders for a date range, optionally narrowed to one customer, and
 * lets the user open an order, pick a customer or change the range. The customer comes first from
 * the intent extra, then from mBaseCustomerVo, and later from an EventObj handled on the main
 * thread. The range starts as the last seven days and changes through one shared date picker.
 * Every path that changes the filters, and onResume too, ends in findOrderList, which encrypts the
 * query, sends it and, on success, refills the listVos list the adapter was built with. A
 * per-request counter lets only the newest response replace the list, because several loads can
 * overlap.
 */
package com.zenmelia.seedling.activity.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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

public class OrderListActivity extends BaseActivity implements View.OnClickListener {


    private XRecyclerView mRecyclerview;
    private TextView tvCustomer, tvEndTime, tvStartTime;
    private MyTimePickerView mTimePickerView;
    /**
     * Tells the shared date picker which label it writes to: 1 means the start date and any other
     * value means the end date. onClick sets it just before showing the picker.
     */
    private int selectDateType = 1;
    private CustomerVo customerVo;
    private OrderListAdapter adapter;
    private TextView rightTextView;
    /**
     * Shared with the adapter from initView, so findOrderList clears and refills this same
     * instance rather than replacing it.
     */
    private List<OrderVo> listVos = new ArrayList<>();
    /**
     * Incremented by each findOrderList call. A response is applied only if its captured number
     * still equals this field, so an older, slower reply cannot overwrite a newer one.
     */
    private int orderListRequest;

    @Override
    public int getLayoutId() {
        return R.layout.act_order_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.order_list_title, this);

        rightTextView= findViewById(R.id.rightTextView);
        rightTextView.setText("订单合并");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both turned off, so the listener below only ends any
        // spinner. All loading goes through findOrderList.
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
        // Passing this as the click listener makes row clicks arrive in onClick under R.id.parent,
        // with the row's OrderVo as the view tag.
        adapter = new OrderListAdapter(this, this, listVos);
        mRecyclerview.setAdapter(adapter);

        tvCustomer = findViewById(R.id.tv_customer);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvCustomer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        if (getIntent().getSerializableExtra("customerVo") != null) {
            customerVo = (CustomerVo) getIntent().getSerializableExtra("customerVo");
            tvCustomer.setText(customerVo.getName());
            findOrderList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
        // Only the year, month and day columns are shown, with blank labels and no range limits.
        // The single picker instance serves both date fields.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").build();

        // Default range: the last seven days up to today
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For example, if today is the 10th, the start becomes the 3rd of the same month. Calendar
        // rolls back across month and year boundaries when needed.
        calendar.add(Calendar.DAY_OF_MONTH, -7);

        Date newDate = calendar.getTime();
        String startDateText;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        startDateText = format.format(newDate.getTime());
        tvEndTime.setText(format.format(date));
        tvStartTime.setText(startDateText);
        // A customer held by BaseActivity takes precedence over the one from the intent extra. The
        // load below then uses the final choice together with the default range.
        if (mBaseCustomerVo != null) {
            customerVo = mBaseCustomerVo;
            tvCustomer.setText(customerVo.getName());
        }
        if (customerVo == null) {
            findOrderList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            findOrderList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is first passed to leftBack and then dispatched by view id. Ids not listed
        // here get no further handling.
        leftBack(v);
        switch (v.getId()) {
            case R.id.parent:
                OrderVo vo = (OrderVo) v.getTag();
                // Pattern "1" opens the type-based detail screen and any other value opens the
                // general one. Both receive the order's tid as a string.
                if(   vo.getPattern().equals("1")){
                    Intent intent = new Intent(this, OrderByTypeInfoActivity.class);
                    intent.putExtra("tid", vo.getTid() + "");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, OrderInfoActivity.class);
                    intent.putExtra("tid", vo.getTid() + "");
                    startActivity(intent);
                }
                break;
            case R.id.tv_customer:
                // Started without asking for a result. This screen only picks up a new customer
                // through onEventMainThread.
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            case R.id.tv_end_time:
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.tv_start_time:
                selectDateType = 1;
                mTimePickerView.show();
                break;
            case R.id.rightTextView:
                startActivity(new Intent(this, CombineOrderActivity.class));
                break;
        }
    }

    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {
            // Uses the same yyyy-MM-dd pattern as the labels and the parser below, so the text
            // stored here can be parsed back later.
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvEndTime.getText().toString() == null || "".equals(tvEndTime.getText().toString())) {
                    // With no end date yet, the start is stored without a reload.
                    tvStartTime.setText(specifictime);
                } else {

                    try {
                        Date date1 = sdf.parse(tvEndTime.getText().toString());
                        // The new start is rejected only when it is strictly later than the end.
                        // Picking the same day as the end passes, while picking the day after
                        // shows the toast and leaves both labels unchanged.
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }

                        tvStartTime.setText(specifictime);
                        // The list reloads for the new range, filtered by customer only when one is chosen.
                        if (customerVo != null) {
                            findOrderList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        } else {
                            findOrderList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        }
                    } catch (ParseException e) {
                        // If the label text does not parse, the stack trace is printed and neither
                        // the label nor the list changes.
                        e.printStackTrace();
                    }

                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Mirrors the start branch: with no start date the end is simply stored, otherwise
                // an end strictly earlier than the start is refused.
                if (tvStartTime.getText().toString() == null || "".equals(tvStartTime.getText().toString())) {
                    tvEndTime.setText(specifictime);

                } else {
                    try {

                        Date date1 = sdf.parse(tvStartTime.getText().toString());
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }

                        tvEndTime.setText(specifictime);
                        if (customerVo != null) {
                            findOrderList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        } else {
                            findOrderList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    @Override
    protected void onResume() {
        // Reloads each time the screen comes back to the foreground, so the list reflects the
        // server after returning from any screen opened here. On first launch this runs right
        // after initView's own load, and the request counter keeps only the later reply.
        super.onResume();
        if (customerVo == null) {
            findOrderList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            findOrderList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }

    private void findOrderList(String customId, String startTime, String endTime) {
        Map<String, Object> parms = new HashMap<>();
        // Each filter is sent only when it is set: customerId when non-empty, and the dates only
        // as a pair. A single missing date therefore drops both bounds.
        if (customId != null && !"".equals(customId)) {
            parms.put("customerId", customId);
        }
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)) {
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }
        // These values are fixed: orderStatus "0", page 0 and a page size of 10000. The whole
        // result comes back as one page of up to 10000 orders.
        parms.put("orderStatus", "0");
        parms.put("employeeId", baserUserObj.getEmployeeId());
        parms.put("nextPage", 0 + "");
        parms.put("pageSize", 10000 + "");
        // The parameters are turned into JSON and encrypted with getMD5String16 of the user id and
        // the user's public key. onSuccess decrypts the response with the same pair.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()),
                baserUserObj.getPublicKey());
        // key is the MD5 of publicKey + ciphertext + hashed userId, and goes with the request.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        // Captured by the callback and compared against orderListRequest when the reply arrives.
        final int request = ++orderListRequest;
        mBaseNetService.findOrderList(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object response, int todo) {
                // This is a stale reply: a newer findOrderList call has started since this one, so
                // its data is dropped.
                if (request != orderListRequest) {
                    return;
                }
                String json = AES128Util.Decrypt(response.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // The list is cleared and refilled in place because the adapter holds this very
                // list. An empty result still resets the adapter, which then shows nothing, and a
                // toast is added.
                listVos.clear();
                Log.e("eee", json);
                listVos.addAll(new JsonUtil().fromJsonList(json, OrderVo.class));
                if (listVos.size() > 0) {
                    adapter.setListVos(listVos);
                } else {
                    adapter.setListVos(listVos);
                    showToast("没有查到数据");
                }
            }

            @Override
            public void onFail(int todo, String message) {
                // The list is left as it was and only the message is shown.
                showToast(message);
            }

            @Override
            public void loginFail(int code) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Runs on the main thread, so the label can be set directly. Only events whose action
        // equals the customer-list string are handled. The carried object becomes the new customer
        // filter and the list reloads with the current dates.
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            findOrderList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }
}
