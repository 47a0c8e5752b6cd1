/*
 * Describes one changed entry, located by ridgepole, tower and position, with what was there
 * before the change and what replaces it. Before and after values come as parallel field groups
 * (id, count and name for goods and for pen), with list forms in changeGoodsBeforeList and
 * changeGoodsAfterList. Items sit in the itemList of PlantChangePosition or PlantChangeVo and may
 * carry their own subItemList. Photos picked through the picture selector library are kept as
 * LocalMedia in pictures, while photourl, photourlBefor and photourlAfter are plain strings.
 */
package com.zenmelia.seedling.modle;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 变更item
 */

public class PlantChangeItem implements Serializable {
    /**
     * Long here but a String in PlantChangePosition.plantChangeId, so matching an item to its
     * position needs a conversion such as String.valueOf(plantChangeId).
     */
    private Long plantChangeId;//Id
    private String ridgepole;//垄
    private String tower;//行
    private String position;//在图纸或者场地中的何处
    /**
     * Boxed Integer, so it can be null; unboxing an unset value into an int, for example in a
     * switch, throws NullPointerException. changeTypeStr is a separate field and is never derived
     * from this value here.
     */
    private Integer changeType;//变更类型
    private String changeGoodsBefore;//变更前组件id
    private String changePenBefore;//变更前桩id
    /**
     * The four count fields are Integer, not int: an unset count is null rather than 0, so any
     * arithmetic on them has to check for null before unboxing.
     */
    private Integer changeGoodsNumBefore;//变更前组件数量
    private Integer changePenNumBefore;//变更前桩数量
    private String changeGoodsAfter;//变更后组件id
    private String changePenAfter;//变更后桩id
    private Integer changeGoodsNumAfter;//变更后组件数量
    private Integer changePenNumAfter;//变更后桩数量
    private String changeGoodsNameBefore;
    private String changePenNameBefore;
    private String changeGoodsNameAfter;
    private String changePenNameAfter;
    private String tid;
    /**
     * Null until setSubItemList is called; toString prints it through each element's own toString.
     */
    private List<PlantChangeSubItem> subItemList;
    /**
     * A double, so sums of it carry binary rounding; for example 0.1 + 0.2 gives
     * 0.30000000000000004 unless it is formatted before display.
     */
    private double differencePrice;
    /**
     * Same primitive int as the samePrice of PlantChangePosition and PlantChangeForBig, and 0 when
     * never set; nothing in these classes copies it from one level to another.
     */
    private int samePrice;
    private String changeTypeStr;
    private String plantChangeCauseStr;
    /**
     * A double while the counts are Integer; comparing a count against it promotes the count to
     * double, so with a count of 3 and a maximum of 2.5, 3 <= 2.5 is false.
     */
    private double maxChangeNum;
    private String photourlAfter;
    private String photourlBefor;
    /**
     * Starts as an empty ArrayList, so getPictures is non-null until setPictures stores another
     * reference, null included. Because this is a non-transient field, Java serialization of the
     * item succeeds only if every LocalMedia in the list is serializable.
     */
    private List<LocalMedia> pictures = new ArrayList<>();
    private String plantChangeCauseName;//变更原因名称
    private String photourl;
    /**
     * Unlike pictures this list starts null; as with pictures, each GoodsTwoVo element has to be
     * serializable for the item to serialize.
     */
    private List<GoodsTwoVo> changeGoodsBeforeList;
    private List<GoodsTwoVo> changeGoodsAfterList;
    private String changeItemIdBefore;
    /**
     * changeItemIdBefore and changeItemNumBefore are both Strings, so a count here arrives as text
     * and must be parsed, unlike the Integer count fields above.
     */
    private String changeItemNumBefore;
    /**
     * A single String despite the plural name; this class never splits or parses it.
     */
    private String plantChangeCauseIds;
    private String changeGoodsType;

    public double getDifferencePrice() {
        return differencePrice;
    }

    public void setDifferencePrice(double differencePrice) {
        this.differencePrice = differencePrice;
    }

    public List<PlantChangeSubItem> getSubItemList() {
        return subItemList;
    }

    public void setSubItemList(List<PlantChangeSubItem> subItemList) {
        this.subItemList = subItemList;
    }

    public int getSamePrice() {
        return samePrice;
    }

