/*
 * Builds SuperSeatEffectConfigData from the "superseat_config" map entry in three separate passes.
 * The "time" field is read as an integer and the "isOpen" field as an integer. The "reosurces"
 * field is read as a JSON string that Gson turns into a list of SuperSeatResource. Each pass has
 * its own try, so a JSONException in one, such as a missing field, is logged and skips only that
 * parse call. A missing map key returns the default object.
 */
package com.yy.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperSeatEffectConfig$Parser implements DataParser<SuperSeatEffectConfigData> {
    @Override // com.example.configcenter.DataParser
    public SuperSeatEffectConfigData parse(Map<String, String> jsonMap) {
        Gson gson = Publess.gson();
        SuperSeatEffectConfigData config = new SuperSeatEffectConfigData();
        String timeInfoJson = jsonMap.get("superseat_config");
        if (timeInfoJson != null) {
            try {
                JSONObject payload = new JSONObject(timeInfoJson);
                // The time value arrives as a string and Integer.valueOf converts it, for example
                // "30" to 30.
                config.parseTime(Integer.valueOf(payload.getString("time")));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        String resourcesString = jsonMap.get("superseat_config");
        if (resourcesString != null) {
            try {
                JSONObject payload2 = new JSONObject(resourcesString);
                String superSeatResourcesStr = payload2.getString("reosurces");
                // The field text must be a JSON array of SuperSeatResource objects for Gson to
                // build the list.
                List<SuperSeatEffectConfigData.SuperSeatResource> list = (List) gson.fromJson(superSeatResourcesStr, new TypeToken<List<SuperSeatEffectConfigData.SuperSeatResource>>() {
                }.getType());
                config.parseResources(list);
            } catch (JSONException e2) {
                Publess.logger().e(e2);
            }
        }
        String openJson = jsonMap.get("superseat_config");
        if (openJson != null) {
            try {
                JSONObject payload3 = new JSONObject(openJson);
                // The isOpen string is converted the same way as time before parseOpen receives
                // it.
                config.parseOpen(Integer.valueOf(payload3.getString("isOpen")));
            } catch (JSONException e3) {
                Publess.logger().e(e3);
            }
        }
        return config;
    }
}
