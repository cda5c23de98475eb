package com.yy.mobile.framework;

/**
 * Build constants of the framework module (release build: the mock hosts and the Koom override are off).
 */
public final class BuildConfig {
    public static final boolean MOCK_ENABLED = false;
    public static final boolean isOpenKoom = false;
}
