/*
 * Shows one plant-change record, fetched by the "tid" intent extra, and lets the employee who
 * reported it approve or reject it. initView wires the views and starts findPlantChangeByTid. Its
 * decrypted response fills the header fields and the item list. Only when the current employee is
 * the reporter and auditStatus is "0" does it reveal the edit link and the agree/disagree bar.
 * Agree or disagree records auditType and opens the rlAudit panel, and commit sends
 * auditPlantChange with that type and the panel's remark. EventBus handlers take customer,
 * reporter and item picks from other screens and close the screen on the audit-success action.
 */
package com.zenmelia.seedling.activity.change;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.ChangeEditAdapter;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.PlantChangeItem;
import com.zenmelia.seedling.modle.PlantChangeVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    private LinearLayout rlAdd;
    private TextView rightTextView;

    private TextView tvCustomer, tvReport, tvStatus;
    private EditText edRemark;

    private List<String> statusList = new ArrayList<>();
    private int status = 0;
    /**
     * Starts as an empty object so the event handlers can set fields on it before the query
     * returns. onSuccess replaces it with the parsed record.
     */
    private PlantChangeVo plantChangeVo = new PlantChangeVo();

    /**
     * The list the adapter is built with. "更换植物选择" events append to it, while onSuccess hands the
     * adapter the record's own item list instead.
     */
    private List<PlantChangeItem> itemList = new ArrayList<>();
    /**
     * tid comes from the launching intent and keys both the query and the audit request. huibao_id
     * is only set by the report-employee event.
     */
    private String tid, huibao_id;
    private CustomerVo customerVo;

    private ChangeEditAdapter adapter;
    private LinearLayout llAuditSave;
    private TextView tvAuditSave, tvSave;

    @Override
    public int getLayoutId() {
        return R.layout.act_change_edit;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // 0 is passed for the right-hand title icon, and this activity receives the title's
        // clicks.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "植物更换", this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("编辑");
        // Hidden until onSuccess finds the current employee is the reporter and the record's audit
        // status is "0".
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(this);

        tvCustomer = findViewById(R.id.tv_customer);
        tvReport = findViewById(R.id.tv_report);
        tvStatus = findViewById(R.id.tv_status);
        mRecyclerview = findViewById(R.id.mXRecyclerView);
        rlAdd = findViewById(R.id.rl_add);
        rlAdd.setVisibility(View.GONE);
        edRemark = findViewById(R.id.ed_remark);

        // Index 0 is the "done" label and index 1 the "not done" label.
        statusList.add("完成");
        statusList.add("未完成");

        tid = getIntent().getStringExtra("tid");

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Paging and pull-to-refresh are off. The listener only ends the indicators if they are
        // ever started.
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
        // Passing this as the listener routes row clicks to onClick. The R.id.parent case there
        // expects each row's tag to be a PlantChangeItem.
        adapter = new ChangeEditAdapter(this, this, itemList);
        mRecyclerview.setAdapter(adapter);
        // The remark is shown read-only on this screen.
        edRemark.setEnabled(false);

        findPlantChangeByTid();


        llAuditSave = findViewById(R.id.ll_audit_save);
        tvAuditSave = findViewById(R.id.tv_audit_save);
        tvSave = findViewById(R.id.tv_save);
        tvSave.setBackgroundColor(Color.parseColor("#D0D0D0"));
        // Grey background sets the reject button apart from the approve button.
        tvSave.setText("不同意");
        tvSave.setOnClickListener(this);
        tvAuditSave.setOnClickListener(this);
        tvAuditSave.setText("同意");
        rlAudit = findViewById(R.id.rl_audit);
        edAuditRemark = findViewById(R.id.ed_audit_remark);
        tvAuditCancel = findViewById(R.id.tv_audit_cancel);
        tvAuditCommint = findViewById(R.id.tv_audit_commint);
        tvAuditCancel.setOnClickListener(this);
        tvAuditCommint.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // leftBack runs for every click before the switch looks at the id.
        leftBack(v);
        switch (v.getId()) {
            case R.id.parent:
                //跳转到选择植物编辑界面
                Intent intent = new Intent(this, ChangeSelectBotanyInfoActivity.class);
                intent.putExtra("plantChangeVo", (PlantChangeItem) v.getTag());
                startActivity(intent);
                break;
            case R.id.tv_save:
                // Both audit buttons only store the decision (2 reject, 1 approve) and show the
                // panel. Nothing is sent until commit is tapped.
                auditType = 2;
                rlAudit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_audit_save:
                auditType = 1;
                rlAudit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_audit_cancel:
                rlAudit.setVisibility(View.GONE);
                break;
            case R.id.tv_audit_commint:
                // Only a rejection needs a non-empty remark. An approval sends whatever the box
                // holds, including "".
                if (auditType == 2) {
                    if (edAuditRemark.getText().toString() == null || "".equals(edAuditRemark.getText().toString())) {
                        showToast("请输入审核意见");
                        return;
                    }
                }
                // The int is sent as text, so approval becomes "1" and rejection "2".
                auditPlantChange(auditType + "", edAuditRemark.getText().toString());
                break;
            case R.id.rightTextView:
                Intent intent2 = new Intent(this, ChangeEditActivity.class);
                // Opens the editor on this record with editType "2".
                intent2.putExtra("tid", plantChangeVo.getTid() + "");
                intent2.putExtra("editType", "2");
                startActivity(intent2);
                break;
        }
    }

    /**
     * 通过tid查询植物更换
     */
    private void findPlantChangeByTid() {
        // Besides tid, the device id from getUniqueId is included. getContent and getKey turn the
        // map into the request body and its key.
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findPlantChangeByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                // The reply is decrypted with the 16-character MD5 of the user id plus the public
                // key, the same pair ChangeListActivity encrypts with.
                String json = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                Log.e("json", json);
                plantChangeVo = new JsonUtil().fromJsonEntity(json, PlantChangeVo.class);
                adapter.setListVos(plantChangeVo.getItemList());
                tvCustomer.setText(plantChangeVo.getCustomerName());
                tvReport.setText(plantChangeVo.getReportEmployeeName());
                edRemark.setText(plantChangeVo.getRemarks() == null ? "" : plantChangeVo.getRemarks());
                // The reporter id is compared as text, e.g. 42 becomes "42", against the current
                // employee id.
                if ((plantChangeVo.getReportEmployeeId() + "").equals(baserUserObj.getEmployeeId()) && plantChangeVo.getAuditStatus().equals("0")) {
                    rightTextView.setVisibility(View.VISIBLE);
                    llAuditSave.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onFail(int todo, String result) {
                showToast("查询信息失败");
            }

            @Override
            public void loginFail(int todo) {
            }
        });
    }


    /**
     * Declared here but assigned in initView, after findPlantChangeByTid has been called.
     */
    private RelativeLayout rlAudit;
    private TextView tvAuditCancel, tvAuditCommint;
    private EditText edAuditRemark;
    // 1 同意 2 不同意
    private int auditType = 0;

    /**
     * 植物更换审核
     *
     * @param auditStatus  审核状态 0是未审核 1是通过 2是不通过
     * @param rejectRemark 驳回理由
     */
    private void auditPlantChange(String auditStatus, String rejectRemark) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tid", tid);
        parms.put("auditStatus", auditStatus);
        // onClick always passes a String from getText().toString(), so from there rejectRemark is
        // always sent, possibly empty.
        if (rejectRemark != null) {
            parms.put("rejectRemark", rejectRemark);
        }
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.auditPlantChange(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                showToast("审核完成");
                // Closing returns to the previous screen. When that is ChangeListActivity, its
                // onResume queries the list again.
                finish();
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onFail(int todo, String result) {
                showToast("查询信息失败");
            }

            @Override
            public void loginFail(int todo) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            // Changes the customer only on the local copy of the record and in the header. No
            // request is sent.
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            plantChangeVo.setCustomerId(customerVo.getTid());
        } else if (message.getAction().equals("更换植物选择")) {
            // Appends the picked item and points the adapter at itemList.
            itemList.add((PlantChangeItem) message.getObj());
            adapter.setListVos(itemList);
        } else if (message.getAction().equals("植物更换审核成功")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        if (message.getAction().equals("汇报对象")) {
            HashMap<Integer, EmployeeObj> reportemployee_data = message.getList();
            // Takes the first value of the HashMap, whose order is unspecified when more than one
            // employee is present. An empty map throws IndexOutOfBoundsException.
            EmployeeObj data = new ArrayList<>(reportemployee_data.values()).get(0);
            tvReport.setText(data.getName());
            huibao_id = data.getTid() + "";
            plantChangeVo.setReportEmployeeId(data.getTid());
        }
    }

}
