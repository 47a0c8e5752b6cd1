package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 考勤合并统计明细
 */
public class AttendanceReportDto implements Serializable {
    private String employeeName;
    private String customerName;
    private String dataTime;
    private String signTime;
    private String signoutTime;
    private String factworkTime;
    private String conserveTypeName;
    private int isPlan;

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignoutTime() {
        return signoutTime;
    }

    public void setSignoutTime(String signoutTime) {
        this.signoutTime = signoutTime;
    }

    public String getFactworkTime() {
        return factworkTime;
    }

    public void setFactworkTime(String factworkTime) {
        this.factworkTime = factworkTime;
    }

    public String getConserveTypeName() {
        return conserveTypeName;
    }

    public void setConserveTypeName(String conserveTypeName) {
        this.conserveTypeName = conserveTypeName;
    }

    public int getIsPlan() {
        return isPlan;
    }

    public void setIsPlan(int isPlan) {
        this.isPlan = isPlan;
    }
}
