package com.garvato.core.mobilelive;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "liveCoverSize_compatible" entry: a JSON object whose members are named after the LiveCoverSizeCompatibleData fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class liveCoverSize_compatible$Parser implements DataParser<LiveCoverSizeCompatibleData> {
    @Override
    public LiveCoverSizeCompatibleData parse(Map<String, String> data) {
        LiveCoverSizeCompatibleData result = new LiveCoverSizeCompatibleData();
        String value = data.get("liveCoverSize_compatible");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                result.setConfig(json.optInt("config", 0));
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
