/*
 * Holds one customer visit record: who visited which store for which vendor, the visit-plan times
 * and the recorded sign-in and sign-out times, remarks, photos, coordinates and identifier
 * strings, plus nested store and employee objects. Every field is private with a plain getter and
 * setter that stores or returns the value unchanged, so the class applies no checks or conversions
 * of its own. Several flags start with defaults instead of null: signin, signout, execState,
 * signType, signoutType and signMold start at 0, and grade starts at 3.0. toString joins most
 * fields into one line for logging.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 客户拜访
 */
public class AttendanceVo implements Serializable {
    /**
     * Primitive long, so a record never given an id reports 0 rather than null.
     */
    private long tid;
    private String name;//人名

    /**
     * Kept as text rather than a date type, and nothing in this class parses it, so the format in
     * the trailing comment is a convention only.
     */
    private String time;//代办时间 2018-04-09
    /**
     * Boxed Long ids start as null, which lets a caller tell an unset id apart from 0.
     */
    private Long vendorId;//厂家
    private Long customerId;//门店ID
    private Long employeeId;//人员
    private String remark;
    /**
     * Starts at 0, so an item built without a sign-in state already falls in the first case of the
     * trailing comment; setSignin can still store null.
     */
    private Integer signin=0;//是否是回访且没有签到的item  0 未签到只统计回访的  1已签到 2是尚未成行
    /**
     * Likewise initialised to 0 rather than null.
     */
    private Integer signout=0;
    /**
     * 回访计划字段
     */
    private String startTime;//拜访开始时间 2018-04-09 12:12:12
    private String endTime;
    /**
     * No default, so it reads null until a plan id is stored.
     */
    private Long visitplanId;//回访ID
    /**
     * 附加信息状态 0无，1已执行，2已终止
     */
    private Integer execState = 0;
    /**
     * A single string rather than a list; this class does not define how several ids are joined.
     */
    private String itemIds;
    /**
     * 签到
     */
    private String signRemark;

    private String signoutRemark;

    private String signPhoto;

    private String signoutPhoto;
    /**
     * Sign-in coordinates, separate from the sign-out pair below and from the latitude and
     * longitude fields further down; all are boxed Doubles that stay null until set.
     */
    private Double signlat;
    private Double signlon;
    private Double signoutlat;
    private Double signoutlon;
    /**
     * Recorded sign-in and sign-out moments are stored independently of startTime and endTime, so
     * a record can carry the plan window and the recorded times at once.
     */
    private String signTime; //签到时间 客户
    private String signoutTime; //签退时间 客户

    private String finishRemark;
    private String goodPhotourl;

    /**
     * 标记是否合同中止
     */
    private  Integer isTermination;

    /**
     * 签到类型
     */
    private Integer signType=0;

    /**
     * 签退类型
     */
    private Integer signoutType=0;

    /**
     * General coordinates, distinct from the sign-in and sign-out pairs; both start as null.
     */
    private Double longitude;//经度
    private Double latitude;//纬度
    /**
     * Star rating that starts at 3.0; setGrade may replace it with any value, null included.
     */
    private Double grade = 3.0;//评星

    //显示门店信息
    private CustomerVo customer;

    //人员信息
    private EmployeeObj employee;

    //门店
    private String cusName;

    //人员姓名名
    private String empName;

    /**
     * 签到签退类型 容错 0 为点击方式 1 为距离方式
     */
    private Integer signMold=0;

    /**
     * Sign-in and sign-out each keep their own identifier string, stored exactly as set.
     */
    private String signImsi;

    private String signoutImsi;

    /**
     * Separate from time, startTime and signTime; none of the accessors derives one from another.
     */
    private String visitTime;

    //随行人员
    private String conserveEmpName;

    /**
     * 时间
     */
    private String createTime;

    /**
     * Accessors for resultmark, whose field is declared below them; Java allows that order and it
     * has no effect because the field has no initialiser.
     */
    public String getResultmark() {
        return resultmark;
    }

    public void setResultmark(String resultmark) {
        this.resultmark = resultmark;
    }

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

    public Long getVendorId() {
        return vendorId;
    }

