/*
 * Declares the HeifConf entry for the config center: its business code, its name, HeifConf$Parser
 * as the parser and an empty HeifConfigData as the default.
 */
package com.yy.mobile.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class HeifConf extends BaseConfig<HeifConfigData> {

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override
    public String getName() {
        return "HeifConf";
    }

    @Override
    public DataParser<HeifConfigData> dataParser() {
        return new HeifConf$Parser();
    }

    @Override
    public HeifConfigData defaultValue() {
        return new HeifConfigData();
    }
}
