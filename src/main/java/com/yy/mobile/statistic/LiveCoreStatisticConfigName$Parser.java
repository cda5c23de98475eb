package com.yy.mobile.statistic;

import com.example.configcenter.DataParser;

import java.util.Map;

public class LiveCoreStatisticConfigName$Parser implements DataParser<LiveCoreStatisticConfig> {
    /**
     * The key is the data class's field; an absent key leaves it null.
     */
    @Override
    public LiveCoreStatisticConfig parse(Map<String, String> data) {
        LiveCoreStatisticConfig result = new LiveCoreStatisticConfig();
        String value = data.get("liveCoreStatistic");
        if (value != null) result.liveCoreStatistic = value;
        return result;
    }
}
