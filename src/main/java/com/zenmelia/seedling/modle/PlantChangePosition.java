/*
 * Groups the change items found at one place, keyed by ridgepole, tower and position, with a photo
 * string, an int samePrice and an itemList of PlantChangeItem; lists of these positions sit inside
 * PlantChangeForBig and PlantChangeVo.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 规范化变更的列表数据
 */

public class PlantChangePosition implements Serializable {
    private String tid;
    /**
     * A String here, while PlantChangeItem stores plantChangeId as a Long; compare the two through
     * Long.parseLong or String.valueOf.
     */
    private String plantChangeId;//变更id
    private String ridgepole;//垄
    private String tower;//行
    private String position;//在图纸或者场地中的何处
    private String photourl;
    /**
     * Primitive int, so it reads 0 when unset; toString leaves it out.
     */
    private int samePrice;
    /**
     * Null until setItemList is called; the setter keeps the caller's reference rather than
     * copying the list.
     */
    private List<PlantChangeItem> itemList;

    public int getSamePrice() {
        return samePrice;
    }

    public void setSamePrice(int samePrice) {
        this.samePrice = samePrice;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public List<PlantChangeItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<PlantChangeItem> itemList) {
        this.itemList = itemList;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPlantChangeId() {
        return plantChangeId;
    }

    public void setPlantChangeId(String plantChangeId) {
        this.plantChangeId = plantChangeId;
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

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "PlantChangePosition{" +
                "tid='" + tid + '\'' +
                ", plantChangeId='" + plantChangeId + '\'' +
                ", ridgepole='" + ridgepole + '\'' +
                ", tower='" + tower + '\'' +
                ", position='" + position + '\'' +
                ", photourl='" + photourl + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
