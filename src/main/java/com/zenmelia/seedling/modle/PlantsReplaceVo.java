/*
 * Holds one plant replacement task with read-only fields: a title, a time as text, an int
 * execution status, a customer name and an author name.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 换花任务，execStatus 为 0 表示未完成
 */
public class PlantsReplaceVo implements Serializable {
    private String title;
    private String time;
    /**
     * Primitive int, so a missing value reads as 0, the same as an unfinished task.
     */
    private int execStatus;
    private String customerName;
    private String authorName;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getExecStatus() {
        return execStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAuthorName() {
        return authorName;
    }
}
