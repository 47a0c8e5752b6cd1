/*
 * Shows a paged, pull-to-refresh list of plant change-rate report rows for a date range, starting
 * from the beginning of the month through today. Every query goes through
 * findPlantChangeRateForKanBan, which records the range, encrypts and signs the parameters, and on
 * success replaces the list (page 0) or appends to it. Refresh and load-more reuse the recorded
 * range, and an EventBus event on the main thread supplies a new one and restarts at page 0. All
 * these paths share the page field, so each request keeps its own page number for its callback.
 */
package com.zenmelia.seedling.activity.report;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.MEQSChangeEmployeeAdapter;
import com.zenmelia.seedling.modle.ChangeCustomerReportVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MEQSChangeBotanyActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerview;
    /**
     * Zero-based index sent as nextPage; a response to page 0 replaces the rows instead of
     * extending them.
     */
    private int page = 0;
    /** The range of the last query, which refreshing and loading more ask for again. */
    private String[] range;
    private   int pageSize = 30;
    private MEQSChangeEmployeeAdapter adapter;
    /**
     * The adapter is built on this list and given it again after each response; rows accumulate
     * across pages until a page-0 response clears it.
     */
    private List<ChangeCustomerReportVo> listVos = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.act_meqs_change_mmployee;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary,R.mipmap.back,R.mipmap.ic_meqs_right,"植物更换率",this);

        mRecyclerview = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(true);
        mRecyclerview.setPullRefreshEnabled(true);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner, rewinds the page index and asks again. The list is replaced by the
                // response for page 0.
                mRecyclerview.refreshComplete();
                page=0;
                findPlantChangeRateForKanBan(range[0], range[1]);
            }

            @Override
            public void onLoadMore() {
                // The footer spinner stops at once, not when data arrives; page advances before
                // the call so the request asks for the next page, and onFail steps it back if that
                // request fails.
                mRecyclerview.loadMoreComplete();
                page++;
                findPlantChangeRateForKanBan(range[0], range[1]);
            }
        });

        adapter=new MEQSChangeEmployeeAdapter(this,this,listVos);
        mRecyclerview.setAdapter(adapter);

        // The first query runs with page still 0, from the date DateUtil.getBeginDayOfMonth
        // returns to the current date, both as yyyy-MM-dd.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sd.format(DateUtil.getBeginDayOfMonth());
        String endDate = sd.format(new Date());
        findPlantChangeRateForKanBan(startDate,endDate);
    }

    @Override
    public void onClick(View view) {
        // Every click reaches leftBack first; only the right title area also opens the date
        // screen.
        leftBack(view);
        if(view.getId()==R.id.rightLayout){
            startActivity(new Intent(this, MEQSDateActivity.class));
        }
    }



    /**
     * 植物更换率查询
     */
    private void findPlantChangeRateForKanBan(String startTime, String endTime) {
        // Stored before sending, so a later refresh or load-more repeats this range even if this
        // request fails.
        range = new String[]{startTime, endTime};
        Map<String,Object> parms = new HashMap();
        parms.put("startTime",startTime);
        parms.put("endTime",endTime);
        parms.put("nextPage",page);
        parms.put("pageSize",pageSize);
        parms.put("vendorId",baserUserObj.getEmployee().getVendorId());
        parms.put("ismi",this.getUniqueId());
        // The JSON of the parameters is encrypted with the 16-character MD5 of the user id and the
        // user's public key; the response is decrypted with the same pair.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // Digest over public key, ciphertext and the 16-character user digest, concatenated in
        // that order.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron+ MD5Util.getMD5String16(baserUserObj.getUserId()));
        // Keeps the page this request asked for, since a refresh or date event may reset the field
        // before the response arrives.
        final int requestPage = page;
        mBaseNetService.findPlantChangeRateForKanBan(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                ArrayList<ChangeCustomerReportVo> changeCustomerReportVos = new JsonUtil().fromJsonList(json,ChangeCustomerReportVo.class);
                // A page-0 response replaces the rows, so refreshes and new ranges start fresh;
                // later pages are appended in the order their responses arrive.
                if(requestPage==0){
                    listVos.clear();
                }
                listVos.addAll(changeCustomerReportVos);
                adapter.setListVos(listVos);

            }

            @Override
            public void onFail(int todo, String message) {
                // Undoes the load-more increment so the next load-more asks for the same page:
                // page 1 fails, page returns to 0. If a refresh already set page to 0, it is left
                // alone, and a failed page-0 request never goes negative.
                if(requestPage>0 && page==requestPage){
                    page--;
                }
                showToast(message);
            }

            @Override
            public void loginFail(int todo) {

            }

            @Override
            public void onStart(int flag) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Only this action is handled; its object's text must have the start and end dates as its
        // first two comma-separated parts, or reading times[1] throws.
        if(message.getAction().equals("时间选择")){
            page=0;
            String[] times = message.getObj().toString().split(",");
            findPlantChangeRateForKanBan(times[0],times[1]);
        }

    }

}
