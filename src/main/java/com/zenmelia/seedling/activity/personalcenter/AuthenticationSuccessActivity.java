/*
 * Static screen that inflates act_authentication_success, draws the standard title bar with a back
 * icon and the my_attestation title, and hands every click on it to leftBack.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.view.View;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;

public class AuthenticationSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.act_authentication_success;
    }

    /**
     * Nothing is loaded for this screen; its content comes entirely from the layout.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.my_attestation, this);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }
}
