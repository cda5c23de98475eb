package yy.com.y2aplayer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "yy.com.y2aplayer";
  @Deprecated
  public static final String DEPRECATED_PACKAGE_NAME = "yy.com.y2aplayer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
