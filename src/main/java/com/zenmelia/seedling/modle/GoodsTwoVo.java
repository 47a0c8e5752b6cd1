/*
 * Describes one plant in a change order: its ids, name, photo, standard and price, all mutable
 * with no checks.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 更换单中的植物
 */
public class GoodsTwoVo implements Serializable {
    private String tid;
    /**
     * goodsId is text here, while CustomerstorehouseSubItem holds it as a Long, so matching the
     * two needs a conversion.
     */
    private String goodsId;
    private String name;
    private String photourl;
    private String standard;
    /**
     * Primitive double, so an unset price reads as 0.0 and cannot be told apart from a real zero.
     */
    private double price;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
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

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
