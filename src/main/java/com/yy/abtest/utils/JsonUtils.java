/*
 * Parses experiment-config responses into a caller-owned map of ExptConfig keyed by each data key.
 * Both methods expect a top-level object with an int code, a string message and a data object.
 * parseExptConfig reads each data entry as a plain string, while parseLayerExptConfig reads it as
 * an object holding testId and val. Entries are added or overwritten but never removed, and a
 * JSONException stops parsing while keeping the entries already added.
 */
package com.yy.abtest.utils;

import com.yy.abtest.config.ExptConfig;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static void parseExptConfig(String jsonStr, Map<String, ExptConfig> map) {

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            YYSDKLog.info("Experiment config, code: " + code + ", message:" + message);

            JSONObject jsonData = jsonObject.getJSONObject("data");
            // For example, {"code":0,"message":"ok","data":{"a":"1"}} puts one entry, key a with
            // value 1.
            for (Iterator iterator = jsonData.keys(); iterator.hasNext(); ) {
                String key = iterator.next().toString();
                String value = jsonData.getString(key);

                ExptConfig entity = new ExptConfig(key, value);
                map.put(key, entity);

                YYSDKLog.info("Experiment config, key: " + key + ", value:" + value);
            }
        } catch (JSONException e) {
            YYSDKLog.info("parse config exception!!!");
        }
    }

    public static void parseLayerExptConfig(String jsonStr, Map<String, ExptConfig> map) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            YYSDKLog.info("parseExptLayerConfig config, code: " + code + ", message:" + message);

            JSONObject jsonData = jsonObject.getJSONObject("data");
            for (Iterator iterator = jsonData.keys(); iterator.hasNext(); ) {
                String key = iterator.next().toString();
                // Each entry must look like {"testId":"...","val":{...}}; a missing field throws
                // and ends the loop.
                JSONObject object = jsonData.getJSONObject(key);
                String testId = object.getString("testId");
                JSONObject val = object.getJSONObject("val");

                ExptConfig entity = new ExptConfig(key, testId, val);
                map.put(key, entity);

                YYSDKLog.info("LayerExperiment config, key: " + key + ", value:" + val.toString());
            }

        } catch (JSONException e) {
            YYSDKLog.info("parse config exception!!!");
        }
    }
}
