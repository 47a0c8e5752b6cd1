package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig): the request code and
 * the constants the app passes to the picker or compares with a picture's type.
 */
public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int SYSTEM_COMPRESS_MODE = 1;

    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
