package com.yy.mobile.sdkwrapper;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.yy.mobile.sdkwrapper";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final boolean ENABLE_LOGGING = true;
    public static final boolean ENABLE_TEST_MODE = false;
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "8.4.9223005";
    public static final int VERSION_CODE = Integer.parseInt("304");
    public static final String ENABLE_FLAG_STRING = "false";
}
