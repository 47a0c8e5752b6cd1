/*
 * Describes one plant product with its category, photo, standard, several prices and a selection
 * flag, as a mutable bean with no checks. It can be written with Java serialization.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 植物（货品）
 */
public class GoodsVo implements Serializable {
    private String tid;
    private String name;
    /**
     * categoryId is stored as text and is not checked against any category here.
     */
    private String categoryId;
    private String photourl;
    /**
     * standard is free text with no format enforced here.
     */
    private String standard;
    /**
     * All four prices are strings, so sums or comparisons must parse them first and handle null or
     * non-numeric text.
     */
    private String costprice;
    private String standardHireprice;
    private String standardSalePrice;
    private String temphirePrice;
    /**
     * Defaults to false and changes only through setSelect; it is independent of the other fields.
     */
    private boolean select;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getStandardHireprice() {
        return standardHireprice;
    }

    public void setStandardHireprice(String standardHireprice) {
        this.standardHireprice = standardHireprice;
    }

    public String getStandardSalePrice() {
        return standardSalePrice;
    }

    public void setStandardSalePrice(String standardSalePrice) {
        this.standardSalePrice = standardSalePrice;
    }

    public String getTemphirePrice() {
        return temphirePrice;
    }

    public void setTemphirePrice(String temphirePrice) {
        this.temphirePrice = temphirePrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
