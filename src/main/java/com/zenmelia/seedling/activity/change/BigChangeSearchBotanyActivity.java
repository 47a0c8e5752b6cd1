/*
 * Shows the act_big_change_search_botany layout and does nothing else: initData and initView are
 * both empty.
 */
package com.zenmelia.seedling.activity.change;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;

public class BigChangeSearchBotanyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_big_change_search_botany;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
