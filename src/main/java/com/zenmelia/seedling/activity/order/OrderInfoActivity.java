/*
 * Shows one order's details, fetched by the "tid" intent extra, in two tabs: an info panel with a
 * list of positions and a collect panel with a list of types. initView wires up the views and
 * adapters, then calls findOrderByTid; its decrypted response becomes orderVo, the adapters
 * receive its lists, and setUi fills the text views. orderVo is the shared state read by setUi,
 * the order-contents link and the cancel-merge action. The link checks that orderVo is non-null,
 * and the cancel-merge button only becomes visible once setUi has run. A storehouse event calls
 * confirmReceipt, which replaces orderVo and redraws the text. Cancel-merge asks for confirmation
 * first, and a successful split closes the screen.
 */
package com.zenmelia.seedling.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotaionInfoCollectAdapter;
import com.zenmelia.seedling.adpter.QuotionInfoAdapter;
import com.zenmelia.seedling.modle.CustmerstorehouseVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.OrderVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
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

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView list;
    private QuotionInfoAdapter adapter;
    private TextView tvOrderInfo;
    private XRecyclerView collectList;
    private View viewInfo, viewCollect;
    private TextView tvCzr, tvCzzq, tvKprq, tvPrice, tvDate, tvFkfs, tvJzfs, tvGoodsCount, tvDiscount, tvDiscountPrice, tvCustomerName;
    private QuotaionInfoCollectAdapter collectAdapter;
    /**
     * Null until the first findOrderByTid response arrives, and replaced as a whole by each
     * confirmReceipt response.
     */
    private OrderVo orderVo;
    private TextView tvOrderType, tvServiceType;
    private String tid;
    /**
     * Filled only by findOrderSubItemByTid, which clears it before adding the parsed items, so
     * repeated calls never pile up duplicates.
     */
    private List<SubItemVo> subItemVos = new ArrayList<>();
    /**
     * Stays null unless the launching intent carries a "type" extra.
     */
    private String type = null;
    /**
     * Both lists start empty when they are handed to the adapters; the loaded data reaches the
     * adapters later through setPositionList and setTypeList.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    private List<QuotationTypeVo> typeVoList = new ArrayList<>();
    private LinearLayout llInfo, llCollect, llInfoContent, llCollectContent;
    private TextView tvInfo, tvCollect;
    private CustmerstorehouseVo custmerstorehouseVo;
    /**
     * Title-bar action that cancels an order merge; it stays hidden until setUi finds a parent
     * order whose status is not "41".
     */
    private TextView rightTextView;

    @Override
    public int getLayoutId() {
        return R.layout.act_order_info_v2;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.order_info_title, this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("取消合并");
        // Hidden at start so no split can be asked for before an order has loaded and been checked
        // in setUi.
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(this);
        tid = getIntent().getStringExtra("tid");
        // The extra is read twice, so type keeps its null default when the extra is absent.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        tvCustomerName = findViewById(R.id.tv_customer_name);
        tvOrderType = findViewById(R.id.tv_orderType);
        tvServiceType = findViewById(R.id.tv_serviceType);
        tvFkfs = findViewById(R.id.tv_fkfs);
        tvJzfs = findViewById(R.id.tv_jzfs);
        tvCzzq = findViewById(R.id.tv_czzq);
        tvCzr = findViewById(R.id.tv_czr);
        tvKprq = findViewById(R.id.tv_kprq);
        tvPrice = findViewById(R.id.tv_price);
        tvDiscount = findViewById(R.id.tv_discount);
        tvDiscountPrice = findViewById(R.id.tv_discount_price);
        tvDate = findViewById(R.id.tv_date);
        tvOrderInfo = findViewById(R.id.tv_orderInfo);
        tvGoodsCount = findViewById(R.id.tv_goods_count);
        tvOrderInfo.setOnClickListener(this);

        list = findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        // Neither list pages or refreshes, because the whole order arrives in one response.
        list.setLoadingMoreEnabled(false);
        list.setPullRefreshEnabled(false);
        list.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        list.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        adapter = new QuotionInfoAdapter(this, positionList, this);
        list.setAdapter(adapter);

        collectList = findViewById(R.id.collect_list);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        collectList.setLayoutManager(layoutManager1);
        collectList.setLoadingMoreEnabled(false);
        collectList.setPullRefreshEnabled(false);
        collectList.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        collectList.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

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

        collectAdapter = new QuotaionInfoCollectAdapter(this, typeVoList, this);
        collectList.setAdapter(collectAdapter);
        // Runs last so that every view and adapter it touches in its callback already exists.
        findOrderByTid();
    }

    @Override
    public void onClick(View v) {
        // Called for every click before the id checks, so all handling below runs after it.
        leftBack(v);
        // The null check keeps the order-contents screen from opening before the order has loaded.
        if (v.getId() == R.id.tv_orderInfo && orderVo != null) {
            Intent intent = new Intent(this, OrderShoppingTrolleyActivity.class);
            intent.putExtra("quotaionVo", orderVo);
            intent.putExtra("businessType", orderVo.getBusinessType());
            startActivity(intent);
        } else if (v.getId() == R.id.rightTextView) {
            // The dialog only asks for confirmation; the positive button starts splitOrderByTid,
            // and the negative one just dismisses.
            new AlertDialog.Builder(this)
                    .setTitle("系统提示")
                    .setMessage("确认是否取消订单合并")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            splitOrderByTid();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else if (v.getId() == R.id.ll_info) {
            // The two tab branches mirror each other: the chosen tab gets the highlight colour and
            // its underline, the other goes grey, and only the chosen tab's content panel stays
            // visible.
            tvInfo.setTextColor(Color.parseColor("#00CC6C"));
            viewInfo.setVisibility(View.VISIBLE);
            tvCollect.setTextColor(Color.parseColor("#999999"));
            viewCollect.setVisibility(View.GONE);
            llInfoContent.setVisibility(View.VISIBLE);
            llCollectContent.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_collect) {
            tvInfo.setTextColor(Color.parseColor("#999999"));
            viewInfo.setVisibility(View.GONE);
            tvCollect.setTextColor(Color.parseColor("#00CC6C"));
            viewCollect.setVisibility(View.VISIBLE);
            llInfoContent.setVisibility(View.GONE);
            llCollectContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the order, then feeds both adapters and redraws the text; on failure it shows the
     * server message and leaves the screen empty.
     */
    private void findOrderByTid() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        // Each request carries the device id from getUniqueId along with the order tid.
        parms.put("ismi", getUniqueId());
        // The parameters are turned into JSON and encrypted with a key built from the 16-character
        // MD5 of the user id plus the user's public key; the response is decrypted the same way.
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // The signature is the MD5 of public key, encrypted content and the short user-id hash
        // joined in that order, so it changes whenever the content changes.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + content + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findOrderByTid(OrderInfoActivity.this, baserUserObj.getUserId(), content, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                String info = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                orderVo = new JsonUtil().fromJsonEntity(info, OrderVo.class);
                // orderVo is dereferenced with no null check, so this path depends on the parsed
                // entity being present.
                adapter.setPositionList(orderVo.getPositionList());
                collectAdapter.setTypeList(orderVo.getTypeList());
                setUi();
            }

            @Override
            public void onFail(int todo, String info) {
                showToast(info);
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
     * Every field is read from orderVo, so this must only run after a response has been parsed
     * into it.
     */
    private void setUi() {
        tvCustomerName.setText(orderVo.getCustomerName());
        // Any scopeType other than "1", including null, shows the company-owned label; payType and
        // settletype below likewise fall to their else label on any value except "0".
        if ("1".equals(orderVo.getScopeType())) {
            tvOrderType.setText("自拓单");
        } else {
            tvOrderType.setText("公司自有单");
        }
        tvServiceType.setText(orderVo.getBusinessTypeName());
        if ("0".equals(orderVo.getPayType())) {
            tvFkfs.setText("先用后付");
        } else {
            tvFkfs.setText("先付后用");
        }
        if ("0".equals(orderVo.getSettletype())) {
            tvJzfs.setText("转账");
        } else {
            tvJzfs.setText("现金");
        }
        // The cycle value is shown with a month suffix; billDay is concatenated with "" so that a
        // number becomes text.
        tvCzzq.setText(orderVo.getBillCycleValue() + "月");
        tvCzr.setText(orderVo.getBillDay() + "");
        tvKprq.setText(orderVo.getKaipiaoDate());
        String unitValue;
        // This suffix is reused for the discounted price below, so
        // both prices show the same unit.
        if (orderVo.getFeeMethod() == 0) {
            unitValue = "/月";
        } else {
            unitValue = "/日";
        }
        tvPrice.setText(orderVo.getMuluPrice() + "元" + unitValue);

        // When categoryNumList is null the goods-count view keeps its earlier text.
        if (orderVo.getCategoryNumList() != null) {
            List<Map<String, String>> categoryNumList = orderVo.getCategoryNumList();
            StringBuilder categoryNum = new StringBuilder();
            // two categories per line
            for (int i = 0; i < categoryNumList.size(); i++) {
                Map<String, String> data = categoryNumList.get(i);
                // Odd positions end the line. For example, three categories A, B and C give "A：n棵
                // B：n棵\n" followed by C with trailing spaces on a second line.
                if ((i + 1) % 2 == 0) {
                    categoryNum.append(data.get("title") + "：" + data.get("num") + "棵\n");
                } else {
                    categoryNum.append(data.get("title")+ "：" + data.get("num") + "棵        ");
                }
            }
            tvGoodsCount.setText(categoryNum.toString());
        }

        // actZhekou is parsed as a double and rounded half-up to a whole number, so "8.5" shows as
        // "9折"; a non-numeric string makes parseDouble throw.
        tvDiscount.setText(getInt(Double.parseDouble(orderVo.getActZhekou())) + "折");
        // finalPrice goes through StringUtils.m2 and gets the same unit suffix as the list price,
        // for example "120元/月" when feeMethod is 0.
        tvDiscountPrice.setText(StringUtils.m2(Double.parseDouble(orderVo.getFinalPrice())) + "元" + unitValue);
        tvDate.setText(orderVo.getCreateTime());

        // The split action is offered only for a merged order, meaning parentOrder is non-null,
        // whose status is not "41"; every other case hides it.
        if (orderVo.getParentOrder() != null) {
            if (!"41".equals(orderVo.getOrderStatus())) {
                rightTextView.setVisibility(View.VISIBLE);
            } else {
                rightTextView.setVisibility(View.GONE);
            }
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread; only the "仓库列表" action is handled. It stores the chosen storehouse
     * and then confirms receipt with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // getAction() is the receiver of equals, so an event with a null action would throw here.
        if (message.getAction().equals("仓库列表")) {
            custmerstorehouseVo = (CustmerstorehouseVo) message.getObj();
            confirmReceipt();
        }
    }

    /**
     * Rounds half-up to zero decimal places and parses the plain string back, for example 7.49
     * gives 7 and 7.5 gives 8.
     */
    public int getInt(double d) {
        BigDecimal bd = new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP);
        String tag = bd.toString();
        return Integer.parseInt(tag);
    }

    /**
     * custmerstorehouseVo must be set before this call; the event handler assigns it just before
     * calling.
     */
    private void confirmReceipt() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("storehouseId", custmerstorehouseVo.getTid());
        parms.put("ismi", getUniqueId());
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + content + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.confirmReceipt(OrderInfoActivity.this, baserUserObj.getUserId(), content, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                String info = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Only the text views are redrawn from the new orderVo; the two adapters keep the
                // lists from the first load.
                orderVo = new JsonUtil().fromJsonEntity(info, OrderVo.class);
                setUi();
            }

            @Override
            public void onFail(int todo, String info) {
                showToast(info);
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void loginFail(int todo) {
            }
        });
    }

    private void findOrderSubItemByTid(String tid) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findOrderSubItemByTid(OrderInfoActivity.this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                // On failure nothing is shown and subItemVos keeps its previous contents.
                String info = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                subItemVos.clear();
                subItemVos.addAll(new JsonUtil().fromJsonList(info, SubItemVo.class));
            }

            @Override
            public void onFail(int todo, String info) {
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void loginFail(int todo) {
            }
        });
    }

    private void splitOrderByTid() {
        Map<String, Object> parms = new HashMap<>();
        // The tid is taken from the loaded orderVo rather than from the intent, and the
        // concatenation turns it into a String. This depends on orderVo being loaded, which the
        // button's visibility rule ensures.
        parms.put("tid", orderVo.getTid() + "");
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.splitOrderByTid(OrderInfoActivity.this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                showToast("取消订单合并成功");
                // The screen closes after a successful split, and a failed request leaves it open
                // and shows the returned message.
                finish();
            }

            @Override
            public void onFail(int todo, String info) {
                showToast(info);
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
