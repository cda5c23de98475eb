package com.yy.mobile.livebasebiz.bizdeversity;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.yy.mobile.livebasebiz.bizdeversity";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 285;
    public static final String VERSION_NAME = "8.4.9223004";
}
