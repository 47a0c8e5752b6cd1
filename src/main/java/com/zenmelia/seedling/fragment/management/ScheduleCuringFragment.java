/*
 * Loads today's curing tasks for the stored user and shows them in a vertical list, with controls
 * to sign in to a task, sign out of it or open its details. findConserveList asks NetSerivce for
 * the day's records. The shared ListResponseListener then keeps only the user's own tasks that are
 * not signed out and not terminated, refills mDatas in place for the adapter, and posts the task
 * count on EventBus. A reload is started by initView, by actionEvent with REFRESH_DATA, or by an
 * EventBus String equal to FRAGMENT_UPDATA_LIST_FOR_CURING_LIST. newInstance keeps one static
 * instance until onDestroy clears it.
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
import com.zenmelia.seedling.activity.home.CuringDetailsActivity;
import com.zenmelia.seedling.activity.map.AttendanceInLocationActivity;
import com.zenmelia.seedling.adpter.CuringManagementAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.fragment.BaseFragment;
import com.zenmelia.seedling.fragment.HomeFragment;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.EventObj;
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

public class ScheduleCuringFragment extends BaseFragment implements View.OnClickListener {

    /**
     * String event that updataList matches; posting this exact string on the default EventBus
     * reloads today's tasks.
     */
    public static final String FRAGMENT_UPDATA_LIST_FOR_CURING_LIST = "fragment_updata_list_for_curing_list";
    /**
     * Action string that actionEvent compares against before reloading today's tasks.
     */
    public static final String REFRESH_DATA = "data_change_action_for_task";

    /**
     * Instance cached by newInstance; onDestroy sets it back to null so the next call builds a new
     * fragment.
     */
    private static ScheduleCuringFragment mScheduleCuringFragment = null;
    private RecyclerView mRecyclerView;
    /**
     * The adapter built in initView holds this same list. onSuccess clears and refills it in place
     * rather than replacing it, so the adapter sees the new rows.
     */
    private List<AttendanceVo> mDatas = new ArrayList<>();
    private CuringManagementAdapter mFieldManagementAdapter;
    private CustomDialog mCustomDialog = null;
    private Context mContext;
    /**
     * One listener serves every request, and the loading dialog it creates is kept in
     * mCustomDialog.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;

    public ScheduleCuringFragment() {

    }

    /**
     * Returns the cached instance while one exists, so repeated calls share one fragment until
     * onDestroy.
     */
    public static ScheduleCuringFragment newInstance() {
        if (null == mScheduleCuringFragment) {
            mScheduleCuringFragment = new ScheduleCuringFragment();
        }
        return mScheduleCuringFragment;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Treats the attached child as a HomeFragment and takes that fragment's context as
        // mContext.
        HomeFragment homeFragment = (HomeFragment) childFragment;
        doOnAttach(homeFragment.getFragmentContext());
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        doOnAttach(activity);
    }

    /**
     * All three attach hooks end here; mContext is then used for intents, toasts, the dialog, the
     * network service and preferences.
     */
    protected void doOnAttach(Context activity) {
        mContext = activity;
    }

    @Override
    public void onClick(View v) {
        // Each handled view carries its row's AttendanceVo as its tag, which is read back here and
        // passed to the next screen.
        if (v.getId() == R.id.signTextView) {
            AttendanceVo mAttendanceVo = (AttendanceVo) v.getTag();
            Intent mIntent = new Intent(mContext, AttendanceInLocationActivity.class);
            mIntent.putExtra("curingvo", mAttendanceVo);
            // Sign-in sends attendanceType 3 with no attendanceStatus extra. The inspection
            // fragment uses type 2 for the same screen.
            mIntent.putExtra("attendanceType", 3);
            startActivity(mIntent);
        } else if (v.getId() == R.id.sin_out_textView) {
            AttendanceVo mAttendanceVo = (AttendanceVo) v.getTag();
            // Sign-out is refused while signin is 0, so a task must be signed in before its
            // sign-out opens.
            if (mAttendanceVo.getSignin() == 0) {
                Toast.makeText(mContext, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent mIntent = new Intent(mContext, AttendanceInLocationActivity.class);
            mIntent.putExtra("curingvo", mAttendanceVo);
            // attendanceStatus 2 is sent only on sign-out; that is the only difference from the
            // sign-in intent.
            mIntent.putExtra("attendanceStatus", 2);
            mIntent.putExtra("attendanceType", 3);
            startActivity(mIntent);
        } else if (v.getId() == R.id.parrentLayout) {
            AttendanceVo mAttendanceVo = (AttendanceVo) v.getTag();
            Intent mIntent = new Intent(mContext, CuringDetailsActivity.class);
            // The details screen gets the row under the upper-case key "CURINGVO", not the
            // lower-case "curingvo" used for attendance.
            mIntent.putExtra("CURINGVO", mAttendanceVo);
            startActivity(mIntent);
        }
    }


    @Override
    public void actionEvent(String str) {
        super.actionEvent(str);
        if (str.equals(REFRESH_DATA)) {
            // Reloads using DateUtil.getDay of the current time, so the request always targets
            // today.
            this.findConserveList(DateUtil.getDay(System.currentTimeMillis()));
        }
    }

    class ListResponseListener implements BaseTask.ResponseListener<List<AttendanceVo>> {

        @Override
        public void onStart(int mTodo) {
            // The dialog is created on the first request and reused. The other callbacks dismiss
            // it and rely on onStart having run first.
            if (null == mCustomDialog) {
                mCustomDialog = new CustomDialog(mContext);
            }
            mCustomDialog.show();
        }

        @Override
        public void onSuccess(List<AttendanceVo> mListObj, int mTodo) {

            mCustomDialog.dismiss();
            // Clearing happens before the null or empty check, so an empty or null response leaves
            // an empty list on screen.
            mDatas.clear();
            if (mListObj != null && mListObj.size() > 0) {
                UserObj mUserObj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");
                List<AttendanceVo> plists = new ArrayList<>();
                List<AttendanceVo> Ulists = new ArrayList<>();
                // Keep only the current employee's tasks that are neither signed out nor terminated
                if (IdentityUtil.getLoginIdentitys(mUserObj.getXaCmsAPPResourceList()).size() > 1) {
                    for (AttendanceVo attendanceVo : mListObj) {
                        // Matches by numeric or string comparison. For example, a user id "42"
                        // matches a task whose employeeId is 42. Long.parseLong throws on a
                        // non-numeric id before the string test is reached.
                        if (attendanceVo.getEmployeeId() == Long.parseLong(mUserObj.getEmployeeId()) || mUserObj.getEmployeeId().equals(attendanceVo.getEmployeeId() + "")) {
                            // A task with signout 1 or isTermination other than 0 is dropped; for
                            // example, signout 0 with isTermination 0 is kept.
                            if (attendanceVo.getSignout()!=1 && attendanceVo.getIsTermination()==0)  {
                                Ulists.add(attendanceVo);
                                plists.add(attendanceVo);
                            }
                        }
                    }
                    // Ulists and plists receive the same items, so the posted count equals the
                    // number of rows added.
                    EventBus.getDefault().post(new EventObj<Integer>(Ulists.size(), "养护"));
                    mDatas.addAll(plists);
                } else {
                    // With one identity or fewer, the same employee, sign-out and termination
                    // filter is applied through a single list.
                    List<AttendanceVo> tempList = new ArrayList<>();
                    for (AttendanceVo attendanceVo : mListObj) {
                         if (attendanceVo.getEmployeeId() == Long.parseLong(mUserObj.getEmployeeId()) || mUserObj.getEmployeeId().equals(attendanceVo.getEmployeeId() + "")) {
                        if (attendanceVo.getSignout()!=1 && attendanceVo.getIsTermination()==0)  {
                            tempList.add(attendanceVo);
                        }
                    }
                    }
                    // The count is posted with the same label, so subscribers get one kind of
                    // event from either branch.
                    EventBus.getDefault().post(new EventObj<Integer>(tempList.size(), "养护"));
                    mDatas.addAll(tempList);
                }
            }
            // Runs whether or not rows arrived, so an emptied list is redrawn. onFail does not
            // touch mDatas, so the previous rows stay.
            mFieldManagementAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int mTodo, String mMessage) {
            Toast.makeText(mContext, mMessage, Toast.LENGTH_SHORT).show();
            mCustomDialog.dismiss();
        }

        @Override
        public void loginFail(int mTodo) {
            // Login failure is handed to BaseFragment's showDialogForError with the request code.
            showDialogForError(mContext, mTodo);
            mCustomDialog.dismiss();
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
     * Builds the network service from mContext on first use, so it must be called after attach.
     * Returns without a request when no user is stored or its role id is null, which leaves the
     * list and the dialog unchanged.
     */
    public void findConserveList(String time) {
        if (null == mNetService) {
            mNetService = new NetSerivce(mContext);
        }
        UserObj mUserObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        if (null == mUserObj || mUserObj.getRoleId() == null) {
            return;
        }
        // The employee id and the fixed code 12233418 go to the service, and results come back
        // through mResponseListener.
        mNetService.findConserveListForHome(time, mUserObj.getEmployeeId(), 12233418, mResponseListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataList(String str) {
        if (str.equals(FRAGMENT_UPDATA_LIST_FOR_CURING_LIST)) {
            findConserveList(DateUtil.getDay(System.currentTimeMillis()));
        }

    }

    @Override
    public void initView(View view) {

        UserObj mUserObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
        mRecyclerView = view.findViewById(R.id.mRecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives this fragment as its click listener plus the stored user, and it
        // shares mDatas by reference.
        mFieldManagementAdapter = new CuringManagementAdapter(mContext, mDatas, this, mUserObj);
        mRecyclerView.setAdapter(mFieldManagementAdapter);
        // Starts the first load; mFieldManagementAdapter already exists, so onSuccess can notify
        // it.
        findConserveList(DateUtil.getDay(System.currentTimeMillis()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScheduleCuringFragment = null;
    }
}
