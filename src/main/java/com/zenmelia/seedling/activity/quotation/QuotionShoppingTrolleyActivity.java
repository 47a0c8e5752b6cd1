/*
 * Shows the lines of one price quote as a trolley of positions, each holding combinations of
 * materials, and produces its totals. The quote comes from the intent, then is reloaded from the
 * server by its tid, and the decrypted reply replaces it. computeTotals walks every material to
 * fill the summary labels and writes the results back onto the same quote object. Saving or
 * deleting sends encrypted requests with the logged-in user's id. The static quote and adapter are
 * shared with other screens through setPositionList, and EventBus messages trigger a recalculation
 * or a reload.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotionShoppingTrolleyAdapter;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.modle.QuotationlistVo;
import com.zenmelia.seedling.modle.UseResourceVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//购物车
public class QuotionShoppingTrolleyActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Refresh and load-more are both turned off in initView, so the whole quote is shown in one
     * list.
     */
    private XRecyclerView mRecyclerview;
    /**
     * Static so setPositionList can reach the list from other screens; it points at the adapter of
     * the latest instance and is cleared at destroy.
     */
    private static QuotionShoppingTrolleyAdapter trolleyAdapter;
    private Button btnSave;

    /**
     * Shared quote object: intent extras, the server reply and setPositionList replace or change
     * it, and computeTotals and setAveragePrice write into it. It is not cleared at destroy, so a
     * later launch with no extras reuses it.
     */
    public static QuotaionVo quotaionVo;

    private RelativeLayout show;
    private RelativeLayout rlAveragePrice;//均价设置的内容

    private TextView tvMulujia;
    private TextView tvZkzje;
    private TextView tvSqthj;
    private TextView tvShuijin;
    private TextView tvShthj;
    private TextView tvSjzk;

    private TextView rightTextView;
    private EditText edSqtzx;
    private EditText edShtzx;
    private Button submit;

    /**
     * Read from the intent and only passed on to the plant search screen.
     */
    private String businessType;
    private TextView allJine;
    /**
     * When this extra is present, only its tid is used, to start a fresh quote that the server
     * reload then fills.
     */
    private QuotationlistVo quotationlistVo;

    private EditText edContent;//均价内容
    private TextView tvShowCancel;//均价取消按钮
    private TextView tvShowOk;//均价确定按钮
    private TextView tvCancel;//取消按钮

    @Override
    public int getLayoutId() {
        return R.layout.act_quotion_shopping_trolley;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Pans the window instead of resizing it, so the adjustment and average-price fields can
        // be typed into while the list keeps its layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.use_quotaionShoppingTrolley_title, this);// 标题
        rightTextView = findViewById(R.id.rightTextView);
        // Nothing in this method hides the entry. It becomes visible only if the stored "use_key"
        // list has resource 1 with a child resource 53.
        rightTextView.setText("均价设置");
        rightTextView.setOnClickListener(this);
        List<UseResourceVo> useResourceVos = (List<UseResourceVo>) PreferencesUtil.getPreferences(this, "use_key");
        for (int i = 0; i < useResourceVos.size(); i++) {
            UseResourceVo vo = useResourceVos.get(i);
            if (vo.getResourceId() == 1) {
                List<AppMenuResource> xaCmsSjResourceList = vo.getXaCmsSjResourceList();
                for (AppMenuResource resource : xaCmsSjResourceList) {
                    if (resource.getResourceId() == 53) {
                        rightTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Order matters: a "quotationlistVo" extra is read second and overrides any "quotaionVo"
        // extra with a new object that carries only the tid.
        if (getIntent().getSerializableExtra("quotaionVo") != null) {
         quotaionVo = (QuotaionVo) getIntent().getSerializableExtra("quotaionVo");
        }
        if (getIntent().getSerializableExtra("quotationlistVo") != null) {
            quotationlistVo = (QuotationlistVo) getIntent().getSerializableExtra("quotationlistVo");
            quotaionVo = new QuotaionVo();
            quotaionVo.setTid(quotationlistVo.getTid());
        }
        businessType = getIntent().getStringExtra("businessType");
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Both handlers only end their animations, because refresh and load-more are disabled
        // above.
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                //刷新完成
                mRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {


                //加载更多完成
                mRecyclerview.loadMoreComplete();
            }
        });

        // The adapter and the emptiness checks on back and save need a list object. A quote
        // without positions gets an empty one.
        if (quotaionVo.getPositionList() == null) {
            quotaionVo.setPositionList(new ArrayList<QuotaionPositionVo>());
        }
        trolleyAdapter = new QuotionShoppingTrolleyAdapter(this, this, quotaionVo.getPositionList());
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
        show.setVisibility(View.GONE);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        allJine = findViewById(R.id.all_jine);
        tvZkzje = findViewById(R.id.tv_zkzje);
        // Both adjustment fields recalculate after every edit, so the summary and the quote's
        // price fields follow the typed value.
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

        // Loads the full quote. The reply replaces quotaionVo and refreshes the adapter and
        // totals.
        if (quotaionVo != null) {
            findQuotationOfPricesByTid(quotaionVo.getTid());
        }
        rlAveragePrice = findViewById(R.id.rl_average_price);
        edContent = findViewById(R.id.ed_content);
        tvShowCancel = findViewById(R.id.tv_show_cancel);
        tvShowOk = findViewById(R.id.tv_show_ok);
        tvShowOk.setOnClickListener(this);
        tvShowCancel.setOnClickListener(this);
        rlAveragePrice.setOnClickListener(this);
        // Pre-fills the average-price dialog with the value stored on the quote.
        if (quotaionVo.getAveragePrice() != null) {
            edContent.setText(quotaionVo.getAveragePrice());
        }
    }

    //点击返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here. With no positions the screen just closes; otherwise cancelling
        // closes it, and confirming saves the quote as a draft and closes once the save succeeds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (quotaionVo.getPositionList() == null || quotaionVo.getPositionList().size() == 0) {
                finish();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("系统提示")
                        .setMessage("您的报价单还未保存，是否暂存？")
                        .setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // computeTotals sets isCommit to "1" on every recalculation, so the
                                        // draft flag has to be set right before the commit that
                                        // sends it.
                                        quotaionVo.setIsCommit("0");
                                        commitQuotationOfPrices();
                                    }
                                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        }).show();
            }
            // Back does not reach super.onKeyDown, so the dialog or finish above is the only
            // response to it.
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title bar back button behaves like the back key: it closes at once when empty
            // and otherwise asks whether to keep a draft.
            case R.id.leftLayout:
                if (quotaionVo.getPositionList() == null || quotaionVo.getPositionList().size() == 0) {
                    finish();
                } else {

                    new AlertDialog.Builder(this)
                            .setTitle("系统提示")//标题
                            .setMessage("您的报价单还未保存，是否暂存？")//内容
                            .setPositiveButton("确认",//按钮1(从左到右)
                                    new DialogInterface.OnClickListener() {


                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Draft flag set just before sending, because any
                                            // recalculation leaves isCommit as "1".
                                            quotaionVo.setIsCommit("0");
                                            commitQuotationOfPrices();
                                        }
                                    })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            }).show();
                }
                break;
            // Opens the plant search with the business type, customer and current quote. Changes
            // to the list can come back through setPositionList or the "植物更新" event.
            case R.id.rightLayout:
                Intent intent = new Intent(this, QuotaionSearchBotanyActivity.class);
                intent.putExtra("businessType", businessType);
                intent.putExtra("customerId", quotaionVo.getCustomerId());
                intent.putExtra("quotaionVo", quotaionVo);
                startActivity(intent);
                break;
            case R.id.tv_show_ok:
                // An empty average is rejected and the dialog stays open. Any other text is
                // applied as the price.
                if (edContent.getText().toString() == null || "".equals(edContent.getText().toString())) {
                    showToast("请输入均价");
                    return;
                } else {
                    setAveragePrice();
                    rlAveragePrice.setVisibility(View.GONE);
                }

                break;
            // Closes the summary panel that the submit button opens.
            case R.id.tv_cancel:
                show.setVisibility(View.GONE);
                break;
            case R.id.rightTextView:
                rlAveragePrice.setVisibility(View.VISIBLE);
                break;

            case R.id.submit:
                show.setVisibility(View.VISIBLE);
                break;
            // Unlike the draft path, this sends isCommit as computeTotals last left it, which is
            // "1" after any recalculation.
            case R.id.btn_save:
                if (quotaionVo.getPositionList() == null || quotaionVo.getPositionList().size() == 0) {
                    showToast("请选择植物");
                    return;
                }
                commitQuotationOfPrices();
                break;
            case R.id.tv_show_cancel:
                rlAveragePrice.setVisibility(View.GONE);
                break;

            // The clicked view carries its combination as the tag. Deleting by its tid is followed
            // by a full reload on success.
            case R.id.rl_delete:
                QuotaionCombinationVo quotaionCombinationVo = (QuotaionCombinationVo) view.getTag();
                deleteQuotationOfPricesItemById(quotaionCombinationVo.getTid());
                break;
        }
    }


    /**
     * Builds the request from tid and the device id through getContent, and getKey derives the key
     * from that content. The reply is decrypted with the 16-character MD5 of the user id and the
     * user's public key. The failure callbacks are empty, so a failed load leaves the current
     * quote and totals as they were.
     */
    private void findQuotationOfPricesByTid(String tid) {
        String content;
        String key;
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        content = getContent(parms);
        key = getKey(content);


        mBaseNetService.findQuotationOfPricesByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // The response replaces quotaionVo entirely, so the adapter must be pointed at the
                // new list before computeTotals reads it.
                quotaionVo = new JsonUtil().fromJsonEntity(json, QuotaionVo.class);
                if (trolleyAdapter != null) {
                    trolleyAdapter.setPositionList(quotaionVo.getPositionList());
                }
                computeTotals();
            }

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
     * Per material, price × goodsNum is summed into ylzj, and oldPrice × goodsNum into oldylzj.
     * Each combination then adds ylzj × itemNum × changeDays. Example: price 10, goodsNum 3 gives
     * ylzj 30. With itemNum 2 and no changeDays, list and discounted totals become 60. An old
     * price of 12 gives 72 for oldALL.
     */
    public void computeTotals() {

        //所有植物的对象

        List<QuotaionPositionVo> positionList = quotaionVo.getPositionList();

        // 折扣汇总金额
        double allzhekou = 0;
        //全部的总金额
        double all = 0;
        //税率的金额
        double sl = 0;

        //调整金额
        double shtzx = 0;
        // Empty text, or text that does not parse yet, such as a lone "-" typed on the way to a
        // number, counts as 0. The same holds for the requested adjustment before tax.
        if (edShtzx.getText().toString() != null && !"".equals(edShtzx.getText().toString())) {
            try {
                shtzx = Double.parseDouble(edShtzx.getText().toString());
            } catch (NumberFormatException e) {
                shtzx = 0;
            }
        }
        double sqtzx = 0;
        if (edSqtzx.getText().toString() != null && !"".equals(edSqtzx.getText().toString())) {
            try {
                sqtzx = Double.parseDouble(edSqtzx.getText().toString());
            } catch (NumberFormatException e) {
                sqtzx = 0;
            }
        }

        //原价
        double oldALL = 0;
        if (positionList != null) {
            for (int i = 0; i < positionList.size(); i++) {
                List<QuotaionCombinationVo> itemList = positionList.get(i).getItemList();
                // A position without an item list stops the whole calculation: no label is updated
                // and nothing is written to the quote.
                if (itemList == null) {
                    return;
                }
                double itemzkAll = 0;
                double itemAll = 0;
                double oldItemAll = 0;
                for (int j = 0; j < itemList.size(); j++) {

                    List<QuotaionMaterialVo> subItemList = itemList.get(j).getSubItemList();

                    // 乙类组价
                    double ylzj = 0;
                    //乙类组价调整的
                    double ylzjAll = 0;
                    //原价
                    double oldylzj = 0;
                    double oldylzjAll = 0;

                    for (int s = 0; s < subItemList.size(); s++) {
                        QuotaionMaterialVo quotaionMaterialVo = subItemList.get(s);

                        // Price, goodsNum, oldPrice and itemNum are parsed with no catch here. A
                        // null value throws NullPointerException and non-numeric text throws
                        // NumberFormatException.
                        double oldPrice = Double.parseDouble(quotaionMaterialVo.getPrice());
                        // Multiplying by 100 and later dividing by 100 leaves the sum unchanged.
                        // With this factor, the discounted total always equals the list total.
                        double zhekou =100;
                        double goodsNum = Double.parseDouble(quotaionMaterialVo.getGoodsNum());
                        //折扣的
                        ylzj += (oldPrice * zhekou * goodsNum) / 100;
                        ylzjAll += oldPrice * zhekou * goodsNum;
                        //原价的
                        double oprice = Double.parseDouble(quotaionMaterialVo.getOldPrice());
                        oldylzj += oprice * zhekou * goodsNum / 100;
                        oldylzjAll += oprice * zhekou * goodsNum;
                    }

                    QuotaionCombinationVo quotaionCombinationVo = itemList.get(j);
                    double actZhekou =  100;
                    double itemNum = Double.parseDouble(quotaionCombinationVo.getItemNum());
                    double changeDays;
                    // A combination without changeDays counts once.
                    if (quotaionCombinationVo.getChangeDays() == null) {
                        changeDays = 1;
                    } else {
                        changeDays = Double.parseDouble(quotaionCombinationVo.getChangeDays());
                    }
                    itemzkAll += ((ylzj * itemNum * actZhekou) * changeDays) / 100;
                    itemAll += (ylzj * itemNum) * changeDays;
                    oldItemAll += (oldylzj * itemNum) * changeDays;
                }
                allzhekou += itemzkAll;
                all += itemAll;
                oldALL += oldItemAll;
            }
            // Rate is read as a whole-number percent, after the requested adjustment: rate "6" on
            // 300.00 less 0 gives 18.00 tax. A rate like "6.5" makes Integer.parseInt throw.
            sl = Integer.parseInt(quotaionVo.getRate()) * (allzhekou - sqtzx) / 100;


        }
        // "#.00" always prints two decimals but no leading zero, so 0 shows as ".00" and 0.5 as
        // ".50". Rounding is half-even.
        DecimalFormat df = new DecimalFormat("#.00");
        allJine.setText("￥" + df.format(oldALL));
        tvZkzje.setText("￥" + df.format(allzhekou));//折扣总金額
        tvMulujia.setText("￥" + df.format(all));//目录价
        tvShuijin.setText("￥" + df.format(sl));//税金
        tvSqthj.setText("￥" + df.format(allzhekou - sqtzx));//实起调合计
        // Final price is the discounted total minus both adjustments plus tax, e.g. 300 − 0 − 20
        // + 18 = 298.
        double cjj = allzhekou - sqtzx - shtzx + sl;
        tvShthj.setText("￥" + df.format(cjj));
        // With an empty list oldALL is 0, and the label is left blank.
        if (oldALL != 0) {
            // Shown as a percent of the old-price total. Example: 60 list, no adjustments, 72 old
            // gives 83.33.
            tvSjzk.setText(df.format((all - sqtzx - shtzx) / oldALL * 100));
        } else {
            tvSjzk.setText("");
        }

        // Results are stored on the quote so that commitQuotationOfPrices sends them. Both the
        // before-tax and discount prices get the discounted total.
        quotaionVo.setMuluPrice(df.format(all));
        quotaionVo.setRateBeforPrice(df.format(allzhekou));
        quotaionVo.setZhekouPrice(df.format(allzhekou));
        quotaionVo.setRatePrice(df.format(sl));
        // The adjustments are stored as plain double strings, for example "20.0", not through the
        // two-decimal format.
        quotaionVo.setAdjustZhekou("" + sqtzx);
        quotaionVo.setAdjustPrice("" + shtzx);
        quotaionVo.setFinalPrice("" + df.format(cjj));
        // With a zero list total the previous actual discount is kept rather than dividing by
        // zero.
        if (all != 0) {
            quotaionVo.setActZhekou(df.format((allzhekou - sqtzx - shtzx) / all * 100));
        }
        // The employee and vendor come from the logged-in user, so the quote is stamped with
        // whoever recalculated it last.
        quotaionVo.setEmployeeId(baserUserObj.getEmployeeId());
        quotaionVo.setVendorId(baserUserObj.getVendorId());
        quotaionVo.setIsCommit("1");

    }

    /**
     * Updates the shared quote and, while this screen exists, its list. Totals are not recomputed
     * here; an "更新" event or a reload does that.
     */
    public static void setPositionList(List<QuotaionPositionVo> list) {
        quotaionVo.setPositionList(list);
        if (trolleyAdapter != null) {
            trolleyAdapter.setPositionList(list);
        }
    }

    /**
     * Sends the whole quote as it stands, including isCommit and the fields computeTotals wrote.
     */
    private void commitQuotationOfPrices() {
        String content;
        String key;
        content = getContent(quotaionVo);
        key = getKey(content);

        // The progress dialog is shown before the request and again when onStart fires. Every
        // outcome dismisses it.
        mBaseDialog.show();

        mBaseNetService.commitQuotationOfPrices(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                showToast("报价单提交成功");
                // Posts action "0" on EventBus so other screens listening for it learn the quote
                // was submitted, then the screen closes.
                EventBus.getDefault().post(new EventObj("0", "报价单提交成功"));
                mBaseDialog.dismiss();
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                // On failure the server's message is shown and the screen stays open with the
                // quote unchanged, so the user can retry.
                mBaseDialog.dismiss();
                showToast(message);
            }

            @Override
            public void onStart(int todo) {
                mBaseDialog.show();
            }

            @Override
            public void loginFail(int todo) {
                mBaseDialog.dismiss();
            }
        });


    }

    /**
     * Clearing the static adapter means a later setPositionList only changes the shared quote, not
     * a closed screen's list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBaseDialog != null) {
            mBaseDialog.cancel();
        }
        trolleyAdapter = null;
    }

    /**
     * Runs on the main thread, as it touches views. "更新" only recalculates locally, while "植物更新"
     * reloads the quote from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("更新")) {
            computeTotals();
        } else  if (message.getAction().equals("植物更新")) {
            findQuotationOfPricesByTid(quotaionVo.getTid());
        }
    }


    /**
     * The "tids" field carries the single combination tid passed from the delete click. On success
     * the quote is reloaded. Failures are silent.
     */
    public void deleteQuotationOfPricesItemById(String tids) {
        String content;
        String key;
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tids", tids);
        parms.put("ismi", getUniqueId());
        content = getContent(parms);
        key = getKey(content);


        mBaseNetService.deleteQuotationOfPricesItemById(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {

                findQuotationOfPricesByTid(quotaionVo.getTid());
            }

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

    //设置均价
    private void setAveragePrice() {
        List<QuotaionPositionVo> positionList = quotaionVo.getPositionList();

        for (int i = 0; i < positionList.size(); i++) {
            List<QuotaionCombinationVo> itemList = positionList.get(i).getItemList();
            for (int j = 0; j < itemList.size(); j++) {
                List<QuotaionMaterialVo> subItemList = itemList.get(j).getSubItemList();

                for (int k = 0; k < subItemList.size(); k++) {
                    if (subItemList.get(k).getCategoryId().equals("2")) {
                        if (subItemList.get(k).getIsUpdate().equals("1")) {
                            subItemList.get(k).setPrice("0");
                            // subItemList.get(k) and this chain reach the same element; category 2
                            // rows with isUpdate "1" keep price "0".
                            quotaionVo.getPositionList().get(i).getItemList().get(j).getSubItemList().get(k).setPrice("0");
                        }
                    } else {
                        if (subItemList.get(k).getIsUpdate().equals("1")) {
                            subItemList.get(k).setPrice(edContent.getText().toString());
                            quotaionVo.getPositionList().get(i).getItemList().get(j).getSubItemList().get(k).setPrice(edContent.getText().toString());
                        }
                    }
                }
            }

        }
        // The adapter is handed the quote's list again so rows show the new prices before the
        // totals are refreshed.
        trolleyAdapter.setPositionList(quotaionVo.getPositionList());
        computeTotals();

    }

}
