/*
 * Loads and shows one weekly summary, identified by the tid passed in the launching intent.
 * initData reads tid, and initView binds the text views and starts findWeekWorkSummaryDetail. A
 * successful reply is decrypted, parsed into summaryVo and written to the views by setUi. A
 * loading dialog covers the request.
 */
package com.zenmelia.seedling.activity.use;

import android.view.View;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.SummaryVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户 周小结详情页面
 */
public class WeekSummaryInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which WeekSummaryListActivity passes the tapped summary's tid.
     */
    public static final String WEEK_SUMMARY_TID = "com.seedling.week.summary.tid";


    private TextView tvDate;
    private TextView tvCustomerCount;
    private TextView tvTimeCount;
    private TextView tvCustomerConntent;
    private TextView tvTimeConntent;

    @Override
    public int getLayoutId() {
        return R.layout.act_week_summary_info;
    }

    @Override
    public void initData() {
        // If the extra is missing, tid is 0, and that 0 is still sent as the request's tid.
        tid=getIntent().getIntExtra(WEEK_SUMMARY_TID, 0);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.week_summary_list_title, this);
        tvDate= findViewById(R.id.tv_date);
        tvCustomerCount= findViewById(R.id.tv_customer_count);
        tvTimeCount= findViewById(R.id.tv_time_count);
        tvCustomerConntent= findViewById(R.id.tv_customer_conntent);
        tvTimeConntent= findViewById(R.id.tv_time_conntent);
        // The request reads tid, so initData must already have run at this point.
        findWeekWorkSummaryDetail();
    }
    private int tid;

    private SummaryVo summaryVo;

    /**
     * Must run only after summaryVo is assigned. The date line joins start and end with " - ", and
     * the last view puts normal and abnormal counts on two lines.
     */
    private void setUi(){
        tvDate.setText(summaryVo.getStartTime()+" - "+summaryVo.getEndTime());
        tvCustomerCount.setText("服务客户"+summaryVo.getCustomerNum()+"个");
        tvTimeCount.setText("考勤："+summaryVo.getTotalnomal()+"次");
        tvCustomerConntent.setText("服务总时长"+summaryVo.getWorkDuration());
        tvTimeConntent.setText("正常："+summaryVo.getNormal()+"次\n异常："+summaryVo.getAbnormal()+"次");
    }

    @Override
    public void onClick(View v) {
        leftBack(v);

    }


    private void findWeekWorkSummaryDetail() {
        Map<String, Object> parms = new HashMap<>();
        // tid goes in as an int, then the map is turned into JSON and encrypted with the same key
        // pair used for the signature below.
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String sign = MD5Util.getMD5String(baserUserObj.getPublicKey() + content
                + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findWeekWorkSummaryDetail(this, baserUserObj.getUserId(), content, sign, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
                // The dialog shown here is dismissed in each of the three outcome callbacks,
                // including loginFail.
                mBaseDialog.show();
            }

            @Override
            public void onSuccess(Object data, int todo) {
                mBaseDialog.dismiss();
                String json = AES128Util.Decrypt(data.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey());
                summaryVo=new JsonUtil().fromJsonEntity(json,SummaryVo.class);
                setUi();
            }

            @Override
            public void onFail(int todo, String message) {
                mBaseDialog.dismiss();
                showToast(message);
            }

            @Override
            public void loginFail(int todo) {
                mBaseDialog.dismiss();
            }
        });
    }
}
