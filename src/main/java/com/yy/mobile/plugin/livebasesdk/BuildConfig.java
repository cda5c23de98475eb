package com.yy.mobile.plugin.livebasesdk;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.yy.mobile.plugin.livebasesdk";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 277;
  public static final String versionName = "8.4.9223004";

  public static final String moduleName = "livebasesdk";
  public static final String[] kinds = new String[] {
        "yysdklivebasesdkandroidKINDSyysdklivebasesdkandroid_841223000_xirang_real_maint",
    
        "yysdklivebasesdkandroidKINDS_placeholder_",
    
        "yysdklivebasesdkandroidKINDSlivebasesdk",
    
        "yysdklivebasesdkandroidKINDSlivebasesdkapi",
    
        "yysdklivebasesdkandroidKINDSlivebasesdkdeversityapi",
    
        "yysdklivebasesdkandroidKINDSlivebasesdkunionimpl",
    
        "yysdklivebasesdkandroidKINDSlivesdkwrapper",
    
        "yysdklivebasesdkandroidKINDSphotopick",
    
        "yysdklivebasesdkandroidKINDSwebviewbiz",
    };
}
