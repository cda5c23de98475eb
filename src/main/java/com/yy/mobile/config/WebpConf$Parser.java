/*
 * Fills a WebPConfigData from the JSON object stored under "WebpConfig". Four independent blocks
 * each parse that JSON again and read one field: isOpen and isImOpen become integers, while Gson
 * decodes supportList and aliSupportList into string lists. Each block has its own try/catch, so a
 * missing field or a JSONException is logged and skips only that one setter; the other fields
 * still apply.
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

public class WebpConf$Parser implements DataParser<WebPConfigData> {
    @Override
    public WebPConfigData parse(Map<String, String> map) {
        Gson gson = Publess.gson();
        WebPConfigData config = new WebPConfigData();
        if (map.get("WebpConfig") != null) {
            try {
                // The field is read as text and then converted, so "1" gives a switch value of 1.
                config.setASwitch(Integer.valueOf(new JSONObject(map.get("WebpConfig")).getString("isOpen")));
            } catch (JSONException je) {
                Publess.logger().e(je);
            }
        }
        if (map.get("WebpConfig") != null) {
            try {
                config.setWhiteListDomainName(gson.fromJson(new JSONObject(map.get("WebpConfig")).getString("supportList"), new TypeToken<List<String>>() {
                }.getType()));
            } catch (JSONException je) {
                Publess.logger().e(je);
            }
        }
        if (map.get("WebpConfig") != null) {
            try {
                config.setAliyunDomain(gson.fromJson(new JSONObject(map.get("WebpConfig")).getString("aliSupportList"), new TypeToken<List<String>>() {
                }.getType()));
            } catch (JSONException je) {
                Publess.logger().e(je);
            }
        }
        if (map.get("WebpConfig") != null) {
            try {
                config.setImSwitch(Integer.valueOf(new JSONObject(map.get("WebpConfig")).getString("isImOpen")));
            } catch (JSONException je) {
                Publess.logger().e(je);
            }
        }
        return config;
    }
}
