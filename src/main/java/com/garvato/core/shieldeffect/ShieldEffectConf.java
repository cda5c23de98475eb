package com.garvato.core.shieldeffect;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config "ShieldEffectConf" under the business code mobyy-room, with values of type ShieldEffectConfigData. Parsing is done by ShieldEffectConf$Parser.
 */
public class ShieldEffectConf extends BaseConfig<ShieldEffectConfigData> {
    @Override
    public String getName() {
        return "ShieldEffectConf";
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }

    @Override
    public DataParser<ShieldEffectConfigData> dataParser() {
        return new ShieldEffectConf$Parser();
    }

    @Override
    public ShieldEffectConfigData defaultValue() {
        return new ShieldEffectConfigData();
    }
}
