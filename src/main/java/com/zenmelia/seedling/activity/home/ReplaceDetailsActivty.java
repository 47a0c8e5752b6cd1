/*
 * Shows one flower-replacement task passed in the "PlantsReplaceVo" extra: title, time, completion
 * status, customer and initiator.
 */
package com.zenmelia.seedling.activity.home;

import android.view.View;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.PlantsReplaceVo;

/**
 * 换花任务详情：显示列表传入的任务。
 */
public class ReplaceDetailsActivty extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.act_replace_details;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "换花详情", this);
    }

    @Override
    public void initData() {
        // The extra must be present, or the getters below throw. An execStatus of 0 shows 未完成 and
        // any other value shows 已完成; a null customer or author name shows as an empty string.
        PlantsReplaceVo vo = (PlantsReplaceVo) getIntent().getSerializableExtra("PlantsReplaceVo");
        ((TextView) findViewById(R.id.tv_title)).setText(vo.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText("时间：" + vo.getTime());
        ((TextView) findViewById(R.id.tv_status)).setText(vo.getExecStatus() == 0 ? "未完成" : "已完成");
        ((TextView) findViewById(R.id.tv_customer)).setText("客户：" + (vo.getCustomerName() == null ? "" : vo.getCustomerName()));
        ((TextView) findViewById(R.id.tv_author)).setText("发起人：" + (vo.getAuthorName() == null ? "" : vo.getAuthorName()));
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }
}
