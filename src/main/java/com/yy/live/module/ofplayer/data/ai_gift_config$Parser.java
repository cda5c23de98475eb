package com.yy.live.module.ofplayer.data;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "ai_gift_config" entry: a JSON object whose members are named after the
 * OfPlayerConfigData fields. A missing entry or member keeps the field's initial value; malformed
 * JSON is logged and skipped.
 */
public class ai_gift_config$Parser implements DataParser<OfPlayerConfigData> {
    @Override
    public OfPlayerConfigData parse(Map<String, String> data) {
        OfPlayerConfigData result = new OfPlayerConfigData();
        String value = data.get("ai_gift_config");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                result.delayPlayTime = json.optDouble("delayPlayTime", result.delayPlayTime);
                result.videoChangeCenterTime = json.optDouble("videoChangeCenterTime", result.videoChangeCenterTime);
                result.delayPlayTime721 = json.optDouble("delayPlayTime721", result.delayPlayTime721);
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
