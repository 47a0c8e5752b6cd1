/*
 * Describes one material item with its stock quantity and a count chosen for transfer.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 物资（设备、消耗品），useCount 为界面上选择的调拨数量
 */
public class Matter implements Serializable {
    private String id;
    private String name;
    private String norms;
    private String unit;
    private String thumbUrl;
    /**
     * quantity has no setter, so only useCount changes after the object is built. setUseCount
     * stores any value, including negatives or values above quantity, so any limit must be applied
     * by the caller.
     */
    private int quantity;
    private int useCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNorms() {
        return norms;
    }

    public String getUnit() {
        return unit;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}
