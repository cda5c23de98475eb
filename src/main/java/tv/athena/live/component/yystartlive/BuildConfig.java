package tv.athena.live.component.yystartlive;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.athena.live.component.yystartlive";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "tv.athena.live.component.yystartlive";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String UNION_VERSION_2_7_11 = "2.7.11-union";
  public static final String UNION_VERSION_2_7_12 = "2.7.12-union";
}
