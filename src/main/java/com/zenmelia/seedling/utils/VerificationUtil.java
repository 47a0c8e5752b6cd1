/*
 * Validates phone numbers and digit strings with regular expressions; null input is rejected.
 */
package com.zenmelia.seedling.utils;

/**
 * 输入校验
 */
public class VerificationUtil {

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * 全部为数字
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("^\\d+$");
    }
}
