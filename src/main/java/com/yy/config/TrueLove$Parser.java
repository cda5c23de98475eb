/*
 * Fills a TrueLoveUrlConfig from the "TrueLove" map entry, passing its "openURL" and
 * "openSuccessURL" string fields to their parse methods. Each field is read in its own try. If a
 * field is missing or the entry is not valid JSON, the JSONException is logged and that parse
 * method is not called.
 */
package com.yy.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrueLove$Parser implements DataParser<TrueLoveUrlConfig> {
    @Override // com.example.configcenter.DataParser
    public TrueLoveUrlConfig parse(Map<String, String> jsonMap) {
        Publess.gson();
        TrueLoveUrlConfig data = new TrueLoveUrlConfig();
        String jsonStr = jsonMap.get("TrueLove");
        if (jsonStr != null) {
            try {
                JSONObject payload = new JSONObject(jsonStr);
                // getString throws JSONException when "openURL" is absent, which skips
                // parseOpenURL.
                data.parseOpenURL(payload.getString("openURL"));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        String openSuccessStr = jsonMap.get("TrueLove");
        if (openSuccessStr != null) {
            try {
                JSONObject payload2 = new JSONObject(openSuccessStr);
                // This read is independent of the previous one, so openSuccessURL can still be set
                // when openURL failed.
                data.parseOpenSuccessURL(payload2.getString("openSuccessURL"));
            } catch (JSONException e2) {
                Publess.logger().e(e2);
            }
        }
        return data;
    }
}
