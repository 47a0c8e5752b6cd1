/*
 * Exposes one read-only field, the path of the uploaded picture.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 图片上传结果
 */
public class UpImageResult implements Serializable {
    private String picturePath;

    public String getPicturePath() {
        return picturePath;
    }
}
