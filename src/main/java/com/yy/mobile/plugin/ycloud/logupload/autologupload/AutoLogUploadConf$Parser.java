package com.yy.mobile.plugin.ycloud.logupload.autologupload;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * Reads the "AutoLogUploadConf" entry of the pulled config into an AutoLogUploadConfig; a missing or
 * malformed entry gives the defaults.
 */
public class AutoLogUploadConf$Parser implements DataParser<AutoLogUploadConfig> {
    @Override
    public AutoLogUploadConfig parse(Map<String, String> jsonMap) {
        String json = jsonMap.get("AutoLogUploadConf");
        if (json != null) {
            try {
                AutoLogUploadConfig config = Publess.gson().fromJson(json, AutoLogUploadConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (JsonParseException e) {
                Publess.logger().e(e);
            }
        }
        return new AutoLogUploadConfig();
    }
}
