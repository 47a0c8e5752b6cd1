/*
 * A customer warehouse whose id is a String, unlike the numeric ids of the other beans here, plus
 * a name.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 客户仓库
 */
public class CustmerstorehouseVo implements Serializable {
    private String tid;
    private String name;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gives the name for display in toString-based lists.
     */
    @Override
    public String toString() {
        return name;
    }
}
