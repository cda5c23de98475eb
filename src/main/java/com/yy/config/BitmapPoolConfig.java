package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config-center entry "BitmapPoolConfig" under bss code "mobyy-business", parsed by BitmapPoolConfig$Parser, with a new BitmapPoolConfigData as the
 * default.
 */
public class BitmapPoolConfig extends BaseConfig<BitmapPoolConfigData> {
    @Override
    public String getName() {
        return "BitmapPoolConfig";
    }

    @Override
    public BitmapPoolConfigData defaultValue() {
        return new BitmapPoolConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<BitmapPoolConfigData> dataParser() {
        return new BitmapPoolConfig$Parser();
    }
}
