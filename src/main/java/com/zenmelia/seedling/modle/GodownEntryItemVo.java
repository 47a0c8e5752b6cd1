/*
 * Serializable carrier for one goods line: name, type, prices, quantities, counts and an optional
 * list of GodownEntrySubItemVo children. It only stores values. No method here computes a total,
 * checks a quantity or keeps fields consistent, so totalAmount need not equal itemPrice times
 * itemNum unless the code that fills it makes it so. Most fields are boxed and start as null;
 * isSelect is a primitive that starts as false.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

public class GodownEntryItemVo implements Serializable {
    private String tid;
    /**
     * businessType is a Long here but a String in OrderVo, so moving the value between the two
     * needs an explicit conversion.
     */
    private Long businessType;
    /** 名称 */
    private String name;
    /** 产品类型 1明星产品、2常规产品、3调货的产品 */
    private Integer itemType;
    /** 产品成本价   固定信息，取的是货品信息里面的值*/
    private Double itemCostPrice;
    /** 货品售出价 成交时候的价格*/
    private Double itemPrice;
    /** 货品数量(购买数量) */
    private Integer itemNum;
    /** 合计成本价格 套用到实际出库拣货时候的明星产品成本价 */
    private Double totalCostAmount;

    /** 老订单的总金额，也就是当前货品的原始价格 如果双签的情况下，要展示出来*/
    private Double oldTotalAmount;
    /**
     * Amounts here are binary doubles: 0.1 + 0.2 evaluates to 0.30000000000000004, so sums of
     * prices may need rounding before display or comparison.
     */
    private Double zhekouPrice;
    /** 合计金额 */
    private Double totalAmount;

    /**
     * changeDays is an Integer and lastChangeTime a String kept as given; nothing here relates the
     * two or checks a time format.
     */
    private Integer changeDays;
    private String lastChangeTime;
    /**
     * isZeng and limitNum are boxed, so reading either into an int while it is still null throws
     * NullPointerException on unboxing.
     */
    private Integer isZeng;
    private Integer limitNum;
    /** 成为客户价, 折扣 */
    private Double actZhekou;

    private String photourl;

    /**
     * No value range is enforced on complete; null and any int are accepted.
     */
    private Integer complete;

    /**
     * Primitive, so it defaults to false; the accessors isSelect and setSelect make its bean
     * property name select, not isSelect.
     */
    private boolean isSelect;

    private Long godownentryId;
   //可收货数量 总数量-已收货数量-待入库数量
    private Integer notReceiveTheGoodsNum;

    /**
     * confirmNum is stored apart from itemNum and notReceiveTheGoodsNum, and nothing here stops it
     * exceeding either: itemNum 5 with confirmNum 8 is accepted.
     */
    private Integer confirmNum;

    /**
     * Java serialization of this object also writes this list and its GodownEntrySubItemVo
     * elements, so they must be serializable too.
     */
    private List<GodownEntrySubItemVo> subItemList;

    public List<GodownEntrySubItemVo> getSubItemList() {
        return subItemList;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through either reference
     * show in both; null is accepted.
     */
    public void setSubItemList(List<GodownEntrySubItemVo> subItemList) {
        this.subItemList = subItemList;
    }

    public Integer getNotReceiveTheGoodsNum() {
        return notReceiveTheGoodsNum;
    }

    public void setNotReceiveTheGoodsNum(Integer notReceiveTheGoodsNum) {
        this.notReceiveTheGoodsNum = notReceiveTheGoodsNum;
    }

    public Integer getComplete() {
        return complete;
    }

    public void setComplete(Integer complete) {
        this.complete = complete;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Integer getConfirmNum() {
        return confirmNum;
    }

    public void setConfirmNum(Integer confirmNum) {
        this.confirmNum = confirmNum;
    }

    public Long getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Long businessType) {
        this.businessType = businessType;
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

    public Long getGodownentryId() {
        return godownentryId;
    }

    public void setGodownentryId(Long godownentryId) {
        this.godownentryId = godownentryId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
