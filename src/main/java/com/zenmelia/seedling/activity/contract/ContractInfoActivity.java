/*
 * Shows a read-only view of one contract fetched by id. initView binds the labels, reads
 * contractId from the intent and calls findAgreementByTid. That method sends an encrypted request,
 * decrypts the reply with a key built from the user id and public key, parses it into agreementVo
 * and then fills every field in setUi. The attachment image and the renew title button both act on
 * that record, so they only do something after the reply has arrived.
 */
package com.zenmelia.seedling.activity.contract;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.AgreementVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看合同
 */
public class ContractInfoActivity extends BaseActivity implements View.OnClickListener {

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
    private TextView rightTextView;
    private ImageView ivFujian;
    /**
     * Null until the request succeeds; both click actions read it.
     */
    private AgreementVo agreementVo;
    private String contractId;

    @Override
    public int getLayoutId() {
        return R.layout.act_contract_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.contrac_info_title, this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("合同续签");
        rightTextView.setOnClickListener(this);
        rightTextView.setVisibility(View.GONE);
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
        //附件
        ivFujian = findViewById(R.id.iv_fujian);
        ivFujian.setOnClickListener(this);
        contractId = getIntent().getStringExtra("contractId");
        // Hidden again after binding; setUi shows it only when the contract has ended.
        rightTextView.setVisibility(View.GONE);
        findAgreementByTid();

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.iv_fujian) {
            // This guard makes taps do nothing before the record arrives or when the contract has
            // no attachment.
            if (agreementVo != null && agreementVo.getAccessory() != null) {
                // The first character of the stored path is dropped before it is appended to the
                // server attachments URL, e.g. "/x/y.pdf" becomes ".../attachments/x/y.pdf".
                openFiles(getString(R.string.server_url) + "attachments/" + agreementVo.getAccessory().substring(1, agreementVo.getAccessory().length()));
            }
        } else if (v.getId() == R.id.rightTextView) {
            //合同续签
            Intent intent = new Intent(this, RenewContractActivity.class);
            // Unlike the board screen, only tid is passed here, with no type extra.
            intent.putExtra("tid", "" + agreementVo.getTid());
            startActivity(intent);
            finish();
        }
    }

    private void setUi() {
        tvGlbj.setText("" + agreementVo.getQuotationName());
        tvSskh.setText("" + agreementVo.getCustomerName());
        // Shows the invoice business type in parentheses followed by the tax rate, e.g. type A and
        // rate 6 give "(A)6%".
        tvPb.setText("(" + agreementVo.getInvoiceInfo().getBusinessType() + ")" + agreementVo.getInvoiceInfo().getTaxRate() + "%");
        edHtbh.setText(agreementVo.getAgreementCode());
        //0:自养, 1:养护外包, 2:进场及养护外包
        if (agreementVo.getServiceType() == 0) {
            tvFwlx.setText("自养");
        } else if (agreementVo.getServiceType() == 1) {
            tvFwlx.setText("养护外包");
        } else {
            tvFwlx.setText("进场及养护外包");
        }
        tvQsrq.setText("" + agreementVo.getBeginDt());
        tvJzrq.setText("" + agreementVo.getEndDt());
        // Concatenating with "" lets the check work whatever type payType has; only 0 shows 先用后付,
        // and anything else, including null (which becomes "null"), shows 先付后用.
        if ("0".equals("" + agreementVo.getPayType())) {
            tvFkfs.setText("先用后付");
        } else {
            tvFkfs.setText("先付后用");
        }

        // Same rule: 0 means 转账, any other value 现金.
        if ("0".equals("" + agreementVo.getSettletype())) {
            tvJzfs.setText("转账");
        } else {
            tvJzfs.setText("现金");
        }
        edCzzq.setText("" + agreementVo.getBillCycleValue());
        edCzr.setText("" + agreementVo.getBillDay());
        // Explicit null checks here and for the bank name show an empty field, where the plain
        // concatenation used elsewhere would print "null".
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
        if (agreementVo.getAccessory() == null || "".equals(agreementVo.getAccessory())) {
            ivFujian.setVisibility(View.GONE);
        } else {
            // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole
            // string is used. The comparison is case-sensitive, so only the listed spellings get a
            // Glide preview, and other files leave the icon visible without loading an image.
            String bianma = agreementVo.getAccessory().substring(agreementVo.getAccessory().lastIndexOf(".") + 1);
            if (bianma.equals("png") || bianma.equals("jpg") || bianma.equals("jpge") || bianma.equals("jpeg") || bianma.equals("JPGE") || bianma.equals("JPEG")) {     //判断文件类型,
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(getString(R.string.server_url) + "attachments/" + agreementVo.getAccessory()).apply(options).into(ivFujian);

            }
        }
        Date date = DateUtil.str2Date(agreementVo.getEndDt(), "yyyy-MM-dd");
        Date date1 = new Date();
        // The renew button appears only when the end date is strictly before now.
        if (date.getTime() < date1.getTime()) {
            rightTextView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 合同基础信息
     */
    private void findAgreementByTid() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", contractId);
        // The request carries the contract id and the device id from getUniqueId; getContent and
        // getKey turn the map into the message and key strings the service call takes.
        parms.put("ismi", getUniqueId());
        String msg = getContent(parms);
        String keys = getKey(msg);
        mBaseNetService.findAgreementByTid(this, baserUserObj.getUserId(), msg, keys, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object content, int todo) {
                // The decrypt key is the 16-character MD5 of the user id, used together with the
                // user's public key; the resulting JSON maps onto AgreementVo before setUi runs.
                String json = AES128Util.Decrypt(content.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                agreementVo = new JsonUtil().fromJsonEntity(json, AgreementVo.class);
                setUi();

            }

            // The failure, start and login-failure callbacks are empty, so on error the screen
            // keeps its blank fields and the renew button stays hidden.
            @Override
            public void onFail(int todo, String msg) {

            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }


}
