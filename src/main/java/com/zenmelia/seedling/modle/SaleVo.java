/*
 * A mutable, serializable bean that carries one record's ids, audit fields, sign-in and sign-out
 * times and coordinates, contact and address text, photo url strings, feedback remarks, and nested
 * customer and employee objects. Each property is a private field behind a plain getter and setter
 * with no validation or derivation, so values pass through exactly as set and primitive fields
 * read 0 until assigned. Several related values live in separate fields that nothing here keeps in
 * step, such as ids beside the nested objects they describe. toString builds a readable dump of
 * most, but not all, fields.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so objects are built empty and filled through
 * setters.
 */
public class SaleVo implements Serializable {
    private String customerName;
    private String employeeName;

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

    /**
     * Kept as text rather than a number, so any sum or ordering needs parsing first; compared as
     * strings, "12" sorts before "9".
     */
    private String countnum;

    public String getCountnum() {
        return countnum;
    }

    public void setCountnum(String countnum) {
        this.countnum = countnum;
    }

    private String inspectionTypeName;

    public String getInspectionTypeName() {
        return inspectionTypeName;
    }

    public void setInspectionTypeName(String inspectionTypeName) {
        this.inspectionTypeName = inspectionTypeName;
    }

    private String goodPhotourl;
    private String conserveEmpName;
    /**
     * Primitive int, so an unset grade reads 0 and cannot be told apart from a grade explicitly
     * set to 0.
     */
    private int grade;

    public String getGoodPhotourl() {
        return goodPhotourl;
    }

    public void setGoodPhotourl(String goodPhotourl) {
        this.goodPhotourl = goodPhotourl;
    }

    public String getConserveEmpName() {
        return conserveEmpName;
    }

    public void setConserveEmpName(String conserveEmpName) {
        this.conserveEmpName = conserveEmpName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * signTime and signoutTime are separate fields from signtime and signouttime declared further
     * down; writing one pair leaves the other unchanged, and toString prints only the lower-case
     * pair, so code must read the same pair it wrote.
     */
    private String signTime;
    private String signoutTime;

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

    //是否终止
    private int isTermination;

    /**
     * Returns the raw int flag with no check on its value; it reads 0 until setIsTermination is
     * called.
     */
    public int getIsTermination() {
        return isTermination;
    }

    public void setIsTermination(int isTermination) {
        this.isTermination = isTermination;
    }

    private String companyAddress;

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    //指定时间
    private String specifictime;

    /**
     * No date or time format is parsed or enforced; whatever string is set is returned as is, null
     * included.
     */
    public String getSpecifictime() {
        return specifictime;
    }

    public void setSpecifictime(String specifictime) {
        this.specifictime = specifictime;
    }

    private String customerAddress;

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * Unlike signlat and the other sign coordinates, longitude and latitude are text, so they may
     * be null or any string and must be parsed before numeric use.
     */
    private String longitude;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String latitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * companyName, contactname and contactphone are free text; the phone number is not checked or
     * normalised here.
     */
    private String companyName;
    private String contactname;
    private String contactphone;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }

    //反馈意见
    private String resultmark;

    public String getResultmark() {
        return resultmark;
    }

    public void setResultmark(String resultmark) {
        this.resultmark = resultmark;
    }

    //签到备注
    private String signRemark;

    public String getSignRemark() {
        return signRemark;
    }

    public void setSignRemark(String signRemark) {
        this.signRemark = signRemark;
    }

    //签到纬度
    private double signlat;
    //    签到经度
    private double signlon;
    //    签退维度
    private double signoutlat;
    //    签退经度
    private double signoutlon;

    /**
     * The four sign coordinates are primitive doubles, so an unset one reads 0.0, which is a valid
     * latitude or longitude value rather than a missing one.
     */
    public double getSignlat() {
        return signlat;
    }

    public void setSignlat(double signlat) {
        this.signlat = signlat;
    }

    public double getSignlon() {
        return signlon;
    }

