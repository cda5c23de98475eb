package com.garvato.core.report.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the "ReportListConfig" entry: a JSON object with pluginReportType and hostReportType, each
 * an object from report id to its text, e.g. {"pluginReportType":{"1":"..."}}. Ids that are not
 * numbers are skipped; malformed JSON is logged and leaves both lists empty.
 */
public class ReportListConfig$Parser implements DataParser<ReportListConfigData> {
    @Override
    public ReportListConfigData parse(Map<String, String> data) {
        ReportListConfigData result = new ReportListConfigData();
        String value = data.get("ReportListConfig");
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                readTypes(json.optJSONObject("pluginReportType"), result.pluginReportType);
                readTypes(json.optJSONObject("hostReportType"), result.hostReportType);
            } catch (Exception e) {
                Publess.logger().e(e);
            }
        }
        return result;
    }

    private static void readTypes(JSONObject types, LinkedHashMap<Integer, String> out) {
        if (types == null) {
            return;
        }
        Iterator<String> keys = types.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                out.put(Integer.parseInt(key.trim()), types.optString(key));
            } catch (NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
    }
}
