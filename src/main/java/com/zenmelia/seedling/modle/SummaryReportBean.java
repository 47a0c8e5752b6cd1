/*
 * Wraps a list of SummaryReportDto as content, kept by reference and null until set.
 */
package com.zenmelia.seedling.modle;

import java.util.List;

/**
 * 养护报告统计
 */
public class SummaryReportBean {

    private List<SummaryReportDto> content;

    public List<SummaryReportDto> getContent() {
        return content;
    }

    public void setContent(List<SummaryReportDto> content) {
        this.content = content;
    }
}
