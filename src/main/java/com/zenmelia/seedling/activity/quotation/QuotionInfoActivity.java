/*
 * Shows one quotation sheet, looked up by the "tid" intent extra, and lets the user turn it into
 * an order or share it over WeChat. initView wires the views and starts
 * findQuotationOfPricesByTid, whose callback decrypts the reply into quotaionVo and fills the
 * header fields, the goods-count text and both list adapters. onClick routes taps. The order
 * button opens the contract picker. An "合同列表" event then stores the chosen contract and shows a
 * confirmation overlay, and that overlay's OK button calls bindAgreement, which reads both
 * quotaionVo and contractListVo. Most handlers check quotaionVo for null because it stays null
 * until the load succeeds.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.zenmelia.seedling.adpter.QuotaionInfoCollectAdapter;
import com.zenmelia.seedling.adpter.QuotionInfoAdapter;
import com.zenmelia.seedling.modle.ContractListVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.modle.QuotationTypeVo;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的报价单详细
 */
public class QuotionInfoActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Confirmation overlay for binding this quotation to the picked contract. The contract event
     * shows it; the cancel button and both results of bindAgreement hide it.
     */
    private RelativeLayout rlShow;
    private TextView btnCancel;
    private TextView btnOk;
    private XRecyclerView list;
    private QuotionInfoAdapter adapter;
    /**
     * Filled only by findQuotationOfPricesSubItemByTid, which clears it before adding, so a
     * repeated reply replaces the old items instead of piling onto them.
     */
    private List<SubItemVo> subItemVos = new ArrayList<>();
    /**
     * Starts empty and is handed to the list adapter in initView. The loaded positions reach the
     * adapter through setPositionList, not through this list.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    private TextView rightTextView;
    private TextView tvCustomerName, tvType, tvServiceType, tvPrice, tvZhekou, tvEndTime, tvOriginalPrice, tvShare;
    private String tid;
    /**
     * Null until findQuotationOfPricesByTid succeeds, and set to null again if the decrypted reply
     * parses to null.
     */
    private QuotaionVo quotaionVo;
    private ImageView ivFujian;
    private TextView tvQd;
    /**
     * Set only by onEventMainThread. bindAgreement reads its tid as the agreement id.
     */
    private ContractListVo contractListVo;
    /**
     * Created on first use by getIWXAPI and reused for later shares.
     */
    private IWXAPI api;
    private TextView tvGoodsNum;
    private LinearLayout llInfo, llCollect;
    private TextView tvInfo, tvCollect;
    private View viewInfo, viewCollect;
    private LinearLayout llInfoContent, llCollectContent;
    private QuotaionInfoCollectAdapter collectAdapter;
    private XRecyclerView collectList;
    /**
     * Starts empty and is handed to the collect adapter. The loaded types arrive later through
     * setTypeList.
     */
    private List<QuotationTypeVo> typeVoList = new ArrayList<>();


    @Override
    public int getLayoutId()
    {
        return R.layout.act_quotion_info_v2;
    }

    @Override
    public void initView()
    {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "报价单详情", this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("生成订单");
        rightTextView.setOnClickListener(this);
        tvCustomerName = findViewById(R.id.tv_customer_name);
        tvType = findViewById(R.id.tv_type);
        tvServiceType = findViewById(R.id.tv_serviceType);
        tvPrice = findViewById(R.id.tv_price);
        tvZhekou = findViewById(R.id.tv_zhekou);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvQd = findViewById(R.id.tv_qd);
        ivFujian = findViewById(R.id.iv_fujian);
        tvOriginalPrice = findViewById(R.id.tv_original_price);//原价


        // The quotation id comes in the "tid" extra and is the only lookup key sent with the load
        // request.
        tid = getIntent().getStringExtra("tid");
        findQuotationOfPricesByTid(tid);

        tvQd.setOnClickListener(this);
        ivFujian.setOnClickListener(this);
        list = findViewById(R.id.list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        list.setLayoutManager(mLayoutManager);
        // Both lists show their whole data set at once, so paging and pull-to-refresh are turned
        // off. The progress styles only set how the spinners would look.
        list.setLoadingMoreEnabled(false);
        list.setPullRefreshEnabled(false);
        list.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        list.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        tvGoodsNum = findViewById(R.id.tv_goods_count);


        collectList = findViewById(R.id.collect_list);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        mLayoutManager2.setOrientation(LinearLayout.VERTICAL);
        collectList.setLayoutManager(mLayoutManager2);
        collectList.setLoadingMoreEnabled(false);
        collectList.setPullRefreshEnabled(false);
        collectList.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        collectList.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        //===========报价单详情收集页面===============
        llInfo = findViewById(R.id.ll_info);
        llCollect = findViewById(R.id.ll_collect);
        tvInfo = findViewById(R.id.tv_info);
        tvCollect = findViewById(R.id.tv_collect);
        viewInfo = findViewById(R.id.view_info);
        viewCollect = findViewById(R.id.view_collect);
        llInfoContent = findViewById(R.id.ll_info_content);
        llCollectContent = findViewById(R.id.ll_collect_content);

        llInfo.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        // Both adapters start with the empty field lists. The load callback passes the real data
        // in later.
        adapter = new QuotionInfoAdapter(this, positionList, this);
        collectAdapter = new QuotaionInfoCollectAdapter(this, typeVoList, this);
        list.setAdapter(adapter);
        collectList.setAdapter(collectAdapter);


        rlShow = findViewById(R.id.rl_show);
        btnCancel = findViewById(R.id.btnCancel);
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        rlShow.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvShare = findViewById(R.id.tv_share);
        tvShare.setOnClickListener(this);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void onClick(View v)
    {
        leftBack(v);
        // Branches that read quotaionVo check it first, because taps can arrive before the sheet
        // has loaded.
        if (v.getId() == R.id.tv_qd && quotaionVo != null)
        {
            Intent intent = new Intent(this, QuotionShoppingTrolleyInfoActivity.class);
            intent.putExtra("quotaionVo", quotaionVo);
            startActivity(intent);
        } else if (v.getId() == R.id.rightTextView && quotaionVo != null)
        {
            // An order needs at least one goods position. A missing or empty list stops here with
            // a toast instead of opening the contract picker.
            if (quotaionVo.getPositionList() == null || quotaionVo.getPositionList().size() == 0)
            {
                showToast("该报价单没有商品");
            } else
            {
                // Only the customer id is passed. Binding happens later, once onEventMainThread
                // has stored a contract and the overlay's OK button is tapped.
                Intent intent = new Intent(this, SlectContractListActivity.class);
                intent.putExtra("customId", quotaionVo.getCustomerId());
                startActivity(intent);
            }
        } else if (v.getId() == R.id.btnOk)
        {
            bindAgreement();
        } else if (v.getId() == R.id.btnCancel)
        {
            rlShow.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_share && quotaionVo != null)
        {
            share(SendMessageToWX.Req.WXSceneSession, getIWXAPI());
        } else if (v.getId() == R.id.iv_fujian)
        {
            if (quotaionVo != null && quotaionVo.getAccessory() != null)
            {
                // The first character of the stored path is dropped before it is joined to the
                // server url and "mmglpt/". For example, "/a.pdf" becomes server_url +
                // "mmglpt/a.pdf".
                openFiles(getString(R.string.server_url) + "mmglpt/" + quotaionVo.getAccessory().substring(1, quotaionVo.getAccessory().length()));
            }
        } else if (v.getId() == R.id.ll_info)
        {
            // The two tabs switch by swapping the green and grey text colours, the underline views
            // and the content panels, so each branch sets all six views.
            tvInfo.setTextColor(Color.parseColor("#00cc6c"));
            viewInfo.setVisibility(View.VISIBLE);
            tvCollect.setTextColor(Color.parseColor("#999999"));
            viewCollect.setVisibility(View.GONE);
            llInfoContent.setVisibility(View.VISIBLE);
            llCollectContent.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_collect)
        {
            tvInfo.setTextColor(Color.parseColor("#999999"));
            viewInfo.setVisibility(View.GONE);
            tvCollect.setTextColor(Color.parseColor("#00cc6c"));
            viewCollect.setVisibility(View.VISIBLE);
            llInfoContent.setVisibility(View.GONE);
            llCollectContent.setVisibility(View.VISIBLE);
        }
    }

    //查询SunItem
    private void findQuotationOfPricesSubItemByTid(String tid)
    {
        // The body holds the quotation id and the value of getUniqueId. getKey is computed from
        // the finished content, so the map must be complete before getContent is called.
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findQuotationOfPricesSubItemByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener()
        {
            @Override
            public void onStart(int todo)
            {
            }

            @Override
            public void onSuccess(Object obj, int todo)
            {
                String content = obj.toString();
                // The reply is decrypted with AES128Util, using getMD5String16 of the user id and
                // the user's public key, before it is parsed as a JSON list.
                content = AES128Util.Decrypt(content, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                subItemVos.clear();
                subItemVos.addAll(new JsonUtil().fromJsonList(content, SubItemVo.class));
            }

            @Override
            public void loginFail(int type)
            {

            }

            @Override
            public void onFail(int todo, String message)
            {
            }
        });
    }

    //保留整数
    public int getInt(double a)
    {
        // Rounds half up to a whole number through BigDecimal: 8.5 gives 9 and 8.49 gives 8. With
        // scale 0, the string form is a plain integer that Integer.parseInt accepts, but values
        // outside the int range make it throw.
        BigDecimal b2 = new BigDecimal(a).setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(b2 + "");
    }

    private void findQuotationOfPricesByTid(String tid)
    {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findQuotationOfPricesByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener()
        {
            @Override
            public void onStart(int todo)
            {
            }

            @Override
            public void onSuccess(Object obj, int todo)
            {
                String content = obj.toString();
                content = AES128Util.Decrypt(content, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Uses the same decryption as the sub-item request. A reply that parses to null
                // leaves every view unchanged.
                quotaionVo = new JsonUtil().fromJsonEntity(content, QuotaionVo.class);
                if (quotaionVo != null)
                {
                    adapter.setPositionList(quotaionVo.getPositionList());
                    collectAdapter.setTypeList(quotaionVo.getTypeList());
                    tvCustomerName.setText(quotaionVo.getCustomerName());
                    //展示合同商品种类数量
                    if (quotaionVo.getCategoryNumList() != null)
                    {
                        // Each entry's "title" and "num" become "title：num棵". count / 2 is 0 only
                        // when count is 1, so only the first entry ends with a line break, and
                        // every later entry ends with eight spaces. With entries A, B and C, A
                        // sits on its own line and B and C share the next one.
                        List<Map<String, String>> categoryNumList = quotaionVo.getCategoryNumList();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < categoryNumList.size(); i++)
                        {
                            Map<String, String> map = categoryNumList.get(i);
                            int count = i + 1;
                            int dividend = count / 2;
                            if (dividend == 0)
                            {
                                stringBuilder.append(map.get("title") + "：" + map.get("num") + "棵" + "\n");
                            } else
                            {
                                stringBuilder.append(map.get("title") + "：" + map.get("num") + "棵" + "        ");
                            }
                        }
                        tvGoodsNum.setText(stringBuilder.toString());
                    }
                    // Business type "1" shows as 开拓单; any other value shows as 公司自有.
                    if (quotaionVo.getBussType().equals("1"))
                    {
                        tvType.setText("开拓单");
                    } else
                    {
                        tvType.setText("公司自有");
                    }
                    String feeMethodDanwei = "";
                    // Fee method 0 gives a per-month unit and any other value a per-day unit. The
                    // unit is appended to both the final price and the list price.
                    if (quotaionVo.getFeeMethod() == 0)
                    {
                        feeMethodDanwei = "/月";
                    } else
                    {
                        feeMethodDanwei = "/日";
                    }

                    tvServiceType.setText(quotaionVo.getBusinessTypeName());
                    // A missing or empty final price shows as 0. Otherwise the string is parsed to
                    // a double and formatted by StringUtils.m2.
                    if (quotaionVo.getFinalPrice() == null || "".equals(quotaionVo.getFinalPrice()))
                    {
                        tvPrice.setText("0元" + feeMethodDanwei);
                    } else
                    {
                        tvPrice.setText(StringUtils.m2(Double.parseDouble(quotaionVo.getFinalPrice())) + "元" + feeMethodDanwei);
                    }
                    // The discount string is rounded by getInt, so "8.5" shows as "9折". A null
                    // discount shows "0折".
                    if (quotaionVo.getActZhekou() != null)
                    {
                        tvZhekou.setText(getInt(Double.parseDouble(quotaionVo.getActZhekou())) + "折");
                    } else
                    {
                        tvZhekou.setText("0折");
                    }
                    tvEndTime.setText(quotaionVo.getBjLimitDt());
                    // The list price string is shown as received, with no parsing or formatting,
                    // unlike the final price.
                    if (quotaionVo.getMuluPrice() == null)
                    {
                        tvOriginalPrice.setText("0元" + feeMethodDanwei);
                    } else
                    {
                        tvOriginalPrice.setText(quotaionVo.getMuluPrice() + "元" + feeMethodDanwei);
                    }
                    Log.e("getLinkedOrder", String.valueOf(quotaionVo.getLinkedOrder()));
                    // The order button shows only when both flags are present, linkedOrder is "0"
                    // and isCommit is anything but "0". For example, linkedOrder "0" with isCommit
                    // "1" shows it, while a null in either flag hides it.
                    if (quotaionVo.getLinkedOrder() == null || quotaionVo.getIsCommit() == null)
                    {
                        rightTextView.setVisibility(View.GONE);
                    } else
                    {
                        if (quotaionVo.getLinkedOrder().equals("0") && !quotaionVo.getIsCommit().equals("0"))
                        {
                            rightTextView.setVisibility(View.VISIBLE);
                        } else
                        {
                            rightTextView.setVisibility(View.GONE);
                        }
                    }
                    // With no attachment path, the attachment icon is hidden, so it cannot be
                    // tapped.
                    if (quotaionVo.getAccessory() == null || "".equals(quotaionVo.getAccessory()))
                    {
                        ivFujian.setVisibility(View.GONE);
                    } else
                    {
                        // The extension is the text after the last dot. Without a dot, lastIndexOf
                        // gives -1, so the whole path is taken. Only the listed image extensions
                        // get a Glide preview, centre-cropped and cached on disk. Other files keep
                        // the layout's icon and still open on tap.
                        String hz = quotaionVo.getAccessory().substring(quotaionVo.getAccessory().lastIndexOf(".") + 1);
                        if (hz.equals("png") || hz.equals("jpg") || hz.equals("jpge") || hz.equals("jpeg") || hz.equals("JPGE") || hz.equals("JPEG"))
                        {
                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.color.color_f6)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                            Glide.with(QuotionInfoActivity.this).
                                    load(getString(R.string.server_url) + "mmglpt/" + quotaionVo.getAccessory()).apply(options).into(ivFujian);
                        }
                    }
                }
            }

            @Override
            public void loginFail(int type)
            {

            }

            @Override
            public void onFail(int todo, String message)
            {
            }
        });
    }

    private void bindAgreement()
    {
        Map<String, Object> parms = new HashMap<String, Object>();
        // Binds this quotation, by its tid, to the contract chosen through onEventMainThread. Both
        // objects must already be set when the OK button is tapped.
        parms.put("bjId", quotaionVo.getTid());
        parms.put("agreementId", contractListVo.getTid());
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.bindAgreement(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener()
        {
            @Override
            public void onStart(int todo)
            {
            }

            @Override
            public void onSuccess(Object obj, int todo)
            {
                // On success the order button is hidden and the overlay closes.
                showToast("添加到订单成功");
                rightTextView.setVisibility(View.GONE);
                rlShow.setVisibility(View.GONE);
            }

            @Override
            public void loginFail(int type)
            {

            }

            @Override
            public void onFail(int todo, String message)
            {
                // On failure the server message is shown and the overlay closes, while the order
                // button stays visible so the user can pick a contract again.
                showToast(message);
                rlShow.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Runs on the main thread through EventBus, so it can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message)
    {
        // Only events with action "合同列表" are handled. The payload is cast to ContractListVo, and
        // the overlay then asks the user to confirm the binding.
        if (message.getAction().equals("合同列表"))
        {
            contractListVo = (ContractListVo) message.getObj();
            rlShow.setVisibility(View.VISIBLE);
        }
    }

    //=======================分享===================
    public IWXAPI getIWXAPI()
    {
        // The API object is created and registered once, on the first share, then kept in api.
        if (api == null)
        {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        return api;
    }

    //分享（0好友1朋友圈）
    private void share(int type, IWXAPI api)
    {
        // Sharing stops with a toast when the WeChat package is not installed; passing false
        // selects the WeChat check.
        if (!isQQWeixinAvailable(this, false))
        {
            showToast("您还未安装微信，请安装微信！");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared link points to a server page for this quotation's tid. The title joins the
        // customer name and the business type name.
        webpage.webpageUrl = getString(R.string.server_url) + "mmglpt/quotationOfPricesSunItemList.html?tid=" + quotaionVo.getTid();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = quotaionVo.getCustomerName() + "的" + quotaionVo.getBusinessTypeName() + "报价单";
        msg.description = "点击查看详情";
        // The transaction tag is "webpage" followed by the current time in milliseconds, and scene
        // selects the target passed in as type.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = type;
        api.sendReq(req);
    }

    // 微信客户端是否可用
    public static boolean isQQWeixinAvailable(Context context, boolean isQQ)
    {
        // getPackageInfo throws NameNotFoundException when the package is absent. The catch leaves
        // packageInfo null, so the method returns false.
        PackageInfo packageInfo = null;
        try
        {
            if (isQQ)//判断QQ
            {
                packageInfo = context.getPackageManager().
                        getPackageInfo("com.tencent.mobileqq", 0);
            } else//判断微信
            {
                packageInfo = context.getPackageManager().
                        getPackageInfo("com.tencent.mm", 0);
            }

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    private String buildTransaction(final String type)
    {
        // A null type gives just the millisecond count. Otherwise the type is the prefix, such as
        // "webpage" followed by the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
