/*
 * Wraps a list of RegisteionReportDto under the name content. The list is null until setContent is
 * called.
 */
package com.zenmelia.seedling.modle;

import java.util.List;

public class RegistReportBean {

    private List<RegisteionReportDto> content;

    public List<RegisteionReportDto> getContent() {
        return content;
    }

    public void setContent(List<RegisteionReportDto> content) {
        this.content = content;
    }

}
