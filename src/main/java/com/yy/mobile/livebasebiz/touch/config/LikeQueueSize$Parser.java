/*
 * Turns raw config-center key/value data into a LikeQueueSizeConfig. Both sizes are read from the
 * same "like_queue_cache" entry, which holds a JSON object with string fields "mine" and "others".
 * Each field is parsed in its own try block, so a JSON error on one is logged without losing the
 * other.
 */
package com.yy.mobile.livebasebiz.touch.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeQueueSize$Parser implements DataParser<LikeQueueSizeConfig> {
    @Override
    public LikeQueueSizeConfig parse(Map<String, String> data) {
        Publess.gson();
        LikeQueueSizeConfig config = new LikeQueueSizeConfig();
        String mine;
        try {
            mine = data.get("like_queue_cache");
            // A missing entry skips the setter and keeps the config's default.
            if (mine != null) {
                // For {"mine":"20","others":"50"}, this sets the self size to 20.
                config.setSelfQueueSize(Integer.valueOf(new JSONObject(mine).getString("mine")));
            }
        } catch (JSONException e1) {
            Publess.logger().e(e1);
        }
        try {
            String others = data.get("like_queue_cache");
            if (others != null) {
                config.setOthersQueueSize(Integer.valueOf(new JSONObject(others).getString("others")));
            }
        } catch (JSONException e1) {
            Publess.logger().e(e1);
        }

        return config;
    }
}
