/*
 * Shows one plant-change record fetched by tid and lets the reporting employee agree or disagree
 * with it. initView wires the views, reads tid from the Intent and calls findPlantChangeByTid.
 * That request's decrypted reply fills the customer, reporter and remark fields and builds the
 * position-list adapter. When the current employee is the reporter and the audit status is "0",
 * the audit bar and edit button are shown. Picking agree or disagree sets auditType and opens the
 * audit panel; submitting calls auditPlantChange, which closes the screen on success, as does a
 * "植物更换审核成功" event.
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
import com.zenmelia.seedling.adpter.BigChangeInfoAdapter;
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

public class BigChangeInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightTextView, tvSave;
    private XRecyclerView mRecyclerview;
    private LinearLayout rlAdd;
    private TextView tvCustomer, tvReport, tvStatus;
    private String tid;
    private List<String> statusList = new ArrayList<>();
    private EditText edRemark;
    private BigChangeInfoAdapter adapter;
    private PlantChangeVo plantChangeVo = new PlantChangeVo();
    private List<PlantChangeItem> itemList = new ArrayList<>();
    private LinearLayout llAuditSave;
    private RelativeLayout rlAudit;
    private TextView tvAuditSave, tvAuditCancel, tvAuditCommint;
    /**
     * 1 means agree and 2 means disagree, set by the two audit buttons. It is sent as its string
     * form in auditStatus.
     */
    private int auditType = 0;
    private EditText edAuditRemark;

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
        tvCustomer = findViewById(R.id.tv_customer);
        tvReport = findViewById(R.id.tv_report);
        tvStatus = findViewById(R.id.tv_status);
        mRecyclerview = findViewById(R.id.mXRecyclerView);
        rlAdd = findViewById(R.id.rl_add);
        // Adding items is not offered on this view-only screen.
        rlAdd.setVisibility(View.GONE);
        edRemark = findViewById(R.id.ed_remark);
        statusList.add("完成");
        statusList.add("未完成");
        tid = getIntent().getStringExtra("tid");

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);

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


        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("编辑");
        rightTextView.setOnClickListener(this);
        // The remark is display-only here; edits happen in BigChangeEditActivity.
        edRemark.setEnabled(false);

        // Must come after tid is read from the Intent, because the request sends it.
        findPlantChangeByTid();
        llAuditSave = findViewById(R.id.ll_audit_save);
        tvAuditSave = findViewById(R.id.tv_audit_save);
        tvSave = findViewById(R.id.tv_save);
        // tv_save is reused as the grey "disagree" button, and tv_audit_save below becomes
        // "agree".
        tvSave.setBackgroundColor(Color.parseColor("#D0D0D0"));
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
        leftBack(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.rightTextView:
                intent = new Intent(BigChangeInfoActivity.this, BigChangeEditActivity.class);
                // + "" turns the tid into a String. Before the fetch succeeds, plantChangeVo is
                // still the empty object from the field initializer.
                intent.putExtra("tid", plantChangeVo.getTid() + "");
                startActivity(intent);
                break;
            case R.id.parent:
                intent = new Intent(BigChangeInfoActivity.this, ChangeSelectBotanyInfoActivity.class);
                // Rows with id parent carry their PlantChangeItem as the tag, which is passed on
                // whole as the extra.
                intent.putExtra("plantChangeVo", (PlantChangeItem) v.getTag());
                startActivity(intent);
                break;
            case R.id.tv_save://不同意
                auditType = 2;
                rlAudit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_audit_save://同意
                auditType = 1;
                rlAudit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_audit_cancel://取消
                rlAudit.setVisibility(View.GONE);
                break;
            case R.id.tv_audit_commint://提交
                // Only a disagree needs a non-empty remark. An agree may be submitted with an
                // empty remark.
                if (auditType == 2) {
                    if (edAuditRemark.getText().toString() == null || "".equals(edAuditRemark.getText().toString())) {
                        showToast("请输入审核意见");
                        return;
                    }
                }
                // auditType 2 becomes "2". The remark text is always non-null here, so
                // rejectRemark is always sent, possibly as "".
                auditPlantChange(auditType + "", edAuditRemark.getText().toString());
                break;
        }
    }


    /**
     * 植物更换审核
     */
    private void auditPlantChange(String auditStatus, String rejectRemark) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("auditStatus", auditStatus);
        if (rejectRemark != null) parms.put("rejectRemark", rejectRemark);
        parms.put("ismi", getUniqueId());
        // Content and key come from base-class helpers, from the same parameter map shape used by
        // the other requests.
        String content = getContent(parms);
        String key = getKey(content);

        // Request code 1. No loading dialog is shown, and on success the reply body is ignored:
        // the screen toasts and closes.
        mBaseNetService.auditPlantChange(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object back, int todo) {
                showToast("审核完成");
                finish();
            }

            @Override
            public void onFail(int todo, String msg) {
                // On failure the panel stays open, so the user can submit again.
                showToast("查询信息失败");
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
     * 根据tid查询植物更换详情
     */
    private void findPlantChangeByTid() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);

        mBaseNetService.findPlantChangeByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object back, int todo) {
                // Decrypted with the user-id MD5 and public key, the same values used to build the
                // request.
                String json = AES128Util.Decrypt(back.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                Log.e("json", json);
                plantChangeVo = new JsonUtil().fromJsonEntity(json, PlantChangeVo.class);

                // A new adapter is built on each successful fetch, with this activity as the click
                // listener, so row clicks come back to onClick.
                adapter = new BigChangeInfoAdapter(BigChangeInfoActivity.this, BigChangeInfoActivity.this, plantChangeVo.getPositionList());

                mRecyclerview.setAdapter(adapter);
                tvCustomer.setText(plantChangeVo.getCustomerName());

                // A null remark shows as an empty field.
                edRemark.setText(plantChangeVo.getRemarks() == null ? "" : plantChangeVo.getRemarks());

                // The numeric reporter id is turned into a String; for example 42 becomes "42" and
                // is compared with the current employee id. An audit status other than "0" keeps
                // the audit controls hidden, and a null status throws NullPointerException.
                if ((plantChangeVo.getReportEmployeeId() + "").equals(baserUserObj.getEmployeeId()) && plantChangeVo.getAuditStatus().equals("0")) {
                    llAuditSave.setVisibility(View.VISIBLE);
                    rightTextView.setVisibility(View.VISIBLE);
                }

                tvReport.setText(plantChangeVo.getReportEmployeeName());
            }

            @Override
            public void onFail(int todo, String msg) {
                showToast("查询信息失败");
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
     * Closes this screen when any sender posts the audit-success action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {
        String action = message.getAction();
        if (action.equals("植物更换审核成功")) {
            finish();
        }
    }
}
