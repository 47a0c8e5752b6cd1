/*
 * Holds two int counts. An amount still to go is planNum minus hasgo, computed by the caller: 100
 * planned and 30 out leaves 70.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class SaleHeadVo implements Serializable {
    private int hasgo;//已出量
    private int planNum;//计划量

    public int getHasgo() {
        return hasgo;
    }

    public void setHasgo(int hasgo) {
        this.hasgo = hasgo;
    }

    public int getPlanNum() {
        return planNum;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }
}
