package com.yy.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class useBidong$Parser implements DataParser<WallThumpTypeData> {
    /**
     * The key is the data class's field; an absent key leaves its default.
     */
    @Override
    public WallThumpTypeData parse(Map<String, String> data) {
        WallThumpTypeData result = new WallThumpTypeData();
        String value = data.get("isOpen");
        if (value != null) result.parse(Integer.valueOf(value));
        return result;
    }
}
