/*
 * Shows a quotation's details for approval and lets the approver accept or reject it. initView
 * reads approvalInfoVo, tid and approvalType from the launching intent and starts
 * findQuotationOfPricesByTid. That callback decrypts the response with AES128Util, using the
 * getMD5String16 digest of the user id and the user's public key, then parses it into quotaionVo
 * and fills the header fields, the position adapter and the attachment thumbnail. The approval
 * panel starts hidden and can only be opened through tvApproval when approvalType is "1". Its
 * accept and reject buttons call Processliable with isReject "0" or "1", and a success closes the
 * screen.
 */
package com.zenmelia.seedling.activity.approval;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.quotation.QuotionShoppingTrolleyInfoActivity;
import com.zenmelia.seedling.adpter.QuotionInfoAdapter;
import com.zenmelia.seedling.modle.ApprovalInfoVo;
import com.zenmelia.seedling.modle.ContractListVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.modle.SubItemVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalQuotaionInfoActivity extends BaseActivity implements View.OnClickListener {
    private IWXAPI api;
    private ImageView ivFujian;
    private TextView tvCustomerName, tvType, tvServiceType, tvPrice, tvApproval;
    private TextView tvZhekou, tvEndTime, tvQd, tvOriginalPrice;
    private XRecyclerView list;
    private QuotionInfoAdapter adapter;
    private String tid;
    private RelativeLayout rlShow;
    private TextView btnCancel, btnOk;
    private QuotaionVo quotaionVo;
    private List<SubItemVo> subItemVos = new ArrayList<>();
    /**
     * This list starts empty; the loaded positions reach the adapter through setPositionList in
     * the fetch callback.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    private RelativeLayout rlApproval;
    private TextView tvOK, tvNo;
    private EditText edContent;
    private String approvalType;
    private ApprovalInfoVo approvalInfoVo;
    private ContractListVo contractListVo;
    private TextView rightTextView;
    @Override
    public int getLayoutId() {
        return R.layout.act_approval_quotaion_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "报价单详情", this);
        // The process list passes this object in, and it supplies the task id and process instance
        // id that Processliable sends.
        approvalInfoVo = (ApprovalInfoVo) getIntent().getSerializableExtra("approvalInfoVo");
        tvCustomerName = findViewById(R.id.tv_customer_name);
        tvType = findViewById(R.id.tv_type);
        tvServiceType = findViewById(R.id.tv_serviceType);
        tvPrice = findViewById(R.id.tv_price);
        tvZhekou = findViewById(R.id.tv_zhekou);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvQd = findViewById(R.id.tv_qd);
        ivFujian = findViewById(R.id.iv_fujian);
        tvOriginalPrice = findViewById(R.id.tv_original_price);

        tid = getIntent().getStringExtra("tid");
        // The callback writes to the adapter and views that are assigned further down, so it must
        // not run before initView returns.
        findQuotationOfPricesByTid(tid);

        tvQd.setOnClickListener(this);
        ivFujian.setOnClickListener(this);

        list = findViewById(R.id.list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this); //创建默认的线性LayoutManager
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(mLayoutManager);
        list.setLoadingMoreEnabled(false);
        list.setPullRefreshEnabled(false);
        list.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        list.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        adapter = new QuotionInfoAdapter(this, positionList, this);
        list.setAdapter(adapter);

        rlShow = findViewById(R.id.rl_show);
        btnCancel = findViewById(R.id.btnCancel);
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        rlShow.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvApproval = findViewById(R.id.tv_approval);
        tvApproval.setOnClickListener(this);

        rlApproval=findViewById(R.id.rl_approval);
        rlApproval.setOnClickListener(this);
        tvOK=findViewById(R.id.tv_ok);
        tvNo=findViewById(R.id.tv_no);
        edContent=findViewById(R.id.ed_content);
        tvOK.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        rlApproval.setVisibility(View.GONE);

        approvalType=getIntent().getStringExtra("approvalType");
        // approvalType must be present; the list screen sends ""+selectType, so only the pending
        // tab ("1") shows the approve entry.
        if(!approvalType.equals("1")){
            tvApproval.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        // Both the summary and the attachment clicks do nothing until quotaionVo has loaded.
        if (v.getId() == R.id.tv_qd && quotaionVo != null) {
            Intent intent = new Intent(this, QuotionShoppingTrolleyInfoActivity.class);
            intent.putExtra("quotaionVo", quotaionVo);
            startActivity(intent);
        } else if (v.getId() == R.id.btnOk) {
            // no action for this button
        } else if (v.getId() == R.id.btnCancel) {
            rlShow.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_approval) {
            rlApproval.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.iv_fujian) {
            if (quotaionVo != null && quotaionVo.getAccessory() != null) {
                // The first character of the stored path is dropped before it is joined to the
                // server URL, so "/a.pdf" opens server_url + "app/a.pdf".
                openFiles(getString(R.string.server_url) + "app/" + quotaionVo.getAccessory().substring(1, quotaionVo.getAccessory().length()));
            }
        }else if(v.getId()==R.id.rl_approval){
            // Tapping the panel's own background toggles it, so a tap outside the form closes it;
            // clicks on its buttons are handled by their own ids.
            if(rlApproval.isShown()){
                rlApproval.setVisibility(View.GONE);
            }else{
                rlApproval.setVisibility(View.VISIBLE);
            }
        }else if(v.getId()==R.id.tv_ok){
                // Accepting sends the comment even when it is empty, with isReject "0".
                Processliable(approvalInfoVo.getTaskId(),approvalInfoVo.getGetProcessInstanceId(),edContent.getText().toString(),"0");
        }else if(v.getId()==R.id.tv_no){
            // A reject needs a comment; an empty field shows a toast and sends nothing.
            if(edContent.getText().toString()==null||"".equals(edContent.getText().toString())){
                showToast("请输入你的审批意见");
                return;
            }
            Processliable(approvalInfoVo.getTaskId(),approvalInfoVo.getGetProcessInstanceId(),edContent.getText().toString(),"1");
        }

    }

    private void findQuotationOfPricesSubItemByTid(String tid) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findQuotationOfPricesSubItemByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                subItemVos.clear();
                subItemVos.addAll(new JsonUtil().fromJsonList(json, SubItemVo.class));
            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * 四舍五入
     */
    public int getInt(double v) {
        // new BigDecimal(double) holds the double's exact binary value, and HALF_UP at scale 0
        // rounds it, so 8.5 becomes 9 and 8.49 becomes 8; parseInt then throws for results outside
        // the int range.
        BigDecimal bd = new BigDecimal(v).setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(bd.toString());
    }

    /**
     * 根据报价单 id 查询详情  和多个区域下的具体信息
     *
     * @param tid
     */
    private void findQuotationOfPricesByTid(final String tid) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findQuotationOfPricesByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                // The response is an encrypted string; it is decrypted with the same user-derived
                // inputs as the other fetch in this class before being parsed as JSON.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                quotaionVo = new JsonUtil().fromJsonEntity(json, QuotaionVo.class);
                adapter.setPositionList(quotaionVo.getPositionList());
                tvCustomerName.setText(quotaionVo.getCustomerName());
                // A business type of "1" shows the first label; any other value shows the
                // company-owned label.
                if (quotaionVo.getBussType().equals("1"))
                    tvType.setText("开拓单");
                else
                    tvType.setText("公司自有");
                tvServiceType.setText(quotaionVo.getBusinessTypeName());
                // A missing price shows "0元"; the final price is parsed as a double and formatted
                // through StringUtils.m2, while the list price is shown as received.
                if (quotaionVo.getFinalPrice() == null)
                    tvPrice.setText("0元");
                else
                    tvPrice.setText((StringUtils.m2(Double.parseDouble(quotaionVo.getFinalPrice()))) + "元");
                // The discount string is rounded by getInt, so "8.5" shows as "9折", and a missing
                // value shows "0折".
                if (quotaionVo.getActZhekou() != null)
                    tvZhekou.setText(getInt(Double.parseDouble(quotaionVo.getActZhekou())) + "折");
                else
                    tvZhekou.setText("0折");
                tvEndTime.setText(quotaionVo.getBjLimitDt());
                if (quotaionVo.getMuluPrice() == null)
                    tvOriginalPrice.setText("0元");
                else
                    tvOriginalPrice.setText(quotaionVo.getMuluPrice() + "元");

                if (quotaionVo.getAccessory() != null && !"".equals(quotaionVo.getAccessory())) {
                    // The text after the last dot is the extension; if there is no dot,
                    // lastIndexOf returns -1 and the whole path is compared.
                    String type = quotaionVo.getAccessory().substring(quotaionVo.getAccessory().lastIndexOf(".") + 1);
                    // Only these exact spellings load a thumbnail; other extensions leave the icon
                    // visible with its layout image, still clickable to open the file.
                    if (type.equals("png") || type.equals("jpg") || type.equals("jpge") || type.equals("jpeg") || type.equals("JPGE") || type.equals("JPEG")) {
                        // The thumbnail is center-cropped, shows a color placeholder while
                        // loading, and is cached on disk in both original and transformed form.
                        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(ApprovalQuotaionInfoActivity.this).load(getString(R.string.server_url) + "app/" + quotaionVo.getAccessory()).apply(options).into(ivFujian);
                    }
                } else {
                    // With no attachment the icon is hidden, so it can't be clicked.
                    ivFujian.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * isReject is "0" to approve and "1" to reject; on success the screen finishes, and the list
     * screen refetches in its onResume.
     */
    private void Processliable(String taskId, String processInstanceId, String comment, String isReject) {
        mBaseNetService.Processliable(this, taskId, processInstanceId, comment, isReject, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                showToast("审批成功");
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                // On failure the panel and the typed comment stay as they are, so the user can try
                // again.
                showToast("审批失败");
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * Lazily creates the API object on first use and registers the app id once; later calls return
     * the same instance.
     */
    public IWXAPI getIWXAPI() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
            api.registerApp("WX_APP_ID_PLACEHOLDER");
        }
        return api;
    }

    private String buildTransaction(final String type) {
        // Builds a unique-by-time transaction string: "img" at 12345 ms gives "img12345", and a
        // null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
