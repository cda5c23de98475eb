package com.garvato.core.config.model;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "VssPatronsConf" entry: a JSON object whose members are named after the VssPatronsConfigData fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class VssPatronsConf$Parser implements DataParser<VssPatronsConfigData> {
    @Override
    public VssPatronsConfigData parse(Map<String, String> data) {
        VssPatronsConfigData result = new VssPatronsConfigData();
        String value = data.get("VssPatronsConf");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                result.setOpen(json.optBoolean("isOpen", result.isOpen()));
                result.setShrinkStep(json.optInt("shrinkStep", result.getShrinkStep()));
                result.setPeriodOfShrink((float) json.optDouble("periodOfShrink", result.getPeriodOfShrink()));
                result.setPeriodOfCheck(json.optInt("periodOfCheck", result.getPeriodOfCheck()));
                result.setLowerLimit(json.optInt("lowerLimit", result.getLowerLimit()));
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
