/*
 * Shows today's curing attendance rows for the signed-in employee and routes taps on them to
 * sign-in, sign-out, detail and add screens. Each onResume calls findConserveList with today's
 * date, which sends the request only when a stored user with a role id exists.
 * ListResponseListener then refills mDatas, the same list instance handed to
 * CuringManagementAdapter, and notifies the adapter. onSuccess keeps only the current employee's
 * rows not yet signed out, and, when the user has more than one login identity, posts their count
 * on EventBus. onClick reads the AttendanceVo tagged on the tapped view and forwards it to the
 * chosen screen.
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
import com.zenmelia.seedling.activity.map.SignActivity;
import com.zenmelia.seedling.activity.map.SignOutActivity;
import com.zenmelia.seedling.adpter.CuringManagementAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CuringVo;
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

public class AddWorkCuringListActivity extends BaseActivity implements
        View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * Shared with CuringManagementAdapter by reference: the listener clears and refills this list
     * in place, so it must not be reassigned, or the adapter would keep showing the old instance.
     */
    private List<AttendanceVo> mDatas = new ArrayList<>();
    private CuringManagementAdapter mFieldManagementAdapter;

    /**
     * 等待框
     */
    private CustomDialog mCustomDialog = null;
    /**
     * One listener instance serves every request this screen makes, so the dialog and list it
     * touches are the same across reloads.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_work_curing_list;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back from a sign-in or sign-out
        // screen reloads today's list and drops rows that were just signed out.
        findConserveList(DateUtil.getDay(System.currentTimeMillis()));
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_add, R.string.curing_management_title, this);
        mRecyclerView = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The activity itself is the click listener for the row views, so taps on them land in
        // onClick below.
        mFieldManagementAdapter = new CuringManagementAdapter(this, mDatas, this, baserUserObj);
        mRecyclerView.setAdapter(mFieldManagementAdapter);
    }

    /**
     * onStart creates the wait dialog on first use and the other callbacks dismiss it, so they
     * rely on onStart having run first; before that, mCustomDialog is still null.
     */
    class ListResponseListener implements
            BaseTask.ResponseListener<List<AttendanceVo>> {
        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(AddWorkCuringListActivity.this);
            }
            mCustomDialog.show();
        }

        @Override
        public void loginFail(int todo) {
            showDialogForError(todo);
            mCustomDialog.dismiss();
        }

        @Override
        public void onSuccess(List<AttendanceVo> listObj, int todo) {
            mCustomDialog.dismiss();
            // Clearing first means an empty or null reply leaves an empty list on screen rather
            // than stale rows; no count is posted in that case.
            mDatas.clear();
            if (listObj != null && listObj.size() > 0) {
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(AddWorkCuringListActivity.this, "user");
                // Both branches keep the same rows; only with more than one login identity is
                // their count also posted on EventBus, with a tag string, for other screens to
                // pick up.
                if (IdentityUtil.getLoginIdentitys(userObj.getXaCmsAPPResourceList()).size() > 1) {
                    List<AttendanceVo> mList = new ArrayList<>();
                    List<AttendanceVo> mListEventBus = new ArrayList<>();
                    for (AttendanceVo vo : listObj) {
                        // A row matches when its employee id equals the stored one either
                        // numerically or as text; Long.parseLong needs a numeric id string and
                        // throws NumberFormatException otherwise. Example: stored "1024", a row
                        // with id 1024 and signout 0 is kept, the same row with signout 1 is
                        // dropped.
                        if (vo.getEmployeeId() == Long.parseLong(userObj.getEmployeeId()) ||
                                userObj.getEmployeeId().equals("" + vo.getEmployeeId())) {
                            if (vo.getSignout() != 1) {
                                mListEventBus.add(vo);
                                mList.add(vo);
                            }
                        }
                    }
                    EventBus.getDefault().post(new EventObj<>(mListEventBus.size(), "养护"));
                    mDatas.addAll(mList);
                } else {
                    List<AttendanceVo> mList = new ArrayList<>();
                    for (AttendanceVo vo : listObj) {
                        //判断是否签退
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
            // Called on every success, including an empty reply, so the adapter always reflects
            // the cleared or refilled list.
            mFieldManagementAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int todo, String errorMessage) {
            Toast.makeText(AddWorkCuringListActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            mCustomDialog.dismiss();
        }
    }

    /**
     * Creates the network service lazily and sends the request only when the stored "user" exists
     * and has a role id; otherwise nothing is requested, no dialog shows and the list keeps its
     * current rows.
     */
    public void findConserveList(String time) {
        if(null==mNetService){
            mNetService=new NetSerivce(this);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (null!=userObj&&userObj.getRoleId()!=null) {
            mNetService.findConserveListForHome(time,userObj.getEmployeeId(),12233418, mResponseListener);
        }
    }
    @Override
    public void onClick(View view) {
        // Every click goes to leftBack before the id checks below.
        leftBack(view);
        if (view.getId() == R.id.signTextView) {
            // The adapter tags these views with an AttendanceVo; the sign screens read a CuringVo.
            AttendanceVo curingVo = (AttendanceVo) view.getTag();
            Intent intent = new Intent(AddWorkCuringListActivity.this, SignActivity.class);
            // The Gson round-trip copies each field whose JSON name also exists in CuringVo;
            // fields with no match keep their defaults.
            intent.putExtra("curingvo", new Gson().fromJson(new Gson().toJson(curingVo), CuringVo.class));
            startActivity(intent);
        } else if (view.getId() == R.id.sin_out_textView) {
            AttendanceVo curingVo = (AttendanceVo) view.getTag();
            // Sign-out opens only after sign-in: a row whose signin is 0 shows a toast and stays
            // on this screen.
            if (curingVo.getSignin() == 0) {
                Toast.makeText(this, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            //签退
            Intent intent = new Intent(AddWorkCuringListActivity.this, SignOutActivity.class);
            intent.putExtra("curingvo", new Gson().fromJson(new Gson().toJson(curingVo), CuringVo.class));
            startActivity(intent);
        } else if (view.getId() == R.id.parrentLayout) {
            AttendanceVo curingVo = (AttendanceVo) view.getTag();
            Intent intent = new Intent(this, CuringDetailsActivity.class);
            // Unlike the sign screens, the details screen gets the AttendanceVo itself, under the
            // key "CURINGVO".
            intent.putExtra("CURINGVO", curingVo);
            startActivity(intent);
        }else if(view.getId()==R.id.rightLayout){
            // rightLayout is the add icon set up by initStandardTitle in initView; it opens the
            // curing editor in add mode.
            Intent intent = new Intent(this, EditCuringActivity.class);
            intent.putExtra("model", EditCuringActivity.ADD_MODEL);
            startActivity(intent);
        }
    }
}
