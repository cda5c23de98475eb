package tv.athena.live.component.livekitchannel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);

  public static final String LIBRARY_PACKAGE_NAME = "tv.athena.live.component.livekitchannel";

  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "tv.athena.live.component.livekitchannel";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final String UNION_VERSION_NAME = "2.7.12-union";

  public static final String PREVIOUS_UNION_VERSION_NAME = "2.7.11-union";
}
