/*
 * Lists stock-in entries for the current employee, filtered by an optional customer and a
 * start-to-end date range, and opens an entry's detail on tap. The date filter lives only in the
 * two labels as yyyy-MM-dd text, which are read back whenever a query is built; customerVo holds
 * the customer filter. Queries go through findGodownEntryList. It is called at setup, on every
 * resume, after a valid date pick, and after a customer event while the screen is in front. One
 * date picker serves both dates, and selectDateType records which label it fills.
 */
package com.zenmelia.seedling.activity.preturn;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.change.ChangeEditActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.adpter.PreturnListAdapter;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.GodownEntryVo;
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

public class PreturnListActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private PreturnListAdapter adapter;
    private TextView tvCustomer, tvStartTime, tvEndTime;
    /**
     * 1 means the picker fills the start date and 2 the end date; it is set in onClick just before
     * the picker is shown.
     */
    private int selectDateType = 1;
    private List<GodownEntryVo> godownEntryVos = new ArrayList<GodownEntryVo>();
    private MyTimePickerView mTimePickerView;
    /**
     * Null means no customer filter. It is set from mBaseCustomerVo at setup or from a customer
     * list event.
     */
    private CustomerVo customerVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_preturn_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "入库单列表", this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Paging and pull-to-refresh are off because findGodownEntryList asks for one page of up
        // to 10000 rows. The listener only ends any indicator.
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
        adapter = new PreturnListAdapter(this, this, godownEntryVos);
        mRecyclerview.setAdapter(adapter);
        tvCustomer = findViewById(R.id.tv_customer);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvCustomer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

        // Only year, month and day columns are shown, with no range limit and empty unit labels.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .build();
        // The default range is the last seven days: end is today and start is today minus seven
        // days, both formatted yyyy-MM-dd.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        Date newDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String sb = format.format(newDate.getTime());
        tvEndTime.setText(format.format(date));
        tvStartTime.setText(sb);
        // A customer already held by the base activity becomes the initial filter.
        if (mBaseCustomerVo != null) {
            customerVo = mBaseCustomerVo;
            tvCustomer.setText(customerVo.getName());
        }
        if (customerVo == null) {
            findGodownEntryList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            findGodownEntryList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            // Row views carry the entry tid in their tag, which the detail screen reads as "tid".
            case R.id.parent:
                Intent intent = new Intent(this, PreturnInfoActivity.class);
                intent.putExtra("tid", "" + v.getTag().toString());
                startActivity(intent);
                break;
            case R.id.tv_customer:
                // The customer list reports its choice back through onEventMainThread rather than
                // as an activity result.
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            case R.id.rightLayout:
                startActivity(new Intent(this, ChangeEditActivity.class));
                break;
            case R.id.tv_end_time:
                // The one picker is reused; selectDateType tells onTimeSelect which label to
                // update.
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.tv_start_time:
                selectDateType = 1;
                mTimePickerView.show();
                break;
            default:
                break;
        }
    }

    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {
            // The picked date is formatted first but is written to a label only after the check
            // below passes.
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            SimpleDateFormat sdf;
            Date date1;
            // For a start date, the current end label is parsed and compared by timestamp. A start
            // later than the end is rejected with a toast, and both labels stay unchanged.
            if (selectDateType == 1) {
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvEndTime.getText().toString() != null && !"".equals(tvEndTime.getText().toString())) {
                    try {
                        date1 = sdf.parse(tvEndTime.getText().toString());
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        } else {
                            tvStartTime.setText(specifictime);
                            if (customerVo != null) {
                                findGodownEntryList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                            } else {
                                findGodownEntryList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                            }
                        }
                    } catch (ParseException e) {
                        // A label that does not parse as yyyy-MM-dd leaves both dates unchanged,
                        // and no query is sent.
                        e.printStackTrace();
                    }
                } else {
                    // With no end date, the start is set without querying, since
                    // findGodownEntryList sends a range only when both dates are present.
                    tvStartTime.setText(specifictime);
                }
            } else {
                // An end date mirrors the start case. An end earlier than the current start is
                // rejected; otherwise the label is set and the list reloads, with the customer
                // filter if there is one.
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvStartTime.getText().toString() != null && !"".equals(tvStartTime.getText().toString())) {
                    try {
                        date1 = sdf.parse(tvStartTime.getText().toString());
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        } else {
                            tvEndTime.setText(specifictime);
                            if (customerVo != null) {
                                findGodownEntryList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                            } else {
                                findGodownEntryList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                            }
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

    /**
     * customerId is added only when non-empty, and the dates only when both are non-empty, so a
     * half-filled range is sent as no range. employeeId limits the list to the current user.
     * nextPage "0" with pageSize "10000" fetches the whole result in one page.
     */
    private void findGodownEntryList(String customId, String startTime, String endTime) {
        Map<String, Object> parms = new HashMap<String, Object>();
        if (customId != null && !"".equals(customId)) {
            parms.put("customerId", customId);
        }
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)) {
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }
        parms.put("employeeId", baserUserObj.getEmployeeId());
        parms.put("nextPage", "0");
        parms.put("pageSize", "10000");
        parms.put("ismi", getUniqueId());
        // Encrypted and keyed the same way as the requests in the other preturn screens.
        String neiron = AES128Util.MapToJson(parms);
        neiron = AES128Util.Encrypt(neiron, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findGodownEntryList(PreturnListActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Clearing before addAll makes each response replace the list rather than append
                // to it. An empty result leaves the list empty and shows a toast.
                godownEntryVos.clear();
                godownEntryVos.addAll(new JsonUtil().fromJsonList(json, GodownEntryVo.class));
                if (godownEntryVos.size() <= 0) {
                    showToast("没有查到数据");
                }
                adapter.setListVos(godownEntryVos);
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
                showDialogForError(code);
            }
        });
    }

    /**
     * True between onResume and onPause, so a customer event reloads at once only while the screen
     * is visible.
     */
    private boolean isFront = false;

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        // Reloads with the current filter on each return, which also applies a customer chosen
        // while the screen was in the background.
        if (customerVo == null) {
            findGodownEntryList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        } else {
            findGodownEntryList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * Runs on the main thread for each EventObj. Only the customer list action is handled, and its
     * obj must be a CustomerVo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            // In the background the query is left to onResume, which runs it with this customerVo
            // when the screen returns.
            if (isFront) {
                findGodownEntryList(customerVo.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
            }
        }
    }
}
