package com.yy.mobile.baseapi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yy.mobile.baseapi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 447;
  public static final String VERSION_NAME = "8.4.9223004";
  // Fields from build type: release
  public static final String CLEAR_IM_MSG_ACTION = "com.duowan.mobile.CLEAR_IM_MSG";
}
