package com.bd.middleware.live_smallvideo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.bd.middleware.live_smallvideo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 539;
  public static final String VERSION_NAME = "1.5.4";
  public static final String LIBRARY_PACKAGE_NAME = "com.bd.middleware.live_smallvideo";
}
