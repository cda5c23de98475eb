package com.garvato.core.config.model;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "FixResourceConf" entry: a JSON object whose members are named after the FixResourceConfigData fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class FixResourceConf$Parser implements DataParser<FixResourceConfigData> {
    @Override
    public FixResourceConfigData parse(Map<String, String> data) {
        FixResourceConfigData result = new FixResourceConfigData();
        String value = data.get("FixResourceConf");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                if (json.has("fixResource")) {
                    result.setFixResource(json.optBoolean("fixResource", result.getFixResource()));
                }
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
