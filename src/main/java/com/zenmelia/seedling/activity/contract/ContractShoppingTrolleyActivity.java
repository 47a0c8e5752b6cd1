/*
 * Builds a contract renewal from the "agreementVo" extra: it loads the plan-view goods of that
 * contract's customer, lists and prices them, and submits the agreement.
 * findHouseGoodsByCustomerId fills positionList and calls computeTotals, which walks positions,
 * combination items and materials, applies the two adjustment fields and the tax rate, and writes
 * the amounts to the views, the static quotaionVo and agreementVo. Edits to either field, or an
 * "更新" event, recompute the amounts. btn_save sends agreementVo, and on success the screen posts
 * "合同续签成功" and closes.
 */
package com.zenmelia.seedling.activity.contract;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.ContractShoppingTrolleyAdapter;
import com.zenmelia.seedling.modle.AgreementVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.modle.QuotationlistVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合同购物车
 */
public class ContractShoppingTrolleyActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private RelativeLayout show;
    /**
     * Summary amounts written by computeTotals; tvSjzk shows a bare percentage, while the others
     * get a ￥ prefix.
     */
    private TextView tvCancel,tvMulujia, tvSqthj,tvShuijin,tvShthj,tvSjzk,tvZkzje;
    /**
     * These are static so that the static setPositionList can reach them; the adapter is set by
     * initView and cleared at destroy.
     */
    private static ContractShoppingTrolleyAdapter trolleyAdapter;
    private Button submit, btnSave;
    private TextView  allJine;
    /**
     * Filled in place by findHouseGoodsByCustomerId and also copied into agreementVo by
     * computeTotals.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<QuotaionPositionVo>();

    /**
     * Recreated by each initView, so setPositionList and computeTotals need initView to have run
     * first; being static, it is shared across instances of this screen.
     */
    public static QuotaionVo quotaionVo;

    /**
     * Adjustment inputs: edSqtzx is subtracted before tax and edShtzx after it; blank or
     * non-numeric text counts as 0.
     */
    private EditText edSqtzx, edShtzx;
    private QuotationlistVo quotationlistVo;
    private String businessType;
    private AgreementVo agreementVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotion_shopping_trolley;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.use_quotaionShoppingTrolley_title, this);


        // The "agreementVo" extra and its invoice info are required; the tax rate copied here is
        // later parsed as a whole-number percentage in computeTotals.
        agreementVo = (AgreementVo) getIntent().getSerializableExtra("agreementVo");
        quotaionVo = new QuotaionVo();
        quotaionVo.setPositionList(positionList);
        // Only the tax rate comes from the agreement here; the positions arrive from the goods
        // request below.
        quotaionVo.setRate(agreementVo.getInvoiceInfo().getTaxRate());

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

        // The adapter starts on the same list object, which stays empty until the goods response
        // arrives.
        trolleyAdapter = new ContractShoppingTrolleyAdapter(this, this, quotaionVo.getPositionList());
        mRecyclerview.setAdapter(trolleyAdapter);

        // The response handler calls computeTotals, which uses the summary views assigned below; this
        // relies on the callback arriving after initView finishes.
        findHouseGoodsByCustomerId("" + agreementVo.getCustomerId());


        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        show = findViewById(R.id.show);
        tvMulujia = findViewById(R.id.tv_mulujia);
        tvSqthj = findViewById(R.id.tv_sqthj);
        tvShuijin = findViewById(R.id.tv_shuijin);
        tvShthj = findViewById(R.id.tv_shthj);
        tvSjzk = findViewById(R.id.tv_sjzk);
        edSqtzx = findViewById(R.id.ed_sqtzx);
        edShtzx = findViewById(R.id.ed_shtzx);

        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        // The summary panel starts hidden; submit shows it and tv_cancel hides it, and neither
        // changes the totals.
        show.setVisibility(View.GONE);

        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        allJine = findViewById(R.id.all_jine);

        tvZkzje = findViewById(R.id.tv_zkzje);


        // Each edit recomputes at once, so partial input such as "-" or "." counts as 0 until it
        // parses as a number.
        edSqtzx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                computeTotals();
            }
        });

        edShtzx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                computeTotals();
            }
        });

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.submit:
                show.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                show.setVisibility(View.GONE);
                break;
            case R.id.btn_save:
                // Saving submits at once; the summary panel does not need to be open.
                renewAgreementForAPP();
                break;
        }
    }


    /**
     * 通过客户ID获取平面图里的商品
     *
     * @param customerId 客户ID
     */
    private void findHouseGoodsByCustomerId(String customerId) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("customerId", customerId);
        parms.put("businessType", agreementVo.getBusinessType());
        // ismi carries getUniqueId() from the base activity, alongside the customer and the
        // agreement's business type.
        parms.put("ismi", getUniqueId());


        String content = getContent(parms);
        // The key is derived from the finished content, so the content must be built first.
        String key = getKey(content);

        mBaseNetService.findHouseGoodsByCustomerId(ContractShoppingTrolleyActivity.this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object obj, int todo) {
                String json = AES128Util.Decrypt(obj.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Cleared and refilled in place, then set back into quotaionVo, because
                // setPositionList may have pointed quotaionVo at a different list.
                positionList.clear();
                positionList.addAll(new JsonUtil().fromJsonList(json, QuotaionPositionVo.class));
                quotaionVo.setPositionList(positionList);
                if (trolleyAdapter != null) {
                    trolleyAdapter.setPositionList(quotaionVo.getPositionList());
                }

                // Totals are refreshed even for an empty result, which gives zero amounts apart
                // from any adjustment entered.
                computeTotals();
            }

            // A failed load shows nothing and leaves the previous list and totals as they were.
            @Override
            public void onFail(int todo, String message) {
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
     * Recomputes every amount from quotaionVo's positions and the two adjustment fields, then
     * writes the results to the summary views, quotaionVo and agreementVo; it reads views assigned
     * in initView, so it cannot run before they exist.
     */
    public void computeTotals() {
        List<QuotaionPositionVo> positionList = quotaionVo.getPositionList();
        double allzhekou = 0.0, all = 0.0;
        double sqtzx = 0.0;
        if (edSqtzx.getText().toString() != null && !"".equals(edSqtzx.getText().toString())) {
            try {
                sqtzx = Double.parseDouble(edSqtzx.getText().toString());
            } catch (NumberFormatException e) {
                sqtzx = 0.0;
            }
        }
        double shtzx = 0.0;
        if (edShtzx.getText().toString() != null && !"".equals(edShtzx.getText().toString())) {
            try {
                shtzx = Double.parseDouble(edShtzx.getText().toString());
            } catch (NumberFormatException e) {
                shtzx = 0.0;
            }
        }


        for (int i = 0; i < positionList.size(); i++) {
            QuotaionPositionVo quotaionPositionVo = positionList.get(i);
            //position下的组合项目
            List<QuotaionCombinationVo> itemList = quotaionPositionVo.getItemList();
            double itemzkAll = 0.0, itemAll = 0.0;
            for (int j = 0; j < itemList.size(); j++) {
                QuotaionCombinationVo quotaionCombinationVo = itemList.get(j);
                //组合项目下的工序
                List<QuotaionMaterialVo> subItemList = quotaionCombinationVo.getSubItemList();
                // ylzj restarts at 0 for each combination, so one combination's materials never
                // carry into the next.
                double ylzj = 0.0, ylzjAll = 0.0;
                //遍历组合项目下的工序 算出原零织件
                for (int s = 0; s < subItemList.size(); s++) {
                    // Each material adds oldPrice × rate × goodsNum / 100 to ylzj: oldPrice 50,
                    // rate 80 and goodsNum 2 add 80. All three must be numeric text, or
                    // parseDouble throws.
                    QuotaionMaterialVo quotaionMaterialVo = subItemList.get(s);
                    double oldPrice = Double.parseDouble(quotaionMaterialVo.getOldPrice());//原单价
                    double rate = Double.parseDouble(quotaionMaterialVo.getRate());//百分比
                    double goodsNum = Double.parseDouble(quotaionMaterialVo.getGoodsNum());//数量
                    ylzj += oldPrice * rate * goodsNum / 100;//原零织件
                    ylzjAll += oldPrice * rate * goodsNum;//原总价
                }
                QuotaionCombinationVo quotaionCombinationVo2 = itemList.get(j);
                double actZhekou = Double.parseDouble(quotaionCombinationVo2.getActZhekou());//折扣

                double itemNum = Double.parseDouble(quotaionCombinationVo2.getItemNum());//数量
                // A missing changeDays counts as one placement.
                double changeDays;
                if (quotaionCombinationVo2.getChangeDays() == null) {
                    changeDays = 1;
                } else {
                    changeDays = Double.parseDouble(quotaionCombinationVo2.getChangeDays());//摆放次数
                }
                // Continuing with ylzj 80, itemNum 3, actZhekou 90 and changeDays 1: the
                // discounted amount is 80 × 3 × 90 / 100 = 216 and the list amount is 240.
                itemzkAll += ylzj * itemNum * actZhekou * changeDays / 100;//折扣金额
                itemAll += ylzj * itemNum * changeDays;//总价
            }
            allzhekou += itemzkAll;
            all += itemAll;
        }
        //算税率
        int sl = Integer.parseInt(quotaionVo.getRate());
        // Tax applies to the discounted total minus the pre-tax adjustment: with allzhekou 216,
        // edSqtzx 16 and rate "6", it is 200 × 6 / 100 = 12.
        double slPrice = (allzhekou - sqtzx) * sl / 100;
        // The #.00 pattern always gives two decimals but drops a leading zero, so 0.5 shows as
        // .50.
        DecimalFormat df = new DecimalFormat("#.00");

        allJine.setText("￥"+df.format(all));//平面图原价(总价)
        tvZkzje.setText("￥"+df.format(allzhekou));//折扣总金额
        tvMulujia.setText("￥"+df.format(all));//目录报价 没有优惠前的报价
        tvShuijin.setText("￥"+df.format(slPrice));//加税率的金额
        tvSqthj.setText("￥"+df.format(allzhekou - sqtzx));//申请调整后的金额
        // The final amount subtracts the post-tax adjustment and adds tax: with edShtzx 10, it is
        // 216 − 16 − 10 + 12 = 202.
        double cjj = allzhekou - sqtzx - shtzx + slPrice;
        tvShthj.setText("￥"+df.format(cjj));//最终的金额
        // The effective discount is the adjusted pre-tax amount as a percentage of the list total,
        // here (216 − 16 − 10) / 240 × 100 ≈ 79.17; a zero list total gives 0 instead of dividing
        // by zero.
        double sjzk = all == 0 ? 0 : (allzhekou - sqtzx - shtzx) / all * 100;
        tvSjzk.setText(df.format(sjzk));//实际折扣

        //设置购物车里的值
        quotaionVo.setMuluPrice(df.format(all));//目录价格 原价 总价
        quotaionVo.setRateBeforPrice(df.format(allzhekou));//折扣前的总金额
        // The adjustments are stored as the parsed doubles, so an entry of 16 becomes "16.0".
        quotaionVo.setAdjustZhekou("" + sqtzx);//申请调整折
        quotaionVo.setZhekouPrice(df.format(allzhekou - sqtzx));// 折扣后的总价
        quotaionVo.setRatePrice(df.format(slPrice));//税率算出来的总价
        quotaionVo.setAdjustPrice("" + shtzx);//手动调整金额
        quotaionVo.setFinalPrice("" + df.format(cjj));//最终的总金额
        quotaionVo.setActZhekou(df.format(sjzk));//实际折扣
        quotaionVo.setEmployeeId(baserUserObj.getEmployeeId());//个人的id
        quotaionVo.setVendorId(baserUserObj.getVendorId());//供应商Id
        quotaionVo.setIsCommit("1");//是否提交报价


        // An adjustment field's text is copied into the agreement; a cleared field counts as 0
        // there, as in the totals.
        if (edSqtzx.getText().toString() != null && !"".equals(edSqtzx.getText().toString()))
            agreementVo.setAdjustZhekou(edSqtzx.getText().toString());
        else
            agreementVo.setAdjustZhekou("0");
        if (edShtzx.getText().toString() != null && !"".equals(edShtzx.getText().toString()))
            agreementVo.setAdjustPrice(edShtzx.getText().toString());
        else
            agreementVo.setAdjustPrice("0");
        // This is the activity's own positionList, which is the list quotaionVo holds unless
        // setPositionList has swapped in another one.
        agreementVo.setHousePositionList(this.positionList);
    }


    /**
     * Replaces the shared position list from outside this screen; computeTotals must run afterwards, for
     * example through an "更新" event, to refresh the totals.
     */
    public static void setPositionList(List<QuotaionPositionVo> positionList) {
        // Throws while quotaionVo is still null, that is, before any initView has run.
        ContractShoppingTrolleyActivity.quotaionVo.setPositionList(positionList);
        if (trolleyAdapter != null) {
            // Skipped once onDestroy has cleared the adapter.
            trolleyAdapter.setPositionList(positionList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field drops the adapter, which was built with this activity, so the
        // finished screen is no longer reachable through it.
        trolleyAdapter = null;
    }

    /**
     * 合同续签提交
     */
    private void renewAgreementForAPP() {

        // The whole agreementVo is sent, including the adjustments and positions written by computeTotals.
        String content = getContent(agreementVo);
        String key = getKey(content);

        mBaseNetService.renewAgreementForAPP(ContractShoppingTrolleyActivity.this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object json, int todo) {
                showToast("合同续签成功");
                // ContractListActivity reloads its list on this action; the toast and the action
                // use the same text.
                EventBus.getDefault().post(new EventObj<Object>("0", "合同续签成功"));
                // The screen closes only on success; on failure it stays open with the entered
                // values.
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Only the "更新" action is handled here; it recomputes the totals, for example after
        // setPositionList has changed the list.
        if (message.getAction().equals("更新")) {
            computeTotals();
        }
    }

}
