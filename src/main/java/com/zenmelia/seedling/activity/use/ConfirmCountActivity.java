/*
 * Loads one order's items for receipt confirmation, lets the user tick items and edit quantities,
 * then submits the receipt against a chosen storehouse. The order id comes from the "tid" intent
 * extra. findOrderByTid fetches the order, copies its position groups into positionList and seeds
 * every item's count with its not-yet-received number. The adapter's callbacks write selection and
 * count edits straight back into positionList, and getData later walks that list to build the
 * submitted items. Submitting takes two steps: tapping 提交 opens the storehouse list, and only a
 * storehouse event, followed by a confirm dialog, leads to confirmReceipt.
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
import com.zenmelia.seedling.adpter.ConfirmCountAdapter;
import com.zenmelia.seedling.modle.CustmerstorehouseVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.OrderVo;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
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
 * 货单确认收啊
 */

public class ConfirmCountActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;

    /**
     * Order id read from the launching intent's "tid" extra. It is sent as "tid" when loading and
     * as "orderId" when confirming.
     */
    private String tid;


    private TextView rightTextView;
    /**
     * Position groups of the loaded order, each holding an item list. The list is shared with the
     * adapter and changed in place by its callbacks, so it is the single source getData reads
     * from.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();

    private ConfirmCountAdapter adapter;

    /**
     * Replaced by the parsed order after a successful load; its customer id is passed on when the
     * storehouse list is opened.
     */
    private OrderVo orderVo = new OrderVo();

    @Override
    public int getLayoutId() {
        return R.layout.act_confirm_count;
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
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);

        tid = getIntent().getStringExtra("tid");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);

        // Refresh and load-more are both turned off. The listener below only ends any indicator,
        // because the whole order arrives in one request.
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
        adapter = new ConfirmCountAdapter(this, positionList);
        adapter.setOnDataChangeListener(new ConfirmCountAdapter.OnDataChangeListener() {
            @Override
            public void selectChange(boolean isSelect, int position, int parentPosition) {
                Log.e("DataChangeListener", isSelect + "  " + position + " " + parentPosition);
                // parentPosition picks the group and position picks the item within it. The flag
                // set here decides whether getData includes the item.
                positionList.get(parentPosition).getItemList().get(position).setSelect(isSelect);
            }

            @Override
            public void editChange(String str, int position, int parentPosition) {
                Log.e("DataChangeListener", str + "  " + position + " " + parentPosition);
                // Stores the edited text unchanged; on submit it becomes the item's "itemNum".
                positionList.get(parentPosition).getItemList().get(position).setCount(str);
            }

            @Override
            public void allSelectChange(boolean isAll, int position) {
                Log.e("DataChangeListener", isAll + "  " + position + " ");
                // Applies a group's select-all toggle to every item of the group at index
                // position.
                for (int i = 0; i < positionList.get(position).getItemList().size(); i++) {
                    positionList.get(position).getItemList().get(i).setSelect(isAll);
                }
            }
        });


        mRecyclerview.setAdapter(adapter);

        // Loads the order once the adapter is attached, so the result can be pushed into it.
        findOrderByTid();
    }





    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
           case R.id.rightTextView:

               // An empty list means no ticked item still has at least one unit to receive.
               // Otherwise the storehouse list is opened with the order's customer id, and the
               // actual submit waits for the storehouse event.
               if (getData() == null || getData().size() == 0) {
                   showToast("请选择要收货的数量");
               } else {


                   Intent intent = new Intent(this, OrderWarehouselistActivity.class);
                   intent.putExtra("customerId", orderVo.getCustomerId() +"");
                   startActivity(intent);

               }
               break;

        }
    }

    /**
     * Storehouse picked through the 仓库列表 event. confirmReceipt reads its tid, so it must be set
     * before that call.
     */
    private CustmerstorehouseVo custmerstorehouseVo;


    private void confirmReceipt() {

        // Submits orderId, the chosen storehouse, orderStatus "0", the selected items from getData
        // and the device id.
        Map<String, Object> parms = new HashMap<>();
        parms.put("orderId", tid);
        parms.put("storehouseId", custmerstorehouseVo.getTid());
        parms.put("orderStatus", "0");
        parms.put("itemList", getData());
        parms.put("ismi", getUniqueId());
        // The JSON is AES-encrypted with the 16-character MD5 of the user id and the user's public
        // key; the same pair decrypts responses.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // Signature sent with the request: the MD5 of the public key, the ciphertext and the
        // MD5-16 of the user id, concatenated in that order.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mBaseNetService.confirmReceipt(ConfirmCountActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                showToast("确认收货成功");
                // Closes the screen after a successful receipt.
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
            public void loginFail(int code) {

            }
        });

    }

    //查看订单
    private void findOrderByTid() {

        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));

        mBaseNetService.findReceivedOrderByTid(ConfirmCountActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                // The response body is encrypted with the same key pair used for the request.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                orderVo = new JsonUtil().fromJsonEntity(json, OrderVo.class);
                positionList.clear();
                // Clearing and refilling the same list keeps the adapter's reference to it valid.
                positionList.addAll(orderVo.getPositionList());

                for (int i = 0; i < positionList.size(); i++) {
                    for (int j = 0; j < positionList.get(i).getItemList().size(); j++) {
                        // Sets each item's editable count to its not-yet-received number, so an
                        // item ticked without editing submits the full remaining quantity.
                        positionList.get(i).getItemList().get(j).setCount(positionList.get(i).getItemList().get(j).getNotReceiveTheGoodsNum());
                    }
                }

                adapter.setListVos(positionList);
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);

            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {

            }
        });

    }

    private List<Map<String, String>> getData() {
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < positionList.size(); i++) {
            List<QuotaionCombinationVo> itemList = positionList.get(i).getItemList();
            for (int j = 0; j < itemList.size(); j++) {
                QuotaionCombinationVo quotaionCombinationVo = itemList.get(j);
                // Example: an item ticked with not-received "3" and its count edited to "2" yields
                // {orderItemId: its tid, itemNum: "2"}. An unticked item, or one whose
                // not-received value is "0", is left out. The not-received text must parse as an
                // int.
                if (quotaionCombinationVo.isSelect() && Integer.parseInt(quotaionCombinationVo.getNotReceiveTheGoodsNum()) >= 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderItemId",quotaionCombinationVo.getTid());
                    map.put("itemNum",quotaionCombinationVo.getCount());
                    data.add(map);
                }
            }
        }

        return data;
    }







    /**
     * EventBus calls this on the main thread. Only the 仓库列表 action is handled: it stores the
     * storehouse and asks for confirmation before submitting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("仓库列表")) {
            custmerstorehouseVo = (CustmerstorehouseVo) message.getObj();
            new AlertDialog.Builder(this).setTitle("系统提示")
                    .setMessage("是否添加到：" + custmerstorehouseVo.getName())
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {//处理确定按钮点击事件
                            // The submit runs only on confirm. Cancel just dismisses the dialog
                            // and leaves the stored storehouse to be replaced by the next event.
                            confirmReceipt();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

    }
}
