/*
 * Shows today's sales attendance rows for the logged-in user in a list and routes row taps to
 * detail, sign-in and sign-out screens. The view is built first, and then findSaleList sends a
 * request whose result reaches ListResponseListener. The listener filters the rows into mDatas,
 * the same list the adapter shows, and then notifies the adapter. It also posts the kept count on
 * EventBus. Reloads are triggered by the REFRESH_DATA action and by the
 * FRAGMENT_UPDATA_LIST_FOR_SCALE_LIST event.
 */
package com.zenmelia.seedling.fragment.management;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.management.PlanningDetailsActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.adpter.SaleManagementAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.fragment.HomeFragment;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleSaleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Cached instance returned by newInstance. onDestroy resets it to null so that the next call
     * builds a fresh fragment.
     */
    private static ScheduleSaleFragment mScheduleSaleFragment = null;
    public static final String REFRESH_DATA = "data_change_action_for_sale";
    public static final String FRAGMENT_UPDATA_LIST_FOR_SCALE_LIST = "fragment_updata_list_for_scale_list";
    private SaleManagementAdapter mSaleManagementAdapter;
    /**
     * This list is handed to the adapter in initView. onSuccess therefore changes it in place with
     * clear and addAll, and never replaces it.
     */
    private List<AttendanceVo> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private CustomDialog mCustomDialog = null;
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;
    private Context mContext;

    public ScheduleSaleFragment() {
    }

    /**
     * Lazily creates the shared instance. Repeated calls return the same fragment until onDestroy
     * runs.
     */
    public static ScheduleSaleFragment newInstance() {
        if (null == mScheduleSaleFragment) {
            mScheduleSaleFragment = new ScheduleSaleFragment();
        }
        return mScheduleSaleFragment;
    }

    /**
     * The Context overload and the deprecated Activity overload both route to doOnAttach, so
     * mContext is set whichever one the platform calls.
     */
    @TargetApi(23)
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    protected void doOnAttach(Context c) {
        mContext = c;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_schedule_salemanagement;
    }

    @Override
    public void initData() {
    }

    /**
     * The request is sent only when a stored user with a non-null role id exists. Otherwise the
     * call does nothing, and the list and dialog are left untouched. The time argument is today's
     * date string from DateUtil.getDay.
     */
    public void findSaleList(String time) {
        if (null == mNetService) {
            // Created on first use so that mContext is already set by attach.
            mNetService = new NetSerivce(mContext);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        if (userObj != null) {
            if (userObj.getRoleId() != null) {
                mNetService.findSaleListForHome(time, userObj.getEmployeeId(), 12233423, mResponseListener);
            }
        }
    }

    class ListResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {

        @Override
        public void loginFail(int todo) {
            // All four callbacks dismiss mCustomDialog, so they rely on onStart having run first
            // to create it.
            showDialogForError(mContext, todo);
            mCustomDialog.dismiss();

        }

        @Override
        public void onSuccess(List<AttendanceVo> lists, int todo) {
            // The list is cleared before filtering. A null or empty result, or a missing stored
            // user, leaves the screen empty, and no count is posted in those cases.
            mCustomDialog.dismiss();
            mDatas.clear();
            if (lists != null && lists.size() > 0) {

                UserObj obj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
                if (obj == null) {
                    mSaleManagementAdapter.notifyDataSetChanged();
                    return;
                }
                //身份大于1
                if (IdentityUtil.getLoginIdentitys(obj.getXaCmsAPPResourceList()).size() > 1) {
                    List<AttendanceVo> listObj = new ArrayList<>();
                    for (AttendanceVo vo : lists) {
                        // A row is kept only when its employee id matches the user's, it is not
                        // signed out (signout != 1) and it is not terminated (isTermination == 0).
                        // For example, with user id "42", the rows {42, signout 0, term 0}, {42,
                        // signout 1} and {7, …} keep only the first row, and the posted count is
                        // 1.
                        if (vo.getEmployeeId() == Long.parseLong(obj.getEmployeeId()) || obj.getEmployeeId().equals(vo.getEmployeeId() + "")) {
                            //是否签退
                            if (vo.getSignout() != 1) {
                                //是否取消
                                if (vo.getIsTermination() == 0)
                                    listObj.add(vo);
                            }
                        }
                    }
                    mDatas.addAll(listObj);
                    EventBus.getDefault().post(new EventObj<>(listObj.size(), "销售"));
                } else {

                    List<AttendanceVo> listObj = new ArrayList<>();
                    for (AttendanceVo vo : lists) {
                        if (vo.getEmployeeId() == Long.parseLong(obj.getEmployeeId()) || obj.getEmployeeId().equals(vo.getEmployeeId() + "")) {
                            //是否签退
                            if (vo.getSignout() != 1) {
                                //是否取消
                                if (vo.getIsTermination() == 0)
                                    listObj.add(vo);
                            }
                        }
                    }
                    EventBus.getDefault().post(new EventObj<>(listObj.size(), "销售"));
                    mDatas.addAll(listObj);
                }
            }

            // Reached on every non-returning path, so the adapter redraws from mDatas even when it
            // is empty.
            mSaleManagementAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int todo, String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            // The dialog is created once and reused for later requests.
            if (null == mCustomDialog) {
                mCustomDialog = new CustomDialog(mContext);
            }
            mCustomDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.parrentLayout) {
            // Each clickable row view carries its AttendanceVo as the view tag. The extra key is
            // "SALEVO" here but "curingvo" for the sign-in screen.
            AttendanceVo saleVo = (AttendanceVo) v.getTag();
            Intent intent = new Intent(mContext, PlanningDetailsActivity.class);
            intent.putExtra("SALEVO", saleVo);
            startActivity(intent);
        } else if (v.getId() == R.id.signTextView) {
            Intent intent = new Intent(mContext, AttendanceInLocationActivity.class);
            AttendanceVo vo = (AttendanceVo) v.getTag();
            intent.putExtra("curingvo", vo);
            intent.putExtra("attendanceType", 4);
            startActivity(intent);
        } else if (v.getId() == R.id.sin_out_textView) {
            AttendanceVo vo = (AttendanceVo) v.getTag();
            // Sign-out is refused while signin is 0. Otherwise it opens the same screen with
            // attendanceStatus 2 to mark it as a sign-out.
            if (vo.getSignin() == 0) {
                Toast.makeText(mContext, "您还没有签到", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(mContext, AttendanceInLocationActivity.class);
                intent.putExtra("curingvo", vo);
                intent.putExtra("attendanceStatus", 2);
                intent.putExtra("attendanceType", 4);
                startActivity(intent);
            }
        }
    }

    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        // A refresh always reloads the current day.
        if (action.equals(REFRESH_DATA)) {
            findSaleList(DateUtil.getDay(System.currentTimeMillis()));
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Every child fragment is cast to HomeFragment, and its context replaces mContext before
        // the superclass call.
        HomeFragment homeFragment = (HomeFragment) childFragment;
        Context context = homeFragment.getFragmentContext();
        doOnAttach(context);
        super.onAttachFragment(childFragment);
    }

    /**
     * Runs on the main thread, so findSaleList and its dialog start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataList(String action) {
        if (action.equals(FRAGMENT_UPDATA_LIST_FOR_SCALE_LIST)) {
            findSaleList(DateUtil.getDay(System.currentTimeMillis()));
        }
    }

    @Override
    public void initView(View parent) {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        mRecyclerView = parent.findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The fragment passes itself as the click listener, so row views built by the adapter call
        // onClick with their AttendanceVo tags.
        mSaleManagementAdapter = new SaleManagementAdapter(mContext, mDatas, this, userObj);
        mRecyclerView.setAdapter(mSaleManagementAdapter);
        // Loads only after the adapter exists, because onSuccess calls notifyDataSetChanged on it.
        findSaleList(DateUtil.getDay(System.currentTimeMillis()));
    }


    @Override
    public void onDestroy() {
        mScheduleSaleFragment = null;
        super.onDestroy();
    }
}
