/*
 * Shows a bar chart of change rates for one chosen customer over a date range. initView fills the
 * range with the last 30 days and sets up the chart. The customer is picked on another screen and
 * arrives as an EventBus event, which stores it and loads the report. The date picker writes
 * whichever field selectDateType names, rejects a start later than the end, and reloads once a
 * customer is known. Each load encrypts and signs the parameters, sends them, then decrypts and
 * parses the reply into mReportVos, which either redraws or clears the chart.
 */
package com.zenmelia.seedling.activity.report;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.modle.ChangeCustomerReportVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.StringUtils;
import com.zenmelia.seedling.view.MyTimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeCustomerReportActivity extends BaseActivity implements View.OnClickListener{
    private TextView startDate;
    private TextView endDate;
    private TextView tvCustomer;
    private MyTimePickerView mTimePickerView;
    private BarChart barChart;
    private DrawManager drawManager;
    /**
     * Tells the shared picker callback which field to fill: 1 means the start date and 2 means the
     * end date. onClick sets it just before showing the picker.
     */
    private int selectDateType=1;
    /**
     * Null until a customer event arrives; while it is null, date changes do not trigger a load.
     */
    private CustomerVo customerVo;
    /**
     * Reused for every response: it is cleared and refilled in onSuccess rather than replaced.
     */
    private List<ChangeCustomerReportVo>mReportVos=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.act_change_customer_report;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary,R.mipmap.back,0,"指定客户更换率报表",this);
        barChart=findViewById(R.id.bar_chart);
        startDate=findViewById(R.id.startDate);
        endDate=findViewById(R.id.endDate);
        tvCustomer=findViewById(R.id.tv_customer);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        tvCustomer.setOnClickListener(this);
        // One picker serves both date fields. The flags show only year, month and day, and the
        // labels are blank.
        mTimePickerView=new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null,null)
                .setType(new boolean[]{true,true,true,false,false,false})
                .setLabel("","","","","","")
                .build();
        // The default range ends today and starts 30 days earlier. For example, the 31st of a
        // 31-day month gives a start on the 1st. Both use the yyyy-MM-dd form that the picker
        // callback and the request parse back.
        Date date=new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        Date newDate=calendar.getTime();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String temp=simpleDateFormat.format(newDate.getTime());
        endDate.setText(simpleDateFormat.format(date));
        startDate.setText(temp);
        drawManager=new DrawManager();
        drawManager.initBarChart(barChart);
    }

    @Override
    public void onClick(View v) {
        // Every click goes to leftBack first, and then the switch handles the three clickable
        // fields.
        leftBack(v);
        switch (v.getId()){
            case R.id.startDate:
                selectDateType=1;
                mTimePickerView.show();
                break;
            case R.id.endDate:
                selectDateType=2;
                mTimePickerView.show();
                break;
            case R.id.tv_customer:
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
        }
    }
    /**
     * The date text views hold the selected range; findPlantChangeOnCustomerNEStatusPage reads
     * them directly.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener=new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date,View v) {
            String str=DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType==1){
                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
                // If the other field is blank there is nothing to compare, so the value is
                // accepted at once.
                if (endDate.getText().toString()==null||"".equals(endDate.getText().toString())){
                    endDate.setText(str);
                    if (customerVo!=null){
                        findPlantChangeOnCustomerNEStatusPage();
                    }
                }else {
                    Date d = null;
                    try {
                        d = simple.parse(endDate.getText().toString());
                        // Rejects the pick when the stored end date is earlier than the chosen
                        // start. Equal times pass. Nothing is changed and no request is sent.
                        if (d.getTime()<date.getTime()){
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        startDate.setText(str);
                        if (customerVo!=null){
                            findPlantChangeOnCustomerNEStatusPage();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }else {
                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
                if (startDate.getText().toString()==null||"".equals(startDate.getText().toString())){
                    endDate.setText(str);
                    if (customerVo!=null){
                        findPlantChangeOnCustomerNEStatusPage();
                    }
                }else {
                    Date d = null;
                    try {
                        d = simple.parse(startDate.getText().toString());
                        // This is the mirror check for the end field: a stored start later than
                        // the chosen end is refused with the same message.
                        if (d.getTime()>date.getTime()){
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        endDate.setText(str);
                        if (customerVo!=null){
                            findPlantChangeOnCustomerNEStatusPage();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }
        }
    };
    /**
     * Runs on the main thread, so it can update tvCustomer directly. Only the action string from
     * the customer list is handled. Each such event replaces the customer and reloads at once with
     * the dates currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            customerVo=(CustomerVo)message.getObj();
            tvCustomer.setText(customerVo.getName());
            findPlantChangeOnCustomerNEStatusPage();
        }
    }
    /**
     * Builds bar i from item i's rate, so bars sit at x = 0, 1, 2 and so on, in response order.
     * The caller must pass a non-empty list, because the second data set reads barData.get(0).
     */
    private void changeDraw(List<ChangeCustomerReportVo>reportVos) {
        List<BarEntry> barData=new ArrayList<>();
        final ArrayList<String> xValues = new ArrayList<>();
        for (int i=0;i<reportVos.size();i++){
            barData.add(
                    new BarEntry((float)i, (float)(reportVos.get(i).getRate())));
            // Names longer than seven characters are cut to their first seven plus "...". A
            // ten-character name therefore shows seven characters and the dots.
            if (reportVos.get(i).getName().length()>7)
                xValues.add(reportVos.get(i).getName().substring(0,7)+"...");
            else
            xValues.add(reportVos.get(i).getName());
        }
        List<IBarDataSet>iBarDataSets=new ArrayList<>();
        BarDataSet barDataSet=new BarDataSet(barData,"");
        barDataSet.setColor(Color.WHITE);
        barDataSet.setValueTextColor(getResources().getColor(R.color.black));
        barDataSet.setDrawValues(true);
        iBarDataSets.add(barDataSet);
        // The second data set holds only the first entry, with highlight alpha 0 and values
        // hidden.
        List<BarEntry> selData=new ArrayList<>();
        selData.add(barData.get(0));
        BarDataSet barDataSet1 =new BarDataSet(selData,"");
        barDataSet1.setHighLightAlpha(0);
        barDataSet1.setDrawValues(false);
        barDataSet1.setColor(Color.WHITE);
        iBarDataSets.add(barDataSet1);
        BarData data=new BarData(iBarDataSets);
        data.setValueTextSize(12);
        data.setBarWidth(0.3f);
        data.setHighlightEnabled(true);
        data.setValueTextColor(Color.WHITE);
        // Rates are floored before formatting, so 45.7 is passed to subZeroAndDot as 45.0. A
        // newline and the percent sign follow on their own line.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return StringUtils.subZeroAndDot(""+Math.floor(value))+"\n%";
            }
        });

        XAxis xAxis = barChart.getXAxis();
         // A fixed maximum of 10 leaves room for ten bar positions, 0 through 9, matching the
         // pageSize of 10 sent in the request.
         xAxis.setAxisMaximum(10f);//使数据缩小显示
        barChart.setXAxisRenderer(new CustomXAxisRenderer(barChart.getViewPortHandler(),barChart.getXAxis(),barChart.getTransformer(YAxis.AxisDependency.LEFT)));
        barChart.setRendererRightYAxis(new CustomYAxisRenderer(barChart.getViewPortHandler(), barChart.getAxisRight(),barChart.getTransformer(YAxis.AxisDependency.RIGHT)));
        /** 坐标轴设置文字显示 */
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            public String getFormattedValue(float value, AxisBase axis) {
                int pos = (int) value;
                // The axis can ask for positions beyond the data, up to the maximum of 10. Those
                // positions get an empty label instead of an index error.
                if(pos>=xValues.size()){
                    return "";
                }
                // The trailing newline goes through the custom renderer's split. Java's split
                // drops trailing empty strings, so "Name\n" yields one part and only the first
                // line is drawn.
                return xValues.get(pos)+"\n";
            }
        });
        barChart.setData(data);
        barChart.invalidate();
    }
    /**
     * Splits each x label on newlines. It draws the first part at the normal spot and a second
     * part, if present, shifted right and down by one text size.
     */
    public class CustomXAxisRenderer extends XAxisRenderer {
        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }
        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            if (formattedLabel != null){
                String[] tmp = formattedLabel.split("\n");
                Utils.drawXAxisValue(c, tmp[0], x, y , mAxisLabelPaint, anchor, angleDegrees);
                if (tmp.length > 1) {
                    Utils.drawXAxisValue(c, tmp[1], x + mAxisLabelPaint.getTextSize(), y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor, angleDegrees);
                }
            }
        }
    }
    /**
     * Calls the standard label drawing and then draws every label again itself at the same
     * positions.
     */
    public class CustomYAxisRenderer extends YAxisRenderer {
        public CustomYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
            super(viewPortHandler, yAxis, trans);
        }

        @Override
        protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
            super.drawYLabels(c, fixedPosition, positions, offset);
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                // Appending "\n1" before splitting normally yields at least two parts, so the
                // first branch draws tmp[0], the original label text.
                String[] tmp = (mYAxis.getFormattedLabel(i)+"\n1").split("\n");
                // This follows the base class option: when the top label is disabled, the loop
                // stops before the last entry.
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                    return;
                }
                if (tmp.length > 1) {
                    // positions holds x,y pairs, so index i*2+1 is the y of entry i.
                    c.drawText(tmp[0], fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
                } else {
                    c.drawText(tmp[1], fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
                }
            }
        }
    }
    private void findPlantChangeOnCustomerNEStatusPage(){
        String sTime=startDate.getText().toString();
        String eTime=endDate.getText().toString();
        Map<String,Object> parms=new HashMap<>();
        if (customerVo!=null){
            parms.put("customerId",customerVo.getTid());
        }
        // Dates are sent only when both are non-empty. Otherwise the request carries neither.
        if (sTime!=null&&eTime!=null&&!"".equals(sTime)&&!"".equals(eTime)){
            parms.put("startTime",sTime);
            parms.put("endTime",eTime);
        }
        parms.put("employeeId",baserUserObj.getEmployeeId());
        // Only the first page, of size 10, is asked for.
        parms.put("nextPage",0);
        parms.put("pageSize",10);
        parms.put("vendorId",baserUserObj.getEmployee().getVendorId());
        parms.put("ismi",getUniqueId());
        // The parameter map becomes JSON and is encrypted with the 16-character MD5 of the user id
        // and the public key. The key sent with it is the MD5 of the public key, the ciphertext
        // and that same hash joined in that order. onSuccess decrypts with the same pair, so both
        // ends must use matching inputs.
        String json=AES128Util.MapToJson(parms);
        String neiron=AES128Util.Encrypt(json,MD5Util.getMD5String16(baserUserObj.getUserId()),baserUserObj.getPublicKey());
        String key=MD5Util.getMD5String(baserUserObj.getPublicKey()+neiron+MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findPlantChangeOnCustomerNEStatusPage(this, baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object response, int todo) {
                String content = AES128Util.Decrypt(response.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Clearing before adding keeps old rows out of the new result. An empty reply
                // clears the chart, which also keeps changeDraw from reading the first entry of an
                // empty list.
                mReportVos.clear();
                mReportVos.addAll(new JsonUtil().fromJsonList(content,ChangeCustomerReportVo.class));
                if (mReportVos.size()>0){
                    changeDraw(mReportVos);
                }else {
                    barChart.clear();
                }
            }

            @Override
            public void onFail(int todo, String str) {
                // On failure the message is shown, and mReportVos and the chart keep their
                // previous contents.
                showToast(str);
            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }
}
