/*
 * Models a whole quotation: customer and business type, fee method and pattern codes, a chain of
 * price and discount figures as text, deadline and linked order, plus category counts, type groups
 * and position groups. pattern, zhekouPrice, rateBeforPrice, ratePrice, adjustPrice, adjustZhekou,
 * employeeId and vendorId have setters only, so this class never reads back what they store.
 * customerId, averagePrice, feeMethod and zhekou, among others, have getters only.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 报价单
 */
public class QuotaionVo implements Serializable {
    private String tid;
    private String customerId;
    private String customerName;
    private String businessTypeName;
    private String bussType;
    /**
     * feeMethod and pattern are primitive ints, so an unset code reads 0 rather than null; only
     * pattern can be changed after construction.
     */
    private int feeMethod;
    private int pattern;
    /**
     * Every money and discount figure from here to averagePrice is a String, so arithmetic needs
     * parsing first, and an absent figure is null.
     */
    private String muluPrice;
    private String finalPrice;
    private String actZhekou;
    private String zhekou;
    private String zhekouPrice;
    private String rate;
    private String rateBeforPrice;
    private String ratePrice;
    private String adjustPrice;
    private String adjustZhekou;
    private String averagePrice;
    private String bjLimitDt;
    private String linkedOrder;
    /**
     * Text with both accessors; the class puts no rule on its values.
     */
    private String isCommit;
    private String accessory;
    private String photourl;
    private String employeeId;
    private String vendorId;
    /**
     * Each entry maps String to String; the class adds no entries, has no setter for this list,
     * and its getter returns it as stored.
     */
    private List<Map<String, String>> categoryNumList;
    /**
     * setTypeList and setPositionList keep the given list reference, and the getters return that
     * same reference, so a caller still shares the list after handing it over.
     */
    private List<QuotationTypeVo> typeList;
    private List<QuotaionPositionVo> positionList;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public String getBussType() {
        return bussType;
    }

    public int getFeeMethod() {
        return feeMethod;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public String getMuluPrice() {
        return muluPrice;
    }

    public void setMuluPrice(String muluPrice) {
        this.muluPrice = muluPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getActZhekou() {
        return actZhekou;
    }

    public void setActZhekou(String actZhekou) {
        this.actZhekou = actZhekou;
    }

    public String getZhekou() {
        return zhekou;
    }

    public void setZhekouPrice(String zhekouPrice) {
        this.zhekouPrice = zhekouPrice;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRateBeforPrice(String rateBeforPrice) {
        this.rateBeforPrice = rateBeforPrice;
    }

    public void setRatePrice(String ratePrice) {
        this.ratePrice = ratePrice;
    }

    public void setAdjustPrice(String adjustPrice) {
        this.adjustPrice = adjustPrice;
    }

    public void setAdjustZhekou(String adjustZhekou) {
        this.adjustZhekou = adjustZhekou;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getBjLimitDt() {
        return bjLimitDt;
    }

    public String getLinkedOrder() {
        return linkedOrder;
    }

    public String getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(String isCommit) {
        this.isCommit = isCommit;
    }

    public String getAccessory() {
        return accessory;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public List<Map<String, String>> getCategoryNumList() {
        return categoryNumList;
    }

    public List<QuotationTypeVo> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<QuotationTypeVo> typeList) {
        this.typeList = typeList;
    }

    public List<QuotaionPositionVo> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<QuotaionPositionVo> positionList) {
        this.positionList = positionList;
    }
}
