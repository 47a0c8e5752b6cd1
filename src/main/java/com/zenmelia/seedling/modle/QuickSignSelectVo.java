/*
 * Pairs a hasTask flag with the QuickSignIn it refers to; the two are set separately, and nothing
 * checks that quickSignIn is non-null when hasTask is true.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 时长签单
 */

public class QuickSignSelectVo implements Serializable {
    private boolean hasTask;//是否有执行的签单
    private QuickSignIn quickSignIn;//签单信息

    public boolean isHasTask() {
        return hasTask;
    }

    public void setHasTask(boolean hasTask) {
        this.hasTask = hasTask;
    }

    public QuickSignIn getQuickSignIn() {
        return quickSignIn;
    }

    public void setQuickSignIn(QuickSignIn quickSignIn) {
        this.quickSignIn = quickSignIn;
    }
}
