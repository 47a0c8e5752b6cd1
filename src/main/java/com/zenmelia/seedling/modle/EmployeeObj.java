/*
 * Holds one employee's record as a mutable bean with no validation, and it can be written with
 * Java serialization.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 员工
 */
public class EmployeeObj implements Serializable {
    private long tid;
    private String name;
    /**
     * Primitive long, so a missing vendorId reads as 0.
     */
    private long vendorId;
    /**
     * Kept separately from name; neither setter updates the other.
     */
    private String employeeName;
    private String cellnumber;
    private String post;
    /**
     * firstLetter and py_naem are stored as given and are not derived from name here.
     */
    private String firstLetter;
    private String py_naem;

    /**
     * Leaves the strings null and tid and vendorId at 0.
     */
    public EmployeeObj() {
    }

    /**
     * Sets only tid and name; vendorId stays 0 and every other String stays null.
     */
    public EmployeeObj(long tid, String name) {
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

    public long getVendorId() {
        return vendorId;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getCellnumber() {
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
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
}
