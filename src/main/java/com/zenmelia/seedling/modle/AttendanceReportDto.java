package com.zenmelia.seedling.modle;

/**
 * 考勤合并统计明细: a row of the customer attendance report, shown like a work-day row (SummaryReportAdapter)
 */
public class AttendanceReportDto extends ReportWorkDayRemarkVo {
}
