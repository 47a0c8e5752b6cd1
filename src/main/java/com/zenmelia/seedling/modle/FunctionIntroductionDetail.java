/*
 * Holds one media entry made of a type code and a file URL, both mutable with no checks.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 功能介绍明细（type 为 2 时是视频）
 */
public class FunctionIntroductionDetail implements Serializable {
    /**
     * An int code that defaults to 0 when unset, so an unset entry never matches type 2.
     */
    private int type;
    private String fileUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
