/*
 * Lets the user write or edit a summary remark for the AttendanceVo passed in as "tid" and save it
 * through the network service. initView prefills any existing remark. The right title button
 * validates the text and calls addSaleRemark. AddSaleListener shows a progress dialog and closes
 * the screen on success. The dialog is created only in onStart, so the other callbacks dismiss it
 * on the assumption that onStart ran first.
 */
package com.zenmelia.seedling.activity.management;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

public class SummaryActivity extends BaseActivity implements View.OnClickListener {
    private EditText content; // 内容

    private NetSerivce mNetService = null;
    private AddSaleListener listener = new AddSaleListener();
    private CustomDialog mCustomDialog = null;


    private AttendanceVo saleVo;
    @Override
    public int getLayoutId() {
        return R.layout.summary_layout;
    }

    @Override
    public void initData() {
        if (mNetService == null)
            mNetService = new NetSerivce(SummaryActivity.this);

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_save,
                R.string.planning_details, this);
        content = findViewById(R.id.content);
        saleVo = (AttendanceVo) getIntent().getSerializableExtra("tid");
        // The stored remark is shown only when it is non-null and non-empty, so a new summary
        // starts blank.
        if(saleVo.getResultmark()!=null&&!"".equals(saleVo.getResultmark())){
            content.setText(saleVo.getResultmark());
        }
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (R.id.rightLayout == v.getId()) {
            String contentStr = content.getText().toString();
            UserObj obj = (UserObj) PreferencesUtil.getPreferences(SummaryActivity.this, "user");
            // Without a stored user or role id the save is silently skipped.
            if(obj == null||obj.getRoleId()==null){
                return;
            }
            if(contentStr==null||contentStr.equals("")){
                Toast.makeText(SummaryActivity.this,"请输入小结内容",Toast.LENGTH_SHORT).show();
            return;
            }
            // The record's tid and the user id are turned into ints through their string form, so
            // a non-numeric value throws NumberFormatException here.
            mNetService.addSaleRemark(SummaryActivity.this, contentStr, Integer.parseInt(String.valueOf(saleVo.getTid())), Integer.parseInt(obj.getUserId()), obj.getMobile(), 12233435, new AddSaleListener());
        }
    }

    class AddSaleListener implements BaseTask.ResponseListener<Object> {

        @Override
        public void onSuccess(Object o, int todo) {
            mCustomDialog.dismiss();
            Toast.makeText(SummaryActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();

        }

        @Override
        public void onFail(int todo, String message) {
            mCustomDialog.dismiss();
            Toast.makeText(SummaryActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(int todo) {

            // The dialog is created on the first request and reused for later saves.
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(SummaryActivity.this);
            }
            mCustomDialog.show();
        }

        @Override
        public void loginFail(int code) {
            mCustomDialog.dismiss();
            showDialogForError(code);
        }
    }
}
