/*
 * Shows the add or edit address form, chosen by the "type" extra: "edit" selects the edit title
 * and reveals the delete text, while any other value or none gives the add title. Clicks only go
 * to leftBack.
 */
package com.zenmelia.seedling.activity.address;

import android.view.View;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_delete;
    private TextView tv_right_text;

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_address;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tv_delete = findViewById(R.id.tv_delete);
        tv_right_text = findViewById(R.id.tv_right_text);

        // The null check comes first, so a missing extra falls to the add branch instead of
        // calling equals on null.
        if(getIntent().getStringExtra("type")!=null &&getIntent().getStringExtra("type").equals("edit")){
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.icon_save, R.string.edit_new_address, this);
            tv_delete.setVisibility(View.VISIBLE);
        }else{
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.icon_save, R.string.add_new_address, this);
        }

        tv_right_text.setText("保存");
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }
}
