package com.garvato.liveapi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvato.liveapi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 274;
  public static final String VERSION_NAME = "8.4.9223004";
  public static final String[] LIVE_API_MODULES = new String[]{"yysdkentliveandroidKINDSyysdkentliveandroid_841223000_xirang_real_maint", "yysdkentliveandroidKINDS_placeholder_", "yysdkentliveandroidKINDSeffectapi", "yysdkentliveandroidKINDSentlivedeversityapi", "yysdkentliveandroidKINDSentliveunionimpl", "yysdkentliveandroidKINDSliveapi", "yysdkentliveandroidKINDSplugin_ent_live_client", "yysdkentliveandroidKINDSplugin_ent_live_core"};
}
