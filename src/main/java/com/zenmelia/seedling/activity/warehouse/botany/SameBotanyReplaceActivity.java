/*
 * Screen for same-branch replacement. It shows a list through ReplaceVarietiesBotanyAdapter with
 * refresh and load-more turned off. Tapping the other-warehouse text opens an options picker
 * filled with fixed BotanyReplcaeType entries. The right title button opens ShoppingCartActivity.
 * Picking an entry only shows its text as a toast and closes the picker.
 */
package com.zenmelia.seedling.activity.warehouse.botany;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.ShoppingCartActivity;
import com.zenmelia.seedling.adpter.ReplaceVarietiesBotanyAdapter;
import com.zenmelia.seedling.modle.BotanyReplcaeType;

import java.util.ArrayList;

public class SameBotanyReplaceActivity extends BaseActivity implements View.OnClickListener {

    private OptionsPickerView mTypeOptionsPickerView;

    private ArrayList<BotanyReplcaeType> mBotanyReplcaeTypes = null;

    private XRecyclerView mRecyclerview;

    private ReplaceVarietiesBotanyAdapter mReplaceSameBotanyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_botanyreplace;
    }

    @Override
    public void initData() {

        // initView hands this list to the picker, so it has to be filled before initView runs.
        mBotanyReplcaeTypes = new ArrayList<>();
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("1111"));
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("1112"));
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("122"));
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("112"));
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("3445"));
        mBotanyReplcaeTypes.add(new BotanyReplcaeType("32123"));

    }

    @Override
    public void initView() {

        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.icon_shoping_car, R.string.act_botany_replace_same_title, this);
        findViewById(R.id.other_warehouseTextView).setOnClickListener(this);

        mTypeOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // options1 is the index into mBotanyReplcaeTypes. With a single-level picker,
                // options2 and options3 are not read.
                showToast(mBotanyReplcaeTypes.get(options1).getPickerViewText());
                mTypeOptionsPickerView.dismiss();

            }

        }).build();
        // The picker takes its entries and display text from this list.
        mTypeOptionsPickerView.setPicker(mBotanyReplcaeTypes);

        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Both callbacks report completion at once. Since refresh and load-more are disabled
        // above, the listener has nothing to load.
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


        // The variety replacement adapter is reused for this list, and no data is given to it
        // here.
        mReplaceSameBotanyAdapter = new ReplaceVarietiesBotanyAdapter(this);
        mRecyclerview.setAdapter(mReplaceSameBotanyAdapter);


    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        // leftBack has already seen the click. The other-warehouse text opens the picker, and the
        // title's right button opens the cart.
        if (v.getId() == R.id.other_warehouseTextView) {

            mTypeOptionsPickerView.show();

        } else if (v.getId() == R.id.rightLayout) {

            Intent intent = new Intent(this, ShoppingCartActivity.class);
            startActivity(intent);


        }
    }
}
