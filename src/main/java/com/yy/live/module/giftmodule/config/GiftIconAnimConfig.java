/*
 * Registers the gift icon animation timing config with the config center: its name, business code,
 * an empty default value, and the parser that builds the data from fetched pairs.
 */
package com.yy.live.module.giftmodule.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * 频道礼物icon动画：时间配置
 */

public class GiftIconAnimConfig extends BaseConfig<GiftIconAnimData> {

    @Override
    public String getName() {
        return "GiftIconAnimConfig";
    }

    @Override
    public GiftIconAnimData defaultValue() {
        return new GiftIconAnimData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<GiftIconAnimData> dataParser() {
        return new GiftIconAnimConfig$Parser();
    }
}
