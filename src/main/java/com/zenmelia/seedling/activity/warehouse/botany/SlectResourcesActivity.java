/*
 * Lists seedling or flowerpot resources (type 1 or 2) in a two-column grid with pull-to-refresh
 * and paged load-more, and returns the user's pick to the caller. initData decodes the caller's
 * current resource ids and quantities from JSON. initView wires the refresh layout and starts an
 * automatic refresh when type is non-zero. Paging state (nextPage, beforePage, hasMore) is shared
 * between the listeners and ListResponseListener, which moves nextPage back when a request fails
 * or returns nothing. Tapping an item writes its id into the chosen slot and finishes with
 * CODE_MIAOMU or CODE_HUAPENG.
 */
package com.zenmelia.seedling.activity.warehouse.botany;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.SelectResourcesAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.ResourceVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 苗木或者花盆列表
 */

public class SlectResourcesActivity extends BaseActivity implements View.OnClickListener {

    private NetSerivce mNetService;
    private RecyclerView mRecyclerView;
    //资源列表Adapter
    private SelectResourcesAdapter mSelectResourcesAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<ResourceVo> mDatas = new ArrayList();
    private CustomDialog mCustomDialog = null;
    /**
     * nextPage is the page being requested, starting at 0; beforePage keeps the previous value so
     * a failed or empty request can restore it.
     */
    private int nextPage = 0;
    private int beforePage = 0;
    /**
     * A single listener serves both refresh and load-more; its isLoad flag is set just before each
     * request to say which one the reply belongs to.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    public static final String KEY_TYPE = "type";
    private int type;
    public static final int TYPE_MIAOMU = 1;
    public static final int TYPE_HUAPENG = 2;
    private SmartRefreshLayout refreshLayout;
    /**
     * Slot in resList and nums that a pick replaces; -1 when the caller sent no index.
     */
    private int selectIndex = -1;
    private String flag;
    private String res;
    private String num;
    private boolean hasMore = true;
    /**
     * Decoded in initData and edited in onClick before being sent back as JSON.
     */
    List<String> nums;
    List<String> resList;
    private String ywstyle;

    @Override
    public int getLayoutId() {
        return R.layout.act_select_resources;
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        flag = getIntent().getStringExtra(SeedReplaceWebActivity.RESULT_KEY_FLAG);
        selectIndex = getIntent().getIntExtra(SeedReplaceWebActivity.SELECT_INDEX, -1);
        res = getIntent().getStringExtra(SeedReplaceWebActivity.RESULT_RES);
        num = getIntent().getStringExtra(SeedReplaceWebActivity.RESULT_NUM);
        ywstyle = getIntent().getStringExtra(SeedReplaceWebActivity.YWSTYLE);
        Gson mGson = new Gson();
        // res and num are JSON string arrays from the caller, e.g. ["35","42"] and ["1","2"].
        resList = mGson.fromJson(res, new TypeToken<List<String>>() {
        }.getType());
        nums = mGson.fromJson(num, new TypeToken<List<String>>() {
        }.getType());


    }

