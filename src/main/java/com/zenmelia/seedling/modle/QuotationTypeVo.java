/*
 * Holds one category line for a quote: category id and name, goods count, summed price, delivered
 * and not-received amounts, a selection flag, and a position with ridgepole and tower. The ids mix
 * types: tid is a String, while bjId, orderId, categoryId and positionId are ints that read 0 when
 * never set instead of null. Accessors only store and return values, so sumPrice is never derived
 * from goodsNum here.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class QuotationTypeVo implements Serializable {
    private String tid;
    private int bjId;
    private int categoryId;
    private String categoryName;
    private int goodsNum;
    /**
     * A double, so binary rounding shows up: 0.1 + 0.2 gives 0.30000000000000004. Round before
     * display or comparison.
     */
    private double sumPrice;
    private int orderId;
    /**
     * Unlike goodsNum and deliveryGoods this is a String, so it must be parsed before doing
     * arithmetic, and it may be null.
     */
    private String notReceiveTheGoodsNum;
    /**
     * A primitive defaulting to false; isSelect/setSelect make JavaBeans-based mappers treat it as
     * the property "select".
     */
    private boolean isSelect;
    private int deliveryGoods;
    /**
     * An int id sitting next to the position text. Setting one does not update the other.
     */
    private int positionId;
    private String position;
    private String ridgepole;
    private String tower;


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

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public int getDeliveryGoods() {
        return deliveryGoods;
    }

    public void setDeliveryGoods(int deliveryGoods) {
        this.deliveryGoods = deliveryGoods;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getNotReceiveTheGoodsNum() {
        return notReceiveTheGoodsNum;
    }

    public void setNotReceiveTheGoodsNum(String notReceiveTheGoodsNum) {
        this.notReceiveTheGoodsNum = notReceiveTheGoodsNum;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getBjId() {
        return bjId;
    }

    public void setBjId(int bjId) {
        this.bjId = bjId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    /**
     * tid is printed without quotes, even though it is a String. orderId, notReceiveTheGoodsNum,
     * isSelect, deliveryGoods, positionId, position, ridgepole and tower are left out.
     */
    @Override
    public String toString() {
        return "QuotationTypeVo{" +
                "tid=" + tid +
                ", bjId=" + bjId +
                ", categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", goodsNum=" + goodsNum +
                ", sumPrice=" + sumPrice +
                '}';
    }
}
