/*
 * Rewrites a video URL's host to a mapped alternative host, through one shared instance.
 * convertToIpv6Url parses the host and picks the map given to setConfig when it is non-empty, else
 * the built-in defaults. replaceHost then swaps the host if the map has it. A zero enabled flag,
 * an empty URL or a parse error returns the URL unchanged.
 */
package com.yy.mobile.baseapi.smallplayer.playipv6;

import android.text.TextUtils;

import java.net.URI;
import java.util.HashMap;

import tv.athena.klog.api.KLog;

public class SmallVideoIPV6Config {

    public static final String TAG = "SmallVideoIPV6Config";
    public int enabled = 1;//默认打开

    public HashMap<String, String> customHostMap = new HashMap<>();

    public final HashMap<String, String> defaultHostMap = new HashMap<String, String>() {{
        put("godmusic.bs2dl.yy.com", "ipv6-godmusic.bs2dl.yy.com");
        put("godsong.bs2dl.yy.com", "ipv6-godsong.bs2dl.yy.com");
        put("record.vod.yy.com", "record-vod.yy.com");
    }};

    /**
     * 将url转换为ipv6的形式
     */
    public String convertToIpv6Url(String defaultUrl) {
        KLog.i(TAG, "default url: %s , isOpen: %d", defaultUrl, enabled);
        if (enabled == 0 || TextUtils.isEmpty(defaultUrl)) {
            return defaultUrl;
        }
        try {
            // A URL without a host gives null here, so the map lookup finds nothing and the URL
            // comes back as given.
            String currentHost = new URI(defaultUrl).getHost();
            // An empty custom map falls back to the defaults, so setConfig cannot switch every
            // mapping off by passing an empty map; that needs enabled = 0.
            HashMap<String, String> targetMap = customHostMap.isEmpty() ? defaultHostMap : customHostMap;
            defaultUrl = replaceHost(targetMap, currentHost, defaultUrl);
        } catch (Exception e) {
            KLog.e(TAG, "generateIpv6Url error: " + e);
        }

        return defaultUrl;
    }


    public void setConfig(int enabled, HashMap<String, String> hostMap) {
        this.enabled = enabled;
        this.customHostMap = hostMap;
    }

    private String replaceHost(HashMap<String, String> map, String currentHost, String empty) {
        if (map != null) {
            String replacedHost = map.get(currentHost);
            if (replacedHost != null) {
                // String.replace swaps every occurrence of the host text in the whole URL,
                // including any copy in the path or query.
                empty = empty.replace(currentHost, replacedHost);
            }
        }
        KLog.i(TAG, "generateIpv6 url: %s", empty);
        return empty;
    }


    private SmallVideoIPV6Config() {
    }

    public static SmallVideoIPV6Config getInstance() {
        return Holder.getInstance();
    }

    /**
     * The holder class is loaded, and INSTANCE built, only on the first getInstance call.
     */
    private static class Holder {
        public static final SmallVideoIPV6Config INSTANCE = new SmallVideoIPV6Config();

        public static SmallVideoIPV6Config getInstance() {
            return INSTANCE;
        }
    }
}
