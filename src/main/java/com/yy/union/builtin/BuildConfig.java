package com.yy.union.builtin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yy.union.builtin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 82;
  public static final String VERSION_NAME = "12.17.0.0";
  public static final boolean EXTRA_FEATURE_ENABLED = false;
  public static final boolean EXTRA_OPTION_ENABLED = false;
}
