/*
 * Lets a user choose plants, optionally a pot, then a floor and a position, and add them to a
 * customer's cart on the server. The selected top-level category decides the path. Tid "0" lists
 * grouped prestored bonsai in mRecyclerview. Any other tid lists paged goods in mRecyclerview2,
 * and tid "1" also needs a pot from the basin list before it can be submitted. Adapter callbacks
 * store the current choice in shared fields, getSelectIds turns those fields into a
 * comma-separated id string, and goodsJoinCart sends it. Floor and position arrive as EventBus
 * events from the screens that tv_floor and tv_location open.
 */
package com.zenmelia.seedling.activity.trolley;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车：搜索植物
 */
public class TrolleySearchBotanyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initView and used for the category, bonsai, goods and basin requests; the cart
     * request goes through mBaseNetService instead.
     */
    private NetSerivce mNetSerivce;
    /**
     * mRecyclerview shows bonsai groups and mRecyclerview2 shows paged goods; these two swap
     * visibility with the category. mRecyclerview_basin lists pots inside rl_basin.
     */
    private XRecyclerView mRecyclerview,mRecyclerview_basin,mRecyclerview2;
    /**
     * adapter2 and allBasinAdapter are both given goodsVos, and both loaders refill that same
     * list, so goods and pots replace each other's content.
     */
    private QuotaionSearchBasinAdapter adapter2;
    private QuotionAllBasinAdapter allBasinAdapter;

    private TextView tvBotanyType, tvBotanySpecification,tvFloor,tvLocation;
    private EditText edBotanyName;
    private TextView cancel,save;
    private ImageView ivTrolley;
    private ImageView ivAdd, ivDel;
    private ImageView showImage;
    private TextView rightTextView;
    private RelativeLayout rl_show_iamge;
    private EditText edCount;
    /**
     * Floor and position panel: hidden at start, shown by the first submit press, and
     * goodsJoinCart runs on a submit press while it is visible.
     */
    private RelativeLayout rl_louceng;
    /**
     * rl_basin is the pot-selection layer and ll_botany the plant-search layer; every toggle in
     * this class sets both, one visible and one gone.
     */
    private RelativeLayout rl_basin;
    private LinearLayout ll_botany;
    private Button btnSave;
    /**
     * Both pickers are rebuilt on each tap from the current category lists, so they always reflect
     * the last successful response.
     */
    private OptionsPickerView pvParent, pvParentById;
    /**
     * Top-level categories from findGoodsCategoryParent; goodsCategoryVosById holds the
     * subcategories of the chosen one. Each is cleared and refilled on every successful response.
     */
    private List<GoodsCategoryVo> goodsCategoryVos = new ArrayList<>();
    private List<GoodsCategoryVo> goodsCategoryVosById = new ArrayList<>();
    /**
     * mParentType is the tid of the chosen top-level category and stays null until the category
     * list loads; mParentTypeById is the chosen subcategory tid, null when the category has none,
     * and is then left out of requests.
     */
    private String mParentType, mParentTypeById;
    /**
     * Set only by the EventBus handlers; goodsJoinCart stops with a toast while either is null.
     */
    private FloorVo floorVo;
    private PositionVo positionVo;
    private QuotaionSearchBotanyAdapter adapter;
    /**
     * One inner list per group, built from the nested arrays of the bonsai response.
     */
    private List<List<PrestoreBonsaiVo>> prestorBonsaiVos = new ArrayList<>();
    /**
     * Read from the intent before the adapters are built, because all three adapters receive it.
     */
    private String businessType;
    private QuotaionVo quotaionVo;
    /**
     * Zero-based page index shared by the goods and basin loads; it is reset to 0 whenever the
     * list source or filter changes and incremented on load-more.
     */
    private int nextPage = 0;
    /**
     * Sent as the string "100", so each page holds up to 100 items.
     */
    private int pageSize = 100;
    /**
     * Backing list for both goods and pots: a response for nextPage 0 replaces it, later pages
     * append to it.
     */
    private List<GoodsVo> goodsVos = new ArrayList<>();
    /**
     * Starts at Integer.MAX_VALUE and is overwritten with the item count of each goods or basin
     * response, for example 37 after a 37-item page.
     */
    private int maxPage = Integer.MAX_VALUE;
    /**
     * The goods and basin callbacks append the response only while this is true; both refresh
     * handlers set it back to true.
     */
    public boolean isLoad=true;
    /**
     * Taken from the intent; passed on to the floor and location screens and sent as customerId
     * with the cart request.
     */
    public String customerId;
    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_search_botany;
    }

    /**
     * Left empty; all setup and the first request happen in initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.use_quotaionSearchBotany_title, this);
        rightTextView = findViewById(R.id.rightTextView);
        // Extras are read before the adapters are created, since businessType is passed to them.
        customerId=getIntent().getStringExtra("customerId");
        quotaionVo= (QuotaionVo) getIntent().getSerializableExtra("quotaionVo");
        businessType=getIntent().getStringExtra("businessType");
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        mRecyclerview_basin = findViewById(R.id.mRecyclerview_basin);
        mRecyclerview2 = findViewById(R.id.mRecyclerview2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(true);
        mRecyclerview.setPullRefreshEnabled(true);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Refresh and load-more on the bonsai list only stop the spinner; the list is reloaded by
        // category, subcategory and text changes instead.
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
        // The bonsai adapter reports the chosen bonsai id; getSelectIds uses it when no pot step
        // is active.
        adapter.setCallBack2(new QuotaionSearchBotanyAdapter.CallBack2() {
            @Override
            public void click(String id) {
                selectBonsaiId = id;
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview2.setLayoutManager(layoutManager2);
        mRecyclerview2.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview2.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Refresh restarts at page 0, so the response replaces goodsVos. Load-more asks for the
        // next 100 items, which are appended. The complete calls run right after the request is
        // issued, not when the response arrives.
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
                findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                mRecyclerview2.loadMoreComplete();
            }
        });

        adapter2 = new QuotaionSearchBasinAdapter(this, this, goodsVos, businessType);
        mRecyclerview2.setAdapter(adapter2);
        // The goods adapter passes its whole current selection on each click, and the field is
        // replaced with that list.
        adapter2.setCallBack(new QuotaionSearchBasinAdapter.CallBack() {
            @Override
            public void click(List<GoodsVo> goodsVos) {
                selectGoodsVos = goodsVos;
            }
        });

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview_basin.setLayoutManager(layoutManager3);
        mRecyclerview_basin.setLoadingMoreEnabled(true);
        mRecyclerview_basin.setPullRefreshEnabled(true);
        mRecyclerview_basin.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview_basin.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Pots page through the same nextPage and goodsVos as the goods list, which is why every
        // switch between the two layers resets nextPage to 0.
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
                findBasinByVendorId();
                mRecyclerview_basin.loadMoreComplete();
            }
        });
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        allBasinAdapter = new QuotionAllBasinAdapter(this, this, goodsVos, businessType);
        mRecyclerview_basin.setAdapter(allBasinAdapter);
        // Only one pot is kept; each click replaces the previous choice.
        allBasinAdapter.setCallBack(new QuotionAllBasinAdapter.CallBack() {
            @Override
            public void click(GoodsVo goodsVo) {
                selectPen = goodsVo;
            }
        });
        // The screen opens on the plant-search layer with the pot layer hidden.
        rl_basin = findViewById(R.id.rl_basin);
        ll_botany = findViewById(R.id.ll_botany);
        rl_basin.setVisibility(View.GONE);
        ll_botany.setVisibility(View.VISIBLE);

        rl_louceng= findViewById(R.id.rl_louceng);
        rl_louceng.setVisibility(View.GONE);
        findViewById(R.id.btnSave).setOnClickListener(this);
        mNetSerivce = new NetSerivce(this);
        tvBotanyType = findViewById(R.id.tv_botany_type);
        tvBotanySpecification = findViewById(R.id.tv_botany_specification);
        edBotanyName = findViewById(R.id.ed_botany_name);
        tvBotanyType.setOnClickListener(this);
        tvBotanySpecification.setOnClickListener(this);
        rl_louceng.setOnClickListener(this);
        ivTrolley = findViewById(R.id.iv_trolley);
        ivTrolley.setOnClickListener(this);
        // First request; its success handler picks the first category and loads the matching list.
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

                if (mRecyclerview2.isShown()) {
                    findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                } else {
                    if (s.toString() != null && !"".equals(s.toString())) {
                        findVendorPrestoreBonsaiByFilter(s.toString(), mParentType, null, baserUserObj.getVendorId() + "");
                    } else {
                        findVendorPrestoreBonsaiByFilter(null, mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
                    }

                }
            }
        });
        rl_show_iamge= findViewById(R.id.rl_show_iamge);
        rl_show_iamge.setOnClickListener(this);
        showImage= findViewById(R.id.showImage);
        tvFloor= findViewById(R.id.tv_floor);
        tvFloor.setOnClickListener(this);
        tvLocation= findViewById(R.id.tv_location);
        tvLocation.setOnClickListener(this);
        ivDel= findViewById(R.id.iv_del);
        ivDel.setOnClickListener(this);
        ivAdd= findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        edCount= findViewById(R.id.ed_count);
        cancel= findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        save= findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_show_iamge:
                // Tapping the enlarged image overlay hides it again.
                rl_show_iamge.setVisibility(View.GONE);
                break;
            case R.id.iv_logo://展示图片
                rl_show_iamge.setVisibility(View.VISIBLE);
                // The tag holds the image file name, which is appended to the server's image path.
                Picasso.with(this)
                        .load(getString(R.string.server_url) + "images/"+v.getTag().toString())
                        .fit()
                        .placeholder(R.color.mm_gray)
                        .error(R.color.mm_gray)
                        .centerCrop()
                        .into(showImage);
                break;
            case R.id.tv_location://位置列表
                // The chosen position comes back through a "位置列表" event handled in
                // onEventMainThread2.
                Intent intentLocation=new Intent(this,QuotaionLocationListActivity.class);
                intentLocation.putExtra("customerId",customerId);
                startActivity(intentLocation);
                break;
            case R.id.tv_floor:
                // The chosen floor comes back through a "楼层列表" event handled in onEventMainThread.
                Intent intent=new Intent(this,QuotionFloorActivity.class);
                intent.putExtra("customerId",customerId);
                startActivity(intent);
                break;
            case R.id.iv_add://购物车数量增
                // An empty edCount counts as 0; other text must hold an integer, since
                // Integer.parseInt throws NumberFormatException on non-numeric text.
                int count=edCount.getText().toString().isEmpty()?0:Integer.parseInt(edCount.getText().toString());
                count++;
                edCount.setText(count+"");
                break;
            case R.id.iv_del://购物车数量减
                // An empty field counts as 0. After the decrement the value is clamped to at least
                // 1: empty gives 0, then -1, then 1; "5" becomes "4".
                int count2=edCount.getText().toString().isEmpty()?0:Integer.parseInt(edCount.getText().toString());
                count2--;
                if(count2<1)count2=1;
               edCount.setText(count2+"");
                break;
            case R.id.cancel:
                rl_louceng.setVisibility(View.GONE);
                break;
            // Title back button: it closes the floor panel first. Otherwise it leaves the pot
            // layer, resetting the pot step and reloading goods from page 0. Only when neither is
            // open does it go back.
            case R.id.leftLayout:
                if(rl_louceng.isShown()){
                    rl_louceng.setVisibility(View.GONE);
                    return ;
                }else if(rl_basin.isShown()){
                    rl_basin.setVisibility(View.GONE);
                    ll_botany.setVisibility(View.VISIBLE);
                    isSelectPen=false;
                    nextPage=0;
                    // Leaving the pot step drops the plants chosen for it, so a new pot flow needs
                    // a fresh plant selection.
                    selectGoodsVos.clear();
                    findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");

                    return;
                }
                onBackPressed();
                break;
            case R.id.btnSave:
                // The save buttons call goodsJoinCart directly with addType 1 and skip the
                // submit-button checks; getSelectIds inside goodsJoinCart still validates the
                // selection.
                addType=1;
                goodsJoinCart();
                break;
            case R.id.btnGd:
                rl_basin.setVisibility(View.VISIBLE);
                ll_botany.setVisibility(View.GONE);
                nextPage = 0;
                isSelectPen = true;
                // The tag must be the row's PrestoreBonsaiVo. Its goodsId is kept as selectId and
                // later paired with the chosen pot, and the pot list is loaded from page 0.
                PrestoreBonsaiVo bonsaiVo = (PrestoreBonsaiVo) v.getTag();
                selectId = bonsaiVo.getGoodsId();
                findBasinByVendorId();
                break;
            case R.id.save:
                addType=1;
                goodsJoinCart();
                break;
            case R.id.rightTextView:
                // Submit goes on only if a pot, some plants or a bonsai is chosen. The first press
                // shows the floor panel, and a press while the panel is visible sends the cart
                // request.
                if (!(selectPen == null && (selectGoodsVos.size() == 0 || selectGoodsVos == null) && selectBonsaiId == null)) {
                    addType=0;
                    if (mParentType.equals("0")) {
                        // In category "0" a pot step started from a bonsai row must have a pot
                        // chosen; getSelectIds shows the toast otherwise.
                        if (isSelectPen) {
                            if (getSelectIds() == null) {
                                return;
                            } else {
                                if(rl_louceng.isShown()){
                                    goodsJoinCart();
                                }else{
                                    rl_louceng.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if(rl_louceng.isShown()){
                                goodsJoinCart();
                            }else{
                                rl_louceng.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (mParentType.equals("1")) {
                        // Category "1" always needs a pot: press one opens the pot list, press two
                        // (with a pot chosen) shows the floor panel, and press three adds to the
                        // cart.
                        if (!isSelectPen) {
                            rl_basin.setVisibility(View.VISIBLE);
                            ll_botany.setVisibility(View.GONE);
                            nextPage = 0;
                            isSelectPen = true;
                            findBasinByVendorId();
                        } else {
                            if (getSelectIds() == null) {
                                return;
                            } else {
                                if(rl_louceng.isShown()){
                                    goodsJoinCart();
                                }else{
                                    rl_louceng.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // Other categories have no pot step, so the floor panel opens directly.
                        if(rl_louceng.isShown()){
                            goodsJoinCart();
                        }else{
                            rl_louceng.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showToast("请选择要添加的植物");
                }
                break;
            case R.id.iv_trolley:
                finish();
                break;
            case R.id.tv_botany_type:
                // Choosing a top-level category clears every selection and the pot step, because
                // the old ids belong to the previous list. It then requests the subcategories and
                // reloads the matching list from page 0.
                pvParent = new OptionsPickerBuilder(TrolleySearchBotanyActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvBotanyType.setText(goodsCategoryVos.get(options1).getName());
                        // The subcategory response reloads the list once more, with its first
                        // subcategory set as the filter.
                        findGoodsCategoryByParentId(goodsCategoryVos.get(options1).getTid());
                        mParentType = goodsCategoryVos.get(options1).getTid();
                        nextPage = 0;
                        selectBonsaiId = null;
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
                // Choosing a subcategory applies the same resets and reloads the list for the
                // current top-level category with the new subcategory.
                pvParentById = new OptionsPickerBuilder(TrolleySearchBotanyActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvBotanySpecification.setText(goodsCategoryVosById.get(options1).getName());
                        mParentTypeById = goodsCategoryVosById.get(options1).getTid();
                        nextPage = 0;
                        selectBonsaiId = null;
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
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if(rl_louceng.isShown()){
            rl_louceng.setVisibility(View.GONE);
            return ;
        }
        if(rl_show_iamge.isShown()){
            rl_show_iamge.setVisibility(View.GONE);
            return;
        }
        if(rl_basin.isShown()){
            rl_basin.setVisibility(View.GONE);
            ll_botany.setVisibility(View.VISIBLE);
            nextPage=0;
            isSelectPen=false;
            selectGoodsVos.clear();
            findGoodsByFilter(edBotanyName.getText().toString(), mParentType, mParentTypeById, baserUserObj.getVendorId() + "");
            return;
        }
        super.onBackPressed();
    }

    /**
     * The parameter map {ismi} is turned into JSON and passed to AES128Util.Encrypt with the
     * 16-character MD5 of the user id and the public key. The request key is the MD5 of publicKey,
     * the ciphertext and that same short hash joined together, and responses are decrypted with
     * the same two inputs.
     */
    private void findGoodsCategoryParent() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mNetSerivce.findGoodsCategoryParent(this, baserUserObj.getUserId(), neiron, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(Object result, int requestCode) {
                String json = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                goodsCategoryVos.clear();
                goodsCategoryVos.addAll(new JsonUtil().fromJsonList(json, GoodsCategoryVo.class));
                // The first category becomes the default. An empty response leaves mParentType
                // unchanged, which is null on first load.
                if (goodsCategoryVos.size() > 0) {
                    tvBotanyType.setText(goodsCategoryVos.get(0).getName());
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


            // Failures and login failures are ignored, so the lists and labels keep their previous
            // content.
            @Override
            public void onFail(int requestCode, String error) {

            }

            @Override
            public void loginFail(int requestCode) {

            }
        });
    }

    /**
     * Loads the subcategories of parentId. The first one is preselected and its picker enabled.
     * With none, the id becomes null, the label is blanked and the picker is disabled; either way
     * the list for the current category is reloaded.
     */
    private void findGoodsCategoryByParentId(String parentId) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("parentId", parentId);
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mNetSerivce.findGoodsCategoryByParentId(this, baserUserObj.getUserId(), neiron, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(Object result, int requestCode) {
                String json = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                goodsCategoryVosById.clear();
                goodsCategoryVosById.addAll(new JsonUtil().fromJsonList(json, GoodsCategoryVo.class));
                if (goodsCategoryVosById.size() > 0) {
                    tvBotanySpecification.setText(goodsCategoryVosById.get(0).getName());
                    mParentTypeById = goodsCategoryVosById.get(0).getTid();
                    tvBotanySpecification.setClickable(true);
                } else {
                    mParentTypeById = null;
                    tvBotanySpecification.setText("");
                    tvBotanySpecification.setClickable(false);
                }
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
            public void onFail(int requestCode, String error) {

            }

            @Override
            public void loginFail(int requestCode) {

            }
        });
    }

    /**
     * A null goodsName or twoCategoryId is left out of the map rather than sent. No paging fields
     * are sent, so the whole result comes in one response.
     */
    private void findVendorPrestoreBonsaiByFilter(String goodsName, String categoryId, String twoCategoryId, String vendorId) {
        Map<String, Object> parms = new HashMap<>();
        if (goodsName != null) {
            parms.put("goodsName", goodsName);
        }
        parms.put("categoryId", categoryId);
        if (twoCategoryId != null) {
            parms.put("twoCategoryId", twoCategoryId);
        }
        parms.put("vendorId", vendorId);
        parms.put("ismi", getUniqueId());
        String neiron = getContent(parms);
        Log.e("eeee", parms.toString());
        String key = getKey(neiron);
        mNetSerivce.findVendorPrestoreBonsaiByFilter(this, baserUserObj.getUserId(), neiron, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(Object result, int requestCode) {
                // The decrypted JSON is an array of arrays: for example [[A,B],[C]] gives two
                // groups, [A,B] and [C].
                String json = getJson(result);
                prestorBonsaiVos.clear();
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(json).getAsJsonArray();
                for (JsonElement elem : array) {
                    // 每个元素本身是一组盆景
                    List<PrestoreBonsaiVo> mList = new ArrayList<PrestoreBonsaiVo>();
                    // Each group is serialized back to text and parsed again as an array, then
                    // every item is mapped to PrestoreBonsaiVo with Gson.
                    JsonArray array2 = parser.parse(elem.getAsJsonArray() + "").getAsJsonArray();
                    for (JsonElement elem2 : array2) {
                        Gson mGson = new Gson();
                        mList.add(mGson.fromJson(elem2, PrestoreBonsaiVo.class));
                    }
                    prestorBonsaiVos.add(mList);
                }
                // The previous bonsai choice is cleared because the list it came from has just
                // been replaced.
                selectBonsaiId = null;
                adapter.setPrestorBonsaiVos(prestorBonsaiVos);
            }

            @Override
            public void onFail(int requestCode, String error) {

            }

            @Override
            public void loginFail(int requestCode) {

            }
        });
    }


    /**
     * The name is always sent, even when empty, while a null subcategory is omitted; the page
     * index and size go as strings.
     */
    private void findGoodsByFilter(String goodsName, String categoryId, String twoCategoryId, String vendorId) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("name", goodsName);
        parms.put("categoryId", categoryId);
        if (twoCategoryId != null) {
            parms.put("twoCategoryId", twoCategoryId);
        }
        parms.put("vendorId", vendorId);
        parms.put("ismi", getUniqueId());
        parms.put("nextPage", nextPage + "");
        parms.put("pageSize", pageSize + "");
        Log.e("eeeeeeee", parms.toString());
        String neiron = getContent(parms);
        String key = getKey(neiron);
        mNetSerivce.findGoodsByFilter(this, baserUserObj.getUserId(), neiron, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(Object result, int requestCode) {
                String json = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Only page 0 clears the list; later pages append. For example, nextPage 2 appends
                // after up to 200 earlier items. Because text changes do not reset nextPage, a
                // search after load-more appends instead of replacing.
                if (nextPage == 0) {
                    goodsVos.clear();
                }
                // The response is parsed twice: once to count its items into maxPage and once to
                // fill goodsVos.
                maxPage = new JsonUtil().fromJsonList(json, GoodsVo.class).size();
                if (isLoad)
                    goodsVos.addAll(new JsonUtil().fromJsonList(json, GoodsVo.class));
                adapter2.setGoodsVos(goodsVos);
            }

            @Override
            public void onFail(int requestCode, String error) {

            }

            @Override
            public void loginFail(int requestCode) {

            }
        });
    }

    /**
     * Filters only by vendor. vendorId is put as returned by getVendorId, not turned into text as
     * the goods filter does.
     */
    private void findBasinByVendorId() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("vendorId", baserUserObj.getVendorId());
        parms.put("ismi", getUniqueId());
        parms.put("nextPage", nextPage + "");
        parms.put("pageSize", pageSize + "");
        String neiron = getContent(parms);
        String key = getKey(neiron);
        mNetSerivce.findBasinByVendorId(this, baserUserObj.getUserId(), neiron, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(Object result, int requestCode) {
                String json = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // The same replace-or-append rule applies, and it writes into the goodsVos list
                // that also backs the goods list.
                if (nextPage == 0) {
                    goodsVos.clear();
                }
                maxPage = new JsonUtil().fromJsonList(json, GoodsVo.class).size();
                if (isLoad)
                    goodsVos.addAll(new JsonUtil().fromJsonList(json, GoodsVo.class));
                allBasinAdapter.setVos(goodsVos);
            }

            @Override
            public void onFail(int requestCode, String error) {

            }

            @Override
            public void loginFail(int requestCode) {

            }
        });
    }

    /**
     * Goods id of the bonsai whose pot button was pressed; used only in the category "0" pot path.
     */
    private String selectId = null;
    /**
     * Set by the bonsai adapter and cleared by picker changes and each bonsai reload.
     */
    private String selectBonsaiId = null;
    /**
     * Replaced by the goods adapter callback and cleared by picker changes and by leaving the pot
     * layer.
     */
    private List<GoodsVo> selectGoodsVos = new ArrayList<>();
    private GoodsVo selectPen = null;
    /**
     * True while the pot step is active: set by btnGd and by submit in category "1", and cleared
     * by picker changes and by leaving the pot layer.
     */
    private boolean isSelectPen = false;

    /**
     * Checks floor, position and ids in that order, and any failure stops the call. A null id
     * string stops without a toast in some cases, for example category "0" with no bonsai chosen.
     */
    private void goodsJoinCart() {
        if(floorVo==null){
            showToast("请选择楼层");
            return;
        }
        if(positionVo==null){
            showToast("请选择位置");
            return ;
        }

        String goodsIds = getSelectIds();
        if (goodsIds == null) {
            return;
        }
        Map<String, Object> parms = new HashMap<>();
        parms.put("customerId",customerId);
        parms.put("goodsIds",goodsIds);
        parms.put("ridgepole",floorVo.getRidgepole());
        parms.put("tower",floorVo.getTower());
        parms.put("position",positionVo.getPosition());
        parms.put("categoryId",mParentType);
        // The quantity goes as the raw text of edCount, so an empty field is sent as an empty
        // string.
        parms.put("itemNum",edCount.getText().toString());
        // Always sent as the string "100".
        parms.put("actZhekou","100");
        parms.put("ismi", getUniqueId());
        String neiron = getContent(parms);
        String key = getKey(neiron);
        mBaseNetService.goodsJoinCartForAPP(this, baserUserObj.getUserId(), neiron, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(Object result, int requestCode) {
                // The floor panel is hidden whether addType is 0 or 1, then the success toast is
                // shown.
                if(addType==0){
                    rl_louceng.setVisibility(View.GONE);
                }else{
                    rl_louceng.setVisibility(View.GONE);
                }
                showToast("加入购物车成功");
            }

            @Override
            public void onFail(int requestCode, String error) {
                // On failure the panel is also hidden, returning the user to the selection layer.
                rl_louceng.setVisibility(View.GONE);
                showToast("加入购物车失败");
            }

            @Override
            public void loginFail(int requestCode) {

            }
        });
    }
    /**
     * Runs on the main thread for every EventObj and acts only on action "楼层列表". For example,
     * ridgepole 3 and tower 5 show as "3楼5层".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if(message.getAction().equals("楼层列表")){
            floorVo = (FloorVo) message.getObj();
            tvFloor.setText(floorVo.getRidgepole()+"楼"+floorVo.getTower()+"层");
        }
    }
    /**
     * Receives the same events as onEventMainThread and acts only on action "位置列表", keeping the
     * chosen position for the cart request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {
        if(message.getAction().equals("位置列表")){
            positionVo = (PositionVo) message.getObj();
            tvLocation.setText(positionVo.getPosition());
        }
    }

    /**
     * 0 when the cart request comes from the submit button, 1 when it comes from either save
     * button.
     */
    private int addType=0;
    /**
     * Builds the goodsIds string from the current selection fields, or returns null, sometimes
     * after a toast, when the selection is incomplete.
     */
    private String getSelectIds() {
        String ids = null;
        if (mParentType.equals("0")) {
            if (isSelectPen) {
                if (selectPen == null) {
                    showToast("请选择盆器");
                    return null;
                } else {
                    // For example, selectId "12" and pot tid "34" give "12,34".
                    ids = selectId + "," + selectPen.getTid();
                }
            } else {
                // Null when no bonsai is chosen, and goodsJoinCart then stops silently.
                ids = selectBonsaiId;
            }
        } else if (mParentType.equals("1")) {
            if (selectGoodsVos == null || selectGoodsVos.size() == 0) {
                showToast("请选择植物");
                return null;
            } else {
                // Without an active pot step ids stays null, so category "1" can only be added
                // with a pot.
                if (isSelectPen) {
                    if (selectPen == null) {
                        showToast("请选择盆器");
                        return null;
                    } else {
                        // Each plant id is followed by a comma and the pot id closes the string:
                        // plants 5 and 7 with pot 9 give "5,7,9".
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0 ; i< selectGoodsVos.size(); i++) {
                            builder.append(selectGoodsVos.get(i).getTid() + ",");
                        }
                        builder.append(selectPen.getTid());
                        ids = builder.toString();
                    }
                }
            }

        } else {
            // Other categories put a comma only between items and append the pot when one is
            // chosen: plants 5 and 7 give "5,7". No selection gives "" rather than null, so an
            // empty goodsIds is sent.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectGoodsVos.size(); i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(selectGoodsVos.get(i).getTid() + "");
            }
            if (selectPen != null) {
                if (builder.length() > 0)
                    builder.append(",");
                builder.append(selectPen.getTid());
            }
            ids = builder.toString();
        }
        return ids;
    }
}
