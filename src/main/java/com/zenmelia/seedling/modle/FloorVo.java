/*
 * Holds a building and floor pair as text and formats them for display.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 楼栋楼层
 */
public class FloorVo implements Serializable {
    private String ridgepole;
    private String tower;

    public String getRidgepole() {
        return ridgepole;
    }

    public void setRidgepole(String ridgepole) {
        this.ridgepole = ridgepole;
    }

    public String getTower() {
        return tower;
    }

    public void setTower(String tower) {
        this.tower = tower;
    }

    /**
     * Joins both fields with 楼 and 层; for example, ridgepole "3" and tower "5" give "3楼5层", and a
     * null field prints as "null".
     */
    @Override
    public String toString() {
        return ridgepole + "楼" + tower + "层";
    }
}
