package com.yy.mobile.plugin.basemedia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.yy.mobile.plugin.basemedia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 352;
  public static final String VERSION_NAME = "8.4.9223004";
  // Fields from build type: release
  public static final String BUILD_TIME = "2022-08-10 18:25:39";

  public static final String MODULE_NAME = "livebasemedia";
  public static final String[] MODULE_KEYS = {
    "livebasemediaparentKINDSlivebasemediaparent", 
    "livebasemediaparentKINDS_placeholder_",
    "livebasemediaparentKINDSbasemediadeversityapi",
    "livebasemediaparentKINDSbasemediaunionimpl",
    "livebasemediaparentKINDSlivebaseapi",

                                "livebasemediaparentKINDSlivebasemedia",
                              };

}
