/*
 * Shows the fg_handle_work layout and nothing else: initData and initView are both empty.
 */
package com.zenmelia.seedling.fragment;

import android.view.View;

import com.zenmelia.seedling.R;

public class HandleWorkFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fg_handle_work;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {

    }

}
