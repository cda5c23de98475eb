package com.yy.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class LivePhoneTypeConfig$Parser implements DataParser<LivePhoneTypeData> {
    /**
     * The key is the data class's field; an absent key leaves its default.
     */
    @Override
    public LivePhoneTypeData parse(Map<String, String> data) {
        LivePhoneTypeData result = new LivePhoneTypeData();
        String value = data.get("phoneType");
        if (value != null) result.parse(Integer.valueOf(value));
        return result;
    }
}
