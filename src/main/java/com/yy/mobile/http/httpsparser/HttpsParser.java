/*
 * Decides per host whether plain-http URLs are moved to https (and back), using a JSON config kept
 * in CommonPref. saveConfig stores and parses a new config. isSwitchedHost loads the stored config
 * on first use, looks the host up in specialHosts, and falls back to the global force flag.
 * toHttps and toHttp swap the scheme prefix only when isSwitchedHost agrees, so both directions
 * share one decision. specialHosts and force are static state that loadConfig replaces.
 */
package com.yy.mobile.http.httpsparser;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.pref.YSharedPref;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import tv.athena.klog.api.KLog;

/**
 * http<->https转换
 */

public class HttpsParser {

    public static final String TAG = "httpsparser";
    public static final String PREF_SWITCH_CONFIG_KEY = "pref_https_switch_config";
    /**
     * //优先用于调试开关：0、默认 1、本地关闭开关
     */
    public static final String PREF_SWITCH_DISABLE_KEY = "pref_https_switch_disable";

    public static final String HTTP_PREFIX = "http:";
    public static final String HTTPS_PREFIX = "https:";

    /**
     * Counts lazy load attempts in isSwitchedHost; once it reaches 3, the stored config is no
     * longer read even while specialHosts is still null.
     */
    public static final AtomicInteger initAttempts = new AtomicInteger(0);
    /**
     * Maps each host to a state; only state 1 switches a host, and any other stored value keeps it
     * on http. Stays null until a config parses.
     */
    public static Map<String, Integer> specialHosts;
    /**
     * Fallback for hosts absent from specialHosts: 1 switches them, any other value does not.
     */
    public static int force = 0;

    public static void setForce(int value) {
        force = value;
    }

    /**
     * 将http转成https
     */
    public static String toHttps(String url) {
        if (url == null || url.isEmpty() || !url.startsWith(HTTP_PREFIX)) return url;
        String host = extractHost(url);
        if (host == null || host.isEmpty() || host.startsWith(HTTPS_PREFIX)) return url;
        if (isSwitchedHost(host)) return url.replaceFirst(HTTP_PREFIX, HTTPS_PREFIX);
        return url;
    }

    /**
     * 将https转成http
     */
    public static String toHttp(String url) {
        if (url == null || url.isEmpty() || !url.startsWith(HTTPS_PREFIX)) return url;
        String host = extractHost(url);
        if (host == null || host.isEmpty() || host.startsWith(HTTP_PREFIX)) return url;
        if (isSwitchedHost(host)) return url.replaceFirst(HTTPS_PREFIX, HTTP_PREFIX);
        return url;
    }



    /**
     * 提取url中的host
     */
    public static String extractHost(String url) {
        // When parsing fails or yields no host, the whole URL is returned and used as the lookup
        // key, so it normally misses specialHosts and falls through to force.
        if (url == null || !url.startsWith("http")) return null;
        String host = url;
        try {
            final URI uri = new URI(url);
            if (uri.getHost() != null)
                host = uri.getHost();
        } catch (Throwable t) {
            //发生异常表示url里面包含特殊字符
        }
        return host;
    }

    public static boolean isSwitchedHost(String host) {
        final YSharedPref cp = CommonPref.getInstance();
        if (BasicConfig.getInstance().isDebuggable() && cp.getInt(PREF_SWITCH_DISABLE_KEY) == 1) {
            KLog.d(TAG,"switch disabled");
            return false;
        }
        // getAndIncrement lets only the first three calls that see a null map try loading (counts
        // 0, 1, 2).
        if (specialHosts == null && initAttempts.getAndIncrement() < 3) {
            String config = cp.getString(PREF_SWITCH_CONFIG_KEY);
            KLog.i(TAG,initAttempts + " init config: " + config);
            loadConfig(config);
        }
        Map<String, Integer> hosts = specialHosts;
        if (hosts != null && hosts.size() > 0) {
            Integer state = hosts.get(host);
            if (state != null) return state == 1;
        }
        return force == 1;
    }

    public static void saveConfig(String json) {
        CommonPref.getInstance().putString(PREF_SWITCH_CONFIG_KEY, json);
        KLog.i(TAG,"save config: " + json);
        loadConfig(json);
    }

    public static void loadConfig(String config) {
        // An empty or missing config changes nothing, so the previous force and map stay in
        // effect.
        if (config == null || FP.empty((CharSequence) config)) return;
        try {
            JSONObject json = new JSONObject(config);
            // getInt throws when "force" is missing or not numeric; the catch then leaves both
            // force and specialHosts untouched.
            int globalForceHttps = json.getInt("force");
            Map<String, Integer> tempSpecialHosts = new HashMap<>();
            force = globalForceHttps;
            JSONObject special = json.optJSONObject("special");
            if (special != null) {
                Iterator<String> hostItr = special.keys();
                while (hostItr.hasNext()) {
                    String host = hostItr.next();
                    // Values that are not numbers read as -1 and are dropped along with negatives.
                    // Example: {"force":0,"special":{"a.com":1,"b.com":0}} switches a.com only,
                    // keeps b.com on http, and all other hosts follow force 0.
                    int state = special.optInt(host, -1);
                    if (state > -1) {
                        tempSpecialHosts.put(host, state);
                    }
                }
            }
            // The map is built aside and assigned once complete, replacing the previous entries
            // rather than merging with them.
            specialHosts = tempSpecialHosts;
        } catch (Throwable e) {
            KLog.e(TAG,"convert error", e);
        }
    }
}
