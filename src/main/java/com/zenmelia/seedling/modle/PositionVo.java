/*
 * Wraps one position string. toString returns it directly, so display through toString shows the
 * position, or null when it is unset.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 客户位置
 */
public class PositionVo implements Serializable {
    private String position;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return position;
    }
}
