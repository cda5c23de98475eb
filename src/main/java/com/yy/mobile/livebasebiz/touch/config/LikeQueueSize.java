/*
 * Declares the "LikeQueueSize" config item under business code "base-union". Incoming data is
 * parsed by LikeQueueSize$Parser, and a fresh LikeQueueSizeConfig serves as the default.
 */
package com.yy.mobile.livebasebiz.touch.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class LikeQueueSize extends BaseConfig<LikeQueueSizeConfig> {
    @Override
    public DataParser<LikeQueueSizeConfig> dataParser() {
        return new LikeQueueSize$Parser();
    }

    @Override
    public LikeQueueSizeConfig defaultValue() {
        return new LikeQueueSizeConfig();
    }

    @Override
    public String getBssCode() {
        return "base-union";
    }

    @Override
    public String getName() {
        return "LikeQueueSize";
    }
}
