package com.yy.sdk.crashreport.anr;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.yy.sdk.crashreport.anr";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1027;
    public static final String VERSION_NAME = "3.0.15-lianyun-shared";
}
