/*
 * Wraps a list of VisitReportDto as content, kept by reference and null until set.
 */
package com.zenmelia.seedling.modle;

import java.util.List;

public class VisitReportBean {
    private List<VisitReportDto> content;

    public List<VisitReportDto> getContent() {
        return content;
    }

    public void setContent(List<VisitReportDto> content) {
        this.content = content;
    }
}
