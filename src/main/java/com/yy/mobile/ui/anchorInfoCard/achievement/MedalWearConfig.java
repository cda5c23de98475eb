/*
 * Turns the config centre's map of entries into a MedalWearUrlConfig. The parser takes the value
 * stored under this config's name, reads it as a JSON object and passes each key that is present
 * to the data object. Every outcome yields an object, which keeps its defaults when the entry is
 * absent or cannot be read.
 */
package com.yy.mobile.ui.anchorInfoCard.achievement;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import org.json.JSONObject;

import java.util.Map;

/**
 * Config-centre entry "MedalWearConfig": its payload is a JSON object whose keys are
 * MedalWearUrlConfig's fields (url, actUrl, enable), each handed to the matching parse method.
 */
public class MedalWearConfig extends BaseConfig<MedalWearUrlConfig> {

    @Override
    public String getName() {
        return "MedalWearConfig";
    }

    @Override
    public String getBssCode() {
        return "bdgame-base";
    }

    @Override
    public MedalWearUrlConfig defaultValue() {
        return new MedalWearUrlConfig();
    }

    @Override
    public DataParser<MedalWearUrlConfig> dataParser() {
        return new DataParser<MedalWearUrlConfig>() {
            @Override
            public MedalWearUrlConfig parse(Map<String, String> jsonMap) {
                MedalWearUrlConfig data = new MedalWearUrlConfig();
                // The map is keyed by entry name, so changing getName changes which payload is
                // read.
                String jsonStr = jsonMap.get(getName());
                if (jsonStr != null) {
                    try {
                        JSONObject payload = new JSONObject(jsonStr);
                        // A missing key leaves that field at its default.
                        if (payload.has("url")) {
                            data.parseUrl(payload.getString("url"));
                        }
                        if (payload.has("actUrl")) {
                            data.parseActUrl(payload.getString("actUrl"));
                        }
                        if (payload.has("enable")) {
                            data.parseEnable(payload.getString("enable"));
                        }
                    } catch (Exception e) {
                        Publess.logger().e(e);
                    }
                }
                return data;
            }
        };
    }
}
