/*
 * Builds GiftIconAnimData from config-center key-value pairs. The JSON under
 * gift_icon_animate_config has its time field parsed by Gson into a map of TimeItem, and the
 * entity turns that map into resources.
 */
package com.yy.live.module.giftmodule.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftIconAnimConfig$Parser implements DataParser<GiftIconAnimData> {

        @Override
        public GiftIconAnimData parse(Map<String, String> datas) {
            Gson gson = Publess.gson();
            GiftIconAnimData entity = new GiftIconAnimData();
            String dataStr = datas.get("gift_icon_animate_config");
            // A missing key skips parsing and returns the new, empty entity.
            if (dataStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    String timeStr = jsonObject.getString("time");
                    Map<String, GiftIconAnimData.TimeItem> timeItemMap = gson.fromJson(timeStr, new TypeToken<Map<String, GiftIconAnimData.TimeItem>>(){}.getType());
                    entity.parseResources(timeItemMap);
                } catch (JSONException e) {
                    Publess.logger().e(e);
                }

            }
            return entity;
        }
    }
