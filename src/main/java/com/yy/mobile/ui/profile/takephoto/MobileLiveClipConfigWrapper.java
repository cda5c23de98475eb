/*
 * Registers MobileLiveClipConfig with the config centre under the business code below. The parser
 * turns the JSON stored under the entry's name into a config object with Gson, and any path that
 * yields nothing ends in a fresh default.
 */
package com.yy.mobile.ui.profile.takephoto;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

/**
 * Config-centre entry of MobileLiveClipConfig: the JSON under its own name, read into the
 * config's fields (open).
 */
public class MobileLiveClipConfigWrapper extends BaseConfig<MobileLiveClipConfig> {

    @Override
    public String getName() {
        return "MobileLiveClipConfig";
    }

    @Override
    public MobileLiveClipConfig defaultValue() {
        return new MobileLiveClipConfig();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<MobileLiveClipConfig> dataParser() {
        return new DataParser<MobileLiveClipConfig>() {
            @Override
            public MobileLiveClipConfig parse(Map<String, String> jsonMap) {
                String json = jsonMap.get(getName());
                if (json != null) {
                    try {
                        // A null result from Gson falls through to the default below instead of
                        // being returned.
                        MobileLiveClipConfig data = Publess.gson().fromJson(json, MobileLiveClipConfig.class);
                        if (data != null) {
                            return data;
                        }
                    } catch (RuntimeException e) {
                        Publess.logger().e(e);
                    }
                }
                // A missing entry, a null result and a failure each get a new default instance.
                return new MobileLiveClipConfig();
            }
        };
    }
}
