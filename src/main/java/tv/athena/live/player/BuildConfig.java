package tv.athena.live.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.athena.live.player";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "tv.athena.live.player";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String SHOUBAI_VERSION_NAME = "11.12.5-shoubai";
}
