/*
 * Shows a paged, pull-to-refresh list of employee change-rate report rows for a date range,
 * starting from the beginning of the month through today. findPlantChangeOnConserveForKanBan sends
 * each query after storing the range and encrypting and signing the parameters; its callback
 * replaces the rows for page 0 and appends them otherwise. Refresh, load-more and an EventBus date
 * event on the main thread all call it, the first two with the stored range. Because they share
 * the page field, each request keeps its own page number for success and failure handling.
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

/**
 * 员工更换率
 */
public class MEQSChangeEmployeeActivity extends BaseActivity implements View.OnClickListener {


    private MEQSChangeEmployeeAdapter adapter;
    /**
     * Given to the adapter at construction and after each response; page-0 responses clear it,
     * later pages append.
     */
    private List<ChangeCustomerReportVo> listVos = new ArrayList<>();

    private XRecyclerView mRecyclerview;
    /**
     * Zero-based index sent as nextPage; reset to 0 by refresh and by date events.
     */
    private int page = 0;
    /** The range of the last query, which refreshing and loading more ask for again. */
    private String[] range;
    private   int pageSize = 30;

    @Override
    public int getLayoutId() {
        return R.layout.act_meqs_change_mmployee;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary,R.mipmap.back,R.mipmap.ic_meqs_right,"员工更换率",this);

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
                // Stops the spinner before asking, then reloads page 0 of the stored range, whose
                // response replaces the list.
                mRecyclerview.refreshComplete();
                page=0;
                findPlantChangeOnConserveForKanBan(range[0], range[1]);
            }

            @Override
            public void onLoadMore() {
                // Spinner stops at once; page is advanced before sending so the call fetches the
                // next page, and onFail steps it back on failure.
                mRecyclerview.loadMoreComplete();
                page++;
                findPlantChangeOnConserveForKanBan(range[0], range[1]);
            }
        });

        adapter=new MEQSChangeEmployeeAdapter(this,this,listVos);
        mRecyclerview.setAdapter(adapter);

        // The initial query, at page 0, spans the date from DateUtil.getBeginDayOfMonth through
        // the current date, both as yyyy-MM-dd.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sd.format(DateUtil.getBeginDayOfMonth());
        String endDate = sd.format(new Date());
        findPlantChangeOnConserveForKanBan(startDate,endDate);

    }

    @Override
    public void onClick(View view) {
        // leftBack receives every click; the right title area also opens the date screen.
        leftBack(view);
        if(view.getId()==R.id.rightLayout){
            startActivity(new Intent(this, MEQSDateActivity.class));
        }
    }


    /**
     * Sends one page of the query for the given range; callers set page beforehand, because the
     * request reads the field as it stands.
     */
    private void findPlantChangeOnConserveForKanBan(String startTime, String endTime) {
        range = new String[]{startTime, endTime};
        Map<String,Object> parms = new HashMap();
        parms.put("startTime",startTime);
        parms.put("endTime",endTime);
        parms.put("vendorId",baserUserObj.getEmployee().getVendorId());
        parms.put("nextPage",page);
        parms.put("pageSize",pageSize);
        parms.put("ismi",this.getUniqueId());
        // JSON of the parameters, encrypted with the 16-character MD5 of the user id and the
        // public key; the response is decrypted with the same pair.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // Hash of public key, ciphertext and the 16-character user digest concatenated in that
        // order.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron+ MD5Util.getMD5String16(baserUserObj.getUserId()));
        // Holds this request's page, since refresh or a date event can reset the field before the
        // response.
        final int requestPage = page;
        mBaseNetService.findPlantChangeOnConserveForKanBan(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {

            @Override
            public void onSuccess(Object o, int todo) {
                String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                ArrayList<ChangeCustomerReportVo> changeCustomerReportVos = new JsonUtil().fromJsonList(json,ChangeCustomerReportVo.class);
                // Page 0 replaces the rows so refreshes and new ranges start over; other pages
                // append in the order their responses arrive.
                if(requestPage==0){
                    listVos.clear();
                }
                listVos.addAll(changeCustomerReportVos);
                adapter.setListVos(listVos);

            }

            @Override
            public void onFail(int todo, String message) {
                // A failed load-more gives back its increment so the next one retries: page 1
                // fails, page returns to 0. If page already changed, as after a refresh, it stays,
                // and page 0 is never decremented.
                if(requestPage>0 && page==requestPage){
                    page--;
                }
                showToast(message);
            }

            // Neither callback touches the rows or the page.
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
        // Only this action is handled; the object's text must hold start and end dates as its
        // first two comma-separated parts, or times[1] throws.
        if(message.getAction().equals("时间选择")){
            page=0;
            String[] times = message.getObj().toString().split(",");
            findPlantChangeOnConserveForKanBan(times[0],times[1]);
        }

    }
}
