/*
 * Holds one warehouse entry record with its customer, total count, status and item list as a
 * mutable bean.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 入库单
 */
public class GodownEntryVo implements Serializable {
    private long tid;
    private String customerName;
    /**
     * goodsNum is a primitive int that defaults to 0, while godownEntryStatus is boxed and can be
     * null, so callers that unbox the status must check for null first.
     */
    private int goodsNum;
    private Integer godownEntryStatus;
    private List<GodownEntryItemVo> itemList;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public Integer getGodownEntryStatus() {
        return godownEntryStatus;
    }

    public void setGodownEntryStatus(Integer godownEntryStatus) {
        this.godownEntryStatus = godownEntryStatus;
    }

    public List<GodownEntryItemVo> getItemList() {
        return itemList;
    }

    /**
     * Stores the given list reference itself, so later changes to that list are seen through
     * getItemList; itemList is null until set.
     */
    public void setItemList(List<GodownEntryItemVo> itemList) {
        this.itemList = itemList;
    }
}
