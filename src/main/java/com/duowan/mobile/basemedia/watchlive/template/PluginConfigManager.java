/*
 * Decides which plugin a live channel should use, keeping the mapping in ILocalTemplateCore.
 * fetchConfigFromServer requests the config. A successful response is written to a file in the
 * app's files directory and parsed into the core. On failure it falls back to that file, or to a
 * string moved out of CommonPref at construction. getPlugin resolves through a fixed priority
 * chain and then calls refreshConfigIfNeeded, as does a return to foreground. The manager is a
 * lazily created singleton whose constructor binds the foreground and background events.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.SystemClock;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.annualfestival.IAnnualFestivalConfigCore;
import com.duowan.mobile.basemedia.api.template.ILocalTemplateCore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.UseCacheFirstCacheController;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.util.AppChannelUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.UrlSettings;
import com.garvato.core.utils.CommonParamUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Request plugin mapping configuration.
 */
public class PluginConfigManager extends EmptyEventCompat {
    public static final String KEY_PLUGIN_CONFIG = "plugin_config";
    public static volatile PluginConfigManager instance;
    public static final String TAG = "PluginConfigManager";
    /**
     * Set to true by the first server response whose code is 0, and never reset here. After that,
     * only an empty map or an expired config makes refreshConfigIfNeeded fetch again.
     */
    public boolean requestSuccess = false;
    public static final int ERROR_CODE_OK = 0;

    public static final String KEY_CODE = "code";
    public static final String KEY_DATA = "data";
    /**
     * Minutes a fetched config counts as fresh. It starts at 60 and is replaced by any
     * "expireTime" value parsed from the server response or from the local fallback.
     */
    public long expireMinutes = 60;
    /**
     * Holds the uptime minute of the last non-empty response. Because it starts at 0, the config
     * counts as expired once device uptime passes expireMinutes: for example, at 90 minutes of
     * uptime 90 - 0 > 60.
     */
    public long lastRequestMinutes = 0L;

    /**
     * Cleared by onForeToBackground; onBackToForeground refreshes only while it is false.
     */
    public boolean isForeground = true;
    /**
     * Read by getChannelRangeBegin; when it is null, DEFAULT_RANGE_BEGIN is used.
     */
    public PluginConfigInfo.PluginChannelRangeConfigInfo channelRangeConfig;
    /**
     * 3000000000l
     */
    public static final long DEFAULT_RANGE_BEGIN = 3000000000l;
    /**
     * Config string moved out of CommonPref at construction. It is used only when the local config
     * file cannot be read.
     */
    public String cachedConfig;
    public EventBinder eventBinder;

    /**
     * Clears the template core so the plugin map starts empty. It then moves any pref-stored
     * config into memory and blanks the pref entry, so a later instance finds nothing there.
     */
    public PluginConfigManager() {
        onEventBind();
        CoreFactory.getCore(ILocalTemplateCore.class).clear();

        cachedConfig = CommonPref.getInstance().getString(KEY_PLUGIN_CONFIG, null);
        if (!StringUtils.isEmpty(cachedConfig)) {
            CommonPref.getInstance().putString(KEY_PLUGIN_CONFIG, "");
        }
    }

    /**
     * elapsedRealtime counts from boot and ignores wall-clock changes. Integer division floors the
     * value to whole minutes, so 150000 ms gives 2.
     */
    private long getElapsedMinutes() {
        long t = SystemClock.elapsedRealtime();
        return t / (60 * 1000);
    }

