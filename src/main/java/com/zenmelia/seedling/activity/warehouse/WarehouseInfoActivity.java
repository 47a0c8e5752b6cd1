/*
 * Shows one customer's warehouses and the plant items stored in the selected one, and lets the
 * user start a change, a return of goods or a warehouse withdrawal. The customer comes either from
 * the "customerid" intent extras or from a "客户列表" EventBus event.
 * findCustmerstorehouseByCustomerId then fills vos, auto-selects the first warehouse and,
 * depending on the customer's mold, loads either the item rows with their category totals or the
 * grouped type rows. warehouseInfoVos holds the loaded items and selectInfoVos the subset the
 * search box lets through, which the adapter displays. Tapping a row stores index and position and
 * opens the change-type picker, which starts ChangeEditActivity with the current warehouse and
 * customer.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.change.ChangeEditActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.adpter.WarehouseInfoAdapter;
import com.zenmelia.seedling.adpter.WarehouseInfoTypeAdapter;
import com.zenmelia.seedling.modle.CustmerstorehouseVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.GoodsNumVo;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.modle.QuotationTypeVo;
import com.zenmelia.seedling.modle.WarehouseInfoVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.MyTimePickerView;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;
import com.zenmelia.seedling.view.wheelview.OptionsPickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户仓库
 */
