/*
 * Builds WebBusYypConfigData by decoding, with Gson, the JSON under "universal_json_support_type"
 * directly into a map from string keys to string lists.
 */
package com.yy.mobile.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class WebBusYypConfig$Parser implements DataParser<WebBusYypConfigData> {
    @Override
    public WebBusYypConfigData parse(Map<String, String> map) {
        Gson gson = Publess.gson();
        WebBusYypConfigData config = new WebBusYypConfigData();
        if (null != map.get("universal_json_support_type")) {
            // 传过来的是一个payload的json字符串
            String payloadJson = map.get("universal_json_support_type");
            // Gson decodes the whole payload here, so {"k":["a","b"]} yields one key with a
            // two-item list. If the key is absent, mapConfig keeps its empty default.
            config.mapConfig = gson.fromJson(payloadJson, new TypeToken<Map<String, List<String>>>() {
            }.getType());
        }
        return config;
    }
}
