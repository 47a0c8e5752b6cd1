/*
 * Builds the home screen: up to eight menu shortcuts taken from the stored user's resource list, a
 * banner carousel, a scrolling notice line with an unread red point, and a tab strip with one tab
 * per login identity plus a final 协同 tab whose content is a child fragment placed in mFramelayout.
 * initView drives setup through initHeadView, which runs initResouse, initSchedle, findBanners and
 * findRedAndNotice; each network reply returns through an inner listener that updates views or
 * refills the shared row lists. onResume resets xtCount and re-sums it from three team-work
 * requests into the badge on the last tab, while EventBus string and EventObj messages trigger
 * list reloads and badge updates. Clicks from menu slots, header buttons and list rows all reach
 * onClick, which tells them apart by view id and by the object stored in the view's tag.
 */
package com.zenmelia.seedling.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.archives.ArchivesListForOperationActivity;
import com.zenmelia.seedling.activity.change.ChangeListActivity;
import com.zenmelia.seedling.activity.management.CuringManagementActivity;
import com.zenmelia.seedling.activity.management.CuringReportActivity;
import com.zenmelia.seedling.activity.management.OnSiteInspectionManagementActivity;
import com.zenmelia.seedling.activity.management.PlanningDetailsActivity;
import com.zenmelia.seedling.activity.management.PollingFormActivity;
import com.zenmelia.seedling.activity.management.QuicklyPollingActivity;
import com.zenmelia.seedling.activity.management.SalesPlanningActivity;
import com.zenmelia.seedling.activity.map.MapServiceActivity;
import com.zenmelia.seedling.activity.map.SignActivity;
import com.zenmelia.seedling.activity.map.SignForInspectionActivity;
import com.zenmelia.seedling.activity.map.SignForSaleActivity;
import com.zenmelia.seedling.activity.map.SignOutActivity;
import com.zenmelia.seedling.activity.map.SignOutForInspectionActivity;
import com.zenmelia.seedling.activity.map.SignOutSaleActivity;
import com.zenmelia.seedling.activity.map.SignTempActivity;
import com.zenmelia.seedling.activity.personalcenter.MessageActivity;
import com.zenmelia.seedling.activity.synergy.SynergismActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;
import com.zenmelia.seedling.activity.warehouse.FeedbackTypeActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseInfoActivity;
import com.zenmelia.seedling.adpter.CuringManagementAdapter;
import com.zenmelia.seedling.adpter.OnsiteInspectionManagementAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.management.CoordinationFragment;
import com.zenmelia.seedling.fragment.management.ScheduleCuringFragment;
import com.zenmelia.seedling.fragment.management.ScheduleOnSiteInspectionFragment;
import com.zenmelia.seedling.fragment.management.ScheduleSaleFragment;
import com.zenmelia.seedling.loader.GlideImageLoader;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.BannerVo;
import com.zenmelia.seedling.modle.CuringVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.IdentityModel;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.NoticeList;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.modle.TeamWorkPersons;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.Visitdetail;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.FragmentUtils;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.utils.ScreenUtils;
import com.zenmelia.seedling.view.AlwaysMarqueeTextView;
import com.zenmelia.seedling.view.Listener.CallBack;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so the menu slots, the message and search rows, and ids such as
 * signTextView and parrentLayout share one dispatcher. Those last ids are not bound in initView,
 * and the adapters are built with this fragment as a constructor argument.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * String actions read by actionEvent. REFRESH_CURING, REFRESH_SALE and REFRESH_INSPECTION
     * reload today's list for the matching identity. REFRESH_DATA reloads the notice line and the
     * red point. REFRESH_TAB_TITLE_XS_DATA is accepted and does nothing, so it never reaches the
     * reload branch.
     */
    public static final String REFRESH_CURING = "action_refresh_curing";
    public static final String REFRESH_DATA = "homefragment";
    public static final String REFRESH_INSPECTION = "action_refresh_inspection";
    public static final String REFRESH_SALE = "action_refresh_sale";
    public static final String REFRESH_TAB_TITLE_XS_DATA = "REFRESH_TAB_TITLE_XS_DATA";

    /**
     * All four recyclers get a vertical LinearLayoutManager in initView, but only mRecyclerView
     * and mRecyclerview2 have their visibility changed, in initSchedle.
     */
    private RecyclerView mRecyclerview2;
    private RecyclerView mRecyclerview3;
    private RecyclerView mRecyclerview4;
    /**
     * Adapter for mRecyclerView, chosen by identity in initSchedle. For a sale identity no adapter
     * is assigned, so the field keeps its earlier value, which is null on the first build. That is
     * why ListSaleResponseListener checks it for null before notifying.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Row lists refilled by the three list listeners. The curing and visit lists are the ones
     * handed to the adapter constructors, and the listeners clear and refill these same list
     * objects before calling notifyDataSetChanged.
     */
    private List<AttendanceVo> mDatasCuringVo = new ArrayList<>();
    private List<AttendanceVo> mDatasSaleVo = new ArrayList<>();
    private List<AttendanceVo> mDatasVisitdetail = new ArrayList<>();
    private List<BannerVo> mBannerVos = new ArrayList<>();
    /**
     * Host context captured in onAttachToContext. View setup, preference reads and network service
     * creation all use it, so it must be set before initView runs.
     */
    private Context context;
    private RecyclerView mRecyclerView;
    private AlwaysMarqueeTextView mMarqueeView;
    private Banner mBanner;
    private TabLayout mTabLayout;
    private TabLayout.Tab tab1;
    private TextView et_home_search;
    private TextView tv_search;
    private LinearLayout ll_search;
    private NestedScrollView scrollView;
    /**
     * Root view stored by initResouse. RefreshMenu does nothing until it is set, which happens
     * once initView has built the header.
     */
    private View parrterView;

    /**
     * Created lazily by whichever of findTripList, findBanners or findRedAndNotice runs first.
     * getTeamList, getReportWorkList, getFeedBackist and actionEvent use it without a null check,
     * so they depend on one of those having run earlier.
     */
    private NetSerivce mNetSerivce = null;
    /**
     * Progress dialog for the banner request: created once in FindBannerResponeListener.onStart
     * and dismissed by each of that listener's other callbacks.
     */
    private CustomDialog mCustomDialog = null;
    /**
     * Badge count for the last tab, the 协同 tab. onResume sets it to 0, then each of the three
     * team-work replies adds its own pending count and redraws the badge with the running total.
     * For example, replies of 2, 1 and 0 show 2, then 3, then 3.
     */
    private int xtCount = 0;
    /**
     * Identity value of the tab the user last chose, with 0 meaning none. initSchedle uses it to
     * reselect the same tab after rebuilding the strip and falls back to the first tab when the
     * user no longer holds that identity.
     */
    private int select_tag = 0;

    private CallBack mCallBack;
    private CoordinationFragment coordinationFragment;
    /**
     * Child fragment now shown in mFramelayout. Each FragmentUtils.showFragment call receives it
     * as the previous fragment, and the call's result is stored back here for the next switch.
     */
    private Fragment mCurrentFragment = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * Returns the context stored at attach time, or null before the fragment is attached.
     */
    public Context getFragmentContext() {
        return context;
    }

    /**
     * Runs onAttachToContext only below API level 23. The onAttach(Context) overload runs it on
     * every level.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }
    }

    /**
     * Stores the host as both the context and the CallBack. A host that does not implement
     * CallBack makes this cast throw ClassCastException during attach.
     */
    protected void onAttachToContext(Context context) {
        this.context = context;
        mCallBack = (CallBack) context;
    }

    /**
     * Cached child fragments for identities 7, 9 and 10. Each is created on first use, and when a
     * tab is selected it is replaced by any instance FragmentUtils.getFragment finds under its
     * tag.
     */
    private ScheduleSaleFragment mSaleManagementFragment = null;
    private ScheduleOnSiteInspectionFragment mOnSiteInspectionManagementFragment = null;
    private ScheduleCuringFragment mCuringManagementFragment = null;

    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    public void initData() {

    }

    /**
     * Unread marker beside the message button; CountResponeListener shows it only when the unread
     * count is above zero.
     */
    private View redPoint;

    /**
     * Binds the header views and gives each recycler a vertical layout manager before handing off
     * to initHeadView. initHeadView has to come last because initSchedle, which it calls, sets
     * visibility on mTabLayout, mRecyclerView and mRecyclerview2, all bound above.
     */
    public void initView(View view) {

        view.findViewById(R.id.ll_home_message).setOnClickListener(this);
        redPoint = view.findViewById(R.id.redPoint);

        mRecyclerView = view.findViewById(R.id.mRecyclerview);
        mRecyclerview2 = view.findViewById(R.id.mRecyclerview2);
        mRecyclerview3 = view.findViewById(R.id.mRecyclerview3);
        mRecyclerview4 = view.findViewById(R.id.mRecyclerview4);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview2.setLayoutManager(layoutManager2);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(context);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview3.setLayoutManager(layoutManager3);

        LinearLayoutManager layoutManager4 = new LinearLayoutManager(context);
        layoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview4.setLayoutManager(layoutManager4);

        // The tab strip is bound here but filled later by initSchedle; until then it has no tabs
        // for the badge code to address.
        mTabLayout = view.findViewById(R.id.tabLayout);
        et_home_search = view.findViewById(R.id.et_home_search);
        ll_search = view.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);

        scrollView = view.findViewById(R.id.scrollView);

        initHeadView(view);
    }
    /**
     * Each time the screen returns, restarts the 协同 badge count from zero and requests its three
     * parts. It then posts the three list-refresh strings meant for the child schedule fragments.
     * Those strings also reach this fragment's own actionEvent, where they match none of its
     * refresh constants.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Must be zeroed before the three requests below, because each reply adds to the value
        // rather than setting it.
        xtCount = 0;
        getTeamList("");
        getReportWorkList("");
        getFeedBackist("");
        EventBus.getDefault().post("fragment_updata_list_for_curing_list");
        EventBus.getDefault().post("fragment_updata_list_for_scale_list");
        EventBus.getDefault().post("fragment_updata_list_for_visit_list");

        // Posted to the view's queue so the scroll runs after the next layout pass, when
        // getMeasuredHeight returns a real value.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                int y = location[1] - scrollView.getMeasuredHeight();
                // A negative target is clamped to 0, the top of the scroll content.
                if (y < 0) {
                    y = 0;
                }
                scrollView.smoothScrollTo(0, y);
            }
        });
    }

    /**
     * Rebuilds the menu slots and tab strip from the user record currently stored under "user",
     * for example after its resource list has changed. It does nothing before initView has stored
     * parrterView.
     */
    public void RefreshMenu() {
        if (parrterView != null) {
            initResouse(parrterView);
            initSchedle();
            UserObj userObj = (UserObj) PreferencesUtil.getPreferences(context, "user");
            List<AppMenuResource> menuResources = userObj.getXaCmsAPPResourceList();
            List<IdentityModel> identityModels = IdentityUtil.getLoginIdentitys(menuResources);
            if (identityModels.size() == 1) {
                findTripList();
            }
        }
    }

    /**
     * Fills the eight fixed menu slots in list order. Slot i shows resource i's name and icon and
     * carries the resource in its tag for onClick. Resources with ids 7, 8, 9 and 10 are removed
     * first, so they never get a slot and later resources move up.
     */
    private void initResouse(View view) {
        parrterView = view;

        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(context, "user");
        List<AppMenuResource> menuResources = userObj.getXaCmsAPPResourceList();

        // Removing an item shifts later items left, so i is stepped back to examine whatever moved
        // into the current index. For example, ids [1, 8, 9, 2] become [1, 2].
        for (int i = 0; i < menuResources.size(); i++) {
            if (menuResources.get(i).getResourceId() == 8 || menuResources.get(i).getResourceId() == 9 || menuResources.get(i).getResourceId() == 10 || menuResources.get(i).getResourceId() == 7) {
                menuResources.remove(i);
                i--;
            }
        }

        LinearLayout layout = null;
        ImageView imageView = null;
        TextView textView = null;

        // Slot i is bound to the views menu_layout, menu_imageView and menu_textView numbered i +
        // 1, so slot 0 uses menu_layout1.
        for (int i = 0; i < 8; i++) {

            if (i == 0) {
                layout = view.findViewById(R.id.menu_layout1);
                imageView = view.findViewById(R.id.menu_imageView1);
                textView = view.findViewById(R.id.menu_textView1);
            }
            if (i == 1) {
                layout = view.findViewById(R.id.menu_layout2);
                imageView = view.findViewById(R.id.menu_imageView2);
                textView = view.findViewById(R.id.menu_textView2);
            }
            if (i == 2) {
                layout = view.findViewById(R.id.menu_layout3);
                imageView = view.findViewById(R.id.menu_imageView3);
                textView = view.findViewById(R.id.menu_textView3);
            }

            if (i == 3) {
                layout = view.findViewById(R.id.menu_layout4);
                imageView = view.findViewById(R.id.menu_imageView4);
                textView = view.findViewById(R.id.menu_textView4);
            }

            if (i == 4) {
                layout = view.findViewById(R.id.menu_layout5);
                imageView = view.findViewById(R.id.menu_imageView5);
                textView = view.findViewById(R.id.menu_textView5);
            }
            if (i == 5) {
                layout = view.findViewById(R.id.menu_layout6);
                imageView = view.findViewById(R.id.menu_imageView6);
                textView = view.findViewById(R.id.menu_textView6);
            }
            if (i == 6) {
                layout = view.findViewById(R.id.menu_layout7);
                imageView = view.findViewById(R.id.menu_imageView7);
                textView = view.findViewById(R.id.menu_textView7);
            }
            if (i == 7) {
                layout = view.findViewById(R.id.menu_layout8);
                imageView = view.findViewById(R.id.menu_imageView8);
                textView = view.findViewById(R.id.menu_textView8);
            }
            // A slot without a resource loses its click listener and is hidden. With fewer than
            // four resources, slots 0 to 3 stay INVISIBLE, taking space without being drawn, and
            // slots 4 to 7 become GONE; otherwise empty slots are INVISIBLE. For example, 3
            // resources show slots 0 to 2, leave slot 3 invisible and remove 4 to 7, while 5
            // resources leave slots 5 to 7 invisible.
            if (menuResources == null || menuResources.size() <= i || menuResources.get(i).getResourceId() == 9 || menuResources.get(i).getResourceId() == 10 || menuResources.get(i).getResourceId() == 7) {
                layout.setVisibility(View.INVISIBLE);
                layout.setOnClickListener(null);
                if (menuResources.size() < 4) {
                    layout.setVisibility(View.GONE);
                    if (i < 4) {
                        layout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    layout.setVisibility(View.INVISIBLE);
                }
                continue;
            }
            layout.setVisibility(View.VISIBLE);

            AppMenuResource resource = menuResources.get(i);
            textView.setText(resource.getResourceName());

            // The icon loads at high priority, with the default avatar as both placeholder and
            // error image. Disk caching is off, so a changed icon at the same URL is fetched again
            // instead of being read from the disk cache.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_touxiang)
                    .error(R.mipmap.ic_touxiang)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);


            // getResourceUrl is a path appended to the server's image prefix.
            Glide.with(context)
                    .load(context.getString(R.string.server_url) + "mmglpt/" + resource.getResourceUrl())
                    .apply(options)
                    .into(imageView);
            // The tag is what onClick reads to decide which screen this slot opens.
            layout.setTag(resource);
            layout.setOnClickListener(this);
        }

    }

    /**
     * Sets up the identity-dependent part of the screen. It picks the adapter for mRecyclerView,
     * requests today's list, rebuilds the tab strip with one tab per login identity plus the 协同
     * tab, and shows the child fragment for the chosen tab. The tab listener is attached only
     * after the tabs are added, so the selections made here bypass TabSelectListener, and the
     * fragment is shown directly at the end.
     */
    private void initSchedle() {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(context, "user");
        List<AppMenuResource> menuResources = userObj.getXaCmsAPPResourceList();

        List<IdentityModel> identityModels = IdentityUtil.getLoginIdentitys(menuResources);
        // With no login identity, neither list recycler is shown and only the tab strip remains.
        if (identityModels.size() == 0) {
            mTabLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerview2.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            // Identities are tested in the order sale, inspection, curing, so a user holding
            // several gets the adapter for the first match. The sale branch assigns nothing and
            // leaves mAdapter as it was.
            if (IdentityUtil.isSaleIndentity(menuResources)) {

            } else if (IdentityUtil.isInspectionIndentity(menuResources)) {
                mAdapter = new OnsiteInspectionManagementAdapter(context, mDatasVisitdetail, this, userObj);
            } else if (IdentityUtil.isCuringIndentity(menuResources)) {
                mAdapter = new CuringManagementAdapter(context, mDatasCuringVo, this, userObj);
            }
            mRecyclerView.setAdapter(mAdapter);
        }


        // Requests today's rows for the user's identity. The reply refills the same list the
        // adapter chosen above was given.
        findTripList();

        mTabLayout.setVisibility(View.VISIBLE);
        // Every tab is removed and rebuilt, so tab views and badges from an earlier build are
        // discarded. The 协同 badge is redrawn from the current xtCount.
        mTabLayout.removeAllTabs();
        int i = 0;

        List<IdentityModel> identityModelsTemp = IdentityUtil.getLoginIdentitys(menuResources);

        int select_tag_before = select_tag;

        boolean isHasBeforeIdentity = false;
        // Keeps select_tag only if the user still holds that identity; otherwise it resets to 0,
        // so the first identity tab is chosen below.
        for (IdentityModel identityModel : identityModelsTemp) {
            if (identityModel.getIdentity() == select_tag) {
                isHasBeforeIdentity = true;
                break;
            }
        }
        if (!isHasBeforeIdentity) {
            select_tag = 0;
        }
        TabLayout.Tab selectTab = null;

        for (IdentityModel identityModel : identityModels) {
            TabLayout.Tab tab = mTabLayout.newTab();
            setTableTile(tab, identityModel, 0);
            // A tab is selected when its identity equals select_tag, or when it is the first tab
            // and select_tag is 0. For example, identities 10 and 7 with select_tag 7 select the
            // second tab; with select_tag 0 they select the first.
            if ((select_tag == 0 && i == 0) || identityModel.getIdentity() == select_tag) {
                selectTab = tab;
                mTabLayout.addTab(tab, true);
            } else {
                mTabLayout.addTab(tab, false);
            }
            i++;
        }

        // The 协同 tab carries identity 101, which both the switch below and TabSelectListener map
        // to CoordinationFragment. It is added after the identity tabs, so it is always the last
        // tab, and the three team-work replies update the badge at that position.
        IdentityModel newmodel = new IdentityModel(101, "协同");
        tab1 = mTabLayout.newTab();
        setTableTile(tab1, newmodel, xtCount);

        Log.e("eeeeeeee", identityModels.size() + "-----1111");

        // With no identity tabs, or with a single inspection identity, the 协同 content is the one
        // shown below.
        if (identityModels.size() == 0) {
            selectTab = tab1;
        } else if (identityModels.size() == 1 && IdentityUtil.isInspectionIndentity(menuResources)) {

            selectTab = tab1;
        }
        mTabLayout.addTab(tab1, false);
        // Clearing first leaves exactly one listener even when initSchedle runs again through
        // RefreshMenu.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(new TabSelectListener());

        // selectTab is set on every path. With no identities it is tab1; otherwise select_tag is
        // either 0, which picks the first tab, or an identity known to be present, which picks its
        // match. Every tab's tag is the IdentityModel stored by setTableTile.
        if (selectTab.getTag() != null) {
            IdentityModel selectIdentityModel = (IdentityModel) selectTab.getTag();

            // Identity 10 maps to the fragment tagged CURING_PLAN, 7 to SALES_PLAN, 9 to
            // INSPECTION_PLAN and 101 to XIETONG. Each child is created once and reused from its
            // field afterwards.
            if (selectIdentityModel.getIdentity() == 10) {
                if (mCuringManagementFragment == null) {
                    mCuringManagementFragment = ScheduleCuringFragment.newInstance();
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout, mCurrentFragment, mCuringManagementFragment, "CURING_PLAN");
            } else if (selectIdentityModel.getIdentity() == 7) {
                if (mSaleManagementFragment == null) {
                    mSaleManagementFragment = ScheduleSaleFragment.newInstance();
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout, mCurrentFragment, mSaleManagementFragment, "SALES_PLAN");
            } else if (selectIdentityModel.getIdentity() == 9) {
                if (mOnSiteInspectionManagementFragment == null) {
                    mOnSiteInspectionManagementFragment = new ScheduleOnSiteInspectionFragment();
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout, mCurrentFragment, mOnSiteInspectionManagementFragment, "INSPECTION_PLAN");
            } else if (selectIdentityModel.getIdentity() == 101) {
                if (coordinationFragment == null) {
                    coordinationFragment = CoordinationFragment.newInstance();
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout, mCurrentFragment, coordinationFragment, "XIETONG");
            }

        }

    }

    /**
     * Replaces the tab's custom view with a freshly inflated tab_title layout, stores the
     * IdentityModel as the tab tag, and shows the count badge only when count is above 0. For
     * example, a count of 3 shows "3", while 0 hides the badge. Dropping the old custom view first
     * is what lets the badge on an existing tab be redrawn.
     */
    private void setTableTile(TabLayout.Tab tab, IdentityModel tableTile, int count) {
        tab.setCustomView(null);
        tab.setCustomView(R.layout.tab_title);

        tab.setTag(tableTile);
        TextView tx_title = (TextView) tab.getCustomView().findViewById(R.id.title);
        tx_title.setText(tableTile.getIdentityName());
        TextView side = (TextView) tab.getCustomView().findViewById(R.id.side);
        if (count > 0) {
            side.setText(count + "");
        } else {
            side.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the menu slots and tabs first, then sets up the banner's size, animation, 5000 ms
     * autoplay and indicator. Finally it starts the banner and notice requests.
     */
    private void initHeadView(View view) {
        initResouse(view);
        initSchedle();

        List<String> strList = new ArrayList<>();

        mMarqueeView = view.findViewById(R.id.mMarqueeView);
        mBanner = view.findViewById(R.id.mBanner);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        // The banner height is three fifths of the screen width. Integer arithmetic multiplies
        // before dividing, so a 1080 px width gives 1080 * 3 / 5 = 648 px.
        params.height = ScreenUtils.getScreenWidth(context) * 3 / 5;
        mBanner.setLayoutParams(params);
        mBanner.setBannerStyle(0);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerAnimation(Transformer.DepthPage);
        //设置标题集合（当banner样式有显示title时）
        mBanner.setBannerTitles(strList);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(5);
        // Images arrive later through FindBannerResponeListener, which starts the carousel only
        // when the reply has items.
        findBanners();

        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(context, "user");

        // The stored user decides which notice requests findRedAndNotice sends.
        findRedAndNotice(userObj, context);
    }

    /**
     * Loads the latest notice into the marquee and the unread count for the red point. It returns
     * early while those views are unbound, so a refresh event arriving before initView is ignored.
     * Users with isBoss equal to 1 use findNotice and noticeReadCount; everyone else uses the
     * supplier variants. Both pairs reply to the same two listeners, and tempContext is used only
     * if the network service does not exist yet.
     */
    public void findRedAndNotice(UserObj userObj, Context tempContext) {
        if (redPoint == null || mMarqueeView == null) {
            return;
        }

        if (mNetSerivce == null) {
            mNetSerivce = new NetSerivce(tempContext);
        }

        if (userObj.getIsBoss() == 1) {
            mNetSerivce.findNotice(userObj.getUserId(), 0, 1, -1127429461, new NoticeResponeListener());
            mNetSerivce.noticeReadCount(userObj.getUserId(), 0, -1127429461, new CountResponeListener());
        } else {
            mNetSerivce.noticeReadCountForSupplier(userObj.getUserId(), 0, -1127429461, new CountResponeListener());
            mNetSerivce.findNoticeForSupplier(userObj.getUserId(), 0, 1, -1127429461, new NoticeResponeListener());
        }
    }

    /**
     * Requests today's rows for this employee, using the first identity the user holds in the
     * order sale, inspection, curing. A user holding none of them sends no request, and the reply
     * goes to the listener for the chosen identity.
     */
    private void findTripList() {

        if (mNetSerivce == null) {
            mNetSerivce = new NetSerivce(context);
        }
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(context, "user");
        List<AppMenuResource> menuResources = obj.getXaCmsAPPResourceList();
        if (IdentityUtil.isSaleIndentity(menuResources)) {
            mNetSerivce.findSaleListForHome(DateUtil.getDay(System.currentTimeMillis()), obj.getEmployeeId(), 12233423, new ListSaleResponseListener());
        } else if (IdentityUtil.isInspectionIndentity(menuResources)) {
            mNetSerivce.findVisitdetailListForHome(DateUtil.getDay(System.currentTimeMillis()), obj.getEmployeeId(), 12233407, new ListInspectionResponseListener());
        } else if (IdentityUtil.isCuringIndentity(menuResources)) {
            mNetSerivce.findConserveListForHome(DateUtil.getDay(System.currentTimeMillis()), obj.getEmployeeId(), 12233418, new ListCuringResponseListener());
        }
    }


    /**
     * Inflates a standalone tab_title view with the given name and, when count is above 0, a
     * visible count badge. Unlike setTableTile, it does not touch any existing tab.
     */
    public View seTitle(String name, int count) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_title, null);
        TextView tx_name = v.findViewById(R.id.title);
        TextView tx_side = v.findViewById(R.id.side);
        tx_name.setText(name);
        if (count > 0) {
            tx_side.setVisibility(View.VISIBLE);
            tx_side.setText(count + "");
        } else {
            tx_side.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Dispatches by view id. The message button works for every user; any other click needs a
     * non-null roleId in the stored user, or a toast asks the user to authenticate first. Sign-in,
     * sign-out and row clicks read the row object from the view tag. That object's type must match
     * the identity branch taken, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_home_message) {
            Intent intent = new Intent(context, MessageActivity.class);
            startActivity(intent);
            return;
        }

        UserObj obj = (UserObj) PreferencesUtil.getPreferences(context, "user");

        if (obj.getRoleId() == null) {
            Toast.makeText(context, "请认证以后操作！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sign-in tests identities in the order curing, sale, inspection and opens the matching
        // sign-in screen with the tagged row as an extra.
        if (view.getId() == R.id.signTextView) {
            if (IdentityUtil.isCuringIndentity(obj.getXaCmsAPPResourceList())) {
                CuringVo curingVo = (CuringVo) view.getTag();
                Intent intent = new Intent(context, SignActivity.class);
                intent.putExtra("curingvo", curingVo);
                startActivity(intent);
            } else if (IdentityUtil.isSaleIndentity(obj.getXaCmsAPPResourceList())) {
                Intent intent = new Intent(context, SignForSaleActivity.class);
                SaleVo saleVo = (SaleVo) view.getTag();
                intent.putExtra("salevo", saleVo);
                startActivity(intent);
            } else if (IdentityUtil.isInspectionIndentity(obj.getXaCmsAPPResourceList())) {
                Visitdetail visitdetail = (Visitdetail) view.getTag();
                Intent intent = new Intent(context, SignForInspectionActivity.class);
                intent.putExtra("inspection", visitdetail);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.sin_out_textView) {
            if (IdentityUtil.isCuringIndentity(obj.getXaCmsAPPResourceList())) {
                CuringVo curingVo = (CuringVo) view.getTag();
                if (curingVo.getSignin() == 0) {
                    Toast.makeText(context, "您还没有签到", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, SignOutActivity.class);
                intent.putExtra("curingvo", curingVo);
                startActivity(intent);
            } else if (IdentityUtil.isInspectionIndentity(obj.getXaCmsAPPResourceList())) {
                Visitdetail visitdetail = (Visitdetail) view.getTag();
                if (visitdetail.getSignin() == 0) {
                    Toast.makeText(context, "您还没有签到", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, SignOutForInspectionActivity.class);
                intent.putExtra("mVisitdetail", visitdetail);
                startActivity(intent);
            } else if (IdentityUtil.isSaleIndentity(obj.getXaCmsAPPResourceList())) {
                SaleVo saleVo = (SaleVo) view.getTag();
                if (saleVo.getSignin() == 0) {
                    Toast.makeText(context, "您还没有签到", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, SignOutSaleActivity.class);
                intent.putExtra("salevo", saleVo);
                startActivity(intent);
            }
        }
        if (view.getId() == R.id.patrolFeedbackLayout) {
            Intent intent = new Intent(context, SynergismTicklingActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.patrolFeedbackLayout_list) {
            // The list variant forwards the tagged Visitdetail to PollingFormActivity under the
            // key visitdetail_vo.
            Intent intent = new Intent(context, PollingFormActivity.class);

            Visitdetail visitdetail = (Visitdetail) view.getTag();

            intent.putExtra("visitdetail_vo", visitdetail);
            startActivity(intent);
        }

        // Row tap. Sale rows open PlanningDetailsActivity. Curing rows open CuringReportActivity
        // only when both the signin and signout flags are non-zero, and otherwise do nothing.
        if (view.getId() == R.id.parrentLayout) {

            if (IdentityUtil.isSaleIndentity(obj.getXaCmsAPPResourceList())) {
                SaleVo vo = (SaleVo) view.getTag();
                Intent intent = new Intent(context, PlanningDetailsActivity.class);
                intent.putExtra("SALEVO", vo);
                startActivity(intent);
            } else if (IdentityUtil.isCuringIndentity(obj.getXaCmsAPPResourceList())) {
                CuringVo curingVo = (CuringVo) view.getTag();
                if (curingVo.getSignin() == 0) {
                    return;
                }
                if (curingVo.getSignout() == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), CuringReportActivity.class);
                intent.putExtra("tid", curingVo);
                startActivity(intent);
            }
        }

        if (view.getId() == R.id.menu_layout1 || view.getId() == R.id.menu_layout2 ||
                view.getId() == R.id.menu_layout3 || view.getId() == R.id.menu_layout4 ||
                view.getId() == R.id.menu_layout5 || view.getId() == R.id.menu_layout6 ||
                view.getId() == R.id.menu_layout7 || view.getId() == R.id.menu_layout8) {

            // The tag is the AppMenuResource stored by initResouse, and its resource id selects
            // the screen. Ids 7, 8, 9 and 10 are removed in initResouse, so the slots built there
            // never carry them.
            AppMenuResource resource = (AppMenuResource) view.getTag();
            if (resource.getResourceId() == 1) {
                //签到
                Intent intent = new Intent(context, SignTempActivity.class);
                startActivity(intent);
            } else if (resource.getResourceId() == 2) {

                //商户巡检
                if (PreferencesUtil.getPreferences(getContext(), "vendordata") != null) {
                    // Resource 2 opens only when a CustomerVo is stored under vendordata and
                    // forwards it as visitdetail_vo; without one, a toast says the user has not
                    // signed in.
                    Intent i = new Intent(getContext(), QuicklyPollingActivity.class);
                    CustomerVo customerVo = (CustomerVo)
                            PreferencesUtil.getPreferences(getContext(), "vendordata");
                    i.putExtra("visitdetail_vo", customerVo);
                    startActivity(i);
                } else {
                    showToast("您还未签到");
                }
            } else if (resource.getResourceId() == 3) {
                Intent intent = new Intent(context, ArchivesListForOperationActivity.class);
                intent.putExtra("operation", 14540236);
                startActivity(intent);
            } else if (resource.getResourceId() == 4) {
                Intent intent = new Intent(context, MapServiceActivity.class);
                startActivity(intent);
            } else if (resource.getResourceId() == 5) {
                Intent intent = new Intent(context, FeedbackTypeActivity.class);
                startActivity(intent);
            } else if (resource.getResourceId() == 6) {
                Intent intent = new Intent(getContext(), ChangeListActivity.class);
                intent.putExtra("kehu_type",0);
                startActivity(intent);
            } else if (resource.getResourceId() == 7) {

                Intent intent = new Intent(getContext(), SalesPlanningActivity.class);
                intent.putExtra("model", 268434090);
                startActivity(intent);
            } else if (resource.getResourceId() == 8) {
                Intent intent = new Intent(getContext(), WarehouseInfoActivity.class);
                getContext().startActivity(intent);
            } else if (resource.getResourceId() == 10) {
                Intent intent = new Intent(context, CuringManagementActivity.class);
                startActivity(intent);
            } else if (resource.getResourceId() == 9) {
                Intent intent = new Intent(context, OnSiteInspectionManagementActivity.class);
                startActivity(intent);
            }
        }
        if (view.getId() == R.id.ll_search) {

            if (obj.getRoleId() == null) {
                Toast.makeText(getContext(), "请认证以后操作！", Toast.LENGTH_SHORT).show();
                return;
            }

            // The search row needs a roleId like the other protected clicks; otherwise it opens
            // SynergismActivity.
            Intent intent = new Intent(getContext(), SynergismActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Requests the rolling notice list that feeds the banner. FindBannerResponeListener shows a
     * progress dialog from the start of the request until its reply or failure.
     */
    private void findBanners() {
        if (mNetSerivce == null) {
            mNetSerivce = new NetSerivce(context);
        }
        mNetSerivce.findRollNoticeList(0L, 12233404, new FindBannerResponeListener());
    }

    /**
     * Main-thread EventBus handler for tab badges. The event's action is a tab name and its object
     * is the count as an Integer. Every tab whose IdentityModel name equals the action, 销售, 养护 or
     * 巡检, is redrawn with that count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEventTabl(EventObj message) {
        if (message.getAction().equals("销售")) {
            int count = (int) message.getObj();
            int tabTitleCount = mTabLayout.getTabCount();
            for (int i = 0; i < tabTitleCount; i++) {
                // Every tab's tag is the IdentityModel set by setTableTile, so this cast holds for
                // each tab, including the 协同 one.
                String name = ((IdentityModel) mTabLayout.getTabAt(i).getTag()).getIdentityName();
                if ("销售".equals(name)) {
                    setTableTile(mTabLayout.getTabAt(i), (IdentityModel) mTabLayout.getTabAt(i).getTag(), count);
                }
            }
        } else if (message.getAction().equals("养护")) {
            int count = (int) message.getObj();
            int tabTitleCount = mTabLayout.getTabCount();
            for (int i = 0; i < tabTitleCount; i++) {
                String name = ((IdentityModel) mTabLayout.getTabAt(i).getTag()).getIdentityName();
                if ("养护".equals(name)) {
                    setTableTile(mTabLayout.getTabAt(i), (IdentityModel) mTabLayout.getTabAt(i).getTag(), count);
                }
            }
        } else if (message.getAction().equals("协同")) {

            int count = (int) message.getObj();
        } else if (message.getAction().equals("巡检")) {
            int count = (int) message.getObj();
            int tabTitleCount = mTabLayout.getTabCount();
            for (int i = 0; i < tabTitleCount; i++) {
                String name = ((IdentityModel) mTabLayout.getTabAt(i).getTag()).getIdentityName();
                if ("巡检".equals(name)) {
                    setTableTile(mTabLayout.getTabAt(i), (IdentityModel) mTabLayout.getTabAt(i).getTag(), count);
                }
            }
        }
    }

    /**
     * Main-thread EventBus handler for plain string actions. REFRESH_DATA reloads the notice line
     * and red point using the stored user. Any other string reaches the final branch, including
     * the list-refresh strings this fragment posts in onResume and TabSelectListener, which match
     * none of the three refresh constants.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEvent(String action) {
        if (action.equals(REFRESH_DATA)) {
            UserObj userObj = (UserObj) PreferencesUtil.getPreferences(context, "user");
            findRedAndNotice(userObj, context);
        } else if (action.equals(REFRESH_TAB_TITLE_XS_DATA)) {

        } else {
            UserObj obj = (UserObj) PreferencesUtil.getPreferences(context, "user");
            // A list reload happens only when the user has exactly one login identity, and only
            // for the action whose identity the user holds. For example, REFRESH_SALE does nothing
            // for a curing-only user.
            if (IdentityUtil.getLoginIdentitys(obj.getXaCmsAPPResourceList()).size() > 0) {
                if (IdentityUtil.getLoginIdentitys(obj.getXaCmsAPPResourceList()).size() == 1) {
                    if (action == REFRESH_CURING) {
                        if (IdentityUtil.isCuringIndentity(obj.getXaCmsAPPResourceList())) {
                            mNetSerivce.findConserveListForHome(DateUtil.getDay(System.currentTimeMillis()), obj.getEmployeeId(), 12233418, new ListCuringResponseListener());
                        }
                    } else if (REFRESH_SALE == action) {
                        if (IdentityUtil.isSaleIndentity(obj.getXaCmsAPPResourceList())) {
                            mNetSerivce.findSaleListForHome(DateUtil.getDay(System.currentTimeMillis()), obj.getEmployeeId(), 12233423, new ListSaleResponseListener());
                        }
                    } else if (REFRESH_INSPECTION == action) {
                        if (IdentityUtil.isInspectionIndentity(obj.getXaCmsAPPResourceList())) {
                            mNetSerivce.findVisitdetailListForHome(DateUtil.getDay(System.currentTimeMillis()), obj.getEmployeeId(), 12233407, new ListInspectionResponseListener());
                        }
                    }
                }
            }
        }

    }

    //统计未完成的协同任务数，显示在协同标签上
    private void getTeamList(String search_title) {
        // Counts the open team-work items that involve this employee. The count is added to
        // xtCount and drawn on the last tab's badge.
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(context, "user");
        mNetSerivce.findTeamWorkListById("0", "10000", search_title, obj.getEmployeeId(), "1",
                11184845, new BaseTask.ResponseListener<List<SynergismObj>>() {
                    @Override
                    public void onSuccess(List<SynergismObj> synergismObj, int todo) {

                        List<SynergismObj> synergismObj2 = new ArrayList<>();

                        // An item counts when this employee is its author, or otherwise when the
                        // employee's id appears in the comma-separated employeeIds; both cases
                        // also need execStatus 0. The author is compared as text, so author 12
                        // becomes "12". An id listed twice in employeeIds adds the item twice.
                        for (SynergismObj obj2 : synergismObj) {

                            if (("" + obj2.getAuthor()).equals(obj.getEmployeeId()) && obj2.getExecStatus() == 0) {
                                synergismObj2.add(obj2);
                            } else if (obj2.getEmployeeIds() != null) {
                                String[] peoples = obj2.getEmployeeIds().split(",");
                                for (String people : peoples) {
                                    if (obj.getEmployeeId().equals(people) && obj2.getExecStatus() == 0) {
                                        synergismObj2.add(obj2);
                                    }
                                }
                            }

                            List<TeamWorkPersons> teamworkPersons = obj2.getTeamworkPersons();
                            if (teamworkPersons != null) {
                                for (TeamWorkPersons workp : teamworkPersons) {
                                    if (workp.getEmployeeId() == Long.parseLong(obj.getEmployeeId())
                                            && obj2.getExecStatus() == 0) {
                                    }
                                }
                            }

                        }
                        // The last tab is the 协同 tab because initSchedle always appends it after
                        // the identity tabs. Its tag is reused, so only the badge number changes.
                        xtCount = xtCount + synergismObj2.size();
                        setTableTile(mTabLayout.getTabAt(mTabLayout.getTabCount() - 1), (IdentityModel) mTabLayout.getTabAt(mTabLayout.getTabCount() - 1).getTag(), xtCount);
                    }

                    @Override
                    public void onStart(int todo) {

                    }

                    @Override
                    public void onFail(int todo, String message) {
                        // Only this request reports a failure to the user; the other two team-work
                        // requests fail silently.
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void loginFail(int todo) {

                    }
                });
    }

    //反馈信息
    private void getReportWorkList(String search_title) {
        // Uses the same counting rule as getTeamList for the second request kind, passing "2"
        // where getTeamList passes "1". A null reply is ignored and leaves xtCount unchanged.
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(context, "user");
        mNetSerivce.findReportTeamWorkListById("0", "10000", search_title,
                obj.getEmployeeId(), "2", 11184863, new BaseTask.ResponseListener<List<SynergismObj>>() {
                    @Override
                    public void onSuccess(List<SynergismObj> synergismObj, int todo) {
                        if (synergismObj == null) {
                            return;
                        }
                        List<SynergismObj> synergismObj2 = new ArrayList<>();
                        for (SynergismObj obj2 : synergismObj) {

                            if (("" + obj2.getAuthor()).equals(obj.getEmployeeId()) && obj2.getExecStatus() == 0) {
                                synergismObj2.add(obj2);
                            } else {
                                if (obj2.getEmployeeIds() != null) {
                                    String[] peoples = obj2.getEmployeeIds().split(",");
                                    for (String people : peoples) {
                                        if (obj.getEmployeeId().equals(people) && obj2.getExecStatus() == 0) {
                                            synergismObj2.add(obj2);
                                        }
                                    }
                                }

                            }

                            List<TeamWorkPersons> teamworkPersons = obj2.getTeamworkPersons();
                            if (teamworkPersons != null) {
                                for (TeamWorkPersons workp : teamworkPersons) {
                                    if (workp.getEmployeeId() == Long.parseLong(obj.getEmployeeId())
                                            && obj2.getExecStatus() == 0) {
                                    }
                                }
                            }

                        }
                        // Adds to whatever the other two replies have already contributed; the
                        // result never depends on the order in which the replies arrive.
                        xtCount = xtCount + synergismObj2.size();
                        setTableTile(mTabLayout.getTabAt(mTabLayout.getTabCount() - 1), (IdentityModel) mTabLayout.getTabAt(mTabLayout.getTabCount() - 1).getTag(), xtCount);
                    }

                    @Override
                    public void onStart(int todo) {

                    }

                    @Override
                    public void onFail(int todo, String message) {

                    }

                    @Override
                    public void loginFail(int todo) {

                    }
                });
    }

    //接收反馈情况
    private void getFeedBackist(String search_title) {
        // Uses the same counting rule for the third request kind, passing "3". A null reply is
        // ignored, and a successful one adds its count and redraws the last tab's badge.
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(context, "user");
        mNetSerivce.findFeedbackTeamWorkListById("0", "10000", search_title, obj.getEmployeeId(), "3",
                11184874, new BaseTask.ResponseListener<List<SynergismObj>>() {
                    @Override
                    public void onSuccess(List<SynergismObj> synergismObj, int todo) {
                        if (synergismObj == null) {
                            return;
                        }
                        List<SynergismObj> synergismObj2 = new ArrayList<>();
                        for (SynergismObj obj2 : synergismObj) {
                            if (("" + obj2.getAuthor()).equals(obj.getEmployeeId()) && obj2.getExecStatus() == 0) {
                                synergismObj2.add(obj2);
                            } else if (obj2.getEmployeeIds() != null) {
                                String[] peoples = obj2.getEmployeeIds().split(",");
                                for (String people : peoples) {
                                    if (obj.getEmployeeId().equals(people) && obj2.getExecStatus() == 0) {
                                        synergismObj2.add(obj2);
                                    }
                                }
                            }

                            List<TeamWorkPersons> teamworkPersons = obj2.getTeamworkPersons();
                            if (teamworkPersons != null) {
                                for (TeamWorkPersons workp : teamworkPersons) {
                                    if (workp.getEmployeeId() == Long.parseLong(obj.getEmployeeId())
                                            && obj2.getExecStatus() == 0) {
                                    }
                                }
                            }

                        }
                        xtCount = xtCount + synergismObj2.size();
                        setTableTile(mTabLayout.getTabAt(mTabLayout.getTabCount() - 1), (IdentityModel) mTabLayout.getTabAt(mTabLayout.getTabCount() - 1).getTag(), xtCount);
                    }

                    @Override
                    public void onStart(int todo) {

                    }

                    @Override
                    public void onFail(int todo, String message) {

                    }

                    @Override
                    public void loginFail(int todo) {

                    }
                });
    }

    /**
     * Handles tab changes made by the user. A user without a roleId gets a toast and the child
     * fragment stays as it was. Otherwise select_tag records the identity, so later rebuilds
     * reselect this tab. Each identity first asks FragmentUtils.getFragment for a fragment under
     * its tag and, if one is found, uses it in place of the cached field.
     */
    class TabSelectListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getTag() != null) {
                UserObj obj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");
                if (obj == null || obj.getRoleId() == null) {
                    showToast("请认证以后操作！");
                    return;
                }
                IdentityModel identityModel = ((IdentityModel) tab.getTag());
                select_tag = identityModel.getIdentity();
                if (identityModel.getIdentity() == 10) {
                    Fragment temp = FragmentUtils.getFragment(HomeFragment.this, "CURING_PLAN");
                    if (temp != null) {
                        mCuringManagementFragment = (ScheduleCuringFragment) temp;
                    }

                    // A newly created child is simply shown. An existing one is shown and then
                    // told through EventBus to reload its list, because it may hold rows from an
                    // earlier visit.
                    if (mCuringManagementFragment == null) {
                        mCuringManagementFragment = ScheduleCuringFragment.newInstance();
                        mCurrentFragment = FragmentUtils.showFragment(HomeFragment.this, R.id.mFramelayout, mCurrentFragment, mCuringManagementFragment, "CURING_PLAN");
                    } else {
                        mCurrentFragment = FragmentUtils.showFragment(HomeFragment.this, R.id.mFramelayout, mCurrentFragment, mCuringManagementFragment, "CURING_PLAN");
                        EventBus.getDefault().post("fragment_updata_list_for_curing_list");
                    }

                } else if (identityModel.getIdentity() == 7) {
                    Fragment temp = FragmentUtils.getFragment(HomeFragment.this, "SALES_PLAN");
                    if (temp != null) {
                        mSaleManagementFragment = (ScheduleSaleFragment) temp;
                    }
                    if (mSaleManagementFragment == null) {
                        mSaleManagementFragment = ScheduleSaleFragment.newInstance();
                        mCurrentFragment = FragmentUtils.showFragment(HomeFragment.this, R.id.mFramelayout, mCurrentFragment, mSaleManagementFragment, "SALES_PLAN");
                    } else {
                        mCurrentFragment = FragmentUtils.showFragment(HomeFragment.this, R.id.mFramelayout, mCurrentFragment, mSaleManagementFragment, "SALES_PLAN");
                        // The string posted here is the same one onResume posts for the sale
                        // schedule.
                        EventBus.getDefault().post("fragment_updata_list_for_scale_list");

                    }
                } else if (identityModel.getIdentity() == 9) {
                    Fragment temp = FragmentUtils.getFragment(HomeFragment.this, "INSPECTION_PLAN");
                    if (temp != null) {
                        mOnSiteInspectionManagementFragment = (ScheduleOnSiteInspectionFragment) temp;
                    }
                    if (mOnSiteInspectionManagementFragment == null) {
                        mOnSiteInspectionManagementFragment = new ScheduleOnSiteInspectionFragment();
                        mCurrentFragment = FragmentUtils.showFragment(HomeFragment.this, R.id.mFramelayout, mCurrentFragment, mOnSiteInspectionManagementFragment, "INSPECTION_PLAN");
                    } else {
                        mCurrentFragment = FragmentUtils.showFragment(HomeFragment.this, R.id.mFramelayout, mCurrentFragment, mOnSiteInspectionManagementFragment, "INSPECTION_PLAN");
                        EventBus.getDefault().post("fragment_updata_list_for_visit_list");
                    }
                } else if (identityModel.getIdentity() == 101) {
                    Fragment temp = FragmentUtils.getFragment(HomeFragment.this, "XIETONG");
                    if (temp != null) {
                        coordinationFragment = (CoordinationFragment) temp;
                    }
                    if (coordinationFragment == null) {
                        coordinationFragment = new CoordinationFragment();
                        mCurrentFragment = FragmentUtils.showFragment(HomeFragment.this, R.id.mFramelayout, mCurrentFragment, coordinationFragment, "XIETONG");
                    } else {
                        mCurrentFragment = FragmentUtils.showFragment(HomeFragment.this, R.id.mFramelayout, mCurrentFragment, coordinationFragment, "XIETONG");
                        EventBus.getDefault().post("fragment_updata_list_COO");
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Refills mDatasCuringVo with today's curing rows. The list is cleared before the empty check,
     * so a null or empty reply leaves it empty.
     */
    class ListCuringResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {
        @Override
        public void onStart(int todo) {
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            mDatasCuringVo.clear();
            if (listObj == null || listObj.size() <= 0) {
                return;
            }

            UserObj obj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");

            List<AttendanceVo> listObj2 = new ArrayList<>();

            // With several login identities, only this employee's rows are kept, matched either as
            // a number or as text; with one identity, every row is kept. Rows whose isTermination
            // is not 0 are always dropped. For example, with user 5 holding two identities, rows
            // for employees 5 and 7 keep only employee 5's unterminated rows.
            if (IdentityUtil.getLoginIdentitys(obj.getXaCmsAPPResourceList()).size() > 1) {
                for (AttendanceVo vo : listObj) {
                    if (vo.getEmployeeId() == Long.parseLong(obj.getEmployeeId()) || obj.getEmployeeId().equals("" + vo.getEmployeeId())) {
                        if (vo.getIsTermination() == 0) {
                            listObj2.add(vo);
                        }
                    }
                }
                mDatasCuringVo.addAll(listObj2);
            } else {
                for (AttendanceVo vo : listObj) {
                    if (vo.getIsTermination() == 0) {
                        mDatasCuringVo.add(vo);
                    }
                }
            }

            // The adapter was built over this same list object, so notifying is enough to show the
            // new rows.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int todo, String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(context, todo);
        }
    }

    /**
     * Refills mDatasSaleVo by the same filtering rules as the curing listener. Here a null or
     * empty reply returns before clearing, so the rows from the previous reply stay.
     */
    class ListSaleResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {

        @Override
        public void onStart(int todo) {
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            if (listObj == null || listObj.size() <= 0) {
                return;
            }
            mDatasSaleVo.clear();

            UserObj obj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");

            List<AttendanceVo> listObj2 = new ArrayList<>();

            // 多个身份时只保留自己的未终止记录
            if (IdentityUtil.getLoginIdentitys(obj.getXaCmsAPPResourceList()).size() > 1) {
                for (AttendanceVo vo : listObj) {
                    if (vo.getEmployeeId() == Long.parseLong(obj.getEmployeeId()) || obj.getEmployeeId().equals("" + vo.getEmployeeId())) {
                        if (vo.getIsTermination() == 0) {
                            listObj2.add(vo);
                        }
                    }
                }
                mDatasSaleVo.addAll(listObj2);
            } else {
                for (AttendanceVo vo : listObj) {
                    if (vo.getIsTermination() == 0) {
                        mDatasSaleVo.add(vo);
                    }
                }
            }

            // 销售身份不设置列表适配器
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(int todo, String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(context, todo);
        }
    }

    /**
     * Refills mDatasVisitdetail, the list given to OnsiteInspectionManagementAdapter, using the
     * same filtering rules. A null or empty reply returns before clearing, so the previous rows
     * stay.
     */
    class ListInspectionResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {
        @Override
        public void onStart(int todo) {
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            if (listObj == null || listObj.size() <= 0) {
                return;
            }
            mDatasVisitdetail.clear();

            UserObj obj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");

            List<AttendanceVo> listObj2 = new ArrayList<>();

            if (IdentityUtil.getLoginIdentitys(obj.getXaCmsAPPResourceList()).size() > 1) {
                for (AttendanceVo vo : listObj) {
                    if (vo.getEmployeeId() == Long.parseLong(obj.getEmployeeId()) || obj.getEmployeeId().equals("" + vo.getEmployeeId())) {
                        if (vo.getIsTermination() == 0) {
                            listObj2.add(vo);
                        }
                    }
                }
                mDatasVisitdetail.addAll(listObj2);
            } else {
                for (AttendanceVo vo : listObj) {
                    if (vo.getIsTermination() == 0) {
                        mDatasVisitdetail.add(vo);
                    }
                }
            }
            // The inspection adapter wraps mDatasVisitdetail directly, so this redraws the rows
            // added above.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int todo, String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(context, todo);
        }
    }

    /**
     * Shows the progress dialog while banners load and feeds the reply to the banner view.
     */
    class FindBannerResponeListener implements BaseTask.ResponseListener<List<BannerVo>> {
        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(context);
            }
            mCustomDialog.show();
        }

        @Override
        public void onSuccess(List<BannerVo> bannerVos, int todo) {
            mCustomDialog.dismiss();
            // An empty or null reply clears the images without calling start, so no carousel runs.
            if (bannerVos == null || bannerVos.size() <= 0) {
                mBannerVos.clear();
                mBanner.setImages(mBannerVos);
                return;
            }
            mBannerVos.clear();
            mBannerVos.addAll(bannerVos);

            // The images are set before start so the carousel begins with the new items.
            mBanner.setImages(mBannerVos);
            mBanner.start();
        }

        @Override
        public void onFail(int todo, String message) {
            mCustomDialog.dismiss();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void loginFail(int todo) {
            mCustomDialog.dismiss();
            showDialogForError(context, todo);
        }
    }


    /**
     * Shows only the first notice's content in the marquee. An empty or null content list leaves
     * the previous text in place.
     */
    class NoticeResponeListener implements BaseTask.ResponseListener<ListObj<NoticeList>> {

        @Override
        public void onStart(int todo) {
        }

        @Override
        public void onSuccess(ListObj<NoticeList> s, int todo) {
            if (s.getContent() != null && s.getContent().size() > 0) {
                mMarqueeView.setText(s.getContent().get(0).getContent());
            }
        }

        @Override
        public void onFail(int todo, String message) {

        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(context, todo);
        }
    }

    /**
     * Reads the unread count as a decimal string. An empty or null string hides the red point, and
     * a value above zero shows it; for example, "3" shows it and "0" hides it.
     */
    class CountResponeListener implements BaseTask.ResponseListener<String> {

        @Override
        public void onStart(int todo) {
        }

        @Override
        public void onSuccess(String s, int todo) {
            if (TextUtils.isEmpty(s)) {
                redPoint.setVisibility(View.GONE);
            } else {
                if (Integer.valueOf(s) > 0) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFail(int todo, String message) {

        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(context, todo);
        }
    }
}
