/*
 * Holds one page of results and the total page count. Only getters exist, so callers can read
 * either field but cannot change it.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果：content 为当前页数据，totalPages 为总页数
 */
public class ListObj<T> implements Serializable {
    private List<T> content;
    private int totalPages;

    public List<T> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
