/*
 * Lets the user edit a quotation grouped by location, where each location row holds a list of
 * plant categories with quantity and price. On start it loads the vendor's category price list
 * and, when a quotation arrives in the intent, fetches its details; the server's position rows
 * then replace the local ones. Rows are added from the title's right button, categories are added
 * through a picker, and floor and position values come back from other screens as EventBus events.
 * The row being edited is remembered in selectIndex between the click and the event. Save and
 * suspend validate every row, then send the whole quotation and finish.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotaionTypeOfAddrAdapter;
import com.zenmelia.seedling.modle.CategoryPriceVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.FloorVo;
import com.zenmelia.seedling.modle.PositionVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.modle.QuotationTypeVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.StringUtils;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;
import com.zenmelia.seedling.view.wheelview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报价单编辑（按类型-地址）
 */
public class QuotaionTypeOfAddrActivty extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private QuotaionTypeOfAddrAdapter adapter;
    private TextView tvSave;
    private TextView tvSuspend;
    private QuotaionVo quotaionVo;
    private LinearLayout mBottom;

    /**
     * Reassigned on each tv_add click to the selected row's own type list, so categories picked
     * there are appended straight into that row.
     */
    private List<QuotationTypeVo> listVo = new ArrayList<>();//植物种类
    private List<CategoryPriceVo> categoryPriceVos = new ArrayList<>();//植物种类和价格
    private OptionsPickerView pvCategoryPrice;

    /**
     * Shared with the adapter; replaced by the server's list after the detail call and by the
     * adapter's list on an "更新" event, and its final contents are what a save sends.
     */
    private List<QuotaionPositionVo> positionVos = new ArrayList<>();
    /**
     * Set from the clicked view's tag before a picker or another screen opens, and read later by
     * the event handlers to know which row receives the result.
     */
    private int selectIndex = 0;//选中的位置
    /**
     * True from the start of the detail request until it succeeds; onFail leaves it unchanged, so
     * save and suspend stay blocked after a failed load.
     */
    private boolean detailPending = false;//报价单详情是否未加载

    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_by_type_of_address;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, "报价单编辑", this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        // May be null when the intent has no extra; the detail request is then skipped.
        quotaionVo = (QuotaionVo) getIntent().getSerializableExtra("quotaionVo");
        mBottom = findViewById(R.id.bottom);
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
        int space = 20;
        // Inset of 20 px on the left, right and bottom of every item, and on top of the first one
        // only.
        mRecyclerview.addItemDecoration(new SpacesItemDecoration(space));
        adapter = new QuotaionTypeOfAddrAdapter(this, this, positionVos);
        mRecyclerview.setAdapter(adapter);
        tvSave = findViewById(R.id.tv_save);
        tvSuspend = findViewById(R.id.tv_suspend);
        tvSave.setOnClickListener(this);
        tvSuspend.setOnClickListener(this);
        //初始化植物类别
        findCategoryPriceList();
        if (quotaionVo != null) {
            findQuotationOfPricesByTid(quotaionVo.getTid());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout:
                // Each new row starts with an empty type list, which lets the tv_add branch and
                // dataIsNull call getTypeList without a null check.
                QuotaionPositionVo quotaionPositionVo = new QuotaionPositionVo();
                quotaionPositionVo.setTypeList(new ArrayList<QuotationTypeVo>());
                positionVos.add(quotaionPositionVo);
                adapter.setPositionVos(positionVos);
                break;
            case R.id.tv_save:
                //保存并提交
                commitTypeQuotationOfPrices("1");
                break;
            case R.id.tv_position:
                // The tag must hold an Integer row index for this cast to succeed.
                selectIndex = (int) v.getTag();
                Intent intentLocation = new Intent(this, QuotaionLocationListActivity.class);
                intentLocation.putExtra("customerId", quotaionVo.getCustomerId());
                startActivity(intentLocation);
                break;
            case R.id.tv_suspend:
                //暂存(暂不提交)
                commitTypeQuotationOfPrices("0");
                break;
            case R.id.tv_floor:
            // Both views open the same floor screen, and the returned "楼层列表" event sets ridgepole
            // and tower together.
            case R.id.tv_ridgepole:
                selectIndex = (int) v.getTag();
                Intent intent = new Intent(this, QuotionFloorActivity.class);
                intent.putExtra("customerId", quotaionVo.getCustomerId());
                startActivity(intent);
                break;
            case R.id.tv_add:
                selectIndex = (int) v.getTag();
                listVo = positionVos.get(selectIndex).getTypeList();
                pvCategoryPrice = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Marks the choice as a duplicate when any existing type in the row has
                        // the picked category id; for example, a row with ids 3 and 5 rejects 5
                        // with a toast.
                        boolean isCz = false;
                        for (int i = 0; i < listVo.size(); i++) {
                            if (categoryPriceVos.get(options1).getCategoryId() == listVo.get(i).getCategoryId()) {
                                isCz = true;
                            }
                        }
                        if (!isCz) {
                            QuotationTypeVo each = new QuotationTypeVo();
                            each.setCategoryId(categoryPriceVos.get(options1).getCategoryId());
                            // tid must be a numeric string, or parseInt throws
                            // NumberFormatException.
                            each.setBjId(Integer.parseInt(quotaionVo.getTid()));
                            each.setGoodsNum(1);
                            each.setCategoryName(categoryPriceVos.get(options1).getName());
                            each.setSumPrice(categoryPriceVos.get(options1).getPrice());
                            listVo.add(each);
                            positionVos.get(selectIndex).setTypeList(listVo);
                            adapter.setPositionVos(positionVos);
                        } else {
                            showToast("该类型已经存在");
                        }
                    }
                }).build();
                // Only the first wheel is filled, so options1 indexes straight into
                // categoryPriceVos.
                pvCategoryPrice.setPicker(categoryPriceVos, null, null);
                pvCategoryPrice.show();
                break;
            default:
                break;
        }
    }

    /**
     * 植物类别
     */
    private void findCategoryPriceList() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("vendorId", baserUserObj.getVendorId());
        parms.put("ismi", getUniqueId());
        // The parameter map is turned into JSON and encrypted with the 16-character MD5 of the
        // user id and the public key; the key below is an MD5 over the public key, the ciphertext
        // and that same hashed user id.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findCategoryPriceList(QuotaionTypeOfAddrActivty.this, baserUserObj.getUserId(), neiron, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {

                // The response is decrypted with the same key material used to encrypt the
                // request.
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                QuotationTypeVo quotationTypeVo = new QuotationTypeVo();
                if (new JsonUtil().fromJsonList(json, CategoryPriceVo.class) != null)
                    categoryPriceVos.addAll(new JsonUtil().fromJsonList(json, CategoryPriceVo.class));
                // With no categories the default type is never built and the picker has nothing to
                // offer.
                if (categoryPriceVos.size() == 0) {
                    showToast("请联系管理员配置植物分类价格信息");
                    return;
                }
                // Default entry: first category, quantity 1, its price as sum; it goes into listVo
                // only for a quotation with nothing passed in the intent.
                quotationTypeVo.setCategoryId(categoryPriceVos.get(0).getCategoryId());
                quotationTypeVo.setGoodsNum(1);
                quotationTypeVo.setCategoryName(categoryPriceVos.get(0).getName());
                quotationTypeVo.setSumPrice(categoryPriceVos.get(0).getPrice());
                if (quotaionVo == null)
                    listVo.add(quotationTypeVo);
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

    /**
     * 提交/暂存
     *
     * @param isCommit 是否提交（1:'是'）（0:'否'）
     */
    private void commitTypeQuotationOfPrices(String isCommit) {
        if (detailPending) {
            showToast("报价单详情未加载");
            return;
        }
        // dataIsNull rescans all rows on each call; codes 1 and 2 give the same message.
        if (dataIsNull() == 1) {
            showToast("位置信息不全");
            return;
        }
        if (dataIsNull() == 2) {
            showToast("位置信息不全");
            return;
        }
        if (dataIsNull() == 3) {
            showToast("请选择植物");
            return;
        }
        // The quotation object, possibly the one replaced by the detail response, carries the
        // commit flag, the pattern and the current rows to the server.
        quotaionVo.setIsCommit(isCommit);
        quotaionVo.setPattern(1);
        quotaionVo.setPositionList(positionVos);
        String content = getContent(quotaionVo);
        String key = getKey(content);
        mBaseNetService.commitTypeQuotationOfPrices(QuotaionTypeOfAddrActivty.this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                if (isCommit.equals("1"))
                    showToast("报价单新增成功");
                else showToast("报价单暂存成功");
                // Posted before finishing so subscribers can react to the submitted quotation.
                EventBus.getDefault().post(new EventObj("0", "报价单提交成功"));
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

    /**
     * 报价单详情
     */
    private void findQuotationOfPricesByTid(String id) {
        detailPending = true;
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", id);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findQuotationOfPricesByTid(QuotaionTypeOfAddrActivty.this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // The whole quotation is replaced by the server copy, so later commits send its
                // fields rather than the intent's.
                quotaionVo = new JsonUtil().fromJsonEntity(json, QuotaionVo.class);
                // The adapter and positionVos both switch to the server's position list.
                if (quotaionVo.getPositionList() != null) adapter.setPositionVos(positionVos = quotaionVo.getPositionList());
                detailPending = false;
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

    /**
     * Returns 0 when every row is complete; otherwise the code of the last failed check, scanning
     * rows in order with checks 1, 2, 3 per row. For example, row 0 missing only a position (2)
     * followed by row 1 missing only a ridgepole (1) gives 1.
     */
    private int dataIsNull() {
        int isNull = 0;
        for (QuotaionPositionVo q : positionVos) {
            if (StringUtils.isEmpty(q.getRidgepole())) {
                isNull = 1;
            }
            if (StringUtils.isEmpty(q.getPosition())) {
                isNull = 2;
            }
            if (q.getTypeList().size() == 0) {
                isNull = 3;
            }
        }
        return isNull;
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Top margin only for the first item
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }

    /**
     * Both subscribers receive every EventObj on the main thread and each one filters by action
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {

        if (message.getAction().equals("楼层列表")) {
            FloorVo floorVo = (FloorVo) message.getObj();
            // Writes into the row chosen before the floor screen opened.
            positionVos.get(selectIndex).setRidgepole(floorVo.getRidgepole());
            positionVos.get(selectIndex).setTower(floorVo.getTower());
            adapter.setPositionVos(positionVos);
        } else if(message.getAction().equals("更新")){
            // Takes the adapter's list back, so edits made inside the adapter are the ones that
            // validation and saving use.
            positionVos=adapter.getPositionVos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {

        if (message.getAction().equals("位置列表")) {
            PositionVo positionVo = (PositionVo) message.getObj();
            // Rejects a position already used by any row with the same ridgepole and tower as the
            // selected row, including the selected row itself, so re-picking its current position
            // is also refused.
            QuotaionPositionVo quotaionPositionVo = positionVos.get(selectIndex);
            boolean duplicate= false;
            for (QuotaionPositionVo q : positionVos) {
                if (!StringUtils.isEmpty(q.getPosition())&&!StringUtils.isEmpty(q.getTower())&&!StringUtils.isEmpty(q.getRidgepole())
                       &&q.getRidgepole().equals(quotaionPositionVo.getRidgepole())
                       && q.getTower().equals(quotaionPositionVo.getTower())
                        &&q.getPosition().equals(positionVo.getPosition())){
                    duplicate = true;
                }
            }
            if(duplicate){
                showToast("已经存在相同位置");
                return;
            }
            // The position is set only after the duplicate scan passes.
            positionVos.get(selectIndex).setPosition(positionVo.getPosition());
            adapter.setPositionVos(positionVos);
        }
    }
}
