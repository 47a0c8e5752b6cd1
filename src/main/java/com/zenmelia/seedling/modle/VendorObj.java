/*
 * Holds a vendor's name, licence link, certification status, customer type and id, all read-only;
 * an unset businesStatus reads 0, none of the documented codes, and an unset tid reads null.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 供应商（公司）认证信息，businesStatus：1 已认证，2 认证中，3 认证失败
 */
public class VendorObj implements Serializable {
    private String name;
    private String licenseUrl;
    private int businesStatus;
    private String customerType;
    private Long tid;

    public String getName() {
        return name;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public int getBusinesStatus() {
        return businesStatus;
    }

    public String getCustomerType() {
        return customerType;
    }

    public Long getTid() {
        return tid;
    }
}
