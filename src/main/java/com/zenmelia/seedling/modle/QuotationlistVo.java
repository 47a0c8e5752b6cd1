/*
 * Holds one flat row for a quotation listing: customer name, id and type, finalPrice, muluPrice,
 * actZhekou, bjTime, ticket, linked agreement and order ids, a commit flag, the business type, an
 * embedded InvoiceVo, and three int codes. Each setter stores its argument as given with no
 * parsing or validation. Any numeric meaning of the String price fields is left to callers.
 * toString prints every field except havePosition.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class QuotationlistVo implements Serializable {

    private String tid;
    private String customerName;
    /**
     * A String, so summing or comparing needs parsing, for example with new
     * BigDecimal(finalPrice). That throws on null or on text that is not a number.
     */
    private String finalPrice;
    private String actZhekou;
    /**
     * Kept as text with no date parsing, so sorting by it compares characters, not times.
     */
    private String bjTime;
    private String customerType;//客户类型
    private String customerId;
    private String ticketId;
    private String linkedAgreement;
    private String name;
    /**
     * The nested object reference is stored as given. toString appends that object's own toString,
     * or "null" when unset.
     */
    private InvoiceVo invoiceInfo;
    /**
     * A String flag, not a boolean; it is null until set, so compare it from the constant side to
     * avoid a NullPointerException.
     */
    private String isCommit;
    /**
     * Another price held as text, with the same parsing needs as finalPrice.
     */
    private String muluPrice;
    private String businessType;//业务类型
    private String linkedOrder;
    /**
     * The three int codes below are 0 when never set, so a real code of 0 cannot be told apart
     * from "not provided".
     */
    private int feeMethod;//费用方式
    private int pattern;//绿化工程的施工模式
    private int havePosition;//是否是排单客户


    /**
     * havePosition is the one field that toString leaves out.
     */
    public int getHavePosition() {
        return havePosition;
    }

    public void setHavePosition(int havePosition) {
        this.havePosition = havePosition;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public String getLinkedOrder() {
        return linkedOrder;
    }

    public void setLinkedOrder(String linkedOrder) {
        this.linkedOrder = linkedOrder;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(String isCommit) {
        this.isCommit = isCommit;
    }

    public String getMuluPrice() {
        return muluPrice;
    }

    public void setMuluPrice(String muluPrice) {
        this.muluPrice = muluPrice;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getActZhekou() {
        return actZhekou;
    }

    public void setActZhekou(String actZhekou) {
        this.actZhekou = actZhekou;
    }

    public String getBjTime() {
        return bjTime;
    }

    public void setBjTime(String bjTime) {
        this.bjTime = bjTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public InvoiceVo getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceVo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public String getLinkedAgreement() {
        return linkedAgreement;
    }

    public void setLinkedAgreement(String linkedAgreement) {
        this.linkedAgreement = linkedAgreement;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public int getFeeMethod() {
        return feeMethod;
    }

    public void setFeeMethod(int feeMethod) {
        this.feeMethod = feeMethod;
    }

    /**
     * Builds the text by concatenation; any null String field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "QuotationlistVo{" +
                "tid='" + tid + '\'' +
                ", customerName='" + customerName + '\'' +
                ", finalPrice='" + finalPrice + '\'' +
                ", actZhekou='" + actZhekou + '\'' +
                ", bjTime='" + bjTime + '\'' +
                ", customerType='" + customerType + '\'' +
                ", customerId='" + customerId + '\'' +
                ", ticketId='" + ticketId + '\'' +
                ", linkedAgreement='" + linkedAgreement + '\'' +
                ", name='" + name + '\'' +
                ", invoiceInfo=" + invoiceInfo +
                ", isCommit='" + isCommit + '\'' +
                ", muluPrice='" + muluPrice + '\'' +
                ", businessType='" + businessType + '\'' +
                ", linkedOrder='" + linkedOrder + '\'' +
                ", feeMethod=" + feeMethod +
                ", pattern=" + pattern +
                '}';
    }
}
