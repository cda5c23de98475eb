package com.duowan.mobile.entlive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.duowan.mobile.entlive";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 274;
  public static final String VERSION_NAME = "8.4.9223004";
  public static final String BUILD_TIME = "2022-08-10 18:31:36";
  public static final String[] MODULE_NAMES = "yysdkentliveandroidKINDSyysdkentliveandroid_841223000_xirang_real_maint,yysdkentliveandroidKINDS_placeholder_,yysdkentliveandroidKINDSeffectapi,yysdkentliveandroidKINDSentlivedeversityapi,yysdkentliveandroidKINDSentliveunionimpl,yysdkentliveandroidKINDSliveapi,yysdkentliveandroidKINDSplugin_ent_live_client,yysdkentliveandroidKINDSplugin_ent_live_core".split(",");
}
