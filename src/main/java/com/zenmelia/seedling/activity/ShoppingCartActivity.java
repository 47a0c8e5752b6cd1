/*
 * Native shopping cart list: a vertical RecyclerView backed by ShoppingCartAdapter inside a
 * refresh layout whose pull-to-refresh and load-more are both turned off. The title bar's right
 * button switches between the icon and text views and tells the adapter whether edit mode is on,
 * and the submit view opens the quotation entry screen.
 */
package com.zenmelia.seedling.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.quotation.QuotationEnterActivity;
import com.zenmelia.seedling.adpter.ShoppingCartAdapter;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerview;
    private ShoppingCartAdapter mShoppingCartAdapter;
    private RelativeLayout rightRelativeLayout;

    private TextView rightTextView;

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.rightLayout) {
            if (rightRelativeLayout.getVisibility() == View.VISIBLE) {
                rightRelativeLayout.setVisibility(View.GONE);
                rightTextView.setVisibility(View.VISIBLE);
            } else {
                rightRelativeLayout.setVisibility(View.VISIBLE);
                rightTextView.setVisibility(View.GONE);
            }
            // Edit mode is on when the icon layout is hidden, so each tap flips the adapter
            // between normal and edit display.
            boolean isEditModel = rightRelativeLayout.getVisibility() == View.GONE;
            mShoppingCartAdapter.setEditModel(isEditModel);
        } else if (v.getId() == R.id.submitCartView) {
            // Opens the quotation entry screen without extras and keeps this cart in the back
            // stack.
            Intent intent = new Intent(this, QuotationEnterActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_shoppingcart;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_edit, R.string.shopping_cart_title, this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        //设置 Header 为 经典 样式
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshHeader(classicsHeader);
        //设置 Footer 为 经典 样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        // Created before the right-button views are looked up; onClick needs both the adapter and
        // those views.
        mShoppingCartAdapter = new ShoppingCartAdapter(this);
        mRecyclerview.setAdapter(mShoppingCartAdapter);
        rightRelativeLayout = findViewFromId(R.id.rightRelativeLayout);
        rightTextView = findViewFromId(R.id.rightTextView);
        findViewById(R.id.submitCartView).setOnClickListener(this);

    }


    @Override
    public void initData() {

    }


}
