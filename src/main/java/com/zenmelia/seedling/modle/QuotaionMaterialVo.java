/*
 * Carries one material of a quotation: ids, name, photo, standard, and quantity, prices, rate and
 * update flag as strings, beside three double rent and sale prices. goodsId and costPrice have
 * setters but no getters, so this class never reads them back; tid, goodsStandard and the three
 * double prices have getters only.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 报价单中的物品，价格、数量、折扣以文本保存
 */
public class QuotaionMaterialVo implements Serializable {
    private String tid;
    private String goodsId;
    private String categoryId;
    private String name;
    private String photourl;
    private String goodsStandard;
    private String goodsNum;
    /**
     * price and oldPrice are separate fields with their own setters, so a caller can keep the
     * earlier value in oldPrice before overwriting price; nothing here links the two.
     */
    private String price;
    private String oldPrice;
    private String costPrice;
    private String rate;
    /**
     * A String rather than a boolean, so any text, including null, passes through unchanged.
     */
    private String isUpdate;
    /**
     * Primitive doubles: values never set read 0.0, not null.
     */
    private double longRentPrice;
    private double shortRentPrice;
    private double salePrice;

    public String getTid() {
        return tid;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getGoodsStandard() {
        return goodsStandard;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public double getLongRentPrice() {
        return longRentPrice;
    }

    public double getShortRentPrice() {
        return shortRentPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }
}
