/*
 * Lets the user pick a customer and a date range, lists that customer's orders with one fixed
 * status, and submits two or more checked orders to be merged. A customer choice arrives as an
 * EventObj on the main thread, which stores customerVo and runs findOrderList. onResume and each
 * accepted date pick repeat that query once a customer is set. Query results replace the contents
 * of listVos, the list shared with CombineOrderAdapter, whose checkbox callback writes each row's
 * select flag back into it. Submitting joins the selected tids in getIds and sends them through
 * combineOrder, which closes the screen on success.
 */
package com.zenmelia.seedling.activity.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.adpter.CombineOrderAdapter;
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

public class CombineOrderActivity extends BaseActivity implements View.OnClickListener{
    private XRecyclerView mRecyclerview;
    private CombineOrderAdapter adapter;
    private TextView tvCustomer,tvStartTime,tvEndTime;
    /**
     * Stays null until a customer event arrives; every query path checks it first, so no orders
     * load before a customer is chosen.
     */
    private CustomerVo customerVo;
    private TextView rightText;

    @Override
    public int getLayoutId() {
        return R.layout.act_order_list;
    }

    @Override
    public void initView() {
        // The title reads "订单合并" (order merge), and the right-hand title text view is reused as
        // the submit button.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "订单合并", this);
        rightText = findViewById(R.id.rightTextView);
        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Paging and pull refresh are both off, so this listener only ends any progress state; the
        // whole list comes from one request with pageSize 10000.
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
        // The adapter is built on listVos itself, so the position passed to onChange indexes the
        // same list that getIds later scans.
        adapter = new CombineOrderAdapter(CombineOrderActivity.this, this, listVos);
        adapter.setOnCheckChangeListener(new CombineOrderAdapter.OnCheckChangeListener() {
            @Override
            public void onChange(boolean isSelect, int position) {
                listVos.get(position).setSelect(isSelect);
            }
        });
        mRecyclerview.setAdapter(adapter);
        tvCustomer=findViewById(R.id.tv_customer);
        tvStartTime=findViewById(R.id.tv_start_time);
        tvEndTime=findViewById(R.id.tv_end_time);
        tvCustomer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        //日期选择器，只显示年月日
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();
        // Default range is today back to seven days earlier; Calendar.add rolls across month and
        // year ends, so on the 3rd of a month the start falls in the previous month.
        Date date=new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH,-7);
        Date d=calendar.getTime();
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
        String dateBeforeString=sdf.format(d.getTime());
        tvEndTime.setText(sdf.format(date));
        tvStartTime.setText(dateBeforeString);
    }

    @Override
    public void initData() {

    }
    /**
     * Set just before the picker opens so the shared OnTimeSelectListener knows which field the
     * picked date belongs to.
     */
    private int selectDateType=1;//1=开始时间，2=结束时间
    //日期选择Listener
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date,View view) {
            // The picked date is formatted as yyyy-MM-dd, the same pattern the fields are parsed
            // with below.
            String specifictime = DateUtil.date2Str1(date,"yyyy-MM-dd");
            if(selectDateType==1){
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if(tvEndTime.getText().toString()!=null&&!"".equals(tvEndTime.getText().toString())){
                    try {
                        Date endDate=format.parse(tvEndTime.getText().toString());
                        // A start later than the current end is rejected with a toast and the
                        // field is left unchanged; an equal date is accepted.
                        if(endDate.getTime()<date.getTime()){
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvStartTime.setText(specifictime);
                        if(customerVo!=null){
                            findOrderList(""+customerVo.getTid(),tvStartTime.getText().toString(),tvEndTime.getText().toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    // With no end date to compare against, the start is set without running a
                    // query.
                    tvStartTime.setText(specifictime);
                }
            }else{
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if(tvStartTime.getText().toString()!=null&&!"".equals(tvStartTime.getText().toString())){
                    try {
                        Date startDate=format.parse(tvStartTime.getText().toString());
                        // Mirror of the start check: an end earlier than the current start is
                        // rejected, an equal date is accepted.
                        if(startDate.getTime()>date.getTime()){
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvEndTime.setText(specifictime);
                        if(customerVo!=null){
                            findOrderList(""+customerVo.getTid(),tvStartTime.getText().toString(),tvEndTime.getText().toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    tvEndTime.setText(specifictime);
                }
            }

        }
    };
    private MyTimePickerView mTimePickerView;
    @Override
    public void onClick(View v) {
        // leftBack receives every clicked view before the id switch runs.
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_customer:
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            case R.id.tv_start_time:
                selectDateType=1;
                mTimePickerView.show();
                break;
            case R.id.tv_end_time:
                selectDateType=2;
                mTimePickerView.show();
                break;
            case R.id.rightTextView://提交
                // getIds returns null when fewer than two orders are checked, which triggers the
                // "select 2 or more orders" toast.
                if(getIds()==null||"".equals(getIds())){
                    showToast("请选择2个以上的订单进行合并");
                    return;
                }
                combineOrder(getIds());
                break;
        }
    }
    private List<OrderVo> listVos=new ArrayList<>();
    /**
     * Collects checked orders in list order and joins their tids with commas; for checked tids 5,
     * 9 and 12 it returns "5,9,12", and for one checked order it returns null.
     */
    private String getIds(){
        StringBuilder sb=new StringBuilder();
        List<OrderVo> selectOders=new ArrayList<>();
        for(int i=0;i<listVos.size();i++){
            if(listVos.get(i).isSelect()){
                selectOders.add(listVos.get(i));
            }
        }
        if(selectOders.size()<2){
            return null;
        }
        for(int i=0;i<selectOders.size();i++){
            if(i==selectOders.size()-1){
                sb.append(selectOders.get(i).getTid()+"");
            }else{
                sb.append(selectOders.get(i).getTid()+",");
            }
        }
        return sb.toString();
    }

    @Override
    protected void onResume() {
        // Reloads the list on return to this screen, but only once a customer has been chosen.
        super.onResume();
        if(customerVo!=null){
            findOrderList(""+customerVo.getTid(),tvStartTime.getText().toString(),tvEndTime.getText().toString());
        }
    }
    /**查询订单列表*/
    private void findOrderList(String customId,String startTime, String endTime) {
        Map<String, Object> parms = new HashMap<>();
        if(customId!=null||!"".equals(customId)){
            parms.put("customerId", customId);
        }
        // The date filter is sent only when both bounds are non-empty; otherwise neither bound is
        // sent.
        if(startTime!=null&&endTime!=null&&!"".equals(startTime)&&!"".equals(endTime)){
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }
        // Status "41", the employee id, page 0 and a page size of 10000 are always sent, so a
        // single page holds the whole result.
        parms.put("orderStatus", "41");
        parms.put("employeeId",baserUserObj.getEmployeeId());
        parms.put("nextPage", "0");
        parms.put("pageSize", "10000");
        // The JSON of parms is encrypted with the getMD5String16 digest of the user id and the
        // public key; the key sent with it is the MD5 of public key, ciphertext and that same
        // digest, in that order.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findOrderList(CombineOrderActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                // The reply is decrypted with the same two arguments used to encrypt the request.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // listVos is cleared and refilled in place rather than replaced, so it stays the
                // same object the adapter was built on and that onChange writes to.
                listVos.clear();
                listVos.addAll(new JsonUtil().fromJsonList(json, OrderVo.class));
                if(listVos.size() > 0){
                    adapter.setListVos(listVos);
                }else{
                    adapter.setListVos(listVos);
                    // An empty result still goes to the adapter, clearing any earlier rows, and
                    // shows a "no data found" toast.
                    showToast("没有查到数据");
                }
            }
            @Override
            public void onFail(int todo, String message) {
                // Failures show the message from the network layer; the current list is left as it
                // was.
                showToast(message);
            }
            @Override
            public void onStart(int todo) {

            }
            @Override
            public void loginFail(int f) {
            }
        });
    }
    /**合并订单*/
    private void combineOrder(String orderIds) {
        Map<String, Object> parms = new HashMap<>();
        // orderIds is the comma-joined string from getIds; ismi carries getUniqueId, and both are
        // encrypted and keyed the same way as in findOrderList.
        parms.put("orderIds", orderIds);
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.combineOrder(CombineOrderActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                showToast("合并订单成功");
                // On success the screen closes, so no reload of the merged orders happens here.
                finish();
            }
            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }
            @Override
            public void onStart(int todo) {

            }
            @Override
            public void loginFail(int f) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {

        // Only events whose action is "客户列表" are handled; the customer's name fills the field and
        // orders load at once with the dates currently shown.
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            findOrderList(""+customerVo.getTid(),tvStartTime.getText().toString(),tvEndTime.getText().toString());
        }
    }
}
