package com.garvato.core.basechannel;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "AtmosphereMsg" entry: a JSON object whose members are named after the AtmosphereMsgBulletSwitchData fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class AtmosphereMsg$Parser implements DataParser<AtmosphereMsgBulletSwitchData> {
    @Override
    public AtmosphereMsgBulletSwitchData parse(Map<String, String> data) {
        AtmosphereMsgBulletSwitchData result = new AtmosphereMsgBulletSwitchData();
        String value = data.get("AtmosphereMsg");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                result.mSwitch = json.optInt("switch", result.mSwitch);
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
