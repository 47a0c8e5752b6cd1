/*
 * A node in a menu tree: each resource carries its own id, name, url, order number, method string
 * and vendor id, and its children are more nodes of the same type.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回的菜单资源；xaCmsSjResourceList 为下级资源，method 为 UseFragment 上按名调用的方法
 */
public class AppMenuResource implements Serializable {
    private long resourceId;
    private String resourceName;
    private String resourceUrl;
    /**
     * Nothing here sorts by orderNum; any ordering is left to whoever displays the list.
     */
    private long orderNum;
    private String method;
    private long vendorId;
    /**
     * Null when the source gives no children, so recursion over this list must stop on null or
     * empty; depth is not limited.
     */
    private List<AppMenuResource> xaCmsSjResourceList;

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getVendorId() {
        return vendorId;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public List<AppMenuResource> getXaCmsSjResourceList() {
        return xaCmsSjResourceList;
    }

    public void setXaCmsSjResourceList(List<AppMenuResource> xaCmsSjResourceList) {
        this.xaCmsSjResourceList = xaCmsSjResourceList;
    }
}
