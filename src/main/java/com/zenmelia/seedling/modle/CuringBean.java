/*
 * Holds ids and names as two separate strings. Nothing keeps their element counts or order in
 * step, so a reader splitting both has to check that they line up.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 选中的养护类型（id 与名称均以逗号分隔）
 */
public class CuringBean implements Serializable {
    private String ids;
    private String names;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }
}
