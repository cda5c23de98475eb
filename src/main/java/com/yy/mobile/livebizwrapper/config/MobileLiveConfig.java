/*
 * Declares the config entry "MobileLiveConfig" under business code "mobyy-liveConfig", falling
 * back to a default MobileLiveConfigData and parsing raw data with MobileLiveConfig$Parser.
 */
package com.yy.mobile.livebizwrapper.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class MobileLiveConfig extends BaseConfig<MobileLiveConfigData> {
    @Override
    public String getName() {
        return "MobileLiveConfig";
    }

    @Override
    public String getBssCode() {
        return "mobyy-liveConfig";
    }

    @Override
    public MobileLiveConfigData defaultValue() {
        return new MobileLiveConfigData();
    }

    @Override
    public DataParser<MobileLiveConfigData> dataParser() {
        return new MobileLiveConfig$Parser();
    }
}
