/*
 * Shows the details of one order fetched by its tid and lets the user undo that order's merge.
 * initView wires the views and the adapter, reads tid and type from the intent, and then calls
 * findOrderByTid. The success callback of findOrderByTid decrypts the reply, fills the shared type
 * list and the header fields, and decides whether the cancel-merge action in the title bar is
 * shown. Tapping that action opens a confirmation dialog, and confirming calls splitOrderByTid,
 * which closes the screen when the server reports success. An EventBus subscriber keeps the latest
 * contract list object it receives.
 */
package com.zenmelia.seedling.activity.order;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotaionByTypeInfoAdapter;
import com.zenmelia.seedling.modle.ContractListVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.OrderVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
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

public class OrderByTypeInfoActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    private TextView tvCustomerName;
    private TextView tvDate;
    private TextView tvPrice;
    private TextView tvQuotationType;
    private TextView tvType;
    private TextView rightTextView;
    private QuotaionByTypeInfoAdapter adapter;

    /**
     * Shared with the adapter: it is either replaced by a single position's type list or extended
     * with the types of every position.
     */
    private List<QuotationTypeVo> typeList = new ArrayList<>();
    private TextView mTvFkfs;
    private TextView mTvJzfs;
    private TextView mTvCzzq;
    private TextView mTvCzr;
    private TextView mTvKprq;
    private TextView mTvPrice;
    private ContractListVo contractListVo;

    /**
     * Set only in the findOrderByTid success callback; splitOrderByTid reads its tid. The
     * cancel-merge action becomes visible only after this is non-null, so the confirm path runs
     * with a loaded order.
     */
    private OrderVo orderVo;
    private String tid;

    /**
     * Stays null unless the intent carries a "type" extra.
     */
    private String type = null;
    private List<QuotaionPositionVo> positionVos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_order_by_type_info;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "订单详情", this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("取消合并");
        // Starts hidden; only the loaded order's parent and status can make it visible.
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(this);

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);// 不显示加载更多的view
        mRecyclerview.setPullRefreshEnabled(false);// 不显示下拉刷新的view
        // 刷新样式
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Pull-to-refresh and load-more are both disabled, and these callbacks just end any
        // loading state at once.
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
        // Sent unchanged as the request's tid parameter.
        tid = getIntent().getStringExtra("tid");

        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        mTvFkfs = findViewById(R.id.tv_fkfs);
        mTvJzfs = findViewById(R.id.tv_jzfs);
        mTvCzzq = findViewById(R.id.tv_czzq);
        mTvCzr = findViewById(R.id.tv_czr);
        mTvKprq = findViewById(R.id.tv_kprq);
        mTvPrice = findViewById(R.id.tv_price);

        // Runs after every view lookup, because the response callback writes into these views.
        findOrderByTid(tid);
    }


    @Override
    public void onClick(View v) {
        // Every click goes to leftBack first; only the title's right text view also opens the
        // confirmation dialog.
        leftBack(v);
        if (v.getId() == R.id.rightTextView) {
            new AlertDialog.Builder(this).setTitle("系统提示").
                    setMessage("确认是否取消订单合并").setPositiveButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    splitOrderByTid();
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
     * Builds the parameter map from the tid and the device id, encodes it with getContent, and
     * derives a key from that content. The reply is decrypted with AES using the 16-character MD5
     * of the user id and the user's public key.
     */
    private void findOrderByTid(String tid) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());

        String content = getContent(parms);
        String key = getKey(content);

        mBaseNetService.findOrderByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String res = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                JsonUtil jsonUtil = new JsonUtil();
                orderVo = jsonUtil.fromJsonEntity(res, OrderVo.class);
                if (orderVo != null) {
                    positionVos = orderVo.getPositionList();
                    // A single position whose tower, position and ridgepole are all empty is
                    // treated as having no location, so its types are shown directly and replace
                    // typeList. Otherwise the else branch flattens all positions into one list.
                    if (positionVos != null && positionVos.size() == 1 && StringUtils.isEmpty(positionVos.get(0).getTower()) && StringUtils.isEmpty(positionVos.get(0).getPosition()) &&
                            StringUtils.isEmpty(positionVos.get(0).getRidgepole())) {
                        if (positionVos.get(0).getTypeList() != null) {
                            typeList = orderVo.getPositionList().get(0).getTypeList();
                            adapter.setTypeList(typeList);
                        }
                    } else if (positionVos != null) {
                        for (int i = 0; i < positionVos.size(); i++) {
                            QuotaionPositionVo positionVo = positionVos.get(i);
                            List<QuotationTypeVo> defaultTypeVos = positionVos.get(i).getTypeList();
                            for (int j = 0; j < defaultTypeVos.size(); j++) {
                                // Each type is stamped with its position's name so rows can show
                                // where they belong. For example, position A with two types and
                                // position B with one type give three rows, and the first two
                                // carry A.
                                defaultTypeVos.get(j).setPosition(positionVo.getPosition());
                            }
                            typeList.addAll(defaultTypeVos);
                        }
                        adapter.setTypeList(typeList);
                    }

                    tvCustomerName.setText(orderVo.getCustomerName());
                    tvDate.setText(orderVo.getCreateTime());
                    if (orderVo.getBusinessTypeName() != null && !"".equals(orderVo.getBusinessTypeName()))
                        tvType.setText(orderVo.getBusinessTypeName());

                    String unitValue;
                    // A feeMethod of 0 gives a per-month unit, and any other value gives a per-day
                    // unit. For example, finalPrice 300 with feeMethod 0 is shown as "￥300元/月".
                    if (orderVo.getFeeMethod() == 0) {
                        unitValue = "/月";
                    } else {
                        unitValue = "/日";
                    }
                    // The billing cycle is shown as a count of months, and the bill day as plain
                    // text.
                    mTvCzzq.setText(orderVo.getBillCycleValue() + "月");
                    mTvCzr.setText("" + orderVo.getBillDay());
                    mTvKprq.setText(orderVo.getKaipiaoDate());
                    tvPrice.setText(orderVo.getMuluPrice() + "元" + unitValue);
                    // Only the string "0" selects use-then-pay, and any other value, including
                    // null, selects pay-then-use. The settlement and scope fields below follow the
                    // same pattern: settletype "0" means transfer, scopeType "1" means
                    // self-developed order.
                    if ("0".equals(orderVo.getPayType())) {
                        mTvFkfs.setText("先用后付");
                    } else {
                        mTvFkfs.setText("先付后用");
                    }
                    if ("0".equals(orderVo.getSettletype())) {
                        mTvJzfs.setText("转账");
                    } else {
                        mTvJzfs.setText("现金");
                    }

                    if ("1".equals(orderVo.getScopeType())) {
                        tvQuotationType.setText("自拓单");
                    } else {
                        tvQuotationType.setText("公司自有");
                    }
                    // Replaces the catalogue price text set a few lines above, so only the final
                    // price with its unit stays visible.
                    tvPrice.setText("￥" + orderVo.getFinalPrice() + "元" + unitValue);

                    // Cancel-merge is offered only for an order that has a parent order and whose
                    // status is not "41".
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
            }

            // Failures, start and login-failure events leave the screen unchanged.
            @Override
            public void onFail(int todo, String message) {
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
     * Runs on the main thread. Only events whose action is "合同列表" are kept, and any other action
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("合同列表")) {
            contractListVo = (ContractListVo) message.getObj();
        }
    }

    /**
     * Sends the loaded order's tid as a string together with the device id, encoded and keyed the
     * same way as findOrderByTid.
     */
    private void splitOrderByTid() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", "" + orderVo.getTid());
        parms.put("ismi", getUniqueId());

        String content = getContent(parms);
        String key = getKey(content);

        mBaseNetService.splitOrderByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                showToast("取消订单合并成功");
                // Closes the detail screen once the split succeeds.
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void loginFail(int code) {
            }
        });
    }
}
