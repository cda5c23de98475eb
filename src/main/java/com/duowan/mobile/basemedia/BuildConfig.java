package com.duowan.mobile.basemedia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.duowan.mobile.basemedia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 352;
  public static final String VERSION_NAME = "8.4.9223004";
  public static final String[] PACKAGE_NAMES = new String[]{"livebasemediaparentKINDSlivebasemediaparent", "livebasemediaparentKINDS_placeholder_", "livebasemediaparentKINDSbasemediadeversityapi", "livebasemediaparentKINDSbasemediaunionimpl", "livebasemediaparentKINDSlivebaseapi", "livebasemediaparentKINDSlivebasemedia"};
}
