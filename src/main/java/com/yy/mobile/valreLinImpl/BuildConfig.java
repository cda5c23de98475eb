package com.yy.mobile.valreLinImpl;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.yy.mobile.valreLinImpl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 285;
  public static final String VERSION_NAME = "8.4.9223004";
  public static final String[] MODULE_KEYS = {
              "yysdklivebasebizandroidKINDSyysdklivebasebizandroid_841223000_xirang_real_maint",
              "yysdklivebasebizandroidKINDS_placeholder_",
              "yysdklivebasebizandroidKINDSbasebizunionimpl",
              "yysdklivebasebizandroidKINDSbaseLiveMeta",
              "yysdklivebasebizandroidKINDSbasicEffectApi",
              "yysdklivebasebizandroidKINDSbasicLiveApi",
              "yysdklivebasebizandroidKINDSbasicLiveProcessor",
              "yysdklivebasebizandroidKINDSbizdeversityapi",
              "yysdklivebasebizandroidKINDSlivebasebiz",
              "yysdklivebasebizandroidKINDSlivebizapi",
              "yysdklivebasebizandroidKINDSlivebizwrapper",
              "yysdklivebasebizandroidKINDSyyLiveApi",
              "yysdklivebasebizandroidKINDSyyLiveImpl",};
}
