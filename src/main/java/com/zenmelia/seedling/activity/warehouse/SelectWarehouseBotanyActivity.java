/*
 * Lets the user tick plants within one storehouse and submit them. initView reads ifChange,
 * customerVo and storehouseId from the Intent and asks the server for that storehouse's positions.
 * The reply is decrypted and parsed into the full list and the search list, and the adapter shows
 * it. Typing filters positions by ridgepole, position or tower text. On submit, getSelectData
 * flattens the ticked positions, items and sub-items into selectCustomerstorehousePositions. With
 * ifChange set, that list is posted on EventBus and the screen closes. Otherwise it is sent to
 * BigChangeEditActivity through both Intent extras and an EventBus post.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.change.BigChangeEditActivity;
import com.zenmelia.seedling.adpter.SelectWarehouseBotanyAdapter;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.CustomerstorehouseItem;
import com.zenmelia.seedling.modle.CustomerstorehousePosition;
import com.zenmelia.seedling.modle.CustomerstorehouseSubItem;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择植物
 */
public class SelectWarehouseBotanyActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private TextView rightTextView;
    private String storehouseId;
    private EditText etSearch;
    /**
     * Full list from the server. getSelectData reads it when the search box is empty, and the
     * search filter draws from it.
     */
    private List<CustomerstorehousePosition> customerstorehousePositions = new ArrayList<>();
    /**
     * Filtered subset that getSelectData reads whenever the search box has text. onSuccess and the
     * check listener also write it.
     */
    private List<CustomerstorehousePosition> searchCustomerstorehousePositions = new ArrayList<>();
    /**
     * Output of getSelectData. Each entry is either an original ticked position or a copy trimmed
     * down to one ticked item or sub-item.
     */
    private List<CustomerstorehousePosition> selectCustomerstorehousePositions = new ArrayList<>();
    private SelectWarehouseBotanyAdapter adapter;

    private CustomerVo customerVo;
    /**
     * Any non-null value makes submit post the selection and close, instead of opening the edit
     * screen.
     */
    private String ifChange = null;

    @Override
    public int getLayoutId() {
        return R.layout.act_select_warehouse_botany;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "选择植物", this);
        // Both extras are read only when present, otherwise the fields keep their null defaults.
        if (null != getIntent().getStringExtra("ifChange")) {
            ifChange = getIntent().getStringExtra("ifChange");
        }
        if (null != getIntent().getSerializableExtra("customerVo")) {
            customerVo = (CustomerVo) getIntent().getSerializableExtra("customerVo");
        }
        // The title's right text becomes the submit button, which onClick handles by id.
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        // Must be set before findHouseItemByHouseId below, which sends it as a request parameter.
        storehouseId = getIntent().getStringExtra("storehouseId");
        mRecyclerview = findViewById(R.id.mRecyclerview);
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
        // onSuccess uses the adapter, which is assigned only at the end of this method, so the
        // reply must arrive after initView returns.
        findHouseItemByHouseId();
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString() == null) {
                    searchCustomerstorehousePositions.addAll(customerstorehousePositions);
                    adapter.setListVos(customerstorehousePositions);
                } else {
                    // Filtering is a case-sensitive substring test against ridgepole, position and
                    // tower. Typing "3" keeps a position whose tower is "A3". Clearing the box
                    // makes indexOf("") return 0, so every position matches again.
                    searchCustomerstorehousePositions.clear();
                    for (CustomerstorehousePosition vo :
                            customerstorehousePositions) {
                        if (vo.getRidgepole().indexOf(s.toString())!=-1||vo.getPosition().indexOf(s.toString())!=-1||vo.getTower().indexOf(s.toString())!=-1){
                            searchCustomerstorehousePositions.add(vo);
                        }
                    }
                    // The adapter switches to the filtered list, and getSelectData reads the same
                    // list while the box has text.
                    adapter.setListVos(searchCustomerstorehousePositions);
                }
            }
        });
        // The adapter starts with the full list. Text changes and the server reply later replace
        // the list it shows.
        adapter = new SelectWarehouseBotanyAdapter(this, this, customerstorehousePositions);
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.rightTextView) {
                // getSelectData only appends to the result list. If nothing is ticked, the list
                // stays empty and the toast below is shown instead of leaving.
                getSelectData();
                if (selectCustomerstorehousePositions.size()>0) {
                    if (ifChange != null) {
                        // The receiver matches the event by this tag string. The screen then
                        // closes without opening anything.
                        EventBus.getDefault().post(new EventObj<Object>(selectCustomerstorehousePositions, "客户仓库更换植物选择仓库1"));
                        finish();
                    } else {
                        Intent intent = new Intent(SelectWarehouseBotanyActivity.this, BigChangeEditActivity.class);
                        // A big change that waits for the event below comes back to the front
                        // instead of a second one opening.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("customerVo", customerVo);
                        intent.putExtra("storehouseId", storehouseId);
                        // The list is cast to Serializable for the extra.
                        intent.putExtra("selectCustomerstorehousePositions", (Serializable) selectCustomerstorehousePositions);
                        Map<String, Object> parms = new HashMap<>();
                        parms.put("customerVo", customerVo);
                        parms.put("storehouseId", storehouseId);
                        parms.put("selectCustomerstorehousePositions", selectCustomerstorehousePositions);
                        // The same three values go out twice: as Intent extras, and as a map
                        // posted under a second tag before the edit screen starts.
                        EventBus.getDefault().post(new EventObj<Object>(parms, "客户仓库更换植物选择仓库2"));
                        startActivity(intent);
                        finish();
                    }
                }else {
                    showToast("请选择需要更换的植物");
            }
        }
    }

    //查询这个仓库下的分区
    private void findHouseItemByHouseId() {
        // The request holds the storehouse id and the device id from getUniqueId. getContent turns
        // the map into the content string, getKey derives a key from that string, and both are
        // sent with the user id.
        Map<String, Object> parms = new HashMap<>();
        parms.put("storehouseId", storehouseId);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findHouseItemByHouseId2(this, baserUserObj.getUserId(), content, key, 1,
                new BaseTask.ResponseListener() {
                    @Override
                    public void onStart(int todo) {

                    }

                    @Override
                    public void onSuccess(Object obj, int todo) {
                        // The reply is AES-decrypted with the 16-character MD5 of the user id and
                        // the user's public key, which gives a JSON array of positions.
                        String jsonStr = AES128Util.Decrypt(obj.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                        customerstorehousePositions.clear();
                        // Two separate parse calls fill the full list and the search list. Ticks
                        // made on one list's objects are therefore not seen through the other.
                        customerstorehousePositions.addAll(new JsonUtil().<CustomerstorehousePosition>fromJsonList(jsonStr, CustomerstorehousePosition.class));
                        searchCustomerstorehousePositions.addAll(new JsonUtil().<CustomerstorehousePosition>fromJsonList(jsonStr, CustomerstorehousePosition.class));
                        if (customerstorehousePositions.size() > 0) {
                            // The adapter is shown the search list, and the check listener below
                            // is attached only when the reply had at least one position.
                            adapter.setListVos(searchCustomerstorehousePositions);
                            adapter.setOnCheckChangeListener(new SelectWarehouseBotanyAdapter.OnCheckChangeListener() {
                                @Override
                                public void onChange(List<CustomerstorehousePosition> customerstorehousePositions) {
                                    // Which field takes the adapter's reported list depends on
                                    // whether the search box has text at that moment. This is the
                                    // same test getSelectData uses to choose its source.
                                    if (etSearch.getText().toString() != null && !"".equals(etSearch.getText().toString())) {
                                        searchCustomerstorehousePositions = customerstorehousePositions;
                                    } else {
                                        // A new ArrayList with the same elements, so this field
                                        // does not share the list instance the adapter passed.
                                        SelectWarehouseBotanyActivity.this.customerstorehousePositions = new ArrayList<>(customerstorehousePositions);
                                    }
                                }
                            });

                        } else {
                            // An empty reply only shows a toast. The adapter keeps its current
                            // list and no check listener is set.
                            showToast("没有查到数据");
                        }
                    }

                    @Override
                    public void onFail(int todo, String errormsg) {
                    }

                    @Override
                    public void loginFail(int todo) {
                    }
                });
    }


    private void getSelectData() {
        // Walks position, item and sub-item, and takes the highest ticked level. A ticked position
        // is added as is. Otherwise, each ticked item, or each ticked sub-item under an unticked
        // item, becomes its own trimmed copy of the position. With search text the filtered list
        // is read, otherwise the full list.
        if (etSearch.getText().toString() != null && !"".equals(etSearch.getText().toString())) {
            for (int j = 0; j < searchCustomerstorehousePositions.size(); j++) {
                if (searchCustomerstorehousePositions.get(j).isSelect()) {
                    selectCustomerstorehousePositions.add(searchCustomerstorehousePositions.get(j));
                } else {
                    List<CustomerstorehouseItem> itemList = searchCustomerstorehousePositions.get(j).getItemList();
                    CustomerstorehousePosition customerstorehousePosition = searchCustomerstorehousePositions.get(j);
                    for (int k = 0; k < itemList.size(); k++) {
                        if (itemList.get(k).isSelect()) {
                            // A ticked item gives one position copy whose item list holds only the
                            // original item, with all of that item's sub-items.
                            selectCustomerstorehousePositions.add(copyOf(customerstorehousePosition));
                            // The copy's item list is replaced with a new one, so the position in
                            // the shown list keeps all its items.
                            selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).setItemList(new ArrayList<CustomerstorehouseItem>());
                            selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).getItemList().add(itemList.get(k));
                        } else {

                            List<CustomerstorehouseSubItem> subItemList = itemList.get(k).getSubItemList();
                            for (int t = 0; t < subItemList.size(); t++) {
                                if (subItemList.get(t).isSelect()) {
                                    // Each ticked sub-item gets its own position copy holding one
                                    // item copy that contains only that sub-item. Two ticked
                                    // sub-items under one item yield two entries.
                                    selectCustomerstorehousePositions.add(copyOf(customerstorehousePosition));
                                    selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).setItemList(new ArrayList<CustomerstorehouseItem>());
                                    selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).getItemList().add(copyOf(itemList.get(k)));
                                    // a fresh list, so the sub-item list being iterated stays intact
                                    selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).getItemList().get(0).setSubItemList(new ArrayList<CustomerstorehouseSubItem>());
                                    selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).getItemList().get(0).getSubItemList().add(subItemList.get(t));
                                }
                            }

                        }
                    }
                }
            }
        } else {
            // Same walk over the full list. A ticked item is split differently here.
            for (int i = 0; i < customerstorehousePositions.size(); i++) {
                if (customerstorehousePositions.get(i).isSelect()) {
                    selectCustomerstorehousePositions.add(customerstorehousePositions.get(i));
                } else {
                    List<CustomerstorehouseItem> itemList = customerstorehousePositions.get(i).getItemList();
                    CustomerstorehousePosition customerstorehousePosition = customerstorehousePositions.get(i);
                    for (int j = 0; j < itemList.size(); j++) {
                        if (itemList.get(j).isSelect()) {
                            // A ticked item's position copy gets one item per sub-item. An item
                            // with sub-items s1 and s2 becomes two items, each holding one
                            // sub-item, inside a single position copy. An item with no sub-items
                            // leaves that copy with an empty item list.
                            selectCustomerstorehousePositions.add(copyOf(customerstorehousePosition));
                            List<CustomerstorehouseItem> newCui = new ArrayList<>();
                            List<CustomerstorehouseSubItem> subItemList = itemList.get(j).getSubItemList();

                            // one copy of the item per sub-item
                            for (int t = 0; t < subItemList.size(); t++) {
                                // The item is rebuilt field by field rather than through copyOf.
                                // Only these seven fields are set on the new item.
                                CustomerstorehouseItem customerstorehouseItem = new CustomerstorehouseItem();
                                customerstorehouseItem.setTid(itemList.get(j).getTid());
                                customerstorehouseItem.setBusinessType(itemList.get(j).getBusinessType());
                                customerstorehouseItem.setCustomerId(itemList.get(j).getCustomerId());
                                customerstorehouseItem.setItemNum(itemList.get(j).getItemNum());
                                customerstorehouseItem.setItemType(itemList.get(j).getItemType());
                                customerstorehouseItem.setSelect(itemList.get(j).isSelect());
                                customerstorehouseItem.setPlantChangeCauseName(itemList.get(j).getPlantChangeCauseName());
                                List<CustomerstorehouseSubItem> newsubItemList = new ArrayList<CustomerstorehouseSubItem>();
                                newsubItemList.add(subItemList.get(t));
                                customerstorehouseItem.setSubItemList(newsubItemList);
                                newCui.add(customerstorehouseItem);
                            }
                            // Replaces the copied item list, so the position copy carries only the
                            // split items.
                            selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).setItemList(newCui);
                        } else {
                            List<CustomerstorehouseSubItem> subItemList = itemList.get(j).getSubItemList();
                            for (int t = 0; t < subItemList.size(); t++) {
                                CustomerstorehouseSubItem customerstorehouseSubItem = subItemList.get(t);
                                // Sub-items are checked only when their item is unticked. A ticked
                                // item and its ticked sub-items therefore never both produce
                                // entries.
                                if (customerstorehouseSubItem.isSelect()) {
                                    selectCustomerstorehousePositions.add(copyOf(customerstorehousePosition));
                                    selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).setItemList(new ArrayList<CustomerstorehouseItem>());
                                    selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).getItemList().add(copyOf(itemList.get(j)));
                                    selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).getItemList().get(0).setSubItemList(new ArrayList<CustomerstorehouseSubItem>());
                                    selectCustomerstorehousePositions.get(selectCustomerstorehousePositions.size() - 1).getItemList().get(0).getSubItemList().add(subItemList.get(t));
                                }
                            }
                        }

                    }

                }
            }
        }
    }

    /**
     * Returns an independent copy made through serialization, so an entry can be changed without
     * touching the shown list.
     */
    @SuppressWarnings("unchecked")
    private <T> T copyOf(T source) {
        // source and everything it references must be Serializable, otherwise writeObject throws
        // and the error is rethrown as IllegalStateException. A null source comes back as null.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            out.close();
            // Reading the bytes back builds a new object graph, so setItemList or setSubItemList
            // on the result leaves the source unchanged.
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

}
