/*
 * Holds one attendance row per employee per day: the day, the employee name, earliest sign-in and
 * latest sign-out times, a customer count, and actual and total work time. All are Strings passed
 * through unchanged, so ordering or duration math needs conversion first.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class ReportWorkDayAttendanceVo implements Serializable {

    /**
     * The property is named dataTime, not dateTime as in ReportUnqualifiedAttendanceVo, so
     * name-based mappers must use this spelling.
     */
    private String dataTime;
    private String employeeName;
    private String minsignTime;
    private String maxsignoutTime;
    /**
     * A count held as text, which must be parsed before summing.
     */
    private String customerNum;
    private String factworkTime;
    private String totalworkTime;

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getMinsignTime() {
        return minsignTime;
    }

    public void setMinsignTime(String minsignTime) {
        this.minsignTime = minsignTime;
    }

    public String getMaxsignoutTime() {
        return maxsignoutTime;
    }

    public void setMaxsignoutTime(String maxsignoutTime) {
        this.maxsignoutTime = maxsignoutTime;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getFactworkTime() {
        return factworkTime;
    }

    public void setFactworkTime(String factworkTime) {
        this.factworkTime = factworkTime;
    }

    public String getTotalworkTime() {
        return totalworkTime;
    }

    public void setTotalworkTime(String totalworkTime) {
        this.totalworkTime = totalworkTime;
    }
}
