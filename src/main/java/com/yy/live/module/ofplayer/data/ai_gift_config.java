package com.yy.live.module.ofplayer.data;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config "ai_gift_config" under the business code mobyy-business, with values of type
 * OfPlayerConfigData (the AI gift player's delays). Parsing is done by ai_gift_config$Parser.
 */
public class ai_gift_config extends BaseConfig<OfPlayerConfigData> {
    @Override
    public String getName() {
        return "ai_gift_config";
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<OfPlayerConfigData> dataParser() {
        return new ai_gift_config$Parser();
    }

    @Override
    public OfPlayerConfigData defaultValue() {
        return new OfPlayerConfigData();
    }
}
