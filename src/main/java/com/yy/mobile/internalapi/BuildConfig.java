package com.yy.mobile.internalapi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.yy.mobile.internalapi";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 313;
    public static final String VERSION_NAME = "2.22.3";

    /**
     * Whether to enable log
     */
    public static final boolean ENABLE_LOG = false;

    /**
     * Build Timestamp
     */
    public static final String BUILD_TIME = "2022-05-12 14:31:32";
    public static final String[] MODULE_KEYS = {
            "unionyysdkKINDSunionyysdk",
            "unionyysdkKINDSapp",
            "unionyysdkKINDSinternalapi"
    };
}
