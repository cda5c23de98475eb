package com.bd.middleware.publicchat.impl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.bd.middleware.publicchat.impl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 551;
  public static final String VERSION_NAME = "1.5.7";
  public static final String LIBRARY_PACKAGE_NAME = "com.bd.middleware.publicchat.impl";
}
