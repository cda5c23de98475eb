/*
 * Declares the config entry "HostImageUrlConfig" under business code "mobyy-business", falling
 * back to a new HostImageUrlData and turning raw key-value data into it with
 * HostImageUrlConfig$Parser.
 */
package com.yy.mobile.livebizwrapper.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class HostImageUrlConfig extends BaseConfig<HostImageUrlData> {
    @Override
    public String getName() {
        return "HostImageUrlConfig";
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public HostImageUrlData defaultValue() {
        return new HostImageUrlData();
    }

    @Override
    public DataParser<HostImageUrlData> dataParser() {
        return new HostImageUrlConfig$Parser();
    }
}
