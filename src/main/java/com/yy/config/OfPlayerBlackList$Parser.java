package com.yy.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class OfPlayerBlackList$Parser implements DataParser<OfPlayerBlackListData> {
    /**
     * The keys are the data class's fields; an absent key leaves its default.
     */
    @Override
    public OfPlayerBlackListData parse(Map<String, String> data) {
        OfPlayerBlackListData result = new OfPlayerBlackListData();
        String isBlack = data.get("isBlack");
        if (isBlack != null) result.parse(Integer.valueOf(isBlack));
        return result;
    }
}
