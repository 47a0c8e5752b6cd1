/*
 * Shows a list of quick sign-in records fetched from the network and opens a summary screen for
 * the row the user taps. Each time the screen resumes, it reads the stored user and, if one with a
 * role id exists, sends the list request. ListResponseListener shows a loading dialog when the
 * request starts. When results arrive it dismisses the dialog and replaces the contents of dtos in
 * place. The adapter reads that same list, so notifyDataSetChanged is enough to redraw the rows.
 */
package com.zenmelia.seedling.activity.map;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.RegisteionReportAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.RegistReportBean;
import com.zenmelia.seedling.modle.RegisteionReportDto;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登记报告
 */
public class RegistrationReportActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mrecyclerview;
    private RegisteionReportAdapter mAdapter;
    /**
     * The adapter receives this exact list in initView, and the listener clears and refills it, so
     * the field must never be reassigned or the adapter would keep drawing the old list.
     */
    private List<RegisteionReportDto> dtos = new ArrayList<>();

    private NetSerivce mNetService = null;
    private ListResponseListener mResponseListener = new ListResponseListener();
    private CustomDialog mCustomDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.registration_report_layout;
    }

    @Override
    public void initData() {
        // The service is created once and reused by every later onResume.
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on each resume; with no stored user or a null role id no request
        // is sent and the list keeps whatever rows it already had.
        UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (obj != null && obj.getRoleId() != null) {
            // Integer.parseInt throws NumberFormatException if the stored user id is not numeric
            // text.
            mNetService.findQuickSignInAndCustomerList(this, 0, 100, obj.getEmployeeId(),
                    Integer.parseInt(obj.getUserId()), getUniqueId(), 0x00ff0000, mResponseListener);
        }
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.sin_report, this);
        mrecyclerview = findViewById(R.id.mrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mrecyclerview.setLayoutManager(layoutManager);
        mAdapter = new RegisteionReportAdapter(dtos, this);
        mrecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RegisteionReportAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent it = new Intent(RegistrationReportActivity.this, RegistrationSummaryActivity.class);
                // The position indexes dtos, the same list the adapter shows; the cast throws
                // ClassCastException if the element is not Serializable.
                it.putExtra(RegistrationSummaryActivity.REG_SUMMARY_DTO, (Serializable) dtos.get(position));
                startActivity(it);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftLayout) {
            finish();
        }

    }

    /**
     * mCustomDialog is created lazily in onStart, so the other callbacks rely on onStart having
     * run first for the same request.
     */
    class ListResponseListener implements BaseTask.ResponseListener<RegistReportBean> {

        @Override
        public void onSuccess(RegistReportBean reportBean, int todo) {
            mCustomDialog.dismiss();
            // The list is cleared before the content is checked, so a null or empty result leaves
            // the screen empty rather than showing stale rows.
            dtos.clear();
            if (reportBean.getContent() != null&&reportBean.getContent().size()>0) {
                dtos.addAll(reportBean.getContent());
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(int todo, String message) {
            Toast.makeText(RegistrationReportActivity.this, message, Toast.LENGTH_SHORT).show();
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(RegistrationReportActivity.this);
            }
            mCustomDialog.show();
        }

        @Override
        public void loginFail(int code) {
            // The error dialog for the given code is shown first, then the loading dialog is
            // closed.
            showDialogForError(code);
            mCustomDialog.dismiss();
        }
    }
}
