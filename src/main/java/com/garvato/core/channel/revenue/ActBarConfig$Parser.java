package com.garvato.core.channel.revenue;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "ActBarConfig" entry: a JSON object whose members are named after the ActBarData fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class ActBarConfig$Parser implements DataParser<ActBarData> {
    @Override
    public ActBarData parse(Map<String, String> data) {
        ActBarData result = new ActBarData();
        String value = data.get("ActBarConfig");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                result.setOpen(json.optInt("open", result.open ? 1 : 0));
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
