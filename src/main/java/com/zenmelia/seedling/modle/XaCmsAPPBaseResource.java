/*
 * Pairs a resource id with a showType code, both ints that read 0 when unset.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 用户的基础资源，showType 为 1 时签退页显示备注框
 */
public class XaCmsAPPBaseResource implements Serializable {
    private int resourceId;
    private int showType;

    public int getResourceId() {
        return resourceId;
    }

    public int getShowType() {
        return showType;
    }
}
