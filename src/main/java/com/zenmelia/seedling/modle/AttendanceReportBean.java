/*
 * Wraps a list of merged attendance statistics in a single content field, so a response body
 * holding that list can be mapped onto one object.
 */
package com.zenmelia.seedling.modle;

import java.util.List;

/**
 * 考勤合并统计
 */
public class AttendanceReportBean {
    private List<AttendanceReportDto> content;

    public List<AttendanceReportDto> getContent() {
        return content;
    }

    public void setContent(List<AttendanceReportDto> content) {
        this.content = content;
    }
}
