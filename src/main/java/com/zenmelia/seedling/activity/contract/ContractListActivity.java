/*
 * Shows the signed-in employee's contracts, filtered by an optional customer and a start/end date
 * range, and opens the detail, add and customer screens from taps. initView builds the list and
 * the date picker, sets a default seven-day window, and then calls findAgreementList. That method
 * sends the encrypted, signed query, and its response replaces listVos, which the adapter shares.
 * A date pick, a "客户列表" or "合同续签成功" event, or onResume each call findAgreementList again with the
 * text of both date fields and customerVo's tid.
 */
package com.zenmelia.seedling.activity.contract;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.adpter.ContractListAdapter;
import com.zenmelia.seedling.modle.AgreementVo;
import com.zenmelia.seedling.modle.ContractListVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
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
 * 合同列表
 */
public class ContractListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pull-to-refresh and load-more are both switched off below, so the listener only ends any
     * spinner at once; all loading goes through findAgreementList.
     */
    private XRecyclerView mRecyclerview;
    private ContractListAdapter adapter;
    private TextView tvCustomer, tvStartTime, tvEndTime;
    private MyTimePickerView mTimePickerView;
    /**
     * Tells which date field the shared picker is filling: 1 means start, and onTimeSelect handles
     * any other value as end.
     */
    private int selectDateType = 1;

    private List<AgreementVo> agreementVoList = new ArrayList<AgreementVo>();
    /**
     * Owned by this activity and handed to the adapter; findAgreementList clears and refills it in
     * place rather than replacing it.
     */
    private List<ContractListVo> listVos = new ArrayList<ContractListVo>();
    /**
     * Current customer filter; while null, no customerId is put into the request map.
     */
    private CustomerVo customerVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_contract_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, R.string.contrac_list_title, this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 垂直方向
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

        // Shares listVos, so refilling that list and calling setListVos is what updates the rows.
        adapter = new ContractListAdapter(this, this, listVos);

        mRecyclerview.setAdapter(adapter);

        tvCustomer = findViewById(R.id.tv_customer);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvCustomer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);


        // One picker serves both date fields; onClick sets selectDateType before show so the
        // callback knows which field to fill.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();

        Date date = new Date();//取时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls across month and year bounds, so on the 3rd of a month the start
        // becomes the 24th to 27th of the previous month, depending on that month's length.
        calendar.add(Calendar.DATE, -7);
        Date newDate = calendar.getTime();
        // Both fields hold yyyy-MM-dd text, the same pattern onTimeSelect parses and the request
        // sends as startTime and endTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = format.format(newDate.getTime());
        tvEndTime.setText(format.format(date));
        tvStartTime.setText(dateString);


        // A customer already held by the base activity preselects the filter before the first
        // load.
        if (mBaseCustomerVo != null) {
            customerVo = mBaseCustomerVo;
            tvCustomer.setText(customerVo.getName());
        }

        // The first load uses the default window; string concatenation turns the tid into text.
        if (customerVo == null) {
            findAgreementList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            findAgreementList("" + customerVo.getTid(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads with the current filters each time the screen returns to the foreground, for
        // example after the add or customer screens close.
        if (customerVo == null) {
            findAgreementList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            findAgreementList("" + customerVo.getTid(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_customer:
                // No result is read here; the filter changes only when a "客户列表" event reaches
                // onEventMainThread.
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            case R.id.tv_start_time:
                selectDateType = 1;
                mTimePickerView.show();
                break;
            case R.id.tv_end_time:
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.parent:
                Intent intent = new Intent(this, ContractBoardActivity.class);
                // Relies on the clicked row view carrying its ContractListVo as its tag; the tid
                // is passed as text under "contractId".
                intent.putExtra("contractId", "" + ((ContractListVo) v.getTag()).getTid());
                startActivity(intent);
                break;
            case R.id.rightLayout:
                startActivity(new Intent(this, ContractAddActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取合同列表
     */
    private void findAgreementList(String customId, String startTime, String endTime) {
        Map<String, Object> parms = new HashMap<String, Object>();
        // A null or empty customer id leaves customerId out of the map entirely.
        if (customId != null && !"".equals(customId)) {
            parms.put("customerId", customId);
        }
        // Dates are sent only as a pair; if either is empty, neither goes in.
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)) {
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }

        parms.put("employeeId", baserUserObj.getEmployeeId());
        // The whole result is requested as one page of up to 10000 rows, matching the disabled
        // load-more.
        parms.put("nextPage", "0");
        parms.put("pageSize", "10000");
        // The parameter map becomes JSON and is encrypted with getMD5String16 of the user id and
        // the public key; onSuccess decrypts with the same pair.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        /*签名：publicKey + 密文 + userId的16位MD5，再整体取MD5*/
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findAgreementList(ContractListActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object obj, int todo) {
                String json = AES128Util.Decrypt(obj.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Cleared first so a reload replaces the rows instead of appending to them.
                listVos.clear();
                listVos.addAll(new JsonUtil().fromJsonList(json, ContractListVo.class));
                adapter.setListVos(listVos);
                // An empty result still reaches the adapter, so old rows vanish before the toast
                // shows.
                if (listVos.size() <= 0) {
                    showToast("没有查到数据");
                }
            }

            @Override
            public void onFail(int todo, String message) {
                // A failure leaves the previous rows on screen.
                showToast(message);
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }


    /**
     * 选择时间回调
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {// 选中事件回调
            // Formatted in the same yyyy-MM-dd pattern as the fields, so later parses of this text
            // succeed.
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvEndTime.getText().toString() != null && !"".equals(tvEndTime.getText().toString())) {
                    try {
                        Date date1 = sdf.parse(tvEndTime.getText().toString());
                        // Rejects a start later than the shown end: with the end on the 10th,
                        // picking the 12th shows the toast and leaves the field and the list
                        // unchanged.
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvStartTime.setText(specifictime);
                        findAgreementList(customerVo == null ? null : "" + customerVo.getTid(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();

                    }
                } else {
                    // With no end set, the start is stored without querying.
                    tvStartTime.setText(specifictime);
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvStartTime.getText().toString() != null && !"".equals(tvStartTime.getText().toString())) {
                    try {
                        Date date1 = sdf.parse(tvStartTime.getText().toString());
                        // Mirror check: an end earlier than the shown start is refused the same
                        // way.
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvEndTime.setText(specifictime);
                        findAgreementList(customerVo == null ? null : "" + customerVo.getTid(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();

                    }
                } else {
                    tvEndTime.setText(specifictime);
                }
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Action strings are compared exactly, and other actions are ignored; this action's
        // payload must be a CustomerVo.
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            findAgreementList("" + customerVo.getTid(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else if (message.getAction().equals("合同续签成功")) {
            findAgreementList(customerVo == null ? null : "" + customerVo.getTid(), tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }
}
