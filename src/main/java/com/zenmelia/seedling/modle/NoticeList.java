/*
 * Holds one notice with read-only fields: tid, title, content, creation time, icon and an int
 * read-status code, which defaults to 0 and has no setter.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 通知消息
 */
public class NoticeList implements Serializable {
    private int tid;
    private String title;
    private String content;
    private String createTime;
    private String icon;
    private int readStauts;

    public int getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getReadStauts() {
        return readStauts;
    }
}
