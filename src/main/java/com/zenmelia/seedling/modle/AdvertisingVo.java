/*
 * Carries three values for the launch advert as plain bean properties. Nothing validates them, so
 * a duration of 0 or a null URL passes through unchanged to whoever reads it.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 启动广告：图片地址、展示秒数与小程序路径
 */
public class AdvertisingVo implements Serializable {
    private String attachUrl;
    private int duration;
    private String adUrl;

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
