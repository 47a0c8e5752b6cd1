/*
 * Builds and shows a full-screen popup menu over the home screen and turns taps on its entries
 * into activity launches. init inflates the layout, wires the grid and the scroll layout, and
 * fills two kinds of entries from the stored user's resource list: grid cells, and eight fixed
 * tiles. It must run before showMoreWindow, which reads the inflated view, and showMoreWindow must
 * run before close, which animates the container that showMoreWindow stores. Opening and closing
 * both use the shared Handler to stagger per-child slide animations. The isFirst flag chooses
 * which container close animates.
 */
package com.zenmelia.seedling.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.HomeActivity;
import com.zenmelia.seedling.activity.archives.ArchivesListActivity;
import com.zenmelia.seedling.activity.archives.ArchivesListForOperationActivity;
import com.zenmelia.seedling.activity.home.EditCuringActivity;
import com.zenmelia.seedling.activity.home.EditPollingActivity;
import com.zenmelia.seedling.activity.management.CuringManagementActivity;
import com.zenmelia.seedling.activity.management.OnSiteInspectionManagementActivity;
import com.zenmelia.seedling.activity.management.QuicklyPollingActivity;
import com.zenmelia.seedling.activity.management.SalesPlanningActivity;
import com.zenmelia.seedling.activity.map.MapServiceActivity;
import com.zenmelia.seedling.activity.map.SignTempActivity;
import com.zenmelia.seedling.activity.matter.ConsumableListActivity;
import com.zenmelia.seedling.activity.matter.EquipmentListActivity;
import com.zenmelia.seedling.activity.matter.MatterListActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;
import com.zenmelia.seedling.activity.warehouse.FeedbackTypeActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseOperationActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseWebListActivity;
import com.zenmelia.seedling.activity.warehouse.botany.MaintainActivity;
import com.zenmelia.seedling.adpter.MainPopupAdapter;
import com.zenmelia.seedling.common.MenuResource;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Two click paths reach this class. Grid cells go to the anonymous item listener in init. The back
 * button, the close button, the fixed tiles and every animated child come to onClick here.
 */
public class MainInputPopup extends BasePopup implements View.OnClickListener {
    /**
     * Created with no arguments, so it posts to the looper of the thread that built the popup. It
     * carries every delayed reveal, slide-out and dismiss.
     */
    private Handler mHandler = new Handler();
    private MainPopupScrollLayout ll;
    private ImageView ivClose;
    private ImageView ivBack;
    private TextView tvLine;
    private MainPopupAdapter mAdapter;
    private GridView gridView;
    /**
     * Chooses the container close animates: layout when true, layout1 otherwise. Both places in
     * this class that write it set it to true.
     */
    private boolean isFirst = true;
    private HomeActivity activity;
    Activity mContext;
    private RelativeLayout view;
    /**
     * initResouse does not read this field. It loads its own copy of the user from preferences
     * under the key "user".
     */
    private UserObj userObj;

    public MainInputPopup(Activity context, HomeActivity activity, UserObj userObj) {
        super(context);
        this.activity = activity;
        mContext = context;
        this.userObj = userObj;
    }

