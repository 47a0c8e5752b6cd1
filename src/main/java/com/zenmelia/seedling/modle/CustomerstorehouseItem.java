/*
 * Describes one item at a customer storehouse position: ids, name, cost and sale prices, quantity,
 * cost and sale totals, entry time and days, gift and discount settings, photos, and the causes
 * and type of a change. It nests two CustomerstorehouseSubItem lists, current and before, plus a
 * list of LocalMedia entries and an isSelect flag. Accessors store and return values unchanged, so
 * totals such as totalAmount are never recomputed here from itemPrice and itemNum; code that edits
 * one must set the others. toString covers the ids, prices, totals and flags.
 */
package com.zenmelia.seedling.modle;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerstorehouseItem implements Serializable {
    /**
     * String id, so it reads null until set, unlike the primitive long id in AttendanceVo.
     */
    private String    tid;
    //商品列表
    private List<CustomerstorehouseSubItem> subItemList;
    //商品列表
    private List<CustomerstorehouseSubItem> subItemListBefore;

    private Long      storehouseId;
    private Long      positionId;
    private Long      customerId;
    private Long      orderItemId;
    private String    name;
    /**
     * Boxed numeric fields all start as null, so arithmetic such as itemPrice * itemNum throws
     * NullPointerException on unboxing if either was never set.
     */
    private Integer   itemType;//是否品种
    private Double    itemCostPrice;//成本价
    private Double    itemPrice;//售价
    private Integer   itemNum;//数量
    private Double    totalCostAmount;//¥成本
    private Double    oldTotalAmount;//原售价合计
    /**
     * Separate from oldTotalAmount, and setting one never touches the other; a change from 120.0
     * to 100.0 is kept only if both are written.
     */
    private Double    totalAmount;//改变后售价合计
    private Integer   changeDays;//进场天数
    private String    lastChangeTime;//入场时间
    private Integer   isZeng;//是否赠送
    private Integer   limitNum;//限制赠送数量
    private Double    actZhekou;//活动折扣
    private Double    zhekouPrice;//赠送价格 实际值
    private String photourl;//照片
    private String photourl1;//进场照片
    /**
     * Primitive int, so it reads 0 rather than null until set, and a cap taken from an unset item
     * is 0.
     */
    private int maxChangeNum;//最大的改变移除数量
    /**
     * 变更单
     */
    private  String plantChangeCauseIds;
    /**
     * Text kept beside the id string above; the setters do not derive one from the other.
     */
    private  String plantChangeCauseStr;
    /**
     * Display text for changeType, set independently of it.
     */
    private  String changeTypeStr;
    //部分原因多选，之间以逗号（,）隔开，原因id，值之间以分号（;）隔开。示例：plantChangeCauseId1,value1;plantChangeCauseId2,value2;
    private  String changeType;

    private  String plantChangeCauseName;

    /**
     * A plain Long; no mapping from number to business type exists in this class.
     */
    private Long      businessType;//关联的业务类型 （销售订单、 退货单、 调拨单等等）;
    /**
     * Gson maps this by field name as isSelect, while the bean-style isSelect and setSelect
     * accessors expose it as a property named select.
     */
    private       boolean isSelect;



    /**
     * The only list created eagerly, so getPictures returns an empty ArrayList rather than null
     * until replaced; subItemList and subItemListBefore stay null until set.
     */
    private List<LocalMedia> pictures=new ArrayList<>();



    /**
     * Returns the live list, not a copy, so adding to the result changes this item.
     */
    public List<LocalMedia> getPictures() {
        return pictures;
    }

    public void setPictures(List<LocalMedia> pictures) {
        this.pictures = pictures;
    }

    /**
     * Returns the stored list itself, so edits through the result alter this item.
     */
    public List<CustomerstorehouseSubItem> getSubItemListBefore() {
        return subItemListBefore;
    }

    public void setSubItemListBefore(List<CustomerstorehouseSubItem> subItemListBefore) {
        this.subItemListBefore = subItemListBefore;
    }

    public List<CustomerstorehouseSubItem> getSubItemList() {
        return subItemList;
    }

    public void setSubItemList(List<CustomerstorehouseSubItem> subItemList) {
        this.subItemList = subItemList;
    }

    public String getPlantChangeCauseName() {
        return plantChangeCauseName;
    }

    public void setPlantChangeCauseName(String plantChangeCauseName) {
        this.plantChangeCauseName = plantChangeCauseName;
    }

    public int getMaxChangeNum() {
        return maxChangeNum;
    }

    public void setMaxChangeNum(int maxChangeNum) {
        this.maxChangeNum = maxChangeNum;
    }

    public String getPhotourl1() {
        return photourl1;
    }

    public void setPhotourl1(String photourl1) {
        this.photourl1 = photourl1;
    }

    /**
     * Returns the raw string unparsed; for 4,2;7,1; splitting on semicolons and then commas gives
     * cause 4 with value 2 and cause 7 with value 1, and String.split drops the empty piece after
     * the trailing semicolon.
     */
    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getChangeTypeStr() {
        return changeTypeStr;
    }

    public void setChangeTypeStr(String changeTypeStr) {
        this.changeTypeStr = changeTypeStr;
    }

    public String getPlantChangeCauseStr() {
        return plantChangeCauseStr;
    }

    public void setPlantChangeCauseStr(String plantChangeCauseStr) {
        this.plantChangeCauseStr = plantChangeCauseStr;
    }

    public String getPlantChangeCauseIds() {
        return plantChangeCauseIds;
    }

    public void setPlantChangeCauseIds(String plantChangeCauseIds) {
        this.plantChangeCauseIds = plantChangeCauseIds;
    }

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

    public Long getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Long businessType) {
        this.businessType = businessType;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public Double getItemCostPrice() {
        return itemCostPrice;
    }

    public void setItemCostPrice(Double itemCostPrice) {
        this.itemCostPrice = itemCostPrice;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Integer getItemNum() {
        return itemNum;
    }

    public void setItemNum(Integer itemNum) {
        this.itemNum = itemNum;
    }

    public Double getTotalCostAmount() {
        return totalCostAmount;
    }

    public void setTotalCostAmount(Double totalCostAmount) {
        this.totalCostAmount = totalCostAmount;
    }

    public Double getOldTotalAmount() {
        return oldTotalAmount;
    }

    public void setOldTotalAmount(Double oldTotalAmount) {
        this.oldTotalAmount = oldTotalAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getChangeDays() {
        return changeDays;
    }

    public void setChangeDays(Integer changeDays) {
        this.changeDays = changeDays;
    }

    public String getLastChangeTime() {
        return lastChangeTime;
    }

    public void setLastChangeTime(String lastChangeTime) {
        this.lastChangeTime = lastChangeTime;
    }

    public Integer getIsZeng() {
        return isZeng;
    }

    public void setIsZeng(Integer isZeng) {
        this.isZeng = isZeng;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    public Double getActZhekou() {
        return actZhekou;
    }

    public void setActZhekou(Double actZhekou) {
        this.actZhekou = actZhekou;
    }

    public Double getZhekouPrice() {
        return zhekouPrice;
    }

    public void setZhekouPrice(Double zhekouPrice) {
        this.zhekouPrice = zhekouPrice;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public Long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(Long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    /**
     * Nested sub-items print through their own toString, and null fields print as the word null.
     */
    @Override
    public String toString() {
        return "CustomerstorehouseItem{" +
                "tid='" + tid + '\'' +
                ", subItemList=" + subItemList +
                ", storehouseId=" + storehouseId +
                ", positionId=" + positionId +
                ", customerId=" + customerId +
                ", orderItemId=" + orderItemId +
                ", name='" + name + '\'' +
                ", itemType=" + itemType +
                ", itemCostPrice=" + itemCostPrice +
                ", itemPrice=" + itemPrice +
                ", itemNum=" + itemNum +
                ", totalCostAmount=" + totalCostAmount +
                ", oldTotalAmount=" + oldTotalAmount +
                ", totalAmount=" + totalAmount +
                ", changeDays=" + changeDays +
                ", lastChangeTime='" + lastChangeTime + '\'' +
                ", isZeng=" + isZeng +
                ", limitNum=" + limitNum +
                ", actZhekou=" + actZhekou +
                ", zhekouPrice=" + zhekouPrice +
                ", photourl='" + photourl + '\'' +
                ", businessType=" + businessType +
                ", isSelect=" + isSelect +
                '}';
    }
}
