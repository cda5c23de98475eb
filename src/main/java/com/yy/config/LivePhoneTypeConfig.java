/*
 * Config-center descriptor for phone-type settings. It is named "LivePhoneTypeConfig" under the
 * "mobyy-base" bss code, defaults to a new LivePhoneTypeData, and returns a new
 * LivePhoneTypeConfig$Parser on each dataParser call.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class LivePhoneTypeConfig extends BaseConfig<LivePhoneTypeData> {
    @Override // com.example.configcenter.BaseConfig
    public String getName() {
        return "LivePhoneTypeConfig";
    }

    @Override // com.example.configcenter.BaseConfig
    public LivePhoneTypeData defaultValue() {
        return new LivePhoneTypeData();
    }

    @Override // com.example.configcenter.BaseConfig
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override // com.example.configcenter.BaseConfig
    public DataParser<LivePhoneTypeData> dataParser() {
        return new LivePhoneTypeConfig$Parser();
    }
}
