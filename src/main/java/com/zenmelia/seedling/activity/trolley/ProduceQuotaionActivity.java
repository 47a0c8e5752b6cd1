/*
 * Builds a quotation from the items chosen in the cart. initData takes the customer and selected
 * positions from the intent and writes them into the customer and goods text views before it runs
 * the inherited setup. Saving reuses the parent form's fields with pattern 0 and adds the cart
 * positions. On success it posts an EventObj with "0" tagged "报价单提交成功" and closes the screen.
 */
package com.zenmelia.seedling.activity.trolley;

import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.quotation.QuotaionEditActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 购物车生成报价单：显示购物车中选中的位置与植物，选业务类型、单据类型、计费方式与有效期后生成逐项报价单。
 * 表单与保存同新建报价单，客户来自购物车，不另选。
 */
public class ProduceQuotaionActivity extends QuotaionEditActivity {

    private List<QuotaionPositionVo> selectPositionVos;

    @Override
    public int getLayoutId() {
        return R.layout.act_produce_quotaion;
    }

    @Override
    public void initView() {
        initForm("生成报价单");
    }

    @Override
    public void initData() {
        customerVo = (CustomerVo) getIntent().getSerializableExtra("customerVo");
        // Both extras must be present, because the customer text and the loop read them without
        // null checks.
        selectPositionVos = (List<QuotaionPositionVo>) getIntent().getSerializableExtra("selectPositionVos");
        ((TextView) findViewById(R.id.tv_customer)).setText(customerVo.getName());
        StringBuilder goods = new StringBuilder();
        for (QuotaionPositionVo position : selectPositionVos) {
            // Each position becomes a header line and each plant an indented line, e.g. building
            // 3, floor 2, position "A1" with 5 of plant P gives "3楼2层 A1" then "    P × 5"; a null
            // position leaves only the floor text.
            goods.append(position.getRidgepole()).append("楼").append(position.getTower()).append("层 ")
                    .append(position.getPosition() == null ? "" : position.getPosition()).append("\n");
            for (QuotaionCombinationVo item : position.getItemList()) {
                goods.append("    ").append(item.getName()).append(" × ").append(item.getItemNum()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_goods)).setText(goods.toString());
        // Called after the fields above are filled, so anything the inherited setup reads from
        // them is already in place.
        super.initData();
    }

    /**
     * Item by item (pattern 0), with the cart's positions and plants.
     */
    @Override
    protected void saveQuotationOfPrices() {
        Map<String, Object> parms = formParams(0);
        // The cart positions go into the request as they are; formParams supplies the rest of the
        // form.
        parms.put("positionList", selectPositionVos);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        mBaseNetService.saveQuotationOfPricesForAPPCart(this, baserUserObj.getUserId(), content, getKey(content), 0, new SaveListener() {
            @Override
            public void onSuccess(Object o, int todo) {
                mBaseDialog.dismiss();
                showToast("报价单生成成功");
                EventBus.getDefault().post(new EventObj<String>("0", "报价单提交成功"));
                finish();
            }
        });
    }

    /**
     * The customer is the cart's; the picker's result is not taken.
     */
    @Override
    public void onEventMainThread(EventObj message) {
    }
}
