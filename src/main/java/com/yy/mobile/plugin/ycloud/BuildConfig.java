package com.yy.mobile.plugin.ycloud;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yy.mobile.plugin.ycloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 304;
  public static final String VERSION_NAME = "8.4.9223005";
  public static final String BUILD_TIME = "2022-08-10 18:22:41";
  public static final String YCLOUD_VERSION = "2.0.20-lianyun";
  public static final String BUILD_NUMBER = "21";
  public static final String[] MODULE_NAMES = {"yysdkycloudandroidKINDSyysdkycloudandroid_841223000_xirang_real_maint","yysdkycloudandroidKINDS_placeholder_","yysdkycloudandroidKINDSbizsdk","yysdkycloudandroidKINDSchannelapi","yysdkycloudandroidKINDSsdkwrapper","yysdkycloudandroidKINDSycloud","yysdkycloudandroidKINDSyclouddeversityapi","yysdkycloudandroidKINDSycloudunionimpl","yysdkycloudandroidKINDSyypapi","yysdkycloudandroidKINDSyyprotocols"};
}
