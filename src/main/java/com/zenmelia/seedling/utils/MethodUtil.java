/*
 * Finds a public no-argument method by name on the target's runtime class and calls it; lookup and
 * invocation failures propagate as exceptions.
 */
package com.zenmelia.seedling.utils;

import java.lang.reflect.Method;

/**
 * java方法上的反射工具
 */

public class MethodUtil {

    public static void invoke(Object target,String methodStr)throws Exception{
        Method method = target.getClass().getMethod(methodStr);
        method.setAccessible(true);
        method.invoke(target);
    }

}
