/*
 * Collects free-text feedback and submits it. On commit, an empty box shows a prompt. Otherwise
 * saveOpinion puts the text, employee id and device id into a map, turns the map into content and
 * a key with the base class helpers, and sends both with the user id. Success thanks the user and
 * closes the screen, and failure shows the server's message.
 */
package com.zenmelia.seedling.activity.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.net.netmodle.BaseTask;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_content;
    private Button btn_commit;

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.user_title_back, this);
        et_content = ((EditText) findViewById(R.id.et_content));
        btn_commit = ((Button) findViewById(R.id.btn_commit));
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.btn_commit) {
            // Only an exactly empty string is rejected; text made only of spaces passes and is
            // sent.
            if (et_content.getText().toString() == null || ("").equals(et_content.getText().toString())) {
                showToast("请输入反馈内容");
                return;
            }
            saveOpinion(et_content.getText().toString());
        }
    }

    private void saveOpinion(String feedback) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("feedback", feedback);
        parms.put("employeeId", baserUserObj.getEmployeeId());
        parms.put("ismi", getUniqueId());
        // The key is derived from the finished content string, so all parameters must be in the
        // map before this line.
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.saveOpinion(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                // The screen closes only after a successful save, so on failure the typed text
                // stays for another try.
                showToast("感谢您对花卉狗提出宝贵的意见");
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message);
            }

            @Override
            public void loginFail(int code) {

            }
        });
    }
}
