/*
 * Collects one inspection entry: the chosen type's id and name, the result text and status code,
 * the floor and position, and the pictures attached from the picture selection library, all
 * mutable through setters.
 */
package com.zenmelia.seedling.modle;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡检事项：类型、结果、位置和照片
 */
public class PollingTypeItem implements Serializable {
    /**
     * pollingTypeId and pollingTypeName are set separately, so callers must set them together to
     * keep them matching.
     */
    private long pollingTypeId;
    private String pollingTypeName;
    private String pollingResult;
    /**
     * Primitive int that defaults to 0 until setPollingStatus is called.
     */
    private int pollingStatus;
    private String floor;
    private String position;
    /**
     * Starts as an empty ArrayList, so getPictures returns a list ready for adding unless
     * setPictures replaces it, including with null. setPictures keeps the given list itself, not a
     * copy.
     */
    private List<LocalMedia> pictures = new ArrayList<>();

    public long getPollingTypeId() {
        return pollingTypeId;
    }

    public void setPollingTypeId(long pollingTypeId) {
        this.pollingTypeId = pollingTypeId;
    }

    public String getPollingTypeName() {
        return pollingTypeName;
    }

    public void setPollingTypeName(String pollingTypeName) {
        this.pollingTypeName = pollingTypeName;
    }

    public String getPollingResult() {
        return pollingResult;
    }

    public void setPollingResult(String pollingResult) {
        this.pollingResult = pollingResult;
    }

    public int getPollingStatus() {
        return pollingStatus;
    }

    public void setPollingStatus(int pollingStatus) {
        this.pollingStatus = pollingStatus;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<LocalMedia> getPictures() {
        return pictures;
    }

    public void setPictures(List<LocalMedia> pictures) {
        this.pictures = pictures;
    }
}
