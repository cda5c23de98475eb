/*
 * Key/value experiment entry with final fields and an optional JSON group value. It can be built
 * from fields or from JSON, and toString writes it back out as JSON.
 */
package com.yy.abtest.config;

import com.yy.abtest.utils.YYSDKLog;

import org.json.JSONObject;

public class ExptConfig {
    public static final String TAG = "ExptConfig";

    public final String key;
    public final String value;
    public final JSONObject groupValue;

    public ExptConfig(String key, String value) {
        this.key = key;
        this.value = value;
        // This constructor ensures a non-null groupValue by giving an empty object.
        groupValue = new JSONObject();
    }

    public ExptConfig(JSONObject json) {
        key = json.optString("key");
        value = json.optString("value");
        // The key is spelled "groudValue" both here and in toString, so toString output parses
        // back. optJSONObject yields null when the key is absent or not an object.
        groupValue = json.optJSONObject("groudValue");
    }

    public ExptConfig(String key, String value, JSONObject groudValue) {
        this.key = key;
        this.value = value;
        this.groupValue = groudValue;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("value", value);
            json.put("groudValue", groupValue);
            return json.toString();
        } catch (Exception e) {
            YYSDKLog.warn("ExptConfig toString exception " + e.getMessage());
        }
        return json.toString();
    }
}
