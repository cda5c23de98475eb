/*
 * Registers a config-center entry whose value is a JoinSignalDelayConfig. The name and business
 * code identify the entry. defaultValue supplies the config that is used when no data is present.
 * dataParser turns the entry's key/value map into a fresh config each time.
 */
package com.duowan.mobile.basemedia.channel.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

import java.util.Map;

/**
 * Config-center entry "JoinSignalDelayConf": whether joining by slide waits for the signal.
 */
public class JoinSignalDelayConf extends BaseConfig<JoinSignalDelayConfigManager.JoinSignalDelayConfig> {
    @Override
    public String getName() {
        return "JoinSignalDelayConf";
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public JoinSignalDelayConfigManager.JoinSignalDelayConfig defaultValue() {
        return new JoinSignalDelayConfigManager.JoinSignalDelayConfig();
    }

    @Override
    public DataParser<JoinSignalDelayConfigManager.JoinSignalDelayConfig> dataParser() {
        return new DataParser<JoinSignalDelayConfigManager.JoinSignalDelayConfig>() {
            @Override
            public JoinSignalDelayConfigManager.JoinSignalDelayConfig parse(Map<String, String> data) {
                JoinSignalDelayConfigManager.JoinSignalDelayConfig result = new JoinSignalDelayConfigManager.JoinSignalDelayConfig();
                String enable = data.get("enableDelayOnSlideChannel");
                // Accepts "1" or "true" in any letter case; other text, such as "0" or "yes", sets
                // false. If the key is absent, the new config keeps its default value.
                if (enable != null) result.enableDelayOnSlideChannel = "1".equals(enable) || Boolean.parseBoolean(enable);
                return result;
            }
        };
    }
}
