/*
 * Menu for choosing which kind of work record to add: sale, inspection or curing, each opening its
 * own list activity. On every resume, init decides from the logged-in user's app menu resources,
 * via IdentityUtil, which entries are visible and clickable, so a change in rights takes effect
 * when the user returns to this screen. A hidden entry also loses its click listener. The screen
 * closes itself when actionEvent receives ACTIVITY_FINISH_ACT_WORKTYPE.
 */
package com.zenmelia.seedling.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.utils.IdentityUtil;

import java.util.List;

public class WorkAddTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * actionEvent compares incoming actions against this string; a match closes this screen.
     */
    public static final String ACTIVITY_FINISH_ACT_WORKTYPE = "com.seedling.activity.WorkAddTypeActivity.finish";
    private LinearLayout saleLayout, inspectionLayout, curingLayout;

    @Override
    public int getLayoutId() {
        return R.layout.act_work_add_type;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.work_type_title, this);
        saleLayout = findViewById(R.id.saleLayout);
        inspectionLayout = findViewById(R.id.inspectionLayout);
        curingLayout = findViewById(R.id.curingLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is recomputed on each resume rather than once in initView.
        init();
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.curingLayout) {
            Intent intent = new Intent(this, AddWorkCuringListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.inspectionLayout) {
            Intent intent = new Intent(this, AddWorkPollingListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.saleLayout) {
            Intent intent = new Intent(this, AddWorkSaleListActivity.class);
            startActivity(intent);
        }
    }

    private void init() {
        List<AppMenuResource> menuResources = baserUserObj.getXaCmsAPPResourceList();
        // Each entry gets the same treatment: if allowed, it is shown and clickable; if not, it is
        // set to GONE and its listener is removed so it cannot handle clicks.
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

    @Override
    public void actionEvent(String action) {
        // The base handling runs for every action; only the finish action closes this screen.
        super.actionEvent(action);
        if (action.equals(ACTIVITY_FINISH_ACT_WORKTYPE)) {
            finish();
        }
    }
}