    public void setSamePrice(int samePrice) {
        this.samePrice = samePrice;
    }

    public String getPhotourlBefor() {
        return photourlBefor;
    }

    public void setPhotourlBefor(String photourlBefor) {
        this.photourlBefor = photourlBefor;
    }

    public String getPhotourlAfter() {
        return photourlAfter;
    }

    public void setPhotourlAfter(String photourlAfter) {
        this.photourlAfter = photourlAfter;
    }

    /**
     * Returns the live list, not a copy, so adding a LocalMedia to the result changes this item
     * directly.
     */
    public List<LocalMedia> getPictures() {
        return pictures;
    }

    /**
     * Keeps the caller's list by reference; passing null replaces the empty default, and later
     * getPictures calls then return null.
     */
    public void setPictures(List<LocalMedia> pictures) {
        this.pictures = pictures;
    }

    public double getMaxChangeNum() {
        return maxChangeNum;
    }

    public void setMaxChangeNum(double maxChangeNum) {
        this.maxChangeNum = maxChangeNum;
    }

    public String getPlantChangeCauseStr() {
        return plantChangeCauseStr;
    }

    public void setPlantChangeCauseStr(String plantChangeCauseStr) {
        this.plantChangeCauseStr = plantChangeCauseStr;
    }

    public String getChangeTypeStr() {
        return changeTypeStr;
    }

