/*
 * Lets a department user choose one of three task lists (curing, inspection or sale) from a shared
 * layout. Each time the screen resumes, init reads the stored user's menu resources and shows and
 * wires only the entries that IdentityUtil allows, hiding the rest and removing their click
 * listener. onClick then opens the matching department task screen for the tapped entry.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.List;

public class DepartmentTaskActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout curingLayout;
    private LinearLayout saleLayout;
    private LinearLayout inspectionLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fieldmanager_operation;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // The title is given this activity as its listener, so its clicks also arrive in onClick.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.Department_fele_management_title, this);
        saleLayout = findViewById(R.id.saleLayout);
        inspectionLayout = findViewById(R.id.inspectionLayout);
        curingLayout = findViewById(R.id.curingLayout);
    }

    @Override
    public void onClick(View v) {
        // leftBack receives every click before the layout ids are checked.
        leftBack(v);
        if (v.getId() == R.id.curingLayout) {
            Intent intent = new Intent(this, DepartmentCuringTaskActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.inspectionLayout) {
            Intent intent = new Intent(this, DepartmentPollingTaskActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.saleLayout) {
            Intent intent = new Intent(this, DepartmentSaleTaskActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are read again on every resume rather than once in initView, so a change to
        // the stored user shows when returning to this screen.
        init();
    }

    private void init() {
        UserObj object = (UserObj) PreferencesUtil.getPreferences(this, "user");
        List<AppMenuResource> appMenuResources = object.getXaCmsAPPResourceList();
        if (IdentityUtil.isSaleIndentity(appMenuResources)) {
            saleLayout.setVisibility(View.VISIBLE);
            saleLayout.setOnClickListener(this);
        } else {
            saleLayout.setVisibility(View.GONE);
            // Hiding also clears the listener, so the entry stays inert until a later resume
            // allows it again.
            saleLayout.setOnClickListener(null);
        }
        if (IdentityUtil.isInspectionIndentity(appMenuResources)) {
            inspectionLayout.setOnClickListener(this);
            inspectionLayout.setVisibility(View.VISIBLE);
        } else {
            inspectionLayout.setVisibility(View.GONE);
            inspectionLayout.setOnClickListener(null);
        }
        if (IdentityUtil.isCuringIndentity(appMenuResources)) {
            curingLayout.setOnClickListener(this);
            curingLayout.setVisibility(View.VISIBLE);
        } else {
            curingLayout.setVisibility(View.GONE);
            curingLayout.setOnClickListener(null);
        }
    }
}
