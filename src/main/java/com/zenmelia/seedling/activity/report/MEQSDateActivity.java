/*
 * Lets the user pick a reporting period, either one of four presets or a custom start and end
 * date, and hands it back through EventBus. A preset tap in onClick fills startDate and endDate
 * and highlights one button. A tap on either date field opens one shared picker, whose listener
 * writes the chosen day into the field named by selectDateType and refuses a start after the end.
 * Save builds a "start,end" string from whichever source the select mode points to, posts it and
 * then the period code, and closes the screen.
 */
package com.zenmelia.seedling.activity.report;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.view.MyTimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述 ：报表时间选择
 */

public class MEQSDateActivity extends BaseActivity implements View.OnClickListener{

    private TextView rlDay;
    private TextView rlWeek;
    private TextView rlMonth;
    private TextView rlQuarter;
    private TextView tvStartDate;
    private TextView tvEndDate;
    /**
     * 1 means a preset period (day, week, month or quarter) and 2 means custom dates from the
     * picker. Save reads startDate/endDate in mode 1 and the two text fields in mode 2.
     */
    private int select = 1;
    /**
     * Set only by the preset buttons, so it stays null until one is tapped; save checks this in
     * preset mode.
     */
    private Date startDate;
    private Date endDate;
    /**
     * One picker serves both date fields, so its listener needs selectDateType to know which field
     * to fill.
     */
    private MyTimePickerView mTimePickerView;
    /**
     * 1 fills the start field and 2 fills the end field; onClick sets it just before each show()
     * call.
     */
    private int selectDateType = 1;
    /**
     * Period code posted on save: 1 day, 2 week, 3 month, 4 quarter, 5 custom dates. Save refuses
     * preset mode until a button sets startDate, so a posted code has always been set by a click.
     */
    private int selectDateTypeOfDay = 1;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_meqs_date;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "选择时间", this);
        rlDay  =  findViewById(R.id.rl_day);
        rlWeek = findViewById(R.id.rl_week);
        rlMonth = findViewById(R.id.rl_month);
        rlQuarter = findViewById(R.id.rl_quarter);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvEndDate = findViewById(R.id.tv_end_date);
        findViewById(R.id.tv_save).setOnClickListener(this);
        rlDay.setOnClickListener(this);
        rlWeek.setOnClickListener(this);
        rlMonth.setOnClickListener(this);
        rlQuarter.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        // Built once here and reused for both date fields.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();
    }

    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            // Formatted with the same yyyy-MM-dd pattern that the parse below and save use, so the
            // field text can be parsed back.
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {//开始时间

                //结束时间为空时直接赋值
                //开始时间必须小于结束时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // With an end date already shown, the new start is accepted only if it is not
                // after that end. Equal days pass because the test is strict. With the end still
                // empty, the start is taken as is.
                if (tvEndDate.getText().toString() != null && !"".equals(tvEndDate.getText().toString())) {
                    try {
                        // Local value parsed from the text; the endDate field is not changed here.
                        Date endDate = sdf.parse(tvEndDate.getText().toString());
                        if (endDate.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                        }  else {
                            tvStartDate.setText(specifictime);
                        }
                    } catch (ParseException e) {
                        // If the text fails to parse, neither branch runs and the start field
                        // keeps its old value.
                        e.printStackTrace();
                    }
                }  else {
                    tvStartDate.setText(specifictime);
                }

            } else {//结束时间

                //结束时间不能小于开始时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Same rule from the other side: the new end is refused only when it falls before
                // the shown start.
                if (tvStartDate.getText().toString() != null && !"".equals(tvStartDate.getText().toString())) {
                    try {
                        Date startDate = sdf.parse(tvStartDate.getText().toString());
                        if (startDate.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                        } else {
                            tvEndDate.setText(specifictime);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvEndDate.setText(specifictime);
                }

            }

        }
    };

    @Override
    public void onClick(View v) {
        // Every click goes through leftBack first and then through the switch below.
        leftBack(v);
        switch (v.getId()) {
            // Each preset highlights its own button, greys the other three and returns to preset
            // mode. It also sets the range that save will format, and in every preset the end is
            // the current moment.
            case R.id.rl_day: //日
                rlDay.setBackgroundResource(R.drawable.meqs_date_bg);
                rlWeek.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlMonth.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlQuarter.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlDay.setTextColor(Color.WHITE);
                rlWeek.setTextColor(Color.BLACK);
                rlMonth.setTextColor(Color.BLACK);
                rlQuarter.setTextColor(Color.BLACK);
                select = 1;
                // Start and end are both now, so save posts the same day twice.
                startDate = new Date();
                endDate = new Date();
                selectDateTypeOfDay = 1;
                break;
            case R.id.rl_week: //周
                rlDay.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlWeek.setBackgroundResource(R.drawable.meqs_date_bg);
                rlMonth.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlQuarter.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlDay.setTextColor(Color.BLACK);
                rlWeek.setTextColor(Color.WHITE);
                rlMonth.setTextColor(Color.BLACK);
                rlQuarter.setTextColor(Color.BLACK);
                select = 1;
                // The week preset starts from DateUtil.getBeginDayOfWeek and ends now.
                startDate = DateUtil.getBeginDayOfWeek();
                endDate = new Date();
                selectDateTypeOfDay = 2;
                break;
            case R.id.rl_month: //月
                rlDay.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlWeek.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlMonth.setBackgroundResource(R.drawable.meqs_date_bg);
                rlQuarter.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlDay.setTextColor(Color.BLACK);
                rlWeek.setTextColor(Color.BLACK);
                rlMonth.setTextColor(Color.WHITE);
                rlQuarter.setTextColor(Color.BLACK);
                select = 1;
                startDate = DateUtil.getBeginDayOfMonth();
                endDate = new Date();
                selectDateTypeOfDay = 3;
                break;
            case R.id.rl_quarter: //季
                rlDay.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlWeek.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlMonth.setBackgroundResource(R.drawable.meqs_date_gray_bg);
                rlQuarter.setBackgroundResource(R.drawable.meqs_date_bg);
                rlDay.setTextColor(Color.BLACK);
                rlWeek.setTextColor(Color.BLACK);
                rlMonth.setTextColor(Color.BLACK);
                rlQuarter.setTextColor(Color.WHITE);
                select = 1;
                // The quarter start is derived by DateUtil from the first day of the current
                // month.
                startDate = DateUtil.getFirstSeasonDate(DateUtil.getBeginDayOfMonth());
                endDate = new Date();
                selectDateTypeOfDay = 4;
                break;
            case R.id.tv_start_date: //开始时间
                // Custom mode is entered when the picker opens, even if nothing is picked. From
                // then on, save reads the text fields, not startDate.
                select = 2;
                selectDateType = 1;
                mTimePickerView.show();
                selectDateTypeOfDay = 5;
                break;
            case R.id.tv_end_date: //截止时间
                select = 2;
                selectDateType = 2;
                mTimePickerView.show();
                selectDateTypeOfDay = 5;
                break;
            case R.id.tv_save:  //保存
                // Both modes produce the same shape, yyyy-MM-dd,yyyy-MM-dd with no spaces.
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                StringBuilder builder = new StringBuilder();
                // In preset mode a null startDate means no preset was tapped since opening.
                // endDate is always set together with it, so it is not checked separately.
                if(select == 1){
                    if(startDate == null){
                        showToast("请选择时间类型");
                        return;
                    }
                    String startDateStr = sd.format(startDate);
                    String endDateStr = sd.format(endDate);
                    builder.append(startDateStr + ",");
                    builder.append(endDateStr);
                }else{
                    // In custom mode both text fields must be filled. The picker listener has
                    // already kept the start no later than the end.
                    if(tvStartDate.getText().toString() == null || "".equals(tvStartDate.getText().toString())){
                        showToast("请选择开始时间");
                        return;
                    }
                    if(tvEndDate.getText().toString() == null || "".equals(tvEndDate.getText().toString())){
                        showToast("请选择结束时间");
                        return;
                    }
                    builder.append(tvStartDate.getText().toString() + ",");
                    builder.append(tvEndDate.getText().toString());
                }
                // The range is posted before its period code, and both are posted before finish(),
                // each labelled by its second argument.
                EventBus.getDefault().post(new EventObj(builder.toString(), "时间选择"));
                EventBus.getDefault().post(new EventObj(selectDateTypeOfDay, "时间类型"));
                finish();
                break;
            default:
                break;
        }
    }

}
