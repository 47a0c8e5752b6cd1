/*
 * Holds one page of notices and the total page count, the same shape as ListObj but fixed to
 * NoticeList; neither field has a setter.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 通知分页结果
 */
public class NoticeObj implements Serializable {
    private List<NoticeList> content;
    private int totalPages;

    public List<NoticeList> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
