/*
 * Describes one report menu entry by int id, display name and URL, all read-only; an unset id
 * reads 0 and unset text reads null.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 报表菜单资源
 */
public class XaCmsAPPReportRoleResource implements Serializable {
    private int resourceId;
    private String resourceName;
    private String resourceUrl;

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
