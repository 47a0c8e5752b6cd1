/*
 * Holds one read-only attendance report row for an employee at a customer: the date, sign-in and
 * sign-out times, and three work-time figures. Every field is a String with a getter and no
 * setter, so times and durations arrive already formatted and any arithmetic on them needs parsing
 * first.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 员工考勤报表行
 */
public class ReportEmployeeDuringAttendanceVo implements Serializable {
    private String employeeName;
    private String customerName;
    private String dataTime;
    private String signTime;
    private String signoutTime;
    private String workTime;
    private String totalworkTime;
    private String factworkTime;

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

    public String getWorkTime() {
        return workTime;
    }

    public String getTotalworkTime() {
        return totalworkTime;
    }

    public String getFactworkTime() {
        return factworkTime;
    }
}
