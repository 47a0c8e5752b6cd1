/*
 * Holds one change record with numeric ids: the customer, reporter and handler ids as Long and
 * finishStatus as Integer, plus names, storehouse, exit and creation times, planting pattern,
 * commit state and audit status. The changes can be carried flat in itemList or grouped in
 * positionList, where each position holds its own items. Apart from toString, every method is a
 * plain getter or setter, and nothing here keeps the two lists in step.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 变更
 */

public class PlantChangeVo implements Serializable {
    /**
     * Boxed Long: null when unset, and unboxing an unset id into a long throws
     * NullPointerException. The same three ids are Strings in PlantChangeForBig.
     */
    private Long customerId;//客户id
    private Long reportEmployeeId;//报变人id
    private Long employeeId;//接单人/分派人id

    /**
     * Integer here but a String in PlantChangeForBig; Integer.valueOf("2") and String.valueOf(2)
     * convert between the two forms, and Integer.valueOf throws NumberFormatException on
     * non-numeric text.
     */
    private Integer finishStatus;//处理状态
    private String remarks;//备注
    private String customerName;
    private String reportEmployeeName;
    private String employeeName;
    private String storehouseId;//仓库id
    private String exitTime;//退场时间
    private String pattern;//种植方式
    /**
     * createTime and exitTime stay as Strings, so no date parsing or checking happens here, and
     * any ordering of them compares text, not time.
     */
    private String createTime;//变更创建时间
    private String tid;
    private String isCommit;

    /**
     * itemList and positionList are independent fields; setting one leaves the other as it was,
     * which is null until it is set.
     */
    private List<PlantChangeItem> itemList;
    private List<PlantChangePosition> positionList;
    private String customerType;
    private String ismi;

    /**
     * auditStatus is a String while finishStatus is an Integer, so the two status fields are read
     * and compared in different ways.
     */
    private String auditStatus;//审核状态

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public List<PlantChangePosition> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<PlantChangePosition> positionList) {
        this.positionList = positionList;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getExitTime() {
        return exitTime;
    }

    public void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }

    public String getStorehouseId() {
        return storehouseId;
    }

    public void setStorehouseId(String storehouseId) {
        this.storehouseId = storehouseId;
    }

    public String getIsmi() {
        return ismi;
    }

    public void setIsmi(String ismi) {
        this.ismi = ismi;
    }

    public String getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(String isCommit) {
        this.isCommit = isCommit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getReportEmployeeName() {
        return reportEmployeeName;
    }

    public void setReportEmployeeName(String reportEmployeeName) {
        this.reportEmployeeName = reportEmployeeName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public List<PlantChangeItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<PlantChangeItem> itemList) {
        this.itemList = itemList;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getReportEmployeeId() {
        return reportEmployeeId;
    }

    public void setReportEmployeeId(Long reportEmployeeId) {
        this.reportEmployeeId = reportEmployeeId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }


    public Integer getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(Integer finishStatus) {
        this.finishStatus = finishStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Prints the ids, finish status, remarks, names, storehouse, times, tid, isCommit and
     * itemList; pattern, positionList, customerType, ismi and auditStatus are left out, so a log
     * of this object will not show them.
     */
    @Override
    public String toString() {
        return "PlantChangeVo{" +
                "customerId=" + customerId +
                ", reportEmployeeId=" + reportEmployeeId +
                ", employeeId=" + employeeId +
                ", finishStatus=" + finishStatus +
                ", remarks='" + remarks + '\'' +
                ", customerName='" + customerName + '\'' +
                ", reportEmployeeName='" + reportEmployeeName + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", storehouseId='" + storehouseId + '\'' +
                ", exitTime='" + exitTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", tid='" + tid + '\'' +
                ", isCommit='" + isCommit + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
