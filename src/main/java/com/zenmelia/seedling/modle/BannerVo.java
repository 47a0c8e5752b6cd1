/*
 * Holds one banner image reference as a string, with a plain getter and setter and no checks.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 轮播图
 */
public class BannerVo implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
