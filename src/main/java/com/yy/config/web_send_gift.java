/*
 * Config-center descriptor named "web_send_gift" under the "mobyy-business" bss code. It defaults
 * to a new CloseLoopTypeData and returns a new web_send_gift$Parser on each dataParser call.
 */
package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class web_send_gift extends BaseConfig<CloseLoopTypeData> {
    @Override // com.example.configcenter.BaseConfig
    public String getName() {
        return "web_send_gift";
    }

    @Override // com.example.configcenter.BaseConfig
    public CloseLoopTypeData defaultValue() {
        return new CloseLoopTypeData();
    }

    @Override // com.example.configcenter.BaseConfig
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override // com.example.configcenter.BaseConfig
    public DataParser<CloseLoopTypeData> dataParser() {
        return new web_send_gift$Parser();
    }
}
