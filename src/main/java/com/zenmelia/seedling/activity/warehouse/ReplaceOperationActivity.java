/*
 * A replace-operation menu with three layouts that open, in turn, same-variety replacement,
 * cross-variety replacement and maintenance screens. Each screen is started with a bare Intent
 * that carries no extras. initView registers this activity as the listener for all three layouts.
 * onClick passes each click to leftBack first and then routes it by view id.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.Intent;
import android.view.View;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.warehouse.botany.MaintainActivity;
import com.zenmelia.seedling.activity.warehouse.botany.SameBotanyReplaceActivity;
import com.zenmelia.seedling.activity.warehouse.botany.VarietiesBotanyReplaceActivity;

/**
 * 换植
 */
public class ReplaceOperationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        leftBack(v);
        // No branch calls finish, so pressing back on any opened screen comes back to this menu.
        if (v.getId() == R.id.thesamereplaceLayout) {
            Intent intent = new Intent(ReplaceOperationActivity.this, SameBotanyReplaceActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.varietiesReplaceLayout) {
            Intent intent = new Intent(ReplaceOperationActivity.this, VarietiesBotanyReplaceActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_maintain) {
            Intent intent = new Intent(ReplaceOperationActivity.this, MaintainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_replace_operation;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // 0 leaves the title without a right icon. The title text resource is the warehouse
        // operation title.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.warehouseoperation_title, this);
        findViewById(R.id.thesamereplaceLayout).setOnClickListener(this);
        findViewById(R.id.varietiesReplaceLayout).setOnClickListener(this);
        findViewById(R.id.ll_maintain).setOnClickListener(this);

    }
}
