package com.zenmelia.seedling;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The application id followed by ".permission.JPUSH_MESSAGE".
     */
    public static final String JPUSH_MESSAGE="com.zenmelia.seedling.permission.JPUSH_MESSAGE";
  }
}
