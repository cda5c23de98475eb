package com.yy.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * Config-center entry "OfPlayerBlackList" under bss code "mobyy-business", parsed by OfPlayerBlackList$Parser, with a new OfPlayerBlackListData as the
 * default.
 */
public class OfPlayerBlackList extends BaseConfig<OfPlayerBlackListData> {
    @Override
    public String getName() {
        return "OfPlayerBlackList";
    }

    @Override
    public OfPlayerBlackListData defaultValue() {
        return new OfPlayerBlackListData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<OfPlayerBlackListData> dataParser() {
        return new OfPlayerBlackList$Parser();
    }
}
