package com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

import java.util.Map;

/**
 * The config-centre entry behind {@link HistoryMsgConfig}: key "config" holds the JSON text the
 * config's getters read (limit, refresh tiers, tips); absent, every getter gives its default.
 */
public class HistoryMsgRefreshConfig extends BaseConfig<HistoryMsgConfig> {

    @Override
    public String getName() {
        return HistoryMsgConfig.TAG;
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }

    @Override
    public HistoryMsgConfig defaultValue() {
        return new HistoryMsgConfig();
    }

    @Override
    public DataParser<HistoryMsgConfig> dataParser() {
        return new DataParser<HistoryMsgConfig>() {
            @Override
            public HistoryMsgConfig parse(Map<String, String> map) {
                HistoryMsgConfig config = new HistoryMsgConfig();
                config.config = map.get("config");
                return config;
            }
        };
    }
}
