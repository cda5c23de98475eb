package com.yy.minlib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yy.minlib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 447;
  public static final String VERSION_NAME = "8.4.9223004";
  public static final boolean IS_INTERNAL_BUILD = false;
  public static final String APP_NAME = "yymand";
  public static final String APP_PREFIX = "yym";
  public static final String GIT_REVISION = "91a9819";
  public static final String COMMON_PREF_NAME = "BY_UNION_CommonPref";
  public static final String FAST_PREF_NAME = "BY_UNION_FastPref";
}
