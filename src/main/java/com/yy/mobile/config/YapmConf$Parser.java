/*
 * Builds a YapmConfig from the JSON stored under "yapm_config", parsing it again in five
 * independent blocks, one per field. The text of active and needyyp becomes Integers and sample
 * becomes a Float. Gson decodes http_white_list into an ArrayList of strings, and yyp_white_list
 * is passed on as the raw string. A JSONException in any block is logged and skips only that
 * block's setter.
 */
package com.yy.mobile.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YapmConf$Parser implements DataParser<YapmConfig> {
    @Override
    public YapmConfig parse(Map<String, String> map) {
        Gson gson = Publess.gson();
        YapmConfig config = new YapmConfig();
        if (map.get("yapm_config") != null) {
            try {
                config.setActive(Integer.valueOf(new JSONObject(map.get("yapm_config")).getString("active")));
            } catch (JSONException je) {
                Publess.logger().e(je);
            }
        }
        if (map.get("yapm_config") != null) {
            try {
                // The sample text is parsed as a float, so "0.25" sets a sample value of 0.25.
                config.setSample(Float.valueOf(new JSONObject(map.get("yapm_config")).getString("sample")));
            } catch (JSONException je) {
                Publess.logger().e(je);
            }
        }
        if (map.get("yapm_config") != null) {
            try {
                config.setNeedyyp(Integer.valueOf(new JSONObject(map.get("yapm_config")).getString("needyyp")));
            } catch (JSONException je) {
                Publess.logger().e(je);
            }
        }
        if (map.get("yapm_config") != null) {
            try {
                config.setHttpWhiteList(gson.fromJson(new JSONObject(map.get("yapm_config")).getString("http_white_list"), new TypeToken<ArrayList<String>>() {
                }.getType()));
            } catch (JSONException je) {
                Publess.logger().e(je);
            }
        }
        if (map.get("yapm_config") != null) {
            try {
                // Unlike http_white_list, this field is stored as unparsed text.
                config.setYypWhiteList(new JSONObject(map.get("yapm_config")).getString("yyp_white_list"));
            } catch (JSONException je) {
                Publess.logger().e(je);
            }
        }
        return config;
    }
}
