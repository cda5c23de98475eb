/*
 * Binds AppBasicsData to the config center: the parser turns fetched key-value maps into data, a
 * fresh AppBasicsData serves as the default, and the whole is filed under "AppBasicsConfig" and
 * "mobyy-base".
 */
package com.garvato.core.config.model;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * 应用自己的服务端的配置
 */
public class AppBasicsConfig extends BaseConfig<AppBasicsData> {

    @Override
    public DataParser<AppBasicsData> dataParser() {
        return new AppBasicsConfig$Parser();
    }

    @Override
    public String getName() {
        return "AppBasicsConfig";
    }

    @Override
    public AppBasicsData defaultValue() {
        return new AppBasicsData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }
}
