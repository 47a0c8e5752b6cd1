/*
 * One row per plant category, with the count as an int and the price as a double. The row keeps no
 * total, so anything showing count times price has to multiply the two itself.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 客户盘点明细：按种类统计的数量与价格
 */
public class CustomerSurveyReportInfoVo implements Serializable {
    private String categoryName;
    private int goodsNum;
    private double price;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
