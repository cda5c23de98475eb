package com.yy.mobile.framework;

/**
 * Build constants of the framework module (release build: the mock hosts and the Koom override are off).
 */
public final class BuildConfig {
    public static final boolean MOCK_ENABLED = false;
    public static final boolean isOpenKoom = false;
    /** The Kinds modules of the base project this module is built in (the same list as its live_basesdk module's). */
    public static final String[] KINDS_MODULE_ARRAY = com.yy.mobile.live_basesdk.BuildConfig.MODULE_KEYS;
}
