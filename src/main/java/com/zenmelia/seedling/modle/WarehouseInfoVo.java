/*
 * Describes one warehouse entry of a customer: bjId and orderId, ridgepole, tower and position, a
 * name with item number and discount fields, a category name, an int goods count, a double price
 * sum, its materials and a CustomerVo. bjId, orderId and customerVo have setters only, so nothing
 * here reads them back; categoryName and subItemList have getters only.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 客户仓库中的一项：位置、组合及其物品
 */
public class WarehouseInfoVo implements Serializable {
    private String tid;
    private String bjId;
    private String orderId;
    private String ridgepole;
    private String tower;
    private String position;
    private String name;
    private String itemNum;
    private String actZhekou;
    private String zhekouPrice;
    private String categoryName;
    /**
     * goodsNum and sumPrice are numeric here, unlike the String quantity and price of
     * QuotaionMaterialVo, and the class does not derive sumPrice from the materials; it stores
     * whatever setSumPrice is given.
     */
    private int goodsNum;
    private double sumPrice;
    /**
     * Starts null and has no setter, so this class never fills it; the getter returns the stored
     * list itself.
     */
    private List<QuotaionMaterialVo> subItemList;
    /**
     * setCustomerVo keeps the reference it is given.
     */
    private CustomerVo customerVo;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setBjId(String bjId) {
        this.bjId = bjId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRidgepole() {
        return ridgepole;
    }

    public void setRidgepole(String ridgepole) {
        this.ridgepole = ridgepole;
    }

    public String getTower() {
        return tower;
    }

    public void setTower(String tower) {
        this.tower = tower;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getActZhekou() {
        return actZhekou;
    }

    public void setActZhekou(String actZhekou) {
        this.actZhekou = actZhekou;
    }

    public String getZhekouPrice() {
        return zhekouPrice;
    }

    public void setZhekouPrice(String zhekouPrice) {
        this.zhekouPrice = zhekouPrice;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }

    public List<QuotaionMaterialVo> getSubItemList() {
        return subItemList;
    }

    public void setCustomerVo(CustomerVo customerVo) {
        this.customerVo = customerVo;
    }
}
