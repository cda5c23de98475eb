package taltetia.duowan.com.taltetia.midware;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "taltetia.duowan.com.taltetia.midware";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 92;
  public static final String VERSION_NAME = "1.0.13";
}
