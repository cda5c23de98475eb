package com.yy.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class Of3DPlayerBlackList$Parser implements DataParser<Of3DPlayerBlackListData> {
    /**
     * The keys are the data class's fields; an absent key leaves its default.
     */
    @Override
    public Of3DPlayerBlackListData parse(Map<String, String> data) {
        Of3DPlayerBlackListData result = new Of3DPlayerBlackListData();
        String isBlack = data.get("isBlack");
        if (isBlack != null) result.parse(Integer.valueOf(isBlack));
        return result;
    }
}
