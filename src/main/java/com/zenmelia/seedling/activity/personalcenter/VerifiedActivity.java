/*
 * Shows a verified vendor's company name and business licence image, taken from the VendorObj
 * passed under the "userid" extra.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.VendorObj;

/**
 * 已认证：显示认证通过的公司名称与营业执照。
 */
public class VerifiedActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.act_verified;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.my_attestation, this);
    }

    @Override
    public void initData() {
        // MyFragment puts the user's VendorObj under "userid".
        VendorObj vendor = (VendorObj) getIntent().getSerializableExtra("userid");
        // With no vendor, the page keeps its layout defaults.
        if (vendor == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_company_name)).setText(vendor.getName());
        // The image URL is server_url + "files/" + licenseUrl; Glide loads it into the licence
        // view.
        Glide.with(this).load(getString(R.string.server_url) + "files/" + vendor.getLicenseUrl())
                .into((ImageView) findViewById(R.id.iv_license));
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }
}
