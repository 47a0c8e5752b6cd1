/*
 * Builds a device identifier by appending Build.SERIAL to the secure ANDROID_ID setting.
 */
package com.zenmelia.seedling.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备标识（请求中的 ismi）：ANDROID_ID 与 Build.SERIAL 相连。
 */
public class DeviceUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
    }
}
