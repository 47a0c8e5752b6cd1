/*
 * Shows today's inspection visit rows for the signed-in employee and routes taps to feedback,
 * form, sign-in, sign-out and add screens. onResume calls findVisitdetailList with today's date;
 * the request is sent only when a stored user with a role id exists. ListResponseListener then
 * clears mDatas, keeps the current employee's rows that are not signed out, and notifies
 * OnsiteInspectionManagementAdapter, which holds the same list instance. onClick reads the
 * AttendanceVo tagged on a row view and converts it to a Visitdetail with a Gson round-trip before
 * starting the next screen.
 */
package com.zenmelia.seedling.activity.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.management.PollingFormActivity;
import com.zenmelia.seedling.activity.map.SignForInspectionActivity;
import com.zenmelia.seedling.activity.map.SignOutForInspectionActivity;
import com.zenmelia.seedling.activity.synergy.SynergismTicklingActivity;
import com.zenmelia.seedling.adpter.OnsiteInspectionManagementAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.Visitdetail;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class AddWorkPollingListActivity extends BaseActivity implements
        View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * Shared by reference with OnsiteInspectionManagementAdapter; the listener clears and refills
     * it in place, so the adapter sees changes only because this instance is never replaced.
     */
    private List<AttendanceVo> mDatas = new ArrayList<>();
    private OnsiteInspectionManagementAdapter mOnsiteInspectionManagementAdapter;
    public static final String REFRESH_DATA = "data_change_action_for_OnSiteInspection";
    /**
     * A single listener handles every reload, so the dialog and list it works on stay the same
     * across requests.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;
    /**
     * 等待框
     */
    private CustomDialog mCustomDialog = null;

    @Override
    public void onClick(View view) {
        // Every click goes to leftBack before the id checks below.
        leftBack(view);
        if (view.getId() == R.id.patrolFeedbackLayout) {
            // The general feedback entry opens the feedback screen with no extras, unlike the row
            // actions below.
            Intent intent = new Intent(AddWorkPollingListActivity.this, SynergismTicklingActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.patrolFeedbackLayout_list) {
            Intent intent = new Intent(AddWorkPollingListActivity.this, PollingFormActivity.class);
            // The adapter tags these views with an AttendanceVo; the form and sign screens read a
            // Visitdetail.
            AttendanceVo visitdetail=(AttendanceVo) view.getTag();
            // The Gson round-trip fills each Visitdetail field whose JSON name matches an
            // AttendanceVo field; unmatched fields keep their defaults.
            intent.putExtra("visitdetail_vo",new Gson().fromJson(new Gson().toJson(visitdetail), Visitdetail.class));
            startActivity(intent);
        }else if(view.getId()==R.id.parrentLayout){

        }else if(view.getId()==R.id.signTextView){
            AttendanceVo visitdetail=(AttendanceVo)view.getTag();
            Intent mIntent=new Intent(this, SignForInspectionActivity.class);
            // The sign-in and sign-out screens read the converted visit under different keys,
            // "inspection" and "mVisitdetail", which must match what each screen reads.
            mIntent.putExtra("inspection",new Gson().fromJson(new Gson().toJson(visitdetail), Visitdetail.class));
            startActivity(mIntent);
        }else if(view.getId()==R.id.sin_out_textView){
            AttendanceVo visitdetail=(AttendanceVo)view.getTag();
            // Sign-out opens only after sign-in: a row whose signin is 0 shows a toast and returns
            // without starting a screen.
            if(visitdetail.getSignin()==0){
                Toast.makeText(this, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent mIntent=new Intent(this, SignOutForInspectionActivity.class);
            mIntent.putExtra("mVisitdetail",new Gson().fromJson(new Gson().toJson(visitdetail), Visitdetail.class));
            startActivity(mIntent);
        }else if(view.getId()==R.id.rightLayout){
            // rightLayout is the add icon set up by initStandardTitle in initView; it opens the
            // visit editor in add mode.
            Intent intent = new Intent(AddWorkPollingListActivity.this, EditPollingActivity.class);
            intent.putExtra("model", EditPollingActivity.ADD_MODEL);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_work_polling_list;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a sign or form screen reloads today's visits and
        // drops any just signed out.
        findVisitdetailList(DateUtil.getDay(System.currentTimeMillis()));
    }

    /**
     * Creates the network service lazily and sends the request only when the stored "user" exists
     * and has a role id; otherwise nothing is requested, no dialog appears and the list keeps its
     * rows.
     */
    public void findVisitdetailList(String time) {
        if(null==mNetService){
            mNetService=new NetSerivce(this);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (null!=userObj&&userObj.getRoleId()!=null) {
            mNetService.findVisitdetailListForHome(time, userObj.getEmployeeId(), 12233407, mResponseListener);
        }
    }


    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_add, R.string.onsiteinspectionmanagement_title, this);
        mRecyclerView = findViewById(R.id.mRecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The activity is passed as the click listener, so row taps come back to onClick above.
        mOnsiteInspectionManagementAdapter = new OnsiteInspectionManagementAdapter(this, mDatas, this, baserUserObj);
        mRecyclerView.setAdapter(mOnsiteInspectionManagementAdapter);
    }

    /**
     * onStart creates the wait dialog on first use and shows it; loginFail, onSuccess and onFail
     * dismiss it, so they rely on onStart having run first.
     */
    class ListResponseListener implements
            BaseTask.ResponseListener<List<AttendanceVo>> {
        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(AddWorkPollingListActivity.this);
            }
            mCustomDialog.show();
        }

        @Override
        public void loginFail(int todo) {
            mCustomDialog.dismiss();
            showDialogForError(todo);
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            mCustomDialog.dismiss();
            // Clearing before the size check means an empty or null reply empties the list on
            // screen instead of leaving old visits.
            mDatas.clear();
            if (listObj != null && listObj.size() > 0) {
                // Read again here; the request was only sent when this stored user existed with a
                // role id.
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(AddWorkPollingListActivity.this, "user");
                // Both branches keep the same rows: the current employee's visits that are not yet
                // signed out. Unlike the curing and sale lists, no count is posted here.
                if (IdentityUtil.getLoginIdentitys(userObj.getXaCmsAPPResourceList()).size() > 1) {
                    List<AttendanceVo> mList = new ArrayList<>();//当前人对应的
                    for (AttendanceVo vo : listObj) {
                        // A row matches when its employee id equals the stored one numerically or
                        // as text; Long.parseLong throws NumberFormatException for a non-numeric
                        // stored id. Example: stored "1024", row id 1024 with signout 0 is kept,
                        // with signout 1 it is left out.
                        if (vo.getEmployeeId() == Long.parseLong(userObj.getEmployeeId()) ||
                                userObj.getEmployeeId().equals("" + vo.getEmployeeId())) {
                            if (vo.getSignout() != 1) {
                                mList.add(vo);
                            }
                        }
                    }
                    mDatas.addAll(mList);
                } else {
                    List<AttendanceVo> mList = new ArrayList<>();
                    for (AttendanceVo vo : listObj) {
                        //判断是否签到
                        if (vo.getEmployeeId() == Long.parseLong(userObj.getEmployeeId()) ||
                                userObj.getEmployeeId().equals("" + vo.getEmployeeId())) {
                            if (vo.getSignout() != 1) {
                                mList.add(vo);
                            }
                        }
                    }
                    mDatas.addAll(mList);
                }
            }
            // Runs for every success, empty or not, so the adapter redraws from the refilled list.
            mOnsiteInspectionManagementAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int todo, String errorMessage) {
            // The dialog is closed before the toast so the error message is not left under the
            // wait dialog.
            mCustomDialog.dismiss();
            Toast.makeText(AddWorkPollingListActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
