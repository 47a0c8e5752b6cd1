package com.zenmelia.seedling.activity.trolley;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.ConfigInformationVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车生成报价单：显示购物车中选中的位置与植物，选业务类型、单据类型、计费方式与有效期后生成逐项报价单。
 */
public class ProduceQuotaionActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBusinessType, tvDate;
    private RadioGroup rgBussType, rgFeeMethod;
    private CustomerVo customerVo;
    private List<QuotaionPositionVo> selectPositionVos;
    private List<ConfigInformationVo> configInformationVos = new ArrayList<>();
    private ConfigInformationVo businessType;

    @Override
    public int getLayoutId() {
        return R.layout.act_produce_quotaion;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "生成报价单", this);
        tvBusinessType = (TextView) findViewById(R.id.tv_business_type);
        tvDate = (TextView) findViewById(R.id.tv_date);
        rgBussType = (RadioGroup) findViewById(R.id.rg_buss_type);
        rgFeeMethod = (RadioGroup) findViewById(R.id.rg_fee_method);
        tvBusinessType.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        customerVo = (CustomerVo) getIntent().getSerializableExtra("customerVo");
        selectPositionVos = (List<QuotaionPositionVo>) getIntent().getSerializableExtra("selectPositionVos");
        ((TextView) findViewById(R.id.tv_customer)).setText(customerVo.getName());
        StringBuilder goods = new StringBuilder();
        for (QuotaionPositionVo position : selectPositionVos) {
            goods.append(position.getRidgepole()).append("楼").append(position.getTower()).append("层 ")
                    .append(position.getPosition() == null ? "" : position.getPosition()).append("\n");
            for (QuotaionCombinationVo item : position.getItemList()) {
                goods.append("    ").append(item.getName()).append(" × ").append(item.getItemNum()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_goods)).setText(goods.toString());

        mBaseNetService.getCofigBusinessByType(this, 2, Integer.parseInt(baserUserObj.getUserId()), 0, getUniqueId(), new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object o, int todo) {
                configInformationVos.clear();
                configInformationVos.addAll((List<ConfigInformationVo>) o);
            }

            @Override
            public void onFail(int todo, String msg) {
                showToast(msg);
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_business_type:
                String[] items = new String[configInformationVos.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = configInformationVos.get(i).getConfigValue();
                }
                new AlertDialog.Builder(this).setTitle("业务类型").setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        businessType = configInformationVos.get(which);
                        tvBusinessType.setText(businessType.getConfigValue());
                    }
                }).show();
                break;
            case R.id.tv_date:
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tvDate.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_save:
                if (businessType == null) {
                    showToast("请选择业务类型");
                    return;
                }
                if (tvDate.getText().length() == 0) {
                    showToast("请选择有效期");
                    return;
                }
                saveQuotationOfPricesForAPPCart();
                break;
        }
    }

    private void saveQuotationOfPricesForAPPCart() {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("customerId", customerVo.getTid());
        parms.put("businessType", businessType.getConfigkey());
        parms.put("bussType", rgBussType.getCheckedRadioButtonId() == R.id.rb_buss_self ? "1" : "0");
        parms.put("feeMethod", rgFeeMethod.getCheckedRadioButtonId() == R.id.rb_fee_day ? 1 : 0);
        parms.put("pattern", 0);
        parms.put("bjLimitDt", tvDate.getText().toString());
        parms.put("employeeId", baserUserObj.getEmployeeId());
        parms.put("vendorId", baserUserObj.getVendorId());
        parms.put("positionList", selectPositionVos);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        mBaseNetService.saveQuotationOfPricesForAPPCart(this, baserUserObj.getUserId(), content, getKey(content), 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
                mBaseDialog.show();
            }

            @Override
            public void onSuccess(Object o, int todo) {
                mBaseDialog.dismiss();
                showToast("报价单生成成功");
                EventBus.getDefault().post(new EventObj<String>("0", "报价单提交成功"));
                finish();
            }

            @Override
            public void onFail(int todo, String msg) {
                mBaseDialog.dismiss();
                showToast(msg);
            }

            @Override
            public void loginFail(int code) {
                mBaseDialog.dismiss();
                showDialogForError(code);
            }
        });
    }
}
