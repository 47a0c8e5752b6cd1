/*
 * Shows a vertical list of replacement varieties through ReplaceVarietiesBotanyAdapter, plus a
 * single-level picker over six fixed warehouse entries. Tapping other_warehouseTextView opens the
 * picker, and choosing a row shows that row's label as a toast. The title bar's right button opens
 * ShoppingCartActivity. initData builds the picker's list and initView hands it to the picker, so
 * that list must exist by the time initView runs.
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

public class VarietiesBotanyReplaceActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    private ReplaceVarietiesBotanyAdapter mReplaceVarietiesBotanyAdapter;
    private OptionsPickerView mTypeOptionsPickerView ;
    /**
     * Picker options, filled in initData. The picker's selected index (options1) indexes straight
     * into this list.
     */
    private ArrayList<BotanyReplcaeType> mBotanyReplcaeTypes =null;
    @Override
    public int getLayoutId() {
        return R.layout.act_botanyreplace;
    }

    @Override
    public void initData() {
        // Six fixed entries, so picker positions 0 to 5 map to them in insertion order; for
        // example, position 2 gives "仓库3".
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
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.icon_shoping_car, R.string.act_botany_replace_varieties_title, this);
        findViewById(R.id.other_warehouseTextView).setOnClickListener(this);
        // Only options1 is used because the picker gets one flat list; options2 and options3 carry
        // no meaning here.
        mTypeOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                showToast(mBotanyReplcaeTypes.get(options1).getPickerViewText());
                mTypeOptionsPickerView.dismiss();
            }
        }).build();
        mTypeOptionsPickerView.setPicker(mBotanyReplcaeTypes);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Pull-refresh and load-more are both off, so the loading listener below only ends the
        // spinner if either callback ever fires.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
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

        mReplaceVarietiesBotanyAdapter = new ReplaceVarietiesBotanyAdapter(this);
        mRecyclerview.setAdapter(mReplaceVarietiesBotanyAdapter);

    }

    /**
     * leftBack gets every click before the id checks, so the back handling in the title bar needs
     * no case of its own here.
     */
    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.other_warehouseTextView) {
            mTypeOptionsPickerView.show();
        } else if (v.getId() == R.id.rightLayout) {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            startActivity(intent);
        }
    }
}
