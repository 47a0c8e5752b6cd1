/*
 * Mutable data holder for one inspection visit record, extending BaseEntity and carrying only
 * fields with plain getters and setters plus a toString for logging. It holds ids, sign-in and
 * sign-out state, times kept as strings, coordinates, photos and remarks, nested CustomerVo and
 * EmployeeObj objects and a list of VisitDetailItems. No accessor validates or converts its input,
 * so the format of the string times and the range of the coordinates are up to whoever fills the
 * object. Several similarly named fields are separate storage, noted where they are declared.
 */
package com.zenmelia.seedling.modle;

import java.util.List;

/**
 * 巡检实例
 *
 */
public class Visitdetail extends BaseEntity {

	/**
	 * Primitive long, so it reads 0 rather than null until set.
	 */
	private long tid;
	private String name;
	private String time;

	/**
	 * These ids are boxed Longs and stay null until set, unlike tid.
	 */
	private Long vendorId;
	private Long customerId;
	private Long employeeId;
	private String remark;
	private String customerAdress;
	private String contactname;
	private String customerCellNumber;
	/**
	 * signin, signout and execState are boxed Integers that start at 0, so a fresh object reports
	 * 0 from their getters; passing null to a setter replaces that default with null, and a caller
	 * unboxing the result would then throw a NullPointerException.
	 */
	private Integer signin=0;
	private Integer signout=0;
	private String startTime;
	private String endTime;
	private Long visitplanId;
	private Integer execState=0;
	private String itemIds;
	private String signRemark;
	private String signoutRemark;
	private String signPhoto;
	private String signoutPhoto;
	/**
	 * Boxed Doubles that stay null until set, unlike the primitive sign-in and sign-out
	 * coordinates further down, which default to 0.0.
	 */
	private Double longitude;
	private Double latitude;
	/**
	 * Nested objects are stored by reference: the setters keep the very instance passed in, so
	 * later changes to it show through this object.
	 */
	private CustomerVo customer;
	private EmployeeObj employee;
	/**
	 * setItems and getItems pass the same list reference in and out; this class makes no copy, and
	 * the list is null until set.
	 */
	private List<VisitDetailItems> items;
	/**
	 * Sign-in and sign-out coordinates are primitive doubles, so an unset value reads 0.0 and
	 * cannot be told apart here from a real 0.0 coordinate.
	 */
	private double signlat;
	private double signlon;
	private double signoutlat;
	private double signoutlon;
	/**
	 * signtime and signouttime are separate fields from signTime and signoutTime below; each pair
	 * has its own getters and setters, and writing one never updates the other.
	 */
	private String signtime;
	private String signouttime;
	private String signTime;
	private String signoutTime;
	private String visitTime;
	private String customerName;
	private String employeeName;
	private String countnum;
	private String inspectionTypeName;
	private String goodPhotourl;
	private String finishRemark;
	private String conserveEmpName;
	/**
	 * Both default to 0 as primitive ints, and their setters accept any int without a range check.
	 */
	private int isTermination;
    private int grade;

	public String getCustomerAdress() {
		return customerAdress;
	}

	public void setCustomerAdress(String customerAdress) {
		this.customerAdress = customerAdress;
	}

	public String getCustomerCellNumber() {
		return customerCellNumber;
	}

	public void setCustomerCellNumber(String customerCellNumber) {
		this.customerCellNumber = customerCellNumber;
	}

	/**
	 * Reads signTime, not signtime; getSigntime further down returns the other field.
	 */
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

	public String getContactname() {
		return contactname;
	}

	public void setContactname(String contactname) {
		this.contactname = contactname;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getIsTermination() {
		return isTermination;
	}

	public void setIsTermination(int isTermination) {
		this.isTermination = isTermination;
	}

	public String getConserveEmpName() {
		return conserveEmpName;
	}

	public void setConserveEmpName(String conserveEmpName) {
		this.conserveEmpName = conserveEmpName;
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

	public String getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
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

	public String getCountnum() {
		return countnum;
	}

	public void setCountnum(String countnum) {
		this.countnum = countnum;
	}

	public String getInspectionTypeName() {
		return inspectionTypeName;
	}

	public void setInspectionTypeName(String inspectionTypeName) {
		this.inspectionTypeName = inspectionTypeName;
	}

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

	/**
	 * Reads the lowercase signtime field, which is distinct from the one getSignTime returns.
	 */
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

	public List<VisitDetailItems> getItems() {
		return items;
	}

	public void setItems(List<VisitDetailItems> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		// Includes every field except customerAdress, contactname, customerCellNumber, signTime
		// and signoutTime, and adds nothing from the superclass. String fields are wrapped in
		// single quotes, so a null string prints as 'null'; customer, employee and items print
		// through their own toString.
		return "Visitdetail{" +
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
				", longitude=" + longitude +
				", latitude=" + latitude +
				", customer=" + customer +
				", employee=" + employee +
				", items=" + items +
				", signlat=" + signlat +
				", signlon=" + signlon +
				", signoutlat=" + signoutlat +
				", signoutlon=" + signoutlon +
				", signtime='" + signtime + '\'' +
				", signouttime='" + signouttime + '\'' +
				", visitTime='" + visitTime + '\'' +
				", customerName='" + customerName + '\'' +
				", employeeName='" + employeeName + '\'' +
				", countnum='" + countnum + '\'' +
				", inspectionTypeName='" + inspectionTypeName + '\'' +
				", goodPhotourl='" + goodPhotourl + '\'' +
				", finishRemark='" + finishRemark + '\'' +
				", conserveEmpName='" + conserveEmpName + '\'' +
				", isTermination=" + isTermination +
				", grade=" + grade +
				'}';
	}
}
