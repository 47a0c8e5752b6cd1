/*
 * Lets the user pick a quotation that is not yet linked to an agreement, filtered by customer and
 * date range, and posts the pick on EventBus before closing. On open the range runs from seven
 * days ago to today, and the customer is mBaseCustomerVo when that is set. Choosing a customer
 * (received as a "客户列表" event) or changing either date reruns getList with the current filters.
 * getList encrypts its parameters, asks for up to 10000 rows in one page, keeps only rows whose
 * linkedAgreement is "0" and rebuilds the adapter. isShow, switched by onResume and onStop, stops
 * the empty-result toast while the screen is stopped.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.adpter.QuotationListAdapter;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotationlistVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择报价单
 */
public class SelectQuotationListActivity extends BaseActivity implements View.OnClickListener {
    public static final String KH_TYPE = "kehu_type";
    private NetSerivce mNetService;
    private QuotationListAdapter mQuotationListAdapter;
    private XRecyclerView mRecyclerview;
    private TextView tvCustomer;
    private TextView tvStartTime;
    private TextView tvEndTime;

    //TimePicker
    private MyTimePickerView mTimePickerView;//日期控件
    /**
     * One picker serves both fields, so onClick sets this before show() to tell the callback which
     * field to write.
     */
    private int selectDateType = 1;//1开始时间 2结束时间

    private CustomerVo customerVo;
    /**
     * Given to the adapter; each server reply clears and refills it in place.
     */
    private List<QuotationlistVo> quotationlistVos = new ArrayList<>();
    /**
     * True between onResume and onStop; only then is the "no data" toast shown.
     */
    private boolean isShow = true;

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            // A list row carries its QuotationlistVo as the view tag; it is posted with the action
            // "报价单列表" so a subscriber receives the chosen quotation, and then this screen closes.
            case R.id.parent:
                EventBus.getDefault().post(new EventObj<>((QuotationlistVo) v.getTag(), "报价单列表"));
                finish();
                break;
            // The chosen customer comes back as an EventBus event handled in onEventMainThread,
            // not as an activity result.
            case R.id.tv_customer:
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            case R.id.rightLayout:
                startActivity(new Intent(this, QuotaionEditActivity.class));
                break;
            case R.id.tv_start_time:
                selectDateType=1;
                mTimePickerView.show();
                break;
            case R.id.tv_end_time:
                selectDateType=2;
                mTimePickerView.show();
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_quotationlist;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.quotationenterlisttitle, this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        mNetService = new NetSerivce(this);
        tvCustomer = findViewById(R.id.tv_customer);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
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
        mQuotationListAdapter = new QuotationListAdapter(this, quotationlistVos, this);
        mRecyclerview.setAdapter(mQuotationListAdapter);
        tvCustomer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);


        // The flags make the picker show only year, month and day, with no range limit and empty
        // labels.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls across month and year ends, so the 3rd of a month gives a start date
        // in the month before.
        calendar.add(Calendar.DATE, -7);
        Date dt1 = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String difTime = simpleDateFormat.format(dt1.getTime());
        tvEndTime.setText(simpleDateFormat.format(date));
        tvStartTime.setText(difTime);

        if (mBaseCustomerVo != null) {
            customerVo = mBaseCustomerVo;
            tvCustomer.setText(customerVo.getName());
        }

        // With no customer, the customerId parameter is null, so the list covers all of the
        // employee's customers.
        if (mBaseCustomerVo != null) {
            getList(mBaseCustomerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            getList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }


    }

    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            String time = DateUtil.date2Str1(date, "yyyy-MM-dd");
            // A start date is accepted only when the parsed end date, which is midnight of that
            // day, is not earlier than the picked date; the list reloads only after a change is
            // accepted.
            if (selectDateType == 1) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if (tvEndTime.getText().toString() != null && !"".equals(tvEndTime.getText().toString())) {
                    Date ddt = null;
                    try {
                        ddt = format.parse(tvEndTime.getText().toString());
                        if (ddt.getTime() >= date.getTime()) {
                            tvStartTime.setText(time);
                            getList(customerVo != null ? customerVo.getTid() + "" : null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        } else {
                            showToast("开始时间不能大于结束时间");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvStartTime.setText(time);
                }
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if (tvStartTime.getText().toString() != null && !"".equals(tvStartTime.getText().toString())) {
                    Date ddt = null;
                    try {
                        ddt = format.parse(tvStartTime.getText().toString());
                        if (ddt.getTime() <= date.getTime()) {
                            tvEndTime.setText(time);
                            getList(customerVo != null ? customerVo.getTid() + "" : null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        } else {
                            showToast("开始时间不能大于结束时间");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvEndTime.setText(time);
                }
            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Only customer-list events are handled; the customer is remembered so later date changes
        // keep filtering by it.
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            getList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }

    }


    private void getList(String customId, String startTime, final String endTime) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("customerId", customId);
        // The date filter is sent only when both bounds are non-empty; otherwise the range is left
        // out of the request.
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)) {
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }
        // The request asks for unlinked quotations only, and the reply is filtered to
        // linkedAgreement "0" again below.
        parms.put("linkedAgreement", "0");
        // One page from the start with a page size of 10000, so the whole result comes in a single
        // call and paging stays off.
        parms.put("nextPage", "0");//是否是第一页
        parms.put("pageSize", "10000");//请求页面数量
        parms.put("employeeId", baserUserObj.getEmployeeId());

        // The parameters are sent as AES-encrypted JSON keyed by the 16-character MD5 of the user
        // id; the secret is an MD5 of the public key, the ciphertext and that same hash, sent with
        // it as a signature.
        String sourcecontent = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String secret = MD5Util.getMD5String(baserUserObj.getPublicKey() + sourcecontent + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mNetService.findQuotationOfPricesList(this, baserUserObj.getUserId(), sourcecontent, secret, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object object, int todo) {
                String responseStrDec = AES128Util.Decrypt(object.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Cleared before the new rows are added, so each reply replaces the list rather
                // than adding to it.
                quotationlistVos.clear();
                List<QuotationlistVo> quotationlistVos1 = new JsonUtil().fromJsonList(responseStrDec, QuotationlistVo.class);
                for (int i = 0; i < quotationlistVos1.size(); i++) {
                    if (quotationlistVos1.get(i).getLinkedAgreement().equals("0")) {
                        quotationlistVos.add(quotationlistVos1.get(i));
                    }
                }
                // An empty result after filtering shows a toast only while the screen is visible.
                if (quotationlistVos.size() <= 0 && isShow) {
                    showToast("没有查到数据");
                }
                // A new adapter is built on the same list for each reply and attached to the view.
                mQuotationListAdapter = new QuotationListAdapter(SelectQuotationListActivity.this, quotationlistVos, SelectQuotationListActivity.this);
                mRecyclerview.setAdapter(mQuotationListAdapter);
                mQuotationListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int todo, String errMsg) {
                // Network or server failures only show the message; the current list stays as it
                // is.
                showToast(errMsg);
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int flag) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the screen as not visible, so a reply that comes back while stopped does not show
        // the empty toast.
        isShow = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the empty-result toast back on once the screen is visible again.
        isShow = true;
    }
}
