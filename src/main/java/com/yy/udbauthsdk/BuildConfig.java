package com.yy.udbauthsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yy.udbauthsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "BD";
  public static final int VERSION_CODE = 451;
  public static final String VERSION_NAME = "2.11.17";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.yy.udbauthsdk";
}
