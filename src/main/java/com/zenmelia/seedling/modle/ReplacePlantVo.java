/*
 * Holds one plant entry for a replacement: goods, category and item ids, tid, plantChangeId, name,
 * standard, photo URL, several price variants and a beforeOrAfter marker. Every field is a String,
 * including the prices and ids, and the accessors only store and return them. Unlike
 * QuotationTypeVo it does not implement Serializable, so writing it with ObjectOutputStream throws
 * NotSerializableException.
 */
package com.zenmelia.seedling.modle;

public class ReplacePlantVo {

    /**
     * price, standardHireprice, costprice, temphirePrice and standardSalePrice are all text.
     * Arithmetic needs parsing first, and a null or empty value makes that parsing throw.
     */
    private String price;
    private String goodsId;
    private String name;
    private String standard;
    /**
     * Stored unchanged; no check that it is a valid URL.
     */
    private String photourl;
    private String standardHireprice;
    private String costprice;
    private String temphirePrice;
    private String categoryId;
    private String standardSalePrice;
    private String itemId;
    /**
     * Any String is accepted; nothing here limits it to a fixed set of values.
     */
    private String beforeOrAfter;
    private String tid;
    /**
     * Kept separately from tid and itemId; setting one never changes the others.
     */
    private String plantChangeId;


    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPlantChangeId() {
        return plantChangeId;
    }

    public void setPlantChangeId(String plantChangeId) {
        this.plantChangeId = plantChangeId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getStandardHireprice() {
        return standardHireprice;
    }

    public void setStandardHireprice(String standardHireprice) {
        this.standardHireprice = standardHireprice;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getTemphirePrice() {
        return temphirePrice;
    }

    public void setTemphirePrice(String temphirePrice) {
        this.temphirePrice = temphirePrice;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getStandardSalePrice() {
        return standardSalePrice;
    }

    public void setStandardSalePrice(String standardSalePrice) {
        this.standardSalePrice = standardSalePrice;
    }

    public String getBeforeOrAfter() {
        return beforeOrAfter;
    }

    public void setBeforeOrAfter(String beforeOrAfter) {
        this.beforeOrAfter = beforeOrAfter;
    }
}
