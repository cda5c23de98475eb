package com.yy.mobile.livebasesdk.sdkwrapper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yy.mobile.livebasesdk.sdkwrapper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 277;
  public static final String VERSION_NAME = "8.4.9223004";
  public static final String[] MODULE_NAMES = { "yysdklivebasesdkandroidKINDSyysdklivebasesdkandroid_841223000_xirang_real_maint", "yysdklivebasesdkandroidKINDS_placeholder_", "yysdklivebasesdkandroidKINDSlivebasesdk", "yysdklivebasesdkandroidKINDSlivebasesdkapi", "yysdklivebasesdkandroidKINDSlivebasesdkdeversityapi", "yysdklivebasesdkandroidKINDSlivebasesdkunionimpl", "yysdklivebasesdkandroidKINDSlivesdkwrapper", "yysdklivebasesdkandroidKINDSphotopick", "yysdklivebasesdkandroidKINDSwebviewbiz" };
}
