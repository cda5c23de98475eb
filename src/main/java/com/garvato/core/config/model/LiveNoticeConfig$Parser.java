package com.garvato.core.config.model;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "LiveNoticeConfig" entry: a JSON object whose member key1 is the request interval in
 * minutes. A missing entry keeps key1 null; malformed JSON is logged and skipped.
 */
public class LiveNoticeConfig$Parser implements DataParser<LiveNoticeData> {
    @Override
    public LiveNoticeData parse(Map<String, String> data) {
        LiveNoticeData result = new LiveNoticeData();
        String value = data.get("LiveNoticeConfig");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                if (json.has("key1")) {
                    result.key1 = json.optString("key1");
                }
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
