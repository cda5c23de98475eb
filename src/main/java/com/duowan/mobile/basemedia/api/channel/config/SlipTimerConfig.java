/*
 * Registers the slip-timer settings with the config center under business code mobyy-business and
 * name SlipTimerConfig. It parses with SlipTimerConfig$Parser and returns a new
 * SlipTimerConfigData on each defaultValue call.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class SlipTimerConfig extends BaseConfig<SlipTimerConfigData> {
    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public String getName() {
        return "SlipTimerConfig";
    }

    @Override
    public DataParser<SlipTimerConfigData> dataParser() {
        return new SlipTimerConfig$Parser();
    }

    @Override
    public SlipTimerConfigData defaultValue() {
        return new SlipTimerConfigData();
    }
}
