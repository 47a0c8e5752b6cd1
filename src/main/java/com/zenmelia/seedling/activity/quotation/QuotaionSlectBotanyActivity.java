/*
 * Lets the user pick plant goods for a quotation item and submit them to the server. The goods
 * come either from a vendor's grouped prestored-bonsai list or from a paged goods list filtered by
 * category, and a pot can be added from a separate paged pot list. initView wires the three lists
 * and requests the parent categories. That reply picks the first category and loads its child
 * categories, and the chosen parent category then decides which list is queried and shown. The
 * goods list and the pot list share goodsVos, nextPage and isLoad, so switching between them
 * resets paging and reloads. Submitting sends the chosen goods ids, posts the selection on
 * EventBus and closes the screen.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.ContractSearchBotanyAdapter;
import com.zenmelia.seedling.adpter.QuotaionSearchBasinAdapter;
import com.zenmelia.seedling.adpter.QuotaionSearchBotanyAdapter;
import com.zenmelia.seedling.adpter.QuotionAllBasinAdapter;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.FloorVo;
import com.zenmelia.seedling.modle.GoodsCategoryVo;
import com.zenmelia.seedling.modle.GoodsVo;
import com.zenmelia.seedling.modle.PositionVo;
import com.zenmelia.seedling.modle.PrestoreBonsaiVo;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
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

/**
 * baserUserObj, getUniqueId, getContent, getKey, getJson, showToast and initStandardTitle are
 * inherited, since none of them is declared here.
 */
public class QuotaionSlectBotanyActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBotanyType, tvBotanySpecification;
    private EditText edBotanyName;
    private ImageView ivAdd, ivDel, showImage;
    private EditText edCount;
    /**
     * Parent categories in picker order, so a picker index maps straight to an entry. The list is
     * refilled only by findGoodsCategoryParent.
     */
    private List<GoodsCategoryVo> goodsCategoryVos = new ArrayList<>();
    /**
     * Child categories of the current parent category, replaced each time a parent is chosen.
     */
    private List<GoodsCategoryVo> goodsCategoryVosById = new ArrayList<>();
    /**
     * Grouped prestored-bonsai results. Each inner list is one group, built from one inner JSON
     * array of the reply.
     */
    private List<List<PrestoreBonsaiVo>> prestorBonsaiVos = new ArrayList<>();
    private NetSerivce mNetSerivce;
    private OptionsPickerView pvParent, pvParentById;
    private XRecyclerView mRecyclerview, mRecyclerview2;
    private QuotaionSearchBasinAdapter adapter2;
    private ContractSearchBotanyAdapter adapter;
    private QuotionAllBasinAdapter allBasinAdapter;
    private TextView save, cancel;
    /**
     * nextPage is the zero-based page index sent by both paged requests and is shared by the goods
     * list and the pot list. Page 0 replaces the list instead of appending to it. pageSize is also
     * the threshold for deciding that no more data is left.
     */
    private int nextPage = 0, pageSize = 20;
    /**
     * Backing list for both adapter2 (goods) and allBasinAdapter (pots). It holds whichever list's
     * request replied last.
     */
    private List<GoodsVo> goodsVos = new ArrayList<>();
    /**
     * Holds the item count of the last page received, not a page count. Starting at MAX_VALUE lets
     * the first load-more pass the pageSize check.
     */
    private int maxPage = Integer.MAX_VALUE;
    public String customerId;
    private FloorVo floorVo;
    private PositionVo positionVo;
    private TextView tvFloor, tvLocation;
    private RelativeLayout rl_louceng, rl_basin, rl_show_iamge;
    private XRecyclerView mRecyclerview_basin;
    /**
     * While false, replies for later pages are not appended. A page 0 reply sets it back to true.
     */
    public boolean isLoad = true;
    private Button btnSave;
    private TextView rightTextView;
    private QuotaionVo quotaionVo;
    private LinearLayout ll_botany;
    private String businessType;
    /**
     * Tid of the chosen parent category. The value "0" switches the screen to the grouped
     * prestored-bonsai list.
     */
    private String mParentType;
    /**
     * Tid of the chosen child category. It is null when the parent has no children, and
     * twoCategoryId is then left out of requests.
     */
    private String mParentTypeById;
    private String selectId = null;
    /**
     * Prestored bonsai picked in the grouped list. It is used on submit only when no goods were
     * picked directly, and it is cleared whenever the grouped list is rebuilt or the category
     * changes.
     */
    private PrestoreBonsaiVo prestoreBonsaiVo = null;
    /**
     * Goods picked in the goods list. The adapter callback replaces this whole list.
     */
    private List<GoodsVo> selectGoodsVos = new ArrayList<>();
    /**
     * Pot picked in the pot list; null means no pot.
     */
    private GoodsVo selectPen = null;
    private boolean isSelectPen = false;
    private String itemId;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_search_botany;
    }

    /**
     * 控件初始化
     */
    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.use_quotaionSearchBotany_title, this);
        rightTextView = findViewById(R.id.rightTextView);
        // customerId is forwarded to the floor and location screens. itemId is read from the extra
        // named "itemIdbusinessType" and is the itemId that addSubItem sends.
        customerId = getIntent().getStringExtra("customerId");
        quotaionVo = (QuotaionVo) getIntent().getSerializableExtra("quotaionVo");
        businessType = getIntent().getStringExtra("businessType");
        itemId = getIntent().getStringExtra("itemIdbusinessType");
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        mRecyclerview_basin = findViewById(R.id.mRecyclerview_basin);
        mRecyclerview2 = findViewById(R.id.mRecyclerview2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // The grouped list arrives in one reply, so paging and pull refresh are turned off. Its
        // listener only closes the indicators.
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
        // The callback records the picked bonsai for use on submit.
        adapter = new ContractSearchBotanyAdapter(this, this, prestorBonsaiVos, businessType);
        mRecyclerview.setAdapter(adapter);
        adapter.setCallBack(new QuotaionSearchBotanyAdapter.CallBack() {
            @Override
            public void click(PrestoreBonsaiVo vo) {
                prestoreBonsaiVo = vo;
            }
        });
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview2.setLayoutManager(layoutManager3);
        mRecyclerview2.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview2.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Goods list paging: pull refresh restarts at page 0 and load-more asks for the next page
        // with the current name and categories.
        mRecyclerview2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                nextPage = 0;
                isLoad = true;
                findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                mRecyclerview2.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                nextPage++;
                // Example: the last reply had 12 items, so maxPage is 12 and 20 > 12 shows "no
                // more data" and stops appending. If the last reply had a full 20 items, the next
                // page is requested.
                if (pageSize > maxPage) {
                    showToast(R.string.no_more_data);
                    isLoad = false;
                    return;
                }
                findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                mRecyclerview2.loadMoreComplete();
            }
        });
        adapter2 = new QuotaionSearchBasinAdapter(this, this, goodsVos, businessType);
        mRecyclerview2.setAdapter(adapter2);
        // The callback hands over the full picked list, not a single item.
        adapter2.setCallBack(new QuotaionSearchBasinAdapter.CallBack() {
            @Override
            public void click(List<GoodsVo> s) {
                selectGoodsVos = s;
            }
        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview_basin.setLayoutManager(layoutManager2);
        mRecyclerview_basin.setLoadingMoreEnabled(true);
        mRecyclerview_basin.setPullRefreshEnabled(true);
        mRecyclerview_basin.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview_basin.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // The pot list pages the same way, through findBasinByVendorId.
        mRecyclerview_basin.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                nextPage = 0;
                isLoad = true;
                findBasinByVendorId();
                mRecyclerview_basin.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                nextPage++;
                if (pageSize > maxPage) {
                    showToast(R.string.no_more_data);
                    isLoad = false;
                    return;
                }
                findBasinByVendorId();
                mRecyclerview_basin.loadMoreComplete();
            }
        });
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        // The pot adapter reads the same goodsVos as adapter2, so a pot reply overwrites what the
        // goods list shows.
        allBasinAdapter = new QuotionAllBasinAdapter(this, this, goodsVos, businessType);
        mRecyclerview_basin.setAdapter(allBasinAdapter);
        allBasinAdapter.setCallBack(new QuotionAllBasinAdapter.CallBack() {
            @Override
            public void click(GoodsVo s) {
                selectPen = s;
            }
        });
        rl_basin = findViewById(R.id.rl_basin);
        ll_botany = findViewById(R.id.ll_botany);
        // The screen opens on the plant panel, with the pot panel and the floor panel hidden.
        rl_basin.setVisibility(View.GONE);
        ll_botany.setVisibility(View.VISIBLE);
        rl_louceng = findViewById(R.id.rl_louceng);
        rl_louceng.setVisibility(View.GONE);
        findViewById(R.id.btnSave).setOnClickListener(this);
        mNetSerivce = new NetSerivce(this);
        tvBotanyType = findViewById(R.id.tv_botany_type);
        tvBotanySpecification = findViewById(R.id.tv_botany_specification);
        edBotanyName = findViewById(R.id.ed_botany_name);
        tvBotanyType.setOnClickListener(this);
        tvBotanySpecification.setOnClickListener(this);
        // This must run after mNetSerivce is created and the title, name and list views are found,
        // because its reply writes tvBotanyType and toggles the two lists.
        findGoodsCategoryParent();
        edBotanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text refreshes the grouped prestored-bonsai list with the current
                // categories, whichever list is visible. Clearing the text sends no request, so
                // the list keeps its last contents.
                if (s.toString() != null && !"".equals(s.toString())) {
                    findVendorPrestoreBonsaiByFilter(s.toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                }
            }
        });
        rl_show_iamge = findViewById(R.id.rl_show_iamge);
        rl_show_iamge.setOnClickListener(this);
        showImage = findViewById(R.id.showImage);
        tvFloor = findViewById(R.id.tv_floor);
        tvFloor.setOnClickListener(this);
        tvLocation = findViewById(R.id.tv_location);
        tvLocation.setOnClickListener(this);
        ivDel = findViewById(R.id.iv_del);
        ivDel.setOnClickListener(this);
        ivAdd = findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        edCount = findViewById(R.id.ed_count);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        // btnGd and iv_logo clicks come from list rows and read their data from the view tag.
        switch (v.getId()) {
            // The back control closes the floor panel first, then the pot panel, and only leaves
            // the screen when neither is shown.
            case R.id.leftLayout:
                if (rl_louceng.isShown()) {
                    rl_louceng.setVisibility(View.GONE);
                    break;
                }
                if (rl_basin.isShown()) {
                    rl_basin.setVisibility(View.GONE);
                    ll_botany.setVisibility(View.VISIBLE);
                    isSelectPen = false;
                    nextPage = 0;
                    selectGoodsVos.clear();
                    // goodsVos was overwritten by the pot list, so the goods list is reloaded from
                    // page 0.
                    findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                    break;
                }
                onBackPressed();
                break;
            case R.id.btnGd:
                // Opens the pot panel for the bonsai row whose button was tapped. Paging restarts
                // at 0 and the pot reply replaces goodsVos.
                rl_basin.setVisibility(View.VISIBLE);
                ll_botany.setVisibility(View.GONE);
                nextPage = 0;
                isSelectPen = true;
                PrestoreBonsaiVo bonsaiVo = (PrestoreBonsaiVo) v.getTag();
                selectId = bonsaiVo.getGoodsId();
                findBasinByVendorId();
                break;
            case R.id.iv_logo:
                rl_show_iamge.setVisibility(View.VISIBLE);
                // Shows the enlarged image overlay. The tag text is appended to server_url plus
                // "mmglpt/", and gray is shown while loading or on error.
                Picasso.with(this).load(getString(R.string.server_url) + "mmglpt/" + v.getTag().toString()).fit().placeholder(R.color.mm_gray).error(R.color.mm_gray).centerCrop().into(showImage);
                break;
            case R.id.tv_location:
                // The location and floor screens receive customerId. Nothing is read back from
                // them here.
                Intent intentLocation = new Intent(QuotaionSlectBotanyActivity.this, QuotaionLocationListActivity.class);
                intentLocation.putExtra("customerId", customerId);
                startActivity(intentLocation);
                break;
            case R.id.tv_floor:
                Intent intent = new Intent(QuotaionSlectBotanyActivity.this, QuotionFloorActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
                break;
            case R.id.tv_botany_type:
                // The picker is rebuilt on each tap so it shows the current contents of
                // goodsCategoryVos.
                pvParent = new OptionsPickerBuilder(QuotaionSlectBotanyActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvBotanyType.setText(goodsCategoryVos.get(options1).getName());
                        // The child-category reply reads mParentType, which is assigned on the
                        // next line, and then queries the list again with the first child
                        // category.
                        findGoodsCategoryByParentId(goodsCategoryVos.get(options1).getTid());
                        mParentType = goodsCategoryVos.get(options1).getTid();
                        nextPage = 0;
                        // Earlier picks belong to the old category, so the bonsai, goods and pot
                        // selections are all dropped.
                        prestoreBonsaiVo = null;
                        if (selectGoodsVos != null) {
                            selectGoodsVos.clear();
                        }
                        selectPen = null;
                        isSelectPen = false;
                        // Parent tid "0" shows and queries the grouped list; any other tid queries
                        // page 0 of the goods list.
                        if (goodsCategoryVos.get(options1).getTid().equals("0")) {
                            findVendorPrestoreBonsaiByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mRecyclerview2.setVisibility(View.GONE);
                        } else {
                            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                            mRecyclerview.setVisibility(View.GONE);
                            mRecyclerview2.setVisibility(View.VISIBLE);
                        }
                    }
                }).build();
                pvParent.setPicker(goodsCategoryVos, null, null);
                pvParent.show();
                break;
            case R.id.tv_botany_specification:
                pvParentById = new OptionsPickerBuilder(QuotaionSlectBotanyActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // A child category change resets the selections and re-queries the list,
                        // just as a parent change does, but loads no categories.
                        tvBotanySpecification.setText(goodsCategoryVosById.get(options1).getName());
                        mParentTypeById = goodsCategoryVosById.get(options1).getTid();
                        nextPage = 0;
                        prestoreBonsaiVo = null;
                        if (selectGoodsVos != null) {
                            selectGoodsVos.clear();
                        }
                        selectPen = null;
                        isSelectPen = false;
                        if (mParentType.equals("0")) {
                            if (edBotanyName.getText().toString() != null) {
                                findVendorPrestoreBonsaiByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                            }
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mRecyclerview2.setVisibility(View.GONE);
                        } else {
                            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                            mRecyclerview.setVisibility(View.GONE);
                            mRecyclerview2.setVisibility(View.VISIBLE);
                        }
                    }
                }).build();
                pvParentById.setPicker(goodsCategoryVosById, null, null);
                pvParentById.show();
                break;
            case R.id.iv_add:
                // Text in the count field that is not a decimal integer counts as 0.
                int count1 = parseCount();
                // Example: "3" becomes 4, and an empty field is read as 0 and becomes 1.
                count1++;
                edCount.setText(count1 + "");
                break;
            case R.id.iv_del:
                int count2 = parseCount();
                count2--;
                // The count never drops below 1. For example, "1" becomes 0 and is raised back to
                // 1, and "x" is read as 0, gives -1 and becomes 1.
                if (count2 < 1) {
                    count2 = 1;
                }
                edCount.setText(count2 + "");
                break;
            case R.id.cancel:
                // Hides the floor panel.
                rl_louceng.setVisibility(View.GONE);
                break;
            case R.id.rl_show_iamge:
                rl_show_iamge.setVisibility(View.GONE);
                break;
            case R.id.save:
                addType = 1;
                break;
            case R.id.rightTextView://提交
                // On submit, goods picked from the goods list take precedence, and the chosen pot,
                // if any, is appended to them. Otherwise the goods of the chosen prestored bonsai
                // are fetched and submitted with the pot. If neither is set, only a prompt is shown.
                if (selectGoodsVos.size() > 0) {
                    // The contains check stops the pot from being added a second time when submit
                    // is tapped again after a failed attempt.
                    if (selectPen != null && !selectGoodsVos.contains(selectPen)) {
                        selectGoodsVos.add(selectPen);
                    }
                    addSubItem();
                } else {
                    if (prestoreBonsaiVo != null) {
                        // The goods ids of a prestored bonsai are not held locally, so they are
                        // fetched first and the submit continues in that reply.
                        findGoodsByPrestoreBonsaiId(prestoreBonsaiVo.getTid());
                    } else {
                        showToast("请选择物料");
                    }
                }
                break;
        }
    }

    /**
     * Integer.parseInt accepts an optional sign. An empty field, non-digits or a value outside the
     * int range give 0, so "-5" stays -5 while "abc" gives 0.
     */
    private int parseCount() {
        try {
            return Integer.parseInt(edCount.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int addType = 0;

    /**
     * activity返回键事件
     */
    @Override
    public void onBackPressed() {
        // The hardware back key closes the pot panel and restores the goods list in the same way
        // as the title back control, but it does not close the floor panel.
        if (rl_basin.isShown()) {
            rl_basin.setVisibility(View.GONE);
            ll_botany.setVisibility(View.VISIBLE);
            nextPage = 0;
            isSelectPen = false;
            selectGoodsVos.clear();
            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initData() {
    }

    /**
     * 获取父级分类
     */
    private void findGoodsCategoryParent() {
        Map<String, Object> parms = new HashMap<>();
        // Every request map carries the device id under "ismi".
        parms.put("ismi", getUniqueId());
        // The JSON of the map is encrypted with the user id's getMD5String16 digest and the public
        // key. The key is an MD5 of the public key, the content and that same digest, and the
        // server receives the user id, the content and the key.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId())
                , baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util
                .getMD5String16(baserUserObj.getUserId()));
        mNetSerivce.findGoodsCategoryParent(this, baserUserObj.getUserId(), neiron,
                key, 1, new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj
                                .getUserId()), baserUserObj.getPublicKey());
                        goodsCategoryVos.clear();
                        goodsCategoryVos.addAll(new JsonUtil().fromJsonList(json, GoodsCategoryVo.class));
                        // The first category becomes the default. An empty reply leaves the type
                        // text and both lists untouched, and mParentType stays unset.
                        if (goodsCategoryVos.size() > 0) {
                            tvBotanyType.setText(goodsCategoryVos.get(0).getName());
                            // The list query below uses the current mParentTypeById, which starts
                            // null so twoCategoryId is omitted. The child-category reply then
                            // queries again with the first child.
                            findGoodsCategoryByParentId(goodsCategoryVos.get(0).getTid());
                            mParentType = goodsCategoryVos.get(0).getTid();
                            if (mParentType.equals("0")) {
                                findVendorPrestoreBonsaiByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                                mRecyclerview.setVisibility(View.VISIBLE);
                                mRecyclerview2.setVisibility(View.GONE);
                            } else {
                                findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                                mRecyclerview.setVisibility(View.GONE);
                                mRecyclerview2.setVisibility(View.VISIBLE);
                            }
                        }
                    }


                    // Failures are ignored here and in the other category and list requests, so
                    // the lists keep their previous contents.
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
     * 获取次子集类型
     */
    private void findGoodsCategoryByParentId(String parentId) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("parentId", parentId);
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId())
                , baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util
                .getMD5String16(baserUserObj.getUserId()));
        mNetSerivce.findGoodsCategoryByParentId(this, baserUserObj.getUserId(), neiron,
                key, 1, new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj
                                .getUserId()), baserUserObj.getPublicKey());
                        goodsCategoryVosById.clear();
                        goodsCategoryVosById.addAll(new JsonUtil().fromJsonList(json, GoodsCategoryVo.class));
                        // The first child becomes the default. With no children the text is
                        // blanked and the view made unclickable, so the picker cannot open on an
                        // empty list.
                        if (goodsCategoryVosById.size() > 0) {
                            tvBotanySpecification.setText(goodsCategoryVosById.get(0).getName());
                            mParentTypeById = goodsCategoryVosById.get(0).getTid();
                            tvBotanySpecification.setClickable(true);
                        } else {
                            mParentTypeById = null;
                            tvBotanySpecification.setText("");
                            tvBotanySpecification.setClickable(false);
                        }
                        // Re-queries the visible list with the newly chosen child category.
                        if (mParentType.equals("0")) {
                            findVendorPrestoreBonsaiByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mRecyclerview2.setVisibility(View.GONE);
                        } else {
                            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                            mRecyclerview.setVisibility(View.GONE);
                            mRecyclerview2.setVisibility(View.VISIBLE);
                        }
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

    private void findVendorPrestoreBonsaiByFilter(String goodsName, String categoryId, String twoCategoryId, String vendorId) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("goodsName", goodsName);
        parms.put("categoryId", categoryId);
        // twoCategoryId is sent only when a child category is chosen.
        if (twoCategoryId != null) {
            parms.put("twoCategoryId", twoCategoryId);
        }
        parms.put("vendorId", vendorId);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mNetSerivce.findVendorPrestoreBonsaiByFilter(this, baserUserObj.getUserId(), content,
                key, 1, new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = getJson(o);
                        prestorBonsaiVos.clear();
                        // The reply is an array of arrays. For example, [[a,b],[c]] yields two
                        // groups of sizes 2 and 1, each item parsed into a PrestoreBonsaiVo with
                        // Gson.
                        JsonArray array = new JsonParser().parse(json)
                                .getAsJsonArray();
                        for (JsonElement elem : array) {
                            ArrayList<PrestoreBonsaiVo> mList = new ArrayList<PrestoreBonsaiVo>();
                            JsonArray array2 = new JsonParser().parse(elem.getAsJsonArray().toString()).getAsJsonArray();
                            for (JsonElement elem2 : array2) {
                                Gson mGson = new Gson();
                                mList.add(mGson.fromJson(elem2, PrestoreBonsaiVo.class));
                            }
                            prestorBonsaiVos.add(mList);
                        }
                        // The list was rebuilt, so the old pick is dropped to avoid submitting a
                        // bonsai that may no longer be shown.
                        prestoreBonsaiVo = null;
                        adapter.setPrestorBonsaiVos(prestorBonsaiVos);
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

    private void findGoodsByFilter(String goodsName, String categoryId, String twoCategoryId, String vendorId) {
        Map<String, Object> parms = new HashMap<>();
        // This request sends the search text under "name", while the grouped-bonsai request sends
        // it under "goodsName".
        parms.put("name", goodsName);
        parms.put("categoryId", categoryId);
        if (twoCategoryId != null) {
            parms.put("twoCategoryId", twoCategoryId);
        }
        parms.put("vendorId", vendorId);
        parms.put("ismi", getUniqueId());
        parms.put("nextPage", nextPage + "");
        parms.put("pageSize", pageSize + "");
        String content = getContent(parms);
        String key = getKey(content);
        mNetSerivce.findGoodsByFilter(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId())
                        , baserUserObj.getPublicKey());
                // A page 0 reply replaces the list and turns appending back on.
                if (nextPage == 0) {
                    goodsVos.clear();
                    isLoad = true;
                }
                // Example: a full reply gives 20, so the next load-more proceeds; a reply of 7
                // gives 7, so the next load-more stops because 20 > 7.
                maxPage = new JsonUtil().fromJsonList(json, GoodsVo.class).size();
                // isLoad gates appending. A page 0 reply sets it true and the end-of-data check sets
                // it false, so a late reply after the end adds nothing.
                if (isLoad) {
                    goodsVos.addAll(new JsonUtil().fromJsonList(json, GoodsVo.class));
                }
                adapter2.setGoodsVos(goodsVos);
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

    private void findBasinByVendorId() {
        Map<String, Object> parms = new HashMap<>();
        // Unlike the other requests, vendorId is put into the map as returned, without conversion
        // to a string.
        parms.put("vendorId", baserUserObj.getVendorId());
        parms.put("ismi", getUniqueId());
        parms.put("nextPage", nextPage + "");
        parms.put("pageSize", pageSize + "");
        String content = getContent(parms);
        String key = getKey(content);
        mNetSerivce.findBasinByVendorId(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId())
                        , baserUserObj.getPublicKey());
                if (nextPage == 0) {
                    goodsVos.clear();
                    isLoad = true;
                }
                maxPage = new JsonUtil().fromJsonList(json, GoodsVo.class).size();
                if (isLoad) {
                    goodsVos.addAll(new JsonUtil().fromJsonList(json, GoodsVo.class));
                }
                // The pot adapter receives the shared list, which now holds pots.
                allBasinAdapter.setVos(goodsVos);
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
     * Fetches the goods that make up the given prestored bonsai, then submits them.
     */
    private void findGoodsByPrestoreBonsaiId(String prestoreBonsaiId) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("prestoreBonsaiId", prestoreBonsaiId);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mNetSerivce.findGoodsByPrestoreBonsaiId(this, baserUserObj.getUserId(), content, key,
                1, new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj
                                .getUserId()), baserUserObj.getPublicKey());
                        // The fetched goods replace any earlier selection, and the chosen pot, if
                        // any, is appended, before the same submit path that the goods list uses
                        // runs.
                        selectGoodsVos.clear();
                        selectGoodsVos.addAll(new JsonUtil().fromJsonList(json, GoodsVo.class));
                        if (selectPen != null) {
                            // No contains check is needed here, because the list was just rebuilt
                            // from the reply.
                            selectGoodsVos.add(selectPen);
                        }
                        addSubItem();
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

    private void addSubItem() {
        // Joins the goods tids with commas. For example, tids 12, 15 and 40 give "12,15,40", and a
        // single tid gives no comma.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectGoodsVos.size(); i++) {
            if (i + 1 == selectGoodsVos.size()) {
                builder.append(selectGoodsVos.get(i).getTid());
            } else {
                builder.append(selectGoodsVos.get(i).getTid()+",");
            }
        }
        Map<String, Object> parms = new HashMap<>();
        // The itemId comes from the intent extra read in initView.
        parms.put("itemId", itemId);
        parms.put("goodsIds", builder.toString());
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mNetSerivce.addSubItem(this, baserUserObj.getUserId(), content, key,
                1, new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        // Posts the submitted list tagged "selectGoodsVos" to EventBus subscribers
                        // before the screen closes.
                        EventObj<List<GoodsVo>> list = new EventObj<>(selectGoodsVos,"selectGoodsVos");
                        EventBus.getDefault().post(list);
                        finish();
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        // Shows the server message. The selection is kept, so submit can be tapped
                        // again.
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
}
