/*
 * Loads today's on-site inspection visits for the stored user and lists them, with controls for
 * feedback, the polling form, sign-in and sign-out. findVisitdetailList asks NetSerivce for the
 * day's records. The shared ListResponseListener refills mDatas in place for the adapter. Employee
 * filtering applies only when the user has more than one login identity. There is no sign-out or
 * termination filter and no EventBus count post. A reload is started by initView, by actionEvent
 * with REFRESH_DATA, or by an EventBus String equal to FRAGMENT_UPDATA_LIST_FOR_VISIT_LIST.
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
import com.zenmelia.seedling.activity.management.PollingFormActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;
import com.zenmelia.seedling.adpter.OnsiteInspectionManagementAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.fragment.HomeFragment;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleOnSiteInspectionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Action string that actionEvent matches before reloading today's visits.
     */
    public static final String REFRESH_DATA = "data_change_action_for_OnSiteInspection";
    /**
     * String event that updataList matches on the default EventBus to reload today's visits.
     */
    public static final String FRAGMENT_UPDATA_LIST_FOR_VISIT_LIST = "fragment_updata_list_for_visit_list";

    private RecyclerView mRecyclerView;
    /**
     * The adapter built in initView shares this list. onSuccess clears and refills it in place,
     * then notifies the adapter.
     */
    private List<AttendanceVo> mDatas = new ArrayList<>();
    private OnsiteInspectionManagementAdapter mOnsiteInspectionManagementAdapter;
    private Context mContext;
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;
    /**
     * Created on the first request's onStart and reused; the success and failure callbacks only
     * dismiss it.
     */
    private CustomDialog mCustomDialog = null;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // The attached child is treated as a HomeFragment, and its context replaces mContext.
        HomeFragment homeFragment = (HomeFragment) childFragment;
        doOnAttach(homeFragment.getFragmentContext());
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    /**
     * Every attach path stores its context here for intents, toasts, the dialog, preferences and
     * the network service.
     */
    protected void doOnAttach(Context activity) {
        mContext = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.patrolFeedbackLayout) {
            // The feedback screen opens without extras, so it gets no row data.
            Intent mIntent = new Intent(mContext, SynergismTicklingActivity.class);
            startActivity(mIntent);
        } else if (v.getId() == R.id.patrolFeedbackLayout_list) {
            Intent iIntent = new Intent(mContext, PollingFormActivity.class);
            // This button's tag is the row's AttendanceVo, passed on unchanged.
            AttendanceVo attendanceVo = (AttendanceVo) v.getTag();
            iIntent.putExtra("visitdetail_vo", attendanceVo);
            startActivity(iIntent);
        } else if (v.getId() == R.id.parrentLayout) {
            // clicking the row itself does nothing
        } else if (v.getId() == R.id.signTextView) {
            AttendanceVo mVisitdetail = (AttendanceVo) v.getTag();
            Intent mIntent = new Intent(mContext, AttendanceInLocationActivity.class);
            mIntent.putExtra("curingvo", mVisitdetail);
            // Sign-in uses attendanceType 2 with no attendanceStatus. The curing fragment uses
            // type 3 for the same screen.
            mIntent.putExtra("attendanceType", 2);
            startActivity(mIntent);
        } else if (v.getId() == R.id.sin_out_textView) {
            AttendanceVo mVisitdetail = (AttendanceVo) v.getTag();
            // Sign-out is refused while signin is 0, so a visit must be signed in before its
            // sign-out opens.
            if (mVisitdetail.getSignin() == 0) {
                Toast.makeText(mContext, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent mIntent = new Intent(mContext, AttendanceInLocationActivity.class);
            mIntent.putExtra("curingvo", mVisitdetail);
            // attendanceStatus 2 is set only on the sign-out path.
            mIntent.putExtra("attendanceStatus", 2);
            mIntent.putExtra("attendanceType", 2);
            startActivity(mIntent);
        }

    }

    @Override
    public void actionEvent(String str) {
        super.actionEvent(str);
        if (str.equals(REFRESH_DATA)) {
            // Reloads using today's date from DateUtil.getDay.
            this.findVisitdetailList(DateUtil.getDay(System.currentTimeMillis()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_schedule_fieldmanagement;
    }

    @Override
    public void initData() {

    }

    /**
     * Creates the network service from mContext on first use, so it needs a prior attach. Two
     * separate early returns skip the request when no user is stored or its role id is null.
     */
    public void findVisitdetailList(String time) {
        if (null == mNetService) {
            mNetService = new NetSerivce(mContext);
        }
        UserObj mUserObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        if (null == mUserObj) {
            return;
        }
        if (null == mUserObj.getRoleId()) {
            return;
        }
        // Sends the day, the employee id and the fixed code 12233407, and results arrive through
        // mResponseListener.
        mNetService.findVisitdetailListForHome(time, mUserObj.getEmployeeId(), 12233407, mResponseListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataList(String str) {
        // Only the visit-list constant triggers a reload; other String events are ignored.
        if (str.equals(FRAGMENT_UPDATA_LIST_FOR_VISIT_LIST)) {
            findVisitdetailList(DateUtil.getDay(System.currentTimeMillis()));
        }

    }

    @Override
    public void initView(View view) {

        UserObj mUserObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        mRecyclerView = view.findViewById(R.id.mRecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mOnsiteInspectionManagementAdapter = new OnsiteInspectionManagementAdapter(mContext, mDatas, this, mUserObj);
        mRecyclerView.setAdapter(mOnsiteInspectionManagementAdapter);
        // First load of today's visits, run after the adapter exists so onSuccess can notify it.
        findVisitdetailList(DateUtil.getDay(System.currentTimeMillis()));
    }

    class ListResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {

        @Override
        public void onStart(int mTodo) {
            if (null == mCustomDialog) {
                mCustomDialog = new CustomDialog(mContext);
            }
            mCustomDialog.show();
        }

        @Override
        public void onSuccess(List<AttendanceVo> mListObj, int mTodo) {

            mCustomDialog.dismiss();
            // Cleared before the null or empty check, so an empty or null response shows an empty
            // list.
            mDatas.clear();
            if (mListObj != null && mListObj.size() > 0) {
                UserObj mUserObj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");
                List<AttendanceVo> plists = new ArrayList<>();
                // With several identities only the current employee's visits are shown
                if (IdentityUtil.getLoginIdentitys(mUserObj.getXaCmsAPPResourceList()).size() > 1) {
                    for (AttendanceVo attendanceVo : mListObj) {
                        // Matches by numeric or string comparison. For example, a user id "7"
                        // keeps a visit whose employeeId is 7. Long.parseLong throws on a
                        // non-numeric id before the string comparison runs.
                        if (attendanceVo.getEmployeeId() == Long.parseLong(mUserObj.getEmployeeId()) || mUserObj.getEmployeeId().equals(attendanceVo.getEmployeeId() + "")) {
                            plists.add(attendanceVo);
                        }
                    }
                    mDatas.addAll(plists);
                } else {
                    // With one identity, every returned visit is shown, including other employees'
                    // visits.
                    mDatas.addAll(mListObj);
                }
            }
            // Runs after every success, even with no rows. onFail leaves the previous rows in
            // place.
            mOnsiteInspectionManagementAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int mTodo, String mMessage) {
            // The dialog is dismissed before the error message is shown as a toast.
            mCustomDialog.dismiss();
            Toast.makeText(mContext, mMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void loginFail(int mTodo) {
            mCustomDialog.dismiss();
            // Login failure is handed to BaseFragment's showDialogForError along with the request
            // code.
            showDialogForError(mContext, mTodo);
        }
    }


}
