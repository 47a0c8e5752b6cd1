/*
 * Holds invoicing details as two mutable strings. businessType is stored as given, and taxRate is
 * text, so computing with it requires parsing first.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 开票信息
 */
public class InvoiceVo implements Serializable {
    private String businessType;
    private String taxRate;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }
}
