/*
 * Builds a BdStopLiveConfig from the "audienceNoLiveConfig" JSON entry of a config-center map. The
 * "exceptions" string goes to paseExceptions and the "allow" string goes to setAllow. Each field
 * has its own try block, so a missing field only logs its own error. When the entry is absent, the
 * default object is returned.
 */
package com.yy.mobile.livebasebiz.stoplive;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class audienceNoLiveConfig$Parser implements DataParser<BdStopLiveConfig> {

    @Override
    public BdStopLiveConfig parse(Map<String, String> data) {
        Publess.gson();
        BdStopLiveConfig config = new BdStopLiveConfig();
        if (data.get("audienceNoLiveConfig") != null) {
            try {
                JSONObject jsonObject = new JSONObject(data.get("audienceNoLiveConfig"));
                config.paseExceptions(jsonObject.getString("exceptions"));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        if (data.get("audienceNoLiveConfig") != null) {
            try {
                JSONObject jsonObject = new JSONObject(data.get("audienceNoLiveConfig"));
                // Boolean.valueOf is true only for the text "true" in any case, so any other allow
                // value gives false.
                config.setAllow(Boolean.valueOf(jsonObject.getString("allow")));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return config;
    }
}
