/*
 * Exposes one read-only field, the path of the uploaded file.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 音频、视频、附件上传结果
 */
public class VoiceObj implements Serializable {
    private String videoPath;

    public String getVideoPath() {
        return videoPath;
    }
}
