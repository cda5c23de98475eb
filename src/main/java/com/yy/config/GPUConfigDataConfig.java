/*
 * Config-center descriptor for GPU quality settings. It is named "GPUConfigDataConfig" under the
 * "mobyy-business" bss code, defaults to a new GPUConfigData, and is parsed by a new
 * GPUConfigDataConfig$Parser on each dataParser call.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class GPUConfigDataConfig extends BaseConfig<GPUConfigData> {
    @Override // com.example.configcenter.BaseConfig
    public String getName() {
        return "GPUConfigDataConfig";
    }

    @Override // com.example.configcenter.BaseConfig
    public GPUConfigData defaultValue() {
        return new GPUConfigData();
    }

    @Override // com.example.configcenter.BaseConfig
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override // com.example.configcenter.BaseConfig
    public DataParser<GPUConfigData> dataParser() {
        return new GPUConfigDataConfig$Parser();
    }
}
