package com.yy.mobile.plugin.livebasebiz.plugincenter.config;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlugHiidoConfigData {
    public Map<String, Map<String, String>> hiidoMap = new HashMap<>();

    /**
     * Expects a JSON object of objects, each mapping keys to string values. Each top-level value
     * must be an object and each inner value a string; otherwise the cast throws
     * ClassCastException, which is caught and logged and ends the parse.
     */
    public void parseData(String value) {
        try {
            JSONObject pluginJson = new JSONObject(value);
            Iterator<String> pluginId = pluginJson.keys();
            while (pluginId.hasNext()) {
                String key = pluginId.next();
                Object configJsonObject = pluginJson.get(key);
                JSONObject hiidoJson = (JSONObject) configJsonObject;
                Iterator<String> hiidoValue = hiidoJson.keys();
                Map<String, String> hiiValue = new HashMap<>();
                while (hiidoValue.hasNext()) {
                    String hiidoKey = hiidoValue.next();
                    String reportValue = (String) hiidoJson.get(hiidoKey);
                    if (reportValue != null) {
                        hiiValue.put(hiidoKey, reportValue);
                    }
                }
                // The map is not cleared first, so a later parse replaces entries with the same
                // plugin key and keeps the others.
                hiidoMap.put(key, hiiValue);
            }
        } catch (JSONException | ClassCastException e) {
            // On either exception, entries put before the error stay in the map.
            Log.e("PlugHiidoConfig","Empty Catch on parse",e);
        }
    }

    @Override
    public String toString() {
        return "PlugHiidoConfigData{" +
                "hiidoMap=" + hiidoMap +
                '}';
    }
}
