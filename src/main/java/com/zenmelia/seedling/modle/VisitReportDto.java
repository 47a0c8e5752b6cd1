/*
 * A flat report row of customer and employee names, a count, an inspection type name, tids, two
 * visit counts and a visit time, each behind a getter and setter. Every value is a String, counts
 * included, and nothing is parsed or checked here.
 */
package com.zenmelia.seedling.modle;

public class VisitReportDto {

    private String customerName;
    private String employeeName;
    private String countnum;
    private String inspectionTypeName;
    /**
     * Held as one String rather than a list, and not parsed here.
     */
    private String tids;

    public String getTids() {
        return tids;
    }

    public void setTids(String tids) {
        this.tids = tids;
    }

    /**
     * shouldVisitNum and factVisitNum are text, so any ratio or difference needs parsing first;
     * compared as strings, "10" sorts before "7".
     */
    private String shouldVisitNum;
    private String factVisitNum;
    private String visitTime;

    public String getShouldVisitNum() {
        return shouldVisitNum;
    }

    public void setShouldVisitNum(String shouldVisitNum) {
        this.shouldVisitNum = shouldVisitNum;
    }

    public String getFactVisitNum() {
        return factVisitNum;
    }

    public void setFactVisitNum(String factVisitNum) {
        this.factVisitNum = factVisitNum;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getCountnum() {
        return countnum;
    }

    public void setCountnum(String countnum) {
        this.countnum = countnum;
    }

    public String getInspectionTypeName() {
        return inspectionTypeName;
    }

    public void setInspectionTypeName(String inspectionTypeName) {
        this.inspectionTypeName = inspectionTypeName;
    }
}
