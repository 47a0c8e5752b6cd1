/*
 * Shows a scrolling list of addresses in an XRecyclerView and routes taps on an item's edit or
 * delete controls. initView sets the title, builds a list of fifteen fixed strings and hands it to
 * AddressListAdapter together with this activity, and clicks with the edit or delete ids arrive in
 * onClick. Editing opens EditAddressActivity with the "type" extra set to "edit"; deleting only
 * shows a toast.
 */
package com.zenmelia.seedling.activity.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.AddressListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {


    private XRecyclerView rv_address;
    private AddressListAdapter addressListAdapter;

    @Override
    public void onClick(View v) {
        // Every click goes through leftBack before its id is checked.
        leftBack(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_edit_address:
                intent.setClass(AddressListActivity.this, EditAddressActivity.class);
                // EditAddressActivity reads this extra to show its edit title and delete text
                // instead of the add form.
                intent.putExtra("type", "edit");
                startActivity(intent);
                break;
            case R.id.ll_delete_address:
                showToast("删除");
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_address_list;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.clientele_manage, this);
        rv_address = findViewById(R.id.rv_address);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_address.setLayoutManager(layoutManager);
        rv_address.setHasFixedSize(true);
        rv_address.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        rv_address.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        List<String> mDatas = new ArrayList<String>();
        // Fills the list with "item0" through "item14".
        for (int i = 0; i < 15; i++) {
            mDatas.add("item" + i);
        }
        addressListAdapter = new AddressListAdapter(mDatas, this);
        rv_address.setAdapter(addressListAdapter);
        rv_address.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

                // Refresh and load-more finish at once without changing the list, so their loading
                // indicators simply close.
                rv_address.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                rv_address.loadMoreComplete();
            }
        });


    }
}
