package com.yy.mobile.live_basesdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.yy.mobile.live_basesdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 447;
    public static final String VERSION_NAME = "8.4.9223004";
    public static final String[] MODULE_KEYS = {
            "yysdkbaseandroidKINDSyysdkbaseandroid_841223000_xirang_real_maint",
            "yysdkbaseandroidKINDS3rd",
            "yysdkbaseandroidKINDSbaseapi",
            "yysdkbaseandroidKINDScommon",
            "yysdkbaseandroidKINDSframework",
            "yysdkbaseandroidKINDShomeapi",
            "yysdkbaseandroidKINDSlivebasesdk",
            "yysdkbaseandroidKINDSminlibrary",
            "yysdkbaseandroidKINDSunionbasesdk",
            "yysdkbaseandroidKINDSunionglidecompilercompat",
            "yysdkbaseandroidKINDSunionframework",
            "yysdkbaseandroidKINDSunionhomeapi",
            "yysdkbaseandroidKINDSunionminlibrary",
            "yysdkbaseandroidKINDSandpermission",
            "yysdkbaseandroidKINDSglidetransform",
            "yysdkbaseandroidKINDSlibzxing",
            "yysdkbaseandroidKINDSpull_to_refresh",
            "yysdkbaseandroidKINDSrefreshlayout",
            "yysdkbaseandroidKINDSrxlivedata"
    };
}
