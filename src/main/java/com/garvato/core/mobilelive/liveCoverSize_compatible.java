package com.garvato.core.mobilelive;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config "liveCoverSize_compatible" under the business code mobyy-liveconfig, with values of type LiveCoverSizeCompatibleData. Parsing is done by liveCoverSize_compatible$Parser.
 */
public class liveCoverSize_compatible extends BaseConfig<LiveCoverSizeCompatibleData> {
    @Override
    public String getName() {
        return "liveCoverSize_compatible";
    }

    @Override
    public String getBssCode() {
        return "mobyy-liveconfig";
    }

    @Override
    public DataParser<LiveCoverSizeCompatibleData> dataParser() {
        return new liveCoverSize_compatible$Parser();
    }

    @Override
    public LiveCoverSizeCompatibleData defaultValue() {
        return new LiveCoverSizeCompatibleData();
    }
}
