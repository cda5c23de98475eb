package com.garvato.core.config.model;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "FixParserResourceConf" entry: a JSON object whose members are named after the FixParserResourceConfigData fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class FixParserResourceConf$Parser implements DataParser<FixParserResourceConfigData> {
    @Override
    public FixParserResourceConfigData parse(Map<String, String> data) {
        FixParserResourceConfigData result = new FixParserResourceConfigData();
        String value = data.get("FixParserResourceConf");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                if (json.has("fixParserResourceConfig")) {
                    result.setFixResource(json.optBoolean("fixParserResourceConfig", result.getFixResource()));
                }
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
