/*
 * Form for a new quotation. initData fills the business-type picker from configuration type 2; the
 * customer is chosen on ClienteleActivity and arrives back as an EventObj. Save checks customer,
 * business type and date in that order, then sends the formParams fields plus the device id,
 * encrypted and signed. The saved quotation goes to QuotaionSearchBotanyActivity or
 * QuotaionByTypeActivity depending on the pattern radio, and this screen finishes. initForm,
 * formParams and SaveListener are protected for the cart screen to reuse.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.modle.ConfigInformationVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.view.MyTimePickerView;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;
import com.zenmelia.seedling.view.wheelview.OptionsPickerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建报价单：选客户、业务类型、单据类型、计费方式、报价方式与有效期，保存后按报价方式进入逐项选植物或按类型编辑。
 * 购物车生成报价单继承本页的表单（业务类型、单据类型、计费方式、有效期）与保存。
 */
public class QuotaionEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCustomer, tvBusinessType, tvDate;
    private RadioGroup rgBussType, rgFeeMethod, rgPattern;
    /**
     * Null until a "客户列表" event sets it; save refuses to run while it is null.
     */
    protected CustomerVo customerVo;
    /**
     * Picker options; filled from the configuration reply, and a picked index points into this
     * list.
     */
    private List<ConfigInformationVo> configInformationVos = new ArrayList<>();
    /**
     * Null until a business type is picked; formParams reads its key.
     */
    private ConfigInformationVo businessType;
    private OptionsPickerView pvBusinessType;
    private MyTimePickerView mTimePickerView;

    @Override
    public int getLayoutId() {
        return R.layout.act_quotaion_edit;
    }

    @Override
    public void initView() {
        // Sets up the shared fields first; the customer and pattern views exist only on this
        // screen.
        initForm("新建报价单");
        tvCustomer = findViewById(R.id.tv_customer);
        rgPattern = findViewById(R.id.rg_pattern);
        tvCustomer.setOnClickListener(this);
    }

    /**
     * Title and the fields both quotation screens have: business type, document type, fee method,
     * date and save.
     */
    protected void initForm(String title) {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, title, this);
        tvBusinessType = findViewById(R.id.tv_business_type);
        tvDate = findViewById(R.id.tv_date);
        rgBussType = findViewById(R.id.rg_buss_type);
        rgFeeMethod = findViewById(R.id.rg_fee_method);
        tvBusinessType.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        // The selected index options1 reads configInformationVos, so it matches only what
        // setPicker was last given.
        pvBusinessType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                businessType = configInformationVos.get(options1);
                tvBusinessType.setText(businessType.getConfigValue());
            }
        }).build();
        // The picker shows year, month and day only, with empty unit labels, and writes the date
        // as yyyy-MM-dd.
        mTimePickerView = new MyTimePickerView.Builder(this, new MyTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvDate.setText(DateUtil.date2Str1(date, "yyyy-MM-dd"));
            }
        }).setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();
    }

    @Override
    public void initData() {
        // Business types (长租, 短租, 销售) come from configuration type 2, as in the cart.
        mBaseNetService.getCofigBusinessByType(this, 2, Integer.parseInt(baserUserObj.getUserId()), 0, getUniqueId(), new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object o, int todo) {
                // Clearing first keeps a repeated reply from duplicating options.
                configInformationVos.clear();
                // Unchecked cast; the reply for this call is expected to be the parsed
                // configuration list.
                configInformationVos.addAll((List<ConfigInformationVo>) o);
                pvBusinessType.setPicker(configInformationVos, null, null);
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
            case R.id.tv_customer:
                // The chosen customer comes back through onEventMainThread, not onActivityResult.
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            case R.id.tv_business_type:
                pvBusinessType.show();
                break;
            case R.id.tv_date:
                mTimePickerView.show();
                break;
            case R.id.tv_save:
                // Checks run in order: customer, then business type, then date; the first missing
                // one shows its toast and stops the save.
                if (customerVo == null) {
                    showToast("请选择客户");
                    return;
                }
                if (businessType == null) {
                    showToast("请选择业务类型");
                    return;
                }
                if (tvDate.getText().length() == 0) {
                    showToast("请选择有效期");
                    return;
                }
                saveQuotationOfPrices();
                break;
        }
    }

    /**
     * Called once the form is filled in.
     */
    protected void saveQuotationOfPrices() {
        // Final so the listener below can read it. The rb_pattern_type radio gives 1, and any
        // other choice gives 0.
        final int pattern = rgPattern.getCheckedRadioButtonId() == R.id.rb_pattern_type ? 1 : 0;
        Map<String, Object> parms = formParams(pattern);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        // SaveListener supplies the dialog and failure handling; only success is defined here.
        mBaseNetService.saveQuotationOfPrices(this, baserUserObj.getUserId(), content, getKey(content), 0, new SaveListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                mBaseDialog.dismiss();
                // The reply is the saved quotation; it goes on to the item screens with the same
                // extras the list's "continue" button passes.
                QuotaionVo quotaionVo = new JsonUtil().fromJsonEntity(getJson(o), QuotaionVo.class);
                // Pattern 0 opens the per-plant search and pattern 1 opens the by-type editor.
                Intent intent = new Intent(QuotaionEditActivity.this, pattern == 0 ? QuotaionSearchBotanyActivity.class : QuotaionByTypeActivity.class);
                intent.putExtra("customerId", "" + customerVo.getTid());
                intent.putExtra("quotaionVo", quotaionVo);
                intent.putExtra("businessType", "" + businessType.getConfigkey());
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The form's fields of the save request, up to the vendor, in the order they are sent.
     */
    protected Map<String, Object> formParams(int pattern) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("customerId", customerVo.getTid());
        parms.put("businessType", businessType.getConfigkey());
        // bussType is sent as the string "1" or "0", while feeMethod and pattern are sent as ints.
        parms.put("bussType", rgBussType.getCheckedRadioButtonId() == R.id.rb_buss_self ? "1" : "0");
        parms.put("feeMethod", rgFeeMethod.getCheckedRadioButtonId() == R.id.rb_fee_day ? 1 : 0);
        parms.put("pattern", pattern);
        // The date is sent exactly as the picker wrote it, yyyy-MM-dd.
        parms.put("bjLimitDt", tvDate.getText().toString());
        parms.put("employeeId", baserUserObj.getEmployeeId());
        parms.put("vendorId", baserUserObj.getVendorId());
        return parms;
    }

    /**
     * Reply to a save: the dialog shows while it runs and failures are shown; the screen says what
     * success does.
     */
    protected abstract class SaveListener implements BaseTask.ResponseListener {
        /**
         * Shows the loading dialog when the request starts; onFail and loginFail dismiss it before
         * reporting.
         */
        @Override
        public void onStart(int todo) {
            mBaseDialog.show();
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Only the customer-list action is handled here; equals is called on getAction, so a null
        // action would throw.
        if (message.getAction().equals("客户列表")) {
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
        }
    }
}
