package com.yy.android.signal.yysignalsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yy.android.signal.yysignalsdk";
  @Deprecated
  public static final String DEPRECATED_APPLICATION_ID = "com.yy.android.signal.yysignalsdk"
  ;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "signal";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.1.12";
}
