/*
 * Builds a SandwichTimeout from the config map by parsing the "sandwich_key" entry as JSON and
 * converting its "timeout" string to an integer. A missing entry returns the object untouched, and
 * JSON errors are logged.
 */
package com.yy.mobile.ycloud.unionimpl.sandwich;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class sandwich_key$Parser implements DataParser<SandwichTimeout> {
    @Override
    public SandwichTimeout parse(Map<String, String> map) {
        Publess.gson();
        SandwichTimeout sandwichTimeout = new SandwichTimeout();
        String timeoutStr = map.get("sandwich_key");
        if (timeoutStr != null) {
            try {
                JSONObject timeoutObj = new JSONObject(timeoutStr);
                String timeout = timeoutObj.getString("timeout");
                // For example "30" sets 30. A non-numeric value such as "3s" raises
                // NumberFormatException, which this catch does not handle, so it leaves parse.
                sandwichTimeout.setTimeout(Integer.valueOf(timeout));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return sandwichTimeout;
    }
}
