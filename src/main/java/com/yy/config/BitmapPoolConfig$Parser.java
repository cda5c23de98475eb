package com.yy.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class BitmapPoolConfig$Parser implements DataParser<BitmapPoolConfigData> {
    /**
     * The keys are the data class's fields; an absent key leaves its default.
     */
    @Override
    public BitmapPoolConfigData parse(Map<String, String> data) {
        BitmapPoolConfigData result = new BitmapPoolConfigData();
        String isSwitch = data.get("isSwitch");
        if (isSwitch != null) result.parse(Integer.valueOf(isSwitch));
        return result;
    }
}
