/*
 * Edits a quotation priced by plant category, held as a list of category rows that each start with
 * quantity 1 and the category's price. On start it loads every category with its price, which also
 * builds the picker opened from the title bar's right button. When a quotation was passed in, it
 * also loads that quotation's existing rows by its tid. Both requests run at once and both append
 * to the shared listVo, which the adapter displays and submission later reads back. The save and
 * hold buttons send the whole quotation with commit flag 1 or 0, then post an event and close.
 */
package com.zenmelia.seedling.activity.quotation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotaionByTypeAdapter;
import com.zenmelia.seedling.modle.CategoryPriceVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.modle.QuotationTypeVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;
import com.zenmelia.seedling.view.wheelview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuotaionByTypeActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private QuotaionByTypeAdapter adapter;
    /**
     * The one list of category rows; it is handed to the adapter at creation and set on the
     * adapter again after each change.
     */
    private List<QuotationTypeVo> listVo = new ArrayList<>();
    /**
     * Stays null until the category request succeeds with a non-empty list, so the right title
     * button does nothing before then.
     */
    private OptionsPickerView pvCategoryPrice;
    private List<CategoryPriceVo> categoryPriceVos = new ArrayList<>();
    private LinearLayout mBottom;
    private TextView tvSave, tvSuspend;
    /**
     * Comes from the "quotaionVo" extra and is replaced by the parsed server copy once
     * findQuotationOfPricesByTid succeeds; whichever object is held at submit time is what gets
     * sent.
     */
    private QuotaionVo quotaionVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_by_type;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_more, "报价单编辑", this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        quotaionVo = (QuotaionVo) getIntent().getSerializableExtra("quotaionVo");
        mBottom = findViewById(R.id.bottom);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Refresh and load-more are both switched off, and the listener only ends either state at
        // once.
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

        adapter = new QuotaionByTypeAdapter(this, this, listVo);
        mRecyclerview.setAdapter(adapter);

        tvSave = findViewById(R.id.tv_save);
        tvSuspend = findViewById(R.id.tv_suspend);
        tvSave.setOnClickListener(this);
        tvSuspend.setOnClickListener(this);

        // The category request and the tid request are sent without waiting for each other, so
        // their callbacks may arrive in either order.
        findCategoryPriceList();
        if (quotaionVo != null) {
            findQuotationOfPricesByTid(quotaionVo.getTid());
        }

    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout:
                if (pvCategoryPrice != null) {
                    pvCategoryPrice.show();
                }
                break;
            case R.id.rightTextView:
                break;
            case R.id.tv_save:
                //保存
                commitTypeQuotationOfPrices("1");
                break;
            case R.id.tv_suspend:
                //暂存
                commitTypeQuotationOfPrices("0");
                break;
        }
    }


    private void findCategoryPriceList() {
        //获取全部分类数据（包含价格）
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("vendorId", baserUserObj.getVendorId());
        parms.put("ismi", getUniqueId());
        // The body and key are built inline here: the map's JSON is encrypted with the
        // 16-character MD5 of the user id and the user's public key. The key is the MD5 of the
        // public key, then the body, then that same 16-character hash.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String miyao = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findCategoryPriceList(this, baserUserObj.getUserId(), neiron, miyao, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                // Decrypted with the same two values used to encrypt the request.
                String response = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                QuotationTypeVo quotationTypeVo = new QuotationTypeVo();
                // A null parse leaves the list unchanged; if no categories result, a toast asks to
                // contact the administrator and the method returns before the picker is built.
                if (new JsonUtil().fromJsonList(response, CategoryPriceVo.class) != null) {
                    categoryPriceVos.addAll(new JsonUtil().fromJsonList(response, CategoryPriceVo.class));
                }
                if (categoryPriceVos.size() == 0) {
                    showToast("请联系管理员配置植物分类价格信息");
                    return;
                }
                quotationTypeVo.setCategoryId(categoryPriceVos.get(0).getCategoryId());
                quotationTypeVo.setGoodsNum(1);
                quotationTypeVo.setCategoryName(categoryPriceVos.get(0).getName());
                quotationTypeVo.setSumPrice(categoryPriceVos.get(0).getPrice());
                // The default row for the first category is added only for a new quotation; an
                // existing one gets its rows from the tid request instead.
                if (quotaionVo == null) {
                    listVo.add(quotationTypeVo);
                }
                adapter.setQuotationlistVo(listVo);

                pvCategoryPrice = new OptionsPickerBuilder(QuotaionByTypeActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The picker's first option index maps straight into categoryPriceVos, and
                        // a category already present in any row is refused. With categories A and
                        // B and a list holding A, picking B appends a B row with quantity 1 and
                        // B's price, while picking A only shows the toast.
                        boolean isCz = false;
                        for (int i = 0; i < listVo.size(); i++) {
                            if (categoryPriceVos.get(options1).getCategoryId() == listVo.get(i).getCategoryId()) {
                                isCz = true;
                            }
                        }
                        if (!isCz) {
                            QuotationTypeVo quotationTypeVo = new QuotationTypeVo();
                            quotationTypeVo.setCategoryId(categoryPriceVos.get(options1).getCategoryId());
                            if (quotaionVo != null) {
                                // bjId ties the new row to the quotation being edited; tid must be
                                // numeric text or parseInt throws.
                                quotationTypeVo.setBjId(Integer.parseInt(quotaionVo.getTid()));
                            }

                            quotationTypeVo.setGoodsNum(1);
                            quotationTypeVo.setCategoryName(categoryPriceVos.get(options1).getName());
                            quotationTypeVo.setSumPrice(categoryPriceVos.get(options1).getPrice());
                            listVo.add(quotationTypeVo);
                            adapter.setQuotationlistVo(listVo);
                        } else {
                            showToast("该类型已经存在");
                        }
                    }
                }).build();
                // Only the first picker column is filled, using the category list itself.
                pvCategoryPrice.setPicker(categoryPriceVos, null, null);

            }

            @Override
            public void onFail(int todo, String result) {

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
     * Sets the commit flag and pattern 1 on the quotation, then sends it with the rows the adapter
     * currently holds, also as the type list of its one position, which has no place.
     */
    private void commitTypeQuotationOfPrices(final String isCommit) {
        // Requires quotaionVo to be set, either from the intent or from the tid response.
        quotaionVo.setIsCommit(isCommit);
        quotaionVo.setPattern(1);
        List<QuotaionPositionVo> positionVos = new ArrayList<>();
        QuotaionPositionVo quotaionPositionVo = new QuotaionPositionVo();
        quotaionPositionVo.setBjId(quotaionVo.getTid());
        quotaionPositionVo.setCustomerId(quotaionVo.getCustomerId());
        quotaionPositionVo.setRidgepole(null);
        quotaionPositionVo.setPosition(null);
        quotaionPositionVo.setTower(null);
        // The same row list returned by the adapter is attached both to this position and, below,
        // to the quotation itself.
        quotaionPositionVo.setTypeList(adapter.getQuotationlistVo());
        positionVos.add(quotaionPositionVo);

        // The rows sent come from the adapter, which holds listVo, including any rows loaded from
        // the server.
        quotaionVo.setTypeList(adapter.getQuotationlistVo());
        quotaionVo.setPositionList(positionVos);
        // Unlike findCategoryPriceList, the body and key come from the base class helpers, with
        // the key derived from the body.
        String neiron = getContent(quotaionVo);
        String miyao = getKey(neiron);
        mBaseNetService.commitTypeQuotationOfPrices(this, baserUserObj.getUserId(), neiron, miyao, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                // Only the toast text depends on the flag; both outcomes post the same EventBus
                // event and close the screen, while the failure callbacks leave the screen open.
                if (isCommit.equals("1")) {
                    showToast("报价单新增成功");
                } else {
                    showToast("报价单暂存成功");
                }
                EventBus.getDefault().post(new EventObj<String>("0", "报价单提交成功"));
                finish();
            }

            @Override
            public void onFail(int todo, String result) {

            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }

    private void findQuotationOfPricesByTid(String id) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tid", id);
        parms.put("ismi", getUniqueId());
        String neiron = getContent(parms);
        String miyao = getKey(neiron);
        mBaseNetService.findQuotationOfPricesByTid(this, baserUserObj.getUserId(), neiron, miyao, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                String response = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // The parsed object replaces the passed-in quotation, so later submission sends
                // this copy rather than the intent's object.
                quotaionVo = new JsonUtil().fromJsonEntity(response, QuotaionVo.class);
                if (quotaionVo.getTypeList() != null) {
                    // Loaded rows are appended after any rows already in listVo rather than
                    // replacing them.
                    listVo.addAll(quotaionVo.getTypeList());
                    adapter.setQuotationlistVo(listVo);
                }
            }

            @Override
            public void onFail(int todo, String result) {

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
