/*
 * Shows a warehouse screen with a list and a picker holding six fixed warehouse entries, which
 * initData builds. Tapping the other-warehouse text opens the picker. Choosing an entry only shows
 * that entry's text in a toast and closes the picker. The right title icon opens the shopping
 * cart, and every click first goes through leftBack. The list has refresh and load-more turned
 * off, and its loading listener ends any spinner at once.
 */
package com.zenmelia.seedling.activity.warehouse;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.ShoppingCartActivity;
import com.zenmelia.seedling.adpter.BotanyReturnAdapter;
import com.zenmelia.seedling.modle.BotanyReplcaeType;

import java.util.ArrayList;

//退植
public class BotanyReturnActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    android.view.View expandable_layout;
    private BotanyReturnAdapter mBotanyReturnAdapter;
    private OptionsPickerView mTypeOptionsPickerView;
    /**
     * initView hands this list to the picker, and the select callback indexes into it, so it must
     * hold its entries before initView runs.
     */
    private ArrayList<BotanyReplcaeType> mBotanyReplcaeTypes = null;

    public int getLayoutId() {
        return R.layout.act_botanyreplace;
    }

    @Override
    public void initData() {
        mBotanyReplcaeTypes = new ArrayList<>();
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("仓库1"));
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("仓库2"));
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("仓库3"));
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("仓库4"));
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("仓库5"));
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("仓库6"));
    }


    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.icon_shoping_car, R.string.act_botany_return_title, this);
        findViewById(R.id.other_warehouseTextView).setOnClickListener(this);
        expandable_layout = findViewById(R.id.expandable_layout);
        // The picker gets a single level of options, so the callback reads only options1, which is
        // the index into mBotanyReplcaeTypes.
        mTypeOptionsPickerView = new OptionsPickerView.Builder(BotanyReturnActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                showToast(mBotanyReplcaeTypes.get(options1).getPickerViewText());
                mTypeOptionsPickerView.dismiss();
            }
        }).build();
        // The picker shows each entry through its picker text. The same text is what the toast
        // displays after a choice.
        mTypeOptionsPickerView.setPicker(mBotanyReplcaeTypes);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Both loading modes are disabled above. The listener still closes any refresh or
        // load-more state immediately, so no spinner is left running.
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRecyclerview.loadMoreComplete();
            }
        });
        // The adapter gets no list from this activity, so the rows come only from what the adapter
        // builds itself.
        mBotanyReturnAdapter = new BotanyReturnAdapter(this);
        mRecyclerview.setAdapter(mBotanyReturnAdapter);
    }

    @Override
    public void onClick(View v) {
        // leftBack sees every click before the id checks. The checks then route the picker trigger
        // and the right title layout.
        leftBack(v);
        if (v.getId() == R.id.other_warehouseTextView) {
            mTypeOptionsPickerView.show();

        } else if (v.getId() == R.id.rightLayout) {
            // Opens the cart screen with no extras and keeps this screen on the back stack.
            Intent intent = new Intent(BotanyReturnActivity.this, ShoppingCartActivity.class);
            startActivity(intent);
        }
    }


}
