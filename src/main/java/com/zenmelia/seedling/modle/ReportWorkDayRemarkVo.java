/*
 * Holds one read-only work-day report row: employee, customer, date, sign-in and sign-out times,
 * actual work time, the conserve type name and the isPlan flag, all with getters only.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 工作日报行，isPlan 为 0 表示计划外
 */
public class ReportWorkDayRemarkVo implements Serializable {
    private String employeeName;
    private String customerName;
    private String dataTime;
    private String signTime;
    private String signoutTime;
    private String factworkTime;
    private String conserveTypeName;
    /**
     * A plain int, so a row that never set it reads 0, the value the class comment gives for
     * unplanned work.
     */
    private int isPlan;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDataTime() {
        return dataTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getSignoutTime() {
        return signoutTime;
    }

    public String getFactworkTime() {
        return factworkTime;
    }

    public String getConserveTypeName() {
        return conserveTypeName;
    }

    public int getIsPlan() {
        return isPlan;
    }
}
