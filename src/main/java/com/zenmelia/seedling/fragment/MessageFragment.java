/*
 * Builds the home screen list from three sources: shortcut rows for quick sign-in and quick
 * inspection, taken from the user's app-menu resources; server messages fetched with an encrypted
 * request; and a weekly-summary row at the end. initView wires the header tiles and the
 * pull-to-refresh list, fills the shared messageVos list through setData, and starts a fetch.
 * findHomePageByEmployeeId rebuilds that same list whenever a fetch succeeds, and fetches also run
 * on each resume and each pull. Taps on rows come back through onClick, which reads the MessageVo
 * from the view tag and opens the activity for its type.
 */
package com.zenmelia.seedling.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.camera.CameraMainActivity;
import com.zenmelia.seedling.activity.management.CuringManagementActivity;
import com.zenmelia.seedling.activity.management.OnSiteInspectionManagementActivity;
import com.zenmelia.seedling.activity.management.QuicklyPollingActivity;
import com.zenmelia.seedling.activity.management.SaleManagementActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.activity.synergy.SynergismActivity;
import com.zenmelia.seedling.activity.use.WeekSummaryListActivity;
import com.zenmelia.seedling.adpter.HomeMessageAdapter;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.MessageVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息界面Fragment
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Six header tiles; initView looks each one up and registers this fragment as its click
     * listener.
     */
    private RelativeLayout rlSign, rlPolling, rlSaleTask, rlPollingTask, rlConserveTask, rlSynergy;
    /**
     * Pull-to-refresh list of home entries; load-more is turned off, so only a pull triggers a new
     * fetch.
     */
    private XRecyclerView mRecyclerview;
    /**
     * Created once in initView over messageVos; each successful fetch hands it the rebuilt list
     * through setListVos.
     */
    private HomeMessageAdapter adapter;
    /**
     * Host context, stored on attach and returned by getFragmentContext; it is null until the
     * fragment is attached.
     */
    private Context context;

    private TextView rightTextView;

    /**
     * One list shared by setData, the adapter and the fetch callback; each successful fetch clears
     * and refills it in place rather than replacing it.
     */
    private List<MessageVo> messageVos = new ArrayList<MessageVo>();
    /**
     * Icons are picked by position: 0 quick sign-in, 1 quick inspection, 2 type 1, 3 type 2, 4
     * type 3, 5 type 4, and the last entry (index 6) the weekly summary row. Indexes 1 and 4 hold
     * the same icon.
     */
    private int[] imageIDs = {R.mipmap.icon_home_qiandao, R.mipmap.ico_home_xunjian, R.mipmap.ico_home_baifangjilu, R.mipmap.icon_home_shineizhiwuyanghu, R.mipmap.ico_home_xunjian, R.mipmap.icon_home_xieton, R.mipmap.icon_saomiaojieguo_yingyong};

    /**
     * 6.0及以上版本的回调方法
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * 兼容6.0以下版本的回调方法
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // From API 23 the platform calls onAttach(Context), which already stores the context, so
        // this guard stores it here only on older versions where that callback is not made.
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }
    }

    /**
     * 保存宿主Context
     */
    protected void onAttachToContext(Context context) {
        this.context = context;

    }

    public Context getFragmentContext() {
        return context;
    }


    @Override
    public int getLayoutId() {
        return R.layout.frag_message;
    }

    @Override
    public void initData() {
    }

    /**
     * Order matters here: setData fills messageVos before the adapter is built, so the shortcut
     * rows show at once, and the fetch at the end replaces the list when the server answers.
     */
    @Override
    public void initView(View rootView) {
        // The fragment is passed as the listener, so taps on the title's right-hand view arrive in
        // onClick under rightLayout or rightTextView.
        initStandardTitle(R.color.home_colorPrimary, 0, R.mipmap.home_saiyisao, "首页", this);
        rlSign = rootView.findViewById(R.id.rl_sign);
        rlPolling = rootView.findViewById(R.id.rl_polling);
        rlSaleTask = rootView.findViewById(R.id.rl_sale_task);
        rlPollingTask = rootView.findViewById(R.id.rl_polling_task);
        rlConserveTask = rootView.findViewById(R.id.rl_conserve_task);
        rlSynergy = rootView.findViewById(R.id.rl_synergy);

        rlSign.setOnClickListener(this);
        rlPolling.setOnClickListener(this);
        rlSaleTask.setOnClickListener(this);
        rlPollingTask.setOnClickListener(this);
        rlConserveTask.setOnClickListener(this);
        rlSynergy.setOnClickListener(this);
        mRecyclerview = rootView.findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Only pull-to-refresh is active; onLoadMore still completes at once in case it fires, so
        // the footer does not stay in its loading state.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(true);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                findHomePageByEmployeeId();
                // refreshComplete is called right after the request is sent, not in its callback,
                // so the spinner stops before the data arrives.
                mRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRecyclerview.loadMoreComplete();
            }
        });
        setData();
        adapter = new HomeMessageAdapter(getActivity(), this, messageVos);
        mRecyclerview.setAdapter(adapter);
        findHomePageByEmployeeId();
    }

    @Override
    public void onResume() {
        // Refetching on every resume picks up changes made in the activities opened from this
        // screen; on first display this runs in addition to the fetch at the end of initView.
        super.onResume();
        findHomePageByEmployeeId();
    }


    /**
     * List rows are reported with id parent and carry their MessageVo as the view tag; the type
     * set in setData or by the server selects the activity to open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent:
                //首页列表点击事件
                MessageVo messageVo = (MessageVo) v.getTag();
                switch (messageVo.getType()) {
                    case -2:
                        //一周小结
                        startActivity(new Intent(getContext(), WeekSummaryListActivity.class));
                        break;
                    // Quick inspection opens only when a CustomerVo is saved under vendordata, and
                    // that object is passed to the activity as visitdetail_vo; otherwise a toast
                    // tells the user they have not signed in.
                    case -1:
                        //快捷巡检
                        if (PreferencesUtil.getPreferences(getContext(), "vendordata") != null) {
                            Intent i = new Intent(getContext(), QuicklyPollingActivity.class);
                            CustomerVo customerVo = (CustomerVo) PreferencesUtil.getPreferences(getContext(), "vendordata");
                            i.putExtra("visitdetail_vo", customerVo);
                            startActivity(i);
                        } else {
                            showToast("您还未签到");
                        }
                        break;
                    // A non-null mBaseCustomerVo selects attendanceStatus 2, otherwise 1; both
                    // branches use attendanceType 1.
                    case 0:
                        //考勤签到
                        if (mBaseCustomerVo != null) {
                            Intent intent = new Intent(getActivity(), AttendanceInLocationActivity.class);
                            intent.putExtra("attendanceStatus", 2);//签退
                            intent.putExtra("attendanceType", 1);//快捷签到
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), AttendanceInLocationActivity.class);
                            intent.putExtra("attendanceStatus", 1);//签到
                            intent.putExtra("attendanceType", 1);//快捷签到
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        //协同列表
                        Intent sycergyintnet = new Intent(getContext(), SynergismActivity.class);
                        startActivity(sycergyintnet);
                        break;
                    case 1:
                        //营销列表
                        Intent saleintent = new Intent(getContext(), SaleManagementActivity.class);
                        startActivity(saleintent);
                        break;
                    case 2:
                        //养护列表
                        Intent conserveintent = new Intent(getContext(), CuringManagementActivity.class);
                        startActivity(conserveintent);
                        break;
                    case 3:
                        //现场踏勘列表
                        Intent pollingintent = new Intent(getContext(), OnSiteInspectionManagementActivity.class);
                        startActivity(pollingintent);
                        break;
                }
                break;
            // Both right-hand title ids open the camera screen.
            case R.id.rightLayout:
            case R.id.rightTextView:
                Intent intent = new Intent(getActivity(), CameraMainActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Sends employeeId and the device id from getUniqueId, then rebuilds messageVos from the
     * decrypted reply. baserUserObj must be set, because every step reads its user id and public
     * key.
     */
    private void findHomePageByEmployeeId() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("employeeId", baserUserObj.getEmployeeId());
        parms.put("ismi", getUniqueId());

        // The params map is serialised to JSON and encrypted with a 16-character MD5 of the user
        // id and the public key; the same pair decrypts the reply in onSuccess.
        String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());

        // The request key is the MD5 of the public key, the ciphertext and the short user-id hash,
        // joined in that order, so changing any part or the order changes the key.
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mNetSerive.findHomePageByEmployeeId(getActivity(), baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object s, int todo) {

                String json = AES128Util.Decrypt(s.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // Clearing first and then calling setData keeps the shortcut rows at the top and
                // stops rows from piling up across repeated fetches.
                messageVos.clear();
                setData();
                List<MessageVo> result = new ArrayList<MessageVo>();
                result.addAll(new JsonUtil().fromJsonList(json, MessageVo.class));

                // Server rows are kept by type. Types 1, 2 and 3 are kept only when the user's
                // menu resources contain id 7, 10 and 9 respectively; type 4 is always kept; any
                // other type is dropped. A row is added once for each matching resource entry, so
                // a duplicated resource id shows the row twice.
                for (int i = 0; i < result.size(); i++) {
                    List<AppMenuResource> xaCmsAPPResourceList = baserUserObj.getXaCmsAPPResourceList();
                    MessageVo messageVo = result.get(i);
                    if (messageVo.getType() == 1) {//营销
                        for (int j = 0; j < xaCmsAPPResourceList.size(); j++) {
                            AppMenuResource appMenuResource = xaCmsAPPResourceList.get(j);
                            if (appMenuResource.getResourceId() == 7) {
                                messageVo.setImage(imageIDs[2]);
                                messageVos.add(messageVo);
                            }
                        }
                    } else if (messageVo.getType() == 2) {//养护
                        for (int j = 0; j < xaCmsAPPResourceList.size(); j++) {
                            AppMenuResource appMenuResource = xaCmsAPPResourceList.get(j);
                            if (appMenuResource.getResourceId() == 10) {
                                messageVo.setImage(imageIDs[3]);
                                messageVos.add(messageVo);
                            }
                        }
                    } else if (messageVo.getType() == 3) {//现场踏勘
                        for (int j = 0; j < xaCmsAPPResourceList.size(); j++) {
                            AppMenuResource appMenuResource = xaCmsAPPResourceList.get(j);
                            if (appMenuResource.getResourceId() == 9) {
                                messageVo.setImage(imageIDs[4]);
                                messageVos.add(messageVo);
                            }
                        }
                    } else if (messageVo.getType() == 4) {//协作
                        messageVo.setImage(imageIDs[5]);
                        messageVos.add(messageVo);
                    }
                }
                // The weekly summary row is appended last on each success, so it ends the list; it
                // is absent until the first fetch succeeds.
                MessageVo messageVo = new MessageVo();
                messageVo.setNum(0);
                messageVo.setTitle("一周小结");
                messageVo.setImage(imageIDs[imageIDs.length - 1]);
                messageVo.setType(-2);
                messageVos.add(messageVo);
                adapter.setListVos(messageVos);
            }

            @Override
            public void onFail(int todo, String message) {
                // On failure messageVos is left as it was, so the previous rows stay on screen.
                showToast(message);
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * Appends, without clearing, one row for each menu resource with id 1 (quick sign-in, type 0)
     * or id 2 (quick inspection, type -1), in resource order; onSuccess clears the list before
     * calling it. With resources [2, 5, 1] the rows come out as inspection, then sign-in.
     */
    private void setData() {
        List<AppMenuResource> xaCmsAPPResourceList = baserUserObj.getXaCmsAPPResourceList();
        for (AppMenuResource appMenuResource : xaCmsAPPResourceList) {
            if (appMenuResource.getResourceId() == 1) {
                MessageVo messageVo = new MessageVo();
                messageVo.setNum(0);
                messageVo.setTitle("快捷签到");
                messageVo.setType(0);
                messageVo.setImage(imageIDs[0]);
                messageVos.add(messageVo);
            } else if (appMenuResource.getResourceId() == 2) {
                MessageVo messageVo = new MessageVo();
                messageVo.setNum(0);
                messageVo.setTitle("快捷巡检");
                messageVo.setImage(imageIDs[1]);
                messageVo.setType(-1);
                messageVos.add(messageVo);
            }
        }
    }
}
