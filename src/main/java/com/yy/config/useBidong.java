/*
 * Config-center descriptor named "useBidong" under the "mobyy-business" bss code. It defaults to a
 * new WallThumpTypeData and returns a new useBidong$Parser on each dataParser call.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class useBidong extends BaseConfig<WallThumpTypeData> {
    @Override // com.example.configcenter.BaseConfig
    public String getName() {
        return "useBidong";
    }

    @Override // com.example.configcenter.BaseConfig
    public WallThumpTypeData defaultValue() {
        return new WallThumpTypeData();
    }

    @Override // com.example.configcenter.BaseConfig
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override // com.example.configcenter.BaseConfig
    public DataParser<WallThumpTypeData> dataParser() {
        return new useBidong$Parser();
    }
}
