/*
 * Shows today's sale attendance rows for the signed-in employee and routes taps to plan details,
 * sign-in, sign-out and new-plan screens. onResume calls findSaleList with today's date; the
 * request goes out only when a stored user with a role id exists. ListResponseListener refills
 * mDatas, the list instance SaleManagementAdapter also holds, with the current employee's rows not
 * yet signed out, then posts their count on EventBus and notifies the adapter. Sign screens get
 * the tagged AttendanceVo converted to a SaleVo through a Gson round-trip.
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
import com.zenmelia.seedling.activity.management.PlanningDetailsActivity;
import com.zenmelia.seedling.activity.management.SalesPlanningActivity;
import com.zenmelia.seedling.activity.map.SignForSaleActivity;
import com.zenmelia.seedling.activity.map.SignOutSaleActivity;
import com.zenmelia.seedling.adpter.SaleManagementAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddWorkSaleListActivity extends BaseActivity implements
        View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * Shared by reference with SaleManagementAdapter; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<AttendanceVo> mDatas = new ArrayList<>();
    private SaleManagementAdapter mSaleManagementAdapter;
    private CustomDialog mCustomDialog = null;
    /**
     * A single listener serves every reload of this screen.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    private NetSerivce mNetService = null;

    @Override
    public void onClick(View v) {
        // Every click goes to leftBack before the id checks below.
        leftBack(v);
        if (v.getId() == R.id.parrentLayout) {
            // The adapter tags these views with an AttendanceVo; the sign screens read a SaleVo.
            AttendanceVo vo = (AttendanceVo) v.getTag();
            Intent intent = new Intent(AddWorkSaleListActivity.this, PlanningDetailsActivity.class);
            // The plan details screen gets the AttendanceVo itself under "SALEVO", with no
            // conversion.
            intent.putExtra("SALEVO", vo);
            startActivity(intent);
        } else if (v.getId() == R.id.signTextView) {
            Intent intent = new Intent(AddWorkSaleListActivity.this, SignForSaleActivity.class);
            AttendanceVo saleVo = (AttendanceVo) v.getTag();
            // The Gson round-trip fills each SaleVo field whose JSON name matches an AttendanceVo
            // field; unmatched fields keep their defaults.
            intent.putExtra("salevo", new Gson().fromJson(new Gson().toJson(saleVo), SaleVo.class));
            startActivity(intent);
        } else if (v.getId() == R.id.sin_out_textView) {
            AttendanceVo vo = (AttendanceVo) v.getTag();
            // Sign-out opens only after sign-in: a row whose signin is 0 shows a toast and
            // returns.
            if (vo.getSignin() == 0) {
                Toast.makeText(this, "您还没有签到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(AddWorkSaleListActivity.this, SignOutSaleActivity.class);
            intent.putExtra("salevo", new Gson().fromJson(new Gson().toJson(vo), SaleVo.class));
            startActivity(intent);
        } else if (v.getId() == R.id.rightLayout) {
            // rightLayout is the add icon set up by initStandardTitle in initData; it opens sales
            // planning in add mode.
            Intent intent = new Intent(AddWorkSaleListActivity.this, SalesPlanningActivity.class);
            intent.putExtra("model", SalesPlanningActivity.ADD_MODEL);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_work_sale_list;
    }

    @Override
    public void initData() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_add, R.string.salemanagement_title, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a sign screen reloads today's rows and drops
        // those just signed out.
        findSaleList(DateUtil.getDay(System.currentTimeMillis()));
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The activity is the click listener for row views, so row taps arrive in onClick above.
        mSaleManagementAdapter = new SaleManagementAdapter(this, mDatas, this, baserUserObj);
        mRecyclerView.setAdapter(mSaleManagementAdapter);
    }

    /**
     * Creates the network service lazily and sends the request only when the stored "user" exists
     * and has a role id; otherwise nothing is requested, no dialog shows and the list is left as
     * it was.
     */
    public void findSaleList(String time) {
        if (null == mNetService) {
            mNetService = new NetSerivce(this);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (null!=userObj&&userObj.getRoleId()!=null) {
            mNetService.findSaleListForHome(time, userObj.getEmployeeId(), 12233423, mResponseListener);
        }
    }

    /**
     * onStart creates the wait dialog on first use; the other callbacks dismiss it, so they rely
     * on onStart having run first.
     */
    class ListResponseListener implements
            BaseTask.ResponseListener<List<AttendanceVo>> {
        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(AddWorkSaleListActivity.this);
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
            // Clearing first means an empty or null reply shows an empty list, and then no count
            // is posted.
            mDatas.clear();
            if (listObj != null && listObj.size() > 0) {
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(AddWorkSaleListActivity.this, "user");
                // Both branches keep the same rows and both post their count with the same tag;
                // they differ only in whether the post comes before or after mDatas is filled.
                if (IdentityUtil.getLoginIdentitys(userObj.getXaCmsAPPResourceList()).size() > 1) {
                    List<AttendanceVo> mList = new ArrayList<>();//当前人对应的
                    for (AttendanceVo vo : listObj) {
                        // A row matches when its employee id equals the stored one numerically or
                        // as text; Long.parseLong throws NumberFormatException for a non-numeric
                        // stored id. Example: stored "1024", two rows for 1024 with signout 0 and
                        // 1 keep one row and post a count of 1.
                        if (vo.getEmployeeId() == Long.parseLong(userObj.getEmployeeId()) ||
                                userObj.getEmployeeId().equals("" + vo.getEmployeeId())) {
                            if (vo.getSignout() != 1) {
                                mList.add(vo);
                            }
                        }
                    }
                    mDatas.addAll(mList);
                    EventBus.getDefault().post(new EventObj<>(mList.size(), "销售"));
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
                    EventBus.getDefault().post(new EventObj<>(mList.size(), "销售"));
                    mDatas.addAll(mList);
                }
            }
            // Runs for every success, including an empty reply, so the adapter redraws from the
            // refilled list.
            mSaleManagementAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int todo, String errorMessage) {
            Toast.makeText(AddWorkSaleListActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            mCustomDialog.dismiss();
        }
    }
}
