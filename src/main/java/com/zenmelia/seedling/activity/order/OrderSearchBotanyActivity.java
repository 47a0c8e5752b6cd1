/*
 * Lets the user pick goods to add to an existing order. The user chooses a category and a
 * sub-category from two pickers, searches by name, and selects a bonsai or plants, plus a pot for
 * some categories. After choosing a floor and a position, the selection is sent to be added to the
 * order. Loading is a chain of encrypted requests: top-level categories come first and the first
 * one is auto-selected, which fetches its sub-categories, and each sub-category response reloads
 * the visible list. Category tid "0" shows grouped bonsai in mRecyclerview, any other tid shows
 * paged goods in mRecyclerview2, and tid "1" adds a pot step shown in rl_basin. The goods and pot
 * lists share goodsVos, nextPage, maxPage and isLoad, so every switch between them resets the page
 * to 0 and reloads, and the submit flow shows the rl_louceng floor overlay before a later tap
 * actually sends the order.
 */
package com.zenmelia.seedling.activity.order;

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
import com.zenmelia.seedling.activity.quotation.QuotaionLocationListActivity;
import com.zenmelia.seedling.activity.quotation.QuotionFloorActivity;
import com.zenmelia.seedling.adpter.QuotaionSearchBasinAdapter;
import com.zenmelia.seedling.adpter.QuotaionSearchBotanyAdapter;
import com.zenmelia.seedling.adpter.QuotionAllBasinAdapter;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.FloorVo;
import com.zenmelia.seedling.modle.GoodsCategoryVo;
import com.zenmelia.seedling.modle.GoodsVo;
import com.zenmelia.seedling.modle.OrderVo;
import com.zenmelia.seedling.modle.PositionVo;
import com.zenmelia.seedling.modle.PrestoreBonsaiVo;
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
 * Handles all of its own clicks through onClick, including clicks from the three adapters, which
 * receive this activity as a constructor argument and raise ids such as iv_logo and btnGd that are
 * not looked up in initView.
 */
public class OrderSearchBotanyActivity extends BaseActivity implements View.OnClickListener {

    private TextView rightTextView;
    private TextView tvBotanyType;

    private TextView tvFloor;
    private TextView tvLocation;

    /**
     * Top-level categories from findGoodsCategoryParent; they back the tv_botany_type picker, and
     * the first entry is selected automatically when they arrive.
     */
    private List<GoodsCategoryVo> goodsCategoryVos = new ArrayList<>();
    /**
     * Sub-categories of the chosen top-level category, filled by findGoodsCategoryByParentId and
     * shown by the tv_botany_specification picker.
     */
    private List<GoodsCategoryVo> goodsCategoryVosById = new ArrayList<>();
    private TextView tvBotanySpecification;
    private EditText edBotanyName;

    private OptionsPickerView pvParent;
    private OptionsPickerView pvParentById;

    private NetSerivce mNetSerivce;
    /**
     * Tid of the chosen top-level category. "0" selects the bonsai list, "1" requires a pot step
     * before submitting, and any other value submits plants directly. It stays null until the
     * first category response arrives.
     */
    private String mParentType;
    /**
     * Tid of the chosen sub-category, or null when the chosen category has none; when it is null
     * the searches leave out the twoCategoryId parameter.
     */
    private String mParentTypeById;

    private XRecyclerView mRecyclerview;
    private XRecyclerView mRecyclerview_basin;

    /**
     * Bonsai results kept as groups: each inner list is one inner JSON array of the bonsai
     * response.
     */
    private List<List<PrestoreBonsaiVo>> prestorBonsaiVos = new ArrayList<>();
    private QuotaionSearchBotanyAdapter adapter;

    /**
     * Zero-based page index sent with both the goods search and the pot search; each refresh,
     * category change or list switch sets it back to 0.
     */
    private int nextPage = 0;
    private int pageSize = 20;
    /**
     * One list shared by adapter2 (plants) and allBasinAdapter (pots); whichever search ran last
     * decides its contents.
     */
    private List<GoodsVo> goodsVos = new ArrayList<>();
    private QuotaionSearchBasinAdapter adapter2;
    /**
     * Holds the item count of the last page received, not a page count. It starts at
     * Integer.MAX_VALUE so that the first load-more always fetches.
     */
    private int maxPage = Integer.MAX_VALUE;
    private RelativeLayout rl_basin;
    private Button btnSave;
    private LinearLayout ll_botany;
    /**
     * Once a short page has been seen this stays false, so later pages are not appended until a
     * pull-to-refresh or a page-0 response sets it back to true.
     */
    public boolean isLoad = true;

