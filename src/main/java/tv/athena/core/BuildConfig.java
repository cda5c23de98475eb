package tv.athena.core;

/**
 * Automatically generated, do not modify.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.athena.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1039;
  public static final String VERSION_NAME = "2.2.14";
}
