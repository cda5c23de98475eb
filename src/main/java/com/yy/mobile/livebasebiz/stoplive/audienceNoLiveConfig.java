/*
 * Declares the "audienceNoLiveConfig" config entry under business code "mobyy-room". It defaults
 * to an empty BdStopLiveConfig and is read by audienceNoLiveConfig$Parser.
 */
package com.yy.mobile.livebasebiz.stoplive;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class audienceNoLiveConfig extends BaseConfig<BdStopLiveConfig> {

    @Override
    public String getName() {
        return "audienceNoLiveConfig";
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }

    @Override
    public BdStopLiveConfig defaultValue() {
        return new BdStopLiveConfig();
    }

    @Override
    public DataParser<BdStopLiveConfig> dataParser() {
        return new audienceNoLiveConfig$Parser();
    }
}
