package com.garvato.core.config.model;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "HiidoReportIntervalConfig" entry: a JSON object whose members are named after the HiidoReportInterval fields.
 * A missing entry or member keeps the field's initial value; malformed JSON is logged and skipped.
 */
public class HiidoReportIntervalConfig$Parser implements DataParser<HiidoReportInterval> {
    @Override
    public HiidoReportInterval parse(Map<String, String> data) {
        HiidoReportInterval result = new HiidoReportInterval();
        String value = data.get("HiidoReportIntervalConfig");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                result.interval = json.optString("interval", result.interval);
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }
}
