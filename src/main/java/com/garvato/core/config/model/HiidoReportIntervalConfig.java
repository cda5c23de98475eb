package com.garvato.core.config.model;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config "HiidoReportIntervalConfig" under the business code mobyy-base, with values of type HiidoReportInterval. Parsing is done by HiidoReportIntervalConfig$Parser.
 */
public class HiidoReportIntervalConfig extends BaseConfig<HiidoReportInterval> {
    @Override
    public String getName() {
        return "HiidoReportIntervalConfig";
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override
    public DataParser<HiidoReportInterval> dataParser() {
        return new HiidoReportIntervalConfig$Parser();
    }

    @Override
    public HiidoReportInterval defaultValue() {
        return new HiidoReportInterval();
    }
}
