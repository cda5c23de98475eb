package com.yy.mobile.plugin.livebasebiz.misstionsystem;

import org.json.JSONObject;

public class StayTimeoutConfig {
    public String config;

    /**
     * Reads "exit_channel_request_timeout" from the config JSON, falling back to 0.3f.
     */
    public double getConfigTimeout() {
        try {
            JSONObject jsonObject = new JSONObject(config);
            // A missing or non-numeric key gives 0.3f, which widens to about 0.30000001 as a
            // double.
            return jsonObject.optDouble("exit_channel_request_timeout", 0.3f);
        } catch (Exception e) {
        }
        // Any parse failure also lands here.
        return 0.3f;
    }
}