    public void setChangeTypeStr(String changeTypeStr) {
        this.changeTypeStr = changeTypeStr;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getPlantChangeCauseName() {
        return plantChangeCauseName;
    }

    public void setPlantChangeCauseName(String plantChangeCauseName) {
        this.plantChangeCauseName = plantChangeCauseName;
    }

    public List<GoodsTwoVo> getChangeGoodsBeforeList() {
        return changeGoodsBeforeList;
    }

    public void setChangeGoodsBeforeList(List<GoodsTwoVo> changeGoodsBeforeList) {
        this.changeGoodsBeforeList = changeGoodsBeforeList;
    }

    public List<GoodsTwoVo> getChangeGoodsAfterList() {
        return changeGoodsAfterList;
    }

    public void setChangeGoodsAfterList(List<GoodsTwoVo> changeGoodsAfterList) {
        this.changeGoodsAfterList = changeGoodsAfterList;
    }

    public String getChangeGoodsType() {
        return changeGoodsType;
    }

    public void setChangeGoodsType(String changeGoodsType) {
        this.changeGoodsType = changeGoodsType;
    }

    public String getChangeItemIdBefore() {
        return changeItemIdBefore;
    }

    public void setChangeItemIdBefore(String changeItemIdBefore) {
        this.changeItemIdBefore = changeItemIdBefore;
    }

    public String getChangeItemNumBefore() {
        return changeItemNumBefore;
    }

    public void setChangeItemNumBefore(String changeItemNumBefore) {
        this.changeItemNumBefore = changeItemNumBefore;
    }

    public String getPlantChangeCauseIds() {
        return plantChangeCauseIds;
    }

    public void setPlantChangeCauseIds(String plantChangeCauseIds) {
        this.plantChangeCauseIds = plantChangeCauseIds;
    }

    public String getChangeGoodsNameBefore() {
        return changeGoodsNameBefore;
    }

    public void setChangeGoodsNameBefore(String changeGoodsNameBefore) {
        this.changeGoodsNameBefore = changeGoodsNameBefore;
    }

    public String getChangePenNameBefore() {
        return changePenNameBefore;
    }

    public void setChangePenNameBefore(String changePenNameBefore) {
        this.changePenNameBefore = changePenNameBefore;
    }

    public String getChangeGoodsNameAfter() {
        return changeGoodsNameAfter;
    }

    public void setChangeGoodsNameAfter(String changeGoodsNameAfter) {
        this.changeGoodsNameAfter = changeGoodsNameAfter;
    }

    public String getChangePenNameAfter() {
        return changePenNameAfter;
    }

    public void setChangePenNameAfter(String changePenNameAfter) {
        this.changePenNameAfter = changePenNameAfter;
    }

    public Long getPlantChangeId() {
        return plantChangeId;
    }

    public void setPlantChangeId(Long plantChangeId) {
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

    public Integer getChangeType() {
        return changeType;
    }

    public void setChangeType(Integer changeType) {
        this.changeType = changeType;
    }

    public String getChangeGoodsBefore() {
        return changeGoodsBefore;
    }

    public void setChangeGoodsBefore(String changeGoodsBefore) {
        this.changeGoodsBefore = changeGoodsBefore;
    }

    public String getChangePenBefore() {
        return changePenBefore;
    }

    public void setChangePenBefore(String changePenBefore) {
        this.changePenBefore = changePenBefore;
    }

    public Integer getChangeGoodsNumBefore() {
        return changeGoodsNumBefore;
    }

    public void setChangeGoodsNumBefore(Integer changeGoodsNumBefore) {
        this.changeGoodsNumBefore = changeGoodsNumBefore;
    }

    public Integer getChangePenNumBefore() {
        return changePenNumBefore;
    }

    public void setChangePenNumBefore(Integer changePenNumBefore) {
        this.changePenNumBefore = changePenNumBefore;
    }

    public String getChangeGoodsAfter() {
        return changeGoodsAfter;
    }

    public void setChangeGoodsAfter(String changeGoodsAfter) {
        this.changeGoodsAfter = changeGoodsAfter;
    }

    public String getChangePenAfter() {
        return changePenAfter;
    }

    public void setChangePenAfter(String changePenAfter) {
        this.changePenAfter = changePenAfter;
    }

    public Integer getChangeGoodsNumAfter() {
        return changeGoodsNumAfter;
    }

    public void setChangeGoodsNumAfter(Integer changeGoodsNumAfter) {
        this.changeGoodsNumAfter = changeGoodsNumAfter;
    }

    public Integer getChangePenNumAfter() {
        return changePenNumAfter;
    }

    public void setChangePenNumAfter(Integer changePenNumAfter) {
        this.changePenNumAfter = changePenNumAfter;
    }

    /**
     * Prints every field and nests subItemList, pictures and both goods lists through their
     * elements' toString, so the output for an item with many photos or goods can be long.
     */
    @Override
    public String toString() {
        return "PlantChangeItem{" +
                "plantChangeId=" + plantChangeId +
                ", ridgepole='" + ridgepole + '\'' +
                ", tower='" + tower + '\'' +
                ", position='" + position + '\'' +
                ", changeType=" + changeType +
                ", changeGoodsBefore='" + changeGoodsBefore + '\'' +
                ", changePenBefore='" + changePenBefore + '\'' +
                ", changeGoodsNumBefore=" + changeGoodsNumBefore +
                ", changePenNumBefore=" + changePenNumBefore +
                ", changeGoodsAfter='" + changeGoodsAfter + '\'' +
                ", changePenAfter='" + changePenAfter + '\'' +
                ", changeGoodsNumAfter=" + changeGoodsNumAfter +
                ", changePenNumAfter=" + changePenNumAfter +
                ", changeGoodsNameBefore='" + changeGoodsNameBefore + '\'' +
                ", changePenNameBefore='" + changePenNameBefore + '\'' +
                ", changeGoodsNameAfter='" + changeGoodsNameAfter + '\'' +
                ", changePenNameAfter='" + changePenNameAfter + '\'' +
                ", tid='" + tid + '\'' +
                ", subItemList=" + subItemList +
                ", differencePrice=" + differencePrice +
                ", samePrice=" + samePrice +
                ", changeTypeStr='" + changeTypeStr + '\'' +
                ", plantChangeCauseStr='" + plantChangeCauseStr + '\'' +
                ", maxChangeNum=" + maxChangeNum +
                ", photourlAfter='" + photourlAfter + '\'' +
                ", photourlBefor='" + photourlBefor + '\'' +
                ", pictures=" + pictures +
                ", plantChangeCauseName='" + plantChangeCauseName + '\'' +
                ", photourl='" + photourl + '\'' +
                ", changeGoodsBeforeList=" + changeGoodsBeforeList +
                ", changeGoodsAfterList=" + changeGoodsAfterList +
                ", changeItemIdBefore='" + changeItemIdBefore + '\'' +
                ", changeItemNumBefore='" + changeItemNumBefore + '\'' +
                ", plantChangeCauseIds='" + plantChangeCauseIds + '\'' +
                ", changeGoodsType='" + changeGoodsType + '\'' +
                '}';
    }
}
