/*
 * An evaluation record for one service visit: who served, what kind of care, when, how long, and
 * the customer's grade and text. Times and duration are kept as strings exactly as received, so
 * nothing here computes the duration from signTime and signoutTime or checks that they agree.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 客户评价
 */
public class CustomerEvaluateVo implements Serializable {
    private long tid;
    private String employeeName;
    private String conserveTypeName;
    /**
     * An int code with no meaning defined in this class.
     */
    private int serviceType;
    private String serviceTime;
    private String signTime;
    private String signoutTime;
    private String serviceDuration;
    /**
     * An int rather than a boolean, so an unset value reads as 0; its meaning comes from whoever
     * fills it.
     */
    private int isEvaluate;
    /**
     * No range check; any int is accepted.
     */
    private int grade;
    private String content;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getConserveTypeName() {
        return conserveTypeName;
    }

    public void setConserveTypeName(String conserveTypeName) {
        this.conserveTypeName = conserveTypeName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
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

    public String getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
