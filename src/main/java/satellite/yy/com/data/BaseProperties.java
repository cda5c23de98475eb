/*
 * Static holder for app-level fields shared by every event. init copies the app version and id
 * from the context, fixes the protocol version and builds a trace id. TrackEvent.toMap reads these
 * values, so init must run first.
 */
package satellite.yy.com.data;

import satellite.yy.com.lifecycle.ISatelliteContext;

public class BaseProperties {

    public static String appVer;
    public static String protocolVer;
    public static String appId;
    public static String traceId;
    public static ISatelliteContext satelliteContext;

    public static void init(ISatelliteContext satelliteContext) {
        appVer = satelliteContext.getAppVer();
        appId = satelliteContext.getAppId();
        // Device id, "_" and the current millis, e.g. "dev_12345", so each init starts a new trace
        // id.
        traceId = satelliteContext.getDeviceId() + "_" + System.currentTimeMillis();
        protocolVer = "1.0";
        BaseProperties.satelliteContext = satelliteContext;
    }


    public static String getAppVer() {
        return appVer;
    }

    public static String getProtocolVer() {
        return protocolVer;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getTraceId() {
        return traceId;
    }

    /**
     * Returns the context's init time, not a separate user value; it needs init to have stored the
     * context.
     */
    public static long getUserId() {
        return satelliteContext.getInitTime();
    }


}