    public void setVendorId(Long vendorId) {
        this.vendorId = vendorId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSignin() {
        return signin;
    }

    public void setSignin(Integer signin) {
        this.signin = signin;
    }

    public Integer getSignout() {
        return signout;
    }

    public void setSignout(Integer signout) {
        this.signout = signout;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Long getVisitplanId() {
        return visitplanId;
    }

    public void setVisitplanId(Long visitplanId) {
        this.visitplanId = visitplanId;
    }

    public Integer getExecState() {
        return execState;
    }

    public void setExecState(Integer execState) {
        this.execState = execState;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getSignRemark() {
        return signRemark;
    }

    public void setSignRemark(String signRemark) {
        this.signRemark = signRemark;
    }

    public String getSignoutRemark() {
        return signoutRemark;
    }

    public void setSignoutRemark(String signoutRemark) {
        this.signoutRemark = signoutRemark;
    }

    public String getSignPhoto() {
        return signPhoto;
    }

    public void setSignPhoto(String signPhoto) {
        this.signPhoto = signPhoto;
    }

    public String getSignoutPhoto() {
        return signoutPhoto;
    }

    public void setSignoutPhoto(String signoutPhoto) {
        this.signoutPhoto = signoutPhoto;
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

    public String getFinishRemark() {
        return finishRemark;
    }

    public void setFinishRemark(String finishRemark) {
        this.finishRemark = finishRemark;
    }

    public String getGoodPhotourl() {
        return goodPhotourl;
    }

    public void setGoodPhotourl(String goodPhotourl) {
        this.goodPhotourl = goodPhotourl;
    }

    public Integer getIsTermination() {
        return isTermination;
    }

    public void setIsTermination(Integer isTermination) {
        this.isTermination = isTermination;
    }

    public Integer getSignType() {
        return signType;
    }

    public void setSignType(Integer signType) {
        this.signType = signType;
    }

    public Integer getSignoutType() {
        return signoutType;
    }

    public void setSignoutType(Integer signoutType) {
        this.signoutType = signoutType;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getGrade() {
        return grade;
    }

    public void setGrade(Double grade) {
        this.grade = grade;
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

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public Integer getSignMold() {
        return signMold;
    }

    public void setSignMold(Integer signMold) {
        this.signMold = signMold;
    }

    public String getSignImsi() {
        return signImsi;
    }

    public void setSignImsi(String signImsi) {
        this.signImsi = signImsi;
    }

    public String getSignoutImsi() {
        return signoutImsi;
    }

    public void setSignoutImsi(String signoutImsi) {
        this.signoutImsi = signoutImsi;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * customerName and employeeName are distinct from cusName and empName and from the nested
     * customer and employee objects; each setter writes only its own field, so nothing keeps these
     * copies in step.
     */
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

    private String customerName;
    private String employeeName;

    public String getConserveEmpName() {
        return conserveEmpName;
    }

    public void setConserveEmpName(String conserveEmpName) {
        this.conserveEmpName = conserveEmpName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Builds the line by plain string concatenation: string fields are wrapped in single quotes,
     * numbers and flags are not, null values print as the word null, and the nested customer and
     * employee objects contribute whatever their own toString returns.
     */
    @Override
    public String toString() {
        return "AttendanceVo{" +
                "tid=" + tid +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", vendorId=" + vendorId +
                ", customerId=" + customerId +
                ", employeeId=" + employeeId +
                ", remark='" + remark + '\'' +
                ", signin=" + signin +
                ", signout=" + signout +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", visitplanId=" + visitplanId +
                ", execState=" + execState +
                ", itemIds='" + itemIds + '\'' +
                ", signRemark='" + signRemark + '\'' +
                ", signoutRemark='" + signoutRemark + '\'' +
                ", signPhoto='" + signPhoto + '\'' +
                ", signoutPhoto='" + signoutPhoto + '\'' +
                ", signlat=" + signlat +
                ", signlon=" + signlon +
                ", signoutlat=" + signoutlat +
                ", signoutlon=" + signoutlon +
                ", signTime='" + signTime + '\'' +
                ", signoutTime='" + signoutTime + '\'' +
                ", finishRemark='" + finishRemark + '\'' +
                ", goodPhotourl='" + goodPhotourl + '\'' +
                ", isTermination=" + isTermination +
                ", signType=" + signType +
                ", signoutType=" + signoutType +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", grade=" + grade +
                ", customer=" + customer +
                ", employee=" + employee +
                ", cusName='" + cusName + '\'' +
                ", empName='" + empName + '\'' +
                ", signMold=" + signMold +
                ", signImsi='" + signImsi + '\'' +
                ", signoutImsi='" + signoutImsi + '\'' +
                '}';
    }
}
