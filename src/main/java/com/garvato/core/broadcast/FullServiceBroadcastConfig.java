package com.garvato.core.broadcast;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config "FullServiceBroadcastConfig" under the business code mobyy-room, with values of type FullServiceBroadcastData. Parsing is done by FullServiceBroadcastConfig$Parser.
 */
public class FullServiceBroadcastConfig extends BaseConfig<FullServiceBroadcastData> {
    @Override
    public String getName() {
        return "FullServiceBroadcastConfig";
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }

    @Override
    public DataParser<FullServiceBroadcastData> dataParser() {
        return new FullServiceBroadcastConfig$Parser();
    }

    @Override
    public FullServiceBroadcastData defaultValue() {
        return new FullServiceBroadcastData();
    }
}