public class WarehouseInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pull refresh and load more are both disabled below, so this list only changes when an
     * adapter is set or its list is replaced.
     */
    private XRecyclerView mRecyclerview;
    /**
     * Recreated on every item load, so this reference is the adapter currently attached only while
     * the item view is showing.
     */
    private WarehouseInfoAdapter adapter;
    /**
     * Attached instead of adapter when the customer's mold selects the grouped type list.
     */
    private WarehouseInfoTypeAdapter typeAdapter;
    private TextView tvCustomer;
    private TextView tvWarehouse;
    /**
     * Holds the per-category plant totals, shown only after findCategoryNumByStorehouseId
     * succeeds.
     */
    private TextView tvGoodsCount;
    /**
     * Shows the overall plant total computed in findHouseItemByHouseId.
     */
    private TextView tvCount;
    /**
     * Visible only while the loaded item list has at least one row.
     */
    private Button btChange;
    /**
     * Its options are set from vos only after a non-empty warehouse list arrives.
     */
    private OptionsPickerView pvWarehouse;
    /**
     * Offers the three labels in changType; the chosen option index picks the "type" extra sent to
     * ChangeEditActivity.
     */
    private OptionsPickerView pvChangeType;
    private EditText et_search;
    /**
     * The customer's warehouses, in the same order as the options of pvWarehouse, so a picker
     * index selects directly into this list.
     */
    private List<CustmerstorehouseVo> vos = new ArrayList<>();
    /**
     * Full item list of the current warehouse; the search filter always rebuilds selectInfoVos
     * from this list.
     */
    private List<WarehouseInfoVo> warehouseInfoVos = new ArrayList<>();
    /**
     * The rows actually shown; index from a row tag points into this list, not into
     * warehouseInfoVos.
     */
    private List<WarehouseInfoVo> selectInfoVos = new ArrayList<>();
    /**
     * Id of the currently selected warehouse; used by the withdrawal request and passed on by
     * bt_change. It stays null until a warehouse is picked or auto-selected.
     */
    private String storehouseId = null;
    /**
     * Set from the "customerVo" extra or from the "客户列表" event, and forwarded to every screen this
     * one starts.
     */
    private CustomerVo customerVo;
    private TextView rightTextView;

    private MyTimePickerView mTimePickerView;
    /**
     * The selected warehouse object, kept in step with storehouseId by both selection paths.
     */
    private CustmerstorehouseVo custmerstorehouseVo;

    /**
     * Row index parsed from the tapped row's tag; read when a change-type option is chosen.
     */
    private int index;
    /**
     * Second number of the tapped row's tag, forwarded unchanged as the "position" extra.
     */
    private int position;
    /**
     * Non-null chooses the EventBus return path over starting ChangeEditActivity. None of the
     * screens that open this one with a "customerid" extra waits for those events, so it stays null.
     */
    private String customerName = null;
    /**
     * Labels for pvChangeType; the order matters because the select handler maps option 0, 1 and 2
     * to types 2, 1 and 3.
     */
    private List<String> changType = new ArrayList<>();
    /**
     * Raw grouped response of the type-list request, cleared and refilled on each success.
     */
    private List<QuotaionPositionVo> typeVos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_warehouse_info;
    }

    @Override
    public void initData() {

    }

    /**
     * 时间选择完成
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        // Runs when the user confirms a date in mTimePickerView; the withdrawal request is only
        // sent after a second confirmation in the dialog.
        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            // The date is reduced to yyyy-MM-dd, and that same string is both shown in the dialog
            // and sent as takeTime.
            final String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            new AlertDialog.Builder(WarehouseInfoActivity.this).setTitle("系统提示").setMessage("是否确认退仓\n预计退仓时间：" + specifictime).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses the storehouseId field, so the withdrawal applies to whichever
                    // warehouse is selected when the dialog is confirmed.
                    cancellations(storehouseId, specifictime);
                    // This toast appears as soon as the request is issued; the success toast comes
                    // later from cancellations.
                    showToast("退仓");

                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    };

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "客户仓库", this);
        //时间选择器
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(Calendar.getInstance(), null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();
        // The withdrawal action starts hidden and only becomes visible once a customer arrives
        // through the EventBus event.
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("退仓");
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(this);
        // Created over the still-empty selectInfoVos so the list has an adapter before any data
        // loads.
        adapter = new WarehouseInfoAdapter(this, this, selectInfoVos);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        tvCount = findViewById(R.id.tv_count);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Both callbacks only end the progress state, since refreshing and loading more are
            // switched off above.
            @Override
            public void onRefresh() {
                mRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRecyclerview.loadMoreComplete();
            }
        });
        mRecyclerview.setAdapter(adapter);
        tvCustomer = findViewById(R.id.tv_customer);
        tvWarehouse = findViewById(R.id.tv_warehouse);
        tvCustomer.setOnClickListener(this);
        tvWarehouse.setOnClickListener(this);
        tvGoodsCount = findViewById(R.id.tv_goods_count);
        changType.add("同种更换");
        changType.add("品种更换");
        changType.add("退货");
        btChange = findViewById(R.id.bt_change);
        btChange.setOnClickListener(this);
        // Options 0, 1 and 2 send "type" 2, 1 and 3 respectively, together with the tapped row,
        // the selected warehouse, the customer, position and "changType" 1.
        pvChangeType = new OptionsPickerBuilder(WarehouseInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 == 0) {
                    // With a customerName the choice goes back through EventBus and this screen
                    // closes. Otherwise ChangeEditActivity is started. On the EventBus path every
                    // option posts type 1.
                    if (customerName != null) {
                        EventBus.getDefault().post(new EventObj<>(1, "客户仓库更换植物类型"));
                        EventBus.getDefault().post(new EventObj<>(position, "客户仓库更换植物下标"));
                        EventBus.getDefault().post(new EventObj<>(custmerstorehouseVo, "客户仓库更换植物选择仓库"));
                        // index comes from the last tapped row tag and indexes selectInfoVos, the
                        // list the rows show.
                        EventBus.getDefault().post(new EventObj<>(selectInfoVos.get(index), "客户仓库更换植物选择"));
                        finish();
                    } else {
                        Intent intent = new Intent(WarehouseInfoActivity.this, ChangeEditActivity.class);
                        intent.putExtra("type", 2);
                        // The row is looked up through index in selectInfoVos, so it is the row
                        // shown when it was tapped, even while a search filter is active.
                        intent.putExtra("WarehouseInfoVo", (Serializable) selectInfoVos.get(index));
                        intent.putExtra("custmerstorehouseVo", custmerstorehouseVo);
                        intent.putExtra("customerVo", customerVo);
                        intent.putExtra("changType", 1);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        // The screen closes after starting the editor, so returning from
                        // ChangeEditActivity does not come back here.
                        finish();
                    }
                } else if (options1 == 1) {
                    if (customerName != null) {
                        EventBus.getDefault().post(new EventObj<>(1, "客户仓库更换植物类型"));
                        EventBus.getDefault().post(new EventObj<>(position, "客户仓库更换植物下标"));
                        EventBus.getDefault().post(new EventObj<>(custmerstorehouseVo, "客户仓库更换植物选择仓库"));
                        EventBus.getDefault().post(new EventObj<>(selectInfoVos.get(index), "客户仓库更换植物选择"));
                        finish();
                    } else {
                        Intent intent = new Intent(WarehouseInfoActivity.this, ChangeEditActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("WarehouseInfoVo", (Serializable) selectInfoVos.get(index));
                        intent.putExtra("custmerstorehouseVo", custmerstorehouseVo);
                        intent.putExtra("customerVo", customerVo);
                        intent.putExtra("changType", 1);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (customerName != null) {
                        EventBus.getDefault().post(new EventObj<>(1, "客户仓库更换植物类型"));
                        EventBus.getDefault().post(new EventObj<>(position, "客户仓库更换植物下标"));
                        EventBus.getDefault().post(new EventObj<>(custmerstorehouseVo, "客户仓库更换植物选择仓库"));
                        EventBus.getDefault().post(new EventObj<>(selectInfoVos.get(index), "客户仓库更换植物选择"));
                        finish();
                    } else {
                        Intent intent = new Intent(WarehouseInfoActivity.this, ChangeEditActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("WarehouseInfoVo", (Serializable) selectInfoVos.get(index));
                        intent.putExtra("custmerstorehouseVo", custmerstorehouseVo);
                        intent.putExtra("customerVo", customerVo);
                        intent.putExtra("changType", 1);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        finish();
                    }
                }

            }
        }).build();
        pvChangeType.setNPicker(changType, null, null);
        // Picking a warehouse always loads the item list and the category totals, whatever the
        // customer's mold, unlike the automatic first selection.
        pvWarehouse = new OptionsPickerBuilder(WarehouseInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label here comes from toString(), while the automatic selection of the first
                // warehouse uses getName().
                tvWarehouse.setText(vos.get(options1).toString());
                custmerstorehouseVo = vos.get(options1);
                storehouseId = vos.get(options1).getTid();
                findHouseItemByHouseId(vos.get(options1).getTid());
                findCategoryNumByStorehouseId(vos.get(options1).getTid());
            }
        }).build();
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list; otherwise the shown rows are rebuilt from
                // warehouseInfoVos on each edit.
                if (s.toString() != null && !"".equals(s.toString())) {
                    selectInfoVos.clear();
                    for (int i = 0; i < warehouseInfoVos.size(); i++) {
                        WarehouseInfoVo warehouseInfoVo = warehouseInfoVos.get(i);
                        // Each location field is searched for the typed text, so an item matches
                        // when its ridgepole, tower or position contains the query. Null fields do
                        // not match.
                        if ((warehouseInfoVo.getRidgepole() != null && warehouseInfoVo.getRidgepole().indexOf(s.toString()) != -1) || (warehouseInfoVo.getTower() != null && warehouseInfoVo.getTower().indexOf(s.toString()) != -1) || (warehouseInfoVo.getPosition() != null && warehouseInfoVo.getPosition().indexOf(s.toString()) != -1)) {
                            selectInfoVos.add(warehouseInfoVo);
                        }
                    }
                } else {
                    selectInfoVos.clear();
                    selectInfoVos.addAll(warehouseInfoVos);
                }
                // The total in tvCount is not recomputed here, so it keeps counting every loaded
                // row while a filter is active.
                adapter.setListVos(selectInfoVos);
            }
        });
        // Opened with a fixed customer: the customer field is disabled and its warehouses load
        // straight away, while the withdrawal action stays hidden on this path.
        if (getIntent().getStringExtra("customerid") != null) {
            tvCustomer.setText(getIntent().getStringExtra("customer"));
            tvCustomer.setEnabled(false);
            // A missing "customerVo" extra leaves customerVo null, and
            // findCustmerstorehouseByCustomerId reads it once warehouses arrive.
            customerVo = (CustomerVo) getIntent().getSerializableExtra("customerVo");
            findCustmerstorehouseByCustomerId(getIntent().getStringExtra("customerid"));
        } else {
            tvCustomer.setEnabled(true);
            tvWarehouse.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is passed to leftBack first; the id checks below then decide what the click
        // does.
        leftBack(v);
        if (v.getId() == R.id.tv_customer) {
            // The chosen customer comes back through the "客户列表" EventBus event handled in
            // onEventMainThread.
            Intent intent = new Intent(this, ClienteleActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.tv_warehouse) {
            pvWarehouse.show();
        } else if (v.getId() == R.id.btn_pzgh) {
            // These three buttons carry the WarehouseInfoVo itself as their tag, so the row comes
            // from the view rather than from index, and no position or "changType" extra is sent.
            if (customerName != null) {
                EventBus.getDefault().post(new EventObj<>(custmerstorehouseVo, "客户仓库更换植物选择仓库"));
                EventBus.getDefault().post(new EventObj<>((WarehouseInfoVo) v.getTag(), "客户仓库更换植物选择"));
                finish();
            } else {
                Intent intent = new Intent(WarehouseInfoActivity.this, ChangeEditActivity.class);
                // Here "type" 1, 2 and 3 belong to btn_pzgh, btn_tzgh and btn_tuihuo, matching the
                // picker's options 1, 0 and 2.
                intent.putExtra("type", 1);
                intent.putExtra("WarehouseInfoVo", (WarehouseInfoVo) v.getTag());
                intent.putExtra("custmerstorehouseVo", custmerstorehouseVo);
                intent.putExtra("customerVo", customerVo);
                startActivity(intent);
                finish();
            }
        } else if (v.getId() == R.id.btn_tzgh) {
            if (customerName != null) {
                EventBus.getDefault().post(new EventObj<>(custmerstorehouseVo, "客户仓库更换植物选择仓库"));
                EventBus.getDefault().post(new EventObj<>((WarehouseInfoVo) v.getTag(), "客户仓库更换植物选择"));
                finish();
            } else {
                Intent intent = new Intent(WarehouseInfoActivity.this, ChangeEditActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("WarehouseInfoVo", (WarehouseInfoVo) v.getTag());
                intent.putExtra("custmerstorehouseVo", custmerstorehouseVo);
                intent.putExtra("customerVo", customerVo);
                startActivity(intent);
                finish();
            }
        } else if (v.getId() == R.id.btn_tuihuo) {
            if (customerName != null) {
                EventBus.getDefault().post(new EventObj<>(custmerstorehouseVo, "客户仓库更换植物选择仓库"));
                EventBus.getDefault().post(new EventObj<>((WarehouseInfoVo) v.getTag(), "客户仓库更换植物选择"));
                finish();
            } else {
                Intent intent = new Intent(WarehouseInfoActivity.this, ChangeEditActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("WarehouseInfoVo", (WarehouseInfoVo) v.getTag());
                intent.putExtra("custmerstorehouseVo", custmerstorehouseVo);
                intent.putExtra("customerVo", customerVo);
                startActivity(intent);
                finish();
            }
        } else if (v.getId() == R.id.rightTextView) {
            // Opens the date picker; the withdrawal request only follows after its confirmation
            // dialog.
            mTimePickerView.show();/**时间选择器*/
        } else if (v.getId() == R.id.one_parent) {
            // tag format: "index,position"
            String[] split = ((String) v.getTag()).split(",");
            // With a tag of "3,1", index becomes 3 and position 1; a tag without a comma or with
            // non-digits makes parseInt or the array access throw.
            index = Integer.parseInt(split[0]);
            position = Integer.parseInt(split[1]);
            pvChangeType.show();
        } else if (v.getId() == R.id.bt_change) {
            Intent intent = new Intent(WarehouseInfoActivity.this, SelectWarehouseBotanyActivity.class);
            // With no warehouse selected, the concatenation sends the text "null" rather than an
            // absent extra.
            intent.putExtra("storehouseId", "" + storehouseId);
            intent.putExtra("customerVo", customerVo);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Loads the items of one warehouse, rebuilds both item lists and the adapter, and totals the
     * plant count; on failure it empties the list and shows a total of 0.
     */
    private void findHouseItemByHouseId(String storehouseId) {

        Map<String, Object> parms = new HashMap<>();
        parms.put("storehouseId", storehouseId);
        // Every request in this class sends the device id under "ismi" and signs the encoded
        // parameters with getKey.
        parms.put("ismi", getUniqueId());
        String parmas = getContent(parms);
        String verify = getKey(parmas);

        mBaseNetService.findHouseItemByHouseId(this, baserUserObj.getUserId(), parmas, verify, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                // The response is decrypted with a key made from the 16-character MD5 of the user
                // id together with the user's public key before parsing.
                String decrypt = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                warehouseInfoVos.clear();
                selectInfoVos.clear();
                warehouseInfoVos.addAll(new JsonUtil().fromJsonList(decrypt, WarehouseInfoVo.class));
                // Both lists start identical; the second parse keeps selectInfoVos a separate list
                // that the search filter can clear and refill.
                selectInfoVos.addAll(new JsonUtil().fromJsonList(decrypt, WarehouseInfoVo.class));
                // Setting a fresh adapter also replaces any type adapter that an earlier type-list
                // load attached.
                adapter = new WarehouseInfoAdapter(WarehouseInfoActivity.this, WarehouseInfoActivity.this, selectInfoVos);
                mRecyclerview.setAdapter(adapter);
                if (selectInfoVos.size() > 0) {
                    btChange.setVisibility(View.VISIBLE);
                } else {
                    btChange.setVisibility(View.GONE);
                }
                // Each row contributes the sum of its sub-items' goodsNum times its itemNum; for
                // sub-items of "2" and "3" with itemNum "4" the row adds (2 + 3) × 4 = 20. A
                // non-numeric value makes parseInt throw inside this callback.
                int count = 0;
                for (int i = 0; i < selectInfoVos.size(); i++) {
                    List<QuotaionMaterialVo> materialVos = selectInfoVos.get(i).getSubItemList();
                    int itemCount = 0;
                    for (QuotaionMaterialVo vo : materialVos) {
                        itemCount = itemCount + Integer.parseInt(vo.getGoodsNum());
                    }
                    itemCount = itemCount * Integer.parseInt(selectInfoVos.get(i).getItemNum());
                    count = count + itemCount;
                }
                tvCount.setText("植物数量：" + count);
            }

            @Override
            public void onFail(int todo, String msg) {
                // Clearing both lists on failure keeps the filter from bringing back rows of the
                // previously selected warehouse.
                warehouseInfoVos.clear();
                selectInfoVos.clear();
                adapter = new WarehouseInfoAdapter(WarehouseInfoActivity.this, WarehouseInfoActivity.this, selectInfoVos);
                mRecyclerview.setAdapter(adapter);
                btChange.setVisibility(View.GONE);
                tvCount.setText("植物数量：" + 0);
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
     * eventbus回调方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // The customer-list event carries the chosen CustomerVo; a newly chosen customer makes the
        // withdrawal action available and reloads the warehouses.
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            rightTextView.setVisibility(View.VISIBLE);
            findCustmerstorehouseByCustomerId("" + customerVo.getTid());
        }
    }

    /**
     * Fetches the customer's warehouses, fills vos and the warehouse picker, and auto-selects the
     * first entry, which then drives the item or type load.
     */
    private void findCustmerstorehouseByCustomerId(String customerId) {

        Map<String, Object> parms = new HashMap<>();
        parms.put("customerId", customerId);
        parms.put("ismi", getUniqueId());
        String parmas = getContent(parms);
        String verify = getKey(parmas);

        mBaseNetService.findCustmerstorehouseByCustomerId(this, baserUserObj.getUserId(), parmas, verify, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                String decrypt = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                vos.clear();
                vos.addAll(new JsonUtil().fromJsonList(decrypt, CustmerstorehouseVo.class));
                // The placeholder stays only when the result is empty; otherwise the first
                // warehouse's name replaces it.
                tvWarehouse.setText("请选择");
                if (vos.size() > 0) {
                    pvWarehouse.setNPicker(vos, null, null);
                    tvWarehouse.setText(vos.get(0).getName());
                    custmerstorehouseVo = vos.get(0);
                    storehouseId = vos.get(0).getTid();
                    // A mold that is set and not "1" gets the item list with category totals; a
                    // null mold or "1" gets the grouped type list instead.
                    if (customerVo.getCustomerMold() != null && !customerVo.getCustomerMold().equals("1")) {
                        findHouseItemByHouseId(vos.get(0).getTid());
                        findCategoryNumByStorehouseId(vos.get(0).getTid());
                    } else {

                        // This path leaves tvGoodsCount unchanged, since no category-total request
                        // is made.
                        findCustomerGoodsNumByStorehouseId(vos.get(0).getTid());
                    }

                } else {
                    // An empty result hides the change button but leaves the previous selection,
                    // storehouseId and rows as they were.
                    btChange.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int todo, String msg) {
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
     * Flattens each position into one WarehouseInfoVo per combination in its itemList, copying the
     * position's location and ids onto each; two positions with 3 and 1 combinations give 4
     * entries.
     */
    public List<WarehouseInfoVo> toWarehouseInfoVos(List<QuotaionPositionVo> quotaionPositionVos) {
        List<WarehouseInfoVo> all = new ArrayList<>();
        for (int i = 0; i < quotaionPositionVos.size(); i++) {
            QuotaionPositionVo quotaionPositionVo = quotaionPositionVos.get(i);
            List<QuotaionCombinationVo> itemList = quotaionPositionVo.getItemList();
            for (int j = 0; j < quotaionPositionVo.getItemList().size(); j++) {
                WarehouseInfoVo warehouseInfo = new WarehouseInfoVo();
                warehouseInfo.setTid(quotaionPositionVo.getTid());
                warehouseInfo.setActZhekou(itemList.get(j).getActZhekou());
                warehouseInfo.setBjId(quotaionPositionVo.getBjId());
                warehouseInfo.setOrderId(quotaionPositionVo.getOrderId());
                warehouseInfo.setRidgepole(quotaionPositionVo.getRidgepole());
                warehouseInfo.setTower(quotaionPositionVo.getTower());
                warehouseInfo.setPosition(quotaionPositionVo.getPosition());
                warehouseInfo.setName(itemList.get(j).getName());
                warehouseInfo.setItemNum(itemList.get(j).getItemNum());
                warehouseInfo.setZhekouPrice(itemList.get(j).getZhekouPrice());
                // The current customerVo is stored on every entry, so entries built before a
                // customer is chosen carry null.
                warehouseInfo.setCustomerVo(customerVo);
                all.add(warehouseInfo);
            }
        }
        return all;
    }

    /**
     * 客户仓库退仓
     */
    private void cancellations(String storehouseId, String takeTime) {

        Map<String, Object> parms = new HashMap<>();
        parms.put("storehouseId", storehouseId);//退仓仓库id
        parms.put("takeTime", takeTime);//退仓时间
        // The operator is the logged-in employee, not the customer.
        parms.put("employeeId", baserUserObj.getEmployeeId());//操作人ID
        parms.put("ismi", getUniqueId());
        String parmas = getContent(parms);
        String verify = getKey(parmas);


        mBaseNetService.cancellations(this, baserUserObj.getUserId(), parmas, verify, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                showToast("退仓成功");
                // On success the warehouse list is requested again, which resets the selection to
                // the first warehouse returned.
                findCustmerstorehouseByCustomerId("" + customerVo.getTid());
            }

            @Override
            public void onFail(int todo, String msg) {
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
     * 种苗客户仓库项目列表
     */
    private void findCustomerGoodsNumByStorehouseId(String storehouseId) {

        Map<String, Object> parms = new HashMap<>();
        parms.put("storehouseId", storehouseId);
        parms.put("ismi", getUniqueId());
        String parmas = getContent(parms);
        String verify = getKey(parmas);


        // The progress dialog is shown here and again in onStart; each of the success, fail and
        // loginFail callbacks dismisses it.
        mBaseDialog.show();
        mBaseNetService.findHouseTypeByHouseId(this, baserUserObj.getUserId(), parmas, verify, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                // Dismissed before decryption, so a failure while parsing does not leave the
                // dialog up.
                mBaseDialog.dismiss();
                String decrypt = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());

                typeVos.clear();
                typeVos.addAll(new JsonUtil().fromJsonList(decrypt, QuotaionPositionVo.class));
                List<QuotationTypeVo> newTypeList = new ArrayList<>();
                if (typeVos != null) {
                    for (int i = 0; i < typeVos.size(); i++) {
                        QuotaionPositionVo quotaionPositionVo = typeVos.get(i);
                        List<QuotationTypeVo> typeList = quotaionPositionVo.getTypeList();
                        // Each type row is given its parent position's location fields, because
                        // the type adapter receives the flattened list without the parent objects.
                        for (int j = 0; j < typeList.size(); j++) {
                            QuotationTypeVo quotationTypeVo = typeList.get(j);
                            quotationTypeVo.setPosition(quotaionPositionVo.getPosition());
                            quotationTypeVo.setTower(quotaionPositionVo.getTower());
                            quotationTypeVo.setRidgepole(quotaionPositionVo.getRidgepole());
                            newTypeList.add(quotationTypeVo);
                        }
                    }
                    // A transparent background is set for the type view; the item path never
                    // resets it.
                    mRecyclerview.setBackgroundColor(Color.parseColor("#00000000"));
                    typeAdapter = new WarehouseInfoTypeAdapter(WarehouseInfoActivity.this, WarehouseInfoActivity.this, newTypeList);
                    // Attaching the type adapter leaves selectInfoVos and the search filter tied
                    // to the detached item adapter.
                    mRecyclerview.setAdapter(typeAdapter);
                }

            }

            @Override
            public void onFail(int todo, String msg) {
                // On failure the goods-count line is cleared and hidden; the current list is left
                // as it is.
                tvGoodsCount.setText("");
                tvGoodsCount.setVisibility(View.GONE);
                mBaseDialog.dismiss();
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
     * 植物订单产品类型数量列表
     */
    private void findCategoryNumByStorehouseId(String storehouseId) {

        // Loads per-category plant totals for the warehouse and writes them into tvGoodsCount,
        // hiding it again on failure.
        Map<String, Object> parms = new HashMap<>();
        parms.put("storehouseId", storehouseId);
        parms.put("ismi", getUniqueId());
        String parmas = getContent(parms);
        String verify = getKey(parmas);

        mBaseNetService.findCategoryNumByStorehouseId(this, baserUserObj.getUserId(), parmas, verify, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                String decrypt = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());

                List<GoodsNumVo> goodsNumVos = new ArrayList<>();
                goodsNumVos.addAll(new JsonUtil().fromJsonList(decrypt, GoodsNumVo.class));
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < goodsNumVos.size(); i++) {
                    GoodsNumVo vo = goodsNumVos.get(i);
                    // two entries per line
                    if ((i + 1) % 2 == 0) {
                        // (i + 1) is even for i = 1, 3, 5 and so on, so every second entry ends
                        // its line; with three entries the text has two lines and the last entry
                        // ends with spaces instead of a newline.
                        builder.append(vo.getTitle() + "：" + vo.getNum() + "棵" + "\n");
                    } else {
                        builder.append(vo.getTitle() + "：" + vo.getNum() + "棵" + "        ");
                    }
                }
                tvGoodsCount.setText(builder.toString());
                // Shown even when the result is empty, in which case the text is an empty string.
                tvGoodsCount.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFail(int todo, String msg) {
                tvGoodsCount.setText("");
                tvGoodsCount.setVisibility(View.GONE);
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