    /**
     * Builds the whole popup. It inflates the view, handles grid cell taps, offsets the top image
     * below the window content, resets state when the scroll layout moves, sizes the popup to fill
     * the screen and fills the menus.
     */
    public void init() {
        view = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.main_input_layout, null);
        ivBack = view.findViewById(R.id.iv_back);
        tvLine = view.findViewById(R.id.tv_line);
        ivBack.setOnClickListener(this);
        gridView = view.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped cell's tag is cast to AppMenuResource. Every grid cell must carry
                // one, or the id comparison below fails.
                AppMenuResource rsorce = (AppMenuResource) view.getTag();
                // Id 141 only shows a toast. Ids 142 to 147 each open a screen. Any other id opens
                // nothing, but the popup still dismisses below.
                if (rsorce.getResourceId() == 141) {
                    Toast.makeText(mContext, "请至iPad端进行增加操作", Toast.LENGTH_SHORT).show();
                } else if (rsorce.getResourceId() == 142) {
                    Intent intent = new Intent(mContext, WarehouseWebListActivity.class);
                    // Ids 142, 143 and 144 open the same list screen and differ only in the int
                    // passed as the "operation" extra.
                    intent.putExtra("operation", 14540237);
                    mContext.startActivity(intent);
                } else if (rsorce.getResourceId() == 143) {
                    Intent intent = new Intent(mContext, WarehouseWebListActivity.class);
                    intent.putExtra("operation", 14540238);
                    mContext.startActivity(intent);
                } else if (rsorce.getResourceId() == 144) {
                    Intent intent = new Intent(mContext, WarehouseWebListActivity.class);
                    intent.putExtra("operation", 14540239);
                    mContext.startActivity(intent);
                } else if (rsorce.getResourceId() == 145) {
                    mContext.startActivity(MatterListActivity.newIntent(mContext, ConsumableListActivity.class));
                } else if (rsorce.getResourceId() == 146) {
                    mContext.startActivity(MatterListActivity.newIntent(mContext, EquipmentListActivity.class));
                } else if (rsorce.getResourceId() == 147) {
                    Intent intent = new Intent(mContext, MaintainActivity.class);
                    mContext.startActivity(intent);
                }
                // Reached for every grid tap, including the toast-only case. It dismisses at once
                // and skips closeAnimation.
                dismiss();
            }
        });

        // Pixel top of the window's content view. The top image's margin becomes this plus the
        // main_add_top dimension. For example, a content top of 0 and a dimension of 48 px give a
        // 48 px margin.
        int contentTop = mContext.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int mainAddTop = mContext.getResources().getDimensionPixelSize(R.dimen.main_add_top);
        ImageView ivTop = view.findViewById(R.id.iv_top);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTop.getLayoutParams();
        // The params object is changed in place, so the new margin applies at the image's next
        // layout pass.
        layoutParams.topMargin = contentTop + mainAddTop;
        ll = view.findViewById(R.id.ScrollLayoutTest);
        // The scroll layout reports a move through this callback. It puts the popup back in
        // first-page state: isFirst true, with the back arrow and divider hidden.
        ll.setMove(new MainPopupScrollLayout.Move() {

            @Override
            public void change() {
                isFirst = true;
                ivBack.setVisibility(View.GONE);
                tvLine.setVisibility(View.GONE);
            }
        });
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setContent(view);
        // Must come after gridView is assigned above, because initResouse sets its adapter.
        initResouse(view);


    }

    /**
     * layout is set by showMoreWindow and animated by close while isFirst is true. layout1 is the
     * target otherwise.
     */
    RelativeLayout layout;
    RelativeLayout layout1;

    /**
     * Looks up the close button at show time and staggers in the children of rl_content.
     * showAnimation hides those children before the popup appears and reveals them later through
     * the Handler, so the popup opens with them invisible.
     */
    public void showMoreWindow(View parent) {
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        layout = (RelativeLayout) view
                .findViewById(R.id.rl_content);
        showAnimation(layout);
        this.setFocusable(false);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    // 为item赋值
    private void initResouse(View view) {
        // Uses the user saved under "user". Its resource list feeds both the filtered grid entries
        // and the eight fixed tiles.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(context,
                "user");
        List<AppMenuResource> list = userObj.getXaCmsAPPResourceList();
        List<AppMenuResource> rsorce = new ArrayList<AppMenuResource>();
        // From the user's own list, only entries with resource id 7 go into the grid. onClick
        // labels that id as the sales-plan entry.
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getResourceId() == 7) {
                rsorce.add(list.get(j));
            }
        }

        // Built-in entry whose id 12 matches the "new curing" branch of onClick, which opens
        // EditCuringActivity.
        AppMenuResource yanghu = new AppMenuResource();
        yanghu.setOrderNum(12L);
        yanghu.setResourceName("新增养护");
        yanghu.setResourceUrl("/upload/appIcon/ic_6@3x.png");
        yanghu.setResourceId(12L);

        // Built-in entry whose id 11 matches the "new inspection" branch of onClick, which opens
        // EditPollingActivity.
        AppMenuResource xunjian = new AppMenuResource();
        xunjian.setOrderNum(11L);
        xunjian.setResourceName("新增巡检");
        xunjian.setResourceUrl("/upload/appIcon/ic_6@3x.png");
        xunjian.setResourceId(11L);

        AppMenuResource kehudangan = new AppMenuResource();
        kehudangan.setOrderNum(1L);
        kehudangan.setResourceName("客户档案");
        kehudangan.setResourceUrl("/upload/appIcon/ic_1@3x.png");
        kehudangan.setResourceId(13L);

        AppMenuResource server = new AppMenuResource();
        server.setOrderNum(4L);
        server.setResourceName("客户地图");
        server.setResourceUrl("/upload/appIcon/ic_4@3x.png");
        server.setResourceId(4L);
        AppMenuResource addAftersales;
        addAftersales = new AppMenuResource();
        addAftersales.setOrderNum(14L);
        addAftersales.setResourceName("售后服务");
        addAftersales.setResourceUrl("/upload/appIcon/ic_6@3x.png");
        addAftersales.setResourceId(14L);

        // With exactly one identity, only the first matching check adds an entry: sales adds
        // nothing, inspection adds xunjian, curing adds yanghu. With several identities, the
        // inspection and curing checks each add their entry on their own. With none, neither
        // branch runs. Example: a user with inspection and curing gets the id 7 entries, then
        // xunjian, then yanghu.
        if (IdentityUtil.getLoginIdentitys(list).size() == 1) {// 仅有一种身份。

            if (IdentityUtil.isSaleIndentity(list)) {// 判断是否为销售身份。

            } else if (IdentityUtil.isInspectionIndentity(list)) {// 判断是否为巡检身份。

                rsorce.add(xunjian);

            } else if (IdentityUtil.isCuringIndentity(list)) {// 判断是否为养护身份

                rsorce.add(yanghu);

            }
        } else if ((IdentityUtil.getLoginIdentitys(list).size() > 1)) {// 存在多种身份。
            if (IdentityUtil.isInspectionIndentity(list)) {// 判断是否为巡检身份。
                rsorce.add(xunjian);
            }
            if (IdentityUtil.isCuringIndentity(list)) {// 判断是否为养护身份
                rsorce.add(yanghu);
            }

        }
        // Appends one entry per index of the MenuResource parallel arrays. IDS supplies both the
        // order number and the id, STRS the name, and IMAGES_IDS the vendorId. All three arrays
        // need at least IDS.length elements.
        for (int j = 0; j < MenuResource.CUSTOMER_SERVICE_IDS.length; j++) {
            AppMenuResource resource = new AppMenuResource();
            resource.setOrderNum(MenuResource.CUSTOMER_SERVICE_IDS[j]);
            resource.setResourceName(MenuResource.CUSTOMER_SERVICE_STRS[j]);
            resource.setResourceId(MenuResource.CUSTOMER_SERVICE_IDS[j]);
            resource.setVendorId(MenuResource.CUSTOMER_SERVICE_IMAGES_IDS[j]);
            rsorce.add(resource);
        }

        // The grid shows entries in insertion order: id 7 entries, then identity entries, then the
        // customer-service entries.
        mAdapter = new MainPopupAdapter(mContext, rsorce, this);
        gridView.setAdapter(mAdapter);
        LinearLayout layut;
        ImageView image;
        TextView name;
        // Tiles 1 to 8 map to positions 0 to 7 of the unfiltered user list. Tiles past the list's
        // end, and tiles whose id is 9 or 10, go INVISIBLE, which keeps their space, and lose
        // their click listener. Example: a list of 5 shows tiles 1 to 5 and hides tiles 6 to 8.
        for (int i = 0; i < 8; i++) {
            if (i == 0) {
                layut = view.findViewById(R.id.menu_layout1);
                image = view.findViewById(R.id.menu_imageView1);
                name = view.findViewById(R.id.menu_textView1);
            } else if (i == 1) {
                layut = view.findViewById(R.id.menu_layout2);
                image = view.findViewById(R.id.menu_imageView2);
                name = view.findViewById(R.id.menu_textView2);
            } else if (i == 2) {
                layut = view.findViewById(R.id.menu_layout3);
                image = view.findViewById(R.id.menu_imageView3);
                name = view.findViewById(R.id.menu_textView3);
            } else if (i == 3) {
                layut = view.findViewById(R.id.menu_layout4);
                image = view.findViewById(R.id.menu_imageView4);
                name = view.findViewById(R.id.menu_textView4);
            } else if (i == 4) {
                layut = view.findViewById(R.id.menu_layout5);
                image = view.findViewById(R.id.menu_imageView5);
                name = view.findViewById(R.id.menu_textView5);
            } else if (i == 5) {
                layut = view.findViewById(R.id.menu_layout6);
                image = view.findViewById(R.id.menu_imageView6);
                name = view.findViewById(R.id.menu_textView6);
            } else if (i == 6) {
                layut = view.findViewById(R.id.menu_layout7);
                image = view.findViewById(R.id.menu_imageView7);
                name = view.findViewById(R.id.menu_textView7);
            } else {
                layut = view.findViewById(R.id.menu_layout8);
                image = view.findViewById(R.id.menu_imageView8);
                name = view.findViewById(R.id.menu_textView8);
            }
            if (list != null && list.size() > i) {
                if (list.get(i).getResourceId() == 9) {
                    layut.setVisibility(View.INVISIBLE);
                    layut.setOnClickListener(null);
                } else if (list.get(i).getResourceId() == 10) {
                    layut.setVisibility(View.INVISIBLE);
                    layut.setOnClickListener(null);
                } else {
                    layut.setVisibility(View.VISIBLE);
                    AppMenuResource appMenuResouce = list.get(i);
                    name.setText(appMenuResouce.getResourceName());
                    // Disk caching is off, so each icon is fetched again from the server. The same
                    // placeholder covers both loading and failure.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_touxiang)
                            .error(R.mipmap.ic_touxiang)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);

                    // The icon URL is the server_url string, then "mmglpt/", then the entry's
                    // resource URL.
                    Glide.with(context).load(context.getString(R.string.server_url) + "mmglpt/"
                            + appMenuResouce.getResourceUrl()).apply(options).into(image);
                    // onClick reads this tag to pick the destination. Tiles without a listener
                    // never reach it.
                    layut.setTag(appMenuResouce);
                    layut.setOnClickListener(this);
                }
            } else {
                layut.setVisibility(View.INVISIBLE);
                layut.setOnClickListener(null);
            }
        }
    }

    /**
     * Leaves out the controls and the scroll layout. Each other child is hidden, then shown after
     * i × 50 ms and slid from 600 px below to its place over 500 ms, with KickBackAnimator as the
     * evaluator. The delay counts skipped children too, so a child at index 3 starts at 150 ms
     * even when an earlier sibling was skipped.
     */
    private void showAnimation(final ViewGroup layout) {
        for (int i = 0, count = layout.getChildCount(); i < count; i++) {
            final View child = layout.getChildAt(i);
            if (child.getId() == R.id.center_music_window_close
                    || child.getId() == R.id.iv_close
                    || child.getId() == R.id.tv_ling_bg
                    || child.getId() == R.id.iv_back
                    || child.getId() == R.id.tv_line
                    || child.getId() == R.id.ScrollLayoutTest) {
                continue;
            }
            // Sends taps on animated children to onClick. Children whose ids match no case there
            // do nothing.
            child.setOnClickListener(this);
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator slideAnim = ObjectAnimator.ofFloat(child,
                            "translationY", 600, 0);
                    slideAnim.setDuration(500);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(200);
                    slideAnim.setEvaluator(kickAnimator);
                    slideAnim.start();
                }
            }, i * 50);
        }
    }

    /**
     * Uses layout while isFirst is true. That field is only set in showMoreWindow, so
     * showMoreWindow must have run first.
     */
    public void close() {
        if (isFirst) {
            closeAnimation(layout);
        } else {
            closeAnimation(layout1);
        }
    }

    /**
     * Plays in reverse order. Child i waits (count − i − 1) × 30 ms, slides from 0 to 600 px over
     * 200 ms, and is hidden when the slide ends. Example with 5 children: index 4 starts at 0 ms
     * and index 0 at 120 ms.
     */
    private void closeAnimation(final ViewGroup layout) {
        for (int i = 0, count = layout.getChildCount(); i < count; i++) {
            final View child = layout.getChildAt(i);
            if (isFirst) {
                if (child.getId() == R.id.center_music_window_close
                        || child.getId() == R.id.iv_close
                        || child.getId() == R.id.tv_ling_bg
                        || child.getId() == R.id.ScrollLayoutTest) {
                    continue;
                }
            } else {
                if (child.getId() == R.id.center_music_window_close
                        || child.getId() == R.id.iv_close
                        || child.getId() == R.id.tv_ling_bg
                        || child.getId() == R.id.ScrollLayoutTest) {
                    continue;
                }
            }
            child.setOnClickListener(this);
            mHandler.postDelayed(new Runnable() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator slideAnim = ObjectAnimator.ofFloat(child,
                            "translationY", 0, 600);
                    slideAnim.setDuration(200);

                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(100);
                    slideAnim.setEvaluator(kickAnimator);
                    slideAnim.start();
                    slideAnim.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            child.setVisibility(View.INVISIBLE);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    });
                }
            }, (layout.getChildCount() - i - 1) * 30);
            // Schedules one dismiss per animated child. With 5 children, these run at 230, 200,
            // 170, 140 and 110 ms, and the first to run closes the popup.
            if (isFirst) {
                end(layout, i);
            } else {
                end(layout, i);
            }
        }
    }

    /**
     * Posts dismiss (count − i) × 30 + 80 ms after the call, using the child count at call time.
     */
    private void end(final ViewGroup layout, final int i) {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        }, (layout.getChildCount() - i) * 30 + 80);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ll.snapToScreen(ll.getCurScreen() - 1);
                isFirst = true;
                ivBack.setVisibility(View.GONE);
                tvLine.setVisibility(View.GONE);
                break;

            case R.id.iv_close:
                if (isShowing()) {
                    close();
                }
                break;

        }
        getUser(v);
        // Only the fixed tiles, plus the menu_layout id, get past this check. Their tag must be
        // the AppMenuResource set in initResouse.
        if (v.getId() == R.id.menu_layout || v.getId() == R.id.menu_layout1 || v.getId() == R.id.menu_layout2 || v.getId() == R.id.menu_layout3 || v.getId() == R.id.menu_layout4
                || v.getId() == R.id.menu_layout5 || v.getId() == R.id.menu_layout6 || v.getId() == R.id.menu_layout7 || v.getId() == R.id.menu_layout8) {
            AppMenuResource rsorce = (AppMenuResource) v.getTag();

            if (rsorce.getResourceId() == 1) {// 签到
                Intent intent = new Intent(context, SignTempActivity.class);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 2) {
                // Id 2 needs a stored "vendordata" record; the toast says the user has not signed
                // in yet. When it exists, that record is read again as a CustomerVo and passed
                // under "visitdetail_vo".
                if (PreferencesUtil.getPreferences(mContext, "vendordata") == null) {
                    Toast.makeText(mContext, "您还未签到", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContext, QuicklyPollingActivity.class);
                    CustomerVo customerVo = (CustomerVo) PreferencesUtil.getPreferences(mContext, "vendordata");
                    intent.putExtra("visitdetail_vo", customerVo);
                    mContext.startActivity(intent);
                }
            } else if (rsorce.getResourceId() == 3) {// 客户档案流程
                Intent intent = new Intent(context, ArchivesListForOperationActivity.class);
                intent.putExtra("operation", 14540236);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 4) {// 客户地图流程
                Intent intent = new Intent(context, MapServiceActivity.class);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 5) {// 售后服务流程
                Intent intent = new Intent(context, FeedbackTypeActivity.class);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 6) {// 代办任务流程
                Intent intent = new Intent(context, SynergismTicklingActivity.class);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 7) {// 销售计划流程
                Intent intent = new Intent(mContext, SalesPlanningActivity.class);
                // The sales-plan screen receives this int under the "model" extra.
                intent.putExtra("model", 268434090);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 8) {
                Intent intent = new Intent(context, ArchivesListForOperationActivity.class);
                intent.putExtra("operation", 14540287);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 10) {// 养护
                Intent intent = new Intent(context, CuringManagementActivity.class);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 9) {// 巡检当前
                Intent intent = new Intent(context, OnSiteInspectionManagementActivity.class);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 13) {// 客户档案
                Intent intent = new Intent(context, ArchivesListActivity.class);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 12) {// 新增养护
                Intent intent = new Intent(context, EditCuringActivity.class);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 11) {// 新增巡检
                Intent intent = new Intent(context, EditPollingActivity.class);
                mContext.startActivity(intent);
            } else if (rsorce.getResourceId() == 14) {
                // 增加售后
                Intent intent = new Intent(context, WarehouseOperationActivity.class);
                mContext.startActivity(intent);
            }

            // Every tile tap ends here, even one whose id matched no branch. It dismisses at once
            // without the close animation.
            dismiss();
        }

    }

    private void getUser(View view) {

    }

    public boolean sysEnabled() {

        // True on API level 18 and above.
        return (Build.VERSION.SDK_INT >= 18);

    }

}
