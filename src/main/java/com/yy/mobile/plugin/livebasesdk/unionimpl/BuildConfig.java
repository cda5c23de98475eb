package com.yy.mobile.plugin.livebasesdk.unionimpl;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.yy.mobile.plugin.livebasesdk.unionimpl";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 277;
  public static final String versionName = "8.4.9223004";

  public static final String versionCodeText = "277";
}
