/*
 * Pairs a category id and name with a double price. Being binary floating point, price can pick up
 * rounding error when amounts are summed.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 植物种类及其价格
 */
public class CategoryPriceVo implements Serializable {
    private int categoryId;
    private String name;
    private double price;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns only the name, so toString-based lists show the category; a null name yields null.
     */
    @Override
    public String toString() {
        return name;
    }
}