    private XRecyclerView mRecyclerview2;

    /**
     * Goods id of the bonsai whose btnGd was tapped; getSelectIds pairs it with the chosen pot.
     */
    private String selectId = null;

    /**
     * Bonsai picked in mRecyclerview. It is cleared on every bonsai reload and on every category
     * or sub-category change.
     */
    private PrestoreBonsaiVo prestoreBonsaiVo = null;
    //选择的植物
    private List<GoodsVo> selectGoodsVos = new ArrayList<>();

    //选择的盆器
    private GoodsVo selectPen = null;

    /**
     * True while the pot step is active, that is while rl_basin is meant to be showing.
     * getSelectIds and the submit branches read it to decide whether a pot is required.
     */
    private boolean isSelectPen = false;
    private LinearLayout llPresent;
    private RelativeLayout rl_louceng;
    private ImageView cbCheck;
    /**
     * Filled only by onEventMainThread; addOrderPosition refuses to send while it is null.
     */
    private FloorVo floorVo;
    /**
     * Filled only by onEventMainThread2; it is required by addOrderPosition in the same way as
     * floorVo.
     */
    private PositionVo positionVo;
    private ImageView ivTrolley;
    private RelativeLayout rl_show_iamge;
    private ImageView showImage;
    private TextView cancel;
    private TextView save;
    private ImageView ivDel;
    private ImageView ivAdd;

    private EditText edCount;
    private QuotionAllBasinAdapter allBasinAdapter;

