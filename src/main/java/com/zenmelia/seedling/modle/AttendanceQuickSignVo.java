/*
 * Holds the result of a quick sign-in lookup: a boolean flag, false until set, and a list of
 * attendance entries. It has only getters and setters, and unlike its sibling models it is not
 * Serializable.
 */
package com.zenmelia.seedling.modle;

import java.util.List;

/**
 * 考勤
 */
public class AttendanceQuickSignVo {

    /**
     * 签到节点：3=早班签到，4=早班签退，5=晚班签到，6=晚班签退
     */

    private boolean hasTask;


    private List<AttendanceVo> quickSignInList;

    public boolean isHasTask() {
        return hasTask;
    }

    public void setHasTask(boolean hasTask) {
        this.hasTask = hasTask;
    }

    public List<AttendanceVo> getQuickSignInList() {
        return quickSignInList;
    }

    public void setQuickSignInList(List<AttendanceVo> quickSignInList) {
        this.quickSignInList = quickSignInList;
    }


}
