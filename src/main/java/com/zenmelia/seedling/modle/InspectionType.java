/*
 * Holds an inspection type's tid, name and issueType; toString returns only the name for display.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 巡检类型（issueType 为 "0" 或 "1"）
 */
public class InspectionType implements Serializable {
    private long tid;
    private String name;
    /**
     * issueType is a String, so compare it with equals("0") or equals("1"), not with ==, which
     * tests identity.
     */
    private String issueType;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    @Override
    public String toString() {
        return name;
    }
}
