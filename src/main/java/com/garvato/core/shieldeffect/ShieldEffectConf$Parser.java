package com.garvato.core.shieldeffect;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "ShieldEffectConf" entry: a JSON object whose members are named after the ShieldEffectConfigData fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class ShieldEffectConf$Parser implements DataParser<ShieldEffectConfigData> {
    @Override
    public ShieldEffectConfigData parse(Map<String, String> data) {
        ShieldEffectConfigData result = new ShieldEffectConfigData();
        String value = data.get("ShieldEffectConf");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                result.parseAnchorEffectiveHour(json.optString("anchorEffectiveHour", ""));
                result.parseEffectiveHour(json.optString("userEffectiveHour", ""));
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
