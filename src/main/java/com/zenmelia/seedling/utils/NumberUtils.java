/*
 * Checks a password: the lookaheads reject all digits or all letters, so "12345678" fails and
 * "abc12345" passes.
 */
package com.zenmelia.seedling.utils;

/**
 * 密码格式校验
 */
public class NumberUtils {

    /**
     * 8-20位，数字和字母的组合
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$");
    }
}
