/*
 * Describes one goods item inside a customer storehouse group as a mutable bean with quantity
 * limits, pricing and a selection flag.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 客户仓库组合中的单个商品
 */
public class CustomerstorehouseSubItem implements Serializable {
    private String tid;
    /**
     * goodsId, goodsNum and maxChangeNum are boxed, so they can be null; unboxing a null one into
     * an int or long throws NullPointerException.
     */
    private Long goodsId;
    private String name;
    private String photourl;
    private Integer goodsNum;
    private Integer maxChangeNum;
    /**
     * price is a double while oldPrice and rate are text, so comparing them requires parsing the
     * two strings first.
     */
    private double price;
    private String oldPrice;
    private String rate;
    /**
     * Defaults to false and holds whatever setSelect last stored; nothing here ties it to the
     * quantities.
     */
    private boolean select;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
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

    public Integer getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(Integer goodsNum) {
        this.goodsNum = goodsNum;
    }

    public Integer getMaxChangeNum() {
        return maxChangeNum;
    }

    public void setMaxChangeNum(Integer maxChangeNum) {
        this.maxChangeNum = maxChangeNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
