/*
 * One care visit as a mutable bean: ids, names, the linked customer and employee objects, sign-in
 * and sign-out flags, times, coordinates, remarks and a photo reference. Nothing here ties fields
 * together, so customerId and customer, or employeeId and employee, are set independently and can
 * disagree. Boxed Long and Double fields stay null when unset, while int fields default to 0, so
 * for the ints an unset value cannot be told apart from 0.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 养护任务
 */
public class CuringVo implements Serializable {
    /**
     * No serialVersionUID is declared, so adding, removing or retyping a field changes the
     * computed one, and copies serialized before that change can no longer be read back.
     */
    private long tid;
    private String name;
    private String time;
    private String remark;
    /**
     * Long rather than long, so an absent id is null; unboxing it into a long throws
     * NullPointerException.
     */
    private Long customerId;
    private Long employeeId;
    private String customerName;
    private String employeeName;
    private String conserveEmpName;
    private String contactname;
    /**
     * Java serialization also writes customer and employee, so their classes must be Serializable,
     * or writing this object throws NotSerializableException.
     */
    private CustomerVo customer;
    private EmployeeObj employee;
    private int signin;
    private int signout;
    private int isTermination;
    /**
     * signtime and signTime, and signouttime and signoutTime, are separate fields. Each getter
     * returns only its own field, so readers have to use the one the data source actually fills.
     */
    private String signtime;
    private String signouttime;
    private String signTime;
    private String signoutTime;
    /**
     * The coordinates are nullable Doubles that stay null until set; unboxing a null one into a
     * double throws NullPointerException.
     */
    private Double signlat;
    private Double signlon;
    private Double signoutlat;
    private Double signoutlon;
    private String signRemark;
    private String finishRemark;
    private String goodPhotourl;
    private String resultmark;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getConserveEmpName() {
        return conserveEmpName;
    }

    public void setConserveEmpName(String conserveEmpName) {
        this.conserveEmpName = conserveEmpName;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public CustomerVo getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerVo customer) {
        this.customer = customer;
    }

    public EmployeeObj getEmployee() {
        return employee;
    }

    public void setEmployee(EmployeeObj employee) {
        this.employee = employee;
    }

    public int getSignin() {
        return signin;
    }

    public void setSignin(int signin) {
        this.signin = signin;
    }

    public int getSignout() {
        return signout;
    }

    public void setSignout(int signout) {
        this.signout = signout;
    }

    public int getIsTermination() {
        return isTermination;
    }

    public void setIsTermination(int isTermination) {
        this.isTermination = isTermination;
    }

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    public String getSignouttime() {
        return signouttime;
    }

    public void setSignouttime(String signouttime) {
        this.signouttime = signouttime;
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

    public Double getSignlat() {
        return signlat;
    }

    public void setSignlat(Double signlat) {
        this.signlat = signlat;
    }

    public Double getSignlon() {
        return signlon;
    }

    public void setSignlon(Double signlon) {
        this.signlon = signlon;
    }

    public Double getSignoutlat() {
        return signoutlat;
    }

    public void setSignoutlat(Double signoutlat) {
        this.signoutlat = signoutlat;
    }

    public Double getSignoutlon() {
        return signoutlon;
    }

    public void setSignoutlon(Double signoutlon) {
        this.signoutlon = signoutlon;
    }

    public String getSignRemark() {
        return signRemark;
    }

    public void setSignRemark(String signRemark) {
        this.signRemark = signRemark;
    }

    public String getFinishRemark() {
        return finishRemark;
    }

    public void setFinishRemark(String finishRemark) {
        this.finishRemark = finishRemark;
    }

    /**
     * Held as a plain string; nothing here checks or loads it.
     */
    public String getGoodPhotourl() {
        return goodPhotourl;
    }

    public void setGoodPhotourl(String goodPhotourl) {
        this.goodPhotourl = goodPhotourl;
    }

    public String getResultmark() {
        return resultmark;
    }

    public void setResultmark(String resultmark) {
        this.resultmark = resultmark;
    }
}
