/*
 * Holds a read-only registration report row of an int id, customer name and sign-out remark, with
 * getters and no setters; an unset tid reads 0.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 签到登记报表行
 */
public class RegisteionReportDto implements Serializable {
    private int tid;
    private String customerName;
    private String signoutRemark;

    public int getTid() {
        return tid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getSignoutRemark() {
        return signoutRemark;
    }
}