    public void setSignlon(double signlon) {
        this.signlon = signlon;
    }

    public double getSignoutlat() {
        return signoutlat;
    }

    public void setSignoutlat(double signoutlat) {
        this.signoutlat = signoutlat;
    }

    public double getSignoutlon() {
        return signoutlon;
    }

    public void setSignoutlon(double signoutlon) {
        this.signoutlon = signoutlon;
    }

    //    签到时间
    private String signtime;
    private String signouttime;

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

    /**
     * tid, createUser and modifyUser are primitive longs and read 0 when unset; createTime and
     * modifyTime are strings with no format enforced here.
     */
    private long tid;
    private int status;
    private int version;
    private long createUser;
    private String createTime;
    private long modifyUser;
    private String modifyTime;
    private String modifyDescription;
    private String name;
    private String time;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(long modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyDescription() {
        return modifyDescription;
    }

    public void setModifyDescription(String modifyDescription) {
        this.modifyDescription = modifyDescription;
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

    private String remark;
    /**
     * customerId and employeeId are set independently of the nested customer and employee objects,
     * and likewise of customerName and employeeName; nothing here keeps ids, names and objects
     * consistent with each other.
     */
    private long customerId;
    private long employeeId;
    private String finishRemark;
    /**
     * signin and signout are plain int flags that default to 0; setting them does not touch the
     * sign times, coordinates or photos, nor the reverse.
     */
    private int signin;
    private int signout;

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public String getFinishRemark() {
        return finishRemark;
    }

    public void setFinishRemark(String finishRemark) {
        this.finishRemark = finishRemark;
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

    /**
     * photourl, signPhotourl and goodPhotourl are three independent strings; none is derived from
     * another.
     */
    private String photourl;
    private String signPhotourl;

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getSignPhotourl() {
        return signPhotourl;
    }

    public void setSignPhotourl(String signPhotourl) {
        this.signPhotourl = signPhotourl;
    }

    //    客户信息
    private CustomerVo customer;
    /**
     * When this object is Java-serialized, non-null customer and employee values are written with
     * it, so each must be of a Serializable class or writing fails with NotSerializableException.
     */
    private EmployeeObj employee;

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

    /**
     * Builds the text by string concatenation: string fields are wrapped in single quotes and a
     * null one prints as 'null', while customer and employee print through their own toString or
     * as null. It leaves out customerName, employeeName, countnum, inspectionTypeName,
     * goodPhotourl, conserveEmpName, grade, signTime, signoutTime and isTermination, so those
     * never appear in output built from it.
     */
    @Override
    public String toString() {
        return "SaleVo{" +
                "tid=" + tid +
                ", status=" + status +
                ", version=" + version +
                ", createUser=" + createUser +
                ", createTime='" + createTime + '\'' +
                ", modifyUser=" + modifyUser +
                ", modifyTime='" + modifyTime + '\'' +
                ", modifyDescription='" + modifyDescription + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", remark='" + remark + '\'' +
                ", customerId=" + customerId +
                ", employeeId=" + employeeId +
                ", finishRemark='" + finishRemark + '\'' +
                ", signin=" + signin +
                ", signout=" + signout +
                ", photourl='" + photourl + '\'' +
                ", signPhotourl='" + signPhotourl + '\'' +
                ", customer=" + customer +
                ", employee=" + employee +
                ", resultmark='" + resultmark + '\'' +
                ", signRemark='" + signRemark + '\'' +
                ", signlat=" + signlat +
                ", signlon=" + signlon +
                ", signoutlat=" + signoutlat +
                ", signoutlon=" + signoutlon +
                ", signtime='" + signtime + '\'' +
                ", signouttime='" + signouttime + '\'' +
                ", companyName='" + companyName + '\'' +
                ", contactname='" + contactname + '\'' +
                ", contactphone='" + contactphone + '\'' +
                ", specifictime='" + specifictime + '\'' +
                ", customerAddress='" + customerAddress + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}
