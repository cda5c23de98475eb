/*
 * Builds a GuardianUrlConfig from the config-center key/value map. The JSON string stored under
 * "Guardian" supplies an openURL and a settingURL, and each one goes to the config object's own
 * parse method.
 */
package com.yy.live.module.guard;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Guardian$Parser implements DataParser<GuardianUrlConfig> {

    @Override
    public GuardianUrlConfig parse(Map<String, String> map) {
        Publess.gson();
        GuardianUrlConfig config = new GuardianUrlConfig();
        String data = map.get("Guardian");
        // When the key is absent, the config keeps whatever its constructor set. A missing field
        // or malformed JSON throws JSONException, which is logged and skips only that one URL.
        if (null != data) {
            try {
                JSONObject openJson = new JSONObject(data);
                String openURL = openJson.getString("openURL");
                config.parseOpenURL(openURL);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }

        }

        // The same entry is parsed again on its own, so a missing openURL does not stop settingURL
        // from being read.
        String settingData = map.get("Guardian");
        if (null != settingData) {
            try {
                JSONObject openJson = new JSONObject(settingData);
                String settingURL = openJson.getString("settingURL");
                config.parseSettingURL(settingURL);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }

        }
        return config;
    }
}
