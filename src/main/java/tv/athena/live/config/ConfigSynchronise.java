/*
 * Shared static config registry: remote config names and keys paired with local default values, a
 * process-wide string cache, and a main-thread Handler with a retry Runnable that only logs. Every
 * field is public, static and mutable, so every caller reads and writes the same values.
 */
package tv.athena.live.config;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import tv.athena.live.utils.ALog;

public class ConfigSynchronise {
    public static String baseDataConfigName = "BaseDataConfig";
    public static String lpfConfigName = "lpfConfig";
    public static String configByKeysName = "getConfigByKeys";
    public static String systemNoticeName = "systemNotice";
    public static String audienceStreamConfigName = "getAudienceStreamConfig";  //观众端streamConfig
    public static String audienceStreamConfigCacheKey = "AUDIENCE_STREAM_CONFIG_CACHE";  //观众端streamConfig缓存key

    public static String reportPublishDataCountKey = "reportLivePublishMediaParamDataCount";
    /**
     * Each key is followed by the default used for it; reassigning a default affects all readers.
     */
    public static int reportPublishDataCount = 10;
    public static String reportPublishTimeoutKey = "reportLivePublishMediaParamTimeout";
    public static int reportPublishTimeout = 5;
    public static String localPublishCalculateRateKey = "localLivePublishMediaParamCalculateRate";
    public static double localPublishCalculateRate = 0.2d;
    public static String localPublishCatonCountKey = "localLivePublishMediaParamCatonCount";
    public static String queryRoomInfoTimeoutKey = "queryLiveRoomInfoV2TimeoutSeconds";
    public static int queryRoomInfoTimeoutSeconds = 5;
    public static String cdnDomainsKey = "cdnDomains";
    public static String audienceCatonT1Key = "audienceCatonT1";

    public static String isQuicKey = "isQuic";
    public static String hardCodecBlackListKey = "hardCodecBlackList";
    public static String vodPlayerConfigsKey = "vodplayerConfigs";
    public static String hiidoUrlKey = "hiidoUrl";
    /**
     * Default retry limit.
     */
    public static int maxRetryCount = 8;
    /**
     * Plain HashMap with no locking, returned as-is by getConfigCache, so all callers mutate this
     * one instance.
     */
    public static HashMap<String, String> configCache = new HashMap<>();

    public static String forbidModifyCoverAndTitleKey = "forbidModifyCoverAndTitle";

    /**
     * Created at class load on the main looper, so anything posted here runs on the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays 0 until some caller records a request time.
     */
    public static long lastRequestTime = 0;
    /**
     * Only logs under the base data tag; it issues no request itself.
     */
    public static Runnable requestAgainTask = new Runnable() {
        @Override
        public void run() {
            ALog.info(getBaseDataConfigName(), "request ConfigDataAgain");
        }
    };


    public static String getBaseDataConfigName() {
        return baseDataConfigName;
    }

    public static HashMap<String, String> getConfigCache() {
        return configCache;
    }
}
