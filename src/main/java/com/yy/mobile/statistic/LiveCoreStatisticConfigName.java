/*
 * Describes the LiveCoreStatisticConfig entry for the config center: its name, its bss code, an
 * empty instance as the default value, and the parser that builds the data.
 */
package com.yy.mobile.statistic;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class LiveCoreStatisticConfigName extends BaseConfig<LiveCoreStatisticConfig> {
    @Override
    public String getName() {
        return "LiveCoreStatisticConfigName";
    }

    @Override
    public String getBssCode() {
        return "mobyy-room";
    }

    @Override
    public LiveCoreStatisticConfig defaultValue() {
        return new LiveCoreStatisticConfig();
    }

    @Override
    public DataParser<LiveCoreStatisticConfig> dataParser() {
        return new LiveCoreStatisticConfigName$Parser();
    }
}
