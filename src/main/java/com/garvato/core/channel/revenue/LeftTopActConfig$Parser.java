package com.garvato.core.channel.revenue;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "LeftTopActConfig" entry: a JSON object whose member leftTopCombinateActUrl is the
 * url. A missing entry or member keeps it null; malformed JSON is logged and skipped.
 */
public class LeftTopActConfig$Parser implements DataParser<LeftTopActUrlData> {
    @Override
    public LeftTopActUrlData parse(Map<String, String> data) {
        LeftTopActUrlData result = new LeftTopActUrlData();
        String value = data.get("LeftTopActConfig");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                if (json.has("leftTopCombinateActUrl")) {
                    result.leftTopCombinateActUrl = json.optString("leftTopCombinateActUrl");
                }
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
