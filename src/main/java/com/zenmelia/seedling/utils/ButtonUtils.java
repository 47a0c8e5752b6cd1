/*
 * Flags a repeat tap on the same button within a second, using one time and id shared by every
 * button.
 */
package com.zenmelia.seedling.utils;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {
    private static final long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * 同一按钮在1秒内再次点击返回true
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        boolean fast = lastButtonId == buttonId && time - lastClickTime < DIFF;
        // Updated even on a fast tap, so taps at 0, 800 and 1600 ms return false, true, true.
        lastClickTime = time;
        lastButtonId = buttonId;
        return fast;
    }
}
