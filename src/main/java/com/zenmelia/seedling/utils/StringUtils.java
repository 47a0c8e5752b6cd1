/*
 * String emptiness checks and decimal formatting helpers.
 */
package com.zenmelia.seedling.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 保留两位小数
     */
    public static String m2(double value) {
        // Rounds to two decimals in the default locale, which decides the decimal separator.
        return String.format("%.2f", value);
    }

    /**
     * 去掉小数点后多余的0，整数时去掉小数点
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            // Only runs when a dot follows at least one character: "12.500" becomes "12.5", and
            // "3.00" becomes "3." and then "3".
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
