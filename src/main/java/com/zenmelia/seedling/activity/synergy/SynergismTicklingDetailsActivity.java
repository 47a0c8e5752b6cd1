/*
 * Feedback variant of the collaboration detail screen with the same layout and behaviour. Its
 * title, edit screen and extra key come from the constructor, and loading and finishing go to the
 * feedback endpoints.
 */
package com.zenmelia.seedling.activity.synergy;

import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;

/**
 * 协同反馈详情：同任务详情，读取、完成走反馈的接口，编辑打开反馈页。
 */
public class SynergismTicklingDetailsActivity extends SynergismTaskDetailsActivity {

    public SynergismTicklingDetailsActivity() {
        super("反馈详情", SynergismTicklingActivity.class, "feedback_data");
    }

    @Override
    protected void findById(String modelId, BaseTask.ResponseListener<SynergismObj> listener) {
        mBaseNetService.feedbackfindTeamworkById(modelId, 0, listener);
    }

    @Override
    protected void finishWork(long modelId, BaseTask.ResponseListener<SynergismObj> listener) {
        mBaseNetService.feedbackExecStatus(modelId, 1, 0, listener);
    }
}
