/*
 * Turns the config-center key/value map into a HeatBeatCheckTreat by reading only the
 * heat_beat_check_treat entry. With no such entry, or when a JSONException is logged, the object
 * keeps its defaults.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HeatBeatCheckTreatConfig$Parser implements DataParser<HeatBeatCheckTreat> {
    @Override
    public HeatBeatCheckTreat parse(Map<String, String> data) {
        Publess.gson();
        HeatBeatCheckTreat heatBeatCheckTreat = new HeatBeatCheckTreat();
        String nObjectHeartBeatString = data.get("heat_beat_check_treat");
        if (nObjectHeartBeatString != null) {
            try {
                JSONObject jsonObject = new JSONObject(nObjectHeartBeatString);
                // The entry must be a JSON object. For example, {"switch":"1"} sets treat to 1,
                // while a missing switch field throws JSONException, which is caught below.
                heatBeatCheckTreat.setTreat(Integer.valueOf(jsonObject.getString("switch")));
            } catch (JSONException e){
                Publess.logger().e(e);
            }
        }
        return heatBeatCheckTreat;
    }
}
