/*
 * An Android screen for creating, editing or auditing a plant-change order: choosing a customer, a
 * report target, dates and the plants to change, then sending the order to the server. Intent
 * extras set the starting customer and warehouse, and can open the plant-selection screen straight
 * away. Choices made on other screens come back as EventBus events, which fill `itemList` and
 * `plantChangeVo`. When a `tid` is given, `findPlantChangeByTid` loads the saved record and
 * replaces both. `createOrUpdatePlantChangeForAPP` copies the form into `plantChangeVo`, encodes
 * it and submits it, closing the screen once the server reports success.
 */
package com.zenmelia.seedling.activity.change;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.adpter.ChangeEditAdapter;
import com.zenmelia.seedling.modle.CustmerstorehouseVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.PlantChangeItem;
import com.zenmelia.seedling.modle.PlantChangeVo;
import com.zenmelia.seedling.modle.WarehouseInfoVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.MyTimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 植物更换编辑页面
 */
public class ChangeEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * `tvStartTime` and `tvEndTime` hold dates as yyyy-MM-dd text; only the end date is copied
     * into the request, as the exit time.
     */
    private TextView rightTextView, tvCustomer, tvReport, tvStatus, tvStartTime, tvEndTime;
    private XRecyclerView mRecyclerview;
    private LinearLayout rlAdd;
    private EditText edRemark;
    private ChangeEditAdapter adapter;
    /**
     * Current customer: null until set from an intent extra, from `mBaseCustomerVo` or from a
     * "客户列表" event; adding plants needs it set.
     */
    private CustomerVo customerVo;
    private WarehouseInfoVo warehouseInfoVo;
    /**
     * Report target's tid as text; while it is null the title-bar submit is refused. It is set by
     * the "汇报对象" event or by the loaded record.
     */
    private String huibao_id;
    private List<String> statusList = new ArrayList<String>();
    private int status = 0;
    /**
     * Request object, built up field by field as events arrive; the loaded record replaces it as a
     * whole.
     */
    private PlantChangeVo plantChangeVo = new PlantChangeVo();
    /**
     * Shared with the adapter. Each "更换植物选择" event appends one item to it, and the loaded record's
     * list replaces it.
     */
    private List<PlantChangeItem> itemList = new ArrayList<>();
    /**
     * 1 selects the start field; any other value selects the end field. It is set before the
     * shared picker is shown, so `onTimeSelect` knows which field to fill.
     */
    private int selectDateType = 1;
    private CustmerstorehouseVo custmerstorehouseVo;
    /**
     * `type` and `changeType` are only passed on to the plant-selection screen.
     */
    private int type = 0;
    private int changeType;
    private LinearLayout llAuditSave;
    private TextView tvAuditSave, tvSave;
    /**
     * Non-null when the screen is opened for audit or edit. It shows the audit/save bar, disables
     * the report picker and skips the draft prompt on back.
     */
    private String editType;
    private String tid;
    private MyTimePickerView mTimePickerView;

    @Override
    public int getLayoutId() {
        return R.layout.act_change_edit;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "植物更换", this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        tvCustomer = findViewById(R.id.tv_customer);
        tvReport = findViewById(R.id.tv_report);
        tvStatus = findViewById(R.id.tv_status);
        mRecyclerview = findViewById(R.id.mXRecyclerView);
        rlAdd = findViewById(R.id.rl_add);
        edRemark = findViewById(R.id.ed_remark);
        tvCustomer.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvStatus.setOnClickListener(this);
        rlAdd.setOnClickListener(this);
        statusList.add("完成");
        statusList.add("未完成");

        tvStartTime = findViewById(R.id.tv_start_date);
        tvEndTime = findViewById(R.id.tv_end_date);
        tvEndTime.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);

        // The `editType` extra arrives together with the record `tid`.
        if (getIntent().getStringExtra("editType") != null) {
            editType = getIntent().getStringExtra("editType");
            tid = getIntent().getStringExtra("tid");
        }
        // The warehouse path: the "customerVo" extra must be present too, because its name and tid
        // are read directly. The selection screen then opens at once, and its picks return as
        // events.
        if (getIntent().getSerializableExtra("custmerstorehouseVo") != null) {
            custmerstorehouseVo = (CustmerstorehouseVo) getIntent().getSerializableExtra("custmerstorehouseVo");
            warehouseInfoVo = (WarehouseInfoVo) getIntent().getSerializableExtra("WarehouseInfoVo");
            type = getIntent().getIntExtra("type", 0);
            customerVo = (CustomerVo) getIntent().getSerializableExtra("customerVo");
            tvCustomer.setText(customerVo.getName());
            plantChangeVo.setCustomerId(customerVo.getTid());
            // The extra key is spelled "changType" on both sides of the hand-off.
            changeType = getIntent().getIntExtra("changType", 0);
            //选择更换植物
            Intent intent = new Intent(ChangeEditActivity.this, ChangeSelectBotanyActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("warehouseInfoVo", warehouseInfoVo);
            intent.putExtra("custmerstorehouseVo", custmerstorehouseVo);
            intent.putExtra("customerId", "" + customerVo.getTid());
            intent.putExtra("changType", changeType);
            startActivity(intent);
        }

        //绑定客户过来
        if (mBaseCustomerVo != null) {
            customerVo = mBaseCustomerVo;
            tvCustomer.setText(customerVo.getName());
            plantChangeVo.setCustomerId(customerVo.getTid());
        }
        if (getIntent().getSerializableExtra("CustomerVo") != null) {
            customerVo = (CustomerVo) getIntent().getSerializableExtra("CustomerVo");
            tvCustomer.setText(customerVo.getName());
            plantChangeVo.setCustomerId(customerVo.getTid());
        }

        // From here on the list is the view with id `mRecyclerview`; the earlier lookup by
        // `mXRecyclerView` is overwritten.
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both off. The listener below only ends each state at
        // once, because every item comes from events.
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
        // The adapter receives the `itemList` reference; after changes, `setListVos` pushes the
        // current list to it.
        adapter = new ChangeEditAdapter(this, this, itemList);
        mRecyclerview.setAdapter(adapter);
        // 获取时间控件的Builder
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "").build();

        // The load is asynchronous, so until it answers the form shows only what the extras
        // supplied.
        if (getIntent().getStringExtra("tid") != null) {
            tid = getIntent().getStringExtra("tid");
            findPlantChangeByTid();
        }

        llAuditSave = findViewById(R.id.ll_audit_save);
        tvAuditSave = findViewById(R.id.tv_audit_save);
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        tvAuditSave.setOnClickListener(this);
        // The audit/save bar appears only in edit/audit mode; new orders submit from the title-bar
        // button.
        if (editType != null) {
            llAuditSave.setVisibility(View.VISIBLE);
        } else {
            llAuditSave.setVisibility(View.GONE);
        }
    }


    /**
     * Checks the picked day against the other date field, parsing that field as yyyy-MM-dd. A
     * start after the end, or an end before the start, shows a toast and leaves the field
     * unchanged. When the other field is empty, no check is made.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {

            String specifictime = DateUtil.date2Str1(date,
                    "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // `getText().toString()` returns a string, never null, so only the empty check
                // decides whether validation runs.
                if (tvEndTime.getText().toString() != null && !"".equals(tvEndTime.getText().toString())) {
                    try {
                        Date date1 = sdf.parse(tvEndTime.getText().toString());
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvStartTime.setText(specifictime);
                        if (customerVo != null) {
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
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvEndTime.setText(specifictime);
                        if (customerVo != null) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back arrow follows the same draft-prompt rules as the hardware back
            // key in `onKeyDown`.
            case R.id.leftLayout:
                if (editType == null) {
                    if (itemList != null && itemList.size() > 0) {
                        new AlertDialog.Builder(this)
                                .setTitle("系统提示")
                                .setMessage("您的植物更换单还未保存，是否暂存？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Saves a draft (`isCommit` "0"). `finish()` runs right
                                        // after the request starts, without waiting for the
                                        // server's answer.
                                        createOrUpdatePlantChangeForAPP("0", null);
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.rightTextView:
                // Submitting from the title bar needs both a report target and at least one plant.
                if (huibao_id == null) {
                    showToast("请选择汇报对象");
                    return;
                }
                if (itemList == null || itemList.size() < 1) {
                    showToast("请选择要操作的植物");
                    return;
                }
                createOrUpdatePlantChangeForAPP("1", null);
                break;
            // The audit save sends `auditStatus` "1" without the report-target and item checks.
            case R.id.tv_audit_save:
                createOrUpdatePlantChangeForAPP("1", "1");
                break;
            case R.id.tv_customer:
                startActivity(new Intent(ChangeEditActivity.this, ClienteleActivity.class));
                break;
            case R.id.tv_report:
                // The report target can only be chosen for a new order; the choice returns as an
                // `EventListObj` with action "汇报对象".
                if (editType == null) {
                    Intent intent = new Intent(ChangeEditActivity.this, CompanyPersonnelActivity.class);
                    intent.putExtra("type", "汇报对象");
                    startActivity(intent);
                }
                break;
            // Commits without the report-target and item checks that the title-bar submit makes.
            case R.id.tv_save:
                createOrUpdatePlantChangeForAPP("1", null);
                break;
            case R.id.tv_status:

                break;
            case R.id.tv_start_date:
                // Records which field the shared picker will fill before showing it.
                selectDateType = 1;
                mTimePickerView.show();
                break;
            case R.id.tv_end_date:
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.rl_add:
                // A customer must be chosen first; each plant picked on the next screen returns as
                // a "更换植物选择" event.
                if (customerVo == null) {
                    showToast("请选择客户");
                    return;
                }
                Intent intent2 = new Intent(this, ChangeSelectBotanyActivity.class);
                intent2.putExtra("customerId", "" + customerVo.getTid());
                if (warehouseInfoVo != null) {
                    intent2.putExtra("warehouseInfoVo", warehouseInfoVo);
                }
                intent2.putExtra("customer", customerVo.getName());
                startActivity(intent2);
                break;

        }
    }

    /**
     * For the back key, super is not called, so default back handling does not run; the dialog or
     * a direct `finish()` closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editType == null) {
                if (itemList != null && itemList.size() > 0) {
                    new AlertDialog.Builder(this)
                            .setTitle("系统提示")
                            .setMessage("您的植物更换单还未保存，是否暂存？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    createOrUpdatePlantChangeForAPP("0", null);
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 编辑更换单提交
     *
     * @param isCommit
     */
    private void createOrUpdatePlantChangeForAPP(final String isCommit, final String auditStatus) {
        plantChangeVo.setItemList(itemList);
        // A loaded record keeps its non-zero employee id; otherwise the logged-in user's id is
        // parsed from text, and `Long.parseLong` throws on text that is not numeric.
        if (plantChangeVo.getEmployeeId() != null && 0 != plantChangeVo.getEmployeeId()) {
            plantChangeVo.setEmployeeId(plantChangeVo.getEmployeeId());
        } else {
            plantChangeVo.setEmployeeId(Long.parseLong(baserUserObj.getEmployeeId()));
        }
        plantChangeVo.setRemarks(edRemark.getText().toString());
        plantChangeVo.setFinishStatus(0);
        plantChangeVo.setIsCommit(isCommit);
        // The exit time is the end-date text, possibly empty.
        plantChangeVo.setExitTime(tvEndTime.getText().toString());
        // Every request carries the device id from `getUniqueId()`.
        plantChangeVo.setIsmi(getUniqueId());
        plantChangeVo.setPattern("1");
        plantChangeVo.setRemarks(edRemark.getText().toString());
        // Sent only when a report target is known, so a draft without one omits it.
        if (huibao_id != null) {
            plantChangeVo.setReportEmployeeId(Long.parseLong(huibao_id));
        }
        if (auditStatus != null) {
            plantChangeVo.setAuditStatus(auditStatus);
        } else if (!isCommit.equals("0")) {
            plantChangeVo.setAuditStatus("0");
        }

        // The request is encoded by `getContent`, and `getKey` derives its key from that content;
        // both are sent with the user id.
        String content = getContent(plantChangeVo);
        String key = getKey(content);
        mBaseNetService.createOrUpdatePlantChangeForAPP(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                // The success message depends on the mode: audit, draft or new order. An audit
                // also posts an event so listening screens can react.
                if (auditStatus != null) {
                    showToast("审核完成");
                    EventBus.getDefault().post(new EventObj("", "植物更换审核成功"));
                } else if (isCommit.equals("0")) {
                    showToast("暂存更换单成功");
                } else {
                    showToast("新增更换单成功");
                }
                // The screen closes only on success; after a failure the form stays so the user
                // can retry.
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                showToast("保存更换单失败");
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
     * 新增更换单提交
     *
     * @param isCommit
     */
    private void savePlantChange(final String isCommit) {
        plantChangeVo.setItemList(itemList);
        plantChangeVo.setEmployeeId(Long.parseLong(baserUserObj.getEmployeeId()));
        plantChangeVo.setRemarks(edRemark.getText().toString());
        plantChangeVo.setFinishStatus(0);
        plantChangeVo.setIsCommit(isCommit);
        plantChangeVo.setExitTime(tvEndTime.getText().toString());
        plantChangeVo.setIsmi(getUniqueId());
        String content = getContent(plantChangeVo);
        String key = getKey(content);
        mBaseNetService.savePlantChange(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                if (isCommit.equals("0")) {
                    showToast("暂存更换单成功");
                } else {
                    showToast("新增更换单成功");
                }
                finish();
            }

            @Override
            public void onFail(int todo, String message) {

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
     * Events arrive on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            plantChangeVo.setCustomerId(customerVo.getTid());
        } else if (message.getAction().equals("更换植物选择")) {
            itemList.add((PlantChangeItem) message.getObj());
            adapter.setListVos(itemList);
        } else if (message.getAction().equals("更换植物仓库ID")) {
            // The warehouse id is stored as text.
            plantChangeVo.setStorehouseId("" + message.getObj());
        }
    }

    /**
     * `HashMap` values have no defined order, so with several employees any one of them may be
     * taken; an empty map makes `get(0)` throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        if (message.getAction().equals("汇报对象")) {

            HashMap<Integer, EmployeeObj> reportemployee_data = message.getList();
            EmployeeObj data = new ArrayList<>(reportemployee_data.values()).get(0);
            tvReport.setText(data.getName());
            huibao_id = data.getTid() + "";
            plantChangeVo.setReportEmployeeId((data.getTid()));
        }
    }

    /**
     * 查询记录明细
     */
    private void findPlantChangeByTid() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findPlantChangeByTid(this, baserUserObj.getUserId(), content, key, 1,
                new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                        plantChangeVo = (new JsonUtil()).fromJsonEntity(json, PlantChangeVo.class);
                        // The adapter is given the loaded list before `itemList` is pointed at it
                        // below, so both end up sharing that same list.
                        adapter.setListVos(plantChangeVo.getItemList());
                        tvCustomer.setText(plantChangeVo.getCustomerName());
                        tvReport.setText(plantChangeVo.getReportEmployeeName());
                        edRemark.setText(plantChangeVo.getRemarks() == null ? "" : plantChangeVo.getRemarks());
                        // Restores the report target from the loaded record, so submitting does
                        // not require picking it again. A draft kept without one still asks.
                        huibao_id = plantChangeVo.getReportEmployeeId() == null ? null : plantChangeVo.getReportEmployeeId() + "";
                        // After this, new "更换植物选择" events append to the loaded list, and the next
                        // save sends it.
                        itemList = plantChangeVo.getItemList();
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        showToast("查询信息失败");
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
