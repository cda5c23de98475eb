/*
 * Registers the WebP config under the name "WebpConf" and business code "mobyy-base".
 * WebpConf$Parser decodes it, and defaultValue supplies a fresh WebPConfigData.
 */
package com.yy.mobile.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class WebpConf extends BaseConfig<WebPConfigData> {
    @Override
    public DataParser<WebPConfigData> dataParser() {
        return new WebpConf$Parser();
    }

    @Override
    public WebPConfigData defaultValue() {
        return new WebPConfigData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override
    public String getName() {
        return "WebpConf";
    }
}
