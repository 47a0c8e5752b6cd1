/*
 * Holds one home message entry: an int type, a count, a title and an image value, all mutable with
 * no checks.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 首页消息列表项，image 为本地图片资源 id
 */
public class MessageVo implements Serializable {
    private int type;
    /**
     * num is a primitive int, so an unset count reads as 0.
     */
    private int num;
    private String title;
    private int image;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
