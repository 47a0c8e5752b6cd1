/*
 * Wraps Log.i; with LOG_DEBUG false calls do nothing, though callers still build their message
 * strings.
 */
package com.zenmelia.seedling.utils;

import android.util.Log;

import com.zenmelia.seedling.BuildConfig;

/**
 * 日志，仅在 BuildConfig.LOG_DEBUG 时输出。
 */
public class L {

    public static void i(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(tag, msg);
        }
    }
}
