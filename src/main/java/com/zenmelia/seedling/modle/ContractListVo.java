/*
 * A contract summary row: id, customer, title and three date strings kept as received, plus an int
 * service type whose values are not defined here. beginDt and endDt are neither parsed nor
 * compared, so an end date before the start passes through unchanged.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 合同列表项
 */
public class ContractListVo implements Serializable {
    private long tid;
    private String customerName;
    private String title;
    private String createTime;
    private String beginDt;
    private String endDt;
    /**
     * Defaults to 0 when never set.
     */
    private int serviceType;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBeginDt() {
        return beginDt;
    }

    public void setBeginDt(String beginDt) {
        this.beginDt = beginDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
