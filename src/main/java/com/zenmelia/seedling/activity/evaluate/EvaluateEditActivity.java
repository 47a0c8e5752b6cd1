/*
 * An empty activity with layout id 0 and no-op initData and initView, so it shows no content.
 */
package com.zenmelia.seedling.activity.evaluate;

import com.zenmelia.seedling.activity.BaseActivity;

public class EvaluateEditActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
