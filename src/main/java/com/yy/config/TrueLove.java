/*
 * Config-center descriptor named "TrueLove" under the "bdgame-base" bss code. It defaults to a new
 * TrueLoveUrlConfig and returns a new TrueLove$Parser on each dataParser call.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class TrueLove extends BaseConfig<TrueLoveUrlConfig> {
    @Override // com.example.configcenter.BaseConfig
    public String getName() {
        return "TrueLove";
    }

    @Override // com.example.configcenter.BaseConfig
    public TrueLoveUrlConfig defaultValue() {
        return new TrueLoveUrlConfig();
    }

    @Override // com.example.configcenter.BaseConfig
    public String getBssCode() {
        return "bdgame-base";
    }

    @Override // com.example.configcenter.BaseConfig
    public DataParser<TrueLoveUrlConfig> dataParser() {
        return new TrueLove$Parser();
    }
}
