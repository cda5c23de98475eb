/*
 * Registers the Guardian URL setting with the config center under the name "Guardian" and business
 * code "bdgame-base". It falls back to an empty GuardianUrlConfig and turns raw data into a config
 * through Guardian$Parser.
 */
package com.yy.live.module.guard;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class Guardian extends BaseConfig<GuardianUrlConfig> {

    @Override
    public String getBssCode() {
        return "bdgame-base";
    }

    @Override
    public String getName() {
        return "Guardian";
    }

    @Override
    public GuardianUrlConfig defaultValue() {
        return new GuardianUrlConfig();
    }

    @Override
    public DataParser<GuardianUrlConfig> dataParser() {
        return new Guardian$Parser();
    }
}
