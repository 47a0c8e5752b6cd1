/*
 * Lets the user pick replacement plants for a quotation, either a vendor's pre-stored bonsai sets
 * (category "0") or individual goods with an optional pot, then posts the picks over EventBus and
 * closes. Every request sends an AES-encrypted JSON map, signed with an MD5 key built from the
 * user's public key, the ciphertext and a 16-character MD5 of the user id, and each reply is
 * decrypted the same way. The parent-category request runs first and picks the first category.
 * That triggers the subcategory request, and both responses reload whichever list matches
 * mParentType. The goods list and the pot list share one goodsVos list and one
 * nextPage/maxPage/isLoad paging state, so only the visible panel should be paging at a time.
 */
package com.zenmelia.seedling.activity.change;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.zenmelia.seedling.activity.quotation.QuotaionLocationListActivity;
import com.zenmelia.seedling.activity.quotation.QuotionFloorActivity;
import com.zenmelia.seedling.adpter.ChangeSearchBasinAdapter;
import com.zenmelia.seedling.adpter.ChangeSearchBotanyAdapter;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报价本地数搜索型界面
 */

public class ChangeSearchBotanyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Service used for the category, bonsai, goods and pot queries; findGoodsByPrestoreBonsaiId
     * goes through the inherited mBaseNetService instead.
     */
    private NetSerivce mNetSerivce;
    private TextView tvBotanyType, tvBotanySpecification, cancel, save,rightTextView;
    private XRecyclerView mRecyclerview, mRecyclerview2, mRecyclerview_basin;
    private EditText edBotanyName, edCount;
    private OptionsPickerView pvParent, pvParentById;
    private List<GoodsCategoryVo> goodsCategoryVos = new ArrayList<GoodsCategoryVo>();
    private List<GoodsCategoryVo> goodsCategoryVosById = new ArrayList<GoodsCategoryVo>();
    /**
     * Selected parent and child category tids, sent as categoryId and twoCategoryId. A parent of
     * "0" switches every query and the submit path to the pre-stored bonsai mode, and a null child
     * tid leaves twoCategoryId out of requests.
     */
    private String mParentType, mParentTypeById;
    /**
     * Pre-stored bonsai results as groups, one inner list per inner JSON array in the reply, shown
     * by the first recycler.
     */
    private List<List<PrestoreBonsaiVo>> prestorBonsaiVos = new ArrayList<List<PrestoreBonsaiVo>>();
    private ChangeSearchBotanyAdapter adapter;
    private ChangeSearchBasinAdapter adapter2;
    /**
     * Zero-based page index shared by the goods list and the pot list; every new filter or panel
     * switch resets it to 0 so the next reply replaces the list instead of appending.
     */
    private int nextPage = 0;
    private int pageSize = 20;
    private List<GoodsVo> goodsVos = new ArrayList<GoodsVo>();
    /**
     * Size of the most recent goods or pot page, not a page count. Load-more stops once a page
     * came back with fewer than pageSize items.
     */
    private int maxPage = Integer.MAX_VALUE;
    /**
     * Cleared when load-more finds no more data, so a late reply for a later page is not appended;
     * a reply for page 0 sets it back to true.
     */
    public boolean isLoad = true;
    /**
     * Goods id of the bonsai whose pot button was tapped, combined with the chosen pot id by
     * getSelectIds.
     */
    private String selectId = null;
    private RelativeLayout rl_basin;
    private RelativeLayout rl_louceng;
    private RelativeLayout rl_show_iamge;
    private LinearLayout ll_botany;
    private ImageView ivDel, ivAdd;
    private ImageView ivTrolley;
    private ImageView showImage;
    /**
     * Bonsai taken from the tag of the tapped pot button.
     */
    private PrestoreBonsaiVo vos;
    /**
     * Bonsai set chosen in the category "0" list. It is reset to null whenever that list reloads
     * or a category changes, so a pick from an older list is never submitted.
     */
    private PrestoreBonsaiVo prestoreBonsaiVo = null;
    /**
     * Goods checked in the goods list, replaced wholesale by each adapter callback.
     */
    private List<GoodsVo> selectGoodsVos = new ArrayList<GoodsVo>();
    /**
     * Pot chosen in the pot panel, appended after the plants when results are posted.
     */
    private GoodsVo selectPen = null;
    /**
     * True while the pot panel was opened from a bonsai, making submit require a pot and appending
     * the pot to the bonsai's goods.
     */
    private boolean isSelectPen = false;
    /**
     * Set to 1 by the two save buttons and to 0 by the submit button.
     */
    private int addType = 0;
    private QuotionAllBasinAdapter allBasinAdapter;
    /**
     * Goods finally posted over EventBus: the checked goods plus the pot, or the goods returned
     * for a bonsai set.
     */
    private List<GoodsVo> selectGoods = new ArrayList<>();
    private FloorVo floorVo;
    private PositionVo positionVo;
    private TextView tvFloor, tvLocation;
    /**
     * Optional intent extra; when present the type row and cart icon are hidden.
     */
    private String source;
    /**
     * Optional intent extra; when present the result is posted with action "选择植物-1" instead of
     * "选择植物", so a different receiver can tell the two callers apart.
     */
    private String type;

    private LinearLayout llType;
    public String customerId;
    /**
     * Read from the intent and kept, but not used by the code of this class.
     */
    private QuotaionVo quotaionVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_search_botany;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Wires up all views, three recyclers, the category pickers and the name watcher, then
        // starts the category request that drives the first list load.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.use_quotaionSearchBotany_title, this);
        rightTextView = findViewById(R.id.rightTextView);
        // Customer id is forwarded to the floor and location pickers so they list that customer's
        // entries.
        customerId =getIntent().getStringExtra("customerId");
        quotaionVo=(QuotaionVo)getIntent().getSerializableExtra("quotaionVo");
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        mRecyclerview_basin = findViewById(R.id.mRecyclerview_basin);
        mRecyclerview2 = findViewById(R.id.mRecyclerview2);
        // 设置recyclerview为竖向列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // The bonsai list loads in one request, so refresh and load-more are turned off and its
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

        llType = findViewById(R.id.ll_type);
        ivTrolley = findViewById(R.id.iv_trolley);

        // The adapter gets this activity as click listener, so taps on its pot buttons (btnGd) and
        // images (iv_logo) arrive in onClick.
        adapter = new ChangeSearchBotanyAdapter(this, this, prestorBonsaiVos, "1");
        mRecyclerview.setAdapter(adapter);
        // The adapter reports the tapped bonsai set, and that set is what goodsJoinCart looks up
        // when category "0" is active.
        adapter.setCallBack(new QuotaionSearchBotanyAdapter.CallBack() {
            @Override
            public void click(PrestoreBonsaiVo vo) {
                prestoreBonsaiVo = vo;
            }
        });
        // Both extras are read only when present, so type and source stay null otherwise, and null
        // selects the default event action and visible controls.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }

        if (getIntent().getStringExtra("source") != null) {
            source = getIntent().getStringExtra("source");
        }

        if (source != null) {
            llType.setVisibility(View.GONE);
            ivTrolley.setVisibility(View.GONE);
        }


        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview2.setLayoutManager(layoutManager3);
        mRecyclerview2.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview2.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Goods list paging: refresh goes back to page 0 with the current name and categories, and
        // load-more fetches the next page.
        mRecyclerview2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                nextPage = 0;
                isLoad = true;
                findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById,
                        baserUserObj.getVendorId() + "");
                mRecyclerview2.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page index is advanced before the end check. Example: with pageSize 20 and a
                // last reply of 7 items, maxPage is 7, 20 > 7 holds and the toast shows instead of
                // a request.
                nextPage++;
                if (pageSize > maxPage) {
                    showToast(R.string.no_more_data);
                    isLoad = false;
                    mRecyclerview2.loadMoreComplete();
                    return;
                }
                findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById,
                        baserUserObj.getVendorId() + "");
                mRecyclerview2.loadMoreComplete();

            }
        });

        // adapter2 and allBasinAdapter below are both given goodsVos, so goods replies and pot
        // replies overwrite the same list.
        adapter2 = new ChangeSearchBasinAdapter(this, this, goodsVos, "2");
        mRecyclerview2.setAdapter(adapter2);
        // Each callback carries the adapter's full current selection; the list is cleared first so
        // removed items do not linger, and a null selection leaves it empty.
        adapter2.setCallBack(new ChangeSearchBasinAdapter.CallBack() {
            @Override
            public void click(List<GoodsVo> selectGoodsVo) {
                selectGoodsVos.clear();
                if (selectGoodsVo != null) {
                    selectGoodsVos.addAll(selectGoodsVo);
                }

            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview_basin.setLayoutManager(layoutManager2);
        mRecyclerview_basin.setLoadingMoreEnabled(true);
        mRecyclerview_basin.setPullRefreshEnabled(true);
        mRecyclerview_basin.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview_basin.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        // Pot list paging uses the same counters as the goods list and only the vendor id as
        // filter.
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
                    mRecyclerview_basin.loadMoreComplete();
                    return;
                }
                findBasinByVendorId();
                mRecyclerview_basin.loadMoreComplete();

            }

        });

        allBasinAdapter = new QuotionAllBasinAdapter(this, this, goodsVos, "2");
        mRecyclerview_basin.setAdapter(allBasinAdapter);
        // Keeps the single pot chosen in the pot panel.
        allBasinAdapter.setCallBack(new QuotionAllBasinAdapter.CallBack() {
            @Override
            public void click(GoodsVo s) {
                selectPen = s;
            }
        });

        rl_basin = findViewById(R.id.rl_basin);
        ll_botany = findViewById(R.id.ll_botany);
        // Starts on the plant panel with the pot panel and the floor panel hidden.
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

        // Asynchronous: its reply replaces mParentType and reloads the list, so the bonsai query
        // below is only the first load.
        findGoodsCategoryParent();

        // Category "0" is the default until the category reply arrives, so the bonsai list is
        // requested and shown first.
        mParentType = "0";

        if (mParentType.equals("0")) {
            findVendorPrestoreBonsaiByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById,
                    baserUserObj.getVendorId() + "");
            mRecyclerview.setVisibility(View.VISIBLE);
            mRecyclerview2.setVisibility(View.GONE);
        } else {
            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById,
                    baserUserObj.getVendorId() + "");
            mRecyclerview.setVisibility(View.GONE);
            mRecyclerview2.setVisibility(View.VISIBLE);
        }

        // Every edit of the name re-runs the query for the active category, one request per
        // change.
        edBotanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mParentType.equals("0")) {
                    findVendorPrestoreBonsaiByFilter(s.toString(), mParentType, mParentTypeById,
                            baserUserObj.getVendorId() + "");
                } else {
                    // Goods searches restart at page 0 so the reply replaces the list rather than
                    // appending to it.
                    nextPage = 0;
                    findGoodsByFilter(s.toString(), mParentType, mParentTypeById,
                            baserUserObj.getVendorId() + "");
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

    @Override
    public void onClick(View v) {
        // Handles the title bar, both panels, the counter, the pickers and the buttons the
        // adapters tag with data.
        switch (v.getId()) {
            // Back arrow closes panels in order: floor panel first, then the pot panel (reloading
            // goods at page 0), and only then leaves the screen.
            case R.id.leftLayout:
                if (rl_louceng.isShown()) {
                    rl_louceng.setVisibility(View.GONE);
                    return;
                }
                if (rl_basin.isShown()) {
                    rl_basin.setVisibility(View.GONE);
                    ll_botany.setVisibility(View.VISIBLE);
                    isSelectPen = false;
                    nextPage = 0;
                    findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById,
                            baserUserObj.getVendorId() + "");
                    return;
                }
                onBackPressed();

                break;
            // Both save buttons act only while the pot panel is visible.
            case R.id.btnSave:
                addType = 1;
                if (rl_basin.isShown()) {
                    goodsJoinCart();
                }
                break;

            case R.id.rightTextView:
                // Submit needs at least one of a pot, checked goods or a bonsai set; goodsJoinCart
                // then checks the pick that fits the active category.
                if (selectPen == null && (selectGoodsVos.size() == 0 || selectGoodsVos == null)
                        && prestoreBonsaiVo == null) {
                    showToast("请选择要更换的植物");
                    return;
                }
                addType = 0;

                if (mParentType.equals("0")) {
                    // In pot mode getSelectIds is used as a check: it shows "请选择盆器" and returns
                    // null when no pot was chosen, which stops the submit.
                    if (isSelectPen) {
                        if (getSelectIds() != null) {
                            goodsJoinCart();
                        }
                    } else {
                        goodsJoinCart();
                    }
                } else if (mParentType.equals("1")) {
                    goodsJoinCart();
                } else {
                    goodsJoinCart();
                }
                break;
            case R.id.iv_del:
                // Decrement clamps at 1. Example: "3" gives 2, "1" gives 1, and an empty or
                // non-numeric field parses to 0, goes to -1 and becomes 1.
                int count2 = parseEditCount();
                if (--count2 < 1) {
                    count2 = 1;
                }
                edCount.setText(count2 + "");
                break;
            case R.id.tv_botany_type:
                // The picker is rebuilt on each tap so it lists the current parent categories.
                pvParent = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // A new parent fetches its subcategories and drops every earlier pick,
                        // since bonsai sets, goods and pots from the old list no longer apply.
                        tvBotanyType.setText(goodsCategoryVos.get(options1).getName());
                        findGoodsCategoryByParentId(goodsCategoryVos.get(options1).getTid());

                        mParentType = goodsCategoryVos.get(options1).getTid();
                        nextPage = 0;
                        prestoreBonsaiVo = null;
                        if (selectGoodsVos != null) {
                            selectGoodsVos.clear();
                        }
                        selectPen = null;
                        isSelectPen = false;
                        // Category "0" shows the bonsai recycler; any other category shows the
                        // paged goods recycler.
                        if (goodsCategoryVos.get(options1).getTid().equals("0")) {
                            findVendorPrestoreBonsaiByFilter(edBotanyName.getText().toString(), mParentType,
                                    mParentTypeById, baserUserObj.getVendorId() + "");
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mRecyclerview2.setVisibility(View.GONE);
                        } else {
                            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById,
                                    baserUserObj.getVendorId() + "");
                            mRecyclerview.setVisibility(View.GONE);
                            mRecyclerview2.setVisibility(View.VISIBLE);
                        }
                    }
                }).build();

                pvParent.setPicker(goodsCategoryVos, null, null);
                pvParent.show();
                break;
            case R.id.tv_botany_specification:
                // Choosing a subcategory clears the picks the same way and reloads the list for
                // the current parent with the new twoCategoryId.
                pvParentById = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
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
                                findVendorPrestoreBonsaiByFilter(edBotanyName.getText().toString(), mParentType,
                                        mParentTypeById, baserUserObj.getVendorId() + "");
                            }
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mRecyclerview2.setVisibility(View.GONE);
                        } else {
                            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById,
                                    baserUserObj.getVendorId() + "");
                            mRecyclerview.setVisibility(View.GONE);
                            mRecyclerview2.setVisibility(View.VISIBLE);
                        }
                    }
                }).build();

                pvParentById.setPicker(goodsCategoryVosById, null, null);
                pvParentById.show();
                break;
            case R.id.cancel:
                rl_louceng.setVisibility(View.GONE);
                break;
            case R.id.save:
                addType = 1;
                if (rl_basin.isShown()) {
                    goodsJoinCart();
                }
                break;
            case R.id.tv_floor:
                // Opens the floor list for this customer; the chosen floor comes back as a "楼层列表"
                // event.
                Intent intent = new Intent(this, QuotionFloorActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
                break;
            case R.id.tv_location:
                // Opens the location list for this customer; the chosen location comes back as a
                // "位置列表" event.
                Intent intentLocation = new Intent(this, QuotaionLocationListActivity.class);
                intentLocation.putExtra("customerId", customerId);
                startActivity(intentLocation);
                break;
            case R.id.iv_add:
                // Increment has no upper bound; an empty or non-numeric field counts as 0 and
                // becomes 1.
                int count1 = parseEditCount();
                count1++;
                edCount.setText(count1 + "");
                break;
            case R.id.rl_show_iamge:
                rl_show_iamge.setVisibility(View.GONE);
                break;
            // Image taps from the adapters carry the image path as tag, loaded relative to the
            // server URL into the full-screen preview.
            case R.id.iv_logo:
                rl_show_iamge.setVisibility(View.VISIBLE);
                Picasso.with(this).load(getString(R.string.server_url) + "mmglpt/" + v.getTag().toString()).fit()
                        .placeholder(R.color.mm_gray).error(R.color.mm_gray)
                        .centerCrop().into(showImage);
                break;
            case R.id.btnGd:
                // The pot button opens the pot panel for the bonsai in its tag, turns on pot mode
                // and loads the vendor's pots from page 0.
                rl_basin.setVisibility(View.VISIBLE);
                ll_botany.setVisibility(View.GONE);
                nextPage = 0;
                isSelectPen = true;
                vos = (PrestoreBonsaiVo) v.getTag();
                selectId = vos.getGoodsId();
                findBasinByVendorId();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (rl_louceng.isShown()) {
            rl_louceng.setVisibility(View.GONE);
            return;
        }
        if (rl_show_iamge.isShown()) {
            rl_show_iamge.setVisibility(View.GONE);
            return;
        }
        if (rl_basin.isShown()) {
            rl_basin.setVisibility(View.GONE);
            ll_botany.setVisibility(View.VISIBLE);
            nextPage = 0;
            isSelectPen = false;
            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById,
                    baserUserObj.getVendorId() + "");
            return;
        }
        super.onBackPressed();
    }

    /**
     * 获取所有商品分类(父级)
     */
    private void findGoodsCategoryParent() {
        // Only the device id is sent, encrypted with the 16-character MD5 of the user id and the
        // public key, and signed with the MD5 key built from both.
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj
                .getUserId()));

        mNetSerivce.findGoodsCategoryParent(this, baserUserObj.getUserId(), neiron, key, 1,
                new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj
                                .getUserId()), baserUserObj.getPublicKey());
                        // The list is replaced, not merged, and its first entry is dropped, so the
                        // picker and the default selection start from the second returned
                        // category.
                        goodsCategoryVos.clear();
                        goodsCategoryVos.addAll(new JsonUtil().fromJsonList(json, GoodsCategoryVo.class));
                        if (goodsCategoryVos.size() > 0) {
                            goodsCategoryVos.remove(0);
                        }
                        // With no category left nothing more happens, and mParentType keeps the
                        // "0" set in initView.
                        if (goodsCategoryVos.size() > 0) {
                            tvBotanyType.setText(goodsCategoryVos.get(0).getName());
                            findGoodsCategoryByParentId(goodsCategoryVos.get(0).getTid());

                            // Stores the default parent tid and loads its list; the subcategory
                            // reply started just above loads the list a second time once
                            // twoCategoryId is known.
                            mParentType = goodsCategoryVos.get(0).getTid();

                            if (mParentType.equals("0")) {
                                findVendorPrestoreBonsaiByFilter(edBotanyName.getText().toString(), mParentType,
                                        mParentTypeById, baserUserObj.getVendorId() + "");
                                mRecyclerview.setVisibility(View.VISIBLE);
                                mRecyclerview2.setVisibility(View.GONE);
                            } else {
                                findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById,
                                        baserUserObj.getVendorId() + "");
                                mRecyclerview.setVisibility(View.GONE);
                                mRecyclerview2.setVisibility(View.VISIBLE);
                            }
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

    /**
     * 根据父级编号查询子分类
     */
    private void findGoodsCategoryByParentId(String parentId) {
        Map<String, Object> parms = new HashMap<String, Object>();
        // The parent tid and device id are encrypted and signed the same way as the parent
        // request.
        parms.put("parentId", parentId);
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj
                .getUserId()));

        mNetSerivce.findGoodsCategoryByParentId(this, baserUserObj.getUserId(), neiron, key, 1,
                new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj
                                .getUserId()), baserUserObj.getPublicKey());
                        goodsCategoryVosById.clear();
                        goodsCategoryVosById.addAll(new JsonUtil().fromJsonList(json, GoodsCategoryVo.class));
                        // The first subcategory becomes the default. With none, twoCategoryId is
                        // dropped from later queries and the subcategory field is blanked and made
                        // unclickable.
                        if (goodsCategoryVosById.size() > 0) {
                            tvBotanySpecification.setText(goodsCategoryVosById.get(0).getName());
                            mParentTypeById = goodsCategoryVosById.get(0).getTid();
                            tvBotanySpecification.setClickable(true);
                        } else {
                            mParentTypeById = null;
                            tvBotanySpecification.setText("");
                            tvBotanySpecification.setClickable(false);
                        }

                        // Reloads the active list with the new subcategory so what is shown
                        // matches both fields.
                        if (mParentType.equals("0")) {
                            findVendorPrestoreBonsaiByFilter(edBotanyName.getText().toString(), mParentType,
                                    mParentTypeById, baserUserObj.getVendorId() + "");
                            mRecyclerview.setVisibility(View.VISIBLE);
                            mRecyclerview2.setVisibility(View.GONE);
                        } else {
                            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById,
                                    baserUserObj.getVendorId() + "");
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

    /**
     * 查询本地库盆景模糊查询
     */
    private void findVendorPrestoreBonsaiByFilter(String goodsName, String categoryId, String twoCategoryId,
                                                  String vendorId) {
        Map<String, Object> parms = new HashMap<String, Object>();
        // twoCategoryId is sent only when a subcategory is set, and the device id goes with every
        // request.
        parms.put("goodsName", goodsName);
        parms.put("categoryId", categoryId);
        if (twoCategoryId != null) {
            parms.put("twoCategoryId", twoCategoryId);
        }
        parms.put("vendorId", vendorId);

        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);

        mNetSerivce.findVendorPrestoreBonsaiByFilter(this, baserUserObj.getUserId(), content, key, 1,
                new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = getJson(o);
                        prestorBonsaiVos.clear();
                        // The reply is an array of arrays; each inner array is parsed with Gson
                        // into one group. Example: [[a,b],[c]] gives two groups of 2 and 1 sets.
                        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
                        for (JsonElement elem : array) {
                            List<PrestoreBonsaiVo> mList = new ArrayList<>();
                            JsonArray array2 = new JsonParser().parse(elem.getAsJsonArray().toString())
                                    .getAsJsonArray();
                            for (JsonElement elem2 : array2) {
                                Gson mGson = new Gson();
                                mList.add(mGson.fromJson(elem2, PrestoreBonsaiVo.class));
                            }
                            prestorBonsaiVos.add(mList);
                        }

                        // A new list drops the earlier set pick, since its entry may no longer be
                        // shown.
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

    /**
     * 根据条件模糊查询所有商品
     */
    private void findGoodsByFilter(String name, String categoryId, String twoCategoryId, String vendorId) {
        Map<String, Object> parms = new HashMap<String, Object>();
        // Besides the filters, the shared nextPage index and the page size of 20 are sent as
        // strings.
        parms.put("name", name);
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

        mNetSerivce.findGoodsByFilter(this, baserUserObj.getUserId(), content, key, 1,
                new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json =
                                AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()),
                                        baserUserObj.getPublicKey());
                        // Page 0 replaces the list and turns appending back on; later pages are
                        // appended only while isLoad is true.
                        if (nextPage == 0) {
                            goodsVos.clear();
                            isLoad = true;
                        }
                        // Stores how many goods this page returned, which onLoadMore compares
                        // against pageSize to detect the last page.
                        maxPage = new JsonUtil().fromJsonList(json, GoodsVo.class).size();
                        if (isLoad)
                            goodsVos.addAll(new JsonUtil().fromJsonList(json, GoodsVo.class));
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

    /**
     * 分页查询供应商的所有盆器
     */
    private void findBasinByVendorId() {
        Map<String, Object> parms = new HashMap<String, Object>();
        // Pots are filtered only by vendor, paged with the same counters as the goods list.
        parms.put("vendorId", baserUserObj.getVendorId());
        parms.put("ismi", getUniqueId());
        parms.put("nextPage", nextPage + "");
        parms.put("pageSize", pageSize + "");
        String content = getContent(parms);
        String key = getKey(content);

        mNetSerivce.findBasinByVendorId(this, baserUserObj.getUserId(), content, key, 1,
                new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json =
                                AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()),
                                        baserUserObj.getPublicKey());
                        // Same replace-or-append rule as the goods reply, but the shared list is
                        // handed to the pot adapter.
                        if (nextPage == 0) {
                            goodsVos.clear();
                            isLoad = true;
                        }
                        maxPage = new JsonUtil().fromJsonList(json, GoodsVo.class).size();
                        if (isLoad)
                            goodsVos.addAll(new JsonUtil().fromJsonList(json, GoodsVo.class));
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
     * Category "0" resolves the chosen bonsai set into its goods over the network. Any other
     * category posts the checked goods plus the pot right away and closes the screen.
     */
    private void goodsJoinCart() {
        if (mParentType.equals("0")) {
            if (prestoreBonsaiVo == null) {
                showToast("请选择植物成品");
            } else {
                findGoodsByPrestoreBonsaiId(prestoreBonsaiVo.getTid());
            }
        } else {
            if (selectGoodsVos == null || selectGoodsVos.size() == 0) {
                showToast("请选择植物");
            } else {
                // selectGoods is rebuilt from the checked goods, with the pot last. Example: goods
                // "a" and "b" with pot "p" give [a, b, p], and the builder holds "a,b,p".
                selectGoods.clear();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < selectGoodsVos.size(); i++) {
                    builder.append(selectGoodsVos.get(i).getTid() + ",");
                    selectGoods.add(selectGoodsVos.get(i));
                }
                if (selectPen != null) {
                    builder.append(selectPen.getTid());
                    selectGoods.add(selectPen);
                }
                // The action string tells receivers which caller asked, depending on whether the
                // type extra was given.
                if (type != null) {
                    EventBus.getDefault().post(new EventObj<>(selectGoods, "选择植物-1"));
                } else {
                    EventBus.getDefault().post(new EventObj<>(selectGoods, "选择植物"));
                }
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("楼层列表")) {
            floorVo = (FloorVo) message.getObj();
            tvFloor.setText(floorVo.getRidgepole() + "楼" + floorVo.getTower() + "层");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {
        if (message.getAction().equals("位置列表")) {
            positionVo = (PositionVo) message.getObj();
            tvLocation.setText(positionVo.getPosition());
        }
    }

    /**
     * Reads the counter field and returns 0 when it is empty or not an integer, so the buttons
     * never throw on bad input.
     */
    private int parseEditCount() {
        try {
            return Integer.parseInt(edCount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取分组id
     */
    private String getSelectIds() {
        // Returns the selected ids joined by commas, or null after a toast when a needed pick is
        // missing. Example: bonsai goods id "g1" with pot "p9" gives "g1,p9".
        String str = "";
        if (mParentType.equals("0")) {
            if (isSelectPen) {
                if (selectPen == null) {
                    showToast("请选择盆器");
                    return null;
                }
                // Pot mode pairs the bonsai's goods id with the pot id.
                str = selectId + "," + selectPen.getTid();
            } else {
                str = prestoreBonsaiVo.getTid();
            }
        } else if (mParentType.equals("1")) {
            if (selectGoodsVos == null || selectGoodsVos.size() == 0) {
                showToast("请选择植物");
                return null;
            }
            // Each goods id is followed by a comma, then the pot id is added. Example: "a", "b"
            // and pot "p" give "a,b,p".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectGoodsVos.size(); i++) {
                builder.append(selectGoodsVos.get(i).getTid() + ",");
            }
            builder.append(selectPen.getTid());
            str = builder.toString();
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectGoodsVos.size(); i++) {
                builder.append(selectGoodsVos.get(i).getTid() + ",");
            }
            builder.append(selectPen.getTid());
            str = builder.toString();
        }

        return str;
    }

    /**
     * 根据本地盆景编号查询所有相关商品
     */
    private void findGoodsByPrestoreBonsaiId(String prestoreBonsaiId) {
        Map<String, Object> parms = new HashMap<String, Object>();
        // Sends only the bonsai set id and device id, encrypted and signed like the other
        // requests.
        parms.put("prestoreBonsaiId", prestoreBonsaiId);

        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findGoodsByPrestoreBonsaiId(
                this, baserUserObj.getUserId(), content, key, 1,
                new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json =
                                AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()),
                                        baserUserObj.getPublicKey());
                        // The reply replaces selectGoods with the goods that make up the set. The
                        // pot is added only in pot mode with a pot chosen, then the result is
                        // posted and the screen closes.
                        selectGoods = new JsonUtil().fromJsonList(json, GoodsVo.class);
                        if (isSelectPen && selectPen != null) {
                            selectGoods.add(selectPen);
                        }
                        if (type != null) {
                            EventBus.getDefault().post(new EventObj<>(selectGoods, "选择植物-1"));
                        } else {
                            EventBus.getDefault().post(new EventObj<>(selectGoods, "选择植物"));
                        }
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
