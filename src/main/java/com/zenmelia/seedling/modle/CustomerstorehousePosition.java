/*
 * Groups the storehouse items at one position in a customer's storehouse, together with
 * storehouse, customer, order and change ids, the ridgepole, tower and position labels and an
 * isSelect flag. Accessors store and return values unchanged, and itemList has no initialiser, so
 * it stays null until setItemList is called. toString prints the nested items through their own
 * toString.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

public class CustomerstorehousePosition implements Serializable {
    private   String  tid;
    private   boolean isSelect;
    /**
     * Each CustomerstorehouseItem carries its own storehouseId and customerId; nothing here checks
     * that they match this position's ids, and a setter on one object never updates the other.
     */
    private   List<CustomerstorehouseItem>   itemList;//商品列表
    private Long      storehouseId;
    private Long      customerId;
    private Long      orderId;
    /**
     * 变更单
     */
    private  String plantChangeId;

    private String    ridgepole;//垄
    private String    tower;//架苗在庭院中的座位
    private String    position;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<CustomerstorehouseItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<CustomerstorehouseItem> itemList) {
        this.itemList = itemList;
    }

    public Long getStorehouseId() {
        return storehouseId;
    }

    public void setStorehouseId(Long storehouseId) {
        this.storehouseId = storehouseId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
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

    /**
     * plantChangeId is a String, while orderId is a Long that reads null until set.
     */
    public String getPlantChangeId() {
        return plantChangeId;
    }

    public void setPlantChangeId(String plantChangeId) {
        this.plantChangeId = plantChangeId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * Includes the whole item list, so the output grows with the number of items.
     */
    @Override
    public String toString() {
        return "CustomerstorehousePosition{" +
                "tid='" + tid + '\'' +
                ", isSelect=" + isSelect +
                ", itemList=" + itemList +
                ", storehouseId=" + storehouseId +
                ", customerId=" + customerId +
                ", orderId=" + orderId +
                ", ridgepole='" + ridgepole + '\'' +
                ", tower='" + tower + '\'' +
                ", position='" + position + '\'' +
                '}';
    }
}
