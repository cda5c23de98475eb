package com.garvato.core.mobilelive;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "liveCoverSize_4to5" entry: a JSON object whose members are named after the LiveCoverConfigData fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class liveCoverSize_4to5$Parser implements DataParser<LiveCoverConfigData> {
    @Override
    public LiveCoverConfigData parse(Map<String, String> data) {
        LiveCoverConfigData result = new LiveCoverConfigData();
        String value = data.get("liveCoverSize_4to5");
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
