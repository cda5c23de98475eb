/*
 * Ties PerformanceConfigData, which lives in the qos package and not beside this class, to the
 * config center. The config is named after the class, filed under "mobyy-base", parsed by
 * PerformanceConfig$Parser, and defaults to a freshly constructed data object.
 */
package com.garvato.core.config.model;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;
import com.garvato.core.qos.PerformanceConfigData;

/**
 * ClassName:PerformanceConfig
 *
 */
public class PerformanceConfig extends BaseConfig<PerformanceConfigData> {

    @Override
    public DataParser<PerformanceConfigData> dataParser() {
        return new PerformanceConfig$Parser();
    }

    @Override
    public String getName() {
        return "PerformanceConfig";
    }

    @Override
    public PerformanceConfigData defaultValue() {
        return new PerformanceConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }
}
