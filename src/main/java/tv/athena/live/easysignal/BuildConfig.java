package tv.athena.live.easysignal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.athena.live.easysignal";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "tv.athena.live.easysignal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 399;
  public static final String VERSION_NAME = "1.7.4-union";
}
