/*
 * Shows an order's positions in a list, lets the user toggle an edit mode and enter two price
 * adjustments, recomputes the order totals, and saves the order to the server. The order arrives
 * as the "quotaionVo" intent extra and is kept in a static field, which the static setPositionList
 * can also change. findOrderByTid replaces that field with the server copy. computeTotals walks
 * the order's positions, items and sub-items, fills the summary views and writes the results back
 * into orderVo, so updateOrder sends whatever the latest recompute stored. EventBus actions "更新"
 * and "植物更新" trigger a recompute or a reload.
 */
package com.zenmelia.seedling.activity.order;

import android.content.Intent;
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
import com.zenmelia.seedling.adpter.OrderShoppingTrolleyAdapter;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.OrderVo;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderShoppingTrolleyActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;

    /**
     * Static and shared by every instance, so opening a second trolley screen overwrites the order
     * of the first. It is replaced as a whole when the server copy arrives.
     */
    public static OrderVo orderVo;

    /**
     * Static so that setPositionList can reach it without an instance. It is nulled in onDestroy
     * so that later calls skip it.
     */
    private static OrderShoppingTrolleyAdapter trolleyAdapter;

    private TextView rightTextView;

    /**
     * Edit-mode flag, toggled by rightTextView. Its value drives the bottom bar's visibility and
     * is pushed to the adapter.
     */
    private boolean isClick = false;

    private RelativeLayout bottom;

    private Button btnSave;

    private RelativeLayout show;

    private TextView tvMulujia;

    private TextView tvSqthj;

    private TextView tvShuijin;

    private TextView tvShthj;

    private TextView tvSjzk;

    private EditText edSqtzx;

    private EditText edShtzx;

    private TextView tvCancel;

    private Button submit;

    private TextView allJine;

    private TextView tvZkzje;
    /**
     * Only read to forward it to OrderSearchBotanyActivity.
     */
    private String businessType;

    @Override
    public int getLayoutId() {
        return R.layout.act_order_shopping_trolley;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.use_quotaionShoppingTrolley_title, this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("编辑");
        rightTextView.setVisibility(View.VISIBLE);
        businessType = getIntent().getStringExtra("businessType");
        rightTextView.setOnClickListener(this);
        // The adapter is built from this object a few lines below, so the extra must carry an
        // OrderVo.
        orderVo = (OrderVo) getIntent().getSerializableExtra("quotaionVo");

        mRecyclerview = findViewById(R.id.mRecyclerview);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Both pull-to-refresh and load-more are off. The listener below only ends the spinner if
        // either is ever triggered.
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

        trolleyAdapter = new OrderShoppingTrolleyAdapter(this, this, orderVo.getPositionList());
        mRecyclerview.setAdapter(trolleyAdapter);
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
        // The summary panel stays hidden until submit shows it, and tv_cancel hides it again.
        show.setVisibility(View.GONE);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        allJine = findViewById(R.id.all_jine);
        tvZkzje = findViewById(R.id.tv_zkzje);


        // afterTextChanged sees the text already updated, so every keystroke in either field
        // recomputes all totals.
        edSqtzx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                computeTotals();

            }
        });

        edShtzx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                computeTotals();
            }
        });
        bottom = findViewById(R.id.bottom);

        //请求
        findOrderByTid();

        // This fills the summary from the intent copy straight away. The fetch started above
        // finishes later and recomputes again for the server copy.
        computeTotals();
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.rl_add:
                // The search screen receives the current orderVo, customerId and businessType.
                Intent intent = new Intent(this, OrderSearchBotanyActivity.class);
                intent.putExtra("businessType", businessType);
                intent.putExtra("customerId", orderVo.getCustomerId());
                intent.putExtra("quotaionVo", orderVo);
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                show.setVisibility(View.GONE);
                break;
            case R.id.rightTextView:
                // Each tap flips the mode, the label and the bottom bar together, so they stay in
                // step.
                if (!isClick) {
                    isClick = true;
                    bottom.setVisibility(View.VISIBLE);
                    rightTextView.setText("取消编辑");
                } else {
                    isClick = false;
                    bottom.setVisibility(View.GONE);
                    rightTextView.setText("编辑");
                }
                trolleyAdapter.setIsClick(isClick);
                break;
            case R.id.submit:

                // Submit only reveals the summary panel. The order is sent from btn_save.
                show.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_save:
                updateOrder();
                break;
        }
    }

    /**
     * Recomputes every total from positionList and writes the results both to the summary views
     * and back into orderVo, which updateOrder sends as-is. It runs on each edit of either
     * adjustment field, on the "更新" event and once in initView.
     */
    public void computeTotals() {
        // allzhekou sums the discounted totals and all sums the undiscounted ones. The discount
        // factor is fixed at 100/100, so both end up equal.
        double allzhekou = 0;
        double all = 0;



        double shtzx = 0;
        // An empty field counts as an adjustment of 0, as does text that does not parse as a
        // double, such as a lone sign or decimal point. The same holds for ed_sqtzx, the
        // requested adjustment before tax.
        if (!edShtzx.getText().toString().isEmpty()) {

            try {
                shtzx = Double.parseDouble(edShtzx.getText().toString());
            } catch (NumberFormatException e) {
                shtzx = 0;
            }
        }
        double sqtzx = 0;
        if (!edSqtzx.getText().toString().isEmpty()) {
            try {
                sqtzx = Double.parseDouble(edSqtzx.getText().toString());
            } catch (NumberFormatException e) {
                sqtzx = 0;
            }
        }


        List<QuotaionPositionVo> positionList = orderVo.getPositionList();
        // Nested walk over positions, then items, then sub-items. An empty list at any level adds
        // 0. Price, goodsNum, itemNum and rate are parsed without a catch, so a non-numeric value
        // ends computeTotals with a NumberFormatException.
        for (int i = 0; i < positionList.size(); i++) {

            List<QuotaionCombinationVo> itemList = positionList.get(i).getItemList();

            double itemzkAll = 0;

            double itemAll = 0;//合计金额(成本
            for (int j = 0; j < itemList.size(); j++) {

                List<QuotaionMaterialVo> subItemList = itemList.get(j).getSubItemList();

                double ylzj = 0;
                double ylzjAll = 0;
                for (int s = 0; s < subItemList.size(); s++) {
                    QuotaionMaterialVo quotaionMaterialVo = subItemList.get(s);
                    //单价
                    double oldPrice = Double.parseDouble(quotaionMaterialVo.getPrice());//统一单位价格
                    double zhekou = 100;
                    //数量
                    double goodsNum = Double.parseDouble(quotaionMaterialVo.getGoodsNum());
                    // With zhekou fixed at 100, this adds price × quantity. For example, price 12
                    // and goodsNum 5 give 12 × 100 × 5 / 100 = 60.
                    ylzj = ylzj + oldPrice * zhekou * goodsNum / 100;
                    ylzjAll = ylzjAll + oldPrice * zhekou * goodsNum;
                }


                QuotaionCombinationVo quotaionCombinationVo = itemList.get(j);

                double zhekou = 100;
                //组合数量
                double itemNum = Double.parseDouble(quotaionCombinationVo.getItemNum());

                // A missing changeDays counts as a multiplier of 1.
                double a_num = quotaionCombinationVo.getChangeDays() == null ? 1 : Double.parseDouble(quotaionCombinationVo.getChangeDays());

                // For example, ylzj 60, itemNum 2 and changeDays null give 60 × 2 × 100 × 1 / 100
                // = 120, the same as itemAll.
                itemzkAll = itemzkAll + ylzj * itemNum * zhekou * a_num / 100;

                itemAll = itemAll + ylzj * itemNum *a_num;//合计金额


            }
            allzhekou = allzhekou + itemzkAll;//折扣后金额
            all = all + itemAll;//家到家合计
        }
        // The rate is an integer percentage. Tax is charged on the discounted total after the
        // pre-tax adjustment: with 120, sqtzx 0 and rate 6, (120 − 0) × 6 / 100 = 7.2.
        int rate = Integer.parseInt(orderVo.getRate());
        //税金
        double sl = (allzhekou - sqtzx) * rate / 100;
        // The pattern "#.00" always prints two decimals but no leading zero, so 0.5 prints as
        // ".50" and 0 as ".00".
        DecimalFormat df = new DecimalFormat("#.00");
        allJine.setText("￥" + df.format(all));

        tvZkzje.setText("￥" + df.format(allzhekou));

        tvMulujia.setText("￥" + df.format(all));

        tvShuijin.setText("￥" + df.format(sl));

        tvSqthj.setText("￥" + df.format(allzhekou - sqtzx));

        // The deal price is the discounted total minus both adjustments, plus tax. For example,
        // 120 − 0 − 20 + 7.2 = 107.2.
        double cjj = allzhekou - sqtzx - shtzx + sl;
        tvShthj.setText("￥" + df.format(cjj));
        // Guards the division when the undiscounted total is 0. The view shows the real discount
        // as a percentage: (120 − 0 − 20) / 120 × 100 prints 83.33.
        if (all != 0) {
            tvSjzk.setText(df.format((allzhekou - sqtzx - shtzx) / all * 100));
        } else {
            tvSjzk.setText("");
        }

        orderVo.setMuluPrice(df.format(all));//目录价合计
        orderVo.setRateBeforPrice(df.format(allzhekou));//税率前金额
        orderVo.setZhekouPrice(df.format(allzhekou));//折扣后金额
        orderVo.setRatePrice(df.format(sl));//税金
        // Both adjustments are stored as raw double text, such as "20.0", not in the two-decimal
        // format.
        orderVo.setAdjustZhekou(sqtzx + "");
        orderVo.setAdjustPrice(shtzx + "");//调整金额
        orderVo.setFinalPrice(  df.format(cjj) +"" );//最终价(成交价)
        // actZhekou is stored as a fraction, not a percentage: 100 / 120 gives ".83". When all is
        // 0, the previous value is left as it was.
        if (all != 0) {
            orderVo.setActZhekou(df.format((allzhekou - sqtzx - shtzx) / all));//实际折扣率
        }
        orderVo.setEmployeeId(baserUserObj.getEmployeeId());//员工id
    }



    /**
     * Replaces the shared order's positions and, while a screen holds an adapter, the adapter's
     * list. Totals are not recomputed here; that waits for a "更新" event, an edit, or a fetch.
     */
    public   static void setPositionList(List<QuotaionPositionVo> positionList) {
        orderVo.setPositionList(positionList);
        if (trolleyAdapter != null) {
            trolleyAdapter.setPositionList(positionList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, setPositionList no longer feeds a destroyed screen's adapter.
        trolleyAdapter = null;
    }


    /**
     * Delivered on the main thread because both branches touch views. "更新" recomputes the totals
     * locally, while "植物更新" reloads the whole order from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("更新")) {
            computeTotals();
        } else if (message.getAction().equals("植物更新")){
            findOrderByTid();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the server for the order by its tid, together with the device id, using request code 0.
     */
    private void findOrderByTid() {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tid", orderVo.getTid());
        parms.put("ismi", getUniqueId());
        // Parameters are AES-encrypted with the MD5-16 of the user id and the public key. key
        // is an MD5 over publicKey + neiron + that same MD5-16.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());

        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mBaseNetService.findOrderByTid(this, baserUserObj.getUserId(), neiron, key, 0
                , new BaseTask.ResponseListener() {
                    @Override
                    public void onStart(int todo) {

                    }

                    @Override
                    public void onSuccess(Object o, int todo) {


                        String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                        // This replaces the whole order with the server copy and then recomputes
                        // the totals for it.
                        orderVo = new JsonUtil().fromJsonEntity(json, OrderVo.class);
                        if (trolleyAdapter != null) {
                            trolleyAdapter.setPositionList(orderVo.getPositionList());
                        }
                        computeTotals();
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        // On failure only a toast appears. orderVo and the list keep their
                        // previous contents.
                        showToast(message);
                    }

                    @Override
                    public void loginFail(int code) {

                    }
                });
    }

    private void updateOrder() {
        // This sends orderVo with whatever totals the last computeTotals call stored.
        String content = getContent(orderVo);
        String key = getKey(content);
        // Request code 1. The body is built by the base class helpers getContent and getKey rather
        // than the inline AES and MD5 used in findOrderByTid.
        mBaseNetService.updateOrder(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                // A successful save closes the screen.
                showToast("修改成功");
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                showToast("修改失败" + message);
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

}
