/*
 * A feedback menu whose three buttons each open a different synergy screen, for task, report or
 * feedback. initView registers this activity as the click listener for all three buttons. onClick
 * hands every click to leftBack and then routes it by view id.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.Intent;
import android.view.View;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.SynergismReportActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTaskActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;

public class FeedbackTypeActivity extends BaseActivity implements View.OnClickListener{
    @Override
    public int getLayoutId() {
        return R.layout.feedback_type_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // 0 is passed where the other screens pass a right icon, so this title gets only the back
        // icon.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.feedback, this);
        findViewFromId(R.id.btTask).setOnClickListener(this);
        findViewFromId(R.id.btReport).setOnClickListener(this);
        findViewFromId(R.id.btFback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        // One Intent is created up front and only gets a target class in a matching case. A click
        // on any other id starts nothing.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btTask:
                intent.setClass(this, SynergismTaskActivity.class);
                // Each case starts its screen without finishing this one, so back returns to this
                // menu.
                startActivity(intent);
                break;
            case R.id.btReport:
                intent.setClass(this, SynergismReportActivity.class);
                startActivity(intent);
                break;
            case R.id.btFback:
                intent.setClass(this, SynergismTicklingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
