/*
 * Lets the user confirm receipt of the items passed in from the detail screen, either the whole
 * entry at once or a chosen subset with edited counts, and posts the result to the server.
 * initView reads the item list from the intent, marks every item selected at its full count, and
 * wires the adapter. Row checkbox clicks come back through onClick, and row changes come back
 * through the adapter callback. The isSelectAll flag and the select-all label are kept in step by
 * isSlectAll. The submit branch of onClick reads that flag to choose between a full confirmation
 * and an itemized one.
 */
package com.zenmelia.seedling.activity.preturn;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.ConfirmCountPreturnAdapter;
import com.zenmelia.seedling.modle.GodownEntryItemVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmCountPreturnActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private ListView list;
    private TextView tvSelectAll;
    private List<GodownEntryItemVo> itemList = new ArrayList<>();
    private ConfirmCountPreturnAdapter adapter;
    /**
     * Starts true because initView preselects every item at full count. It means every item is
     * selected with complete equal to itemNum, not only that all are ticked.
     */
    private boolean isSelectAll = true;
    private String godownEntryId;
    private TextView rightTextView;

    @Override
    public int getLayoutId() {
        return R.layout.act_confirm_count_preturn;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "确认入库", this);
        rightTextView = findViewById(R.id.rightTextView);
        godownEntryId = getIntent().getStringExtra("godownEntryId");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("提交");
        rightTextView.setOnClickListener(this);
        list = findViewById(R.id.list);
        itemList = (List<GodownEntryItemVo>) getIntent().getSerializableExtra("itemList");
        // Must run after itemList is read and before the adapter is built, so rows first draw all
        // selected with complete reset to itemNum.
        setItemList(true);
        adapter = new ConfirmCountPreturnAdapter(itemList, this, this,this);
        list.setDividerHeight(0);
        list.setAdapter(adapter);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tvSelectAll.setOnClickListener(this);
        // When the adapter reports a change at a position, isSelectAll is recomputed, so a lowered
        // count turns the submit into an itemized one and flips the label.
        adapter.setCallBack(new ConfirmCountPreturnAdapter.CallBack() {
            @Override
            public void change(View v, int position) {
                GodownEntryItemVo godownEntryItemVo = itemList.get(position);
                itemList.set(position, godownEntryItemVo);
                isSelectAll = isSlectAll();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // leftBack sees every click first; the branches below react only to their own view ids.
        leftBack(v);
        if (v.getId() == R.id.tv_select_all) {
            // Toggling rewrites every item through setItemList, so counts edited in the rows are
            // reset to itemNum in both directions.
            if (isSelectAll) {
                setItemList(false);
                tvSelectAll.setText("全选");
                isSelectAll = false;
            } else {
                setItemList(true);
                tvSelectAll.setText("取消");
                isSelectAll = true;
            }
            adapter.setItemList(itemList);
        } else if (v.getId() == R.id.iv_check) {
            // The clicked checkbox view's tag must hold the row index as an Integer, or the cast
            // fails.
            if (itemList.get((int) v.getTag()).isSelect()) {
                itemList.get((int) v.getTag()).setSelect(false);
                isSelectAll = isSlectAll();
            } else {
                itemList.get((int) v.getTag()).setSelect(true);
                isSelectAll = isSlectAll();
            }
            adapter.setItemList(itemList);
        } else if (v.getId() == R.id.rightTextView) {
            Map<String, Object> parms = new HashMap<String, Object>();
            parms.put("godownEntryId", godownEntryId);
            parms.put("ismi", getUniqueId());
            List<Map<String, String>> itemListSelect = new ArrayList<>();
            // A full confirmation sends status "1" with no item list, so the server gets only the
            // entry id.
            if (isSelectAll) {
                parms.put("godownEntryStatus", "1");
            } else {
                // Only selected items are sent, each with its tid and its complete count as a
                // string; for example, complete 3 becomes "3".
                for (GodownEntryItemVo vo : itemList) {
                    if (vo.isSelect()) {
                        Map<String, String> datas = new HashMap<String, String>();
                        datas.put("godownEntryItemId", vo.getTid());
                        datas.put("itemNum", vo.getComplete() + "");
                        itemListSelect.add(datas);
                    }
                }

                // With nothing selected there is nothing to submit, so the request is skipped
                // after the toast.
                if (itemListSelect.size() == 0) {
                    showToast("请选择要入库的组合");
                    return;
                }
                parms.put("godownEntryStatus", "0");
                parms.put("itemList", itemListSelect);
            }
            // The JSON is encrypted with the getMD5String16 digest of the user id and the user's
            // public key. The key is an MD5 over the public key, the ciphertext and that digest,
            // and it is sent alongside.
            String neiron = AES128Util.MapToJson(parms);
            neiron = AES128Util.Encrypt(neiron, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
            String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
            mBaseNetService.confirmbePutInStorage(ConfirmCountPreturnActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
                @Override
                public void onSuccess(Object o, int todo) {
                    showToast("入库成功");
                    // Finishing returns to the detail screen, whose onResume reloads the entry.
                    ConfirmCountPreturnActivity.this.finish();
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
                    showDialogForError(code);
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The parameter shadows the field and is the target selected state. Every item also has
     * complete reset to its itemNum.
     */
    private void setItemList(boolean isSelectAll) {
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setSelect(isSelectAll);
            itemList.get(i).setComplete(itemList.get(i).getItemNum());
        }
    }

    /**
     * Returns true only if every item is selected and its complete equals itemNum; an empty list
     * returns true. Example: items (selected, 5 of 5) and (selected, 2 of 5) give false because of
     * the second. The label is set to match the result.
     */
    private boolean isSlectAll() {
        boolean allSelected = true;
        for (int i = 0; i < itemList.size(); i++) {
            if (!itemList.get(i).isSelect()) {
                allSelected = false;
                tvSelectAll.setText("全选");
            } else if (itemList.get(i).getComplete() != itemList.get(i).getItemNum()) {
                allSelected = false;
                tvSelectAll.setText("全选");
            }
        }
        if (allSelected) {
            tvSelectAll.setText("取消");
        } else {
            tvSelectAll.setText("全选");
        }
        return allSelected;
    }
}
