/*
 * Reads the stored "user" preference as a UserObj and reports whether that user is a leader; with
 * no stored user it answers false.
 */
package com.zenmelia.seedling.utils;

import android.content.Context;

import com.zenmelia.seedling.modle.UserObj;

/**
 * 权限管理
 *
 */
public class AuthService {

    /**
     * 是否组长
     */
    public static final boolean isLeaderAuth(Context context) {
        UserObj user = (UserObj) PreferencesUtil.getPreferences(context, "user");
        if (user != null) {
            return user.isLeader();
        } else {
            return false;
        }
    }

}
