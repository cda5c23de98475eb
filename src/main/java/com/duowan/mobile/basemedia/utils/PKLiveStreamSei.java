/*
 * Registers the PKLiveStreamSei config with business code bdgame-base with the config-center base
 * class. It is parsed by PKLiveStreamSei$Parser, and a fresh PkSeiBizConfig is supplied as its
 * default value.
 */
package com.duowan.mobile.basemedia.utils;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class PKLiveStreamSei extends BaseConfig<PkSeiBizConfig> {

    @Override
    public DataParser<PkSeiBizConfig> dataParser() {
        return new PKLiveStreamSei$Parser();
    }

    @Override
    public String getBssCode() {
        return "bdgame-base";
    }

    @Override
    public String getName() {
        return "PKLiveStreamSei";
    }

    @Override
    public PkSeiBizConfig defaultValue() {
        return new PkSeiBizConfig();
    }


}
