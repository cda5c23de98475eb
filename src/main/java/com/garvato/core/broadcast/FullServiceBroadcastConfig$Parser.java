package com.garvato.core.broadcast;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "FullServiceBroadcastConfig" entry: a JSON object whose members are named after the FullServiceBroadcastData fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class FullServiceBroadcastConfig$Parser implements DataParser<FullServiceBroadcastData> {
    @Override
    public FullServiceBroadcastData parse(Map<String, String> data) {
        FullServiceBroadcastData result = new FullServiceBroadcastData();
        String value = data.get("FullServiceBroadcastConfig");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                result.setDelayInterval(json.optInt("delayInterval", result.getDelayInterval()));
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
