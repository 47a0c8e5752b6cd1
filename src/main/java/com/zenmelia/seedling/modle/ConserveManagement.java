/*
 * A titled text entry with an icon reference, held as three plain strings with no checks; a null
 * iconUrl or content reaches the display as null.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 植物养护要点
 */
public class ConserveManagement implements Serializable {
    private String name;
    private String content;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
