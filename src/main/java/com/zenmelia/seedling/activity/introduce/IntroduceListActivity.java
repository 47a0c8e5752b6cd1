/*
 * Lists feature introductions fetched once from the server and opens IntroduceInfoActivity for a
 * tapped entry. initView sets up the XRecyclerView with refresh and load-more switched off and
 * binds IntroduceListAdapter to the shared introduceVos list, with this activity as click
 * listener. It then calls findFunctionIntroductionList, which sends getUniqueId() with the
 * request. A non-null result replaces the list in place and is handed to the adapter, and a
 * failure shows the message as a toast.
 */
package com.zenmelia.seedling.activity.introduce;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.IntroduceListAdapter;
import com.zenmelia.seedling.modle.IntroduceVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class IntroduceListActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerview;
    /**
     * The adapter holds this same list instance, and successful fetches clear and refill it in
     * place.
     */
    private List<IntroduceVo> introduceVos = new ArrayList<>();
    private IntroduceListAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.act_introduce_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "\u529f\u80fd\u4ecb\u7ecd", this);


        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Refresh and load-more are disabled above, so these callbacks only close the indicator
        // and reload nothing.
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
        // Passing the activity as listener routes taps on the adapter's item views to onClick
        // below.
        adapter = new IntroduceListAdapter(this, this, introduceVos);
        mRecyclerview.setAdapter(adapter);

        findFunctionIntroductionList();
    }

    private void findFunctionIntroductionList() {
        //获取功能介绍列表
        mBaseNetService.findFunctionIntroductionList(this, getUniqueId(), 0, new BaseTask.ResponseListener<List<IntroduceVo>>() {
            @Override
            public void onSuccess(List<IntroduceVo> o, int todo) {
                // A null response leaves the current list and adapter untouched.
                if (o != null) {
                    // Clearing first means a repeated fetch replaces the entries instead of
                    // appending duplicates.
                    introduceVos.clear();
                    introduceVos.addAll(o);
                    adapter.setListVos(introduceVos);
                }
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // leftBack handles the title bar's back button first, then the id check handles list item
        // taps.
        leftBack(v);
        if (v.getId() == R.id.ll_parent) {
            Intent intent = new Intent(this, IntroduceInfoActivity.class);
            // The tapped view's tag must hold an IntroduceVo, which is sent under
            // INTENT_INFO_DATA, the key IntroduceInfoActivity reads when it builds its view.
            intent.putExtra(IntroduceInfoActivity.INTENT_INFO_DATA, (IntroduceVo) v.getTag());
            startActivity(intent);
        }

    }
}
