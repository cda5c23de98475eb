package tv.athena.live.streambase.model;

/**
 * Names of the host app: app name and business name, as sent with requests.
 */
public class AppNames {
    public final String appName;
    public final String businessName;
    public final String business;
    public final String clientType = "android";
    public final String sdkVersion = "1.0.3";

    public AppNames(String appName, String businessName) {
        this.appName = appName;
        this.businessName = businessName;
        this.business = businessName;
    }

    @Override
    public String toString() {
        return "AppNames{" + appName + ", " + businessName + "}";
    }
}
