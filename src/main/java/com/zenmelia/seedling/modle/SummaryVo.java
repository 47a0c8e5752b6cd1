/*
 * Holds a read-only weekly summary: an id, start and end times as text, the customer count, work
 * duration as text, and three int counters totalnomal, normal and abnormal. No code here relates
 * the counters to each other, and an unset int reads 0.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 一周小结
 */
public class SummaryVo implements Serializable {
    private int tid;
    private String startTime;
    private String endTime;
    private int customerNum;
    private String workDuration;
    private int totalnomal;
    private int normal;
    private int abnormal;

    public int getTid() {
        return tid;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCustomerNum() {
        return customerNum;
    }

    public String getWorkDuration() {
        return workDuration;
    }

    public int getTotalnomal() {
        return totalnomal;
    }

    public int getNormal() {
        return normal;
    }

    public int getAbnormal() {
        return abnormal;
    }
}
