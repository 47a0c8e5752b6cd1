/*
 * Shows one quotation's details and lets the user turn it into an order or share it to WeChat.
 * initView reads the "tid" extra and starts the request, and the decrypted reply fills quotaionVo,
 * the flattened row list behind the adapter and the header text views. The order button opens the
 * contract picker with the customer id. A later EventBus message with action "合同列表" carries the
 * chosen contract, and confirming the dialog calls bindAgreement. Both click handlers and the
 * share rely on quotaionVo, which stays null until the load succeeds.
 */
package com.zenmelia.seedling.activity.quotation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.contract.SlectContractListActivity;
import com.zenmelia.seedling.adpter.QuotaionByTypeInfoAdapter;
import com.zenmelia.seedling.modle.ContractListVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.modle.QuotationTypeVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotaionByTypeInfoActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    private QuotaionByTypeInfoAdapter adapter;

    /**
     * Rows shown by the adapter, one per goods type across all positions; the adapter is built on
     * this instance and later handed new lists through setTypeList.
     */
    private List<QuotationTypeVo> typeList = new ArrayList<>();
    private List<QuotaionPositionVo> positionVos = new ArrayList<>();

    private TextView tvCustomerName;
    private TextView tvDate;
    private TextView tvPrice;
    private TextView tvQuotationType;
    private TextView tvType;
    private TextView rightTextView;


    private String tid;

    /**
     * Null until findQuotationOfPricesByTid succeeds; onClick returns early while it is null, and
     * share and bindAgreement read it.
     */
    private QuotaionVo quotaionVo;
    /**
     * Created on first use by getIWXAPI and reused for later shares.
     */
    private IWXAPI api;
    /**
     * Contract chosen in the picker, stored by onEventMainThread so bindAgreement can read it
     * after the dialog is confirmed.
     */
    private ContractListVo contractListVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_by_type_info;
    }


    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "报价单详情", this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("生成订单");
        rightTextView.setOnClickListener(this);

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Paging and pull-to-refresh are off because the whole quotation arrives in one response;
        // the listener only ends any spinner at once.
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
        adapter = new QuotaionByTypeInfoAdapter(this, typeList, this);
        mRecyclerview.setAdapter(adapter);

        tvCustomerName = findViewById(R.id.tv_customer_name);
        tvDate = findViewById(R.id.tv_date);
        tvPrice = findViewById(R.id.tv_price);
        tvQuotationType = findViewById(R.id.tv_quotation_type);
        tvType = findViewById(R.id.tv_type);

        // The id must be read here, before the request below uses it.
        tid = getIntent().getStringExtra("tid");
        findViewById(R.id.tv_share).setOnClickListener(this);

        findQuotationOfPricesByTid(tid);
    }


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Every click first goes to leftBack, then is dispatched by view id.
        leftBack(v);

        switch (v.getId()) {
            case R.id.rightTextView:

                if (quotaionVo == null) {
                    return;
                }
                // A quotation without goods cannot become an order, so the user gets a toast and
                // the picker is not opened.
                if (quotaionVo.getTypeList() == null || quotaionVo.getTypeList().size() == 0) {
                    showToast("该报价单没有商品");
                    return;
                }
                Intent intent = new Intent(this, SlectContractListActivity.class);
                // The picker receives the customer id under the key "customId".
                intent.putExtra("customId", quotaionVo.getCustomerId());
                startActivity(intent);
                break;
            case R.id.tv_share:

                if (quotaionVo == null) {
                    return;
                }
                share(SendMessageToWX.Req.WXSceneSession, getIWXAPI());
                break;
            default:
                break;
        }
    }


    /**
     * 根据id查找对应商品分析报价
     */
    private void findQuotationOfPricesByTid(String id) {


        // The request map carries the quotation id and the device id from getUniqueId; getContent
        // serialises it and getKey derives the key that travels with it.
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", id);
        parms.put("ismi", getUniqueId());

        String content = getContent(parms);
        String key = getKey(content);

        mBaseNetService.findQuotationOfPricesByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {


            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object obj, int todo) {

                // The reply is encrypted; the key passed to the decryption comes from
                // MD5Util.getMD5String16 applied to the user id, and the user's public key is
                // passed as the third argument.
                String ret = AES128Util.Decrypt(obj.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());


                quotaionVo = new JsonUtil().fromJsonEntity(ret, QuotaionVo.class);

                if (quotaionVo != null) {


                    if (quotaionVo.getPositionList() != null) {
                        positionVos = quotaionVo.getPositionList();


                        // A single position whose tower, position and ridgepole are all empty
                        // means the quotation has no real locations, so its types are shown
                        // directly without position labels.
                        if (positionVos.size() == 1 && StringUtils.isEmpty(positionVos.get(0).getTower())
                                && StringUtils.isEmpty(positionVos.get(0).getPosition())
                                && StringUtils.isEmpty(positionVos.get(0).getRidgepole())) {

                            if (quotaionVo.getPositionList().get(0).getTypeList() != null) {
                                typeList = quotaionVo.getPositionList().get(0).getTypeList();

                                adapter.setTypeList(typeList);
                            }


                        } else {
                            if (positionVos != null) {

                                // Otherwise each position's types are stamped with that position's
                                // name and appended. For example, position A with 2 types and B
                                // with 3 gives 5 rows: two tagged A, three tagged B.
                                for (int i = 0; i < positionVos.size(); i++) {

                                    QuotaionPositionVo quotaionPositionVo = positionVos.get(i);

                                    List<QuotationTypeVo> typeListVos = positionVos.get(i).getTypeList();

                                    for (int j = 0; j < typeListVos.size(); j++) {
                                        typeListVos.get(j).setPosition(quotaionPositionVo.getPosition());
                                    }
                                    typeList.addAll(typeListVos);
                                    // The adapter gets the same growing list after each position,
                                    // so the final call shows every row.
                                    adapter.setTypeList(typeList);
                                }


                            }
                        }

                    }


                    tvCustomerName.setText(quotaionVo.getCustomerName());
                    tvDate.setText(quotaionVo.getBjLimitDt());
                    tvType.setText(quotaionVo.getBusinessTypeName());

                    // Business type "1" is shown as 自拓单; any other value is shown as 公司自有.
                    if (quotaionVo.getBussType().equals("1")) {
                        tvQuotationType.setText("自拓单");
                    } else {
                        tvQuotationType.setText("公司自有");
                    }


                    String unitFee;

                    // Fee method 0 means a monthly price and anything else a daily one. For
                    // example, final price "1200" with method 0 shows "￥1200/月", and a null or
                    // empty price with method 1 shows "￥ 0/日".
                    if (quotaionVo.getFeeMethod() == 0) {
                        unitFee = "/月";
                    } else {
                        unitFee = "/日";
                    }
                    if (quotaionVo.getFinalPrice() == null || "".equals(quotaionVo.getFinalPrice())) {
                        tvPrice.setText("￥ 0" + unitFee);

                    } else {
                        tvPrice.setText("￥" + quotaionVo.getFinalPrice() + unitFee);

                    }


                    // The order button shows only when linkedOrder is "0" and isCommit is present
                    // and not "0"; a null in either field hides it.
                    if (quotaionVo.getLinkedOrder() != null && quotaionVo.getIsCommit() != null) {

                        if (quotaionVo.getLinkedOrder().equals("0") && !quotaionVo.getIsCommit().equals("0")) {
                            rightTextView.setVisibility(View.VISIBLE);
                        } else {
                            rightTextView.setVisibility(View.GONE);
                        }
                    } else {
                        rightTextView.setVisibility(View.GONE);
                    }


                }

            }

            // Failures are ignored, so quotaionVo stays null and both buttons do nothing.
            @Override
            public void onFail(int todo, String msg) {

            }

            @Override
            public void loginFail(int code) {

            }

        });
    }



    /**
     * eventbus消息返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {

        // Messages with other actions are ignored; this one holds the contract picked in
        // SlectContractListActivity.
        if (message.getAction().equals("合同列表")) {

            contractListVo = (ContractListVo) message.getObj();
            new AlertDialog.Builder(this).setTitle("系统提示")
                    .setMessage("是否生成订单？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bindAgreement();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

    }




    /**
     *  将该报价单添加到该订单列表中
     */
    private void bindAgreement() {

        Map<String, Object> parms = new HashMap<>();
        // Links the quotation (bjId) to the chosen contract (agreementId), together with the
        // device id.
        parms.put("bjId", quotaionVo.getTid());
        parms.put("agreementId", contractListVo.getTid());
        parms.put("ismi", getUniqueId());

        String content = getContent(parms);
        String key = getKey(content);

        mBaseNetService.bindAgreement(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {


            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object obj, int todo) {


                showToast("添加到订单成功");
                // After a successful bind the button is hidden, so the same quotation cannot be
                // submitted again from this screen.
                rightTextView.setVisibility(View.GONE);
            }

            @Override
            public void onFail(int todo, String msg) {

            }

            @Override
            public void loginFail(int code) {

            }

        });
    }





    /**
     * Creates and registers the WeChat API object only on the first call; later calls return the
     * cached instance.
     */
    public IWXAPI getIWXAPI() {
        if (this.api == null) {
            this.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            this.api.registerApp("YOUR_WX_APP_ID");
        }
        return this.api;
    }


    private void share(final int shareType, IWXAPI api) {


        // Passing false checks for the WeChat package rather than QQ.
        if (!isQQWeixinAvailable(this, false)) {
            showToast("您还未安装微信，请安装微信！");
            return;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        WXWebpageObject webpage = new WXWebpageObject();
        // The shared link opens the server's quotation page for this quotation's tid.
        webpage.webpageUrl = getString(R.string.server_url) + "mmglpt/quotationOfPricesTypeList.html?tid=" + quotaionVo.getTid();


        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = quotaionVo.getCustomerName() + "的" + quotaionVo.getBusinessTypeName() + "报价单";
        msg.description = "点击查看详情";

        // The transaction tag is "webpage" followed by the current milliseconds, for example
        // "webpage123456", which keeps requests distinguishable.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareType;

        api.sendReq(req);


    }


    /**
     * isQQ true checks the QQ package and false checks the WeChat package. A NameNotFoundException
     * leaves packageInfo null, so the method returns false.
     */
    public static boolean isQQWeixinAvailable(Context context, boolean isQQ) {//true QQ
        PackageInfo packageInfo = null;
        try {
            if (isQQ) {
                packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            } else {
                packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * With a null type the tag is just the millisecond count; otherwise the type is prefixed.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
