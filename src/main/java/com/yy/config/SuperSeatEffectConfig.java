/*
 * Config-center descriptor for super-seat effects. It is named "SuperSeatEffectConfig" under the
 * "mobyy-business" bss code, defaults to a new SuperSeatEffectConfigData, and returns a new
 * SuperSeatEffectConfig$Parser on each dataParser call.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class SuperSeatEffectConfig extends BaseConfig<SuperSeatEffectConfigData> {
    @Override // com.example.configcenter.BaseConfig
    public String getName() {
        return "SuperSeatEffectConfig";
    }

    @Override // com.example.configcenter.BaseConfig
    public SuperSeatEffectConfigData defaultValue() {
        return new SuperSeatEffectConfigData();
    }

    @Override // com.example.configcenter.BaseConfig
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override // com.example.configcenter.BaseConfig
    public DataParser<SuperSeatEffectConfigData> dataParser() {
        return new SuperSeatEffectConfig$Parser();
    }
}
