/*
 * Persists experiment configs in a private SharedPreferences file, with one string entry per key
 * holding the text of ExptConfig.toString(). saveExptConfig replaces the file's whole contents.
 * getAllExptConfig2 parses every entry as JSON back into a new ConcurrentHashMap, so the round
 * trip depends on toString producing JSON that ExptConfig(JSONObject) accepts.
 */
package com.yy.abtest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.yy.abtest.config.ExptConfig;
import com.yy.abtest.core.YYABTestClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SQLiteABTestDao {

    public YYABTestClient client = null;
    public SharedPreferences preferences = null;
    public String prefsName = "";

    public SQLiteABTestDao(YYABTestClient client, String prefName) {
        this.client = client;
        if (client != null) {
            // The file is opened only when a client is given, and that client's context supplies
            // it.
            preferences = client.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            prefsName = prefName;
        }
    }

    public Map<String, ExptConfig> getAllExptConfig2() {
        ConcurrentHashMap<String, ExptConfig> configMap = new ConcurrentHashMap<>();

        Map<String, ?> all = preferences.getAll();
        for (String key : all.keySet()) {
            try {
                // Values that are not strings or not valid JSON are logged and skipped, so one bad
                // entry does not drop the rest.
                JSONObject jsonObject = new JSONObject((String) all.get(key));
                ExptConfig config = new ExptConfig(jsonObject);
                configMap.put(key, config);
            } catch (Exception e) {
                YYSDKLog.warn(prefsName + " getAllExptConfig() exception " + e.getMessage());
            }
        }

        return configMap;
    }

    public void saveExptConfig(Map<String, ExptConfig> configMap) {

        SharedPreferences.Editor editor = preferences.edit();
        // Clearing first removes keys missing from configMap instead of leaving them behind.
        editor.clear().apply();

        for (String s : configMap.keySet()) {
            editor.putString(s, configMap.get(s).toString());
        }

        boolean ret = editor.commit();
        Log.i("saveExptConfig", String.valueOf(ret));
    }
}
