/*
 * Collects the values of one change-order sub item, through setters only.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 换花单子项
 */
public class PlantChangeSubItem implements Serializable {
    /**
     * goodsId and price are boxed and may be left null, while itemId and plantChangeId are
     * primitives that read 0 when unset.
     */
    private Long goodsId;
    private long itemId;
    private long plantChangeId;
    private Double price;

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setPlantChangeId(long plantChangeId) {
        this.plantChangeId = plantChangeId;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
