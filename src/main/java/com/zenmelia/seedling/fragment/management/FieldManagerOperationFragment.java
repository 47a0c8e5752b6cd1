/*
 * Shows up to three tiles, for sales, site inspection and maintenance, each opening its own
 * management activity. A tile appears only when the stored user's app resource list grants it, as
 * checked by IdentityUtil. initView only looks up the tiles. onResume calls init, which checks the
 * grants again on every resume, so visibility and click handling follow whatever user is currently
 * stored.
 */
package com.zenmelia.seedling.fragment.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.management.CuringManagementActivity;
import com.zenmelia.seedling.activity.management.OnSiteInspectionManagementActivity;
import com.zenmelia.seedling.activity.management.SaleManagementActivity;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.List;

/**
 * 实施管理
 */

public class FieldManagerOperationFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Set in doOnAttach and used to start activities and to read the stored user.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        doOnAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        doOnAttach(activity);

    }

    protected void doOnAttach(Context context) {
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        // Only tiles that init left visible have this as their listener, so hidden tiles never
        // reach these branches.
        if (v.getId() == R.id.curingLayout) {
            //养护
            Intent intent = new Intent(mContext, CuringManagementActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.inspectionLayout) {
            //踏查
            Intent intent = new Intent(mContext, OnSiteInspectionManagementActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.saleLayout) {
            //销售
            Intent intent = new Intent(mContext, SaleManagementActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fieldmanager_operation;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    @Override
    public void initView(View view) {
        // A back icon is passed to the title, but leftImageView is hidden a few lines below, so no
        // back button shows.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.fele_management_title, this);
        saleLayout = view.findViewById(R.id.saleLayout);
        inspectionLayout = view.findViewById(R.id.inspectionLayout);
        curingLayout = view.findViewById(R.id.curingLayout);
        leftImageView.setVisibility(View.GONE);
    }

    private LinearLayout saleLayout;
    private LinearLayout inspectionLayout;
    private LinearLayout curingLayout;

    /**
     * Each tile is either shown with this fragment as its click listener, or hidden with its
     * listener cleared, so a revoked grant also removes the click. The "user" preference must hold
     * a UserObj, or the resource list lookup throws.
     */
    private void init() {
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        List<AppMenuResource> menuResources = obj.getXaCmsAPPResourceList();
        if (IdentityUtil.isSaleIndentity(menuResources)) {
            saleLayout.setVisibility(View.VISIBLE);
            saleLayout.setOnClickListener(this);
        } else {
            saleLayout.setVisibility(View.GONE);
            saleLayout.setOnClickListener(null);
        }


        if (IdentityUtil.isInspectionIndentity(menuResources)) {
            inspectionLayout.setOnClickListener(this);
            inspectionLayout.setVisibility(View.VISIBLE);
        } else {
            inspectionLayout.setVisibility(View.GONE);
            inspectionLayout.setOnClickListener(null);
        }
        if (IdentityUtil.isCuringIndentity(menuResources)) {
            curingLayout.setOnClickListener(this);
            curingLayout.setVisibility(View.VISIBLE);
        } else {
            curingLayout.setVisibility(View.GONE);
            curingLayout.setOnClickListener(null);
        }
    }


}