    /**
     * Tries the local file first. If the file is missing, unreadable or returns null, it falls
     * back to cachedConfig and then to an empty string. Callers catch any Throwable from parsing
     * the result.
     */
    private String readLocalConfig() {
        try {
            byte[] data = FileUtil.readBytes(new File(BasicConfig.getInstance().getAppContext().getFilesDir().getPath(), "Mypluginconfig.txt"));
            if (data != null) return new String(data);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        if (cachedConfig == null) return "";
        return cachedConfig;
    }

    /**
     * A null value is written as an empty file. Write errors are logged and swallowed.
     */
    private void saveLocalConfig(String data) {
        try {
            if (data == null) data = "";
            FileUtil.writeBytes(BasicConfig.getInstance().getAppContext().getFilesDir().getPath(), "Mypluginconfig.txt", data.getBytes());
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * Builds success and error callbacks, then issues a cached string request. The success path
     * parses on a worker task. The error path parses the local fallback directly in the callback.
     */
    private void fetchConfigFromServer() {
        ResponseListener<String> requestListener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                // An empty response returns before the timestamp is updated, so the expiry check
                // still measures from the previous response.
                if (FP.isNullOrEmpty(response)) {
                    MLog.info(TAG, "[pluginsconfig].[onResponse].[response is empty]");
                    return;
                }
                // The timestamp is stamped before the code is checked, so a response carrying an
                // error code also restarts the expiry window.
                lastRequestMinutes = getElapsedMinutes();
                MLog.info(TAG, "[pluginsconfig].[initConfig].response length: " + response.length());
                if (MLog.isDebuggable3()) {
                    MLog.debugWithObject(TAG,
                            "[pluginsconfig].[initConfig].response %s", response);
                }
                // JSON parsing and the file write run on YYTaskExecutor rather than on the
                // response callback.
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JsonObject json = new JsonParser().parse(response.trim()).getAsJsonObject();
                            int code = json.getAsJsonPrimitive(KEY_CODE).getAsInt();
                            // With code 0, a present "data" object is first saved to the file and
                            // then parsed. Code 0 without "data" only marks the request as
                            // successful.
                            if (code == ERROR_CODE_OK) {
                                requestSuccess = true;
                                if (json.has(KEY_DATA)) {
                                    JsonObject data = json.getAsJsonObject(KEY_DATA);
                                    saveLocalConfig(data.toString());
                                    parsePluginConfig(data);
                                }
                            } else {
                                // A non-zero code leaves requestSuccess unchanged and loads the
                                // last saved config instead.
                                MLog.error(TAG, "[pluginsconfig].[initConfig].[onResponse].[request plugin config error] code = " + code);
                                JsonObject localJson = new JsonParser().parse(readLocalConfig()).getAsJsonObject();
                                parsePluginConfig(localJson);
                            }
                        } catch (Throwable e) {
                            MLog.errorWithThrowableTag(TAG, "[pluginsconfig].[initConfig].[onResponse].[CommonPref config error]", e);
                        }
                    }
                });
            }
        };


        ResponseErrorListener error = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.info(TAG, "[pluginsconfig].[onErrorResponse].[Request plugin config error]");
                try {
                    JsonObject localJson = new JsonParser().parse(readLocalConfig()).getAsJsonObject();
                    parsePluginConfig(localJson);
                } catch (Throwable e) {
                    MLog.errorWithThrowableTag(TAG, "[pluginsconfig].[initConfig].[onResponse].[CommonPref config error]", e);
                }
            }
        };

        RequestParam param = CommonParamUtil.getRequestParams();
        param.setCacheController(new UseCacheFirstCacheController());
        // The request carries the common parameters plus the app's channel code as "appCode".
        param.putParam("appCode", AppChannelUtil.getChannelCode());
        RequestManager.getInstance().queryStringCached(UrlSettings.lynkTplListUrl, param, requestListener, error, false);
    }

    /**
     * Reads the optional "plugins" and "channelPlugins" arrays and "expireTime". Plugin maps are
     * loaded in bulk, and each channel plugin is registered under a "sid&ssid" key that matches
     * getPluginBySid.
     */
    private void parsePluginConfig(JsonObject jsonObject) {
        List<PluginConfigInfo.PluginMapConfigInfo> pluginMapLists = null;
        List<PluginConfigInfo.ChannelPluginConfigInfo> channelPluginLists = null;

        try {
            if (jsonObject.has("plugins")) {
                JsonArray pluginMapJsonArray = jsonObject.getAsJsonArray("plugins");
                pluginMapLists = com.yy.mobile.util.json.JsonParser.parseElements(pluginMapJsonArray, PluginConfigInfo.PluginMapConfigInfo.class);
            }

            if (jsonObject.has("channelPlugins")) {
                JsonArray ChannelPluginJsonArray = jsonObject.getAsJsonArray("channelPlugins");
                channelPluginLists = com.yy.mobile.util.json.JsonParser.parseElements(ChannelPluginJsonArray, PluginConfigInfo.ChannelPluginConfigInfo.class);
            }
            // Has its own try block, so a malformed expireTime only skips the expiry update while
            // the lists still load.
            try {
                if (jsonObject.has("expireTime")) {
                    expireMinutes = jsonObject.getAsJsonPrimitive("expireTime").getAsLong();
                }
            } catch (Throwable e) {
                MLog.errorWithThrowableTag(TAG, "[pluginsconfig] expireTime throwable ", e);
            }


            ILocalTemplateCore localTemplateCore = CoreFactory.getCore(ILocalTemplateCore.class);
            if (!FP.isNullOrEmpty(pluginMapLists)) {
                localTemplateCore.loadPluginMapConfigs(pluginMapLists);
            }

            if (!FP.isNullOrEmpty(channelPluginLists)) {
                for (PluginConfigInfo.ChannelPluginConfigInfo c : channelPluginLists) {
                    // For example, sid 123 and ssid 456 gives the key "123&456".
                    localTemplateCore.putPluginConfig(c.sid + "&" + c.ssid, c);
                    // When the two ids are equal, the config is also stored as "sid&0", so a
                    // lookup with ssid 0 finds it; for example, 123/123 also gives "123&0".
                    if (c.sid == c.ssid) {
                        localTemplateCore.putPluginConfig(c.sid + "&0", c);
                    }
                }
            }

            MLog.info(TAG, "[pluginsconfig].[parsePluginConfig].[pluginMap size] = " + localTemplateCore.getPluginConfigMap().size());
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "[pluginsconfig].[parsePluginConfig].error ", e);
        }

    }

    /**
     * The first non-null result wins, in this order: young mode, annual festival, debug override,
     * the sid&ssid map, then the pcPlugin name. The result is null if none match. The refresh runs
     * after the lookup, so a fetch it starts only helps later calls.
     */
    public PluginConfigInfo.BasePluginConfigInfo getPlugin(String pcPlugin, long sid, long ssid) {
        MLog.info(TAG, "[pluginsconfig].[getPlugin] pcPlugin = " + pcPlugin + ",sid = " + sid + ",ssid = " + ssid);
        PluginConfigInfo.BasePluginConfigInfo info = getIndulgePlugin();
        if (info == null) {
            info = getAnnualFestivalPlugin(sid, ssid);
        }
        if (info == null && BasicConfig.getInstance().isDebuggable()) {
            info = getDebugChannelPlugin(sid, ssid);
        }
        if (info == null) {
            info = getPluginBySid(sid, ssid);
        }
        if (info == null) {
            info = getPluginByTemplate(pcPlugin);
        }
        MLog.infoTagged(TAG, "[pluginsconfig].[getPlugin] over info = %s,isRequestSuccess = %b, pluginMap.size = %d",
                info, requestSuccess, CoreFactory.getCore(ILocalTemplateCore.class).getPluginConfigMap().size());

        refreshConfigIfNeeded();
        return info;
    }

    /**
     * In young mode, every channel resolves to the "indulge" plugin, whatever its ids.
     */
    private PluginConfigInfo.BasePluginConfigInfo getIndulgePlugin() {
        YYState state = YYStore.INSTANCE.getState();
        if (state != null && state.isYoungModule()) {
            PluginConfigInfo.BasePluginConfigInfo pluginConfigInfo = new PluginConfigInfo.BasePluginConfigInfo();
            pluginConfigInfo.plugin = "indulge";
            return pluginConfigInfo;
        }
        return null;
    }

    /**
     * Uses resolvePlugin, which skips the template-name fallback and never triggers a refresh, so
     * it is false for channels known only by template.
     */
    public boolean isGeneralPlugin(long sid, long ssid) {
        PluginConfigInfo.BasePluginConfigInfo info = resolvePlugin(sid, ssid);
        if (info == null) return false;
        if (FP.equalsNullSafe(info.plugin, "general")) return true;
        return false;
    }

    /**
     * The comparison is strict. With expireMinutes 60 and lastRequestMinutes 10, minute 70 is
     * still fresh and minute 71 is expired.
     */
    private boolean isConfigExpired() {
        long now = getElapsedMinutes();
        return (now - lastRequestMinutes) > expireMinutes;
    }

    /**
     * Channels that IAnnualFestivalConfigCore reports in range are forced to the "party" plugin.
     */
    private PluginConfigInfo.BasePluginConfigInfo getAnnualFestivalPlugin(long sid, long ssid) {
        if (CoreFactory.getCore(IAnnualFestivalConfigCore.class).isInRange(sid, ssid)) {
            String newTemplate = "party";
            MLog.infoTagged(TAG, "sid = %d, client change template to %s", ssid, newTemplate);
            PluginConfigInfo.BasePluginConfigInfo config = new PluginConfigInfo.BasePluginConfigInfo();
            config.plugin = newTemplate;
            return config;
        }
        return null;
    }

    /**
     * Reads a debug override from the "Env_Setting_ChannelTmp" pref in the form sid_ssid_plugin.
     * The value "100_200_party" gives "party" for sid 100 and ssid 200. Values with fewer than
     * three parts, or with different ids, yield null, and parts after the third are ignored.
     */
    private PluginConfigInfo.BasePluginConfigInfo getDebugChannelPlugin(long sid, long ssid) {
        PluginConfigInfo.BasePluginConfigInfo clientConfig = null;
        if (BasicConfig.getInstance().isDebuggable()) {
            String sidssid = CommonPref.getInstance().getString("Env_Setting_ChannelTmp");
            if (TextUtils.isEmpty(sidssid)) {
                return null;
            }
            String[] arr = sidssid.split("_");
            int len = FP.arrayLength(arr);
            if (len >= 3) {
                if (TextUtils.equals(String.valueOf(sid), arr[0]) && TextUtils.equals(String.valueOf(ssid), arr[1])) {
                    clientConfig = new PluginConfigInfo.BasePluginConfigInfo();
                    clientConfig.plugin = arr[2];
                }
            }
        }
        return clientConfig;
    }

    /**
     * The same chain as getPlugin without the template fallback, the logging or the refresh.
     */
    private PluginConfigInfo.BasePluginConfigInfo resolvePlugin(long sid, long ssid) {
        PluginConfigInfo.BasePluginConfigInfo info = getIndulgePlugin();
        if (info == null) {
            info = getAnnualFestivalPlugin(sid, ssid);
        }
        if (info == null && BasicConfig.getInstance().isDebuggable()) {
            info = getDebugChannelPlugin(sid, ssid);
        }
        if (info == null) {
            info = getPluginBySid(sid, ssid);
        }
        return info;
    }

    private PluginConfigInfo.BasePluginConfigInfo getPluginBySid(long sid, long ssid) {
        String key = sid + "&" + ssid;
        return CoreFactory.getCore(ILocalTemplateCore.class).getPluginConfig(key);
    }

    private PluginConfigInfo.BasePluginConfigInfo getPluginByTemplate(String pcPlugin) {
        return CoreFactory.getCore(ILocalTemplateCore.class).getPluginConfig(pcPlugin);
    }

    /**
     * Double-checked locking over the volatile instance field creates at most one manager.
     */
    public static PluginConfigManager getInstance() {
        if (instance == null) {
            synchronized (PluginConfigManager.class) {
                if (instance == null) {
                    instance = new PluginConfigManager();
                }
            }
        }
        return instance;
    }

    public long getChannelRangeBegin() {
        // A begin value of 0 is treated as unset, so it falls back to DEFAULT_RANGE_BEGIN like a
        // null config.
        return channelRangeConfig != null && channelRangeConfig.begin != 0 ? channelRangeConfig.begin : DEFAULT_RANGE_BEGIN;
    }

    /**
     * Refreshes only if a background transition has been recorded, which skips the check while
     * isForeground is still true.
     */
    public void onBackToForeground(IForeBackgroundClient_onBack2foreground_EventArgs args2) {
        if (!isForeground) {
            refreshConfigIfNeeded();
        }
    }

    public void onForeToBackground(IForeBackgroundClient_onFore2background_EventArgs args) {
        isForeground = false;
    }

    /**
     * Fetches when no request has succeeded yet, when the core's plugin map is empty, or when the
     * expiry window has passed. Otherwise it does nothing.
     */
    public void refreshConfigIfNeeded() {
        MLog.info(TAG, "[requestConfig] requestConfig");
        Map<String, PluginConfigInfo.BasePluginConfigInfo> pluginMap = CoreFactory.getCore(ILocalTemplateCore.class).getPluginConfigMap();
        if (!requestSuccess || FP.isNullOrEmpty(pluginMap) || isConfigExpired()) {
            MLog.info(TAG , "[requestConfig] isRequestSuccess =  " + requestSuccess + ",pluginMap size = " + pluginMap.size());
            fetchConfigFromServer();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its bindEvent ignores every call after the first.
        if (eventBinder == null) {
            eventBinder = new PluginConfigManager$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
