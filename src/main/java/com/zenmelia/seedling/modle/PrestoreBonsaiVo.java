/*
 * Describes one bonsai entry for prestoring: its name and photo, the chosen pot goods with its id
 * and price, and several further prices, all held as Strings. A boolean selection flag, false by
 * default, records whether the entry is picked, and it is read through isSelect() and written
 * through setSelect().
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 盆景预存vo
 */

public class PrestoreBonsaiVo implements Serializable {
    private String tid;
    private String bonsaiName;//盆景名
    private String photourl;//盆景图片
    private String goodsName;//盆钵商品名
    /**
     * The prices here and below are Strings and keep whatever text was set; arithmetic needs
     * parsing, for example new BigDecimal("12.50"), which throws NumberFormatException on
     * non-numeric text.
     */
    private String price;//盆钵价格
    private String goodsId;//盆钵商品id

    private String standardHireprice;
    private String temphirePrice;
    private String standardSalePrice;
    private String costprice;//成本价

    /**
     * Because the field is a boolean named isSelect, its accessors are isSelect() and setSelect(),
     * so JavaBeans introspection sees a property named select, not isSelect.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getBonsaiName() {
        return bonsaiName;
    }

    public void setBonsaiName(String bonsaiName) {
        this.bonsaiName = bonsaiName;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getStandardSalePrice() {
        return standardSalePrice;
    }

    public void setStandardSalePrice(String standardSalePrice) {
        this.standardSalePrice = standardSalePrice;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    /**
     * Includes isSelect, so the selection state appears in logs alongside every price.
     */
    @Override
    public String toString() {
        return "PrestoreBonsaiVo{" +
                "tid='" + tid + '\'' +
                ", bonsaiName='" + bonsaiName + '\'' +
                ", photourl='" + photourl + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", price='" + price + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", standardHireprice='" + standardHireprice + '\'' +
                ", temphirePrice='" + temphirePrice + '\'' +
                ", standardSalePrice='" + standardSalePrice + '\'' +
                ", costprice='" + costprice + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
