/*
 * Shows a customer's cart of plant positions, lets the user pick a business type, delete cart
 * items and submit a selection for quotation. initView reads the customer from the intent, binds
 * the list adapter and starts two requests: one for the cart, which is fetched again on every
 * onResume, and one for the business-type options behind the title picker. The cart and delete
 * requests share one scheme: parameters become JSON, are AES-encrypted and signed with an MD5 key,
 * and the cart reply is decrypted the same way. A "购物车更新" event rebuilds selectPositionVos from
 * the selection flags in the adapter's list, and computeTotals then prices that selection with the
 * current businessType.
 */
package com.zenmelia.seedling.activity.trolley;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.TrolleyMainAdapter;
import com.zenmelia.seedling.modle.ConfigInformationVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;
import com.zenmelia.seedling.view.wheelview.OptionsPickerView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车主页面
 */

public class  TrolleyMainActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private TrolleyMainAdapter adapter;
    private TextView rightTextView,titleTextView,tvTotal,tvAdd;//提交、标题、合计、增加
    /**
     * Read from the intent in initView; its tid is the customer id for every cart request, so a
     * missing extra makes the first getTid call throw a NullPointerException.
     */
    private CustomerVo customerVo;
    /**
     * Cart positions shown by the adapter; the cart reply refills this list in place, while the
     * update event points the field at the adapter's own list.
     */
    private List<QuotaionPositionVo> quotaionPositionVos = new ArrayList<>();
    /**
     * Holds either position objects taken whole from the cart list, sharing their item lists, or
     * new copies that hold only the selected items; the delete handler relies on this difference.
     */
    private List<QuotaionPositionVo> selectPositionVos = new ArrayList<>();//选中的植物集合
    private List<ConfigInformationVo> configInformationVos = new ArrayList<>();//业务类型数据
    /**
     * This value is always the picker index plus one, so the order of configInformationVos decides
     * which price column computeTotals reads.
     */
    private int businessType = 1;//选择的业务类型  1长租，2短租,3销售

    /**
     * Built again on every title click, so the picker always lists the current contents of
     * configInformationVos.
     */
    private OptionsPickerView pvBusinessType;

    @Override
    public int getLayoutId() {
        return R.layout.act_trolley_main;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "长租", this);
        customerVo = (CustomerVo) getIntent().getSerializableExtra("CustomerVo");

        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);

        titleTextView = findViewById(R.id.titleTextView);
        tvTotal = findViewById(R.id.tv_total);
        titleTextView.setOnClickListener(this);

        tvAdd = findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TrolleyMainActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both off, so the listener below only closes the
        // spinners and never loads data.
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

        // The final argument 1 matches the starting value of businessType; a picker choice later
        // updates the adapter and the field together.
        adapter = new TrolleyMainAdapter(this, TrolleyMainActivity.this, quotaionPositionVos, 1);
        mRecyclerview.setAdapter(adapter);

        // Both requests run asynchronously, so the title picker has no options until the
        // business-type reply arrives.
        findCartPositionByCustomerIdForAPP("" + customerVo.getTid());
        getCusTypes();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the cart each time the activity comes back to the foreground, so the list
        // reflects server-side changes made while it was hidden.
        findCartPositionByCustomerIdForAPP("" + customerVo.getTid());
    }
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // leftBack runs for every click before the switch, and each case below handles only its
        // own view id.
        leftBack(v);
        switch (v.getId()) {
            case R.id.titleTextView:
                // The business type changes only in the adapter and this field. The total is
                // recomputed only when the next "购物车更新" event calls computeTotals.
                pvBusinessType = new OptionsPickerBuilder(TrolleyMainActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        titleTextView.setText(configInformationVos.get(options1).getConfigValue());
                        adapter.setBusinessType(options1 + 1);
                        businessType = options1 + 1;
                    }
                }).build();
                pvBusinessType.setPicker(configInformationVos, null, null);
                pvBusinessType.show();
                break;
            case R.id.rightTextView:
                // Submitting needs at least one selected position or item, and the selection is
                // filled only by the update event.
                if(selectPositionVos.size()==0) {
                    showToast("请选择植物");
                    return;
                }
                Intent intent1 = new Intent(TrolleyMainActivity.this,ProduceQuotaionActivity.class);
                // The list goes out as a Serializable extra, so the started screen receives a copy
                // rather than these objects.
                intent1.putExtra("selectPositionVos", (Serializable) selectPositionVos);
                intent1.putExtra("customerVo",customerVo);
                startActivity(intent1);
                break;
            case R.id.tv_add:
                intent1 = new Intent(TrolleyMainActivity.this,TrolleySearchBotanyActivity.class);
                intent1.putExtra("customerId",""+customerVo.getTid());
                // Both the customer id and the business type are sent as strings.
                intent1.putExtra("businessType",""+businessType);
                startActivity(intent1);
                break;
            case R.id.rl_delete:
                // The row's tag must be the string "positionIndex,itemIndex,itemId"; for example
                // "0,2,57" sends item id 57 and, on success, removes index 2 from position 0.
                deleteCartGoodsByItemId(v.getTag().toString());
                break;
            default:
                break;
        }
    }
    /**
     * Loads the customer's cart positions and replaces the list contents with the decrypted reply.
     */
    private void findCartPositionByCustomerIdForAPP(String customerId) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("customerId", customerId);
        parms.put("ismi", getUniqueId());
        String mReqParams = AES128Util.MapToJson(parms);
        // The request JSON is encrypted with the 16-character MD5 of the user id and the public
        // key. key is the MD5 of the public key, the cipher text and that same digest, in that
        // order.
        String neiron = AES128Util.Encrypt(mReqParams, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findCartPositionByCustomerIdForAPP(TrolleyMainActivity.this,baserUserObj.getUserId(),
                neiron, key, 0, new BaseTask.ResponseListener() {

                    @Override
                    public void onStart(int todo) {

                    }

                    @Override
                    public void onSuccess(Object o, int todo) {

                        // The reply is decrypted with the same two keys that encrypted the
                        // request.
                        String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                        // Clearing and refilling keeps the field on the same list object; the
                        // selection and the total are left unchanged here.
                        quotaionPositionVos.clear();
                        JsonUtil jsonUtil = new JsonUtil();
                        quotaionPositionVos.addAll(jsonUtil.fromJsonList(json,QuotaionPositionVo.class));
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFail(int todo, String message) {
                        showToast(message);
                    }

                    @Override
                    public void loginFail(int code) {

                    }
                });
    }
    private void deleteCartGoodsByItemId(String strs) {
        Map<String, Object> parms = new HashMap<>();
        String[] split = strs.split(",");
        // Only the item id goes to the server; the two indexes are kept for updating the local
        // lists after success.
        parms.put("itemId",split[2]);
        parms.put("ismi", getUniqueId());
        String mReqParams = AES128Util.MapToJson(parms);
        String neiron = AES128Util.Encrypt(mReqParams, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.deleteCartGoodsByItemId(TrolleyMainActivity.this,baserUserObj.getUserId(),
                neiron, key, 0, new BaseTask.ResponseListener() {
                    @Override
                    public void onStart(int todo) {

                    }
                    @Override
                    public void onSuccess(Object o, int todo) {
                        // The indexes come from the tag read at click time, so they point at the
                        // right item only if the cart list has kept its shape since then.
                        int positionIndex = Integer.parseInt(split[0]);
                        int itemIndex = Integer.parseInt(split[1]);
                        List<QuotaionCombinationVo> combinations = quotaionPositionVos.get(positionIndex).getItemList();
                        QuotaionCombinationVo removed = combinations.remove(itemIndex);
                        adapter.notifyDataSetChanged();
                        // The loop runs backward so that removing entry i does not shift the
                        // entries still to be checked.
                        for (int i = selectPositionVos.size() - 1; i >= 0; i--) {
                            List<QuotaionCombinationVo> selected = selectPositionVos.get(i).getItemList();
                            // A wholly selected position shares its item list with the cart, so
                            // the item is already gone and the entry stays even if empty; a
                            // partial copy loses the item through equals and is dropped once
                            // empty.
                            if (selected != combinations && selected.remove(removed) && selected.isEmpty())
                                selectPositionVos.remove(i);
                        }
                        computeTotals();
                    }
                    @Override
                    public void onFail(int todo, String message) {
                        showToast(message);
                    }
                    @Override
                    public void loginFail(int code) {

                    }
                });
    }


    /**
     * 获取业务类型配置
     */
    private void getCusTypes() {
        // Requests the business-type options; the user id must parse as an int or parseInt throws
        // before any request is sent.
        mBaseNetService.getCofigBusinessByType(TrolleyMainActivity.this, 2,Integer.parseInt(baserUserObj.getUserId()), 1,getUniqueId(),
                new BaseTask.ResponseListener() {

                    @Override
                    public void onStart(int todo) {

                    }

                    @Override
                    public void onSuccess(Object o, int todo) {
                        configInformationVos.clear();
                        configInformationVos.addAll((List<ConfigInformationVo>)o);

                        // With no options the picker has nothing to map to a business type, so the
                        // screen closes.
                        if(configInformationVos.size()==0){
                            showToast("基础数据没有配置完全");
                            finish();
                            return;
                        }else if(configInformationVos.size()>0)
                            titleTextView.setText(configInformationVos.get(0).toString());

                    }

                    @Override
                    public void onFail(int todo, String message) {
                        showToast(message);
                    }

                    @Override
                    public void loginFail(int todo) {

                    }
                });
    }

    /**
     * Runs on the main thread, so the lists and the total label can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if(message.getAction().equals("购物车更新")){
            // From here on the field is the adapter's list, so the selection flags read below are
            // the ones the adapter set.
            quotaionPositionVos = adapter.getPositionList();
            selectPositionVos.clear();
            for(int i=0;i<quotaionPositionVos.size();i++){
                QuotaionPositionVo quotaionPositionVo = quotaionPositionVos.get(i);
                // The position object itself is added, sharing its item list with the cart.
                if(quotaionPositionVo.isSelect()){//选择位置则保留位置下所有数据
                    selectPositionVos.add(quotaionPositionVo);
                    continue;
                }
                List<QuotaionCombinationVo> itemList = quotaionPositionVo.getItemList();
                List<QuotaionCombinationVo> selectItemList = new ArrayList<>();
                for(int j=0;j<itemList.size();j++){
                    QuotaionCombinationVo quotaionCombinationVo = itemList.get(j);
                    if(quotaionCombinationVo.isSelect()){//在选择位置中选择套
                        selectItemList.add(quotaionCombinationVo);
                    }
                }
                // A copy is made only when some items are selected; for a position with items A, B
                // and C where only B is selected, the copy holds just [B].
                if(selectItemList.size()>0){
                    QuotaionPositionVo quotaionPositionVo1 = new QuotaionPositionVo();
                    quotaionPositionVo1.setTid(quotaionPositionVo.getTid());//位置主键id
                    quotaionPositionVo1.setSelect(quotaionPositionVo.isSelect());//是否选中
                    quotaionPositionVo1.setTower(quotaionPositionVo.getTower());//来源系统——塔
                    quotaionPositionVo1.setBjId(quotaionPositionVo.getBjId());//来源系统——榀
                    quotaionPositionVo1.setRidgepole(quotaionPositionVo.getRidgepole());//来源系统——脊
                    quotaionPositionVo1.setPosition(quotaionPositionVo.getPosition());//来源系统——位
                    quotaionPositionVo1.setItemList(selectItemList);
                    selectPositionVos.add(quotaionPositionVo1);//保存选中的数据
                }
            }
            computeTotals();
        }
    }

    /**
     * Sums, over every selected position and combination, each material's price times goodsNum,
     * then multiplies by itemNum and changeDays; for example materials at 3.5×2 and 1.0×4 give 11,
     * and itemNum 3 with changeDays 10 gives 330, shown as "合计：￥330.00".
     */
    public void computeTotals(){
        List<QuotaionPositionVo> mPositionList = selectPositionVos;
        double allzhekou = 0;//合计总价
        double all = 0;//合计总价
        double sl = 0;//工量费
        double shtzx = 0;//损耗金额
        double oldALL = 0;
        if(mPositionList!=null){
            for(int i=0;i<mPositionList.size();i++){
                QuotaionPositionVo quotaionPositionVo = mPositionList.get(i);
                List<QuotaionCombinationVo> combinationVoList = quotaionPositionVo.getItemList();
                double itemzkAll = 0;//转换系数总合计
                double itemAll = 0;//转换系数总合计
                double oldItemAll = 0;//转换系数总合计
                for(int j=0;j<combinationVoList.size();j++){
                    QuotaionCombinationVo quotaionCombinationVo = combinationVoList.get(j);
                    List<QuotaionMaterialVo> materialVoList = quotaionCombinationVo.getSubItemList();
                    double ylzj = 0;//协会单价总计
                    double ylzjAll = 0;//协会单价总合计
                    //原单价
                    double oldylzj = 0;//协会单价总计
                    double oldylzjAll = 0;//协会单价总合计
                    for(int s=0;s<materialVoList.size();s++){
                        QuotaionMaterialVo quotaionMaterialVo = materialVoList.get(s);
                        double oprice = 0;
                        // businessType 1 reads the long-rent price, 2 the short-rent price, and
                        // any other value the sale price.
                        if(businessType==1)//长租
                            oprice = quotaionMaterialVo.getLongRentPrice();
                        else if(businessType==2)//短租
                            oprice = quotaionMaterialVo.getShortRentPrice();
                        else//销售
                            oprice = quotaionMaterialVo.getSalePrice();
                        // With discount fixed at 100, oprice*discount*num/100 reduces to
                        // oprice*num.
                        double discount = 100;
                        // goodsNum must be a numeric string; null or other text makes parseDouble
                        // throw and stops the total.
                        double num =  Double.parseDouble(quotaionMaterialVo.getGoodsNum());
                        ylzj = ylzj+oprice*discount*num/100;
                        ylzjAll = ylzjAll+oprice*discount*num;
                        // The second price is chosen by the same rule, so the old sums equal the
                        // new ones.
                        double oldoprice=0;
                        if(businessType==1)//长租
                            oldoprice = quotaionMaterialVo.getLongRentPrice();
                        else if(businessType==2)//短租
                            oldoprice = quotaionMaterialVo.getShortRentPrice();
                        else//销售
                            oldoprice = quotaionMaterialVo.getSalePrice();
                        oldylzj = oldylzj+oldoprice*discount*num/100;
                        oldylzjAll = oldylzjAll+oldoprice*discount*num;
                    }
                    double discount = 100;//默认为100

                    // itemNum must be numeric as well, or parseDouble throws.
                    double num =  Double.parseDouble(quotaionCombinationVo.getItemNum());
                    double actual = 1;
                    // A missing changeDays counts as a factor of 1.
                    if(quotaionCombinationVo.getChangeDays()==null){

                    }
                    else
                        actual =  Double.parseDouble(quotaionCombinationVo.getChangeDays());
                    // Only this running sum reaches the displayed total.
                    itemzkAll=itemzkAll+ylzj*num*discount*actual/100;
                    itemAll=itemAll+ylzj*num*actual;
                    oldItemAll = oldylzj*num*actual;
                }
                allzhekou= allzhekou+itemzkAll;
                all= all +itemAll;
                oldALL = oldALL+oldItemAll;//协会单价预算
            }
        }
        // "#.00" keeps two decimals and drops a zero integer part, so 12 shows as "12.00" and 0.5
        // as ".50".
        DecimalFormat    df   = new  DecimalFormat("#.00");
        // shtzx and sl stay 0, so cjj equals allzhekou.
        double cjj  = allzhekou-shtzx+sl;
        tvTotal.setText("合计：￥"+df.format(cjj));//合计
        // An empty selection would format as ".00", so the label is set to "合计：￥0" instead.
        if(mPositionList.size()==0||mPositionList==null)
            tvTotal.setText("合计：￥0");
    }

}
