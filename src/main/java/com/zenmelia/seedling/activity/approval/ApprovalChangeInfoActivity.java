/*
 * Shows one plant change request for approval and lets the user approve or reject it. initView
 * reads the ApprovalInfoVo, tid and approvalType extras and sets up the list, then calls
 * findPlantChangeByTid. That call's decrypted reply fills the customer, reporter, remarks and
 * status fields and builds an adapter over the positions. The approve and reject buttons only set
 * index and show the rl_approval panel. tv_show_ok then sends the decision through Processliable
 * with the task and process ids from ApprovalInfoVo, and a success closes the page.
 */
package com.zenmelia.seedling.activity.approval;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.zenmelia.seedling.activity.change.ChangeSelectBotanyInfoActivity;
import com.zenmelia.seedling.adpter.BigChangeInfoAdapter;
import com.zenmelia.seedling.modle.ApprovalInfoVo;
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

public class ApprovalChangeInfoActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout rlAdd;
    private EditText edContent;
    private TextView tvCustomer;
    private TextView tvReport;
    private EditText edRemark;
    private TextView tvStatus;
    /**
     * Labels for the finish status, indexed by its numeric value and filled in initView.
     */
    private List<String> statusList = new ArrayList<>();
    private XRecyclerView mRecyclerview;
    private PlantChangeVo plantChangeVo = new PlantChangeVo();
    private List<PlantChangeItem> itemList = new ArrayList<>();
    private BigChangeInfoAdapter adapter;
    private String tid;
    private TextView tvOk;
    private TextView tvNo;
    private ApprovalInfoVo approvalInfoVo;
    private RelativeLayout rlApproval;
    private TextView tvShowOk;
    private TextView tvCancel;
    /**
     * Set to 1 by tv_ok and to 2 by tv_no. tv_show_ok sends status "0" for 1 and "1" for any other
     * value. It starts at 1.
     */
    private int index = 1;
    /**
     * Only the value "1" keeps the approve and reject buttons visible.
     */
    private String approvalType;

    @Override
    public int getLayoutId() {
        return R.layout.act_approval_change_info;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "植物更换", this);
        approvalInfoVo = (ApprovalInfoVo) getIntent().getSerializableExtra("approvalInfoVo");
        tvCustomer = findViewById(R.id.tv_customer);
        tvReport = findViewById(R.id.tv_report);
        tvStatus = findViewById(R.id.tv_status);
        mRecyclerview = findViewById(R.id.mXRecyclerView);
        rlAdd = findViewById(R.id.rl_add);
        rlAdd.setVisibility(View.GONE);
        edRemark = findViewById(R.id.ed_remark);
        statusList.add("完成");
        statusList.add("未完成");
        tid = getIntent().getStringExtra("tid");
        approvalType = getIntent().getStringExtra("approvalType");
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // With pull-to-refresh and load-more both disabled, the listener below only closes
        // indicators if it ever runs.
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

        // Remarks are read-only here; findPlantChangeByTid fills them.
        edRemark.setEnabled(false);

        // The request runs before the approval controls are looked up; its callback touches only
        // views assigned above this line.
        findPlantChangeByTid();

        tvOk = findViewById(R.id.tv_ok);
        tvNo = findViewById(R.id.tv_no);
        edContent = findViewById(R.id.ed_content);
        tvShowOk = findViewById(R.id.tv_show_ok);
        tvCancel = findViewById(R.id.tv_cancel);
        rlApproval = findViewById(R.id.rl_approval);
        tvOk.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        tvShowOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rlApproval.setOnClickListener(this);

        // Any approvalType other than "1" hides both decision buttons, which leaves the page
        // view-only.
        if (!approvalType.equals("1")) {
            tvOk.setVisibility(View.GONE);
            tvNo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            // The clicked view's tag is cast to PlantChangeItem and passed to
            // ChangeSelectBotanyInfoActivity under the "plantChangeVo" key.
            case R.id.parent:
                Intent intent = new Intent(this, ChangeSelectBotanyInfoActivity.class);
                intent.putExtra("plantChangeVo", (PlantChangeItem) v.getTag());
                startActivity(intent);
                break;
            case R.id.tv_ok:
                index = 1;
                rlApproval.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_no:
                index = 2;
                rlApproval.setVisibility(View.VISIBLE);
                break;
            // Tapping the panel's background toggles it: a shown panel is hidden, otherwise it is
            // shown.
            case R.id.rl_approval:
                if (rlApproval.isShown()) {
                    rlApproval.setVisibility(View.GONE);
                } else {
                    rlApproval.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_show_ok:
                String content = edContent.getText().toString();
                // Approval (index 1) sends "0" even with an empty comment, while rejection sends
                // "1" and needs text. For example, tv_no followed by tv_show_ok with an empty box
                // shows the prompt toast and returns without a request.
                if (index == 1) {
                    Processliable(approvalInfoVo.getTaskId(), approvalInfoVo.getGetProcessInstanceId(), edContent.getText().toString(), "0");
                } else {
                    if (content.isEmpty()) {
                        showToast("请输入审批意见");
                        return;
                    } else {
                        Processliable(approvalInfoVo.getTaskId(), approvalInfoVo.getGetProcessInstanceId(), edContent.getText().toString(), "1");
                    }
                }
                break;
            case R.id.tv_cancel:
                rlApproval.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Puts tid and getUniqueId's value under "ismi". getContent turns the map into content, getKey
     * derives a key from that content, and both are sent with the user id.
     */
    private void findPlantChangeByTid() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findPlantChangeByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                // The reply is decrypted with AES128Util using the 16-character MD5 string of the
                // user id and the user's public key, then parsed into PlantChangeVo.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                Log.e("json", json);
                plantChangeVo = new JsonUtil().fromJsonEntity(json, PlantChangeVo.class);
                // Each successful reply builds a new adapter over the decoded record's position
                // list.
                adapter = new BigChangeInfoAdapter(ApprovalChangeInfoActivity.this, ApprovalChangeInfoActivity.this, plantChangeVo.getPositionList());
                mRecyclerview.setAdapter(adapter);

                tvCustomer.setText(plantChangeVo.getCustomerName());
                tvReport.setText(plantChangeVo.getReportEmployeeName());
                edRemark.setText(plantChangeVo.getRemarks() == null ? "" : plantChangeVo.getRemarks());

                // finishStatus picks the label by index: 0 shows "完成" and 1 shows "未完成".
                tvStatus.setText(statusList.get(plantChangeVo.getFinishStatus().intValue()));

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

    /**
     * Submits the decision for the task and process instance. On success the page closes. onFail
     * shows a toast, and the user stays on the page.
     */
    private void Processliable(String taskId, String processInstanceId, String text, String
            stus) {
        // onStart and loginFail only log their codes. After a failure nothing hides the panel, so
        // it stays open for another submit.
        mBaseNetService.Processliable(this, taskId, processInstanceId, text, stus, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                showToast("审批成功");
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                showToast("审批失败");
            }

            @Override
            public void onStart(int todo) {
                Log.e("ee3ee", "" + todo);
            }

            @Override
            public void loginFail(int code) {
                Log.e("e4eee", "" + code);
            }
        });
    }

}
