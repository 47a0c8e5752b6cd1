/*
 * Lists quotations for the logged-in employee, filtered by an optional customer and a date range
 * that defaults to the last seven days. Every fetch goes through getList, which encrypts the
 * filter map with AES128Util using keys from the user id and public key, and adds an MD5 key. On
 * success it decrypts the reply and refills the shared quotationlistVos in place. The filter state
 * lives in customerVo and the start and end TextViews. These are re-read for each refetch: on
 * resume, on a customer event, after a valid date pick and after a delete. Row clicks arrive in
 * onClick with a QuotationlistVo or an id in the view tag, and are sent to detail, edit or delete
 * screens by vendor customer type, pattern and havePosition.
 */
package com.zenmelia.seedling.activity.quotation;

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
import com.zenmelia.seedling.adpter.QuotationListAdapter;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionVo;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotationListActivity extends BaseActivity implements View.OnClickListener {
    public static final String KH_TYPE = "kehu_type";
    private XRecyclerView mRecyclerview;
    /**
     * The adapter receives this activity as its click listener, so taps on row views land in
     * onClick with their data in the view tag.
     */
    private QuotationListAdapter mQuotationListAdapter;//报价单列表
    private TextView tvCustomer;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * One picker serves both date fields; selectDateType, set just before show(), tells the
     * listener which field to write.
     */
    private MyTimePickerView mTimePickerView;
    private CustomerVo customerVo;//搜索客户
    private int selectDateType = 1; //1开始日期2结束日期
    private NetSerivce mNetService;//网络接口
    /**
     * Shared with the adapter; getList clears and refills this same list rather than replacing it.
     */
    private List<QuotationlistVo> quotationlistVos = new ArrayList<>();

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout://添加报价单
                // Vendors whose customer type is "0" add through QuotaionEditActivity, and all
                // others through QuotaionSmallAddActivity.
                if (baserUserObj.getVendor().getCustomerType().equals("0")) {
                    startActivity(new Intent(QuotationListActivity.this, QuotaionEditActivity.class));
                } else {
                    startActivity(new Intent(QuotationListActivity.this, QuotaionSmallAddActivity.class));
                }

                break;
            case R.id.parent://跳转报价单详情
                // Routing for a row tap: a customer type other than "0" always opens
                // QuotaionSmallInfoActivity; with type "0", pattern 0 opens QuotionInfoActivity
                // and any other pattern opens QuotaionByTypeInfoActivity. Each receives the row's
                // tid as "tid".
                QuotationlistVo quotationlistVo0 = (QuotationlistVo) v.getTag();
                  if (!baserUserObj.getVendor().getCustomerType().equals("0")) {
                      Intent intent = new Intent(QuotationListActivity.this, QuotaionSmallInfoActivity.class);
                      intent.putExtra("tid", quotationlistVo0.getTid());
                      startActivity(intent);
                  } else if (quotationlistVo0.getPattern()==0){
                      Intent intent = new Intent(QuotationListActivity.this, QuotionInfoActivity.class);
                      intent.putExtra("tid", ((QuotationlistVo) v.getTag()).getTid());
                      startActivity(intent);
                  }else {
                       Intent intent = new Intent(QuotationListActivity.this, QuotaionByTypeInfoActivity.class);
                      intent.putExtra("tid", ((QuotationlistVo) v.getTag()).getTid());
                      startActivity(intent);
                  }

                break;
            case R.id.tv_customer://选择客户
                // The customer picked on ClienteleActivity is applied when an EventObj with action
                // "客户列表" reaches onEventMainThread.
                Intent intent = new Intent(QuotationListActivity.this, ClienteleActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_start_time:
                selectDateType = 1;
                mTimePickerView.show();
                break;
            case R.id.tv_end_time:
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.tv_continue://修改报价单
                // Edit routing: pattern 0 opens QuotaionSearchBotanyActivity; otherwise
                // havePosition 1 opens QuotaionTypeOfAddrActivty and any other value opens
                // QuotaionByTypeActivity. Each gets customerId and businessType as strings through
                // "" + concatenation, plus a QuotaionVo carrying only the tid.
                QuotationlistVo quotationlistVo = (QuotationlistVo) v.getTag();
                if (quotationlistVo.getPattern()==0){
                      Intent mIntent = new Intent(QuotationListActivity.this, QuotaionSearchBotanyActivity.class);
                    mIntent.putExtra("customerId", "" + ((QuotationlistVo) v.getTag()).getCustomerId());
                    QuotaionVo quotaionVo = new QuotaionVo();
                    quotaionVo.setTid(((QuotationlistVo) v.getTag()).getTid());
                    mIntent.putExtra("quotaionVo", quotaionVo);
                    mIntent.putExtra("businessType", "" + ((QuotationlistVo) v.getTag()).getBusinessType());
                    startActivity(mIntent);
                }else {
                    int havePosition = quotationlistVo.getHavePosition();
                    Intent mIntent = new Intent();
                    if (havePosition==1){
                        mIntent.setClass(QuotationListActivity.this, QuotaionTypeOfAddrActivty.class);
                    }else {
                        mIntent.setClass(QuotationListActivity.this, QuotaionByTypeActivity.class);
                    }
                    mIntent.putExtra("customerId", "" + ((QuotationlistVo) v.getTag()).getCustomerId());
                    QuotaionVo quotaionVo = new QuotaionVo();
                    quotaionVo.setTid(((QuotationlistVo) v.getTag()).getTid());
                    mIntent.putExtra("quotaionVo", quotaionVo);
                    mIntent.putExtra("businessType", "" + ((QuotationlistVo) v.getTag()).getBusinessType());
                    startActivity(mIntent);
                }

                break;
            case R.id.rl_delete://删除报价单
                // The tag's string form is sent as the "tids" value of the delete request.
                deleteQuotationOfPricesById(v.getTag().toString() + "");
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
        // The header's right icon is wired to this activity and is handled by the rightLayout case
        // in onClick.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, R.string.quotationenterlisttitle, this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        mNetService = new NetSerivce(this);
        tvCustomer = findViewById(R.id.tv_customer);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both off, since getList fetches everything in one
        // page; the listener only ends any indicator at once.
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
        // Starts over the empty list; each successful fetch installs a fresh adapter over the same
        // list.
        mQuotationListAdapter = new QuotationListAdapter(this, quotationlistVos, this);
        mRecyclerview.setAdapter(mQuotationListAdapter);

        tvCustomer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        // The picker shows only year, month and day, and passes null for both range bounds.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();
        // Default range: the end field shows today and the start field shows today minus 7
        // calendar days, both as yyyy-MM-dd, the same pattern the listener parses back.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -7);// 比今天小七天
        Date newDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String WeekAgo = format.format(newDate.getTime());
        tvEndTime.setText(format.format(date));
        tvStartTime.setText(WeekAgo);
        tvEndTime.setText(format.format(date));
        tvStartTime.setText(WeekAgo);
        // A customer preset by the base class becomes the initial filter and its name is shown.
        if (mBaseCustomerVo != null) {
            customerVo = mBaseCustomerVo;
            tvCustomer.setText(customerVo.getName());
        }
        // Fetch with the current filters; onResume runs the same fetch again as the screen comes
        // up.
        if (customerVo != null) {
            getList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            getList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }

    }

    /**
     * Runs on the main thread through EventBus; only action "客户列表" is handled. Its object becomes
     * the customer filter, and the list is refetched with the dates already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            getList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }

    /**
     * Checks the picked date against the other field before accepting it. A rejected pick shows a
     * toast and leaves both fields and the list unchanged. An accepted pick updates the field and
     * refetches. If the other field is empty the date is stored without a fetch. An unparsable
     * other field is only logged.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvEndTime.getText().toString() != null && !"".equals(tvEndTime.getText().toString())) {
                    try {
                        Date date1 = sdf.parse(tvEndTime.getText().toString());
                        // Start branch: a start date later than the shown end date is rejected;
                        // equal values pass.
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvStartTime.setText(specifictime);
                        if (customerVo == null) {
                            getList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        } else {
                            getList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        }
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
                        // End branch: an end date earlier than the shown start date is rejected.
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvEndTime.setText(specifictime);
                        if (customerVo != null) {
                            getList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        } else {
                            getList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvEndTime.setText(specifictime);
                }
            }
        }
    };

    /*报价单列表*/
    private void getList(String customId, String startTime, String endTime) {
        Map<String, Object> parms = new HashMap<>();
        // A null or empty customer id leaves customerId out of the request, so results cover all
        // customers of the employee.
        if (customId != null && !"".equals(customId)) {
            parms.put("customerId", customId);
        }
        // Dates are sent only as a pair; if either is empty, neither is sent and no date filter
        // applies.
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)) {
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }
        parms.put("employeeId", baserUserObj.getEmployeeId());
        parms.put("linkedAgreement", "2");
        // One request asks for page "0" with pageSize "10000", so the list is loaded whole rather
        // than paged.
        parms.put("nextPage","0");
        parms.put("pageSize","10000");
        // The JSON of the map is encrypted with getMD5String16 of the user id and the public key.
        // The request key is the MD5 of public key + ciphertext + that same user-id hash, and the
        // reply is decrypted later with the same pair.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mNetService.findQuotationOfPricesList(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Cleared before refill, so a reply with no items empties the list shown.
                quotationlistVos.clear();
                quotationlistVos.addAll(new JsonUtil().fromJsonList(json, QuotationlistVo.class));
                if (quotationlistVos.size() <= 0) {
                    // The empty-result toast appears only while isShow is true, that is between
                    // onResume and onStop.
                    if (isShow){
                        showToast("没有查到数据");
                    }
                }
                Log.e("eeee", json);
                // A new adapter is set over the same list each time, which also resets the scroll
                // position.
                mQuotationListAdapter = new QuotationListAdapter(QuotationListActivity.this, quotationlistVos, QuotationListActivity.this);
                mRecyclerview.setAdapter(mQuotationListAdapter);
                mQuotationListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int todo, String message) {
                // Server-side failures show the message passed to onFail.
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
     * True from onResume until onStop, so a reply that arrives while the screen is hidden shows no
     * empty-result toast.
     */
    private boolean isShow=true;
    @Override
    protected void onStop() {
        super.onStop();
        isShow=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow=true;
        // Refetches on every resume with whatever filters are shown, so the list is current each
        // time the screen comes back.
        if (customerVo != null) {
            getList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            getList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }

    /*删除报价单*/
    private void deleteQuotationOfPricesById(String tid) {
        // Sends the id as "tids" and the device id from getUniqueId as "ismi", with the same
        // encryption and MD5 key scheme as getList.
        Map<String, Object> parms = new HashMap<>();
        parms.put("tids", tid);
        parms.put("ismi",getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mNetService.deleteQuotationOfPricesById(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                // After a delete succeeds the list is reloaded with the current customer and date
                // filters.
                showToast("删除成功");
                if (customerVo != null) {
                    getList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                } else {
                    getList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                }
            }

            @Override
            public void onFail(int todo, String message) {
                // A failure shows a fixed toast; the message passed to onFail is not shown.
                showToast("删除失败");
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {

            }
        });
    }
}
