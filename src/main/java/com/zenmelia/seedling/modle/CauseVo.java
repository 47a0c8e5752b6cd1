/*
 * An id and name for a selectable option, with checkd as a mutable selection flag stored on the
 * item itself. The flag defaults to false and travels with the object when it is serialized or
 * passed around.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 植物更换原因
 */
public class CauseVo implements Serializable {
    private long tid;
    private String name;
    private boolean checkd;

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

    public boolean isCheckd() {
        return checkd;
    }

    public void setCheckd(boolean checkd) {
        this.checkd = checkd;
    }
}
