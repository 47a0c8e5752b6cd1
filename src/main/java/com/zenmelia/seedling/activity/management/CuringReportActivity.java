/*
 * Lets the user write or edit a completion summary for the curing record passed under "tid" and
 * saves it with addConserveRemark. initData creates the network service, initView reads the record
 * and pre-fills any existing remark, and the save button sends the request.
 * AddConserveRemarkListener shows a progress dialog while the request runs; on success it confirms
 * and closes the screen.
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

public class CuringReportActivity extends BaseActivity implements View.OnClickListener {

    private NetSerivce mNetService = null;
    private AddConserveRemarkListener listener = new AddConserveRemarkListener();
    private EditText content;
    private AttendanceVo curingVo;

    @Override
    public int getLayoutId() {
        return R.layout.summary_layout;
    }

    @Override
    public void initData() {
        if (mNetService == null)
            mNetService = new NetSerivce(this);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_save, R.string.curing_report, this);
        content = findViewById(R.id.content);
        // The record must be present in the intent; a non-empty remark it already has is shown for
        // editing.
        curingVo = (AttendanceVo) getIntent().getSerializableExtra("tid");
        if (curingVo.getFinishRemark() != null && !"".equals(curingVo.getFinishRemark())) {
            content.setText(curingVo.getFinishRemark());
        }
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        // Only the save button goes on to submit.
        if (v.getId() == R.id.rightLayout) {

            String contentStr = content.getText().toString();
            UserObj obj = (UserObj) PreferencesUtil.getPreferences(this, "user");
            // With no stored user or no role id, the click does nothing and no message is shown.
            if (obj == null || obj.getRoleId() == null) {
                return;
            }

            // Only an exactly empty text is rejected; text made of spaces is sent as is.
            if (contentStr == null || contentStr.equals("")) {
                Toast.makeText(this, "请输入小结内容", Toast.LENGTH_SHORT).show();
            } else {
                // The record tid is narrowed to int, and the user id string is parsed with
                // Integer.parseInt, which throws NumberFormatException if it is not numeric.
                mNetService.addConserveRemark(this, contentStr, (int) curingVo.getTid(), Integer.parseInt(obj.getUserId()), getUniqueId(), 12233435, new AddConserveRemarkListener());
            }

        }
    }


    /**
     * Created anew for each save. The dialog it shows lives in the activity field, so dialogs are
     * reused across saves.
     */
    class AddConserveRemarkListener implements BaseTask.ResponseListener<Object> {

        @Override
        public void onSuccess(Object o, int todo) {
            if (mCustomDialog != null) {
                mCustomDialog.dismiss();
            }
            Toast.makeText(CuringReportActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            // Closing the screen after the toast returns the user to the list, which reloads on
            // resume.
            finish();
        }

        @Override
        public void onFail(int todo, String message) {
            mCustomDialog.dismiss();
            showToast(message);
        }

        @Override
        public void onStart(int todo) {
            if (mCustomDialog == null) {
                mCustomDialog = new CustomDialog(CuringReportActivity.this);
            }
            mCustomDialog.show();
        }

        @Override
        public void loginFail(int code) {
            mCustomDialog.dismiss();
            showDialogForError(code);
        }
    }

    private CustomDialog mCustomDialog = null;

}
