/*
 * Shows one notice passed in the launching Intent under "message_data": initData reads it,
 * initView fills the title, content and creation-time text views from it, and clicks go to
 * leftBack.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.view.View;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.NoticeList;

public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener {
    private NoticeList noticeList;
    private TextView tv_title,tv_content,tv_time;
    @Override
    public int getLayoutId() {
        return R.layout.act_message_details;
    }

    @Override
    public void initData() {
        // Without this extra, noticeList stays null and the three text views keep whatever the
        // layout gives them.
        if (getIntent().getSerializableExtra("message_data") != null)
            noticeList = (NoticeList) getIntent().getSerializableExtra("message_data");
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.message_details, this);
        tv_title=findViewById(R.id.tv_title);
        tv_content=findViewById(R.id.tv_content);
        tv_time=findViewById(R.id.tv_time);
        if (noticeList!=null){
            tv_title.setText(noticeList.getTitle());
            tv_content.setText(noticeList.getContent());
            tv_time.setText(noticeList.getCreateTime());
        }
    }
    @Override
    public void onClick(View v) {
        leftBack(v);
    }
}
