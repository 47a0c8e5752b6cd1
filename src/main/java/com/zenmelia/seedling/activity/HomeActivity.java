/*
 * Runs the main screen. It registers the user with JPush under an alias and one tag, builds a
 * four-item bottom navigation bar and a row of clickable text labels, and swaps fragments into
 * R.id.mFramelayout through FragmentUtils.showFragment. Tab state lives in fragmentPosition and
 * mCurrentFragment, which switchTab, onClick, onSaveInstanceState and initBundle all read or
 * write. initView starts the background work: a version check that can lead to an APK download, a
 * signature check and an install; an encrypted request for the current advertisement, whose file
 * is downloaded and cached in preferences; and a request for the user's resource list. A back
 * press closes the add popup first, and otherwise a second press within two seconds is needed to
 * quit.
 */
package com.zenmelia.seedling.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.dialog.MainInputPopup;
import com.zenmelia.seedling.fragment.LinkmanFragment;
import com.zenmelia.seedling.fragment.MessageFragment;
import com.zenmelia.seedling.fragment.MyFragment;
import com.zenmelia.seedling.fragment.UseFragment;
import com.zenmelia.seedling.modle.AdvertisingVo;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.EventMessage;
import com.zenmelia.seedling.modle.UpdateVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.service.AudioSignOutService2;
import com.zenmelia.seedling.service.UpdateManager;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.FragmentUtils;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.Listener.CallBack;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class HomeActivity extends BaseActivity implements CallBack, View.OnClickListener {
    /**
     * Message text that makes onEventMainThread finish this activity when it arrives in an
     * EventMessage.
     */
    public static final String FINISH_HOME_ACTIVITY = "homeactivity_finish";

    /**
     * First version answer from the server. Once set, it is kept, so later answers in getVersion
     * do not replace it.
     */
    private UpdateVo updateVo;
    int traceType = 2;
    String message;
    private BottomNavigationBar bottomNavigationBar;
    private NetSerivce netSerivce;
    /**
     * These tags are used when fragments are shown and again in initBundle to find them after
     * recreation. Each value must stay stable for findFragmentByTag to return the restored
     * fragment.
     */
    public final String HOME_FRAGMENT_TAG = "hoem_fragment_tag";
    public final String USE_FRAGMENT_TAG = "synergism_fragment_tag";
    public final String LINKMAN_FRAGMENT_TAG = "field_management_fragment_tag";
    public final String MY_FRAGMENT_TAG = "my_fragment_tag";
    /**
     * Fragment now in the container. Every showFragment call takes it as the previous fragment,
     * and its return value becomes the new current one, so it must be reassigned on each switch.
     */
    private Fragment mCurrentFragment = null;
    private MessageFragment homeFragment;
    private UseFragment useFragment;
    private MyFragment myFragment;
    /**
     * Typed as plain Fragment because it is filled both from LinkmanFragment.newInstance() and
     * from findFragmentByTag.
     */
    private Fragment mLinkmanFragment;
    /**
     * Index of the selected tab: 0 home, 1 contacts, 2 applications, 3 mine. It is saved in
     * onSaveInstanceState, read back in initBundle, and used to put the bar back when a tab is
     * refused.
     */
    private int fragmentPosition = 0;
    /**
     * 记录退出时的时间
     */
    private long exitTime = 0;
    long serviceId = 160012;
    String entityName = "";
    private ImageView show;
    /**
     * Labels of a second, text-based bottom row. Their taps go to onClick, not to the bar's tab
     * listener.
     */
    private TextView tv_home, tv_task, tv_table, tv_mine, tv_add_task;
    /**
     * Kept so onKeyDown can close the popup while it is showing. showPoup replaces it with a new
     * instance on each call.
     */
    private MainInputPopup mMoreWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {
    }

    /**
     * Selects the given index in the bottom bar, using the same 0-based positions as switchTab.
     */
    public void changeFragment(int index) {
        bottomNavigationBar.selectTab(index);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A user must already be stored under "user". If the entry is missing, the getUserName()
        // call fails before any fragment is set up.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        entityName = userObj.getUserName();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        // The alias comes from getEmployeeId() + getVendorId(). Sequence number 0 is passed both
        // here and to setTags.
        JPushInterface.setAlias(this, 0,
                userObj.getEmployeeId() + userObj.getVendorId());
        // Exactly one tag is set: a fixed tag when getIsBoss() is 1, and otherwise a tag that
        // includes the vendor id.
        Set<String> setTagName = new HashSet<>();
        if (userObj.getIsBoss() == 1) {
            setTagName.add("mmpt");
        } else {
            setTagName.add("mmglpt" + userObj.getVendorId());
        }
        JPushInterface.setTags(this, 0, setTagName);

        // A non-null bundle means the activity is being recreated and the fragment manager has
        // already restored its fragments. They are looked up by tag rather than built again, which
        // would add second copies beside the restored ones.
        if (bundle != null) {
            //如果内存重启，复用Fragment
            homeFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag(HOME_FRAGMENT_TAG);
            useFragment = (UseFragment) getSupportFragmentManager().findFragmentByTag(USE_FRAGMENT_TAG);
            myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag(MY_FRAGMENT_TAG);
            mLinkmanFragment = getSupportFragmentManager().findFragmentByTag(LINKMAN_FRAGMENT_TAG);
            fragmentPosition = bundle.getInt("fragmentPosition");
        } else {
            //正常启动，创建新的Fragment
            homeFragment = new MessageFragment();
            // Only the home and mine fragments are made up front. The contacts and applications
            // fragments are created when first shown, in switchTab or onClick.
            myFragment = new MyFragment();
        }
    }

    /**
     * Registered in onResume for JPush registration-ID broadcasts. It only logs the action and the
     * "isBoos" extra.
     */
    private BroadcastReceiver mRegistrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("OJBK", intent.getAction());

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String isBoos = intent.getExtras().getString("isBoos");
                Log.i("ojbk", String.valueOf(isBoos));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onResume registers.
        unregisterReceiver(mRegistrationReceiver);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 如果内存重启时记录
        super.onSaveInstanceState(outState);
        // Stores the tab index next to the fragment state so initBundle can restore it.
        outState.putInt("fragmentPosition", fragmentPosition);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView() {
        // The net service must exist before getVersion runs near the end of this method, because
        // that method calls it.
        netSerivce = new NetSerivce(this);
        // Runs each time the view is built. startService on a service that is already running only
        // delivers a new start command.
        Intent intent2 = new Intent(this, AudioSignOutService2.class);
        startService(intent2);

        //设置底部导航
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.setBarBackgroundColor(R.color.bottom_bg);

        // initBottomMenu needs the bar found and styled above. It also resets fragmentPosition to
        // 0.
        initBottomMenu();
        tv_home = findViewById(R.id.tv_home);
        tv_task = findViewById(R.id.tv_task);
        show = findViewById(R.id.show);
        tv_table = findViewById(R.id.tv_table);
        tv_mine = findViewById(R.id.tv_mine);
        tv_add_task = findViewById(R.id.tv_add_task);
        tv_home.setOnClickListener(this);
        tv_task.setOnClickListener(this);
        show.setOnClickListener(this);
        tv_table.setOnClickListener(this);
        tv_mine.setOnClickListener(this);
        tv_add_task.setOnClickListener(this);
        getUserData();
        getUniqueId();
        // setBottomBg dereferences the label views, so it must come after they are found. Index 1
        // highlights the home label, matching the bar's first selection.
        setBottomBg(1);
        // Each of the remaining calls starts a request and returns at once. Their listeners handle
        // the results, and none waits on another's result.
        getVersion();
        findEnableAdvertisement();
        getUseList();
    }

    @Override
    public void onClick(View view) {
        // Reads the user again on every click, so a role id stored after this screen opened is
        // picked up.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        userObj.getXaCmsAPPResourceList();
        switch (view.getId()) {
            case R.id.tv_home:  //首页
                fragmentPosition = 0;
                setBottomBg(1);
                if (homeFragment == null) {
                    homeFragment = new MessageFragment();
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, homeFragment, HOME_FRAGMENT_TAG);
                break;
            case R.id.tv_task://通讯录
                setBottomBg(2);
                // Contacts and applications require a role id. Without one, the click shows a
                // toast, reselects fragmentPosition in the bar and returns before fragmentPosition
                // or the shown fragment change.
                if (userObj.getRoleId() == null) {
                    showToast("请认证以后操作！");
                    bottomNavigationBar.selectTab(fragmentPosition);
                    return;
                }
                // Makes a new LinkmanFragment on every click here, while switchTab reuses an
                // existing one.
                mLinkmanFragment = LinkmanFragment.newInstance();
                fragmentPosition = 1;
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, mLinkmanFragment,
                        LINKMAN_FRAGMENT_TAG);
                break;
            case R.id.tv_table://应用
                setBottomBg(4);
                if (userObj.getRoleId() == null) {
                    showToast("请认证以后操作！");
                    bottomNavigationBar.selectTab(fragmentPosition);
                    return;
                }
                if (useFragment == null) {
                    useFragment = new UseFragment();
                }
                fragmentPosition = 2;
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, useFragment, USE_FRAGMENT_TAG);
                break;
            case R.id.tv_mine://我的
                setBottomBg(5);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                }
                fragmentPosition = 3;
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, myFragment, MY_FRAGMENT_TAG);
                // Passes the user read at the top of this click to the mine fragment after showing
                // it.
                myFragment.getUserData(this, userObj);
                break;
            case R.id.tv_add_task:
                // Opens a WeChat mini program through the WeChat open SDK. The request names the
                // mini program and a page path.
                IWXAPI api;
                String appId = "YOUR_WX_APP_ID"; // 填应用AppId
                api = WXAPIFactory.createWXAPI(this, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // The page path carries the employee id, user name and vendor id of baserUserObj
                // as the query parameters uid, account and vid, joined with "&".
                String path1 = "pages/pagesmp/logs/logs?uid=" + baserUserObj.getEmployeeId() + "&";
                String path2 = "account=" + baserUserObj.getUserName() + "&";
                String path3 = "vid=" + baserUserObj.getVendorId();
                req.path = path1+path2+path3;
                // The release type opens the published build of the mini program, not a
                // development or trial build.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                break;
            case R.id.show:        //弹出添加菜单
                // The plus view opens the MainInputPopup anchored to itself.
                showPoup(view);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(JPushInterface.ACTION_REGISTRATION_ID);
        registerReceiver(mRegistrationReceiver, intentFilter);
        // Only the home tab is shown again on resume. switchTab(0) also rebuilds the bar through
        // initBottomMenu, while any other tab keeps its fragment as it was.
        if (fragmentPosition == 0)
            switchTab(fragmentPosition);
    }

    /**
     * 底部菜单
     */
    private void initBottomMenu() {
        // clearAll lets this method run again from switchTab(0) without adding the items twice.
        bottomNavigationBar.clearAll();
        // Reset before setFirstSelectedPosition, so the rebuilt bar always starts on the home
        // item.
        fragmentPosition = 0;
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.icon_home, getResources().getString(R.string.item_home))
                        .setActiveColorResource(R.color.icon_select)
                        .setInActiveColorResource(R.color.icon_unselect))
                .addItem(new BottomNavigationItem(R.mipmap.icon_location_person, getResources().getString(R.string.item_linkman))
                        .setActiveColorResource(R.color.icon_select)
                        .setInActiveColorResource(R.color.icon_unselect))
                .addItem(new BottomNavigationItem(R.mipmap.ic_bottom_use_no, "应用")
                        .setActiveColorResource(R.color.icon_select)
                        .setInActiveColorResource(R.color.icon_unselect))
                .addItem(new BottomNavigationItem(R.mipmap.icon_mine, getResources().getString(R.string.item_mine))
                        .setActiveColorResource(R.color.icon_select)
                        .setInActiveColorResource(R.color.icon_unselect))
                .setFirstSelectedPosition(fragmentPosition)
                .initialise();
        // Only a new selection does anything. onTabReselected is empty, so tapping the current tab
        // does not reload it.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }

        });
    }

    /**
     * fragment加载与切换
     *
     * @param index
     */
    private void switchTab(int index) {
        // Read on every call, as in onClick, to see the current role id.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        switch (index) {
            case 0://首页
                if (homeFragment == null) {
                    homeFragment = new MessageFragment();
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout, mCurrentFragment, homeFragment, HOME_FRAGMENT_TAG);
                // Rebuilding the bar resets fragmentPosition to 0 and reselects the first item.
                // The assignment after the switch then writes the index back.
                initBottomMenu();
                break;
            case 1://通讯录
                // Same role-id gate as onClick. selectTab(fragmentPosition) puts the bar back on
                // the previous tab: for example, from home (0), a refused tap on contacts (1)
                // returns the bar to 0.
                if (userObj.getRoleId() == null) {
                    showToast("请认证以后操作！");
                    bottomNavigationBar.selectTab(fragmentPosition);
                    return;
                }
                // Reuses the fragment found after recreation or made on an earlier visit.
                if (mLinkmanFragment == null) {
                    mLinkmanFragment = LinkmanFragment.newInstance();
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, mLinkmanFragment,
                        LINKMAN_FRAGMENT_TAG);
                break;
            case 2://应用
                if (userObj.getRoleId() == null) {
                    showToast("请认证以后操作！");
                    bottomNavigationBar.selectTab(fragmentPosition);
                    return;
                }
                if (useFragment == null) {
                    useFragment = new UseFragment();
                }
                fragmentPosition = 2;
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, useFragment, USE_FRAGMENT_TAG);
                break;
            case 3://我的
                if (myFragment == null) {
                    myFragment = new MyFragment();
                }
                mCurrentFragment = FragmentUtils.showFragment(this,
                        R.id.mFramelayout, mCurrentFragment, myFragment, MY_FRAGMENT_TAG);
                // Passes the user read at the start of this call on every visit.
                myFragment.getUserData(this, userObj);
                break;
            // The bar built by initBottomMenu has four items, indices 0 to 3, so tapping the bar
            // never reaches this case.
            case 4://添加
                showPoup(bottomNavigationBar);
                break;
        }
        // This stores the tab index as the bar reports it, so later selectTab(fragmentPosition)
        // calls match the bar. The early returns in cases 1 and 2 skip this, which keeps the
        // previous tab so the bar can be reset to it.
        fragmentPosition = index;
    }

    //添加按钮点击弹出PoupWindow
    private void showPoup(View v) {
        // The popup gets this activity twice, once as the context and once as the CallBack, plus
        // the stored user.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mMoreWindow = new MainInputPopup(this, this,userObj);
        mMoreWindow.init();
        mMoreWindow.showMoreWindow(v);
    }

    private void getUserData() {
    }

    public void begin(Context context) {

    }

    public void start() {
    }


    /**
     * EventBus delivers this event on the main thread, so finish() runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getMsg().equals(FINISH_HOME_ACTIVITY)) {
            finish();
        }
    }

    /**
     * CallBack method: passes the index straight to the bar, using the same 0-based positions as
     * switchTab.
     */
    @Override
    public void selectTab(int position) {
        bottomNavigationBar.selectTab(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press first closes an open popup. Only a press with no popup showing counts
            // toward exiting.
            if (mMoreWindow != null && mMoreWindow.isShowing()) {
                mMoreWindow.close();
            } else {
                exit();
            }
            // Returning false after handling the back key keeps it from super.onKeyDown, so the
            // default finish does not run.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出应用
     */
    public void exit() {
        // Two presses must fall within 2000 ms. Example: a first press at 10000 ms with exitTime 0
        // gives 10000 > 2000, so a toast shows and exitTime becomes 10000. A press at 11500 then
        // gives 1500, so the activity finishes and the process exits; a press at 12500 instead
        // gives 2500 and only restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit(0) ends the whole process after finish(), not only this activity.
            System.exit(0);
        }
    }

    private void getVersion() {
        // Sends the device id from getUniqueId() with the version query. Only onSuccess acts on
        // the answer.
        netSerivce.findByMaxVendorId(this, 0, new BaseTask.ResponseListener<UpdateVo>() {
            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(UpdateVo obj, int todo) {
                if (HomeActivity.this.updateVo == null) {
                    HomeActivity.this.updateVo = obj;

                }
                // Offers an update only when the answer has a non-empty apk URL and a higher
                // version number. Example: server version 12 against local versionCode 11 shows
                // the dialog with server_url plus the apk path, while 11 against 11 shows nothing.
                // The second argument is true only when getRenewal() equals 1.
                if (HomeActivity.this.updateVo != null && HomeActivity.this.updateVo.getApkurl() != null && !"".equals(HomeActivity.this.updateVo.getApkurl())) {
                    if (HomeActivity.this.updateVo.getVersions() > getLocalVersion(HomeActivity.this)) {
                        UpdateManager manager = new UpdateManager(HomeActivity.this);
                        manager.showDialogUpdate(getString(R.string.server_url) + HomeActivity.this.updateVo.getApkurl(), HomeActivity.this.updateVo.getRenewal() == 1);
                    }

                }
            }

            @Override
            public void onFail(int todo, String message) {
            }

            @Override
            public void loginFail(int todo) {

            }
        }, getUniqueId());
    }

    /**
     * Reads this app's versionCode. It returns 0 if the package is not found, which makes any
     * positive server version look newer.
     */
    public static int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    @Override
    public void installApk(File file) {
        // An APK not signed with this app's keys is refused without a message. A null file from
        // getFileFromServer also stops here.
        if (!isSignedAsThisApp(file)) {
            return;
        }
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * True only when the archive parses, names this same package and carries exactly the same set
     * of signatures as the installed app.
     */
    private boolean isSignedAsThisApp(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null when the file is not a readable APK, which leads to
        // false.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            // Signatures are compared as sets, so their order in the arrays does not matter and
            // repeated entries count once. One extra or missing signature gives false.
            Set<Signature> ownSignatures = new HashSet<>();
            for (Signature s : own.signatures) {
                ownSignatures.add(s);
            }
            Set<Signature> archiveSignatures = new HashSet<>();
            for (Signature s : archive.signatures) {
                archiveSignatures.add(s);
            }
            return ownSignatures.equals(archiveSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void loadNewVersionProgress(final String uri) {

        // Horizontal style with its maximum set from the content length, so the progress shows
        // bytes downloaded.
        final ProgressDialog pd; // 进度条对话框
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        // The download and install run off the main thread, so the dialog keeps drawing.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(uri, pd);
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it returns a file in the
     * external storage root named with the current time in milliseconds followed by "updata.apk",
     * so each download gets a new file.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set. Reads use the connection's default.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();

            long time = System.currentTimeMillis();
            File file = new File(Environment.getExternalStorageDirectory(), time + "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Copies in 1024-byte chunks and sets the progress to the running total, so it always
            // equals the bytes written so far.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    /**
     * 改变底部导航颜色
     *
     * @param select 底部按钮的索引值
     */
    private void setBottomBg(int select) {

        // Resets all four labels to their plain icon and home_colorAccent text color first, so
        // that after the switch only the chosen label stands out.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_home);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_home.setCompoundDrawables(null, drawable, null, null);
        tv_home.setTextColor(getResources().getColor(R.color.home_colorAccent));

        Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_location_person);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv_task.setCompoundDrawables(null, drawable2, null, null);
        tv_task.setTextColor(getResources().getColor(R.color.home_colorAccent));

        Drawable drawable3 = getResources().getDrawable(R.mipmap.icon_location_person);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());


        Drawable drawable4 = getResources().getDrawable(R.mipmap.ic_bottom_use_no);
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        tv_table.setCompoundDrawables(null, drawable4, null, null);
        tv_table.setTextColor(getResources().getColor(R.color.home_colorAccent));

        Drawable drawable5 = getResources().getDrawable(R.mipmap.icon_mine);
        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
        tv_mine.setCompoundDrawables(null, drawable5, null, null);
        tv_mine.setTextColor(getResources().getColor(R.color.home_colorAccent));

        // The indices are 1 home, 2 contacts, 4 applications and 5 mine. The chosen label gets its
        // highlighted icon and the home_item_unselect color.
        switch (select) {
            case 1: // 首页
                drawable = getResources().getDrawable(R.drawable.icon_home_2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_home.setCompoundDrawables(null, drawable, null, null);
                tv_home.setTextColor(getResources().getColor(R.color.home_item_unselect));
                break;
            case 2: // 通讯录
                drawable2 = getResources().getDrawable(R.drawable.icon_location_person_s);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_task.setCompoundDrawables(null, drawable2, null, null);
                tv_task.setTextColor(getResources().getColor(R.color.home_item_unselect));
                break;

            case 3:
                drawable3 = getResources().getDrawable(R.drawable.icon_location_person_s);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            case 4: //应用

                drawable4 = getResources().getDrawable(R.mipmap.ic_bottom_use_pre);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                tv_table.setCompoundDrawables(null, drawable4, null, null);
                tv_table.setTextColor(getResources().getColor(R.color.home_item_unselect));
                break;
            case 5: // 我的
                drawable5 = getResources().getDrawable(R.drawable.xietong_s);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                tv_mine.setCompoundDrawables(null, drawable5, null, null);
                tv_mine.setTextColor(getResources().getColor(R.color.home_item_unselect));
                break;
        }
    }


    /**
     * 查询启用的广告
     */
    private void findEnableAdvertisement() {
        // The parameters hold only the device id under "ismi". They are turned into JSON and
        // encrypted with a key built from the 16-character MD5 of the user id and the user's
        // public key.
        Map<String, Object> parms = new HashMap<>();
        parms.put("ismi", getUniqueId());
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // Check value sent with the request: an MD5 over the public key, the encrypted content and
        // the same 16-character MD5, in that order.
        String nei = MD5Util.getMD5String(baserUserObj.getPublicKey() + content + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findEnableAdvertisement(this, baserUserObj.getUserId(), content, nei, 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object obj, int todo) {
                //广告相关
                String json = AES128Util.Decrypt(obj.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                AdvertisingVo advertisingVo = new JsonUtil().fromJsonEntity(json, AdvertisingVo.class);
                if (advertisingVo != null) {
                    // After a download, the cached ad holds the local path, and that path's last
                    // segment is the same file name. Comparing last segments therefore tells
                    // whether the server's ad changed. Example: a cached ".../Download/a1.png" and
                    // a new ".../ad/a2.png" give a1.png and a2.png, which differ, so a2.png is
                    // downloaded.
                    AdvertisingVo tempAdvertising = (AdvertisingVo) PreferencesUtil.getPreferences(HomeActivity.this, "user_advertising_data");
                    if (tempAdvertising != null) {
                        String tempAttachUrl = tempAdvertising.getAttachUrl();
                        String tempFileName = tempAttachUrl.substring(tempAttachUrl.lastIndexOf("/") + 1, tempAttachUrl.length());
                        String newAttachUrl = advertisingVo.getAttachUrl();
                        String newFileName = newAttachUrl.substring(newAttachUrl.lastIndexOf("/") + 1, newAttachUrl.length());
                        if (!tempFileName.equals(newFileName)) {
                            new DownloadAsyncTask(newFileName).execute(advertisingVo);
                        }
                    } else {
                        String newAttachUrl = advertisingVo.getAttachUrl();
                        String newFileName = newAttachUrl.substring(newAttachUrl.lastIndexOf("/") + 1, newAttachUrl.length());
                        new DownloadAsyncTask(newFileName).execute(advertisingVo);
                    }
                } else {
                    // When no ad is enabled, the cached entry is cleared.
                    PreferencesUtil.setPreferences(HomeActivity.this, "user_advertising_data", null);
                }

            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int todo) {
            }
        });
    }


    /**
     * 下载广告文件并缓存本地路径
     */
    class DownloadAsyncTask extends AsyncTask<AdvertisingVo, Integer, Integer> {

        /**
         * Codes passed as the first value to publishProgress, followed by the total size or the
         * chunk length.
         */
        private static final int DOWNLOAD_PROGRESS = 1;
        private static final int DOWNLOAD_SUCCESS = 2;
        private static final int FILE_SIZE = 0;
        /**
         * Name of the local file in the public Downloads directory, taken from the last segment of
         * the server path.
         */
        private String fileName;

        public DownloadAsyncTask(String fileName) {
            this.fileName = fileName;
        }

        /**
         * The ad passed to execute. Its attach URL is rewritten to the local path before it is
         * cached.
         */
        private AdvertisingVo taskAd;

        @Override
        protected Integer doInBackground(AdvertisingVo... params) {
            taskAd = params[0];
            // The server path from the ad is appended directly after the server prefix, so it must
            // begin with its own separator.
            String advUrl = getString(R.string.server_url) + "mmglpt" + params[0].getAttachUrl();
            Log.e("eee", advUrl);
            try {
                URL url = new URL(advUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                //得到文件总大小
                int count = connection.getContentLength();
                publishProgress(FILE_SIZE, count);
                byte[] buff = new byte[1024 * 1024];
                InputStream is = connection.getInputStream();
                // Writes to the public Downloads directory under fileName, replacing any earlier
                // file with that name.
                FileOutputStream fos = new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + fileName);
                int len;
                // Reads up to 1 MiB per call and flushes after each write.
                while ((len = is.read(buff)) != -1) {
                    fos.write(buff, 0, len);
                    publishProgress(DOWNLOAD_PROGRESS, len);
                    fos.flush();
                }
                fos.close();
                is.close();
                // Reached only after the whole copy succeeds. If an exception occurs, the cached
                // entry keeps its old file name, so the next startup sees a different name and
                // downloads again.
                taskAd.setAttachUrl(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + fileName);
                PreferencesUtil.setPreferences(HomeActivity.this, "user_advertising_data", taskAd);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return DOWNLOAD_SUCCESS;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }
    }

    /**
     * 查找接口
     */
    public void getUseList() {
        // Both user id arguments are the stored user's id parsed as an int. A non-numeric id
        // throws NumberFormatException before any request is sent.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mBaseNetService.findbyUserId(this, Integer.parseInt(userObj.getUserId()), Integer.parseInt(userObj.getUserId()), getUniqueId(), 0, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object obj, int todo) {
                UserObj userObj1= (UserObj) obj;
                // Caches the resource list from the reply under "use_key".
                PreferencesUtil.setPreferences(HomeActivity.this, "use_key", userObj1.getSjResourceVoList());
            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }
}
