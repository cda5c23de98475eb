/*
 * Registers the heartbeat-check setting with the config center under business code base-union and
 * name HeatBeatCheckTreatConfig, parsing with HeatBeatCheckTreatConfig$Parser.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class HeatBeatCheckTreatConfig extends BaseConfig<HeatBeatCheckTreat> {
    @Override
    public String getBssCode() {
        return "base-union";
    }

    @Override
    public String getName() {
        return "HeatBeatCheckTreatConfig";
    }

    @Override
    public DataParser<HeatBeatCheckTreat> dataParser() {
        return new HeatBeatCheckTreatConfig$Parser();
    }

    @Override
    public HeatBeatCheckTreat defaultValue() {
        // Builds a new object on every call, so callers never share one default instance.
        return new HeatBeatCheckTreat();
    }
}
