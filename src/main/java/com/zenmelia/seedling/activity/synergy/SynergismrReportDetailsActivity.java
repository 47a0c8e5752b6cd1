/*
 * Report variant of the collaboration detail screen with the same layout and behaviour. Its title,
 * edit screen and extra key come from the constructor, and loading and finishing go to the report
 * endpoints.
 */
package com.zenmelia.seedling.activity.synergy;

import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;

/**
 * 协同汇报详情：同任务详情，读取、完成走汇报的接口，编辑打开汇报页。
 */
public class SynergismrReportDetailsActivity extends SynergismTaskDetailsActivity {

    public SynergismrReportDetailsActivity() {
        super("汇报详情", SynergismReportActivity.class, "report_data");
    }

    @Override
    protected void findById(String modelId, BaseTask.ResponseListener<SynergismObj> listener) {
        mBaseNetService.reportfindTeamworkById(modelId, 0, listener);
    }

    @Override
    protected void finishWork(long modelId, BaseTask.ResponseListener<SynergismObj> listener) {
        mBaseNetService.reportExecStatus(modelId, 1, 0, listener);
    }
}