    @Override
    public void initView() {
        // Type 1 gets the seedling title; every other type, including 0, gets the flowerpot title.
        if (type == TYPE_MIAOMU) {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.select_miaomu, this);
        } else {
            initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.select_huapeng, this);
        }

        mRecyclerView = findViewById(R.id.mRecyclerview);
        refreshLayout = (SmartRefreshLayout) findViewFromId(R.id.refreshLayout);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mSelectResourcesAdapter = new SelectResourcesAdapter(this, mDatas, this, ywstyle);
        mRecyclerView.setAdapter(mSelectResourcesAdapter);
        mCustomDialog = new CustomDialog(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Type 0 has no list to fetch, so the refresh animation is stopped at once.
                if (type == 0) {
                    refreshLayout.finishRefresh();
                    return;
                }
                //刷新
                beforePage = nextPage;
                nextPage = 0;
                refreshLayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                findPtGoodsList(nextPage);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (type == 0) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                //加载
                mResponseListener.setLoad(true);
                // Example: on page 2, load-more sets beforePage to 2 and nextPage to 3; if hasMore
                // is false, nextPage goes back to 2 and no request is sent.
                beforePage = nextPage;
                nextPage++;
                if (hasMore) {
                    findPtGoodsList(nextPage);
                } else {
                    nextPage = beforePage;
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadmore(0, true);
                }
            }
        });
        // autoRefresh runs onRefresh, so the first page loads through the same path as a manual
        // pull.
        if (type != 0) {
            refreshLayout.autoRefresh();
        }
    }

    private void findPtGoodsList(int nextPage) {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        // Type goes to the server as a string such as "1", together with the vendor id of the
        // stored user.
        if (type > 0) {
            UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
            mNetService.findPtGoodsList(nextPage, type + "", userObj.getVendorId(), 12233386, mResponseListener);
        }
    }


    class ListResponseListener implements BaseTask.ResponseListener<List<ResourceVo>> {

        public void setLoad(boolean load) {
            isLoad = load;
        }

        public boolean isLoad = false;

        @Override
        public void onStart(int todo) {
            mCustomDialog.show();
        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(todo);
            mCustomDialog.dismiss();
        }

        @Override
        public void onSuccess(List<ResourceVo> listObj, int todo) {
            // Each reply dismisses the dialog that onStart showed.
            mCustomDialog.dismiss();
            if (listObj != null) {
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, true);
                } else {
                    refreshLayout.finishRefresh(0, true);
                }
                // A refresh clears the old items before adding the new page; load-more appends.
                if (listObj != null && listObj.size() > 0) {
                    if (!isLoad) {
                        mDatas.clear();
                    }
                    mDatas.addAll(listObj);
                    hasMore = true;
                    mSelectResourcesAdapter.notifyDataSetChanged();
                    // A page with fewer than 20 items counts as the last: 20 items keep hasMore
                    // true, while a following page of 7 sets it false.
                    if (listObj.size() < 20) {
                        hasMore = false;
                    }
                } else {
                    // An empty load-more page moves nextPage back and turns load-more off; an
                    // empty refresh resets both pages to 0 and empties the grid.
                    hasMore = false;
                    if (isLoad) {
                        nextPage = beforePage;
                        refreshLayout.setLoadmoreFinished(true);
                        showToast(R.string.no_more_data);
                    } else {
                        beforePage = nextPage = 0;
                        mDatas.clear();
                        mSelectResourcesAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A null list is handled like an empty one, but the animation also has to be
                // finished here.
                hasMore = false;
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, true);
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
                    refreshLayout.finishRefresh(0, true);
                    beforePage = nextPage = 0;
                    mDatas.clear();
                    mSelectResourcesAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(int todo, String msg) {
            // Failure ends the animation as unsuccessful and moves nextPage back, so the next
            // load-more asks for the same page again.
            if (isLoad) {
                refreshLayout.finishLoadmore(0, false);
            } else {
                refreshLayout.finishRefresh(0, false);
            }
            showToast(msg);
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.parrentLayout) {
            ResourceVo mResourceVo = (ResourceVo) v.getTag();
            String tid = mResourceVo.getTid() + "";
            // selectIndex must be a valid index into resList and nums. Example: slot "35" with a
            // pick of 42 becomes "42" with quantity "1"; picking 35 again keeps its quantity.
            if (!resList.get(selectIndex).equals(tid)) {
                resList.set(selectIndex, tid);
                nums.set(selectIndex, 1 + "");
            }

            Intent mIntent = new Intent();
            mIntent.putExtra(SeedReplaceWebActivity.RESULT_KEY, mResourceVo.getTid());
            mIntent.putExtra(SeedReplaceWebActivity.RESULT_KEY_FLAG, flag);
            mIntent.putExtra(SeedReplaceWebActivity.RESULT_RES, new Gson().toJson(resList));
            mIntent.putExtra(SeedReplaceWebActivity.RESULT_NUM, new Gson().toJson(nums));
            // The result code tells SeedReplaceWebActivity which id field to update; for any other
            // type, no result is set here before finishing.
            if (type == TYPE_MIAOMU) {
                setResult(SeedReplaceWebActivity.CODE_MIAOMU, mIntent);
            } else if (type == TYPE_HUAPENG) {
                setResult(SeedReplaceWebActivity.CODE_HUAPENG, mIntent);
            }
            finish();
        }
    }


}
