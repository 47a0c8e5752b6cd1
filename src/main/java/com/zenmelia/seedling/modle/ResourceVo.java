/*
 * Holds one resource: a long tid, a name, an int status, a createTime string, a long modifyUser,
 * price fields held as Strings, full and small photo URLs, and a standard. Each accessor only
 * stores or returns its field. standard, standardSalePriceDesc and standardSalePrice are declared
 * between methods but behave like the other private fields.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class ResourceVo implements Serializable {

    /**
     * A primitive long, so it reads 0 when never set; it cannot be null, unlike the String tid
     * fields in the quotation classes.
     */
    private long tid;

    private String name;

    private int status;

    /**
     * costprice, standardHireprice, temphirePrice and standardSalePrice are text, so numeric use
     * needs parsing, which fails on null.
     */
    private String costprice;

    private String standardHireprice;

    private String photourl;

    private String createTime;

    private long modifyUser;

    private String temphirePrice;

    /**
     * Set independently of photourl; nothing derives one URL from the other.
     */
    private String smallphotourl;

    private String standard;

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * Stored apart from standardSalePrice; setting either one leaves the other unchanged.
     */
    private String standardSalePriceDesc;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    private String standardSalePrice;

    public String getStandardSalePrice() {
        return standardSalePrice;
    }

    public void setStandardSalePrice(String standardSalePrice) {
        this.standardSalePrice = standardSalePrice;
    }

    public String getStandardHireprice() {
        return standardHireprice;
    }

    public void setStandardHireprice(String standardHireprice) {
        this.standardHireprice = standardHireprice;
    }

    public String getTemphirePrice() {
        return temphirePrice;
    }

    public void setTemphirePrice(String temphirePrice) {
        this.temphirePrice = temphirePrice;
    }

    public String getStandardSalePriceDesc() {
        return standardSalePriceDesc;
    }

    public void setStandardSalePriceDesc(String standardSalePriceDesc) {
        this.standardSalePriceDesc = standardSalePriceDesc;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getSmallphotourl() {
        return smallphotourl;
    }

    public void setSmallphotourl(String smallphotourl) {
        this.smallphotourl = smallphotourl;
    }
}
