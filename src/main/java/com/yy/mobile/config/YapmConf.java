/*
 * Registers the YAPM config under the name "YapmConf" and business code "mobyy-base".
 * YapmConf$Parser decodes it, and defaultValue supplies a fresh YapmConfig.
 */
package com.yy.mobile.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class YapmConf extends BaseConfig<YapmConfig> {
    @Override
    public DataParser<YapmConfig> dataParser() {
        return new YapmConf$Parser();
    }

    @Override
    public YapmConfig defaultValue() {
        return new YapmConfig();
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override
    public String getName() {
        return "YapmConf";
    }
}
