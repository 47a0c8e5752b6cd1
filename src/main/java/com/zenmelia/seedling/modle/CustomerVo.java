/*
 * Holds one customer's profile as a mutable bean: identity and name, contact details, location,
 * assigned staff and classification codes, all read and written through plain getters and setters
 * with no checks. It can be written with Java serialization. Its toString gives only the name, so
 * any list that displays these objects through toString shows customer names.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 客户（门店）档案
 */
public class CustomerVo implements Serializable {
    /**
     * Primitive, so an unset tid reads as 0 rather than null; apart from setTid, only the
     * two-argument constructor sets it.
     */
    private long tid;
    private String name;
    private String ownername;
    private String address;
    private String cellNumber;
    private String contactperson;
    private String telephone;
    private String photourl;
    private String floor;
    /**
     * Longitude and latitude are kept as text, so any distance or map calculation must parse them
     * first and cope with null or non-numeric values.
     */
    private String longitude;
    private String latitude;
    /**
     * Stored as an int with no unit or bound enforced here; it is independent of longitude and
     * latitude and holds only what setDistance last received.
     */
    private int distance;
    private String employeeId;
    private String employeeName;
    private long vendorId;
    /**
     * state, isBonsai and customerType are int codes that default to 0 when never set; this class
     * gives no meaning to their values.
     */
    private int state;
    private int isBonsai;
    private int customerType;
    private String customerMold;
    private String rent;
    /**
     * Staff for each role are kept as separate id and name strings; setting one does not update
     * the other, so callers must keep each pair in step.
     */
    private String saleEmpId;
    private String saleEmpIdName;
    private String conserveEmpId;
    private String conserveEmpIdName;
    private String visitEmpId;
    private String visitEmpIdName;
    /**
     * firstLetter and py_naem are stored as given; nothing here derives them from name, so they
     * can disagree with it if only name changes.
     */
    private String firstLetter;
    private String py_naem;

    /**
     * Leaves every String null and every number 0.
     */
    public CustomerVo() {
    }

    /**
     * Sets only tid and name, and all other fields keep their defaults; for example, new
     * CustomerVo(5, "A") has a null address and a distance of 0.
     */
    public CustomerVo(long tid, String name) {
        this.tid = tid;
        this.name = name;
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

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public void setCellNumber(String cellNumber) {
        this.cellNumber = cellNumber;
    }

    public String getContactperson() {
        return contactperson;
    }

    public void setContactperson(String contactperson) {
        this.contactperson = contactperson;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public long getVendorId() {
        return vendorId;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsBonsai() {
        return isBonsai;
    }

    public void setIsBonsai(int isBonsai) {
        this.isBonsai = isBonsai;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public String getCustomerMold() {
        return customerMold;
    }

    public void setCustomerMold(String customerMold) {
        this.customerMold = customerMold;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getSaleEmpId() {
        return saleEmpId;
    }

    public void setSaleEmpId(String saleEmpId) {
        this.saleEmpId = saleEmpId;
    }

    public String getSaleEmpIdName() {
        return saleEmpIdName;
    }

    public void setSaleEmpIdName(String saleEmpIdName) {
        this.saleEmpIdName = saleEmpIdName;
    }

    public String getConserveEmpId() {
        return conserveEmpId;
    }

    public void setConserveEmpId(String conserveEmpId) {
        this.conserveEmpId = conserveEmpId;
    }

    public String getConserveEmpIdName() {
        return conserveEmpIdName;
    }

    public void setConserveEmpIdName(String conserveEmpIdName) {
        this.conserveEmpIdName = conserveEmpIdName;
    }

    public String getVisitEmpId() {
        return visitEmpId;
    }

    public void setVisitEmpId(String visitEmpId) {
        this.visitEmpId = visitEmpId;
    }

    public String getVisitEmpIdName() {
        return visitEmpIdName;
    }

    public void setVisitEmpIdName(String visitEmpIdName) {
        this.visitEmpIdName = visitEmpIdName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getPy_naem() {
        return py_naem;
    }

    public void setPy_naem(String py_naem) {
        this.py_naem = py_naem;
    }

    /**
     * Returns the name field directly, so it returns null when name is unset.
     */
    @Override
    public String toString() {
        return name;
    }
}
