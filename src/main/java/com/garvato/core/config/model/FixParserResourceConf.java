package com.garvato.core.config.model;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config "FixParserResourceConf" under the business code mobyy-base, with values of type FixParserResourceConfigData. Parsing is done by FixParserResourceConf$Parser.
 */
public class FixParserResourceConf extends BaseConfig<FixParserResourceConfigData> {
    @Override
    public String getName() {
        return "FixParserResourceConf";
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override
    public DataParser<FixParserResourceConfigData> dataParser() {
        return new FixParserResourceConf$Parser();
    }

    @Override
    public FixParserResourceConfigData defaultValue() {
        return new FixParserResourceConfigData();
    }
}
