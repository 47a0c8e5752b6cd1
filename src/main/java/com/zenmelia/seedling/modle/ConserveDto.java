/*
 * An id and name plus a selected flag set in place on the item. Since the flag lives on the
 * object, one shared list instance carries the selection state to every view using it.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 养护类型
 */
public class ConserveDto implements Serializable {
    private long tid;
    private String name;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
