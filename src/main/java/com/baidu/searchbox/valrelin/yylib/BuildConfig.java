package com.baidu.searchbox.valrelin.yylib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.baidu.searchbox.valrelin.yylib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 14963;
  public static final String VERSION_NAME = "8.4.9223004";
  public static final String PLUGIN_BUILD_NUMBER = "8.4.9223004-14963";
  public static final String PLUGIN_NAME = "unionyylib";
}
