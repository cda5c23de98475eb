/*
 * Config-center descriptor for mini-program sharing. It is named "ShareMiniProgramConfig" under
 * the "mobyy-base" bss code, defaults to a new ShareMiniProgramConfigData, and returns a new
 * ShareMiniProgramConfig$Parser on each dataParser call.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class ShareMiniProgramConfig extends BaseConfig<ShareMiniProgramConfigData> {
    @Override // com.example.configcenter.BaseConfig
    public String getName() {
        return "ShareMiniProgramConfig";
    }

    @Override // com.example.configcenter.BaseConfig
    public ShareMiniProgramConfigData defaultValue() {
        return new ShareMiniProgramConfigData();
    }

    @Override // com.example.configcenter.BaseConfig
    public String getBssCode() {
        return "mobyy-base";
    }

    @Override // com.example.configcenter.BaseConfig
    public DataParser<ShareMiniProgramConfigData> dataParser() {
        return new ShareMiniProgramConfig$Parser();
    }
}
