/*
 * Holds a plant category's tid and name. toString returns only the name, so displaying the object
 * through toString shows the category name, or null if it is unset.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 植物种类
 */
public class GoodsCategoryVo implements Serializable {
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

    @Override
    public String toString() {
        return name;
    }
}
