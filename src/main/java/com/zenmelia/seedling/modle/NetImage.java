/*
 * Wraps a single image URL string, set through the constructor or setUrl; the no-argument
 * constructor leaves it null.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 网络图片地址
 */
public class NetImage implements Serializable {
    private String url;

    public NetImage() {
    }

    public NetImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
