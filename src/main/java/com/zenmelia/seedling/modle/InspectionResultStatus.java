/*
 * Pairs a display name with an int status code. toString returns only the name, so displaying an
 * instance through toString shows the name.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 巡检结果等级
 */
public class InspectionResultStatus implements Serializable {
    private String name;
    private int status;

    /**
     * Sets both fields; there is no no-argument constructor.
     */
    public InspectionResultStatus(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return name;
    }
}
