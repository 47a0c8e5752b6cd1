/*
 * Extends Matter with a cancelCount that starts at 1, so a newly built item counts one unit unless
 * setCancelCount changes it.
 */
package com.zenmelia.seedling.modle;

/**
 * 用于记录在返还申请单中员工申请的返还设备数量
 */
public class Equipment extends Matter {

    private int cancelCount = 1;

    public int getCancelCount() {
        return cancelCount;
    }

    public void setCancelCount(int cancelCount) {
        this.cancelCount = cancelCount;
    }
}
