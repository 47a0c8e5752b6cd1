/*
 * Wraps one date string for a calendar marker; nothing parses or checks its format here.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 日历上有任务的日期
 */
public class CalendarPoint implements Serializable {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
