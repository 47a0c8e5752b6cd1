/*
 * Holds one change report as a serializable bean: ids for the customer, the reporting employee and
 * the handling employee, plus finish status, remarks, exit time, storehouse, commit flag, display
 * names and a positionList. Each PlantChangePosition in that list holds its own itemList of
 * PlantChangeItem, so the data nests as report, then positions, then items. Apart from toString,
 * every method is a plain getter or setter, and none of them checks or converts a value.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

public class PlantChangeForBig implements Serializable {
    private String tid;
    /**
     * The three ids are Strings here, while PlantChangeVo types the same ids as Long, so moving
     * data between the two needs Long.parseLong or String.valueOf.
     */
    private String customerId;//客户id
    private String reportEmployeeId;//报变人id
    private String employeeId;//接单人/分派人id
    /**
     * finishStatus is a String here but an Integer in PlantChangeVo, so compare it as text, for
     * example "2".equals(status), not as a number.
     */
    private String finishStatus;//处理状态
    private String remarks;//备注
    private String exitTime;//退场时间
    private String storehouseId;//仓库id
    private String isCommit;//是否提交
    private String customerName;
    private String reportEmployeeName;
    private String employeeName;
    private String customerType;
    /**
     * Primitive int, so it reads 0 when never set and can never be null, unlike the String fields
     * around it.
     */
    private int samePrice;
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * edits through either side change this report; it stays null until setPositionList is called.
     */
    private List<PlantChangePosition> positionList;
    private String ismi;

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

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public int getSamePrice() {
        return samePrice;
    }

    public void setSamePrice(int samePrice) {
        this.samePrice = samePrice;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getReportEmployeeId() {
        return reportEmployeeId;
    }

    public void setReportEmployeeId(String reportEmployeeId) {
        this.reportEmployeeId = reportEmployeeId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(String finishStatus) {
        this.finishStatus = finishStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(String isCommit) {
        this.isCommit = isCommit;
    }

    public List<PlantChangePosition> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<PlantChangePosition> positionList) {
        this.positionList = positionList;
    }

    public String getIsmi() {
        return ismi;
    }

    public void setIsmi(String ismi) {
        this.ismi = ismi;
    }


    /**
     * Prints the ids, status, remarks, times, storehouse, commit flag, positionList and ismi, but
     * not the three name fields, customerType or samePrice. positionList prints through
     * PlantChangePosition.toString, which in turn prints each of its items.
     */
    @Override
    public String toString() {
        return "PlantChangeForBig{" +
                "tid='" + tid + '\'' +
                ", customerId='" + customerId + '\'' +
                ", reportEmployeeId='" + reportEmployeeId + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", finishStatus='" + finishStatus + '\'' +
                ", remarks='" + remarks + '\'' +
                ", exitTime='" + exitTime + '\'' +
                ", storehouseId='" + storehouseId + '\'' +
                ", isCommit='" + isCommit + '\'' +
                ", positionList=" + positionList +
                ", ismi='" + ismi + '\'' +
                '}';
    }
}
