/*
 * Builds a JsSafeDomainConfig from the config-center map. It reads the "domain" field of the JSON
 * stored under "JsBridgeDomain" and passes it to the config's parse method as a string list.
 */
package com.yy.mobile.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsSafeDomain$Parser implements DataParser<JsSafeDomainConfig> {
    @Override
    public JsSafeDomainConfig parse(Map<String, String> map) {
        Gson gson = Publess.gson();
        JsSafeDomainConfig config = new JsSafeDomainConfig();
        if (null != map.get("JsBridgeDomain")) {
            try {
                JSONObject jobj = new JSONObject(map.get("JsBridgeDomain"));
                // Gson decodes the domain text, so ["a.com","b.com"] becomes a two-element list.
                // When the key is missing or the JSON is malformed, the error is logged and the
                // config is returned without calling parse.
                config.parse(gson.fromJson(jobj.getString("domain"), new TypeToken<List<String>>() {
                }.getType()));
            } catch (JSONException jex) {
                Publess.logger().e(jex);
            }
        }
        return config;
    }
}
