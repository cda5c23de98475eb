package com.yy.config;

import com.example.configcenter.DataParser;

import java.util.Map;

public class TreasureBoxConfig$Parser implements DataParser<TreasureBoxConfigData> {
    /**
     * The keys are the data class's fields; an absent key leaves its default.
     */
    @Override
    public TreasureBoxConfigData parse(Map<String, String> data) {
        TreasureBoxConfigData result = new TreasureBoxConfigData();
        String isShow = data.get("isShow");
        if (isShow != null) result.parseIsShow(Integer.valueOf(isShow));
        return result;
    }
}
