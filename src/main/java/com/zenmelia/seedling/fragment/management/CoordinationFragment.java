/*
 * Shows the signed-in user's collaboration items in three vertical lists, filled by three network
 * queries that share the user's employee id read from preferences under "user". Each success
 * callback keeps the items with execStatus 0 that the user wrote or is listed in, adds their
 * number to the shared count, posts that running total on EventBus with the tag "协同", and binds a
 * new adapter whose clicks open a matching details screen. initView starts the first round of
 * queries, and a String event equal to FRAGMENT_UPDATA_LIST_FOR_COORDINATION starts another. One
 * instance is kept in a static field until it is destroyed.
 */
package com.zenmelia.seedling.fragment.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.synergy.SynergismTaskDetailsActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingDetailsActivity;
import com.zenmelia.seedling.activity.synergy.SynergismrReportDetailsActivity;
import com.zenmelia.seedling.adpter.BacklogWorkFragmentAdapter;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.fragment.HomeFragment;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.modle.TeamWorkPersons;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoordinationFragment extends BaseFragment {
    /**
     * The String event that updataList listens for; posting it reloads all three lists.
     */
    public static final String FRAGMENT_UPDATA_LIST_FOR_COORDINATION = "fragment_updata_list_COO";

    private View view;
    /**
     * The shared instance that newInstance hands out; onDestroy clears it so the next call builds
     * a new fragment.
     */
    private static CoordinationFragment mCoodinationFragment = null;
    /**
     * Set from getContext() in initView and replaced by doOnAttach; used to read preferences and
     * to build NetSerivce.
     */
    private Context mContext;
    private NetSerivce mNetSerivce;
    private RecyclerView mRecyclerview1;
    private RecyclerView mRecyclerview2;
    private RecyclerView mRecyclerview3;
    /**
     * A running sum of the three filtered list sizes. Every success callback adds to it, so it
     * must be zero before a new round of three queries, or totals from earlier rounds are counted
     * again.
     */
    private int count = 0; //未完成工作任务汇总

    @Override
    public int getLayoutId() {
        return R.layout.frg_coordination;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the sum whenever the fragment comes back to the foreground; the lists themselves
        // are not reloaded here.
        count = 0;
    }

    /**
     * Runs on the main thread, so the network calls start from the UI thread. Any other String is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataList(String action) {
        if (action.equals(FRAGMENT_UPDATA_LIST_FOR_COORDINATION)) {
            getTeamList("");
            getReportWorkList("");
            getFeedBackist("");
            count = 0;
        }
    }


    /**
     * Returns the cached instance when there is one, so repeated calls share one fragment and its
     * state, including count.
     */
    public static CoordinationFragment newInstance() {
        if (mCoodinationFragment == null) {
            mCoodinationFragment = new CoordinationFragment();
        }
        return mCoodinationFragment;

    }

    @Override
    public void initView(View rootView) {
        mContext = getContext();
        view = rootView;
        // Needs mContext to be set first; each list query goes through this service.
        mNetSerivce = new NetSerivce(mContext);

        mRecyclerview1 = rootView.findViewById(R.id.mRecyclerview1);
        mRecyclerview2 = rootView.findViewById(R.id.mRecyclerview2);
        mRecyclerview3 = rootView.findViewById(R.id.mRecyclerview3);
        // Each RecyclerView gets its own LinearLayoutManager, because one manager can be attached
        // to only one RecyclerView.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
//设置布局管理器
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview1.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
//设置布局管理器
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview2.setLayoutManager(layoutManager2);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
//设置布局管理器
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview3.setLayoutManager(layoutManager3);

        // Clears the sum before the first round; each of the three queries then adds its filtered
        // size.
        count = 0;
        getTeamList("");
        getReportWorkList("");
        getFeedBackist("");

    }

    /**
     * Loads tasks into mRecyclerview1. The stored "user" preference is cast to UserObj, and its
     * employee id is both sent with the request and used to filter the reply.
     */
    private void getTeamList(String search_title) {

        UserObj obj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        // The arguments "0", "10000", "1" and 11184845 are passed as given; the other two queries
        // differ only in the type string and the integer.
        mNetSerivce.findTeamWorkListById("0", "10000", search_title, obj.getEmployeeId(), "1", 11184845, new BaseTask.ResponseListener<List<SynergismObj>>() {
            @Override
            public void onSuccess(List<SynergismObj> synergismObjList, int todo) {
                List<SynergismObj> alist = new ArrayList<>();
                for (SynergismObj d : synergismObjList) {
                    // The author is turned into a String by concatenation so it can be compared
                    // with the string employee id. An item the user wrote with execStatus 0 is
                    // added once, and its employeeIds are then not checked.
                    if (("" + d.getAuthor()).equals(obj.getEmployeeId()) && d.getExecStatus() == 0) {
                        alist.add(d);
                    } else {
                        // A null employeeIds gives an empty array, so such an item is kept only
                        // through the author test. Each matching entry adds the item again:
                        // employeeIds "7,12,7" for user "7" with execStatus 0 adds it twice and
                        // raises count by two.
                        String str[] = d.getEmployeeIds() == null ? new String[0] : d.getEmployeeIds().split(",");
                        for (String listedId : str) {
                            if (obj.getEmployeeId().equals(listedId) && d.getExecStatus() == 0) {
                                alist.add(d);
                            }
                        }
                    }
                    List<TeamWorkPersons> teamworkPersons = d.getTeamworkPersons();
                    if (teamworkPersons != null) {
                        for (TeamWorkPersons persons : teamworkPersons) {
                            long employeeId = persons.getEmployeeId();
                            long id = Long.parseLong(obj.getEmployeeId());

                        }

                    }
                }
                // count also holds what the other two queries have already added, so the posted
                // total grows as each of the three replies arrives, in whatever order they come.
                count = count + alist.size();
                EventBus.getDefault().post(new EventObj<Integer>(count, "协同"));
                getTaskWorkData(alist);
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onFail(int todo, String message) {
                // Only this query shows its failure message; the report and feedback queries pass
                // over failures without a message.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * Builds a new adapter over the filtered list on every load rather than updating the old one.
     * The click handler reads from the same list, so pos maps straight to the item, whose tid goes
     * into the "id" extra as a String; tid 42 becomes "42".
     */
    public void getTaskWorkData(final List<SynergismObj> list) {
        BacklogWorkFragmentAdapter adapter = new BacklogWorkFragmentAdapter(list, getContext());
        mRecyclerview1.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BacklogWorkFragmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SynergismTaskDetailsActivity.class);
                intent.putExtra("id", list.get(pos).getTid() + "");
                startActivity(intent);
            }
        });

    }

    /**
     * Binds reports to mRecyclerview2 in the same way as getTaskWorkData, but clicks open the
     * report details screen.
     */
    private void getReportWorkData(final List<SynergismObj> list) {
        BacklogWorkFragmentAdapter adapter = new BacklogWorkFragmentAdapter(list, getContext());
        mRecyclerview2.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BacklogWorkFragmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                Intent intent = new Intent();
                intent.setClass(getContext(), SynergismrReportDetailsActivity.class);
                intent.putExtra("id", list.get(pos).getTid() + "");
                startActivity(intent);
            }
        });

    }


    /**
     * Loads reports into mRecyclerview2 with type "2". A null reply is skipped as a whole, so the
     * list, count and the posted total stay as they were.
     */
    private void getReportWorkList(String search_title) {
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        mNetSerivce.findReportTeamWorkListById("0", "10000", search_title, obj.getEmployeeId(), "2", 11184863, new BaseTask.ResponseListener<List<SynergismObj>>() {
            @Override
            public void onSuccess(List<SynergismObj> synergismObjList, int todo) {
                if (synergismObjList != null) {
                    List<SynergismObj> alist = new ArrayList<>();
                    for (SynergismObj d : synergismObjList) {
                        if (("" + d.getAuthor()).equals(obj.getEmployeeId()) && d.getExecStatus() == 0) {
                            alist.add(d);
                        } else {
                            // Here the if skips the id check when employeeIds is null, instead of
                            // using an empty array; duplicate matches still add the item more than
                            // once.
                            if (d.getEmployeeIds() != null) {
                                String str[] = d.getEmployeeIds().split(",");
                                for (String listedId : str) {
                                    if (obj.getEmployeeId().equals(listedId) && d.getExecStatus() == 0) {
                                        alist.add(d);
                                    }
                                }
                            }
                        }
                        List<TeamWorkPersons> teamworkPersons = d.getTeamworkPersons();
                        if (teamworkPersons != null) {
                            for (TeamWorkPersons persons : teamworkPersons) {
                                long employeeId = persons.getEmployeeId();
                                long id = Long.parseLong(obj.getEmployeeId());

                            }

                        }
                    }

                    count = count + alist.size();
                    EventBus.getDefault().post(new EventObj<Integer>(count, "协同"));

                    getReportWorkData(alist);
                }
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onFail(int todo, String message) {
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * Binds feedback items to mRecyclerview3; clicks open SynergismTicklingDetailsActivity with
     * the item's tid as the "id" extra.
     */
    public void getFeedBackWorkata(final List<SynergismObj> list) {
        BacklogWorkFragmentAdapter adapter = new BacklogWorkFragmentAdapter(list, getContext());
        mRecyclerview3.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BacklogWorkFragmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SynergismTicklingDetailsActivity.class);
                intent.putExtra("id", list.get(pos).getTid() + "");
                startActivity(intent);
            }
        });

    }

    /**
     * Loads feedback with type "3" into the third list, using the same written-or-listed filter
     * and adding to count before binding.
     */
    private void getFeedBackist(String search_title) {
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        mNetSerivce.findFeedbackTeamWorkListById("0", "10000", search_title, obj.getEmployeeId(), "3", 11184874, new BaseTask.ResponseListener<List<SynergismObj>>() {
            @Override
            public void onSuccess(List<SynergismObj> synergismObjList, int todo) {

                List<SynergismObj> alist = new ArrayList<>();
                for (SynergismObj d : synergismObjList) {
                    if (("" + d.getAuthor()).equals(obj.getEmployeeId()) && d.getExecStatus() == 0) {
                        alist.add(d);

                    } else {
                        String str[] = d.getEmployeeIds() == null ? new String[0] : d.getEmployeeIds().split(",");
                        for (String listedId : str) {
                            if (obj.getEmployeeId().equals(listedId) && d.getExecStatus() == 0) {
                                alist.add(d);
                            }
                        }
                    }
                    List<TeamWorkPersons> teamworkPersons = d.getTeamworkPersons();
                    if (teamworkPersons != null) {
                        for (TeamWorkPersons persons : teamworkPersons) {
                            long employeeId = persons.getEmployeeId();
                            long id = Long.parseLong(obj.getEmployeeId());

                        }

                    }
                }
                // Whichever of the three callbacks runs last posts the full total for the round.
                count = count + alist.size();
                EventBus.getDefault().post(new EventObj<Integer>(count, "协同"));
                getFeedBackWorkata(alist);

            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onFail(int todo, String message) {
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }


    /**
     * Both onAttach overloads go through doOnAttach, so mContext is set whichever one the
     * framework calls; when both run, they store the same host.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Every attached child is cast to HomeFragment, and the context it reports replaces
        // mContext.
        HomeFragment f = (HomeFragment) childFragment;
        doOnAttach(f.getFragmentContext());
        super.onAttachFragment(childFragment);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        doOnAttach(activity);
    }

    /**
     * The one place where the attach callbacks store the context.
     */
    protected void doOnAttach(Context c) {
        mContext = c;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only while it still points to this fragment, so an instance that
        // newInstance creates later is not dropped.
        if (mCoodinationFragment == this) {
            mCoodinationFragment = null;
        }
    }

}
