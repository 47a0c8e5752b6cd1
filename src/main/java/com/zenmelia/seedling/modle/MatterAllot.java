/*
 * Holds one material transfer record with read-only fields: tid, number, a creation time, and the
 * employee's name and id.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 物资调拨记录
 */
public class MatterAllot implements Serializable {
    private int tid;
    private int number;
    /**
     * createTime stays a string and is not parsed here.
     */
    private String createTime;
    private String empName;
    private String employeeId;

    public int getTid() {
        return tid;
    }

    public int getNumber() {
        return number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmployeeId() {
        return employeeId;
    }
}
