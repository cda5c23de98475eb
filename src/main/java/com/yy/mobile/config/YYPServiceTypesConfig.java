/*
 * Registers the YYP service-type config under the name "YYPServiceTypesConfig" and business code
 * "mobyy-base". YYPServiceTypesConfig$Parser decodes it, and defaultValue supplies a fresh
 * YYPServiceTypesConfigData.
 */
package com.yy.mobile.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class YYPServiceTypesConfig extends BaseConfig<YYPServiceTypesConfigData> {
    @Override
    public DataParser<YYPServiceTypesConfigData> dataParser() {
        return new YYPServiceTypesConfig$Parser();
    }

    @Override
    public YYPServiceTypesConfigData defaultValue() {
        return new YYPServiceTypesConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override
    public String getName() {
        return "YYPServiceTypesConfig";
    }
}
