/*
 * Shows a contract for approval and lets the user approve or reject it. initView binds the detail
 * fields and panel controls, reads the ApprovalInfoVo, contractId and approvalType extras, and
 * then calls findAgreementByTid. Its decrypted reply is stored in agreementVo, and setUi copies it
 * into the fields and previews an image attachment. tv_ok or tv_no sets index and shows
 * rl_approval, and tv_show_ok submits through Processliable, which closes the page on success. The
 * right title text opens RenewContractActivity for the loaded contract.
 */
package com.zenmelia.seedling.activity.approval;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.contract.RenewContractActivity;
import com.zenmelia.seedling.modle.AgreementVo;
import com.zenmelia.seedling.modle.ApprovalInfoVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//合同审批详情
public class ApprovalContractInfoActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvGlbj;
    private TextView tvSskh;
    private TextView tvPb;
    private TextView tvFwlx;
    private TextView tvQsrq;
    private TextView tvJzrq;
    private TextView tvFkfs;
    private TextView tvJzfs;
    private TextView edHtbh;
    private TextView edCzzq;
    private TextView edCzr;
    private TextView edKprq;
    private TextView edZwfkr;
    private TextView edKhyh;
    private TextView edYhzh;
    private TextView edFplx;
    private TextView edFptt;
    private TextView edSh;
    private TextView edBz;
    /**
     * Sent as "tid" in the agreement request.
     */
    private String contractId;
    private TextView tvOk;
    private TextView tvNo;
    private RelativeLayout rlApproval;
    private EditText edContent;
    private ApprovalInfoVo approvalInfoVo;
    private TextView tvShowOk;
    private TextView tvCancel;
    /**
     * 1 selects approval, which is sent as status "0"; 2 selects rejection, which is sent as "1".
     */
    private int index = 1;
    /**
     * Null until findAgreementByTid succeeds. Clicking iv_fujian or the right text before then
     * does nothing.
     */
    private AgreementVo agreementVo;
    private ImageView ivFujian;
    /**
     * Only the value "1" keeps tv_ok and tv_no visible.
     */
    private String approvalType;

    @Override
    public int getLayoutId() {
        return R.layout.act_approval_contract_info;
    }


    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.contrac_info_title, this);
        approvalInfoVo = (ApprovalInfoVo) getIntent().getSerializableExtra("approvalInfoVo");
        tvGlbj = findViewById(R.id.tv_glbj);
        tvSskh = findViewById(R.id.tv_sskh);
        tvPb = findViewById(R.id.tv_pb);
        tvFwlx = findViewById(R.id.tv_fwlx);
        tvQsrq = findViewById(R.id.tv_qsrq);
        tvJzrq = findViewById(R.id.tv_jzrq);
        tvFkfs = findViewById(R.id.tv_fkfs);
        tvJzfs = findViewById(R.id.tv_jzfs);
        edHtbh = findViewById(R.id.ed_htbh);
        edCzzq = findViewById(R.id.ed_czzq);
        edCzr = findViewById(R.id.ed_czr);
        edKprq = findViewById(R.id.ed_kprq);
        edZwfkr = findViewById(R.id.ed_zwfkr);
        edKhyh = findViewById(R.id.ed_khyh);
        edYhzh = findViewById(R.id.ed_yhzh);
        edFplx = findViewById(R.id.ed_fplx);
        edFptt = findViewById(R.id.ed_fptt);
        edSh = findViewById(R.id.ed_sh);
        edBz = findViewById(R.id.ed_bz);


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
        ivFujian = findViewById(R.id.iv_fujian);
        ivFujian.setOnClickListener(this);
        contractId = getIntent().getStringExtra("contractId");
        approvalType = getIntent().getStringExtra("approvalType");
        // The request is sent only after every view is bound, since setUi writes to the detail
        // fields and ivFujian when the reply arrives.
        findAgreementByTid();

        if (!approvalType.equals("1")) {
            tvOk.setVisibility(View.GONE);
            tvNo.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.iv_fujian) {
            if (agreementVo != null && agreementVo.getAccessory() != null) {
                // openFiles gets the server_url string, then "mmglpt/", then the accessory minus
                // its first character. For an accessory "/f/a.pdf", the path ends in
                // "mmglpt/f/a.pdf".
                openFiles(getString(R.string.server_url) + "mmglpt/" + agreementVo.getAccessory().substring(1, agreementVo.getAccessory().length()));
            }
        } else if (v.getId() == R.id.rightTextView && agreementVo != null) {
            // Opens RenewContractActivity with the contract's tid as a string and closes this
            // page, so going back does not return here.
            Intent intent = new Intent(this, RenewContractActivity.class);
            intent.putExtra("tid", "" + agreementVo.getTid());
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.rl_approval) {
            // Tapping the panel's background hides it when shown and shows it otherwise.
            if (rlApproval.isShown()) {
                rlApproval.setVisibility(View.GONE);
            } else {
                rlApproval.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tv_ok) {
            index = 1;
            rlApproval.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_no) {
            index = 2;
            rlApproval.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_show_ok) {
            String content = edContent.getText().toString();
            // Approval sends "0" whether or not a comment is typed. Rejection with an empty box
            // shows a toast and returns without sending a request.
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
        } else if (v.getId() == R.id.tv_cancel) {
            rlApproval.setVisibility(View.GONE);
        }

    }


    /**
     * Copies agreementVo into the views, so it runs only after findAgreementByTid has set it.
     * Values joined with "" print a null as the text "null".
     */
    private void setUi() {
        tvGlbj.setText("" + agreementVo.getQuotationName());
        tvSskh.setText("" + agreementVo.getCustomerName());
        // Shows the business type in brackets followed by the tax rate and a percent sign; for
        // example, type "A" and rate 6 give "(A)6%".
        tvPb.setText("(" + agreementVo.getInvoiceInfo().getBusinessType() + ")" + agreementVo.getInvoiceInfo().getTaxRate() + "%");
        edHtbh.setText(agreementVo.getAgreementCode());
        // serviceType "0" and "1" each have their own label. Anything else, including null
        // (compared as the text "null"), gets the third label.
        if ("0".equals("" + agreementVo.getServiceType())) {
            tvFwlx.setText("自养");
        } else if ("1".equals("" + agreementVo.getServiceType())) {
            tvFwlx.setText("养护外包");
        } else {
            tvFwlx.setText("进场及养护外包");
        }
        tvQsrq.setText("" + agreementVo.getBeginDt());
        tvJzrq.setText("" + agreementVo.getEndDt());
        // Any payType other than "0" shows the second label; settletype likewise picks its first
        // label only for "0".
        if ("0".equals("" + agreementVo.getPayType())) {
            tvFkfs.setText("先用后付");
        } else {
            tvFkfs.setText("先付后用");
        }
        if ("0".equals("" + agreementVo.getSettletype())) {
            tvJzfs.setText("转账");
        } else {
            tvJzfs.setText("现金");
        }
        edCzzq.setText("" + agreementVo.getBillCycleValue());
        edCzr.setText("" + agreementVo.getBillDay());
        // Invoice date and bank name are checked for null so that a missing value shows blank
        // instead of the "null" the concatenation would give.
        if (agreementVo.getKaipiaoDate() == null) {
            edKprq.setText("");
        } else {
            edKprq.setText("" + agreementVo.getKaipiaoDate());
        }
        edZwfkr.setText("" + agreementVo.getLastFukuan());
        if (agreementVo.getCustBankName() == null) {
            edKhyh.setText("");
        } else {
            edKhyh.setText("" + agreementVo.getCustBankName());
        }
        edYhzh.setText("" + agreementVo.getCustBankAccount());
        edFplx.setText("" + agreementVo.getInvoiceType());
        edFptt.setText("" + agreementVo.getInvoiceTitle());
        edSh.setText("" + agreementVo.getDutyParagraph());
        edBz.setText("" + agreementVo.getRemarks());

        // A null or empty accessory hides the attachment icon. Otherwise the text after the last
        // dot decides whether Glide previews it, and with no dot the whole string is used.
        if (agreementVo.getAccessory() == null || "".equals(agreementVo.getAccessory())) {
            ivFujian.setVisibility(View.GONE);
        } else {
            String str = agreementVo.getAccessory().substring(agreementVo.getAccessory().lastIndexOf(".") + 1);
            // The comparison is exact and case-sensitive: "png", "jpg", "jpge", "jpeg", "JPGE" and
            // "JPEG" load a preview, but "x.PNG" or "x.JPG" load nothing.
            if (str.equals("png") || str.equals("jpg") || str.equals("jpge") || str.equals("jpeg") || str.equals("JPGE") || str.equals("JPEG")) {
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                // Unlike the file opener, this path appends the full accessory, first character
                // included. Glide caches to disk with DiskCacheStrategy.ALL and shows color_f6
                // until the image arrives.
                Glide.with(this).load(getString(R.string.server_url) + "mmglpt/" + agreementVo.getAccessory()).apply(options).into(ivFujian);
            }
        }

        DateUtil.str2Date(agreementVo.getEndDt(), "yyyy-MM-dd");
        new Date();

    }

    private void findAgreementByTid() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", contractId);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findAgreementByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                // The reply is decrypted with the 16-character MD5 string of the user id and the
                // user's public key, then parsed into AgreementVo.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                agreementVo = new JsonUtil().fromJsonEntity(json, AgreementVo.class);
                setUi();
            }

            @Override
            public void onFail(int todo, String message) {
                // The server's message is shown as is, and the fields stay empty.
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
     * Submits the decision for the task and process instance. On success the page closes. onFail
     * shows the message, and the user stays on the page.
     */
    private void Processliable(String taskId, String processInstanceId, String text, String stus) {
        // onStart and loginFail only log their codes. After a failure the panel stays open for
        // another submit.
        mBaseNetService.Processliable(this, taskId, processInstanceId, text, stus, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                showToast("审批成功");
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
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
