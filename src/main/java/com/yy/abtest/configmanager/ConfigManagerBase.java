/*
 * Shared base for experiment config managers, each tied to a cache name and a SQLite DAO. The
 * current experiments live in one map guarded by the instance lock. init loads the cached map on a
 * pool thread. A subclass's fetchConfig builds a URL and passes it to requestConfig, and a
 * non-empty body goes to onConfigResponse to be parsed, published and persisted. Outcomes are
 * reported to the client as StateCode ordinals for this cache name.
 */
package com.yy.abtest.configmanager;

import android.os.SystemClock;

import com.yy.abtest.IExptLayerConfig;
import com.yy.abtest.StateCode;
import com.yy.abtest.config.ExptConfig;
import com.yy.abtest.core.YYABTestClient;
import com.yy.abtest.http.HttpClient;
import com.yy.abtest.http.IHttpCallback;
import com.yy.abtest.http.IHttpClient;
import com.yy.abtest.http.IRequest;
import com.yy.abtest.http.IResponse;
import com.yy.abtest.utils.ProtoThreadPool;
import com.yy.abtest.utils.SQLiteABTestDao;
import com.yy.abtest.utils.YYSDKLog;

import java.net.URLEncoder;
import java.util.Map;

public abstract class ConfigManagerBase implements IExptLayerConfig {
    public static final String TAG = "ConfigManagerBase";

    public YYABTestClient client = null;
    public SQLiteABTestDao dao = null;

    /**
     * Null means nothing is loaded yet, which isLoaded reports. The map is replaced whole, never
     * edited in place.
     */
    public Map<String, ExptConfig> configs = null;
    public boolean initialized = false;
    public String cacheName = "";

    public ConfigManagerBase(final YYABTestClient client, final String cacheName) {
        this.cacheName = cacheName;
        this.client = client;
        dao = new SQLiteABTestDao(client, cacheName);
    }

    public boolean isLoaded() {
        return configs != null;
    }

    @Override
    public ExptConfig getExperiment(String key) {
        // Shares this instance's monitor with the load task in init and with the subclasses'
        // response handlers, so a lookup sees either the old map or the new one.
        synchronized (this) {
            if (configs != null) {
                final ExptConfig result = configs.get(key);
                if (result == null) {
                    YYSDKLog.debug("ConfigManagerBase config has no key " + key);
                }
                return result;
            }
            // Callers get null both before loading and for an unknown key; isLoaded tells the two
            // apart.
            return null;
        }
    }

    @Override
    public synchronized void init() {
        YYSDKLog.info("ConfigManagerBase, init " + cacheName);
        if (!initialized) {
            final ConfigManagerBase self = this;
            // The database read runs on the pool so init returns at once. initialized is set
            // before the load finishes, so getExperiment returns null until it does.
            ProtoThreadPool.getInstance().execute2(new Runnable() {
                public void run() {
                    // currentThreadTimeMillis counts only time this thread spent running, so the
                    // logged cost excludes time spent blocked.
                    Long begin = SystemClock.currentThreadTimeMillis();
                    Map<String, ExptConfig> configs = dao.getAllExptConfig2();
                    YYSDKLog.info("ConfigManagerBase " + cacheName + ", getAllExptConfig cost=" + (SystemClock.currentThreadTimeMillis() - begin));

                    synchronized (self) {
                        // Fills the map only if it is still empty, so a network response that
                        // arrived first is not overwritten by older cached data.
                        if (self.configs == null) {
                            self.configs = configs;
                            YYSDKLog.info("ConfigManagerBase, init configs size=" + configs.size());

                            for (Map.Entry<String, ExptConfig> entry : configs.entrySet()) {
                                YYSDKLog.info(entry.getKey() + " groudValue:" + entry.getValue().value + " groudValue:" + entry.getValue().groupValue.toString());
                            }
                        }
                    }

                    YYSDKLog.info("init " + cacheName);
                }
            });

            initialized = true;
        }
    }

    public String appendParams(String originUrl, Map<String, String> map) {
        if (originUrl == null || map == null) {
            return originUrl;
        }

        int pos = originUrl.indexOf("?");

        for (String k : map.keySet()) {
            if (pos == -1) {
                originUrl = originUrl + "?";
            } else {
                originUrl = originUrl + "&";
            }

            originUrl += k + "=" + URLEncoder.encode(map.get(k));

            pos++;
        }

        return originUrl;
    }

    /**
     * Reports the NORMAL state ordinal for the given cache name; nothing is sent when no client is
     * set.
     */
    public void updateState(String cacheName) {
        if (null != client)
            client.notifyConfigState(cacheName, StateCode.NORMAL.ordinal());
    }

    /**
     * Persists on a pool thread while iterating the same map that was just published, so callers
     * must not change it afterwards.
     */
    public void saveConfigs(final Map<String, ExptConfig> configs) {
        ProtoThreadPool.getInstance().execute2(new Runnable() {
            public void run() {
                //更新数据库
                YYSDKLog.info("saveConfigToDB " + cacheName);
                Long begin = SystemClock.currentThreadTimeMillis();
                for (Map.Entry<String, ExptConfig> entry : configs.entrySet()) {
                    YYSDKLog.info(entry.getKey() + " groudValue:" + entry.getValue().value + " groudValue:" + entry.getValue().groupValue.toString());
                }

                dao.saveExptConfig(configs);
                YYSDKLog.info("ConfigManagerBase " + cacheName + ", saveConfigToDB cost=" + (SystemClock.currentThreadTimeMillis() - begin));
            }
        });
    }

    public void requestConfig(final String url) {
        IHttpClient request = null;

        // A client-supplied HTTP client takes precedence; otherwise the shared HttpClient instance
        // is used.
        if (client.getHttpClient() != null) {
            request = client.getHttpClient();
        } else {
            request = HttpClient.getInstance();
        }

        if (request == null) {
            YYSDKLog.error("ConfigManagerBase get httpClient is null " + cacheName);
            client.notifyConfigState(cacheName, StateCode.STATE5_SDK_ERROR2.ordinal());
            return;
        }

        request.request(new IRequest() {
            @Override
            public String getUrl() {
                return url;
            }
        }, new IHttpCallback() {
            @Override
            public void onResponse(IResponse response) {
                // An empty body counts as failure and is reported as STATE4_SDK_ERROR. Transport
                // failures are kept separate, and onFail reports them as STATE3_HTTP_FAIL.
                if (response != null && !response.getBody().equals("")) {
                    YYSDKLog.info("ConfigManagerBase onResponse: " + response.getBody());
                    onConfigResponse(response.getBody());
                } else {
                    YYSDKLog.error("ConfigManagerBase onResponse fail");
                    if (null != client)
                        client.notifyConfigState(cacheName, StateCode.STATE4_SDK_ERROR.ordinal());
                }
            }

            @Override
            public void onFail(String errMsg) {
                YYSDKLog.error("ConfigManagerBase" + "onFailure: " + errMsg);
                if (null != client)
                    client.notifyConfigState(cacheName, StateCode.STATE3_HTTP_FAIL.ordinal());
            }
        });
    }

    @Override
    public abstract void fetchConfig();

    /**
     * Called from the HTTP callback with a non-empty body. The subclasses shown parse it into a
     * new map, swap it in under the lock, report NORMAL and save it.
     */
    public abstract void onConfigResponse(String data);
}
