/*
 * Holds the short-video IPV6 settings, an open flag and a host map, filled from a JSON string by
 * parseVideoHostConfig and printed by toString for logging.
 */
package com.yy.mobile.sdkwrapper.player.ipv6;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 短视频host配置
 */
public class SmallPlayerIPV6Data {

    public static final String TAG = "SmallPlayerIPV6Data";

    /**
     * Starts at 1, and parsing also falls back to 1 when the JSON has no open key.
     */
    public int mConfigOpen = 1;
    public HashMap<String, String> mHostConfigMap = new HashMap<>();

    public void parseVideoHostConfig(String result) {
        MLog.info(TAG, "parseVideoHostConfig config: %s", result);
        // Blank input returns early and keeps the earlier values.
        if (BlankUtil.isBlank(result)) {
            return;
        }
        try {
            JSONObject js = new JSONObject(result);
            mConfigOpen = js.optInt("open", 1);

            // The map is cleared before host is read, so a missing host object throws, leaving the
            // map empty while mConfigOpen already holds the new value. For example,
            // {"open":0,"host":{"a":"b"}} gives 0 and {a=b}.
            mHostConfigMap.clear();

            JSONObject hostJsonObject = js.getJSONObject("host");
            if (hostJsonObject != null) {
                Iterator<String> isiterator = hostJsonObject.keys();
                while (isiterator.hasNext()) {
                    String key = isiterator.next();
                    mHostConfigMap.put(key, hostJsonObject.getString(key));
                }
            }

        } catch (Exception e) {
            MLog.error(TAG, "parseVideoHostConfig error", e);
        }

    }

    @Override
    public String toString() {
        return "SmallPlayerIPV6Data{" +
                "mConfigOpen=" + mConfigOpen +
                ", mHostConfigMap=" + mHostConfigMap +
                '}';
    }

}
