package com.baidu.xirang.framework;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.baidu.xirang.framework";
    public static final boolean DEBUG = false;
    
    public static final boolean ONLINE_SERVER = true;

    public static final boolean ENABLE_LOG = false;

    public static final String FLAVOR = "pub";
    public static final String BUILD_TYPE = "release";
}
