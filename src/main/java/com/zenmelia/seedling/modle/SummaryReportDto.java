package com.zenmelia.seedling.modle;

/**
 * 汇总报表行: a row of the curing summary, shown like a work-day row (SummaryReportAdapter)
 */
public class SummaryReportDto extends ReportWorkDayRemarkVo {
}
