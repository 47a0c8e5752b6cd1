/*
 * Holds one news item's title, location, time and file URL as mutable text fields.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 商情资讯
 */
public class InformationVo implements Serializable {
    private String title;
    private String location;
    /**
     * time is kept as a string, so sorting or comparing items by time needs parsing; string order
     * matches time order only if every value uses the same fixed format.
     */
    private String time;
    private String fileUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
