package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config-center entry "PkSimpleSwitchConfig" under bss code "mobyy-business": the switch of the
 * simple PK (picture-in-picture) view. It is parsed by PkSimpleSwitchConfig$Parser, with a new
 * (switched-off) PkSimpleSwitchConfigData as the default.
 */
public class PkSimpleSwitchConfig extends BaseConfig<PkSimpleSwitchConfigData> {
    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public String getName() {
        return "PkSimpleSwitchConfig";
    }

    @Override
    public DataParser<PkSimpleSwitchConfigData> dataParser() {
        return new PkSimpleSwitchConfig$Parser();
    }

    @Override
    public PkSimpleSwitchConfigData defaultValue() {
        return new PkSimpleSwitchConfigData();
    }
}
