/*
 * A report header plus per-category rows. sumPrice and sumPlant are strings supplied with the
 * report, not computed from detailList, so they can differ from the row totals and need parsing
 * before any arithmetic.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 客户盘点报表
 */
public class CustomerSurveyReportVo implements Serializable {
    private String customerName;
    private String sumPrice;
    private String sumPlant;
    /**
     * Period bounds as unparsed strings; nothing checks that beginDT comes before endDT.
     */
    private String beginDT;
    private String endDT;
    /**
     * Null when never set, so check it before iterating.
     */
    private List<CustomerSurveyReportInfoVo> detailList;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getSumPlant() {
        return sumPlant;
    }

    public void setSumPlant(String sumPlant) {
        this.sumPlant = sumPlant;
    }

    public String getBeginDT() {
        return beginDT;
    }

    public void setBeginDT(String beginDT) {
        this.beginDT = beginDT;
    }

    public String getEndDT() {
        return endDT;
    }

    public void setEndDT(String endDT) {
        this.endDT = endDT;
    }

    public List<CustomerSurveyReportInfoVo> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<CustomerSurveyReportInfoVo> detailList) {
        this.detailList = detailList;
    }
}
