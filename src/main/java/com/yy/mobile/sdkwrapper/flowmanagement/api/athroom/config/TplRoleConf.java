/*
 * Describes the template role config to the config center: its name, business code, parser, and a
 * default value holding an empty anchor list.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class TplRoleConf extends BaseConfig<TplRoleConfig> {
    @Override
    public String getBssCode() {
        return "mobyy-room";
    }

    @Override
    public String getName() {
        return "TplRoleConf";
    }

    @Override
    public DataParser<TplRoleConfig> dataParser() {
        return new TplRoleConf$Parser();
    }

    @Override
    public TplRoleConfig defaultValue() {
        return new TplRoleConfig();
    }
}
