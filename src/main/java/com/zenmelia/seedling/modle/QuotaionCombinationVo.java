/*
 * Holds one combination line of a quotation: quantity, price and discount fields as text, three
 * numeric rent and sale prices, the materials under it, and a selection flag. Only the item
 * number, count, change days, discount, discounted price and selection have setters, so every
 * other field can only be read.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 报价单中的组合（套），subItemList 为其下的物品
 */
public class QuotaionCombinationVo implements Serializable {
    private String tid;
    private String name;
    private String photourl;
    private String itemType;
    private String itemNum;
    private String itemPrice;
    private String count;
    private String changeDays;
    private String actZhekou;
    private String zhekouPrice;
    private String notReceiveTheGoodsNum;
    /**
     * Kept as double, unlike the text prices above, so an absent value reads 0.0 and cannot be
     * told apart from a real zero.
     */
    private double longRentPrice;
    private double shortRentPrice;
    private double salePrice;
    /**
     * Starts null and no setter here replaces it; the getter hands out this same list, so changes
     * made through it alter this combination.
     */
    private List<QuotaionMaterialVo> subItemList;
    /**
     * Defaults to false; setSelect writes it and isSelect reads it.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getPhotourl() {
        return photourl;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getChangeDays() {
        return changeDays;
    }

    public void setChangeDays(String changeDays) {
        this.changeDays = changeDays;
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

    public String getNotReceiveTheGoodsNum() {
        return notReceiveTheGoodsNum;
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

    public List<QuotaionMaterialVo> getSubItemList() {
        return subItemList;
    }
}
