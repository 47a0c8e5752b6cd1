/*
 * Loads one received order by its tid, lets the user pick which line items to receive and how
 * many, then submits the receipt to a chosen warehouse. initView reads tid from the intent and
 * calls findOrderByTid, which fills typeList, the list the adapter shows and that every later step
 * reads. Adapter callbacks write selection and edited amounts straight into typeList items. Save
 * needs at least one eligible selected item, then opens the warehouse list screen; confirmReceipt
 * runs only after an EventObj with the warehouse-list action has set custmerstorehouseVo and the
 * user confirms the dialog.
 */
package com.zenmelia.seedling.activity.use;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.order.OrderWarehouselistActivity;
import com.zenmelia.seedling.adpter.ConfirmTypeCountAdapter;
import com.zenmelia.seedling.modle.CustmerstorehouseVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.OrderVo;
import com.zenmelia.seedling.modle.QuotationTypeVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认收货数量
 */
public class ConfirmTypeCountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order id from the launching intent; sent as tid in the lookup and as orderId in the receipt
     * request.
     */
    private String tid;
    private XRecyclerView mRecyclerview;
    private ConfirmTypeCountAdapter adapter;
    /**
     * Replaced by the decoded response in findOrderByTid; until that arrives it is an empty
     * OrderVo, and its customer id is what save passes on.
     */
    private OrderVo orderVo = new OrderVo();
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<QuotationTypeVo> typeList = new ArrayList<>();
    private CustmerstorehouseVo custmerstorehouseVo;
    /**
     * Tracks only the header toggle: it flips on each tap of rightTextView and is not changed when
     * single items are ticked, unlike isSelectAll(), which inspects the items.
     */
    private boolean isSelectAll = false;
    private TextView rightTextView;//全选
    private TextView tvSave;

    @Override
    public int getLayoutId() {
        return R.layout.act_confirm_type_count;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "确认收货", this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setOnClickListener(this);
        rightTextView.setText("全选");
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        rightTextView.setVisibility(View.VISIBLE);
        tid = getIntent().getStringExtra("tid");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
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
        adapter = new ConfirmTypeCountAdapter(this,typeList);
        mRecyclerview.setAdapter(adapter);

        adapter.setOnDataChangeListener(new ConfirmTypeCountAdapter.OnDataChangeListener() {
            @Override
            public void selectChange(boolean b, int position) {
                // Stores the checkbox state on the model so getData and isSelectAll() see it.
                typeList.get(position).setSelect(b);

            }

            @Override
            public void allSelectChange(boolean b, int position) {

            }

            @Override
            public void editChange(String s, int position) {
               // The edited text becomes the quantity to receive; empty or non-numeric text makes
               // parseInt throw NumberFormatException.
               typeList.get(position).setDeliveryGoods(Integer.parseInt(s));
            }
        });

        findOrderByTid();

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightTextView:
                // Each tap sets every item's select flag to the opposite of the current toggle
                // state, swaps the label, and hands the same list back to the adapter.
                if (isSelectAll) {
                    isSelectAll = false;
                    rightTextView.setText("全选");
                    for (int i = 0; i < typeList.size(); i++) {
                        typeList.get(i).setSelect(false);
                    }
                    adapter.setListVos(typeList);
                } else {
                    isSelectAll = true;
                    rightTextView.setText("取消全选");
                    for (int i = 0; i < typeList.size(); i++) {
                        typeList.get(i).setSelect(true);
                    }
                    adapter.setListVos(typeList);
                }
                break;

            case R.id.tv_save:
                // getData keeps only selected items with at least one unreceived unit, so an empty
                // result means nothing can be received.
                if (getData() == null || getData().size() == 0) {
                    showToast("请选择要收货的数量");
                    return;
                }


                Intent intent = new Intent(this, OrderWarehouselistActivity.class);
                // Concatenating with an empty string makes the extra a String whatever type the id
                // has.
                intent.putExtra("customerId", "" + orderVo.getCustomerId());
                startActivity(intent);
                break;
        }

    }

    /**
     * 根据id查询订单信息
     */
    private void findOrderByTid() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        // The map is serialized to JSON and AES-encrypted with the getMD5String16 digest of the
        // user id and the user's public key.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // Request key is the MD5 of public key, ciphertext and the same user-id digest joined in
        // that order.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mBaseNetService.findReceivedOrderByTid(this, baserUserObj.getUserId(),neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                // The response is decrypted with the same two inputs used for the request, then
                // parsed into an OrderVo.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                orderVo = new JsonUtil().fromJsonEntity(json, OrderVo.class);
                typeList.clear();
                if (orderVo.getTypeList() != null&&orderVo.getTypeList().size()>0) {
                    typeList.addAll(orderVo.getTypeList());
                }
                for (int i = 0; i < typeList.size(); i++) {
                    // Each quantity defaults to the item's full unreceived count, so an item
                    // ticked without editing receives everything outstanding; the count string
                    // must parse as an int.
                    typeList.get(i).setDeliveryGoods(Integer.parseInt(typeList.get(i).getNotReceiveTheGoodsNum()));
                }
                adapter.setListVos(typeList);

            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);

            }

            @Override
            public void loginFail(int todo) {

            }
        });


    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("orderId", tid);
        // custmerstorehouseVo is assigned in onEventMainThread just before the dialog that calls
        // this method.
        parms.put("storehouseId", custmerstorehouseVo.getTid());
        // orderStatus is "1" only when every item is selected at its full outstanding count,
        // otherwise "0".
        if (isSelectAll()) {
            parms.put("orderStatus", "1");
        } else {
            parms.put("orderStatus", "0");
        }

        parms.put("itemList", getData());
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mBaseNetService.confirmReceiptForType(this, baserUserObj.getUserId(),neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                showToast("确认收货成功");
                // Closes the screen on success; on failure the screen stays open and shows the
                // server message.
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);

            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }

    private List<Map<String, String>> getData() {
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            // Example: items with unreceived counts "3" (selected, edited to 2), "0" (selected)
            // and "5" (not selected) yield one map with goodsNum "2"; the zero-count item is
            // dropped although selected.
            if (typeList.get(i).isSelect()&&Integer.parseInt(typeList.get(i).getNotReceiveTheGoodsNum())>=1) {
                Map<String, String> map = new HashMap<>();
                map.put("orderItemId", typeList.get(i).getTid() + "");
                map.put("goodsNum", typeList.get(i).getDeliveryGoods() + "");
                data.add(map);

            }
        }
        Log.e("eeeee",data.toString());
        return data;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Only the warehouse-list action is handled; any other EventObj action is ignored.
        if (message.getAction().equals("仓库列表")) {
            custmerstorehouseVo = (CustmerstorehouseVo) message.getObj();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The receipt is submitted only from the confirm button; cancel just dismisses,
            // leaving the chosen warehouse stored.
            builder.setTitle("系统提示").setMessage("是否添加到：" + custmerstorehouseVo.getName()).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    confirmReceipt();


                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();
        }

    }

    /**
     * 是否是全选
     */
    private boolean isSelectAll() {

        // Example: counts "5" and "2", both selected, with quantities 5 and 1: the second item
        // fails the equality test, so false. An empty list returns true.
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).isSelect() == false) {
                return false;
            }
            if (typeList.get(i).getDeliveryGoods()!=(Integer.parseInt(typeList.get(i).getNotReceiveTheGoodsNum()))) {
                return false;
            }
        }
        return true;
    }
}
