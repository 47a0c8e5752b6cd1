/*
 * Shows the user's avatar and account details from the cached "user" preference, and opens the
 * phone-number change screen. Data is reread on every onResume instead of in initData, so anything
 * cached while another screen was on top appears on return.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.PreferencesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人信息管理
 */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_account_name;
    private LinearLayout ll_update_phone;
    private TextView tv_phone_number;
    private CircleImageView head_portrait;

    private ImageView iv_update_phone_number;
    private UserObj userdate;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_information;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.my_information, this);
        head_portrait = findViewById(R.id.head_portrait);
        tv_account_name = findViewById(R.id.tv_account_name);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        iv_update_phone_number = findViewById(R.id.iv_update_phone_number);
        iv_update_phone_number.setOnClickListener(this);
        ll_update_phone = findViewById(R.id.ll_update_phone);
        ll_update_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            // Only this row opens the change screen; onResume refreshes the shown data when the
            // user comes back.
            case R.id.ll_update_phone:
                intent.setClass(MyInformationActivity.this, UpdatePhoneNumberActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the cache is empty, the previously loaded userdate is kept and shown again.
        if (PreferencesUtil.getPreferences(this, "user") != null) {
            userdate = (UserObj) PreferencesUtil.getPreferences(this, "user");
        }
        setData();
    }

    private void setData() {
        // If no user was ever loaded, the views keep their layout defaults.
        if (userdate != null) {

            if(!TextUtils.isEmpty(userdate.getPhotourl())) {
                // Photo paths are server-relative, hence the server URL plus "files/". With no
                // path, the default avatar is loaded explicitly, replacing any image shown on an
                // earlier resume.
                Picasso.with(this).load(getString(R.string.server_url) + "files/" + userdate.getPhotourl()).fit().placeholder(R.mipmap.ic_touxiang).error(R.mipmap.ic_touxiang).into(head_portrait);
            }else{
                Picasso.with(this).load(R.mipmap.ic_touxiang).fit().into(head_portrait);
            }
            tv_account_name.setText(userdate.getUserName());
            tv_phone_number.setText(userdate.getUserName());
        }
    }
}