    private int addType = 0;
    /**
     * Gift flag toggled between 0 and 1 by ll_present and sent unchanged as the isZeng parameter.
     */
    private int isZeng = 0;
    /**
     * Order read from the "quotaionVo" extra. Its tid becomes orderId, and it is passed on under
     * the same key when the cart screen opens.
     */
    private OrderVo orderVo;
    /**
     * Passed to the floor and location screens so they can list that customer's entries.
     */
    public String customerId;
    private String businessType;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_search_botany;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The title's left button and this activity's other clicks all arrive in onClick, where
        // leftLayout is handled.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
                R.string.use_quotaionSearchBotany_title, this);
        rightTextView = findViewById(R.id.rightTextView);


        customerId = getIntent().getStringExtra("customerId");

        orderVo = (OrderVo) getIntent().getSerializableExtra("quotaionVo");
        rightTextView.setText("提交");

        businessType = getIntent().getStringExtra("businessType");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        mRecyclerview_basin = findViewById(R.id.mRecyclerview_basin);
        mRecyclerview2 = findViewById(R.id.mRecyclerview2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // The bonsai list neither pages nor refreshes, so its listener only completes the loading
        // state.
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
        adapter = new QuotaionSearchBotanyAdapter(this, this, prestorBonsaiVos, businessType);

        mRecyclerview.setAdapter(adapter);
        adapter.setCallBack(new QuotaionSearchBotanyAdapter.CallBack() {
            @Override
            public void click(PrestoreBonsaiVo vo) {
                prestoreBonsaiVo = vo;
            }
        });
        //mRecyclerview2 植物列表
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview2.setLayoutManager(layoutManager3);
        mRecyclerview2.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview2.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        // Refresh restarts the goods search at page 0. Load-more asks for the next page unless the
        // last page was short.
        mRecyclerview2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting isLoad lets the page-0 response fill the list again after an earlier
                // short page turned loading off.
                nextPage = 0;
                isLoad = true;
                findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                mRecyclerview2.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // With pageSize 20, a last page of 12 items gives 20 > 12, so a toast is shown and
                // loading stops. A full page of 20 gives 20 > 20, which is false, so page nextPage
                // is fetched.
                nextPage++;
                if (pageSize > maxPage) {
                    showToast(R.string.no_more_data);
                    isLoad = false;
                    mRecyclerview2.loadMoreComplete();
                    return;
                } else {
                    findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");

                    mRecyclerview2.loadMoreComplete();
                }
            }
        });
        adapter2 = new QuotaionSearchBasinAdapter(this, this, goodsVos, businessType);
        mRecyclerview2.setAdapter(adapter2);
        adapter2.setCallBack(new QuotaionSearchBasinAdapter.CallBack() {
            @Override
            public void click(List<GoodsVo> s) {
                // Keeps the adapter's current multi-selection; getSelectIds joins their tids when
                // submitting.
                selectGoodsVos = s;
            }
        });
        //mRecyclerview_basin 盆器列表
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview_basin.setLayoutManager(layoutManager2);
        // Unlike the bonsai list, the pot list supports both pull-to-refresh and paging, with the
        // same short-page rule as the goods list.
        mRecyclerview_basin.setLoadingMoreEnabled(true);
        mRecyclerview_basin.setPullRefreshEnabled(true);
        mRecyclerview_basin.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview_basin.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        mRecyclerview_basin.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Shares nextPage and isLoad with the goods list, so a refresh here also resets
                // the state the goods list pages with.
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
                } else {
                    findBasinByVendorId();

                    mRecyclerview_basin.loadMoreComplete();
                }
            }
        });
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        cbCheck = findViewById(R.id.cb_check);
        llPresent = findViewById(R.id.ll_present);
        llPresent.setOnClickListener(this);
        llPresent.setVisibility(View.VISIBLE);
        // Given the same goodsVos as adapter2, so pot results replace plant results in that shared
        // list.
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
        // The screen starts on the plant view, with the pot step and the floor overlay hidden.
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
        ivTrolley = findViewById(R.id.iv_trolley);
        ivTrolley.setOnClickListener(this);
        // Starts the loading chain: categories, then sub-categories, then the first list.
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

                // An empty field triggers no search, so clearing the text leaves the last results
                // on screen.
                if (s.toString() != null && !"".equals(s.toString())) {
                    // Category "0" searches bonsai; any other category searches goods from page 0.
                    if ("0".equals(mParentType)) {
                        findVendorPrestoreBonsaiByFilter(s.toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                    } else {
                        nextPage = 0;
                        findGoodsByFilter(s.toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                    }

                }


            }
        });

        // Full-screen overlay for an enlarged image; it opens from iv_logo and closes when tapped
        // or on back.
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
        // The same button doubles as a direct "add to order" action that skips the overlay step
        // and calls addOrderPosition at once.
        btnSave.setText("加入订单");
        rl_louceng.setOnClickListener(this);
        rl_louceng.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The submit button (rightTextView) works in steps. With nothing selected it opens the
        // cart. Otherwise, the first tap shows the floor overlay, or for category "1" it first
        // switches to the pot list. A tap while the overlay is showing submits.
        switch (v.getId()) {
            // Back in the title bar undoes one level at a time: it closes the floor overlay, then
            // leaves the pot step, and only then leaves the screen.
            case R.id.leftLayout:
                if (rl_louceng.isShown()) {
                    rl_louceng.setVisibility(View.GONE);
                    return;
                }
                if (rl_basin.isShown()) {
                    rl_basin.setVisibility(View.GONE);
                    ll_botany.setVisibility(View.VISIBLE);
                    isSelectPen = false;
                    // The pot search has replaced goodsVos, so the plant list must be reloaded
                    // from page 0.
                    nextPage = 0;
                    findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");

                    return;
                }

                onBackPressed();
                break;
            case R.id.btnSave:
                addType = 1;
                addOrderPosition();
                break;
            case R.id.rightTextView:
                // Nothing selected in any list means the tap opens the order cart instead of
                // submitting.
                if ((selectPen == null) && ((selectGoodsVos.size() == 0) || selectGoodsVos == null) && (prestoreBonsaiVo == null)) {
                    startOrderShoppingTrolleyActivity();
                } else {
                    addType = 0;
                    // For bonsai in the pot step, the selection is checked before the overlay
                    // opens; getSelectIds shows its own toast when the pot is missing.
                    if (mParentType.equals("0")) {
                        if (isSelectPen) {
                            if (getSelectIds() != null) {
                                if (rl_louceng.isShown()) {
                                    addOrderPosition();
                                } else {
                                    rl_louceng.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {

                            // Without a pot step the selection is not checked here;
                            // addOrderPosition checks it when the overlay's save is pressed.
                            if (rl_louceng.isShown()) {
                                addOrderPosition();
                            } else {
                                rl_louceng.setVisibility(View.VISIBLE);
                            }
                        }

                    } else if (mParentType.equals("1")) {
                        // The first tap for category "1" moves to the pot list, loaded from page
                        // 0. The floor overlay opens only on a later tap, once a pot can be
                        // validated.
                        if (!isSelectPen) {
                            rl_basin.setVisibility(View.VISIBLE);
                            ll_botany.setVisibility(View.GONE);
                            nextPage = 0;
                            isSelectPen = true;
                            findBasinByVendorId();
                        } else {
                            if (getSelectIds() != null) {
                                if (rl_louceng.isShown()) {
                                    addOrderPosition();
                                } else {
                                    rl_louceng.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    } else {
                        if (rl_louceng.isShown()) {
                            addOrderPosition();
                        } else {
                            rl_louceng.setVisibility(View.VISIBLE);
                        }
                    }

                }

                break;

            case R.id.iv_del:
                // An empty count field counts as 1; otherwise it must hold an integer. The count
                // never goes below 1: 3 becomes 2, and 1 stays 1.
                String countText2 = edCount.getText().toString();
                int count2 = "".equals(countText2) ? 1 : Integer.parseInt(countText2);
                count2--;
                if (count2 < 1) {
                    count2 = 1;
                }
                edCount.setText(count2 + "");
                break;
            case R.id.tv_botany_type:

                // Picking a category clears every selection and the pot step, because ids from the
                // old category must not be submitted with the new one.
                pvParent = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvBotanyType.setText(goodsCategoryVos.get(options1).getName());
                        // The sub-category request is started here, and its response reloads the
                        // list again using mParentType, which is set just below.
                        findGoodsCategoryByParentId(goodsCategoryVos.get(options1).getTid());
                        mParentType = goodsCategoryVos.get(options1).getTid();
                        nextPage = 0;
                        prestoreBonsaiVo = null;
                        if (selectGoodsVos != null) {
                            selectGoodsVos.clear();
                        }
                        selectPen = null;
                        isSelectPen = false;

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

                // Picking a sub-category resets the selections like the category picker, then
                // reloads whichever list fits mParentType.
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
            case R.id.iv_trolley:

                // The cart this screen was opened from comes back.
                finish();
                break;
            case R.id.cancel:

                rl_louceng.setVisibility(View.GONE);
                break;
            case R.id.save:
                addType = 1;
                addOrderPosition();

                break;
            // Only opens the floor screen; floorVo is set when an EventObj with the floor action
            // reaches onEventMainThread.
            case R.id.tv_floor:

                Intent intent = new Intent(this, QuotionFloorActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
                break;
            // The chosen position comes back the same way, through onEventMainThread2.
            case R.id.tv_location:
                Intent intent2 = new Intent(this, QuotaionLocationListActivity.class);
                intent2.putExtra("customerId", customerId);
                startActivity(intent2);
                break;

            case R.id.iv_add:
                // No upper bound is applied here. An empty field counts as 0; otherwise it must
                // hold an integer, as with iv_del.
                String countText1 = edCount.getText().toString();
                int count1 = "".equals(countText1) ? 0 : Integer.parseInt(countText1);
                count1++;
                edCount.setText(count1 + "");
                break;
            // Toggles the gift flag and mirrors it in the checkbox image's selected state.
            case R.id.ll_present:
                if (isZeng == 0) {
                    isZeng = 1;
                    cbCheck.setSelected(true);
                } else {
                    isZeng = 0;
                    cbCheck.setSelected(false);
                }
                break;
            case R.id.rl_show_iamge:
                rl_show_iamge.setVisibility(View.GONE);
                break;
            // Raised from a list row. The view's tag holds the image path, which is appended to
            // the server_url string and "mmglpt/".
            case R.id.iv_logo:
                rl_show_iamge.setVisibility(View.VISIBLE);
                Picasso.with(this).load(getString(R.string.server_url) + "mmglpt/" + v.getTag().toString()).fit().placeholder(R.color.mm_gray)
                        .error(R.color.mm_gray).centerCrop().into(showImage);
                break;
            // Raised from a bonsai row, whose tag is a PrestoreBonsaiVo. Its goods id is kept in
            // selectId, and the pot list loads from page 0 so a pot can be paired with it.
            case R.id.btnGd:
                rl_basin.setVisibility(View.VISIBLE);
                ll_botany.setVisibility(View.GONE);
                nextPage = 0;
                isSelectPen = true;
                PrestoreBonsaiVo vos = (PrestoreBonsaiVo) v.getTag();
                selectId = vos.getGoodsId();
                findBasinByVendorId();
                break;
            default:
                break;
        }
    }

    /**
     * Each back press closes one layer, in this order: floor overlay, image overlay, pot step.
     * Only when none of them is showing does the screen close.
     */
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
            // Reloading is required because the pot search has overwritten the shared goodsVos.
            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
            return;
        }
        super.onBackPressed();
    }


    /**
     * 商品分类
     */

    private void findGoodsCategoryParent() {

        // The only parameter is the device id from getUniqueId.
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("ismi", getUniqueId());
        // The JSON body is AES-encrypted with a key taken from the 16-character MD5 of the user id
        // and with the user's public key. The response is decrypted the same way.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // The request signature is the MD5 of the public key, the encrypted body and the
        // 16-character user-id MD5, concatenated in that order.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron
                + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mNetSerivce.findGoodsCategoryParent(this, baserUserObj.getUserId(), neiron, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());

                goodsCategoryVos.clear();
                goodsCategoryVos.addAll(new JsonUtil().fromJsonList(json, GoodsCategoryVo.class));
                // An empty response leaves the category text and mParentType unchanged, and no
                // list is loaded.
                if (goodsCategoryVos.size() > 0) {
                    tvBotanyType.setText(goodsCategoryVos.get(0).getName());
                    findGoodsCategoryByParentId(goodsCategoryVos.get(0).getTid());
                    mParentType = goodsCategoryVos.get(0).getTid();
                    // Chooses the list from the first category's tid right away, before the
                    // sub-category response triggers another load.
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

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void loginFail(int res) {

            }
        });
    }

    /**
     * 根据父类别查询商品分类
     */

    private void findGoodsCategoryByParentId(String parentId) {

        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("parentId", parentId);
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron
                + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mNetSerivce.findGoodsCategoryByParentId(this, baserUserObj.getUserId(), neiron, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                goodsCategoryVosById.clear();
                goodsCategoryVosById.addAll(new JsonUtil().fromJsonList(json, GoodsCategoryVo.class));
                // When the category has no sub-categories, the picker is disabled and
                // twoCategoryId is left out of later searches.
                if (goodsCategoryVosById.size() > 0) {
                    tvBotanySpecification.setText(goodsCategoryVosById.get(0).getName());
                    mParentTypeById = goodsCategoryVosById.get(0).getTid();
                    tvBotanySpecification.setClickable(true);
                } else {
                    mParentTypeById = null;
                    tvBotanySpecification.setText("");
                    tvBotanySpecification.setClickable(false);
                }

                // Every sub-category response reloads the list, so changing category ends up
                // loading it twice.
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
            public void loginFail(int res) {

            }
        });
    }

    /**
     * 根据分类查询盆景列表
     */

    private void findVendorPrestoreBonsaiByFilter(String goodsName, String categoryId, String twoCategoryId, String vendorId) {

        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("goodsName", goodsName);
        parms.put("categoryId", categoryId);
        if (twoCategoryId != null) {

            parms.put("twoCategoryId", twoCategoryId);
        }
        parms.put("vendorId", vendorId);
        parms.put("ismi", getUniqueId());

        // Uses the inherited getContent and getKey helpers instead of the inline encryption in the
        // two category requests.
        String content = getContent(parms);
        String key = getKey(content);

        mNetSerivce.findVendorPrestoreBonsaiByFilter(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = getJson(o);

                prestorBonsaiVos.clear();

                // The response is an array of arrays. For example, [[a,b],[c]] becomes two groups
                // holding two bonsai and one bonsai.
                JsonArray je = new JsonParser().parse(json).getAsJsonArray();

                for (JsonElement elem : je) {
                    ArrayList<PrestoreBonsaiVo> mList = new ArrayList<PrestoreBonsaiVo>();
                    JsonArray jee = new JsonParser().parse(elem.getAsJsonArray().toString()).getAsJsonArray();
                    for (JsonElement ele : jee) {
                        Gson mGson = new Gson();
                        mList.add(mGson.fromJson(ele, PrestoreBonsaiVo.class));
                    }

                    prestorBonsaiVos.add(mList);
                }
                // The groups were rebuilt, so any earlier pick no longer points at a shown row.
                prestoreBonsaiVo = null;
                adapter.setPrestorBonsaiVos(prestorBonsaiVos);
            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void loginFail(int res) {

            }
        });
    }

    /**
     * 根据分类分页查询商品列表
     */

    private void findGoodsByFilter(String goodsName, String categoryId, String twoCategoryId, String vendorId) {

        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("name", goodsName);
        parms.put("categoryId", categoryId);
        if (twoCategoryId != null) {

            parms.put("twoCategoryId", twoCategoryId);
        }
        parms.put("vendorId", vendorId);
        parms.put("ismi", getUniqueId());
        // Paging values are sent as strings.
        parms.put("nextPage", nextPage + "");
        parms.put("pageSize", pageSize + "");
        String content = getContent(parms);
        String key = getKey(content);

        mNetSerivce.findGoodsByFilter(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());

                // A page-0 response replaces the list and turns appending back on. A later page
                // appends only while isLoad is still true.
                if (nextPage == 0) {
                    goodsVos.clear();
                    isLoad = true;
                }

                // Records this page's item count, which onLoadMore compares with pageSize. For
                // example, 7 items here means the next load-more stops with a toast.
                maxPage = new JsonUtil().fromJsonList(json, GoodsVo.class).size();
                if (isLoad) {
                    goodsVos.addAll(new JsonUtil().fromJsonList(json, GoodsVo.class));

                }

                // The adapter is given the shared list on every response, including responses that
                // append nothing.
                adapter2.setGoodsVos(goodsVos);

            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void loginFail(int res) {

            }
        });
    }

    /**
     * 根据商家Id分页查询盆器
     */

    private void findBasinByVendorId() {

        Map<String, Object> parms = new HashMap<String, Object>();

        // Always searches the logged-in vendor's pots; it takes no name or category filter.
        parms.put("vendorId", baserUserObj.getVendorId());

        parms.put("ismi", getUniqueId());
        parms.put("nextPage", nextPage + "");
        parms.put("pageSize", pageSize + "");
        String content = getContent(parms);
        String key = getKey(content);

        mNetSerivce.findBasinByVendorId(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Uses the same page-0 reset and isLoad rule as findGoodsByFilter, on the same
                // shared fields.
                if (nextPage == 0) {
                    goodsVos.clear();
                    isLoad = true;
                }
                maxPage = new JsonUtil().fromJsonList(json, GoodsVo.class).size();
                if (isLoad) {
                    goodsVos.addAll(new JsonUtil().fromJsonList(json, GoodsVo.class));
                }
                // Because goodsVos also backs adapter2, both back handlers reload the plant list
                // when they leave the pot step.
                allBasinAdapter.setVos(goodsVos);
            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void loginFail(int res) {

            }
        });
    }

    /**
     * 将所选物品按楼层和位置加入订单
     */

    private void addOrderPosition() {
        // A floor and a position are required before anything is sent; their toasts stop the
        // request.
        if (floorVo == null) {
            showToast("请选择楼层");
            return;
        }

        if (positionVo == null) {

            showToast("请选择位置");
            return;
        }

        // getSelectIds is null when the selection is incomplete; it has then already shown its
        // toast, and nothing is sent.
        String goodsIds = getSelectIds();
        if (goodsIds == null) {
            return;
        }
        Map<String, Object> parms = new HashMap<String, Object>();
        // Adds to the order opened on this screen, whose tid comes from the "quotaionVo" extra.
        parms.put("orderId", orderVo.getTid());
        parms.put("goodsIds", goodsIds);
        parms.put("ridgepole", floorVo.getRidgepole());
        parms.put("tower", floorVo.getTower());
        parms.put("position", positionVo.getPosition());
        parms.put("categoryId", mParentType);
        // Sends the count field's text as typed, so an empty field is sent as an empty string.
        parms.put("itemNum", edCount.getText().toString());
        parms.put("isZeng", isZeng);
        // The discount is always sent as "100".
        parms.put("actZhekou", "100");
        parms.put("ismi", getUniqueId());

        String content = getContent(parms);
        String key = getKey(content);

        // Sent through the inherited mBaseNetService rather than mNetSerivce.
        mBaseNetService.addOrderPosition(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {

                // On success an EventObj is posted to the default EventBus and the screen closes.
                // A failure does nothing, so the screen stays open with no message.
                EventBus.getDefault().post(new EventObj<>("0", "植物更新"));
                showToast("加入订单成功");
                finish();
            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void loginFail(int res) {

            }
        });
    }

    /**
     * EventBus calls this and onEventMainThread2 for every EventObj posted, so each one filters on
     * the action string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {

        if (message.getAction().equals("楼层列表")) {
            floorVo = (FloorVo) message.getObj();
            // The floor label joins the floor's ridgepole and tower values.
            tvFloor.setText(floorVo.getRidgepole() + "楼" + floorVo.getTower() + "层");
        } else if (message.getAction().equals("报价单提交成功")) {
            // This action string closes the screen.
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {

        // Only this action carries a PositionVo; every other action is ignored here.
        if (message.getAction().equals("位置列表")) {
            positionVo = (PositionVo) message.getObj();
            tvLocation.setText(positionVo.getPosition());
        }

    }

    /**
     * 获取要加入订单的物品的id，以逗号分隔
     *
     * @return 物品id，未选全时为null
     */

    private String getSelectIds() {
        // Builds a comma-separated list of goods ids. For any incomplete selection in categories
        // "0" and "1", it shows a toast and returns null.
        String ids = null;
        if (mParentType.equals("0")) {
            if (isSelectPen) {
                if (selectPen == null) {
                    showToast("请选择盆器");
                    return null;
                } else {

                    // For example, with selectId "g12" and a pot with tid "p7", the result is
                    // "g12,p7".
                    ids = selectId + "," + selectPen.getTid();
                }

            } else {
                // When no pot step is active, only the picked bonsai's id is sent.
                if (prestoreBonsaiVo == null) {
                    showToast("请选择植物");
                    return null;
                }
                // A bonsai's own tid is sent here, whereas selectId holds a goods id.
                ids = prestoreBonsaiVo.getTid();
            }
        } else if (mParentType.equals("1")) {
            if (selectGoodsVos == null || selectGoodsVos.size() == 0) {
                showToast("请选择植物");
                return null;
            } else {
                if (isSelectPen) {
                    if (selectPen == null) {
                        showToast("请选择盆器");
                        return null;
                    } else {

                        // Plants with tids A and B plus pot P give "A,B,P"; the pot's id always
                        // comes last.
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < selectGoodsVos.size(); i++) {
                            builder.append(selectGoodsVos.get(i).getTid() + ",");
                        }
                        builder.append(selectPen.getTid());
                        ids = builder.toString();
                    }

                } else {
                    // Outside the pot step the toast is shown and ids stays null, so nothing is
                    // sent.
                    showToast("请选择盆器");
                }
            }
        } else {
            // For any other category, the plant ids are joined, and selectPen's id is appended
            // when a pot has been chosen.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectGoodsVos.size(); i++) {
                builder.append(selectGoodsVos.get(i).getTid() + ",");
            }
            if (selectPen != null) {
                builder.append(selectPen.getTid());
            } else if (builder.length() > 0) {
                // The trailing comma is removed when no pot follows: A and B give "A,B,", which
                // becomes "A,B". With no plants and no pot the result is "", which is not null.
                builder.setLength(builder.length() - 1);
            }
            ids = builder.toString();
        }

        return ids;
    }


    /**
     * 进入订单购物车界面
     */

    private void startOrderShoppingTrolleyActivity() {

        // Passes the order under the same "quotaionVo" key that this screen reads, together with
        // businessType.
        Intent intent = new Intent(this, OrderShoppingTrolleyActivity.class);
        intent.putExtra("quotaionVo", orderVo);
        intent.putExtra("businessType", businessType);
        startActivity(intent);
        // Hides the floor overlay so it is closed when this screen comes back into view.
        rl_louceng.setVisibility(View.GONE);
    }

}
