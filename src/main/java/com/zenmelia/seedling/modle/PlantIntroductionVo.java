/*
 * Pairs a title with a content URL, both read-only through getters.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 植物养护手册目录项
 */
public class PlantIntroductionVo implements Serializable {
    private String title;
    private String contentUrl;

    public String getTitle() {
        return title;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
