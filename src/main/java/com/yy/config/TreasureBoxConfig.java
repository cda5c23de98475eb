package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config-center entry "TreasureBoxConfig" under bss code "mobyy-business", parsed by TreasureBoxConfig$Parser, with a new TreasureBoxConfigData as the
 * default.
 */
public class TreasureBoxConfig extends BaseConfig<TreasureBoxConfigData> {
    @Override
    public String getName() {
        return "TreasureBoxConfig";
    }

    @Override
    public TreasureBoxConfigData defaultValue() {
        return new TreasureBoxConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<TreasureBoxConfigData> dataParser() {
        return new TreasureBoxConfig$Parser();
    }
}
