/*
 * Holds one position entry of a quote: the position, ridgepole and tower text, its
 * QuotaionCombinationVo items and QuotationTypeVo entries, a selection flag, and String ids that
 * tie it to a quote, an order, an order item, a customer and a storehouse. Each getter and setter
 * only returns or stores the value. The setters keep the list reference they are given, so later
 * changes the caller makes to that list show up here. The object does no checks, so any field can
 * be null.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

public class QuotaionPositionVo implements Serializable {
    private String bjId;
    private String position;
    private String ridgepole;
    private String tower;
    /**
     * Null until setItemList is called, since no empty list is created; callers must check for
     * null before iterating.
     */
    private List<QuotaionCombinationVo> itemList;
    private List<QuotationTypeVo> typeList;
    /**
     * A primitive that is false until set; with the isSelect/setSelect accessor pair, JavaBeans
     * introspection sees the property as "select", not "isSelect".
     */
    private boolean isSelect;
    private String storehouseId;//仓库Id

    /**
     * Kept as a String, not a boolean, so callers test it by comparing string values, and it may
     * be null.
     */
    private String isUpdate;//是否存在订单且订单有发货单

    private String tid;//报价单ID
    private String orderId;//订单ID
    private String orderItemId;//订单上面的ID
    private String customerId;//客户ID

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * object.
     */
    public List<QuotationTypeVo> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<QuotationTypeVo> typeList) {
        this.typeList = typeList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getStorehouseId() {
        return storehouseId;
    }

    public void setStorehouseId(String storehouseId) {
        this.storehouseId = storehouseId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getBjId() {
        return bjId;
    }

    public void setBjId(String bjId) {
        this.bjId = bjId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public List<QuotaionCombinationVo> getItemList() {
        return itemList;
    }

    public void setItemList(List<QuotaionCombinationVo> itemList) {
        this.itemList = itemList;
    }

    /**
     * Prints only bjId, position, ridgepole, tower and itemList. Ids such as tid, orderId and
     * customerId do not appear in log output.
     */
    @Override
    public String toString() {
        return "QuotaionPositionVo{" +
                "bjId='" + bjId + '\'' +
                ", position='" + position + '\'' +
                ", ridgepole='" + ridgepole + '\'' +
                ", tower='" + tower + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
