/*
 * Loads and shows the basic details of one contract. initData reads the contract id from the
 * arguments and casts the host to ContractBoardActivity. initView binds the views and requests the
 * agreement by tid. A successful reply is decrypted, parsed into an AgreementVo, written into the
 * views by setUi, and then passed to the host activity. getData lets the host switch to another
 * contract id and reload. The shared agreementVo field lets the attachment click later rebuild the
 * file URL.
 */
package com.zenmelia.seedling.fragment.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.contract.ContractBoardActivity;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.AgreementVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Lint would reject the non-default constructor, so the warning is suppressed. The contract id
 * still goes into the arguments Bundle, which survives recreation through the no-arg constructor.
 */
@SuppressLint("ValidFragment")
public class ContractBasicsFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvGlbj;
    private TextView tvSskh;
    private TextView tvPb;
    private TextView edHtbh;
    private TextView tvFwlx;
    private TextView tvQsrq;
    private TextView tvJzrq;
    private TextView tvFkfs;
    private TextView tvJzfs;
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
    private ImageView ivFujian;

    /**
     * Holds the most recently loaded agreement. It stays null until the first successful reply,
     * and onClick checks for that.
     */
    private AgreementVo agreementVo;
    private String contractId;
    private ContractBoardActivity activity;

    public ContractBasicsFragment() {
    }

    /**
     * Only the contract id is stored in the arguments. The host activity is looked up later, in
     * initData.
     */
    public ContractBasicsFragment(String contractId, ContractBoardActivity activity) {
        Bundle arguments = new Bundle();
        arguments.putString("contractId", contractId);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_contract_basics;
    }

    @Override
    public void initData() {
        // The fragment must carry arguments holding "contractId". If it was built with the empty
        // constructor and no arguments, getArguments() returns null and this line throws.
        contractId = getArguments().getString("contractId");
        // The host must be a ContractBoardActivity; any other host throws ClassCastException here.
        // setUi later needs this reference.
        activity = (ContractBoardActivity) getActivity();
    }

    @Override
    public void initView(View contentview) {
        tvGlbj = contentview.findViewById(R.id.tv_glbj);
        tvSskh = contentview.findViewById(R.id.tv_sskh);
        tvPb = contentview.findViewById(R.id.tv_pb);
        tvFwlx = contentview.findViewById(R.id.tv_fwlx);
        tvQsrq = contentview.findViewById(R.id.tv_qsrq);
        tvJzrq = contentview.findViewById(R.id.tv_jzrq);
        tvFkfs = contentview.findViewById(R.id.tv_fkfs);
        tvJzfs = contentview.findViewById(R.id.tv_jzfs);

        edHtbh = contentview.findViewById(R.id.ed_htbh);
        edCzzq = contentview.findViewById(R.id.ed_czzq);
        edCzr = contentview.findViewById(R.id.ed_czr);
        edKprq = contentview.findViewById(R.id.ed_kprq);
        edZwfkr = contentview.findViewById(R.id.ed_zwfkr);
        edKhyh = contentview.findViewById(R.id.ed_khyh);

        edYhzh = contentview.findViewById(R.id.ed_yhzh);
        edFplx = contentview.findViewById(R.id.ed_fplx);
        edFptt = contentview.findViewById(R.id.ed_fptt);
        edSh = contentview.findViewById(R.id.ed_sh);
        edBz = contentview.findViewById(R.id.ed_bz);
        ivFujian = contentview.findViewById(R.id.iv_fujian);
        // The attachment image is the only view given a click listener.
        ivFujian.setOnClickListener(this);

        // The first load sends this fragment's own getUniqueId() as ismi. getData lets a caller
        // pass a different value.
        findAgreementByTid(getUniqueId());
    }

    /*
     * 按新的合同ID重新加载合同信息
     * */
    public void getData(String contractId, String ismi) {
        // The id is replaced before the request so that the tid sent is the new contract's.
        this.contractId = contractId;
        findAgreementByTid(ismi);
    }

    /**
     * Builds the map {tid, ismi} and turns it into a request body with getContent. It derives a
     * check value from that body with getKey and posts both with request code 1. On failure, start
     * or login failure nothing happens.
     */
    private void findAgreementByTid(String ismi) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", contractId);
        parms.put("ismi", ismi);
        String jsonParms = getContent(parms);
        String md5Key = getKey(jsonParms);
        mNetSerive.findAgreementByTid(getActivity(), baserUserObj.getUserId(), jsonParms, md5Key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object object, int todo) {
                // A reply that arrives after the screen was left has no views to fill.
                if (!isAdded()) {
                    return;
                }
                // The reply is decrypted with the 16-character MD5 of the user id plus the user's
                // public key. The sibling fragments use the same pair to encrypt their requests.
                String json = AES128Util.Decrypt(object.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                agreementVo = new JsonUtil().fromJsonEntity(json, AgreementVo.class);
                // setUi runs only after a successful reply. The fragment is still added at that
                // point, so the views bound in initView exist.
                setUi();
            }

            @Override
            public void onFail(int todo, String msg) {

            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void loginFail(int errno) {

            }
        });
    }

    /**
     * Expects agreementVo to be non-null and getInvoiceInfo() to return non-null; otherwise the
     * ticket-type line throws NullPointerException. Most fields are appended to "", so a null
     * value shows as the text "null".
     */
    private void setUi() {
        //标题
        tvGlbj.setText(agreementVo.getTitle() + "");
        //所属客户
        tvSskh.setText(agreementVo.getCustomerName() + "");
        //票别
        tvPb.setText("(" + agreementVo.getInvoiceInfo().getBusinessType() + ")" + agreementVo.getInvoiceInfo().getTaxRate() + "%");
        //合同编号
        edHtbh.setText(agreementVo.getAgreementCode());
        //服务类型
        if (agreementVo.getServiceType() == 0) {
            // Service types 0, 1 and 2 map to labels. Any other value leaves tvFwlx with whatever
            // text it already had.
            tvFwlx.setText("自养");
        } else if (agreementVo.getServiceType() == 1) {
            tvFwlx.setText("养护外包");
        } else if (agreementVo.getServiceType() == 2) {
            tvFwlx.setText("进场及养护外包");
        }
        //起始日期
        tvQsrq.setText(agreementVo.getBeginDt() + "");
        //截止日期
        tvJzrq.setText(agreementVo.getEndDt() + "");
        //付款方式:0先用后付1先付后用
        if ("0".equals("" + agreementVo.getPayType())) {
            // payType is compared as a string, so a numeric 0 and a string "0" both match. Every
            // other value, including a null object that becomes "null", shows the pay-first label.
            tvFkfs.setText("先用后付");
        } else {
            tvFkfs.setText("先付后用");
        }
        //结账方式:0转账1现金
        if ("0".equals("" + agreementVo.getSettletype())) {
            // Uses the same string comparison as payType: only "0" means transfer, and anything
            // else shows cash.
            tvJzfs.setText("转账");
        } else {
            tvJzfs.setText("现金");
        }

        //出账周期
        edCzzq.setText(agreementVo.getBillCycleValue() + "");
        //账单出账日
        edCzr.setText(agreementVo.getBillDay() + "");
        //开票日期
        if (agreementVo.getKaipiaoDate() == null) {
            // The explicit null check keeps the word "null" out of the field, which "" + null
            // would otherwise produce.
            edKprq.setText("");
        } else {
            edKprq.setText(agreementVo.getKaipiaoDate() + "");
        }
        //最晚付款日
        edZwfkr.setText(agreementVo.getLastFukuan() + "");
        //开户银行
        if (agreementVo.getCustBankName() == null) {
            // Same null guard as the invoice date, here for the bank name.
            edKhyh.setText("");
        } else {
            edKhyh.setText(agreementVo.getCustBankName() + "");
        }
        //银行账号
        edYhzh.setText(agreementVo.getCustBankAccount() + "");
        //发票类型
        edFplx.setText(agreementVo.getInvoiceType() + "");
        //发票抬头
        edFptt.setText(agreementVo.getInvoiceTitle() + "");
        //税号
        edSh.setText(agreementVo.getDutyParagraph() + "");
        //备注
        edBz.setText(agreementVo.getRemarks() + "");
        //附件
        if (agreementVo.getAccessory() == null || "".equals(agreementVo.getAccessory())) {
            // With no attachment the image is hidden, so its click handler cannot fire.
            ivFujian.setVisibility(View.GONE);
        } else {
            //图片格式的附件加载预览图
            String type = agreementVo.getAccessory().substring(agreementVo.getAccessory().lastIndexOf(".") + 1);
            // The match is exact and case-sensitive against the listed spellings. Other types load
            // no preview but keep the image visible and clickable.
            if (type.equals("png") || type.equals("jpg") || type.equals("jpge") || type.equals("jpeg") || type.equals("JPGE") || type.equals("JPEG")) {
                // Crops to fill the view and shows a flat colour while loading. Both the original
                // and the transformed image are cached on disk.
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                // The URL is server_url + "mmglpt/" + the accessory path taken whole, unlike
                // onClick, which drops the path's first character.
                Glide.with(getContext()).load(getString(R.string.server_url) + "mmglpt/" + agreementVo.getAccessory()).apply(options).into(ivFujian);
            }
        }
        // The host receives the agreement on every successful load, including reloads through
        // getData.
        activity.setAgreementVo(agreementVo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fujian:
                if (agreementVo != null && agreementVo.getAccessory() != null) {
                    // substring(1) drops the first character of the path. For example, "/f/x.pdf"
                    // yields a URL ending "mmglpt/f/x.pdf". An empty accessory string would throw
                    // here, but setUi hides the image in that case.
                    openFiles(getString(R.string.server_url) + "mmglpt/" + agreementVo.getAccessory().substring(1,agreementVo.getAccessory().length()));
                }
                break;
        }
    }
}
