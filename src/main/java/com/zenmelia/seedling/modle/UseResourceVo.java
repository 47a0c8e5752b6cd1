/*
 * Groups app menu resources under one int id and a name; the AppMenuResource list is read-only
 * here, returned as stored, and null when never filled.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 应用分组及其下的菜单资源
 */
public class UseResourceVo implements Serializable {
    private int resourceId;
    private String resourceName;
    private List<AppMenuResource> xaCmsSjResourceList;

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public List<AppMenuResource> getXaCmsSjResourceList() {
        return xaCmsSjResourceList;
    }
}
