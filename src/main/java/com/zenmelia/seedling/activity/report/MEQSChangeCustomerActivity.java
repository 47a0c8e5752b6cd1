/*
 * Shows a paged, pull-to-refresh list of customer change-rate report rows for a date range, first
 * from the beginning of the month through today. findPlantChangeOnCustomerForKanBan carries every
 * query: it stores the range, builds encrypted and signed parameters, and its callback clears the
 * list for page 0 or appends for later pages. Pull-to-refresh resets the page, load-more advances
 * it, and an EventBus event on the main thread replaces the range and restarts at page 0. The
 * shared page field is why each request captures the page it asked for.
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

public class MEQSChangeCustomerActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    /**
     * Zero-based page sent as nextPage; page 0 is the only one whose response clears the list.
     */
    private int page = 0;
    /** The range of the last query, which refreshing and loading more ask for again. */
    private String[] range;
    private   int pageSize = 30;
    private MEQSChangeEmployeeAdapter adapter;
    /**
     * Shared with the adapter from construction; a page-0 response clears it, any other page's
     * response appends.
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
        initStandardTitle(R.color.home_colorPrimary,R.mipmap.back,R.mipmap.ic_meqs_right,"客户更换率",this);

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
                // Ends the refresh spinner before the request is sent, then asks again for page 0
                // of the stored range.
                mRecyclerview.refreshComplete();
                page=0;
                findPlantChangeOnCustomerForKanBan(range[0], range[1]);
            }

            @Override
            public void onLoadMore() {
                // The spinner stops immediately; the increment comes first so the call asks for
                // the following page, and a failure steps it back in onFail.
                mRecyclerview.loadMoreComplete();
                page++;
                findPlantChangeOnCustomerForKanBan(range[0], range[1]);
            }
        });

        adapter=new MEQSChangeEmployeeAdapter(this,this,listVos);
        mRecyclerview.setAdapter(adapter);

        // The first query uses page 0 and covers the date from DateUtil.getBeginDayOfMonth through
        // now, formatted yyyy-MM-dd.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sd.format(DateUtil.getBeginDayOfMonth());
        String endDate = sd.format(new Date());
        findPlantChangeOnCustomerForKanBan(startDate,endDate);
    }

    @Override
    public void onClick(View view) {
        // leftBack sees every click; the right title area also opens MEQSDateActivity.
        leftBack(view);
        if(view.getId()==R.id.rightLayout){
            startActivity(new Intent(this, MEQSDateActivity.class));
        }
    }

    /*
    *客户更换率查询
     */
    private void findPlantChangeOnCustomerForKanBan(String startTime, String endTime) {
        // Stored first so refresh and load-more repeat this range whatever the outcome of this
        // request.
        range = new String[]{startTime, endTime};
        // Captured now because refresh or a date event can change page before the callback runs.
        final int requestPage = page;
        Map<String,Object> parms = new HashMap();
        parms.put("startTime",startTime);
        parms.put("endTime",endTime);
        parms.put("nextPage",page);
        parms.put("pageSize",pageSize);
        parms.put("vendorId",baserUserObj.getEmployee().getVendorId());
        parms.put("ismi",this.getUniqueId());
        // Parameters become JSON, encrypted with the 16-character MD5 of the user id plus the
        // public key; the reply is decrypted with that same pair.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // Signs by hashing public key, ciphertext and the 16-character user digest concatenated in
        // that order.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron+ MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findPlantChangeOnCustomerForKanBan(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                ArrayList<ChangeCustomerReportVo> changeCustomerReportVos = new JsonUtil().fromJsonList(json,ChangeCustomerReportVo.class);
                // Clearing only for page 0 lets refresh and a new range replace the rows while
                // later pages add to them.
                if(requestPage==0){
                    listVos.clear();
                }
                listVos.addAll(changeCustomerReportVos);
                adapter.setListVos(listVos);

            }

            @Override
            public void onFail(int todo, String message) {
                // Rolls back a failed load-more so the next one retries that page: page 2 fails
                // and becomes 1. If page has moved since, as after a refresh, it is untouched, and
                // page 0 never becomes negative.
                if(requestPage>0 && page==requestPage){
                    page--;
                }
                showToast(message);
            }

            // Neither callback changes the rows or the page.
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
        // Only this action triggers a query; the object's text needs at least one comma, giving
        // start and end dates, or times[1] throws.
        if(message.getAction().equals("时间选择")){
            page=0;
            String[] times = message.getObj().toString().split(",");
            findPlantChangeOnCustomerForKanBan(times[0],times[1]);
        }

    }

}
