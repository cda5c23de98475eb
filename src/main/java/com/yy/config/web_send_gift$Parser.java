package com.yy.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class web_send_gift$Parser implements DataParser<CloseLoopTypeData> {
    /**
     * The key is the data class's field; an absent key leaves its default.
     */
    @Override
    public CloseLoopTypeData parse(Map<String, String> data) {
        CloseLoopTypeData result = new CloseLoopTypeData();
        String value = data.get("isOpen");
        if (value != null) result.parse(Integer.valueOf(value));
        return result;
    }
}
