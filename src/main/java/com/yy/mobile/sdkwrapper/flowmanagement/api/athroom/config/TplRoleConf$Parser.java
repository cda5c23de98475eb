/*
 * Builds a TplRoleConfig from the raw config-center map by reading the "tpl_role_config" JSON
 * string and decoding its "anchor" field as a list of strings with Gson.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TplRoleConf$Parser implements DataParser<TplRoleConfig> {
    @Override
    public TplRoleConfig parse(Map<String, String> rawData) {
        Gson gson = Publess.gson();
        TplRoleConfig data = new TplRoleConfig();
        String configStr = rawData.get("tpl_role_config");
        // A missing key returns a config whose anchor list is still the default empty list.
        if (configStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(configStr);
                // getString throws JSONException when "anchor" is absent; the exception is logged
                // and the empty list is kept.
                String anchorStr = jsonObject.getString("anchor");
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                data.anchor = gson.fromJson(anchorStr, listType);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return data;
    }
}
