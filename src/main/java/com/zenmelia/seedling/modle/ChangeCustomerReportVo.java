/*
 * A report row naming an item and a customer with two doubles, rate and value. The class does not
 * derive one from the other, so they are only as consistent as the data that filled them.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 更换率统计项
 */
public class ChangeCustomerReportVo implements Serializable {
    private String name;
    private String customerName;
    private double rate;
    private double value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
