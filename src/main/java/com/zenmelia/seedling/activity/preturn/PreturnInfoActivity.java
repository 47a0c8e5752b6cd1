/*
 * Shows one stock-in entry fetched by its tid and lets the user open the confirmation screen for
 * it. initView reads the tid from the intent. onResume fetches the entry each time the screen
 * comes to the front, so the view refreshes after a confirmation finishes. The fetched
 * godownEntryVo is kept in a field, and its item list and tid are what the confirm button passes
 * on.
 */
package com.zenmelia.seedling.activity.preturn;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.PreturnInfoListAdapter;
import com.zenmelia.seedling.modle.GodownEntryVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PreturnInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightText;
    private ListView listView;
    private TextView tvName, tvShuliang, tvStatus;
    private String tid;
    /**
     * Replaced on each successful fetch; until then it is an empty instance, and that is what the
     * confirm button would pass.
     */
    private GodownEntryVo godownEntryVo = new GodownEntryVo();
    private PreturnInfoListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_preturn_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "入库单详情", this);
        rightText = findViewById(R.id.rightTextView);
        rightText.setText("确认入库");
        rightText.setOnClickListener(this);
        listView = findViewById(R.id.list);
        tvName = findViewById(R.id.tv_name);
        tvShuliang = findViewById(R.id.tv_shuliang);
        tvStatus = findViewById(R.id.tv_status);
        tid = getIntent().getStringExtra("tid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initView picks up status changes made on the confirmation
        // screen.
        findGodownEntryByTid();
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.rightTextView) {
            Intent intent = new Intent(this, ConfirmCountPreturnActivity.class);
            // The items and the entry tid go to ConfirmCountPreturnActivity under the extra names
            // it reads.
            intent.putExtra("itemList", (Serializable) godownEntryVo.getItemList());
            intent.putExtra("godownEntryId", "" + godownEntryVo.getTid());
            startActivity(intent);
        }
    }

    /**
     * Sends the tid encrypted the same way as the other requests in these screens. It then
     * decrypts the response with the same user-id digest and public key and parses it into
     * godownEntryVo.
     */
    private void findGodownEntryByTid() {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.MapToJson(parms);
        neiron = AES128Util.Encrypt(neiron, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findGodownEntryByTid(PreturnInfoActivity.this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                godownEntryVo = new JsonUtil().fromJsonEntity(json, GodownEntryVo.class);
                if (godownEntryVo.getGodownEntryStatus() != null && godownEntryVo.getGodownEntryStatus().equals("1")) {
                    rightText.setVisibility(View.GONE);
                } else {
                    rightText.setVisibility(View.VISIBLE);
                }
                tvName.setText(godownEntryVo.getCustomerName());
                tvShuliang.setText("物料数量：" + godownEntryVo.getGoodsNum());
                // A missing status counts as 0. Values 0 and 1 get their own labels, while any
                // other value shows the fully-stored label and also hides the confirm button.
                int status = godownEntryVo.getGodownEntryStatus() == null ? 0 : godownEntryVo.getGodownEntryStatus();
                if (status == 0) {
                    tvStatus.setText("状态：未入库");
                } else if (status == 1) {
                    tvStatus.setText("状态：部分入库");
                } else {
                    tvStatus.setText("状态：已入库");
                    rightText.setVisibility(View.GONE);
                }
                // A new adapter is built on each load, so the list always reflects the latest
                // fetch.
                adapter = new PreturnInfoListAdapter(godownEntryVo, PreturnInfoActivity.this);
                listView.setDividerHeight(0);
                listView.setAdapter(adapter);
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
