package com.zenmelia.seedling;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zenmelia.seedling";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "2.2.5";
   //debug 是否开启debug true false
    public static final boolean ISDEBUG = true;
    public static final boolean LOG_DEBUG=true;
}
