package tv.athena.live.entity_sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.athena.live.entity_sdk";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "tv.athena.live.entity_sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
