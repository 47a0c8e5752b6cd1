package com.baidubce.util;

/**
 * Stand-in for the Baidu cloud SDK's com.baidubce.util.StringUtils (the served bce-java-sdk holds no such class):
 * the one member the report adapters call.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
