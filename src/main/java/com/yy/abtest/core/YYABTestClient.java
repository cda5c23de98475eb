/*
 * Provides an A/B-testing client that gathers device and app parameters into a shared parameter
 * map, starts experiment and layer configuration managers, and answers lookups by experiment or
 * layer key. Every lookup checks local overrides in mExptConfigMap first, then the matching
 * manager. A request for a key the manager has not loaded yet is queued under the static LOCK
 * until notifyConfigState posts a message to the main-thread InnerHandler, which answers and
 * clears the queued callbacks. Layer requests can also carry a timeout runnable, and the handler
 * cancels those when it runs. Activations and events are reported through the statistics API
 * created in init.
 */
package com.yy.abtest.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.yy.abtest.IConfigChangedCallback;
import com.yy.abtest.IExptLayerConfig;
import com.yy.abtest.IGetLayerConfigCallback;
import com.yy.abtest.IYYABTestCallback;
import com.yy.abtest.IYYABTestClient;
import com.yy.abtest.IYYABTestConfig;
import com.yy.abtest.StateCode;
import com.yy.abtest.config.ExptConfig;
import com.yy.abtest.configmanager.ExptConfigManager;
import com.yy.abtest.configmanager.ExptLayerConfigManager;
import com.yy.abtest.http.HttpClient;
import com.yy.abtest.http.IHttpClient;
import com.yy.abtest.http.dns.GslbDns;
import com.yy.abtest.utils.AesUtils;
import com.yy.abtest.utils.ProtoThreadPool;
import com.yy.abtest.utils.YYSDKLog;
import com.yy.gslbsdk.thread.ThreadPoolMgr;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public class YYABTestClient implements IYYABTestClient {

    /**
     * Keys under which request parameters are stored in mParams; values under DEVICE_ID, OS_TYPE,
     * OS_MODEL, AREA_CODE, IMEI, MAC, OAID, ANDROID_ID and CUID first pass through
     * AesUtils.encryptString, while the others are stored as given.
     */
    public static final String APP_ID = "appid";
    public static final String USER_ID = "userId";
    public static final String DEVICE_ID = "y9";
    public static final String OS_TYPE = "y12";
    public static final String APP_VERSION = "appVersion";
    public static final String SYSTEM_VERSION = "systemVersion";
    public static final String RESOLUTION = "resolution";
    public static final String OS_MODEL = "y11";
    public static final String CHANNEL = "channel";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String AREA_CODE = "y10";
    public static final String IMEI="y0";
    public static final String EXT_PARAM="extParam";
    public static final String MAC="y1";
    public static final String OAID="y19";
    public static final String ANDROID_ID="y20";
    public static final String ENCRYPT_WAY="yv";
    public static final String CUID="y14";
    public static final String ISP="isp";
    public static final String TAG = "IYYABTestClient";
    public static final String APP_KEY = "YOUR_HIIDO_APP_KEY";
    /**
     * Static, so setUrl on any instance changes the URL that getUrl returns for every instance.
     */
    public static String sUrl = "";
    /**
     * Static, so one monitor guards the callback lists and listener sets of all client instances
     * together.
     */
    public static final Object LOCK = new Object();
    public Context mContext = null;
    /**
     * Sent as "uid" in every statistics event and, through setUid, also stored as a decimal string
     * under USER_ID.
     */
    public long mUid = 0L;
    public String mDeviceId = "";
    public IExptLayerConfig mExptConfigManager = null;
    public IExptLayerConfig mLayerConfigManager = null;
    public StatisAPI mStatisApi = null;
    /**
     * Local overrides keyed by experiment key or layer id; every getter checks this map before
     * asking a config manager, so an entry here shadows fetched data.
     */
    public Map<String, ExptConfig> mExptConfigMap = new ConcurrentHashMap();
    /**
     * Bound to the main looper, so queued callbacks, timeout runnables and notifications all run
     * on the main thread whatever thread posted them.
     */
    public InnerHandler mInnerHandler = new InnerHandler(Looper.getMainLooper());
    /**
     * Layer timeout runnables still scheduled on mInnerHandler; the layer notification cancels and
     * clears all of them so a queued callback is not answered again by its timer.
     */
    public Queue<Runnable> mPendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Callbacks waiting for an experiment key that was not yet loaded; the ArrayList values are
     * not thread-safe, so additions and iteration happen under LOCK.
     */
    public Map<String, ArrayList<IYYABTestCallback>> mCallbacks =
            new ConcurrentHashMap<String, ArrayList<IYYABTestCallback>>();
    public Map<String, ArrayList<IGetLayerConfigCallback>> mLayerCallbacks =
            new ConcurrentHashMap<String, ArrayList<IGetLayerConfigCallback>>();
    /**
     * Set to true by notifyConfigState for the matching key and never set back to false in this
     * class, so after the first notification a missing key is answered at once instead of being
     * queued.
     */
    public volatile boolean mConfigTimedOut = false;
    public volatile boolean mLayerConfigTimedOut = false;

    /**
     * Written under ENCRYPT_WAY during init, so a setEncryptWay call made before init is
     * overwritten; call it after init to change the value.
     */
    private static final String ENCRYPTWAY="1";
    public String mAppVersion = "unknown";
    public IYYABTestConfig mConfig = null;
    public IHttpClient mHttpClient = null;
    public boolean mLogEnabled = false;
    /**
     * Read by init and refreshConfig: 0 starts both managers, 1 only the experiment manager, 2
     * only the layer manager, and any other value starts neither; set it before init.
     */
    public int mInitMode = 0;
    public boolean mReportEnabled = false;
    public boolean mTestEnabled = false;
    public ThreadPoolMgr.ITaskExecutor mTaskExecutor = null;
    /**
     * Live request parameter map; getParams hands out this same object, so later setter calls are
     * visible to whoever holds it.
     */
    public Map<String, String> mParams = new ConcurrentHashMap<>();
    /**
     * Listeners per layer id; a HashSet means registering the same callback twice for one id keeps
     * one entry.
     */
    public Map<String, Set<IConfigChangedCallback>> mConfigChangedCallbacks = new ConcurrentHashMap<>();

    /**
     * Falls back to "unknown" when reading the release string throws.
     */
    private String getOsVersion() {
        String version = "unknown";
        try {
            version = Build.VERSION.RELEASE;
        } catch (Exception e) {
            YYSDKLog.info("YYABTestClient, getOsVersion error: " + e.getMessage());
        }
        return version;
    }

    /**
     * Reads the package versionName only while mAppVersion still equals "unknown", so a value set
     * earlier through setAppKey is returned as is and the lookup is skipped.
     */
    private String getAppVersion(Context context) {
        if (mAppVersion.equals("unknown")) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                mAppVersion = info.versionName;
            } catch (Throwable t) {
                YYSDKLog.info("YYABTestClient, getAppVersion error: " + t.getMessage());
            }
        }
        return mAppVersion;
    }

    /**
     * Joins manufacturer and model with one space, so manufacturer "M" and model "X1" give "M X1";
     * stays "unknown" if formatting throws.
     */
    private String getPhoneModelInfo() {
        String pmi = "unknown";
        try {
            pmi = String.format("%s %s", new Object[]{Build.MANUFACTURER, Build.MODEL});
        } catch (Exception e) {
            YYSDKLog.info("YYABTestClient, getPhoneModelInfo error: " + e.getMessage());
        }
        return pmi;
    }

    /**
     * Creates a YYABTestConfig bound to this client on first call and returns that same instance
     * afterwards.
     */
    @Override
    public IYYABTestConfig config() {
        if(mConfig == null) {
            mConfig = new YYABTestConfig(this);
        }
        return mConfig;
    }

    @Override
    public String getUrl() {
        return sUrl;
    }

    public boolean isTestEnabled() {
        return mTestEnabled;
    }

    /**
     * The cuid is encrypted before it is stored, like the other device identifiers set below.
     */
    public void setCuid(String cuid) {
        YYSDKLog.info("YYABTestClient, setCuid=" + cuid);
        mParams.put(CUID, AesUtils.encryptString(cuid));
    }

    /**
     * Stored unencrypted; init writes its own default under this key, so this only takes effect
     * when called after init.
     */
    public void setEncryptWay(String encryptWay){
        YYSDKLog.info("YYABTestClient, encyptWay="+encryptWay);
        mParams.put(ENCRYPT_WAY,encryptWay);
    }

    public void setExtParam(String extParam){
        YYSDKLog.info("YYABTestClient, setExtParam="+extParam);
        mParams.put(EXT_PARAM,extParam);
    }

    public void setImei(String imei){
        YYSDKLog.info("YYABTestClient, setImei="+imei);
        mParams.put(IMEI,AesUtils.encryptString(imei));
    }

    public void setMac(String mac) {
        YYSDKLog.info("YYABTestClient, setMac="+mac);
        mParams.put(MAC, AesUtils.encryptString(mac));
    }

    public void setOaid(String oaid){
        YYSDKLog.info("YYABTestClient, setOaid="+oaid);
        mParams.put(OAID,AesUtils.encryptString(oaid));
    }

    @Override
    public void setUrl(String url) {
        YYSDKLog.info("YYABTestClient, coustomUrl=" + url);
        sUrl = url;
    }

    public void setTestEnabled(boolean enabled) {
        this.mTestEnabled = enabled;
    }

    public void setReportEnabled(boolean enabled) {
        this.mReportEnabled = enabled;
    }

    /**
     * A client passed to setHttpClient wins; otherwise each call initialises GslbDns with the
     * context and task executor (only once init has stored a context) and returns the HttpClient
     * singleton.
     */
    public IHttpClient getHttpClient() {
        if(mHttpClient != null) {
            return mHttpClient;
        } else {
            if(mContext != null) {
                GslbDns.getInstance().init(mContext,mTaskExecutor);
            }
            return HttpClient.getInstance();
        }
    }

    public Map<String , String > getParams() {
        return mParams;
    }

    /**
     * Returns "" before init; otherwise an override or manager hit is both returned and reported
     * as an activation, and "" is returned when neither has the key.
     */
    @Override
    public String getLayerValue(String experimentKey) {
        YYSDKLog.info("YYABTestClient, getConfigAndReportHido, experimentKey=" + experimentKey);
        if (this.mExptConfigManager == null) {
            YYSDKLog.info("YYABTestClient, getConfigAndReportHido, not init!!!");
            return "";
        } else {
            ExptConfig expt = null;
            // Only the override's value is copied into a new ExptConfig, so the reported key is
            // the requested key.
            if (this.mExptConfigMap.containsKey(experimentKey)) {
                ExptConfig groupValue = this.mExptConfigMap.get(experimentKey);
                expt = new ExptConfig(experimentKey, groupValue.value);
                this.reportToHiido(expt.key, expt.value);
            } else if ((expt = this.mExptConfigManager.getExperiment(experimentKey)) != null) {
                this.reportToHiido(expt.key, expt.value);
            }
            return expt != null ? expt.value : "";
        }
    }

    /**
     * Same lookup as getLayerValue but reports nothing and works before init, where only overrides
     * can be found.
     */
    public String getConfig(String experimentKey) {
        YYSDKLog.info("YYABTestClient, getConfig, experimentKey=" + experimentKey);
        ExptConfig expt = null;
        if (this.mExptConfigMap.containsKey(experimentKey)) {
            ExptConfig groupValue = this.mExptConfigMap.get(experimentKey);
            expt = new ExptConfig(experimentKey, groupValue.value);
        } else if (this.mExptConfigManager != null) {
            expt = this.mExptConfigManager.getExperiment(experimentKey);
        }
        return expt != null ? expt.value : "";
    }

    public void setAndroidId(String andoridId) {
        YYSDKLog.info("YYABTestClient, setAndroidId=" + andoridId);
        mParams.put(ANDROID_ID, AesUtils.encryptString(andoridId));
    }

    /**
     * Captures device and app parameters, creates the statistics API, then starts the managers
     * chosen by mInitMode; setInitMode and setAppKey must be called first to have any effect here.
     */
    @Override
    public void init(Context context, String channelName, String appId) {
        YYSDKLog.info("YYABTestClient, init, appkey=" + channelName + " appid=" + appId + " sdkversion=2.0.53");
        this.mContext = context;
        // Managers are created only once, so calling init again reuses them and only refreshes the
        // parameters and statistics API.
        if (this.mExptConfigManager == null) {
            this.mExptConfigManager = new ExptConfigManager(this);
        }

        if (this.mLayerConfigManager == null) {
            this.mLayerConfigManager = new ExptLayerConfigManager(this);
        }

        StatisOption statisOption = new StatisOption();
        statisOption.setAppkey("YOUR_HIIDO_APP_KEY");
        statisOption.setAppId("YOUR_HIIDO_APP_ID");
        statisOption.setFrom(channelName);
        statisOption.setVer("2.0.53");
        this.mStatisApi = HiidoSDK.instance().createNewStatisApi();
        this.mStatisApi.init(context, statisOption);
        // The device id from the statistics SDK is logged in clear but stored encrypted under
        // DEVICE_ID.
        this.mDeviceId = HiidoSDK.instance().getHdid(context);
        YYSDKLog.info("YYABTestClient, init, devieid=" + mDeviceId);
        mParams.put(APP_ID, appId);
        mParams.put(APP_VERSION,getAppVersion(context));
        mParams.put(DEVICE_ID, AesUtils.encryptString(this.mDeviceId));
        mParams.put(OS_TYPE, AesUtils.encryptString("android"));
        mParams.put(SYSTEM_VERSION, getOsVersion());
        mParams.put(OS_MODEL,AesUtils.encryptString(getPhoneModelInfo()));
        mParams.put(SDK_VERSION, "2.0.53");
        mParams.put(ENCRYPT_WAY,ENCRYPTWAY);

        // Width and height are joined with "*", so a 1080 by 2340 pixel display gives "1080*2340".
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        mParams.put(RESOLUTION, screenWidth+"*"+screenHeight);

        // Each chosen manager is initialised before its first fetch; mode 1 leaves the layer
        // manager idle, mode 2 the experiment manager.
        switch(this.mInitMode) {
            case 0:
                this.mExptConfigManager.init();
                this.mExptConfigManager.fetchConfig();
                this.mLayerConfigManager.init();
                this.mLayerConfigManager.fetchConfig();
                break;
            case 1:
                this.mExptConfigManager.init();
                this.mExptConfigManager.fetchConfig();
                break;
            case 2:
                this.mLayerConfigManager.init();
                this.mLayerConfigManager.fetchConfig();
        }

    }

    /**
     * Fetches again without re-initialising; the managers are used without null checks, so this
     * must follow init.
     */
    public void refreshConfig() {
        switch(this.mInitMode) {
            case 0:
                this.mExptConfigManager.fetchConfig();
                this.mLayerConfigManager.fetchConfig();
                break;
            case 1:
                this.mExptConfigManager.fetchConfig();
                break;
            case 2:
                this.mLayerConfigManager.fetchConfig();
        }

    }

    public ThreadPoolMgr.ITaskExecutor getTaskExecutor() {
        return this.mTaskExecutor;
    }

    /**
     * Like getConfig but returns "" when the manager is missing, and reports nothing.
     */
    @Override
    public String getGroupValue(String experimentKey) {
        YYSDKLog.info("YYABTestClient, getConfigNotReportHido, experimentKey=" + experimentKey);
        if (this.mExptConfigMap.containsKey(experimentKey)) {
            ExptConfig groupValue = this.mExptConfigMap.get(experimentKey);
            ExptConfig expt = new ExptConfig(experimentKey, groupValue.value);
            return expt.value;
        } else {
            ExptConfig expt = this.mExptConfigManager != null ? this.mExptConfigManager.getExperiment(experimentKey) : null;
            return expt != null ? expt.value : "";
        }
    }

    public void setAreaCode(String areaCode) {
        YYSDKLog.info("YYABTestClient, setAreaCode, areaCode=" + areaCode);
        mParams.put(AREA_CODE, AesUtils.encryptString(areaCode));
    }

    /**
     * Overrides return their stored JSON directly; a manager miss and any thrown exception both
     * yield a fresh empty JSONObject, never null from those branches.
     */
    @Override
    public JSONObject getLayerJson(String layerId) {
        try {
            YYSDKLog.info("YYABTestClient, getLayerConfig, layerid=" + layerId);
            if (this.mExptConfigMap.containsKey(layerId)) {
                ExptConfig groupValue = this.mExptConfigMap.get(layerId);
                return groupValue.groupValue;
            } else {
                ExptConfig expt = this.mLayerConfigManager.getExperiment(layerId);
                if (expt != null) {
                    YYSDKLog.info("YYABTestClient, getLayerConfig, uid=" + this.mUid + ",key=" + expt.key + ",value=" + expt.groupValue);
                    return expt.groupValue;
                } else {
                    YYSDKLog.warn("YYABTestClient, getLayerConfig fail: "+ layerId);
                    return new JSONObject();
                }
            }
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void setChannel(String channelName) {
        YYSDKLog.info("YYABTestClient, setChannel, channel=" + channelName);
        mParams.put(CHANNEL, channelName);
    }

    /**
     * Sends the given id as an "yyabtesteventact" event with the current uid; an empty id or a
     * statistics API not yet created sends nothing.
     */
    @Override
    public void setGroup(String eventId) {
        YYSDKLog.info("YYABTestClient, reportEvent, uid=" + this.mUid + ",eventId=" + eventId);
        if (!eventId.equals("") && this.mStatisApi != null) {
            StatisContent content = new StatisContent();
            content.put("uid", this.mUid);
            content.put("eventid", eventId);
            this.mStatisApi.reportStatisticContent("yyabtesteventact", content.copy(), true, false);
        }
    }

    /**
     * Skips the report when key or value is empty, so an unassigned experiment is never logged as
     * activated.
     */
    private void reportToHiido(String key, String value) {
        YYSDKLog.info("YYABTestClient, reportToHiido, uid=" + this.mUid + ",key=" + key + ",value=" + value);
        if (!key.equals("") && !value.equals("")) {
            StatisContent content = new StatisContent();
            content.put("uid", this.mUid);
            content.put("exptkey", key);
            content.put("exptValue", value);
            this.mStatisApi.reportStatisticContent("yyabtestactivateact", content.copy(), true, false);
        }
    }

    public boolean isReportEnabled() {
        return this.mReportEnabled;
    }

    public boolean isLogEnabled() {
        return this.mLogEnabled;
    }

    /**
     * Reports the activation of a layer under "yyabtestactivateact"; overrides come first, and an
     * unknown layer id only logs a warning.
     */
    @Override
    public void removeLayer(String layerId) {
        YYSDKLog.info("YYABTestClient, reportLayerEvent, layerid=" + layerId);
        if (this.mLayerConfigManager == null) {
            YYSDKLog.info("YYABTestClient, reportLayerEvent, not init!!!");
        } else {
            ExptConfig expt = null;
            if (this.mExptConfigMap.containsKey(layerId)) {
                expt = this.mExptConfigMap.get(layerId);
            } else {
                expt = this.mLayerConfigManager.getExperiment(layerId);
            }

            if (expt != null) {
                YYSDKLog.info("YYABTestClient, reportToHiido, uid=" + this.mUid + ",key=" + expt.key + ",value=" + expt.value);
                // Layer overrides from setLayerConfig carry an empty value, so they are never
                // reported here.
                if (expt.key.equals("") || expt.value.equals("")) {
                    return;
                }

                StatisContent content = new StatisContent();
                content.put("uid", this.mUid);
                content.put("exptkey", expt.key);
                content.put("exptValue", expt.value);
                this.mStatisApi.reportStatisticContent("yyabtestactivateact", content.copy(), true, false);
            } else {
                YYSDKLog.warn("YYABTestClient, reportToHiidoError, no this layerid:" + layerId);
            }

        }
    }

    /**
     * Stored as a decimal string, so 3 becomes "3".
     */
    public void setIsp(int isp) {
        YYSDKLog.info("YYABTestClient, setIsp="+isp);
        mParams.put(ISP,String.valueOf(isp));
    }

    /**
     * A null key is logged and ignored; the same key again replaces the earlier override.
     */
    public void setExptConfigVal(String key, String value) {
        if (key == null) {
            YYSDKLog.info("YYABTestClient, setExptConfigVal error, key null" + key);
        } else {
            YYSDKLog.info("YYABTestClient, setExptConfigVal, key=" + key + ",val=" + value);
            this.mExptConfigMap.put(key, new ExptConfig(key, value));
        }
    }

    /**
     * Stored with an empty value, so getLayerValue for this id returns "" while getLayerJson
     * returns configVal.
     */
    @Override
    public void setLayerConfig(String layerId, JSONObject configVal) {
        if (layerId == null) {
            YYSDKLog.info("YYABTestClient, setLayerConfigVal error, layerId null" + layerId);
        } else {
            YYSDKLog.info("YYABTestClient, setLayerConfigVal, layerId=" + layerId + ",groupValue=" + configVal.toString());
            this.mExptConfigMap.put(layerId, new ExptConfig(layerId, "", configVal));
        }
    }

    /**
     * Answers at once with state 0 when the key is known; otherwise either answers "" at once
     * after a notification or queues the callback, which has no timeout and waits for the next
     * "ABTEST_CONFIG" notification.
     */
    @Override
    public void requestWithCallback(String experimentKey, IYYABTestCallback callback) {
        YYSDKLog.info("YYABTestClient, activate2, experimentKey=" + experimentKey);
        if (this.mExptConfigManager == null) {
            YYSDKLog.info("YYABTestClient, getConfigAndReportHido, not init!!!");
        } else {
            ExptConfig expt = null;
            if (this.mExptConfigMap.containsKey(experimentKey)) {
                ExptConfig groupValue = this.mExptConfigMap.get(experimentKey);
                expt = new ExptConfig(experimentKey, groupValue.value);
                callback.onCallback(expt.value, 0);
                this.reportToHiido(expt.key, expt.value);
            } else {
                expt = this.mExptConfigManager.getExperiment(experimentKey);
                if (expt != null) {
                    callback.onCallback(expt.value, 0);
                    this.reportToHiido(expt.key, expt.value);
                } else {
                    // The timed-out check and the enqueue sit in one LOCK block so a notification
                    // cannot clear the map between them and strand this callback.
                    synchronized (LOCK) {
                    if (this.mConfigTimedOut) {
                        callback.onCallback("", 0);
                    } else {
                        if (this.mCallbacks.containsKey(experimentKey)) {
                            ArrayList<IYYABTestCallback> cbs = (ArrayList) this.mCallbacks.get(experimentKey);
                            cbs.add(callback);
                            this.mCallbacks.put(experimentKey, cbs);
                        } else {
                            ArrayList<IYYABTestCallback> cbs = new ArrayList();
                            cbs.add(callback);
                            this.mCallbacks.put(experimentKey, cbs);
                        }
                    }
                    }

                }
            }
        }
    }

    public void setLogEnabled(boolean enabled) {
        this.mLogEnabled = enabled;
    }

    public void setInitMode(int mode) {
        this.mInitMode = mode;
    }

    /**
     * mUid feeds every later statistics event, and USER_ID is refreshed for the managers'
     * requests.
     */
    public void setUid(long uid) {
        YYSDKLog.info("YYABTestClient, setUid, uid=" + uid);
        this.mUid = uid;
        mParams.put(USER_ID, String.valueOf(uid));
    }

    /**
     * The argument is stored as the app version, which init and getAppVersion then use instead of
     * the package versionName.
     */
    @Override
    public void setAppKey(String appKey) {
        this.mAppVersion = appKey;
    }

    @Override
    public void setTaskExecutor(ThreadPoolMgr.ITaskExecutor taskExecutor) {
        this.mTaskExecutor = taskExecutor;
    }

    /**
     * Null is ignored, so a client set earlier stays in use.
     */
    public void setHttpClient(IHttpClient iHttpClient) {
        YYSDKLog.info("YYABTestClient, setHttpClient:" + iHttpClient);
        if (iHttpClient != null)
            mHttpClient = iHttpClient;
    }

    /**
     * A missing layer manager or null callback returns without any call; otherwise the callback
     * gets an override, the loaded value, an immediate STATE2_INIT reply after notification, or is
     * queued until notification or timeout.
     */
    @Override
    public void getLayerConfig(final String experimentKey, final IGetLayerConfigCallback callback, final long timeout) {
        YYSDKLog.info("YYABTestClient, getLayerConfig, experimentKey=" + experimentKey + ", Callback=" + callback + ", timeout=" + timeout);
        if (mLayerConfigManager == null) {
            YYSDKLog.info("YYABTestClient,mLayerConfigManager not init!!!");
            return;
        }
        if (callback == null) {
            YYSDKLog.info("YYABTestClient, getLayerConfig callback is null");
            return;
        }

        // Overrides are answered with state 0 rather than through StateCode.
        if (mExptConfigMap.containsKey(experimentKey)) {
            ExptConfig groupValue = mExptConfigMap.get(experimentKey);
            // locally set value takes precedence
            callback.onCallback(groupValue.groupValue, 0);
        } else {
            ExptConfig config = mLayerConfigManager.getExperiment(experimentKey);
            if (config != null) {
                callback.onCallback(config.groupValue, StateCode.NORMAL.ordinal());
            } else {
                synchronized (LOCK) {
                if (mLayerConfigTimedOut) {
                    callback.onCallback(new JSONObject(), StateCode.STATE2_INIT.ordinal());
                } else {
                    if (mLayerCallbacks.containsKey(experimentKey)) {
                        ArrayList<IGetLayerConfigCallback> cbs = mLayerCallbacks.get(experimentKey);
                        if (cbs != null) {
                            cbs.add(callback);
                            mLayerCallbacks.put(experimentKey, cbs);
                        }
                    } else {
                        ArrayList<IGetLayerConfigCallback> cbs = new ArrayList<>();
                        cbs.add(callback);
                        mLayerCallbacks.put(experimentKey, cbs);
                    }
                    // With timeout 3000 the runnable runs on the main thread 3000 ms later unless
                    // the layer notification cancels it first; a timeout of 0 or less leaves the
                    // callback waiting only for the notification.
                    if (timeout > 0) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                YYSDKLog.warn("YYABTestClient, getLayerConfig Timeout, experimentKey=" + experimentKey
                                        + ", Callback=" + callback + ", timeout=" + timeout);
                                ExptConfig config = getLayerConfigManager(YYABTestClient.this)
                                        .getExperiment(experimentKey);
                                if (config != null) {
                                    callback.onCallback(config.groupValue, StateCode.NORMAL.ordinal());
                                } else {
                                    callback.onCallback(new JSONObject(), StateCode.STATE1_OVERTIME.ordinal());
                                }
                                // Removing the callback under LOCK prevents the later notification
                                // from calling it a second time.
                                ArrayList<IGetLayerConfigCallback> cbs = (ArrayList<IGetLayerConfigCallback>) getLayerCallbacks(YYABTestClient.this)
                                        .get(experimentKey);
                                if (cbs != null) {
                                    YYSDKLog.info("YYABTestClient, getLayerConfig remove IGetLayerConfigCallback =" + callback);
                                    synchronized (LOCK) {
                                        cbs.remove(callback);
                                    }
                                }
                                // The runnable removes itself so the notification does not try to
                                // cancel a task that already ran.
                                getPendingTasks(YYABTestClient.this).remove(this);
                            }
                        };
                        mPendingTasks.add(runnable);
                        mInnerHandler.postDelayed(runnable, timeout);
                    }
                }
                }
            }
        }
    }

    /**
     * Registers the listener and then calls it once at once: NORMAL with data when the layer is
     * loaded, STATE2_INIT after the layer notification, otherwise STATE6_UNINIT.
     */
    @Override
    public void setConfigChangedCallback(final String experimentKey, final IConfigChangedCallback callback) {
        YYSDKLog.info("[addConfigChangedListener] layerId = " + experimentKey);
        if(TextUtils.isEmpty(experimentKey) || callback == null) {
            YYSDKLog.error("[addConfigChangedListener] layerId = " + experimentKey + ", callback = " + callback);
            return;
        }

        synchronized (LOCK) {
            if(!mConfigChangedCallbacks.containsKey(experimentKey)) {
                Set<IConfigChangedCallback> callbacks = new HashSet<>();
                callbacks.add(callback);
                mConfigChangedCallbacks.put(experimentKey,callbacks);
            } else {
                Set<IConfigChangedCallback> callbacks = mConfigChangedCallbacks.get(experimentKey);
                if(callbacks != null) {
                    callbacks.add(callback);
                }
            }
        }
        // Runs outside LOCK and needs init to have created the layer manager.
        ExptConfig config = mLayerConfigManager.getExperiment(experimentKey);
        if (config != null) {
            callback.onCallback(config.groupValue, StateCode.NORMAL.ordinal());
        } else {
            if(mLayerConfigTimedOut) {
                callback.onCallback(new JSONObject(), StateCode.STATE2_INIT.ordinal());
            } else {
                callback.onCallback(new JSONObject(), StateCode.STATE6_UNINIT.ordinal());
            }
        }
    }

    /**
     * Despite the name, this removes the callback from the first listener set that contains it and
     * returns; if no set contains it, an error is logged.
     */
    @Override
    public void addConfigChangedCallback(IConfigChangedCallback callback) {
        synchronized (LOCK) {
            Iterator<Set<IConfigChangedCallback>> iterator = mConfigChangedCallbacks.values().iterator();
            while(iterator.hasNext()){
                Set<IConfigChangedCallback> callbacks = iterator.next();
                if(callbacks.contains(callback)) {
                    callbacks.remove(callback);
                    return;
                }
            }
            YYSDKLog.error("[removeConfigChangedListener] Collection is not contains this callback!");
            return;
        }

    }


    public Context getContext() {
        return mContext;
    }

    /**
     * Any call for either known key sets its timed-out flag, whatever the state, then hands state
     * and key to the main-thread handler; other keys reach the handler but match no case.
     */
    public void notifyConfigState(String key, int state) {
        InnerObj obj;
        switch (key) {
            case "ABTEST_CONFIG":
                mConfigTimedOut = true;
                obj = new InnerObj(state, key, this);
                break;
            case "ABTEST_LAYER_CONFIG":
                mLayerConfigTimedOut = true;
                obj = new InnerObj(state, key, this);
                break;
            default:
                obj = new InnerObj(state, key, this);
                break;
        }
        // sendMessage rather than a direct call keeps all callback delivery on the main looper.
        Message msg = Message.obtain();
        msg.obj = obj;
        mInnerHandler.sendMessage(msg);
    }

    /**
     * Runs on the main thread and drains the queued callbacks for the notified key while holding
     * LOCK.
     */
    class InnerHandler extends Handler {
        public InnerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof InnerObj) {
                InnerObj bean = (InnerObj) obj;
                ArrayList<IYYABTestCallback> cbs;

                switch (bean.key) {
                    case "ABTEST_CONFIG":
                        synchronized (LOCK) {
                        Iterator exptIt = getCallbacks(bean.client).entrySet().iterator();
                        Map.Entry pair;
                        while (exptIt.hasNext()) {
                            pair = (Map.Entry) exptIt.next();

                            String key = (String) pair.getKey();
                            cbs = (ArrayList) pair.getValue();
                            Iterator cbIt = cbs.iterator();

                            while (cbIt.hasNext()) {
                                IYYABTestCallback cb = (IYYABTestCallback) cbIt.next();
                                ExptConfig expt = null;
                                // Only a NORMAL state looks the key up again; any other state
                                // answers "" with that state code.
                                if (bean.state == StateCode.NORMAL.ordinal()) {
                                    expt = getExptConfigManager(bean.client).getExperiment(key);
                                }

                                if (expt != null) {
                                    cb.onCallback(expt.value, bean.state);
                                    YYABTestClient.reportExptToHiido(YYABTestClient.this, expt.key, expt.value);
                                } else {
                                    cb.onCallback("", bean.state);
                                }
                            }
                        }


                        // Clearing after the loop means each queued experiment callback is
                        // answered once per notification.
                        getCallbacks(bean.client).clear();
                        }
                        break;
                    case "ABTEST_LAYER_CONFIG":
                        synchronized (LOCK) {
                        Iterator layerIt = getLayerCallbacks(bean.client).entrySet().iterator();
                        Map.Entry layerEntry;
                        ArrayList layerCbs;
                        while (layerIt.hasNext()) {
                            layerEntry = (Map.Entry) layerIt.next();
                            String layerId = (String) layerEntry.getKey();
                            layerCbs = (ArrayList) layerEntry.getValue();
                            YYSDKLog.info("handleMessage key:" + layerId + " val size:" + layerCbs.size());
                            Iterator cbIt = layerCbs.iterator();
                            while (cbIt.hasNext()) {
                                IGetLayerConfigCallback cb = (IGetLayerConfigCallback) cbIt.next();
                                // Queued layer callbacks get data only for NORMAL and an empty
                                // object for STATE1_OVERTIME; for other states they get no call
                                // but are still cleared below.
                                if (bean.state == StateCode.NORMAL.ordinal()) {
                                    ExptConfig expt = getLayerConfigManager(bean.client)
                                            .getExperiment(layerId);
                                    if (expt != null) {
                                        cb.onCallback(expt.groupValue, bean.state);
                                    } else {
                                        cb.onCallback(new JSONObject(), bean.state);
                                    }
                                } else if (bean.state == StateCode.STATE1_OVERTIME.ordinal()) {
                                    cb.onCallback(new JSONObject(),bean.state);
                                }
                            }
                        }
                        // Config-changed listeners are not cleared, so every later layer
                        // notification calls them again with the new state.
                        layerIt = getConfigChangedCallbacks(YYABTestClient.this).entrySet().iterator();
                        while (layerIt.hasNext()) {
                            layerEntry = (Map.Entry) layerIt.next();
                            String layerId = (String) layerEntry.getKey();
                            Set<IConfigChangedCallback> callbacks = (Set<IConfigChangedCallback>) layerEntry.getValue();
                            Iterator cbIt = callbacks.iterator();
                            while (cbIt.hasNext()) {
                                IConfigChangedCallback cb = (IConfigChangedCallback) cbIt.next();
                                if (bean.state == StateCode.NORMAL.ordinal()) {
                                    ExptConfig expt = getLayerConfigManager(bean.client)
                                            .getExperiment(layerId);
                                    if (expt != null) {
                                        cb.onCallback(expt.groupValue, bean.state);
                                    } else {
                                        cb.onCallback(new JSONObject(), bean.state);
                                    }
                                } else {
                                    cb.onCallback(new JSONObject(), bean.state);
                                }
                            }
                        }

                        YYSDKLog.info("YYABTestClient clear IGetLayerConfigCallback");
                        // The queued layer callbacks are dropped and every pending timeout
                        // runnable is cancelled, so a callback answered here is not answered again
                        // by its timer.
                        getLayerCallbacks(bean.client).clear();
                        for (Runnable task : (Queue<Runnable>) getPendingTasks(YYABTestClient.this)) {
                            getInnerHandler(YYABTestClient.this).removeCallbacks(task);
                        }
                        getPendingTasks(YYABTestClient.this).clear();
                        }
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Static accessors through which InnerHandler and the timeout runnable reach this client's
     * fields.
     */
    public static Map getLayerCallbacks(YYABTestClient client) {
        return client.mLayerCallbacks;
    }

    public static IExptLayerConfig getLayerConfigManager(YYABTestClient client) {
        return client.mLayerConfigManager;
    }

    public static Map getConfigChangedCallbacks(YYABTestClient client) {
        return client.mConfigChangedCallbacks;
    }

    public static Map getCallbacks(YYABTestClient client) {
        return client.mCallbacks;
    }

    public static IExptLayerConfig getExptConfigManager(YYABTestClient client) {
        return client.mExptConfigManager;
    }

    public static void reportExptToHiido(YYABTestClient client, String key, String value) {
        client.reportToHiido(key, value);
    }

    public static Queue getPendingTasks(YYABTestClient client) {
        return client.mPendingTasks;
    }

    public static InnerHandler getInnerHandler(YYABTestClient client) {
        return client.mInnerHandler;
    }

    /**
     * Message payload carrying the notified state code, which config key it belongs to, and the
     * client whose callbacks should be drained.
     */
    class InnerObj {
        public int state;
        public String key;
        public YYABTestClient client;

        public InnerObj(int state, String key, YYABTestClient client) {
            this.state = state;
            this.key = key;
            this.client = client;
        }
    }

    /**
     * Null is ignored; a non-null executor must also be a ScheduledExecutorService, or the cast
     * throws ClassCastException.
     */
    @Override
    public void setExecutor(Executor executor) {
        if (executor == null) {
            return;
        }
        ProtoThreadPool.getInstance().setExecutor((ScheduledExecutorService) executor);
    }
}
