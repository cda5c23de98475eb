/*
 * Registers FixResourceConfigData with the config center under its class name and the code
 * "mobyy-base". FixResourceConf$Parser converts fetched data, and each defaultValue call returns a
 * new FixResourceConfigData.
 */
package com.garvato.core.config.model;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class FixResourceConf extends BaseConfig<FixResourceConfigData> {
    @Override
    public DataParser<FixResourceConfigData> dataParser() {
        return new FixResourceConf$Parser();
    }

    @Override
    public String getName() {
        return "FixResourceConf";
    }

    @Override
    public FixResourceConfigData defaultValue() {
        return new FixResourceConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }
}
