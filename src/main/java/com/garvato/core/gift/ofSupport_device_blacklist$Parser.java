package com.garvato.core.gift;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "ofSupport_device_blacklist" entry: a JSON object whose members are named after the OfSupportDeviceBlackListData fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class ofSupport_device_blacklist$Parser implements DataParser<OfSupportDeviceBlackListData> {
    @Override
    public OfSupportDeviceBlackListData parse(Map<String, String> data) {
        OfSupportDeviceBlackListData result = new OfSupportDeviceBlackListData();
        String value = data.get("ofSupport_device_blacklist");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                result.isBlack = json.optInt("isBlack", result.isBlack);
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
