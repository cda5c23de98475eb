/*
 * Produces YYPServiceTypesConfigData from the JSON under "universal_yyp_support_type". Two
 * separate blocks each parse that JSON again. One decodes "extends" into a string-to-string map
 * for setExt, and the other decodes "list" into a map of string arrays for setProtocolList. Each
 * block logs its own JSONException, so a missing "extends" does not stop "list" from being read.
 */
package com.yy.mobile.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YYPServiceTypesConfig$Parser implements DataParser<YYPServiceTypesConfigData> {
    @Override
    public YYPServiceTypesConfigData parse(Map<String, String> map) {
        Gson gson = Publess.gson();
        YYPServiceTypesConfigData config = new YYPServiceTypesConfigData();
        // 扩展业务拓展字段
        if (null != map.get("universal_yyp_support_type")) {
            try {
                JSONObject jobj = new JSONObject(map.get("universal_yyp_support_type"));
                config.setExt(gson.fromJson(jobj.getString("extends"), new TypeToken<Map<String, String>>() {
                }.getType()));
            } catch (JSONException jex) {
                Publess.logger().e(jex);
            }
        }
        // 列表字段
        if (null != map.get("universal_yyp_support_type")) {
            try {
                JSONObject jobj = new JSONObject(map.get("universal_yyp_support_type"));
                // A "list" text of {"a":["x","y"]} gives key a mapped to a two-element array.
                config.setProtocolList(gson.fromJson(jobj.getString("list"), new TypeToken<Map<String, String[]>>() {
                }.getType()));
            } catch (JSONException jex) {
                Publess.logger().e(jex);
            }
        }
        return config;
    }
}
