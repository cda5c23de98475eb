/*
 * Registers the web-bus support-type config under the name "WebBusYypConfig" and business code
 * "mobyy-base". WebBusYypConfig$Parser decodes it, and defaultValue supplies a fresh
 * WebBusYypConfigData.
 */
package com.yy.mobile.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class WebBusYypConfig extends BaseConfig<WebBusYypConfigData> {
    @Override
    public DataParser<WebBusYypConfigData> dataParser() {
        return new WebBusYypConfig$Parser();
    }

    @Override
    public WebBusYypConfigData defaultValue() {
        return new WebBusYypConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override
    public String getName() {
        return "WebBusYypConfig";
    }
}
